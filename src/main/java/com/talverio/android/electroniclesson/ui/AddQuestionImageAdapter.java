/*
 * Shows the images picked for a question as a grid of square cells, with an add cell after them
 * while editing. Both the number of cells and the kind of each come from the images list and the
 * readOnly flag. Read-only shows one cell per image. Editing shows up to six cells, with the add
 * cell in the last slot until six images exist. Clicks go to the single OnAddListener. A delete
 * first removes the image from the list and refreshes, then reports the old index.
 */
package com.talverio.android.electroniclesson.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.electroniclesson.R;

import java.util.ArrayList;

/**
 * <p>
 * describe：添加问题的图片
 * </p>
 */
public class AddQuestionImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list object is kept as is, so deletes made here change it for the caller too.
     */
    private ArrayList<String> images;

    /**
     * Side length of each square cell in pixels, fixed once in the constructor.
     */
    private int itemWidth;

    private boolean readOnly;

    public AddQuestionImageAdapter(Context context, ArrayList<String> images, boolean readOnly) {
        this.context = context;
        this.images = images;
        this.readOnly = readOnly;

        // Fits three cells per row after taking 72dp off the screen width. On a 1080px screen at
        // density 3: (1080 - 216) / 3 = 288px. The context must be an Activity, or the cast fails.
        itemWidth = (DisplayUtil.getScreenWidth((Activity) context) - DisplayUtil.dip2px(context, 72)) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // The view type picks the layout: either the add cell or an image cell with a delete
        // button.
        if (viewtype == ITEM_TYPE.ITEM_TYPE_ADD.getValue()) {
            view = LayoutInflater.from(context).inflate(R.layout.elec_item_image_add, viewGroup, false);
            holder = new AddVideoHolder(view);
        } else if (viewtype == ITEM_TYPE.ITEM_TYPE_NOMAL.getValue()) {
            view = LayoutInflater.from(context).inflate(R.layout.elec_item_image_nomal, viewGroup, false);
            holder = new NomalVideoHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_ADD.getValue()) {
            AddVideoHolder itemHolder = (AddVideoHolder) viewHolder;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.addView.getLayoutParams();
            // A non-positive width, as on a screen no wider than 72dp, falls back to a fixed 100dp
            // square; image cells below do the same.
            if (itemWidth > 0) {
                params.width = itemWidth;
                params.height = itemWidth;
            } else {
                params.width = DisplayUtil.dip2px(itemHolder.addView.getContext(), 100);
                params.height = DisplayUtil.dip2px(itemHolder.addView.getContext(), 100);
            }
            itemHolder.addView.setLayoutParams(params);


            itemHolder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_NOMAL.getValue()) {
            NomalVideoHolder itemHolder = (NomalVideoHolder) viewHolder;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.imageView.getLayoutParams();
            if (itemWidth > 0) {
                params.width = itemWidth;
                params.height = itemWidth;
            } else {
                params.width = DisplayUtil.dip2px(itemHolder.imageView.getContext(), 100);
                params.height = DisplayUtil.dip2px(itemHolder.imageView.getContext(), 100);
            }
            itemHolder.imageView.setLayoutParams(params);

            // Image cells map one to one to list indices, because the add cell only ever comes
            // after the last image.
            String videoPath = images.get(position);
            ImageLoader.loadWithPlaceholder(context, videoPath, itemHolder.imageView, R.drawable.ic_def_filepic);

            // Read-only hides the delete button. Otherwise the button stores its index as a tag,
            // so a click reads the index set by the latest bind.
            if (readOnly) {
                itemHolder.deleteView.setVisibility(View.GONE);
            }else{
                itemHolder.deleteView.setVisibility(View.VISIBLE);
                itemHolder.deleteView.setTag(position);
                itemHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        // Nothing is removed unless a listener is set.
                        if (listener != null) {
                            // The list shrinks first, and notifyDataSetChanged then rebinds every
                            // cell, so tags and the add cell move to their new slots. Only after
                            // that does the listener hear the removed index.
                            images.remove(position);
                            notifyDataSetChanged();
                            listener.onRemoveClick(position);
                        }
                    }
                });
            }

            itemHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the position from the bind that set this listener.
                        listener.onImageClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checks in order. Read-only makes every cell an image. An empty list gives only the add
        // cell. Six or more images fill every cell. Otherwise the slot just past the last image is
        // the add cell; with 3 images, slots 0 to 2 are images and slot 3 is add.
        if (readOnly){
            return ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();
        }
        if (images == null || images.isEmpty()) {
            return ITEM_TYPE.ITEM_TYPE_ADD.getValue();
        } else if (images.size() >= 6) {
            return ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();
        }

        return position == images.size() ? ITEM_TYPE.ITEM_TYPE_ADD.getValue() : ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();
    }

    @Override
    public int getItemCount() {
        // Must agree with getItemViewType. Read-only counts the images. An empty list gives 1 add
        // cell. Six or more caps at 6. Otherwise it is the images plus the add cell, so 3 images
        // give 4.
        if (readOnly){
            return images.size();
        }

        if (images == null || images.isEmpty()) {
            return 1;
        }

        if (images.size() >= 6) {
            return 6;
        }

        return images.size() + 1;
    }

    /**
     * Holds the add cell's clickable container.
     */
    public class AddVideoHolder extends RecyclerView.ViewHolder {
        LinearLayout addView;

        public AddVideoHolder(View view) {
            super(view);

            addView = view.findViewById(R.id.lladd);
        }
    }

    /**
     * Holds an image cell's picture and its delete button.
     */
    public class NomalVideoHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteView;

        public NomalVideoHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.ivlogo);
            deleteView = view.findViewById(R.id.ivdel);
        }
    }

    /**
     * The int values are the view types that RecyclerView passes back to onCreateViewHolder.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_NOMAL(0),
        ITEM_TYPE_ADD(1);

        private int value = 0;

        ITEM_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    OnAddListener listener;

    public void setOnAddListener(OnAddListener l) {
        listener = l;
    }

    /**
     * Callbacks from the cells. onRemoveClick gets the index the image had before it was removed.
     */
    public interface OnAddListener {
        void onAddClick();
        void onRemoveClick(int position);
        void onImageClick(int position);
    }
}
