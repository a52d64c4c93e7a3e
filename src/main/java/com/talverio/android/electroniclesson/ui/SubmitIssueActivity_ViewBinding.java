/*
 * Connects SubmitIssueActivity to its layout. The constructor assigns the content field, the image
 * grid and the tag layout, failing if any view is missing or of the wrong type. unbind clears all
 * three fields and throws if called a second time, because the target reference is dropped on the
 * first call.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.electroniclesson.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SubmitIssueActivity_ViewBinding implements Unbinder {
  private SubmitIssueActivity target;

  public SubmitIssueActivity_ViewBinding(SubmitIssueActivity target, View source) {
    this.target = target;

    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.rv_pics = Utils.findRequiredViewAsType(source, R.id.rv_pics, "field 'rv_pics'", RecyclerView.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    SubmitIssueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_content = null;
    target.rv_pics = null;
    target.mTagFlowLayout = null;
  }
}
