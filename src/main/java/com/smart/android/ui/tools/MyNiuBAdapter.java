/*
 * Deprecated generic ListView adapter over a caller-supplied list that reuses rows through a view
 * holder stored in each row's tag. Subclasses supply the row layout and create the holder, whose
 * constructor binds its fields with ButterKnife. getView then passes each position and item to the
 * holder's bindData.
 */
package com.smart.android.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.List;

@Deprecated
public abstract class MyNiuBAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;
    private List<T> items;
    public Context context;

    public MyNiuBAdapter(Context context, List<T> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The list is held as given, not copied, so later changes to it show up after
        // notifyDataSetChanged.
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder<T> viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder made for it when it was inflated, so this cast
            // relies on every row coming from createViewHolder.
            viewHolder = (MyViewHolder<T>) convertView.getTag();
        }

        viewHolder.bindData(position, getItem(position));
        return convertView;
    }

    public abstract int getLayoutId();

    public abstract MyViewHolder<T> createViewHolder(View convertView);

    public static abstract class MyViewHolder<T> {

        public MyViewHolder(View convertView) {
            // Binding happens once per inflated row, in the holder constructor; bindData then only
            // fills values.
            ButterKnife.bind(this, convertView);
        }

        public abstract void bindData(int position, T item);
    }
}
