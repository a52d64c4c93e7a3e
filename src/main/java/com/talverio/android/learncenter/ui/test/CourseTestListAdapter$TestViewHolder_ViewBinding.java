/*
 * Wires the four views of a test-list card into a TestViewHolder's fields by id and clears them
 * again on unbind. The constructor fills every field before the holder is used, and unbind can run
 * only once.
 */
package com.talverio.android.learncenter.ui.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseTestListAdapter$TestViewHolder_ViewBinding implements Unbinder {

    private CourseTestListAdapter.TestViewHolder target;

    public CourseTestListAdapter$TestViewHolder_ViewBinding(CourseTestListAdapter.TestViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the item layout has no view with this id or the view is
        // not of the requested class.
        target.testBg = Utils.findRequiredViewAsType(source, R.id.image_test_bg, "field 'testBg'", ImageView.class);
        target.testName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'testName'", TextView.class);
        target.testTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'testTime'", TextView.class);
        target.fighting = Utils.findRequiredViewAsType(source, R.id.tv_fighting, "field 'fighting'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseTestListAdapter.TestViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding is single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.testBg = null;
        target.testName = null;
        target.testTime = null;
        target.fighting = null;
    }
}
