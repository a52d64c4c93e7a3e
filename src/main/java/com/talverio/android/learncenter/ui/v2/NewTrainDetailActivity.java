/*
 * Shows one training's detail: cover image, name, lessons learned against the total with a
 * progress bar, and tabs for its plan and description. The id comes from the intent, and the
 * training is fetched on every resume. Each successful response updates the header and either
 * builds the plan fragment or refreshes it. The description fragment and the ViewPager are set up
 * once, on the first success, so the fragments and titles lists keep the same length and order.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.BanSeekBar;
import com.smart.android.widget.ExpandableTextView;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.NewTrain;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewTrainDetailActivity extends BaseActivity {
    @BindView(R2.id.image_course_image)
    ImageView mImageBg;
    @BindView(R2.id.tv_course_name)
    TextView mCourseName;
    @BindView(R2.id.tv_course_info)
    TextView mCourseInfo;
    @BindView(R2.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;
    @BindView(R2.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R2.id.banseekbar)
    BanSeekBar banSeekBar;
    @BindView(R2.id.expand_text_view)
    ExpandableTextView expand_text_view;
    /**
     * False until the first onResume, so showDialog is true only for the first load.
     */
    private boolean started;
    private NewTrain train;
    private List<Fragment> fragments = new ArrayList<>(3);
    private List<String> titles = new ArrayList<>(3);
    private NewTrainPhaseFragment phaseFragment;
    private DescFragment descFragment;
    /**
     * A value of 0 means there is no usable id: the activity finishes and loadTrain does nothing.
     */
    private long trainId;

    /**
     * Puts the id as a long extra; initData also accepts it as a string.
     */
    public static void start(Context context, long trainId) {
        Intent starter = new Intent(context, NewTrainDetailActivity.class);
        starter.putExtra("id", trainId);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        train = null;
        if (null != fragments) {
            fragments.clear();
        }
        if (null != titles) {
            titles.clear();
        }
        phaseFragment = null;
        descFragment = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lc_activity_new_train_detail;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("培训详情");
    }

    public void collapseAppBar() {
        if (mAppBarLayout != null) {
            mAppBarLayout.setExpanded(false);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The string form is tried first; when it yields 0, the long extra written by start() is
        // read instead.
        trainId = Utility.parseLongOrZero(getIntent().getStringExtra("id"));
        if (trainId == 0L) {
            trainId = getIntent().getLongExtra("id", 0);
        }

        if (trainId == 0) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, including the first; started is set right after, so only
        // that first call passes true.
        loadTrain(!started, trainId);
        started = true;
    }

    private void loadTrain(boolean showDialog, long trainId) {
        if (trainId == 0) {
            return;
        }
        LCRemote.getEducationInfo(getHostActivity(), showDialog, trainId, new INetCallBack<NewTrain>() {
            @Override
            public void onFinish(ResponseData responseData, NewTrain obj) {
                handleTrain(responseData, obj);
            }

            public void handleTrain(ResponseData responseData, NewTrain newTrain) {
                if (responseData.isSuccess()) {
                    // A success without a body leaves the screen as it was.
                    if (newTrain == null) {
                        return;
                    }
                    train = newTrain;
                    ImageLoader.loadWithPlaceholder(getHostActivity(), newTrain.getTrainImage(),
                            mImageBg, R.drawable.image_default_train);

                    mCourseName.setText(train.getName());

                    int learnLessonNumber = train.getLearnLessonNumber();
                    int lessonNumber = train.getLessonNumber();
                    mCourseInfo.setText(String.format(Locale.getDefault(), "已学课时 %d | 总课时 %d", learnLessonNumber, lessonNumber));
                    try {
                        // Percentage of lessons learned, computed in double and truncated; 3 of 8
                        // gives 37.
                        banSeekBar.setProgress((int) (learnLessonNumber * 100.0 / lessonNumber));
                    } catch (Exception e) {
                        banSeekBar.setProgress(0);
                    }
                    // The plan fragment is built once, with the plan id passed from the previous
                    // screen; later loads hand it the new training through refresh.
                    if (phaseFragment == null) {
                        //获取从上一界面传递过来的计划id
                        String str = getIntent().getStringExtra("educationSubPhaseId");
                        phaseFragment = NewTrainPhaseFragment.newInstance(train, Utility.parseLongOrZero(str));
                        fragments.add(phaseFragment);
                        titles.add("计划");
                    } else {
                        phaseFragment.refresh(train);
                    }

                    // Runs only on the first success, since setupViewPager sets descFragment.
                    // Adding "简介" here keeps titles in step with fragments, whose second entry
                    // setupViewPager adds.
                    if (descFragment == null) {
                        titles.add("简介");
                        setupViewPager();
                    }
                }
            }
        });

    }

    private void setupViewPager() {
        if (descFragment == null) {
            // Built from the description of the first loaded training only; later loads do not
            // update it.
            descFragment = DescFragment.newInstance(train.getDescription());
            fragments.add(descFragment);
        }
        // By now the list holds the plan and description fragments, so both pages stay alive and
        // neither is torn down while swiping.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are read at the same position as fragments, which relies on both lists
                // having the same order and size.
                return titles.get(position);
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
