/*
 * AppCompat activity that finds an optional toolbar, a title TextView and two "next" controls (a
 * text Button and an ImageButton) by fixed ids. It installs the toolbar as the support action bar
 * with its built-in title hidden. Each setter checks its view for null, so layouts without these
 * ids turn the calls into no-ops. The two next controls are exclusive: setNextText and
 * setNextImage record which one is active in nextTextShown, and setNextVisible reads that.
 * BaseActivity calls initView after setContentView, which runs initToolbar and then ButterKnife.
 */
package com.smart.android.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

public class ToolBarActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private TextView titleView;

    private ImageButton nextImageButton;

    private Button nextButton;

    /**
     * True while the text button is the active next control; false after setNextImage.
     */
    private boolean nextTextShown = true;

    /**
     * The default back action is onBackPressed. initToolbar reads this field, so replacing it
     * before initView changes what the toolbar gets.
     */
    protected View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    public void initView() {
        initToolbar();
        ButterKnife.bind(this);
    }

    /**
     * Empty hook; BaseActivity calls it right after initView.
     */
    public void initData() {

    }

    protected void initToolbar() {
        titleView = (TextView) findViewById(R.id.tv_toolbar_title);

        View toolbarView = findViewById(R.id.toolbar);
        // The instanceof test leaves toolbar null both when the id is absent and when R.id.toolbar
        // is some other view type.
        if (toolbarView instanceof Toolbar) {
            toolbar = (Toolbar) toolbarView;
        }

        // A missing id leaves the field null, but a view of another type under these ids would
        // fail the cast.
        nextImageButton = (ImageButton) findViewById(R.id.image_toolbar_next);
        nextButton = (Button) findViewById(R.id.btn_toolbar_next);

        if (toolbar != null) {
            // The support action bar is read only after setSupportActionBar, so it wraps this
            // toolbar.
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                // The action bar's own title is hidden so that titleView is the one visible title.
                supportActionBar.setDisplayShowTitleEnabled(false);
                // The up arrow shows whenever a listener exists; since the field starts non-null,
                // it appears unless the field is set to null before initToolbar.
                supportActionBar.setDisplayHomeAsUpEnabled(navigationClickListener != null);

                toolbar.setNavigationOnClickListener(navigationClickListener);
            }
        }
    }

    public void setToolbarBackgroundColor(int color) {
        if (toolbar == null) {
            return;
        }
        toolbar.setBackgroundColor(color);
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

    @Override
    public void setTitle(int titleResId) {
        // Only the resource-id overload is redirected to titleView; setTitle(CharSequence) keeps
        // the activity's default behaviour.
        setTitleText(getString(titleResId));
    }

    /**
     * 返回标题控件
     *
     * @return
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 获取颜色资源
     *
     * @param colorResId
     * @return
     */
    public int getColorCompat(int colorResId) {
        return ContextCompat.getColor(this, colorResId);
    }

    /**
     * 获取颜色
     *
     * @param color
     * @return
     */
    public int colorFromString(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, e.g.
        // anything other than forms such as "#RRGGBB" or named colours.
        return Color.parseColor(color);
    }

    /**
     * 是否显示home图标
     *
     * @param show
     */
    public void setHomeAsUpEnabled(boolean show) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(show);
        }
    }

    /**
     * 设置导航图标资源
     *
     * @param resId
     */
    public void setNavigationIconRes(@DrawableRes int resId) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
        }
    }

    /**
     * 设置下一步文字
     *
     * @param ResId
     */
    public void setNextTextRes(int ResId) {
        String title = getString(ResId);
        setNextText(title);
    }

    /**
     * 设置下一步文字
     *
     * @param title
     */
    public void setNextText(String title) {
        if (nextButton != null) {
            // The flag changes only when the button exists, so on a layout without it the previous
            // mode is kept.
            nextTextShown = true;
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setText(title);
        }

        if (nextImageButton != null) {
            nextImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置下一步文字颜色
     *
     * @param color
     */
    public void setNextTextColor(int color) {
        if (nextButton != null) {
            // Expects a colour resource id, not a colour int, because the value is resolved
            // through getColorCompat.
            nextButton.setTextColor(getColorCompat(color));
        }
    }

    /**
     * 设置下一步图标资源
     *
     * @param resId
     */
    public void setNextImage(@DrawableRes int resId) {
        // Set unconditionally, unlike setNextText, so image mode is recorded even when the
        // ImageButton is absent.
        nextTextShown = false;
        if (nextImageButton != null) {
            nextImageButton.setVisibility(View.VISIBLE);
            nextImageButton.setImageResource(resId);
        }

        if (nextButton != null) {
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置下一步控件是否可见
     *
     * @param visible
     */
    public void setNextVisible(boolean visible) {
        if (nextImageButton != null) {
            // Example: after setNextImage, nextTextShown is false, so setNextVisible(true) shows
            // the image and hides the button, and setNextVisible(false) hides both.
            nextImageButton.setVisibility(visible && !nextTextShown ? View.VISIBLE : View.GONE);
        }
        if (nextButton != null) {
            nextButton.setVisibility(visible && nextTextShown ? View.VISIBLE : View.GONE);
        }
    }

    public void setNextEnabled(boolean enabled) {
        if (nextImageButton != null) {
            nextImageButton.setEnabled(enabled);
        }

        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
    }

    /**
     * 设置下一步点击事件
     *
     * @param listener
     */
    public void setNextClickListener(View.OnClickListener listener) {
        // Both controls get the same listener, so a click behaves the same whichever one is
        // showing.
        if (nextImageButton != null) {
            nextImageButton.setOnClickListener(listener);
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置导航条(返回按钮)的点击事件
     *
     * @param listener
     */
    public void setNavigationClickListener(View.OnClickListener listener) {
        // The field is updated even when the toolbar is null, so a call before initView still
        // reaches initToolbar.
        this.navigationClickListener = listener;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

}
