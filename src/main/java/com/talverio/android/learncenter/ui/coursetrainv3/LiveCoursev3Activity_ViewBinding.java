/*
 * Connects LiveCoursev3Activity's views to its fields and sends debounced clicks on the go button
 * to onmclick. The constructor resolves six required views by id, and unbind clears them and
 * detaches the listener. unbind may run only once, because a second call throws.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class LiveCoursev3Activity_ViewBinding implements Unbinder {
	private LiveCoursev3Activity target;

	private View btngoView;

	public LiveCoursev3Activity_ViewBinding(LiveCoursev3Activity target, View source) {
		this.target = target;

		View view;
		// The go button is found once and used both for the field and for the click handler, so
		// its description names the field and the method together.
		view = Utils.findRequiredView(source, R.id.btngo, "field 'btngo' and method 'onmclick'");
		target.btngo = Utils.castView(view, R.id.btngo, "field 'btngo'", Button.class);
		btngoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onmclick(v);
			}
		});
		target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
		target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", TextView.class);
		target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
		target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
		target.llfile = Utils.findRequiredViewAsType(source, R.id.llfile, "field 'llfile'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		LiveCoursev3Activity target = this.target;
		// A null target means unbind already ran, so clearing twice is refused.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btngo = null;
		target.tvname = null;
		target.tvtime = null;
		target.tvcontent = null;
		target.listview = null;
		target.llfile = null;

		// The listener captures the activity, so it is removed to let the activity be collected.
		btngoView.setOnClickListener(null);
		btngoView = null;
	}
}
