/*
 * Lists a lesson's attachments in a RecyclerView and opens the one that is tapped. The adapter
 * keeps the list it was given, not a copy, so the owner can refill that list in place and then
 * notify the adapter, as LessonWorkActivity does. onCreateViewHolder and onBindViewHolder pass the
 * work to createItemViewHolder and bindItem. Each row shows the name, the display size and a
 * file-type icon. A click wraps the item in a FuJianModel and hands it to FujianUtil.openFile.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.utils.FujianUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Accessory;

import java.util.ArrayList;

import map.android.com.lib.ExplorUtils;
import map.android.com.lib.model.FuJianModel;

public class LessonFileAdapter extends RecyclerView.Adapter {

    private ArrayList<Accessory> accessories;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only factory and there is a single
        // view type.
        this.bindItem((ItemViewHolder) holder, position);
    }

    public LessonFileAdapter(ArrayList<Accessory> accessories) {
        this.accessories = accessories;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View v = inflater.inflate(R.layout.lc_listitem_liveless_file, parent, false);
        return new ItemViewHolder(v);
    }

    public void bindItem(final ItemViewHolder holder, final int position) {
        final Accessory accessory = this.accessories.get(position);
        holder.name.setText(accessory.getName());
        holder.size.setText(accessory.getUISize());
        // The icon is picked from the URL, not the name, so the URL's file extension decides the
        // type.
        int resId = ExplorUtils.getFileIconRes(accessory.getUrl());
        holder.logo.setImageResource(resId);
        // The bound accessory is stored as the tag, so the listener reads back the item currently
        // in this row from the clicked view.
        holder.container.setTag(accessory);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Accessory acc = (Accessory) (view.getTag());
                FuJianModel fujian = new FuJianModel();
                fujian.setTitle(acc.getName());
                fujian.setUrl(acc.getUrl());
                FujianUtil.openFile(holder.container.getContext(), fujian);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.accessories.size();
    }

    /**
     * Looks up its four views once, at creation, so binding a recycled row does no lookups.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView name;
        private TextView size;
        private RelativeLayout container;

        public ItemViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.ivlogo);
            name = (TextView) itemView.findViewById(R.id.tvname);
            size = (TextView) itemView.findViewById(R.id.tvsize);
            container = (RelativeLayout) itemView.findViewById(R.id.llmain);
        }
    }
}
