/*
 * Hosts SearchElecActFragment, passing the "id" extra (0 when absent) as the activity id and
 * placing the fragment in the R.id.fragment container.
 */
package com.talverio.android.electroniclesson.ui;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.electroniclesson.R;

public class SearchElecActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_elec;
    }

    @Override
    public void initView() {
        super.initView();
        SearchElecActFragment fragment=SearchElecActFragment.newInstance(getIntent().getLongExtra("id",0));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment,fragment,"").commit();
    }
}
