/*
 * Shows the user's trains as a paged list that refreshes on each resume, and opens a train's
 * detail screen when a row is tapped. trains is the list handed to the adapter. setRefreshing
 * requests a page through LCRemote.listEducations. onDataLoaded then edits trains in place before
 * telling the adapter to redraw.
 */
package com.talverio.android.learncenter.ui.train;

import android.view.View;
import android.widget.AdapterView;

import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.learncenter.bean.NewTrain;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.v2.NewTrainDetailActivity;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class TrainListFragment extends BaseListFragment {

    private TrainListAdapter adapter;
    private List<NewTrain> trains;

    public static TrainListFragment newInstance() {
        TrainListFragment trainFragment = new TrainListFragment();
        return trainFragment;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
    }

    @Override
    protected void afterBindViews(View view) {
        super.afterBindViews(view);
        trains = new ArrayList<>();
        adapter = new TrainListAdapter(getContext(), trains);
        setAdapter2(adapter);
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes trains directly, the same list object that was given to the
                // adapter.
                NewTrain newTrain = trains.get(position);
                NewTrainDetailActivity.start(getContext(), newTrain.getEducationId());
            }
        });

    }

    @Override
    protected void onUserVisibleChanged(boolean visible) {

    }

    @Override
    public void onResume() {
        super.onResume();
        autoRefresh();
    }

    @Override
    protected void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
        // When updatePage returns false, no request is sent and the list stays as it is.
        if (!updatePage(refresh)) {
            return;
        }
        LCRemote.listEducations(getContext(), false, getPageInfo(), (data, list) -> onDataLoaded(refresh, data, list));
    }


    /**
     * A refresh replaces the list's contents and any other load appends to them; on failure the
     * list is kept. The empty tip shows whenever the list ends up empty, including after a failed
     * load.
     */
    private void onDataLoaded(boolean refresh, ResponseData data, List trains) {
        stopLoading();
        if (data.isSuccess()) {
            if (refresh) {
                this.trains.clear();
            }
            if (trains != null) {
                this.trains.addAll(trains);
            }
            adapter.notifyDataSetChanged();
        }
        if (this.trains.isEmpty()) {
            showEmptyTip();
        }
    }
}
