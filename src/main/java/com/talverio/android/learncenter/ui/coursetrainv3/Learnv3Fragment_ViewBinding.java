/*
 * Connects a Learnv3Fragment's view fields and click handlers to the views under a root view, and
 * disconnects them again. The constructor looks up eight required views by id and casts each one
 * to the type its field expects. It then finds three more views and gives each a debounced click
 * listener, and all three call target.ongo with the clicked view. The order of calls matters:
 * unbind may run only once after construction, because a second call throws, and after it the
 * fragment's bound fields are null.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.R;

/**
 * Keeps the bound fragment and the three clickable views so that unbind can clear the fields and
 * detach the listeners.
 */
public class Learnv3Fragment_ViewBinding implements Unbinder {
	private Learnv3Fragment target;

	private View tvcourseallView;
	private View tvtestallView;
	private View tvmyallView;

	public Learnv3Fragment_ViewBinding(final Learnv3Fragment target, View source) {
		this.target = target;

		View view;
		target.llmy = Utils.findRequiredViewAsType(source, R.id.llmy, "field 'llmy'", RelativeLayout.class);
		target.llall = Utils.findRequiredViewAsType(source, R.id.llall, "field 'llall'", RelativeLayout.class);
		target.lltest = Utils.findRequiredViewAsType(source, R.id.lltest, "field 'lltest'", RelativeLayout.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshView.class);
		target.rv_my = Utils.findRequiredViewAsType(source, R.id.rv_my, "field 'rv_my'", RecyclerView.class);
		target.rv_course = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rv_course'", RecyclerView.class);
		target.rv_test = Utils.findRequiredViewAsType(source, R.id.rv_test, "field 'rv_test'", RecyclerView.class);
		target.tv_empty_data = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tv_empty_data'", TextView.class);
		// Each of the three listeners calls the same ongo method, so ongo can only tell which view
		// was clicked by the View argument it receives.
		view = Utils.findRequiredView(source, R.id.tvmyall, "method 'ongo'");
		tvmyallView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.ongo(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tvcourseall, "method 'ongo'");
		tvcourseallView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.ongo(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tvtestall, "method 'ongo'");
		tvtestallView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.ongo(v);
			}
		});
	}

	@Override
	public void unbind() {
		Learnv3Fragment target = this.target;
		// The target doubles as a "still bound" flag: it is set to null on the first unbind, so a
		// repeated call fails here before any field is touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.llmy = null;
		target.llall = null;
		target.lltest = null;
		target.refreshLayout = null;
		target.rv_my = null;
		target.rv_course = null;
		target.rv_test = null;
		target.tv_empty_data = null;

		// The listeners are removed explicitly because each anonymous listener holds the final
		// target, and leaving them on views that outlive the fragment would keep the fragment
		// reachable.
		tvmyallView.setOnClickListener(null);
		tvmyallView = null;
		tvcourseallView.setOnClickListener(null);
		tvcourseallView = null;
		tvtestallView.setOnClickListener(null);
		tvtestallView = null;
	}
}
