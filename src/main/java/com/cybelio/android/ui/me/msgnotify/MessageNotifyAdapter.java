/*
 * Renders one notification per row for the list fragment over a shared MessageNotifyModel list.
 * Each MsgHolder.bindData picks an avatar style from the executor count and fills the name, finish
 * date and status. It sets the checkbox and the unread marker from the model and from the
 * adapter's editMode. setEditMode changes that flag and redraws every row at once.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cybelio.android.R;
import com.cybelio.android.model.CopyUserModel;
import com.cybelio.android.model.MessageNotifyModel;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;

import java.util.List;

public class MessageNotifyAdapter extends MyNiuBAdapter<MessageNotifyModel> {

    /**
     * Read by every bindData call, so rows show their checkbox only while this is true.
     */
    private boolean editMode;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public MessageNotifyAdapter(Context context, List<MessageNotifyModel> items, boolean editMode) {
        super(context, items);
        this.editMode = editMode;
    }

    @Override
    public MyViewHolder<MessageNotifyModel> createViewHolder(View view) {
        return new MsgHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_msgnotify;
    }

    class MsgHolder extends MyViewHolder<MessageNotifyModel> {

        @BindView(R.id.ivSinglelogo)
        ImageView ivSinglelogo;
        @BindView(R.id.ivlogo)
        HeaderImageView ivlogo;
        @BindView(R.id.tvname)
        TextView tvname;
        @BindView(R.id.tvdate)
        TextView tvdate;
        @BindView(R.id.tvstatus)
        TextView tvstatus;
        @BindView(R.id.ivcheck)
        ImageView ivcheck;
        @BindView(R.id.ivread)
        ImageView ivread;

        public MsgHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int pos, MessageNotifyModel item) {
            // With exactly one executor, the row shows that person's avatar, or a 50dp bitmap
            // generated from their name when the avatar string is empty. A null list, or zero or
            // several executors, falls through to the group header built from getHeadlist.
            if (item.getExecutors() != null && item.getExecutors().size() == 1) {
                CopyUserModel executor = item.getExecutors().get(0);
                if (!TextUtils.isEmpty(executor.getAvatar())) {
                    ImageLoader.load(getContext(), executor.getAvatar(), ivSinglelogo);
                } else {
                    ivSinglelogo.setImageBitmap(RongGenerate.generateAvatar(executor.getName(), DisplayUtil.dpToPx(ivSinglelogo.getContext(), 50)));
                }
            } else {
                ivlogo.setSingleTextSize(12.0F).setTextSize(12.0F).setList(item.getHeadlist());
            }
            tvname.setText(item.getName());
            tvdate.setText(DateTime.formatDate(item.getFinishTime()));
            item.setStatiusStr(getContext(), tvstatus);
            // Outside edit mode the checkbox is GONE. Its image follows isCheck, so a toggled row
            // changes after notifyDataSetChanged.
            ivcheck.setVisibility(editMode ? View.VISIBLE : View.GONE);
            ivcheck.setImageResource(item.isCheck() ? R.drawable.ic_cb_oval_on : R.drawable.ic_cb_oval_white_off);
            // The unread marker is visible only while isRead is false, so it disappears on the
            // next redraw once the model reports read.
            ivread.setVisibility(item.isRead() ? View.GONE : View.VISIBLE);
        }
    }
}
