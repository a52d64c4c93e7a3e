/*
 * A bottom-anchored action sheet: a list of text actions, with an optional title above and a
 * cancel button below. Builder.build copies its settings into the dialog's fields. onCreate
 * inflates the layout, looks up the views and pins the window to the bottom of the screen at full
 * width. onStart fills those views from the fields and builds an ItemActionAdapter over the items.
 * A tapped row passes its position to itemClickListener, and the bottom button goes to
 * cancelListener or dismisses the dialog.
 */
package com.smart.android.dialog;

import com.smart.android.widget.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

/**
 * 从底部弹出的操作列表对话框
 */
public class ActionSheetDialog extends Dialog {

	/**
	 * Builder.build sets these fields and onStart reads them, so they must hold their final values
	 * before the dialog is shown.
	 */
	private String title, cancelText, items[];
	private int  cancelTextColor, titleColor,itemTextColor;
	private TextView  titleView;
	private Button bottomButton;
	private ListView listView;
	private View divider;
	private OnClickListener cancelListener, itemClickListener;

	/**
	 * These constructors are package-private, so code outside this package gets a dialog through
	 * Builder.
	 */
	ActionSheetDialog(Context context) {
		this(context, R.style.CD_Dialog_BottomSheet);
	}

	ActionSheetDialog(Context context, int style) {
		super(context, style);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_layout_dialog_action_sheet);

		titleView = (TextView) findViewById(R.id.tv_title);
		divider = findViewById(R.id.line);
		listView = (ListView) findViewById(R.id.listView);
		bottomButton = (Button) findViewById(R.id.btn_bottom);

		// The window is pinned to the bottom of the screen at full width, and its height wraps the
		// sheet's content.
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.BOTTOM;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
		}
	}

	@SuppressLint("ResourceType")
	@Override
	protected void onStart() {
		super.onStart();

		// A null or empty title hides both the title and its divider, and setHasTitle below tells
		// the adapter whether a title sits above the first row.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		if (titleColor > 0) {
			titleView.setTextColor(titleColor);
		}

		// With no cancel text, the button falls back to "取消" ("Cancel").
		bottomButton.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
		if (cancelTextColor > 0) {
			bottomButton.setTextColor(ContextCompat.getColor(getContext(), cancelTextColor));
		}

		// With null items, no adapter is set. Row clicks are wired only when itemClickListener is
		// non-null.
		if (items != null) {
			ItemActionAdapter adapter = new ItemActionAdapter(getContext(), Arrays.asList(items));
			adapter.setHasTitle(!TextUtils.isEmpty(title));
			if (itemTextColor>0){
				// itemTextColor is treated as a color resource id and resolved here, so the
				// adapter's textColor holds a ready color value.
				adapter.textColor = ContextCompat.getColor(getContext(), itemTextColor);
			}
			listView.setAdapter(adapter);
			if (itemClickListener != null) {
				listView.setOnItemClickListener(this::onItemClick);
			}
		}

		bottomButton.setOnClickListener(this::onCancelClick);
	}

	/**
	 * The listener gets the row position as its which argument, and the dialog stays open unless
	 * the listener dismisses it.
	 */
	private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		itemClickListener.onClick(this, position);
	}

	/**
	 * When cancelListener is set, the dialog does not dismiss itself, and the listener receives
	 * DialogInterface.BUTTON_POSITIVE as which.
	 */
	private void onCancelClick(View v) {
		if (cancelListener != null) {
			cancelListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
		} else {
			dismiss();
		}
	}

	public static class Builder {
		private Context context;
		private String   title, cancelText, items[];
		private int cancelTextColor, titleColor,itemTextColor;
		private OnClickListener cancelListener, itemClickListener;

		private boolean cancelable, canceledOnTouchOutside;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setItems(String[] items) {
			this.items = items;
			return this;
		}

		public Builder setCancelListener(OnClickListener cancelListener) {
			this.cancelListener = cancelListener;
			return this;
		}

		public Builder setItemClickListener(OnClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
			return this;
		}

		/**
		 * build creates the dialog without showing it, and it applies the cancelable flags through
		 * the Dialog setters.
		 */
		public ActionSheetDialog build() {
			ActionSheetDialog dialog = new ActionSheetDialog(context);

			dialog.title = title;

			dialog.cancelText = cancelText;
			dialog.cancelTextColor = cancelTextColor;

			dialog.items = items;
			dialog.itemTextColor = itemTextColor;

			dialog.titleColor = this.titleColor;

			dialog.cancelListener = cancelListener;
			dialog.itemClickListener = itemClickListener;

			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

			return dialog;
		}
	}

	/**
	 * Stored as the row's tag, so a recycled row reuses its label without another findViewById.
	 */
	private static class Holder {
		TextView label;
	}

	/**
	 * Each row's background depends on its position, the item count and whether a title is
	 * present.
	 */
	private static class ItemActionAdapter extends BaseAdapter {
		private Context       context;
		private List<String>  items;
		private boolean hasTitle;
		private int textColor;

		@Override
		public Object getItem(int position) {
			return getItemText(position);
		}

		ItemActionAdapter(Context context, List<String> items) {
			this.context = context;
			this.items = items;
		}

		public void setHasTitle(boolean hasTitle) {
			this.hasTitle = hasTitle;
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		public String getItemText(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;

			if (convertView == null) {
				// Inflating with attachToRoot set to false leaves it to the ListView to add the
				// row.
				convertView = LayoutInflater.from(this.context).inflate(R.layout.cd_layout_item_dialog_action, parent, false);
				holder = new Holder();
				holder.label = (TextView) convertView.findViewById(R.id.tv_action);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Example: with three items and no title, rows 0, 1 and 2 get the top, middle and
			// bottom cell. With a title, row 0 gets the middle cell, because the title sits above
			// it.
			if (items.size() > 1) {
				if (position == 0 && !hasTitle) {
					holder.label.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_top_cell);
				} else if (position == items.size() - 1) {
					holder.label.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_bottom_cell);
				} else {
					holder.label.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_middle_cell);
				}
			} else {
				// A lone item under a title closes the sheet with the bottom cell. Without a
				// title, it takes the single cell.
				if (hasTitle) {
					holder.label.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_bottom_cell);
				} else {
					holder.label.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_single_cell);
				}
			}

			holder.label.setText(items.get(position));

			// A textColor of zero keeps the layout's own text color.
			if (textColor>0){
				holder.label.setTextColor(textColor);
			}

			return convertView;
		}
	}
}
