/*
 * Lists lesson-plan entries through the base list adapter. It names the row layout and creates one
 * SCHolder per row. Each holder's bindData fills its row from one ElecTeachPlanBean.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.R2;
import com.talverio.android.electroniclesson.bean.ElecTeachPlanBean;

/**
 * <p>
 * describe：电子教案中心
 * </p>
 */
public class ElecLessCenterAdapter extends MyNiuBAdapter<ElecTeachPlanBean> {

    protected ElecLessCenterAdapter() {
        super(null, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.elec_item_elec_center;
    }

    @Override
    public MyViewHolder<ElecTeachPlanBean> createViewHolder(View itemView) {
        return new SCHolder(itemView);
    }

    /**
     * Its three view fields are filled by ElecLessCenterAdapter$SCHolder_ViewBinding from the
     * matching ids.
     */
    class SCHolder extends MyViewHolder<ElecTeachPlanBean> {
        @BindView(R2.id.image_logo)
        ImageView image_logo;

        @BindView(R2.id.tv_name)
        TextView tv_name;

        @BindView(R2.id.tv_num)
        TextView tv_num;

        public SCHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, ElecTeachPlanBean detailInfo) {
            // Uses the same placeholder drawable as the question image cells.
            ImageLoader.loadWithPlaceholder(ElecLessCenterAdapter.this.getContext(), detailInfo.getImage(), image_logo, R.drawable.ic_def_filepic);
            tv_name.setText(detailInfo.getName());
            // The activity count is followed by a fixed suffix, so 3 shows as 3 plus that suffix.
            tv_num.setText(detailInfo.getActivityCount() + "个课程");
        }
    }
}
