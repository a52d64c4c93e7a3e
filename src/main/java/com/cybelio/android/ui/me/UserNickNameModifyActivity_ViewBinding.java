/*
 * Binds the activity's name field to the R.id.tv_nickname view, failing if that view is missing or
 * is not an EditTextWithClear. unbind() nulls the field and may run only once; a second call
 * throws IllegalStateException because target is already cleared.
 */
package com.cybelio.android.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybelio.android.R;
import com.smart.android.widget.EditTextWithClear;

public class UserNickNameModifyActivity_ViewBinding implements Unbinder {
  private UserNickNameModifyActivity target;

  public UserNickNameModifyActivity_ViewBinding(UserNickNameModifyActivity target, View source) {
    this.target = target;

    target.editTextWithClear = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'editTextWithClear'", EditTextWithClear.class);
  }

  @Override
  public void unbind() {
    UserNickNameModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextWithClear = null;
  }
}
