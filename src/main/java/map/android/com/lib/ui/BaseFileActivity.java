/*
 * Provides the shared base screen for file viewers. A builder collects look-and-feel options and a
 * file reference, then packs them into a serializable style object. It launches a chosen activity
 * with that style as an Intent extra. On creation the launched activity inflates the layout its
 * subclass supplies, binds the title bar views, reads the style back from the extra and applies
 * it, then hands over to the subclass through onContentReady. The file reference taken from the
 * style is kept in fFile for subclasses, and the optional load button forwards taps to
 * onLoadClick.
 */
package map.android.com.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import map.android.com.lib.R;

public abstract class BaseFileActivity extends AppCompatActivity {
    protected TextView titleView;
    protected ImageView backImage;
    protected TextView loadButton;

    protected FFile fFile;
    protected RelativeLayout topLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of zero or less skips everything after super, so views stay unbound, no
        // style is applied and onContentReady is not called. The order matters: applyStyle
        // dereferences the views bound here, and subclasses read fFile inside onContentReady,
        // which only applyStyle sets.
        if(getLayoutId()>0){
            setContentView(getLayoutId());
            bindViews();
            applyStyle();
            onContentReady();
        }
    }

    protected void applyStyle() {
        // Reads the style under the same key Factory.start writes; with no extra nothing is
        // changed and fFile stays null.
        FStyle fStyle = (FStyle) getIntent().getSerializableExtra("Filelooktx_extra");
        if (fStyle != null) {
            // Each option is applied only when positive, so a zero left by an unset builder field
            // keeps the layout's own value. The views are used here without null checks, so a
            // layout that receives a style must contain all four.
            if (fStyle.resId > 0) backImage.setImageResource(fStyle.resId);
            if (fStyle.textSize > 0){
                // Sizes are read as scaled pixels, e.g. 16 gives 16sp on both the title and the
                // button.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,fStyle.textSize);
                loadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,fStyle.textSize);

            }
            // textColor and backGroundColor hold color resource ids that are resolved here, not
            // raw ARGB values.
            if (fStyle.textColor > 0){
                titleView.setTextColor(
                        getResources().getColor(fStyle.textColor)
                );
                loadButton.setTextColor(getResources().getColor(fStyle.textColor));

            }
            if(fStyle.backGroundColor > 0){
                topLayout.setBackgroundColor(getResources().getColor(fStyle.backGroundColor));
            }
            // A button icon alone is enough to show the button, even when showLoadBtn is false.
            if(fStyle.showLoadBtn || fStyle.loadBtnRids > 0){
                loadButton.setVisibility(View.VISIBLE);
                loadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoadClick();
                    }
                });
                // A null or empty configured text becomes the empty string, which setLoadButton
                // treats as no label.
                String loadBtnText = "";
                if(!TextUtils.isEmpty(fStyle.loadBtnText)){
                    loadBtnText = fStyle.loadBtnText;
                }
                setLoadButton(this,loadButton, loadBtnText,fStyle.loadBtnRids);

            }else {
                // Hiding also drops the listener, so a hidden button cannot reach onLoadClick.
                loadButton.setVisibility(View.GONE);
                loadButton.setOnClickListener(null);
            }
            fFile = fStyle.mFFile;
            // The title is replaced only when a non-empty name is present; otherwise the layout's
            // own title text stays.
            if (fFile != null && !TextUtils.isEmpty(fFile.name)) {
                titleView.setText(fFile.name);
            }
        }
    }

    /**
     * Hook for subclasses; it runs only when applyStyle made the load button visible and it is
     * tapped.
     */
    protected void onLoadClick(){}

    protected void bindViews() {
        topLayout = findViewById(R.id.lltop);
        titleView = findViewById(R.id.tvtitle);
        backImage = findViewById(R.id.ivback);
        loadButton = findViewById(R.id.tvfile_load);
        // The back icon closes the screen the same way as the system back key.
        if (backImage != null) backImage.setOnClickListener(backClickListener);
    }

    protected abstract int getLayoutId();

    public void onContentReady(){}

    protected void setTitleText(String title){
        if(titleView!=null){
            titleView.setText(title);
        }
    }
    protected View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Places the drawable on the left side of the text, sized to its minimum dimensions. The 10 px
     * gap between icon and text is set only when there is a label, and an empty label clears any
     * existing text.
     */
    public static void setLoadButton(Context context,TextView textView, String text, int resId) {
        if(resId>0){
            Drawable right1 = context.getResources().getDrawable(resId);
            right1.setBounds(0, 0, right1.getMinimumWidth(), right1.getMinimumHeight());
            textView.setCompoundDrawables(right1, null, null, null);
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setCompoundDrawablePadding(10);
        }else {
            textView.setText("");
        }
    }
    @Keep
    public static  class FFile implements Serializable {
        String name;
        String url;

        public FFile(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    @Keep
    public static class Factory {
        int backGroundColor;
        int resId;
        FFile mFFile;
        int textSize;
        int textColor;
        Class mClass;
        /*
         * 是否显示打开文件按钮
         * */
        boolean showLoadBtn;
        int loadBtnRids;
        String loadBtnText;

        /**
         * The caller's Context is held weakly, so a builder kept after its activity is gone does
         * not keep it alive; start then does nothing.
         */
        private WeakReference<Context> activityWeakReference;

        public Factory(Context context,Class clazz) {
            this.activityWeakReference = new WeakReference<>(context);
            mClass = clazz;
        }

        public Factory setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Factory setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Factory setBackGroundColor(int backGroundColor){
            this.backGroundColor = backGroundColor;
            return this;
        }

        public Factory setResId(int resId) {
            this.resId = resId;
            return this;
        }
        public Factory setFFile(FFile fFile) {
            this.mFFile = fFile;
            return this;
        }

        public Factory setClass(Class clazz) {
            this.mClass = clazz;
            return this;
        }

        public Factory setShowLoadBtn(boolean showLoadBtn){
            this.showLoadBtn = showLoadBtn;
            return this;
        }

        public Factory setLoadBtnRids(int loadBtnRids){
            this.loadBtnRids = loadBtnRids;
            return this;
        }

        public Factory setLoadBtnText(String loadBtnText){
            this.loadBtnText = loadBtnText;
            return this;
        }

        /**
         * Copies every option into a new FStyle, so later setter calls do not change a style that
         * was already sent.
         */
        private FStyle build() {
            FStyle fStyle = new FStyle();
            fStyle.backGroundColor = backGroundColor;
            fStyle.textColor = textColor;
            fStyle.resId = resId;
            fStyle.mFFile = mFFile;
            fStyle.textSize = textSize;
            fStyle.mClass = mClass;
            fStyle.showLoadBtn = showLoadBtn;
            fStyle.loadBtnRids = loadBtnRids;
            fStyle.loadBtnText = loadBtnText;
            return fStyle;
        }

        /**
         * Returns silently if the Context has been collected or no target class was given.
         * Otherwise it launches mClass with the style under the key applyStyle reads.
         */
        public void start() {
            Context context = activityWeakReference.get();
            if (context == null || mClass == null) {
                return;
            }
            Intent intent = new Intent(context, mClass);
            FStyle fStyle = build();
            intent.putExtra("Filelooktx_extra", fStyle);
            context.startActivity(intent);
        }
    }
    @Keep
    public static class FStyle implements Serializable {
        int backGroundColor;
        int resId;
        FFile mFFile;
        int textSize;
        int textColor;
        Class mClass;
        /*
         * 是否显示打开文件按钮
         */
        boolean showLoadBtn;
        int loadBtnRids;
        String loadBtnText;

        public FStyle(int color) {
            this.backGroundColor = color;
        }

        public FStyle() {
        }

    }


}
