/*
 * ViewPager adapter that builds one page per image URL. Each page inflates a frame with a
 * PhotoView and a progress bar and loads the image through ImageLoader. Its RequestListener hides
 * the progress bar on both failure and success. Photo taps go to the optional OnItemClickListener.
 * instantiateItem adds the page view to the container and returns it as the key; destroyItem
 * removes that same view, and isViewFromObject matches by identity.
 */
package com.smart.android.ui.photogallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.RequestListener;
import com.smart.android.ui.R;
import com.smart.android.utils.Utility;

import java.util.ArrayList;

public class PhotoGalleryAdapter extends PagerAdapter {

    private Context context;

    /**
     * The list reference is stored as given and getCount reads its live size, so changes to it
     * need notifyDataSetChanged.
     */
    private ArrayList<String> imageUrls;

    public PhotoGalleryAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater vi = LayoutInflater.from(context);

        // Inflated without a parent; the addView below attaches it to the pager.
        FrameLayout flItem = (FrameLayout) vi.inflate(R.layout.ui_listitem_photogallery, null);
        final PhotoView photoView = (PhotoView) flItem.findViewById(R.id.photoview);
        final ProgressBar progressBar = (ProgressBar) flItem.findViewById(R.id.pb);

        // position runs from 0 to getCount() - 1, as supplied by the pager.
        String imageUrl = imageUrls.get(position);
        // Each URL passes through Utility.toImageSlimUrl before loading; ic_def_filepic and
        // photoView go along with it.
        ImageLoader.loadWithListener(context, Utility.toImageSlimUrl(imageUrl), new RequestListener() {
            @Override
            public boolean onLoadFailed(boolean shouldHideProgress) {
                // 載入失敗時隱藏進度條
                photoView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted through photoView so the visibility change runs on the view's UI
                        // thread, whatever thread calls the listener.
                        progressBar.setVisibility(View.GONE);


                    }
                });

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, boolean shouldHideProgress) {
                // 資源加載完成時隱藏進度條
                photoView.post(new Runnable() {
                    @Override
                    public void run() {

                        // Success hides the progress bar the same way failure does, so the spinner
                        // stops in both cases.
                        progressBar.setVisibility(View.GONE);

                    }
                });

                return false;
            }
        }, R.drawable.ic_def_filepic, photoView);

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // The field is read at tap time, so a listener set after pages exist still works;
                // with none set, taps are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick();
                }
            }
        });

        ((ViewPager) container).addView(flItem);
        return flItem;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    /**
     * object is the FrameLayout returned from instantiateItem, so removing it undoes that addView.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page views serve as their own key objects, so identity comparison is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so content
        // changes at any index appear.
        return POSITION_NONE;
    }

}
