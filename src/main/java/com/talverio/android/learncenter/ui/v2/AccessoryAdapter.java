/*
 * Shows a list of Accessory items as rows of lc_layout_item_accessory through the MyNiuBAdapter
 * base, which is given the layout id and a holder factory. Each AccessoryHolder shows an item's
 * name and display size, and a file-type icon looked up from the name.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.Accessory;

import java.util.List;

import map.android.com.lib.ExplorUtils;

public class AccessoryAdapter extends MyNiuBAdapter<Accessory> {


    public AccessoryAdapter(Context cxt, List<Accessory> list) {
        super(cxt, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lc_layout_item_accessory;
    }

    @Override
    public MyViewHolder<Accessory> createViewHolder(View view) {
        return new AccessoryHolder(view);
    }

    /**
     * Its three view fields are filled by the generated AccessoryHolder_ViewBinding, which matches
     * them by the same ids.
     */
    class AccessoryHolder extends MyViewHolder<Accessory> {

        @BindView(R2.id.tv_name)
        TextView name;
        @BindView(R2.id.tv_size)
        TextView size;
        @BindView(R2.id.image_view_logo)
        ImageView logo;

        public AccessoryHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, Accessory accessory) {
            name.setText(accessory.getName());
            size.setText(accessory.getUISize());
            // The icon is chosen from the accessory's name here, while LessonFileAdapter chooses
            // it from the URL.
            this.logo.setImageResource(ExplorUtils.getFileIconRes(accessory.getName()));
        }
    }

}
