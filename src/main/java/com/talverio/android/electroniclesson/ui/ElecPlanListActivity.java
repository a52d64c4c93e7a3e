/*
 * Shows a lesson plan list titled with the plan passed in the serializable "obj" extra, and
 * finishes at once when that extra is absent. The list is ElecPlanListFragment, placed in
 * R.id.fragment with its default catalogue id of 0. The plan itself is used only for the title.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Intent;
import android.os.Bundle;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.bean.ElecTeachPlanBean;

@Deprecated
public class ElecPlanListActivity extends BaseActivity {
  @Override
  protected int getLayoutId() {
    return R.layout.activity_elec_plan_list;
  }

  @Override
  public void initView() {
    super.initView();

    initToolbar();

    Intent intent = getIntent();
    Bundle arguments = intent.getExtras();
    ElecTeachPlanBean plan = arguments == null ? null : (ElecTeachPlanBean) arguments.getSerializable("obj");
    if (null == plan) {
      finish();
      return;
    }
    setTitleText(plan.getName());

    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragment, ElecPlanListFragment.newInstance(), "")
        .commit();
  }
}
