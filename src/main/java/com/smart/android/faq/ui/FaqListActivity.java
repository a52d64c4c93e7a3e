/*
 * Question list screen with two drop-down filters, category and status, above a FaqListFragment.
 * initView installs the fragment filtered by the waiting status. initData fetches categories and
 * puts the ALL entry first. Opening either popup dismisses the other. A selection updates its
 * label and arrow, and reloads the fragment with both current filters only if that filter's value
 * changed.
 */
package com.smart.android.faq.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.faq.R;
import com.smart.android.faq.R2;
import com.smart.android.faq.bean.CategoryBean;
import com.smart.android.faq.bean.StatusBean;
import com.smart.android.faq.net.FaqRemote;
import com.smart.android.faq.widget.singlechoose.ChoosePopupWindow;
import com.smart.android.ui.BaseActivity;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FaqListActivity extends BaseActivity {

    @BindView(R2.id.tv_classify)
    TextView tvClassify;
    @BindView(R2.id.iv_classify)
    ImageView ivClassify;
    @BindView(R2.id.tv_status)
    TextView tvStatus;
    @BindView(R2.id.iv_status)
    ImageView ivStatus;

    private ChoosePopupWindow<CategoryBean> classifyPopup;
    private ChoosePopupWindow<StatusBean> statusPopup;


    /**
     * Created in initView; both filter callbacks reload it through loadQuestions.
     */
    FaqListFragment listFragment;

    // 分类筛选
    private Long categoryId = null;
    /**
     * Empty until the category request returns; a popup opened before then shows no categories.
     */
    private List<CategoryBean> categories = new ArrayList<>();

    // 状态筛选
    private String statusCode = StatusBean.WAIT.getCode();
    /**
     * Starts at WAIT, matching the label and the fragment created in initView.
     */
    private List<StatusBean> statuses = StatusBean.generate();


    @Override
    protected int getLayoutId() {
        return R.layout.faq_activity_faq_list;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("问答服务");

        // The fragment's starting status must agree with the statusCode field, or the first status
        // change check compares against the wrong value.
        listFragment = FaqListFragment.newInstanceByKeyword(StatusBean.WAIT.getCode());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, listFragment).commit();

        tvClassify.setText(CategoryBean.ALL.text());
        tvStatus.setText(StatusBean.WAIT.text());
    }

    @Override
    public void initData() {
        // The callback hands the response and the category list to showCategories.
        FaqRemote.getCategoryList(this, 100, (data, categories) -> showCategories(data, categories));
    }

    private void showCategories(ResponseData data, List<CategoryBean> categories) {
        // A null list leaves the previous categories unchanged.
        if (categories == null) return;

        this.categories = categories;
        // ALL is inserted at index 0 of the received list itself, so it is always the first
        // choice.
        this.categories.add(0, CategoryBean.ALL);
        tvClassify.setText(CategoryBean.ALL.text());

        // Refreshes a popup that is already open or created; a popup created later gets the list
        // in chooseClassify.
        if (classifyPopup != null) classifyPopup.setItems(this.categories);
    }


    @OnClick({R2.id.tv_classify, R2.id.iv_classify})
    public void chooseClassify(View v) {

        //保证一次只能筛选一种
        if (statusPopup != null) statusPopup.dismiss();

        if (classifyPopup == null) classifyPopup = new ChoosePopupWindow<>(this);
        // The listener is set again on every open. It reads categoryId and statusCode at selection
        // time.
        classifyPopup.setOnSelectListener(new ChoosePopupWindow.OnSelectListener<CategoryBean>() {
            @Override
            public void onSelect(CategoryBean bean) {
                tvClassify.setText(bean.text());
                ivClassify.setImageResource(R.drawable.ic_job_filter_down_p);

                Long selectId = bean.getIssueCategoryId();
                // Objects.equals also handles null ids. Choosing the current category updates only
                // the label and arrow, with no reload.
                if (Objects.equals(categoryId, selectId)) return;
                categoryId = selectId;

                // Passes the current status too, so the two filters combine.
                listFragment.loadQuestions(statusCode,categoryId);
            }

            @Override
            public void onShow() {
                ivClassify.setImageResource(R.drawable.ic_job_filter_up_p);
            }

            @Override
            public void onDismiss() {
                ivClassify.setImageResource(R.drawable.ic_job_filter_down_p);
            }
        });
        classifyPopup.setItems(categories);
        classifyPopup.show(tvClassify);
    }

    @OnClick({R2.id.tv_status, R2.id.iv_status})
    public void chooseStatus(View v) {

        //保证一次只能筛选一种
        if (classifyPopup != null) classifyPopup.dismiss();

        if (statusPopup == null) statusPopup = new ChoosePopupWindow<>(this);
        // Set again on every open, like the category listener.
        statusPopup.setOnSelectListener(new ChoosePopupWindow.OnSelectListener<StatusBean>() {
            @Override
            public void onSelect(StatusBean bean) {
                tvStatus.setText(bean.text());
                ivStatus.setImageResource(R.drawable.ic_job_filter_down_p);

                String code = bean.getCode();
                // TextUtils.equals handles null codes. Picking the current status causes no
                // reload.
                if (TextUtils.equals(statusCode, code)) return;
                statusCode = code;

                listFragment.loadQuestions(statusCode, categoryId);
            }

            @Override
            public void onShow() {
                ivStatus.setImageResource(R.drawable.ic_job_filter_up_p);
            }

            @Override
            public void onDismiss() {
                ivStatus.setImageResource(R.drawable.ic_job_filter_down_p);
            }
        });
        // The status list is built once from StatusBean.generate and reused for every open.
        statusPopup.setItems(statuses);
        statusPopup.show(tvStatus);
    }

}
