/*
 * The whole view tree is built in code in the constructor: a title, a scroll area 160dp high for
 * the content, the upgrade button and the skip link. Callers fill it afterwards through
 * setContent, setSkipVisible and the styling setters. The two listeners are kept in fields and
 * only read when a click happens, so they can be set at any time before the user taps. Each
 * listener setter returns the dialog so the calls can be chained.
 */
package com.galterel.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The "new version" dialog: the version text, an upgrade-now button and, unless the upgrade is
 * forced, a skip link. It can't be cancelled by back or outside taps; skip closes it, upgrade-now
 * leaves it open (the download shows its own progress, and without network the user stays asked).
 */
public class UpgradeDialog extends Dialog {

    private final TextView contentView;
    private final Button upgradeButton;
    private final TextView skipView;
    private OnUpgradeNowClickListener upgradeNowClickListener;
    private UpgradeManager.OnUpgradeSkipClickListener skipClickListener;

    public UpgradeDialog(Context context) {
        super(context);
        // This has to come before setContentView further down; Android refuses to request a window
        // feature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // 20dp of padding around the root; half of it (10dp) spaces the content text and the skip
        // link.
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(context);
        titleView.setText("发现新版本");
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        scrollView.addView(contentView);
        // The fixed height keeps the buttons on screen: longer version text scrolls inside this
        // area instead of pushing the upgrade button and skip link down.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 160)));

        upgradeButton = new Button(context);
        upgradeButton.setText("立即升级");
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the dialog simply stays open.
                if (upgradeNowClickListener != null) {
                    upgradeNowClickListener.onUpgradeNowClick(v);
                }
            }
        });
        root.addView(upgradeButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        skipView = new TextView(context);
        skipView.setText("跳过此版本");
        skipView.setTextColor(Color.parseColor("#999999"));
        skipView.setGravity(Gravity.CENTER);
        skipView.setPadding(0, pad / 2, 0, 0);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, so skip closes it even when no skip listener has been
                // set.
                dismiss();
                if (skipClickListener != null) {
                    skipClickListener.onUpgradeSkipClick(v);
                }
            }
        });
        root.addView(skipView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs at the first show, after the constructor. The transparent window
        // background leaves only the root's white background visible.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static int dp(Context context, int value) {
        // The result is truncated to whole pixels. For example, 20dp at density 1.5 is 30 px, and
        // 160dp at density 2.0 is 320 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public UpgradeDialog setOnUpgradeNowClickListener(OnUpgradeNowClickListener listener) {
        this.upgradeNowClickListener = listener;
        return this;
    }

    public UpgradeDialog setOnSkipClickListener(UpgradeManager.OnUpgradeSkipClickListener listener) {
        this.skipClickListener = listener;
        return this;
    }

    /**
     * Background drawable of the upgrade button.
     */
    public void setButtonBackground(int drawableRes) {
        // Only a positive resource id is applied; 0 leaves the button's default background.
        if (drawableRes > 0) {
            upgradeButton.setBackgroundResource(drawableRes);
        }
    }

    /**
     * Text colour (a colour resource) of the upgrade button; 0 keeps the default.
     */
    public void setButtonTextColor(int colorRes) {
        if (colorRes > 0) {
            // The colour resource is resolved through the dialog's context at the time of the
            // call.
            upgradeButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setSkipVisible(boolean visible) {
        // GONE also removes the link's space, so for a forced upgrade the button becomes the last
        // row of the dialog.
        skipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface OnUpgradeNowClickListener {
        void onUpgradeNowClick(View v);
    }
}
