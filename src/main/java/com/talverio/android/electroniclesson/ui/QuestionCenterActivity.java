/*
 * Question center for one lesson plan activity, whose id comes from the "id" extra. A row of
 * single-select category tags sits above QuestionCenterListFragment, and picking a tag hands its
 * category to the list. The toolbar's next button and the search layout each open another screen
 * with the same id. Tags are fetched in initData, and the fetch callback uses tagAdapter and tags,
 * which setupTagAdapter creates during initView.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.bean.IssueCategoryBean;
import com.talverio.android.electroniclesson.net.ElecRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class QuestionCenterActivity extends BaseActivity {

  private LQRAdapterForRecyclerView<IssueCategoryBean> tagAdapter;
  @BindView(R.id.rv_tags) LQRRecyclerView rv_tags;

  /**
   * Shared with tagAdapter as its data. It is changed in place, and each change is followed by
   * notifyDataSetChangedWrapper.
   */
  ArrayList<IssueCategoryBean> tags;
  private QuestionCenterListFragment listFragment;
  /**
   * 0 when the extra is missing, and then the ask button does nothing.
   */
  private long activityId;
  @Override
  protected int getLayoutId() {
    return R.layout.activity_question_center;
  }

  @Override
  public void initView() {
    super.initView();

    initToolbar();
    setNextEnabled(true);
    setNextVisible(true);
    setNextText("提问");
    setNextClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener reads activityId at click time, so assigning it further down in initView is
        // enough.
        if (activityId==0){
          return;
        }
        Intent intent = new Intent(QuestionCenterActivity.this.getHostActivity(), SubmitIssueActivity.class);
        intent.putExtra("id", activityId);
        startActivity(intent);
      }
    });

    Intent intent = getIntent();
    activityId = intent.getLongExtra("id", 0);
    setupTagAdapter();
    // The list fragment receives the id when it is created.
    listFragment = QuestionCenterListFragment.newInstance(activityId);

    getSupportFragmentManager().beginTransaction().replace(R.id.fragment, listFragment, "").commit();

  }

  private void setupTagAdapter() {
    tags = new ArrayList<>();
    // The adapter and its click listener are created only once. rv_tags must already be bound by
    // this point.
    if (tagAdapter == null) {
      tagAdapter = new LQRAdapterForRecyclerView<IssueCategoryBean>(getHostActivity(), tags, R.layout.elec_item_tag) {
        @Override
        public void convert(LQRViewHolderForRecyclerView helper, IssueCategoryBean item, int position) {

          TextView tvTag = (TextView) helper.getView(R.id.tv_tag);
          tvTag.setText(item.getName());
          Resources resources = QuestionCenterActivity.this.getResources();
          // Both branches set the text color and the background, so a tag's look follows only its
          // checked flag.
          if (item.isChecked()) {
            tvTag.setTextColor(resources.getColor(R.color.color_33));
            tvTag.setBackground(resources.getDrawable(R.drawable.bg_gray_elec_tag));
          } else {
            tvTag.setTextColor(resources.getColor(R.color.color_99));
            tvTag.setBackgroundColor(resources.getColor(R.color.transparent));
          }
        }
      };
      rv_tags.setAdapter(tagAdapter);
      tagAdapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {

          IssueCategoryBean category = tags.get(position);
          // Clicking the tag that is already checked does nothing, so the list is not handed the
          // same category again.
          if (category.isChecked()) {
            return;
          }

          // All flags are cleared before the clicked tag is checked, so exactly one tag ends up
          // checked.
          for (IssueCategoryBean bean : tags) {
            bean.setChecked(false);
          }
          category.setChecked(true);

          tagAdapter.notifyDataSetChangedWrapper();
          if (listFragment != null) {
            listFragment.setCategory(category);
          }
        }
      });
    }
  }

  @Override
  public void initData() {
    super.initData();
    loadTags();
  }

  private void loadTags() {

    ElecRemote.listIssueCategories(getHostActivity(), new INetCallBack() {
      @Override
      public void onFinish(@NonNull ResponseData data, Object dt) {
        onTagsLoaded(data, (List<IssueCategoryBean>) dt);
      }

      void onTagsLoaded(@NonNull ResponseData data, @Nullable List<IssueCategoryBean> items) {
        // A failed request leaves the current tags untouched.
        if (data.isSuccess()) {
          QuestionCenterActivity.this.tags.clear();
          // A null list leaves only the prepended tag.
          if (items != null) {
            QuestionCenterActivity.this.tags.addAll(items);
          }

          // A "相关" tag carrying this page's activityId is prepended and checked, making it the
          // initial selection.
          IssueCategoryBean category = new IssueCategoryBean();
          category.setName("相关");
          category.settPActivityId(activityId);

          category.setChecked(true);

          // For example, categories [A, B] from the server become [相关 (checked), A, B], with A and
          // B keeping the flags they arrived with.
          QuestionCenterActivity.this.tags.add(0, category);
          QuestionCenterActivity.this.tagAdapter.notifyDataSetChangedWrapper();
        }
      }
    });
  }

  @OnClick(R.id.llsearch)
  public void onmclick(View view) {
    // The search screen receives the same activity id.
    Intent intent = new Intent(getHostActivity(), SearchElecActivity.class);
    intent.putExtra("id", activityId);
    startActivity(intent);
  }
}
