/*
 * Paged list of lesson plan activities for one catalogue id. setCatalogueId changes the id and
 * calls autoRefresh. setRefreshing fetches a page from ElecRemote, clearing the list on a refresh
 * and appending otherwise. Tapping a row opens its detail screen unless the item is locked.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.utils.ToastUtils;
import com.talverio.android.electroniclesson.bean.ElecPlanActBean;
import com.talverio.android.electroniclesson.net.ElecRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class ElecPlanListFragment extends BaseListFragment {

  private ElecPlanAdapter adapter;

  /**
   * Backing list given to the adapter. Each change to it is followed by notifyDataSetChanged.
   */
  private List<ElecPlanActBean> items;
  /**
   * Stays 0 until setCatalogueId is called; the picker's prepended catalogue entry also carries 0.
   */
  private long catalogueId = 0L;

  @NonNull
  public static ElecPlanListFragment newInstance() {
    Bundle args = new Bundle();
    ElecPlanListFragment fragment = new ElecPlanListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void bindViews(View view) {
    super.bindViews(view);

    items = new ArrayList<>();
    getListView2().setAdapter(adapter = new ElecPlanAdapter(getActivity(), items));
    getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into items.
        ElecPlanActBean bean = items.get(position);
        if (bean.isLock()) {
          ToastUtils.show("请先购买教案");
          return;
        }
        // The detail screen receives the activity id as "id", the H5 address as "uri" and the name
        // as "str".
        Intent intent = new Intent(ElecPlanListFragment.this.getActivity(), TeachingPlanActDetailsActivity.class);
        intent.putExtra("id", bean.gettPActivityId());
        intent.putExtra("uri", bean.getH5());
        intent.putExtra("str", bean.getName());
        startActivity(intent);
      }
    });
  }

  public void setCatalogueId(long catalogueId) {
    this.catalogueId = catalogueId;
    autoRefresh();
  }

  @Override
  protected void setRefreshing(boolean refresh) {
    super.setRefreshing(refresh);
    // When updatePage returns false, no request is made and loading stops at once.
    if (!updatePage(refresh)) {
      stopLoading();
      return;
    }

    ElecRemote.listPlanActivities(getActivity(), catalogueId, getPageInfo(), new INetCallBack() {
      @Override
      public void onFinish(@NonNull ResponseData data, Object dt) {
        onPlansLoaded(data, (List<ElecPlanActBean>) dt);
      }

      void onPlansLoaded(@NonNull ResponseData data, @Nullable List<ElecPlanActBean> plans) {
        // Loading stops before the success check, so a failed response also ends it.
        stopLoading();
        if (data.isSuccess()) {
          // A refresh replaces the list and a later page appends to it. For example, 10 items plus
          // a page of 10 gives 20, while a refresh leaves only the new 10.
          if (refresh) {
            items.clear();
          }
          if (plans != null) {
            items.addAll(plans);
          }
          adapter.notifyDataSetChanged();
        }
        // This check also runs after a failure. A failed first load shows the empty tip, while a
        // failure after earlier pages keeps those items.
        if (items.isEmpty()) {
          ElecPlanListFragment.this.showEmptyTip();
        }
      }
    });
  }
}
