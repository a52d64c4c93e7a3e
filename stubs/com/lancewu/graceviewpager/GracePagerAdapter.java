// Stand-in for GraceViewPager's GracePagerAdapter: a PagerAdapter over a list that makes one view per
// page and, on notifyDataSetChanged, binds the pages already shown again (with isRefresh true) to the
// item now at their position, instead of throwing them away.
package com.lancewu.graceviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GracePagerAdapter<T> extends PagerAdapter {

    private final List<T> items;
    private final Map<View, Integer> shownPages = new HashMap<>();

    public GracePagerAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    protected abstract View instantiateItemView(ViewGroup container, T item, int position);

    protected abstract void bindItemView(View itemView, T item, int position, boolean isRefresh);

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T item = items.get(position);
        View view = instantiateItemView(container, item, position);
        bindItemView(view, item, position, false);
        container.addView(view);
        shownPages.put(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        shownPages.remove(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        Integer position = shownPages.get(object);
        if (position == null || position >= items.size()) {
            return POSITION_NONE;
        }
        bindItemView((View) object, items.get(position), position, true);
        return position;
    }
}
