/*
 * Shows a drop-down popup as wide as the display that lists items by their text, highlights one
 * selected row and reports show, select and dismiss events to one listener. The constructor
 * inflates the layout, binds the RecyclerView and attaches the inner adapter, which reads the
 * popup's items list and selectedIndex directly. setItems swaps the list and refreshes the rows.
 * Tapping a row tells the listener, moves the highlight to that row and dismisses the popup, and
 * the dismissal then fires onDismiss.
 */
package com.smart.android.faq.widget.singlechoose;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.faq.R;

import java.util.ArrayList;
import java.util.List;

public class ChoosePopupWindow<T extends ChoosePopupWindow.Item> extends PopupWindow {
    @BindView(R.id.rv_options)
    RecyclerView rvOptions;
    private OptionAdapter adapter;
    private List<T> items = new ArrayList<>();
    private OnSelectListener listener;
    /**
     * Starts at 0, so the first row is highlighted before any tap. setItems does not reset it, so
     * an index past the end of a shorter new list matches no row and nothing is highlighted.
     */
    private int selectedIndex=0;
    public ChoosePopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.faq_window_single_choose, null);
        initView(view);
        // Every dismissal runs this callback, including the one after a selection and the one from
        // calling show again, so each reaches the listener's onDismiss.
        setOnDismissListener(this::handleDismiss);
        setContentView(view);
        // The width is the full display width in pixels, and the height wraps the list.
        setWidth(context.getResources().getDisplayMetrics().widthPixels);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        update();
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setAnimationStyle(R.style.popupAnimation);
    }

    private void handleDismiss(){
        if (listener != null) listener.onDismiss();
    }
    /**
     * Acts as a toggle: calling it while the popup is visible dismisses it instead, so onShow
     * fires only on the opening call. The popup drops below anchor, with Gravity.END aligning it
     * to the anchor's end side.
     */
    public void show(View anchor) {
        if (!isShowing()) {
            PopupWindowCompat.showAsDropDown(this, anchor, 0, 0, Gravity.END);
            if (listener != null) listener.onShow();
        } else {
            dismiss();
        }
    }

    private void initView(View view) {
        ButterKnife.bind(this, view);

        adapter = new OptionAdapter();
        rvOptions.setAdapter(adapter);
        rvOptions.setLayoutManager(new LinearLayoutManager(view.getContext()));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list appear on the next
     * refresh. A null list makes getItemCount throw.
     */
    public void setItems(List<T> items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }


    public interface OnSelectListener<T extends ChoosePopupWindow.Item> {
        void onShow();
        void onSelect(T selectItem);
        void onDismiss();
    }

    public interface Item {
        String text();
    }

    class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.VHolder> {

        @Override
        public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.faq_item_option, parent, false);
            return new VHolder(view);
        }

        @Override
        public void onBindViewHolder(VHolder holder, int position) {
            final T item = items.get(position);
            holder.tvItem.setText(item.text());
            // The row whose position equals selectedIndex gets the primary app color, and every
            // other row is black.
            holder.tvItem.setTextColor(androidx.core.content.ContextCompat.getColor(holder.tvItem.getContext(), selectedIndex==position?R.color.appColorPrimary: R.color.black));
            // The lambda captures this bind's item and position. notifyDataSetChanged rebinds
            // every row, so the captured values match the current list after a refresh.
            holder.itemView.setOnClickListener(view -> onItemClick(item, position, view));
        }

        private void onItemClick(T item, int position, View view) {
            // The listener hears of the choice before the highlight moves and the popup closes, so
            // during onSelect selectedIndex still holds the previous row.
            if (listener != null){
                listener.onSelect(item);
            }
            selectedIndex=position;
            notifyDataSetChanged();
            dismiss();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class VHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_item)
            TextView tvItem;

            VHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
 }
