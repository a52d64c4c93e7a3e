/*
 * Shows the user's courses in a paged RecyclerView on a white background. bindViews sets up the
 * layout manager and padding, and gives the adapter the same list that the load callback later
 * fills. Each refresh asks LCRemote for one page: a load from the start clears the list first, and
 * a later page is appended.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.MyCourse;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.coursetrainv3.adapter.MyCourseItemv3Adapter;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class MyCourseListv3Fragment extends BaseRecyclerListFragment {
	private MyCourseItemv3Adapter adapter;
	private List<MyCourse> courses;

	public static Fragment newInstance() {
		return new MyCourseListv3Fragment();
	}

	@Override
	protected void bindViews(View container) {
		super.bindViews(container);
		courses = new ArrayList<>();
		adapter = new MyCourseItemv3Adapter(getActivity(), courses);
		getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
		getRecyclerView().setAdapter(adapter);
		getRecyclerView().setBackgroundColor(getResources().getColor(R.color.white));
		// Adds 15dp of horizontal padding, converted to pixels for the RecyclerView's own screen
		// density.
		int padding = DisplayUtil.dp2px(getRecyclerView().getContext(), 15);
		getRecyclerView().setPadding(padding, 0, padding, 0);
	}

	@Override
	protected void setRefreshing(boolean fromStart) {
		super.setRefreshing(fromStart);
		// No request is sent when updatePage returns false for this refresh.
		if (!updatePage(fromStart)) return;
		LCRemote.listMyCourses(getActivity(), getPageInfo(), (data, ls) -> onCoursesLoaded(fromStart, data, ls));
	}

	private void onCoursesLoaded(boolean fromStart, ResponseData data, List<MyCourse> ls) {
		// Loading stops before the result is checked, so failed requests end the loading state
		// too.
		stopLoading();
		if (data.isSuccess()) {
			if (fromStart) {
				courses.clear();
			}
			if (ls != null)
				courses.addAll(ls);
			adapter.notifyDataSetChanged();
		}
		// The empty view also appears after a failed first load, because nothing has been added
		// yet.
		if (courses == null || courses.isEmpty()) {
			showRecyclerEmpty();
		}
	}

}
