/*
 * Hosts the lesson plan list as a child fragment and runs a multi-level catalogue picker that
 * filters it. The host hands over a title view and an arrow view through bindFilterViews, and
 * clicking either one opens the picker. A selection passes the chosen catalogue id to the list
 * through setCatalogueId, which reloads it. The catalogue tree is requested once the views are
 * bound. Until it arrives the picker opens with a null root, and a null tree hides the filter
 * views.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.ToastUtils;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.bean.TeachCata;
import com.talverio.android.electroniclesson.net.ElecRemote;
import com.xz.android.net.ResponseData;

import java.lang.ref.WeakReference;

import wang.relish.widget.multilevelpicker.MultiLevelPickerWindow;

public class ElecLessCenterFragment extends BaseFragment {

  /**
   * Null until bindViews adds the list, and it stays null if the activity was gone or finishing at
   * that point. Every caller checks it first.
   */
  @Nullable private ElecPlanListFragment planListFragment;
  @Nullable private MultiLevelPickerWindow<TeachCata> pickerWindow;
  /**
   * Catalogue tree from the last successful load, with an extra first child whose id is 0. It is
   * used to restore the picker and as the fallback title.
   */
  @Nullable private TeachCata rootCatalog;

  /**
   * Held weakly and null until bindFilterViews runs, so each use checks both the reference and the
   * view it points to.
   */
  private WeakReference<TextView> titleView;
  private WeakReference<ImageView> arrowView;

  /**
   * The arguments bundle is empty; the list starts at catalogue id 0 by its own default.
   */
  @NonNull
  public static ElecLessCenterFragment newInstance() {
    Bundle args = new Bundle();
    ElecLessCenterFragment fragment = new ElecLessCenterFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_elec_less_center;
  }

  @Override
  public void bindViews(View view) {
    super.bindViews(view);

    FragmentActivity activity = getActivity();
    // Returning here leaves planListFragment null, which refresh and the picker callbacks already
    // handle.
    if (activity == null || activity.isFinishing()) {
      return;
    }

    // The list lives in this fragment's own layout, so it is a child fragment: it is found in
    // R.id.fragment of this view and goes away and comes back with this tab.
    FragmentManager manager = getChildFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();

    planListFragment = ElecPlanListFragment.newInstance();
    // replace removes whatever is already in R.id.fragment, so binding the view again swaps in a
    // fresh list instead of stacking a second one.
    transaction.replace(R.id.fragment, planListFragment, "").commit();
  }

  @Override
  public void afterBindViews(View view) {
    super.afterBindViews(view);
    requestCatalogs();
  }

  /**
   * Whether the title or the arrow was clicked, the picker is toggled against the title view; the
   * clicked view only supplies the context.
   */
  private void showPicker(View anchor) {
    Context context = anchor.getContext();
    if (context == null) {
      return;
    }

    // Created once and reused, so the picker keeps its state between openings. The select
    // listener, by contrast, is replaced on every call.
    if (pickerWindow == null) {
      pickerWindow = new MultiLevelPickerWindow<>(context);
    }

    pickerWindow.setOnSelectListener(new MultiLevelPickerWindow.OnSelectListener() {
      @Override
      public void onSelected(int depth, Object value) {
        // Values are cast to TeachCata, the type this picker is declared with.
        TeachCata catalogue = (TeachCata) value;
        showMissingCatalogue(depth, catalogue);
      }

      @Override
      public void onSelectionChanged(int depth, Object value) {
        TeachCata catalogue = (TeachCata) value;
        applySelection(depth, catalogue);
      }

      void showMissingCatalogue(int depth, @Nullable TeachCata teachCata) {
        ToastUtils.show("您选择的目录不存在, 请重新筛选");
      }

      void applySelection(int depth, @Nullable TeachCata teachCata) {
        // Picking the prepended entry sends id 0, which is the list's starting catalogue id, and
        // setCatalogueId then reloads the list.
        if (planListFragment != null && teachCata != null) {
          planListFragment.setCatalogueId(teachCata.getTeachCatalogueId());
        }

        if (titleView == null || titleView.get() == null) {
          return;
        }

        // The arrow goes back to its down image, the same image onDismiss sets.
        if (arrowView != null && arrowView.get() != null) {
          arrowView.get().setImageResource(R.drawable.ic_job_filter_down_p);
        }

        // A null selection falls back to the root's name, which is also the name the prepended
        // entry carries.
        TeachCata item = teachCata == null ? rootCatalog : teachCata;
        titleView.get().setText(item.getName());
      }

      @Override
      public void onShow() {
        // If the title reference is gone, the arrow is left alone even when it is still alive;
        // onDismiss below follows the same rule.
        if (titleView == null || titleView.get() == null) {
          return;
        }

        if (arrowView == null || arrowView.get() == null) {
          return;
        }

        arrowView.get().setImageResource(R.drawable.ic_job_filter_up_p);
      }

      @Override
      public void onDismiss() {
        if (titleView == null || titleView.get() == null) {
          return;
        }

        if (arrowView == null || arrowView.get() == null) {
          return;
        }

        arrowView.get().setImageResource(R.drawable.ic_job_filter_down_p);
      }
    });

    // Restored from rootCatalog on every opening. rootCatalog is still null if the catalogues have
    // not loaded yet.
    pickerWindow.restoreSelection(rootCatalog);
    if (titleView != null && titleView.get() != null) {
      pickerWindow.toggle(titleView.get());
    }
  }

  /**
   * The response goes to onCatalogsLoaded, with dt cast to TeachCata.
   */
  private void requestCatalogs() {
    ElecLessCenterFragment current = this;
    ElecRemote.listTeachCatalogues(getActivity(), (data, dt) -> {
      current.onCatalogsLoaded(data, (TeachCata) dt);
    });
  }

  private void onCatalogsLoaded(@NonNull ResponseData data, @Nullable TeachCata catalogue) {
    // A failed request leaves the filter views as they were and leaves rootCatalog unchanged.
    if (!data.isSuccess()) {
      return;
    }

    // A null tree hides the filter views. The arrow is hidden only while the title reference is
    // still alive.
    if (catalogue == null) {
      if (titleView != null && titleView.get() != null) {
        titleView.get().setVisibility(View.GONE);
        if (arrowView != null && arrowView.get() != null) {
          arrowView.get().setVisibility(View.GONE);
        }
      }
      return;
    }

    // Prepends an entry built from the root's own name and activity count, with id 0. For example,
    // a root "Math" with children [A, B] ends up with children [Math (id 0), A, B].
    TeachCata item = TeachCata.all(catalogue.getName(), catalogue.gettPActivityCount());
    item.setTeachCatalogueId(0L);
    catalogue.getChildren().add(0, item);

    // Assigned only after the entry has been added, so the picker never sees the tree without it.
    this.rootCatalog = catalogue;
    if (titleView != null && titleView.get() != null) {
      titleView.get().setVisibility(View.VISIBLE);
      if (arrowView != null && arrowView.get() != null) {
        arrowView.get().setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Reloads the plan list from its first page. A non-null catalogue also switches the list to
   * that catalogue; null keeps the current one. Does nothing before the list has been added.
   */
  public void refresh(@Nullable TeachCata catalogue) {
    if (planListFragment == null) {
      return;
    }
    if (catalogue != null) {
      planListFragment.setCatalogueId(catalogue.getTeachCatalogueId());
    } else {
      planListFragment.autoRefresh();
    }
  }

  /**
   * Wires the host's views to open the picker and resets the title text. titleView is used without
   * a check and must be non-null; arrowView may be null.
   */
  public void bindFilterViews(TextView titleView, ImageView arrowView) {
    this.titleView = new WeakReference<>(titleView);
    this.arrowView = new WeakReference<>(arrowView);

    this.titleView.get().setText("教案筛选");
    ElecLessCenterFragment fragment = this;
    this.titleView.get().setOnClickListener((View v) -> {
      fragment.showPicker(v);
    });

    if (this.arrowView != null && this.arrowView.get() != null) {
      this.arrowView.get().setOnClickListener((View v) -> {
        fragment.showPicker(v);
      });
    }
  }
}
