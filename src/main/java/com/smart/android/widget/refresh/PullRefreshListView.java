/*
 * A PullRefreshView that wraps a ListView inflated from its own layout and forwards adapter and
 * item-click setup to it.
 */
package com.smart.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.smart.android.widget.R;

public class PullRefreshListView extends PullRefreshView {

    private ListView listView;

    public PullRefreshListView(Context context) {
        // This constructor inflates nothing, so listView stays null, getListView() returns null
        // and both setters do nothing.
        super(context);
    }

    public PullRefreshListView(Context context,
                               AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_layout_pull_refresh_listview, this);
        listView = findViewById(R.id.view_listview);
    }

    public ListView getListView() {
        return listView;
    }

    private boolean hasListView() {
        return null != listView;
    }

    public void setAdapter(ListAdapter adapter) {
        if (hasListView()) {
            listView.setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (hasListView()) {
            listView.setOnItemClickListener(listener);
        }
    }

}
