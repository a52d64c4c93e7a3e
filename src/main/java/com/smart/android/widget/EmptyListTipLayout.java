/*
 * Manages an empty-state tip for a ListView. It builds a FrameLayout container, inflates the tip
 * layout into it, adds the container to the list's parent and registers it as the list's empty
 * view, so the ListView shows it when its adapter is empty. Callers set image, message and button
 * text through chained setters, then call showEmpty, which runs reset, inflateView and updateViews
 * in that order. The button click goes to a custom listener if one is set; otherwise it goes to
 * onClick, which forwards it to the retry listener with the current state.
 */
package com.smart.android.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class EmptyListTipLayout implements View.OnClickListener {

    private Context context;
    private View contentView, loadingView;
    private AnimationDrawable loadingAnimation;
    private Button actionButton;
    private TextView messageView,subTitleView;
    private ImageView imageView;

    /** 容器 */
    private ViewGroup container;
    private ListView listView;

    private String buttonText;
    private String messageText;
    private int imageRes;
    private CharSequence subTitleText;

    /**
     * 回调函数<br>
     * 监听重试按钮点击<br>
     */
    private OnRetryClickListener retryListener;
    private View.OnClickListener buttonClickListener;
    private View.OnClickListener subTitleClickListener;

    /**
     * The last state shown. showEmpty returns at once while this is eEmpty, so values set after
     * the first call are not applied by a second call.
     */
    private Type state = Type.eNone;

    public enum Type {
        eNone, eEmpty, eFail, eLoading
    }

    public EmptyListTipLayout(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        checkListView();
    }

    /**
     * Runs from the constructor and before the list's parent is used, so a null list fails early
     * with a clear message.
     */
    private void checkListView() {
        if (listView == null) {
            throw new RuntimeException("list view \u4e0d\u80fd\u4e3a\u7a7a\uff01");
        }
    }

    /**
     * The list must already sit in a parent ViewGroup when showEmpty runs, because the container
     * is added to that parent.
     */
    private ViewGroup getListParent() {
        checkListView();
        return (ViewGroup) listView.getParent();
    }

    /**
     * 用于包含emptyView的容器.不是真正的emptyView
     */
    private ViewGroup getContainer() {
        // Created once and reused. Its WRAP_CONTENT height is replaced by MATCH_PARENT params when
        // attachEmptyView adds it to the list's parent.
        if (container == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            container = new FrameLayout(context);
            container.setLayoutParams(lp);
        }
        return container;
    }

    // ----------------View-----------------
    private void inflateView() {
        // Clears any loading view and its animation before the tip is shown.
        reset();
        if (contentView == null) {
            // inflate with a non-null root attaches the layout to the container and returns the
            // container itself. The lookups below therefore search inside it, and hiding
            // contentView hides the whole container until updateViews.
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.widget_view_empty, getContainer());
            actionButton = (Button) contentView.findViewById(R.id.buttonEmpty);
            messageView = (TextView) contentView.findViewById(R.id.textViewMessage);
            subTitleView = (TextView) contentView.findViewById(R.id.tv_sub_title);
            imageView = (ImageView) contentView.findViewById(R.id.image_tip);
            contentView.setVisibility(View.GONE);
        }
        attachEmptyView();
    }

    private void attachEmptyView() {
        // Adds the container only once; a second addView on a view that already has a parent would
        // throw.
        if (container.getParent() == null) {
            getListParent().addView(container,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // An empty view set elsewhere on the list is left in place.
        if (listView.getEmptyView() == null) {
            listView.setEmptyView(container);
        }
    }

    private void updateViews() {
        // Each part is hidden when its value is empty, so unused parts take no space in the tip.
        if (TextUtils.isEmpty(messageText)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(messageText);
        }

        if (TextUtils.isEmpty(subTitleText)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitleText);
        }
        subTitleView.setOnClickListener(subTitleClickListener);

        // The default 0 hides the image; only a positive resource id is shown.
        if (imageRes > 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imageRes);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // With no button text, the listener is also cleared so a stale one cannot fire.
        if(TextUtils.isEmpty(buttonText)){
            actionButton.setVisibility(View.GONE);
            actionButton.setOnClickListener(null);
        }else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(buttonText);
            // A custom listener takes precedence; the retry listener is reached only through this
            // class's onClick.
            if(null!=buttonClickListener){
                actionButton.setOnClickListener(buttonClickListener);
            }else {
                actionButton.setOnClickListener(this);
            }
        }

        contentView.setVisibility(View.VISIBLE);
    }

    // ----------------listener-----------------
    public interface OnRetryClickListener {
        void onRetryClick(View view, Type type);
    }

    /**
     * 提供给内部调用。<br>
     * 监听重试按钮点击<br>
     */
    @Override
    public void onClick(View v) {
        // 重试buttn
        if (v.getId() == R.id.buttonEmpty) {
            // Passes the current state, which is eEmpty after showEmpty.
            if (retryListener != null)
                retryListener.onRetryClick(v, state);
        }
    }

    /**
     * 设置重试按钮的点击监听
     */
    public void setOnRetryClickListener(OnRetryClickListener retryClickListener) {
        this.retryListener = retryClickListener;
    }

    public EmptyListTipLayout setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public EmptyListTipLayout setMessage(String messageText) {
        this.messageText = messageText;
        return this;
    }

    public EmptyListTipLayout setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public void showEmpty() {
        if (state == Type.eEmpty) {
            return;
        }
        state = Type.eEmpty;
        inflateView();
        updateViews();
    }

    /**
     * Stops the loading animation before dropping it, then hides the loading view and empties the
     * container.
     */
    public void reset() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            container.removeAllViews();
            loadingView = null;
        }
    }
}
