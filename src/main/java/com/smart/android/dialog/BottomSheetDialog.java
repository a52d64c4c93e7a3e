/*
 * A bottom-anchored, full-width dialog that puts a view supplied by the caller inside its root
 * layout. It reports its create, start and stop steps to an optional LifeCallback. onCreate runs
 * once for each instance, so the content view and the callback must be set before the first show.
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
import android.widget.LinearLayout;

public class BottomSheetDialog extends Dialog {
	private View          contentView;
	private LinearLayout  rootLayout;
	private LifeCallback  lifeCallback;

	public BottomSheetDialog(Context context) {
		this(context, R.style.CD_Dialog_BottomSheet);
	}

	BottomSheetDialog(Context context, int style) {
		super(context, style);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_layout_dialog_bottom_sheet);

		// The container that holds the sheet view; it is also passed to LifeCallback.onStart.
		rootLayout = (LinearLayout) findViewById(R.id.root);

		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.BOTTOM;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
		}

		if (contentView != null) {
			rootLayout.addView(contentView);
		}

		// The callback runs after the sheet view has been added, so it can look up views inside
		// it.
		if (lifeCallback != null) {
			lifeCallback.onCreate(this, savedInstanceState);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the dialog starts, and hands over the root layout so the callback can
		// refresh what it shows.
		if (lifeCallback!=null){
			lifeCallback.onStart(this, rootLayout);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (lifeCallback!=null){
			lifeCallback.onStop(this);
		}
	}

	/** The view shown in the sheet; set before the first show. */
	public void setSheetView(View contentView) {
		this.contentView = contentView;
	}

	public void setLifeCallback(LifeCallback lifeCallback) {
		this.lifeCallback = lifeCallback;
	}

	/**
	 * Hooks that run after the dialog's own create, start and stop steps.
	 */
	public interface LifeCallback {
		void onCreate(Dialog dialog, Bundle bundle);

		void onStart(Dialog dialog, View view);
		void onStop(Dialog dialog);
	}

	public static class Builder {
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}
	}
}
