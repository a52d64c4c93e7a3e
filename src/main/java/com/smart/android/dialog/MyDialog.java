/*
 * A confirm dialog with a title, a message and yes/no buttons, built on a custom layout. The
 * setters only store values and return this for chaining. onCreate then binds the views, fills
 * them and attaches the listeners in that order. Values set after the first show are not applied,
 * because those steps run only once.
 */
package com.smart.android.dialog;

import com.smart.android.widget.R;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MyDialog extends AlertDialog{

	private Button yesButton;
	private Button noButton;
	private TextView titleView;
	private TextView messageView;
	private String yesText,noText;
	private String message,title;
	private onYesOnclickListener yesListener;
	private onNoOnclickListener noListener;
	private boolean noButtonHidden,cancelOnTouchOutside;
	
	public interface onYesOnclickListener {
		void onYesClick();
	}
	public interface onNoOnclickListener {
		void onNoClick();
	}

	/**
	 * bindViews reads this flag once, during onCreate.
	 */
	public MyDialog setNoButtonHidden(boolean hidden){
		noButtonHidden=hidden;
		return this;
	}
	/**
	 * 设置否按钮的显示内容和监听
	 */
	public MyDialog setNoButton(String str,
								onNoOnclickListener listener) {
		// A null str keeps the earlier text, or the layout's default if none was set.
		if (str != null) {
			noText = str;
		}
		this.noListener = listener;
		return this;
	}
	/**
	 * 设置是按钮的显示内容和监听
	 */
	public MyDialog setYesButton(String str,
								 onYesOnclickListener listener) {
		if (str != null) {
			yesText = str;
		}
		yesListener = listener;
		return this;
	}

	public MyDialog(Context context) {
		super(context, R.style.CD_Dialog);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_dialog_my_dialog);

		setCanceledOnTouchOutside(cancelOnTouchOutside);

		// bindViews must run first, because fillViews and setListeners use the views it looks up.
		bindViews();
		fillViews();
		setListeners();
	}

	private void setListeners() {
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button dismisses the dialog before calling its listener, so a listener
				// never needs to close it.
				dismiss();
				if (yesListener != null) {
					yesListener.onYesClick();
				}
			}
		});

		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (noListener != null) {
					noListener.onNoClick();
				}
			}
		});

	}

	private void fillViews() {
		if (message != null) {
			messageView.setText(message);

		}
		if (yesText != null) {
			yesButton.setText(yesText);
		}
		if (noText != null) {
			noButton.setText(noText);
		}
		// The title view is only made visible when a non-empty title is set.
		if (!TextUtils.isEmpty(title)){
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
	}

	private void bindViews() {
		yesButton = (Button) findViewById(R.id.yes);
		noButton = (Button) findViewById(R.id.no);
		titleView = (TextView) findViewById(R.id.tvtitle);
		messageView = (TextView) findViewById(R.id.message);

		if (noButtonHidden){
			noButton.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置dialog显示的标题
	 */
	public MyDialog setTitleText(String title) {
		this.title=title;
		return this;
	}
	/**
	 * 设置dialog显示的内容
	 */
	public MyDialog setMessageText(String message) {
		this.message=message;
		return this;
	}
	/**
	 * 设置dialog是否可以被关闭
	 */
	public MyDialog setCancelableFlag(boolean cancelable) {
		// Unlike the other setters, this one takes effect at once, through Dialog.setCancelable.
		setCancelable(cancelable);
		return this;
	}
}
