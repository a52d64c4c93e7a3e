/*
 * A vertical LinearLayout that shows a child text view cut to maxCollapsedLines, plus a toggle
 * child that expands or collapses it with a height-and-fade animation. Attributes are read in the
 * constructor, and the two children are found by id after inflation. setText marks a pending
 * measure, so the next onMeasure measures with unlimited lines, decides whether the toggle is
 * needed and records the full and collapsed heights. A click flips collapsed, updates the
 * indicator and the optional per-position state array, then animates this layout's own height
 * between the recorded heights. Touches are intercepted while an animation runs.
 */
package com.smart.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that contains a TextView and a button to toggle the expanded state of
 * the TextView.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "ExpandableTextView";

    /* The default number of lines */
    private static final int DEFAULT_MAX_LINES = 8;

    /**
     * Both are set in bindViews after inflation and stay null before it; getText guards that case.
     */
    protected TextView textView;
    protected View toggleView;

    private boolean collapsed = true;
    private boolean animating = false;

    /* The height of the TextView */
    private int fullTextHeight;
    /* The height of the toggle button */
    private int toggleOffset;

    /* The max number of lines of the TextView when collapsed */
    private int maxCollapsedLines;

    /**
     * Measured height of the whole layout in collapsed mode; the collapse animation ends here.
     */
    private int collapsedHeight;
    private int animDuration;
    private float animAlphaStart;
    /**
     * Set by setText and cleared by the next onMeasure, so the costly measuring runs once per text
     * change.
     */
    private boolean pendingMeasure;

    private ExpandIndicatorController indicatorController;
    /**
     * When non-null, the collapsed flag is stored under position on each toggle.
     */
    private SparseBooleanArray positionStates;
    private int position;

    private boolean toggleOnTextClick;

    private int expandableTextId = R.id.widget_expandable_text;
    private int expandCollapseId = R.id.widget_expand_collapse;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @TargetApi(11)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        // Only vertical stacking is allowed, since toggleOffset is taken as the layout height
        // minus the text height.
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View view) {
        // Clicks, including clicks on the text, do nothing while the toggle is hidden, that is,
        // when the text fits.
        if (toggleView.getVisibility() != View.VISIBLE) {
            return;
        }

        collapsed = !collapsed;
        indicatorController.setCollapsed(collapsed);

        if (null != positionStates) {
            positionStates.put(position, collapsed);
        }

        animating = true;

        Animation animation;
        if (collapsed) {
            // Collapsing returns to the height recorded in onMeasure.
            animation = new ExpandCollapseAnimation(this, getHeight(), collapsedHeight);
        } else {
            // Expanding adds the hidden part of the text. Example: layout 300, visible text 240
            // and full text 600 give 300 + 600 - 240 = 660.
            animation =
                new ExpandCollapseAnimation(this, getHeight(), getHeight()
                    + fullTextHeight - textView.getHeight());
        }
        // Keeps the last frame in place. The end listener then clears the animation and relies on
        // the height the last frame wrote into the layout params.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;

                if (null != expandStateListener) {
                    expandStateListener.onExpandStateChanged(textView, !collapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                applyAlpha(textView, animAlphaStart);
            }
        });
        // Drops any running animation so the new one starts from the current height.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true for the whole animation, so children get no touches until it ends.
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If no change, measure and return
        if (!pendingMeasure || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Cleared first so later layout passes take the plain path above until setText sets it
        // again.
        pendingMeasure = false;

        // Setup with optimistic case
        // i.e. Everything fits. Scrolling not needed.
        toggleView.setVisibility(View.GONE);
        // Unlimited lines let the first measure count every line of the text.
        textView.setMaxLines(Integer.MAX_VALUE);

        // Measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If the text fits in collapsed mode,
        // the toggle button should be hidden. Return.
        if (textView.getLineCount() <= maxCollapsedLines) {
            // The toggle stays hidden and the text unlimited; the recorded heights keep their old
            // values.
            return;
        }

        // Collapse the text view
        fullTextHeight = getFullTextHeight(textView);
        // Text is cut only in collapsed mode; an expanded view keeps the full text after a new
        // setText.
        if (collapsed) {
            textView.setMaxLines(maxCollapsedLines);
        }

        toggleView.setVisibility(View.VISIBLE);

        // Re-measure with new setup
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (collapsed) {
            // Posted because getHeight reflects the finished layout only after this pass.
            // toggleOffset is the height of everything except the text, which the animation
            // subtracts to size the text each frame.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    toggleOffset = getHeight() - textView.getHeight();
                }
            });

            // Taken after the re-measure with the line limit, so it is the collapsed height
            // including the toggle.
            collapsedHeight = getMeasuredHeight();
        }
    }

    /**
     * Set a listener for expansion.
     * 
     * @param expandCollapseListener The callback for events.
     */
    public void setOnExpandStateChangeListener(OnExpandStateChangeListener expandCollapseListener) {
        this.expandStateListener = expandCollapseListener;
    }

    private OnExpandStateChangeListener expandStateListener;

    public static interface OnExpandStateChangeListener {
        public void onExpandStateChanged(TextView textView, boolean expanded);
    }

    /**
     * Set the text in this view.
     */
    public void setText(CharSequence text) {
        // Change the text
        pendingMeasure = true;
        // pendingMeasure is set before the text changes so the layout pass this triggers re-runs
        // the measuring.
        textView.setText(text);

        // Self adjust visibility according to the text
        // i.e. Invisible when the text is empty
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

        // Clear previous state
        clearAnimation();
        // The animation writes a fixed height into the layout params; resetting it to WRAP_CONTENT
        // lets the new text size the view. The view must already have layout params at this point.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * Get the text in this view.
     *
     * @return The text in this view.
     */
    public CharSequence getText() {
        // Before inflation there is no child, so an empty string is returned.
        if (textView == null) {
            return "";
        }

        return textView.getText();
    }

    private void readAttributes(AttributeSet attrs) {
        Context context = getContext();
        TypedArray typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Defaults are 8 lines, 300 ms and a starting alpha of 0.7.
        maxCollapsedLines =
            typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_LINES);
        animDuration =
            typedArray.getInt(R.styleable.ExpandableTextView_animDuration, 300);
        animAlphaStart =
            typedArray.getFloat(R.styleable.ExpandableTextView_animAlphaStart, 0.7f);
        expandableTextId =
            typedArray.getResourceId(R.styleable.ExpandableTextView_expandableTextId, R.id.widget_expandable_text);
        expandCollapseId =
            typedArray.getResourceId(R.styleable.ExpandableTextView_expandCollapseToggleId, R.id.widget_expand_collapse);
        toggleOnTextClick = typedArray.getBoolean(R.styleable.ExpandableTextView_expandToggleOnTextClick, true);
        indicatorController = createIndicatorController(getContext(), typedArray);
        typedArray.recycle();

        // The view stays hidden until setText gives it non-empty text.
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(View.GONE);
    }

    private void bindViews() {
        // Uses the ids from attributes or the default ids; both children must exist in the
        // inflated layout.
        textView = (TextView) findViewById(expandableTextId);

        if (toggleOnTextClick) {
            textView.setOnClickListener(this);
        } else {
            textView.setOnClickListener(null);
        }

        toggleView = findViewById(expandCollapseId);
        indicatorController.bindView(toggleView);
        // Gives the indicator its starting label to match the collapsed start.
        indicatorController.setCollapsed(collapsed);
        toggleView.setOnClickListener(this);
    }

    /**
     * Animation to expand or collapse
     * <p>
     * Handles the TextView height adjustment and fading.
     */
    class ExpandCollapseAnimation extends Animation {
        private final View target;
        private final int startHeight;
        private final int endHeight;

        public ExpandCollapseAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transform) {
            // Linear step from start to end height. Example: 300 to 660 at time 0.5 gives 480, and
            // the text may then be 480 - toggleOffset tall.
            int newHeight = (int) (startHeight + ((endHeight - startHeight) * interpolatedTime));
            textView.setMaxHeight(newHeight - toggleOffset);

            // The fade is skipped when the start alpha is exactly 1. Otherwise alpha rises to 1,
            // for example 0.7 at time 0.5 gives 0.85.
            if (Float.compare(animAlphaStart, 1.0f) != 0) {
                float alpha = animAlphaStart + interpolatedTime * (1.0f - animAlphaStart);
                applyAlpha(textView, alpha);
            }

            // Resizes this layout itself each frame; the text height above follows it.
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        /**
         * Tells the framework the animation changes the view's bounds.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    // Helpers

    private static boolean isApi11OrAbove() {
        // HONEYCOMB is API level 11, the first with View.setAlpha.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @TargetApi(11)
    private static void applyAlpha(View view, float alpha) {
        if (isApi11OrAbove()) {
            view.setAlpha(alpha);
        } else {
            // Older levels get a zero-length animation filled after, which holds the alpha.
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    private static int getFullTextHeight(TextView tv) {
        // The top of the line after the last line is the height of all text lines; compound
        // padding is added for the view's full text height.
        return tv.getLayout().getLineTop(tv.getLineCount()) + tv.getCompoundPaddingTop() + tv.getCompoundPaddingBottom();
    }

    private static ExpandIndicatorController createIndicatorController(Context context, TypedArray typedArray) {
        // Type 0, the default, is the image-button controller and 1 is the text controller; any
        // other value throws.
        switch (typedArray.getInt(R.styleable.ExpandableTextView_expandToggleType, 0)) {
            case 0:
                return new ImageButtonExpandController();
            case 1:
                String expandIndicator =
                    typedArray.getString(R.styleable.ExpandableTextView_expandIndicator);
                String collapseIndicator =
                    typedArray.getString(R.styleable.ExpandableTextView_collapseIndicator);
                return new TextViewExpandController(expandIndicator, collapseIndicator);
            default:
                throw new IllegalStateException(
                    "Must be of enum: ExpandableTextView_expandToggleType, one of "
                        + "EXPAND_INDICATOR_IMAGE_BUTTON or EXPAND_INDICATOR_TEXT_VIEW.");
        }
    }

    static interface ExpandIndicatorController {
        void setCollapsed(boolean collapsed);

        void bindView(View view);
    }

    static class TextViewExpandController implements ExpandIndicatorController {
        private final String expandText;
        private final String collapseText;
        private TextView textView;

        public TextViewExpandController(String expandText, String collapseText) {
            this.expandText = expandText;
            this.collapseText = collapseText;
        }

        @Override
        public void setCollapsed(boolean collapsed) {
            // Shows the expand label while collapsed and the collapse label while expanded.
            textView.setText(collapsed ? expandText : collapseText);
        }

        @Override
        public void bindView(View view) {
            textView = (TextView) view;
        }
    }

    static class ImageButtonExpandController implements ExpandIndicatorController {
        private TextView textView;

        public ImageButtonExpandController() {
        }

        @Override
        public void setCollapsed(boolean collapsed) {
            // Also casts the toggle to TextView and sets one of two fixed labels per state, so the
            // toggle must be a TextView or a subclass such as Button.
            textView.setText(!collapsed ? "\u6536\u8d77" : "\u5c55\u5f00");
        }

        @Override
        public void bindView(View view) {
            textView = (TextView) view;
        }
    }
}
