/*
 * Fragment toolbar helpers. initToolbarViews, called from BaseFragment.bindViews, caches the
 * toolbar layout, title, previous button and the two next controls by id from the fragment's view.
 * Each setter acts only on the controls that were found, so these calls do nothing before that
 * lookup or when the layout lacks an id.
 */
package com.smart.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public abstract class ToolbarFragment extends Fragment {

    private RelativeLayout toolbarLayout;

    private ImageButton previousButton;

    private ImageButton nextImageButton;

    private Button nextButton;

    private TextView titleView;

    private boolean nextTextShown = true;

    protected void initToolbarViews(View container) {
        View toolbarView = container.findViewById(R.id.toolbar);
        // Only a RelativeLayout under R.id.toolbar is kept and made visible; another view type is
        // ignored.
        if (toolbarView instanceof RelativeLayout) {
            toolbarLayout = (RelativeLayout) toolbarView;
            toolbarLayout.setVisibility(View.VISIBLE);
        }

        // Missing ids leave these fields null, and the setters below check for that.
        titleView = (TextView) container.findViewById(R.id.tv_toolbar_title);
        previousButton = (ImageButton) container.findViewById(R.id.image_toolbar_previous);
        nextImageButton = (ImageButton) container.findViewById(R.id.image_toolbar_next);
        nextButton = (Button) container.findViewById(R.id.btn_toolbar_next);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 获取颜色资源
     *
     * @param colorResId
     * @return
     */
    public int getColorCompat(int colorResId) {
        // Needs the fragment to be attached, because getActivity supplies the context for
        // resolving the colour.
        return ContextCompat.getColor(getActivity(), colorResId);
    }


    /**
     * 设定上一步控件是否可见
     * @param visible
     */
    public void setPreviousVisible(boolean visible) {
        if (previousButton != null) {
            // GONE, rather than INVISIBLE, also frees the button's layout space.
            previousButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置上一步点击事件
     * @param listener
     */
    public void setPreviousClickListener(View.OnClickListener listener) {
        if (previousButton != null) {
            previousButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置下一步文字
     *
     * @param title
     */
    public void setNextText(String title) {
        if (nextButton != null) {
            nextTextShown = true;
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setText(title);
        }

        // Hiding the image leaves the text button as the single visible next control.
        if (nextImageButton != null) {
            nextImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置下一步点击事件
     *
     * @param listener
     */
    public void setNextClickListener(View.OnClickListener listener) {
        // The same listener goes to both next controls, so the handler works whichever one is
        // shown.
        if (nextImageButton != null) {
            nextImageButton.setOnClickListener(listener);
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(listener);
        }
    }

}
