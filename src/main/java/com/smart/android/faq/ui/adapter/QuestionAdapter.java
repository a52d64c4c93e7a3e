/*
 * Adapts question beans for the shared MyNiuBAdapter base class, supplying the row layout and a
 * QHolder for each row. QHolder.bindData fills one row: an avatar, a title built from the asker's
 * name and the formatted creation time, a status label chosen by the bean's status code, and the
 * question text. The holder's view fields are filled by QuestionAdapter$QHolder_ViewBinding.
 */
package com.smart.android.faq.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.faq.R;
import com.smart.android.faq.R2;
import com.smart.android.faq.bean.QuestionBean;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;

import java.util.List;

public class QuestionAdapter extends MyNiuBAdapter {

    public QuestionAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.faq_item_question;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        // Every row uses the same holder type, built through createHolder.
        return createHolder(view);
    }

    /**
     * The R2 ids on these fields correspond to the R ids that QuestionAdapter$QHolder_ViewBinding
     * looks up to fill them.
     */
    class QHolder extends MyViewHolder<QuestionBean> {
        @BindView(R2.id.tvtitle)
        TextView tvtitle;
        @BindView(R2.id.tvstatus)
        TextView tvstatus;
        @BindView(R2.id.tvcontent)
        TextView tvcontent;
        @BindView(R2.id.image_logo)
        ImageView image_logo;

        public QHolder(View itemView) {
            super(itemView);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void bindData(int position, QuestionBean bean) {
            if (!TextUtils.isEmpty(bean.getPersonAvatar())) {
                ImageLoader.loadCircle(QuestionAdapter.this.getContext(), bean.getPersonAvatar(), image_logo);
            } else {
                // Without an avatar URL, an avatar bitmap 25dp across is generated from the name.
                Bitmap drawable = RongGenerate.generateAvatar(bean.getPersonName(), DisplayUtil.dip2px(image_logo.getContext(), 25), 10);
                image_logo.setImageBitmap(drawable);
            }

            // The title is the name, a fixed label and the formatted creation time in a single
            // string.
            tvtitle.setText(bean.getPersonName() + "提了一个问题  " + DateTime.formatTime(bean.getCreateTime()));
            Resources resources = QuestionAdapter.this.getContext().getResources();
            // Status 100 shows a label in white text on one background drawable; status 101 shows
            // a different label in gray text on a gray round background.
            if (bean.getStatus() == 100) {
                tvstatus.setVisibility(View.VISIBLE);
                tvstatus.setText("待回答");
                tvstatus.setBackground(resources.getDrawable(R.drawable.drawable_bg_app_bl_radius_6));
                tvstatus.setTextColor(resources.getColor(R.color.white));
            } else if (bean.getStatus() == 101) {
                tvstatus.setVisibility(View.VISIBLE);
                tvstatus.setText("已回答");
                tvstatus.setTextColor(resources.getColor(R.color.color_99));
                tvstatus.setBackground(resources.getDrawable(R.drawable.al_drawable_bg_gray_round));
            } else {
                // Any other status hides the label. Holders are recycled, so this branch keeps an
                // old label from staying on the row.
                tvstatus.setVisibility(View.GONE);
            }
            tvcontent.setText(bean.getContent());
        }
    }

    public QHolder createHolder(View view) {
        return new QHolder(view);
    }

}
