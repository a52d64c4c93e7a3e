/*
 * Shows certificates as cards by giving MyNiuBAdapter a row layout id and a CViewHolder factory.
 * Each holder's bindData first resizes the card to a fixed aspect ratio of the screen width, then
 * writes one Certificate's name, holder, course, issuer, number and date into its text views.
 */
package com.talverio.android.learncenter.ui.coursetrainv3.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Certificate;

import java.util.List;

public class CertificateAdapter extends MyNiuBAdapter<Certificate> {

    public CertificateAdapter(Context context, List<Certificate> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_certificate;
    }

    @Override
    public MyViewHolder<Certificate> createViewHolder(View itemView) {
        return new CViewHolder(itemView);
    }

    /**
     * Its seven view fields are assigned directly by CertificateAdapter$CViewHolder_ViewBinding,
     * so they must stay visible within the package rather than private.
     */
    class CViewHolder extends MyViewHolder<Certificate> {

        @BindView(R.id.cardview)
        CardView cardview;

        @BindView(R.id.tvtitle)
        TextView tvtitle;
        @BindView(R.id.tvname)
        TextView tvname;
        @BindView(R.id.tvcontent)
        TextView tvcontent;
        @BindView(R.id.tvdate)
        TextView tvdate;
        @BindView(R.id.tvcompany)
        TextView tvcompany;
        @BindView(R.id.tvnum)
        TextView tvnum;

        public CViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Casts the adapter's context to Activity, so the adapter must be built with an Activity.
         * The math multiplies before dividing to keep integer precision: a 1080px screen with 32dp
         * at 3x density (96px) gives (1080 - 96) * 253 / 345 = 721px.
         */
        @Override
        public void bindData(int i, Certificate certificate) {
            // card height follows the 345:253 aspect of the certificate image, minus 32dp margins
            int height = (DisplayUtil.getScreenWidth((Activity) CertificateAdapter.this.context)
                    - DisplayUtil.dip2px(CertificateAdapter.this.context, 32)) * 253 / 345;
            // This cast holds only while the card's parent in layout_item_certificate is a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardview.getLayoutParams();
            layoutParams.height = height;
            // Setting the params back is what triggers the new height to be laid out.
            cardview.setLayoutParams(layoutParams);


            tvtitle.setText(certificate.getCertificateName());

            tvname.setText(certificate.getPersonName());
            tvcontent.setText(certificate.getCourseName());
            // Issuer and number get a fixed label prefix, while the title, name and course lines
            // show the raw values.
            tvcompany.setText(String.format("发证机构:%s", certificate.getCertificateOrgan()));
            tvnum.setText(String.format("证书编号:%s", certificate.getCertificateNum()));

            // The card's date comes from the certificate's create time, formatted by
            // DateTime.formatCreateDate.
            tvdate.setText(DateTime.formatCreateDate(certificate.getCreateTime()));

        }


    }

}
