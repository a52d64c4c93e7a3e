/*
 * Binds a list of comment beans into RecyclerView rows, each showing an avatar, expandable text,
 * the author's name, a formatted time and a delete link. The avatar is loaded from the bean's URL
 * as a circle when one is present; otherwise a bitmap is generated from the author's name. The
 * delete link is shown only on rows whose author id equals the id from GlobalInfo. A tap on it
 * reports the row's position to the listener set through setDelListener.
 */
package com.smart.android.faq.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.faq.R;
import com.smart.android.faq.bean.CommnetBean;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.widget.ExpandableTextView;
import com.talverio.android.user.GlobalInfo;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the five views of one row, looked up once when the holder is created so that each bind
     * does not search the layout again.
     */
    public class NomalVideoHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        ExpandableTextView content;
        TextView date, name, delete;


        public NomalVideoHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivlogo);
            content = itemView.findViewById(R.id.tvquestion);
            name = itemView.findViewById(R.id.tvname);
            delete = itemView.findViewById(R.id.tvdel);
            date = itemView.findViewById(R.id.tvdate);

        }
    }

    /**
     * Only the reference passed to the constructor is stored, so getItemCount and binding read
     * whatever the caller's list holds at that moment.
     */
    private ArrayList<CommnetBean> comments;
    private Context context;

    public CommentAdapter(Context context, ArrayList<CommnetBean> comments) {
        this.comments = comments;
        this.context = context;
    }

    /**
     * The view type is ignored: every row is inflated from the same comment layout, attached to
     * the parent only by RecyclerView itself.
     */
    public NomalVideoHolder createHolder(ViewGroup p, int type) {
        View v = LayoutInflater.from(p.getContext()).inflate(R.layout.faq_item_comment, p, false);
        NomalVideoHolder holder = new NomalVideoHolder(v);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p1, int p2) {

        return createHolder(p1, p2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NomalVideoHolder holder1 = (NomalVideoHolder) holder;
        CommnetBean bean = comments.get(position);

        // An empty or null avatar URL falls through to a generated avatar, so every row gets an
        // image.
        if (!TextUtils.isEmpty(bean.getPersonAvatar())) {
            ImageLoader.loadCircle(context, bean.getPersonAvatar(), holder1.avatar);
        } else {
            // The generated bitmap is sized to 44dp converted to pixels for the avatar's context.
            Bitmap drawable = RongGenerate.generateAvatar(bean.getPersonName(), DisplayUtil.dip2px(holder1.avatar.getContext(), 44), 14);
            holder1.avatar.setImageBitmap(drawable);
        }

        holder1.content.setText(bean.getContent());
        holder1.name.setText(bean.getPersonName());
        if (bean.getPersonId() == GlobalInfo.getInstance().getUserId()) {
            holder1.delete.setVisibility(View.VISIBLE);
            // The position used here is the one captured when this row was bound.
            holder1.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delListener!=null){
                        delListener.onDelete(position);
                    }
                }
            });
        } else {
            holder1.delete.setVisibility(View.GONE);
            // Holders are recycled, so a row that earlier showed one of the user's own comments
            // would keep its old handler if it were not cleared here.
            holder1.delete.setOnClickListener(null);
        }
        holder1.date.setText(DateTime.formatTime(bean.getCreateTime()));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
    /**
     * May stay null; a tap on a delete link then does nothing.
     */
    public OnDelListener delListener;

    public void setDelListener(OnDelListener delListener) {
        this.delListener = delListener;
    }

    public interface OnDelListener {
         void onDelete(int pos);
    }
}
