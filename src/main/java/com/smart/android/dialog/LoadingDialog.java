/*
 * A centered dialog, sized to its content, that shows a loading or success layout and cannot be
 * dismissed by touching outside it.
 */
package com.smart.android.dialog;

import com.smart.android.widget.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class LoadingDialog extends Dialog {
	
	private Builder builder;

	/**
	 * Loading View Style;
	 */
	public enum Style {
		Loading, Success
	}

	public static class Builder {
		private Style style;
		private int layoutResId;
		private View view;

	}

	public LoadingDialog(Context context) {
		super(context, R.style.CD_Dialog_Loading);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Content precedence: a positive layoutResId first, then a supplied view, then the success
		// layout for Style.Success. Anything else, including a null builder, gets the default
		// loading layout.
		if (builder != null) {
			if (builder.layoutResId > 0) {
				setContentView(builder.layoutResId);
			} else if (builder.view != null) {
				setContentView(builder.view);
			} else if (builder.style == Style.Success) {
				setContentView(R.layout.cd_dialog_loading_str);
			} else {
				setContentView(R.layout.cd_dialog_loading);
			}
		} else {
			setContentView(R.layout.cd_dialog_loading);
		}

		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
			window.setGravity(Gravity.CENTER);
		}

		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
