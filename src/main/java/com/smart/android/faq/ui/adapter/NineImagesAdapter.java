/*
 * Shows a list of image URLs as square tiles, three per screen row, each loaded with a placeholder
 * drawable. The tile size is worked out once in the constructor from the screen width, and every
 * bind applies it to the image's layout params. A tap on a tile reports its position to the
 * listener set through setClickListener.
 */
package com.smart.android.faq.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.faq.R;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DisplayUtil;

import java.util.ArrayList;

public class NineImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public class NomalVideoHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public NomalVideoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivlogo);

        }
    }

    private ArrayList<String> images;
    private Context context;
    private int itemSize;

    public NineImagesAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;

        // three images per row, after the horizontal padding
        int padingleft = DisplayUtil.dip2px(context, 132 / 2);
        // The context must be an Activity, since it is cast to one here to read the screen width.
        int totalw = DisplayUtil.getScreenWidth((Activity) context);
        // For example, if 66dp converts to 198px on a 1080px-wide screen, itemSize is (1080 - 198)
        // / 3 = 294px.
        itemSize = (totalw - padingleft) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p1, int p2) {
        View v = LayoutInflater.from(context).inflate(R.layout.faq_item_image_nomal, p1, false);
        NomalVideoHolder holder = new NomalVideoHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NomalVideoHolder holder1 = (NomalVideoHolder) holder;
        Context c = holder1.image.getContext();

        // The item layout must place the image in a RelativeLayout, or this cast fails.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder1.image.getLayoutParams();
        // If the padding is as wide as the screen or wider, itemSize is zero or negative, and each
        // tile falls back to 100dp square.
        if (itemSize > 0) {
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
        } else {
            layoutParams.width = DisplayUtil.dip2px(c, 100);
            layoutParams.height = DisplayUtil.dip2px(c, 100);
        }
        holder1.image.setLayoutParams(layoutParams);
        String url = images.get(position);
        ImageLoader.loadWithPlaceholder(context, url, holder1.image,R.drawable.ic_def_filepic);

        // A new handler is set on every bind, so a recycled tile always reports the position of
        // its current image.
        holder1.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener!=null){
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }


    /**
     * Left null, taps on tiles are ignored.
     */
    OnClickListener clickListener;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onItemClick(int pos);
    }
}
