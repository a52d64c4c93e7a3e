package com.smart.android.faq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.android.faq.R;
import com.smart.android.utils.Utility;

/**
 * A yes/no feedback control for an answer: two radio buttons inside a group, plus a summary text
 * that replaces the group once a vote is made. While canClick is false, each tap on a button shows
 * a toast and unchecks that button, and the group listener returns early. With canClick true, the
 * first selection disables both buttons and calls the select listener with 1 or 0. The summary is
 * then shown through showHelp, which can also be called directly to show an earlier vote.
 */
public class FaqHelpView extends LinearLayout {
    private TextView finishView;
    private RadioGroup helpGroup;
    private RadioButton helpButton, unhelpButton;
    /**
     * Starts false, so votes are refused until setCanClick(true) is called.
     */
    private boolean canClick;

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public FaqHelpView(Context context) {
        super(context);
        initView(context);
    }

    public FaqHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FaqHelpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FaqHelpView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void initView(final Context context) {
        // The inflated layout is added to this view, which is itself a horizontal, centered row.
        this.setGravity(Gravity.CENTER);
        this.setOrientation(HORIZONTAL);

        View v = LayoutInflater.from(context).inflate(R.layout.faq_layout_hlepview, this, true);
        finishView = v.findViewById(R.id.tvfinish);
        helpGroup = v.findViewById(R.id.rg);
        helpButton = v.findViewById(R.id.rb_help);
        unhelpButton = v.findViewById(R.id.rb_unhelp);


        unhelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A refused tap shows a toast and unchecks the button, so the refused choice is
                // not left selected.
                if (!canClick) {
                    Toast.makeText(context, "不能对自己的回答进行该操作", Toast.LENGTH_SHORT).show();
                    unhelpButton.setChecked(false);
                }

            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!canClick) {
                    Toast.makeText(context, "不能对自己的回答进行该操作", Toast.LENGTH_SHORT).show();
                    helpButton.setChecked(false);
                }

            }
        });
        helpGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // The group listener also fires for refused taps, so it stops here before anything
                // is disabled or reported.
                if (!canClick) return;
                // Disabling every child lets only one vote be made per view.
                setChildrenDisabled(true);

                // With no listener set, the buttons are still disabled, but no vote is reported
                // and no summary is shown.
                if (selectListener != null) {
                    // For example, choosing rb_help gives 1, and choosing the other button gives
                    // 0.
                    int help = i == R.id.rb_help ? 1 : 0;
                    selectListener.onSelect(help);
                    showHelp(help);
                }

            }
        });


    }


    /**
     * Shows the summary of a vote (1: helpful, 0: not helpful) in place of the buttons.
     */
    public void showHelp(int help) {
        // The group is hidden and the summary shown, with the drawable and text for the vote. Any
        // value other than 1 uses the "not helpful" pair.
        finishView.setVisibility(VISIBLE);
        helpGroup.setVisibility(GONE);
        Utility.setDrawableText(getContext(), finishView, help == 1 ? R.drawable.image_help_on : R.drawable.image_uphelp_on,
                help == 1 ? "有帮助|我们会继续努力！" : "无帮助|我们会尽快改进,谢谢");
    }

    public void setChildrenDisabled(boolean disabled) {

        // Returns quietly if the group is missing.
        if (helpGroup == null) return;
        for (int i = 0; i < helpGroup.getChildCount(); i++) {
            View view = helpGroup.getChildAt(i);
            view.setEnabled(!disabled);

        }

    }

    public OnSelectHelpListener selectListener;

    public void setOnSelectHelpListener(OnSelectHelpListener listener) {
        selectListener = listener;
    }

    public interface OnSelectHelpListener {
        void onSelect(int help);//1: helpful, 0: not helpful
    }


}
