/*
 * Shows one course's detail page: a header with image, title and synopsis, plus a learned-lessons
 * count and progress bar in training mode, above tabs for the lesson outline, an optional
 * practical list and a web description. initData reads the course id and an optional Train from
 * the Intent. onResume fetches the course through LCRemote every time the screen resumes. On the
 * first success, onCourseLoaded fills the header and builds the tabs; later successes refresh the
 * header and pass the new course to the outline fragment. Training mode means a Train with a
 * nonzero id was passed in.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.WebFragment;
import com.smart.android.widget.BanSeekBar;
import com.smart.android.widget.ExpandableTextView;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Course;
import com.talverio.android.learncenter.bean.CourseSubItem;
import com.talverio.android.learncenter.bean.Train;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CourseDetailActivity extends BaseActivity {

    @BindView(R.id.appbarlayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.image_bg)
    ImageView mImageBg;
    @BindView(R.id.course_name)
    TextView mCourseName;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.rl_course)
    ViewPager mViewPager;
    @BindView(R.id.course_info)
    TextView mCourseInfo;
    @BindView(R.id.banseekbar)
    BanSeekBar banSeekBar;
    private CourseChapterFragment chapterFragment;
    private Fragment descriptionFragment;
    @BindView(R.id.expand_text_view)
    ExpandableTextView expand_text_view;

    private PracticalListFragment practicalFragment;

    /**
     * The pager adapter reads fragments and titles by the same index, so entries must be added to
     * both lists in matching order.
     */
    private List<Fragment> fragments = new ArrayList<>(3);

    private List<String> titles = new ArrayList<>(3);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("课程详情");
    }

    public void collapseAppBar() {
        if (mAppBarLayout != null)
            mAppBarLayout.setExpanded(false);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        courseId = intent.getLongExtra("id", 0);
        // A missing or zero id ends the activity before train or trainId are read.
        if (courseId == 0) {
            finish();
            return;
        }
        train = (Train) intent.getSerializableExtra("obj");
        if (train != null) {
            trainId = train.getTrainId();
        }

        // Without a training id, the learned count and the progress bar are hidden.
        if (trainId == 0) {
            mCourseInfo.setVisibility(View.GONE);
            banSeekBar.setVisibility(View.GONE);
        }
    }

    private long courseId;
    private long trainId;
    private Train train;

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first load shows the loading indicator; later resumes refresh the data without
        // it.
        boolean refresh = !loaded;
        loadCourse(refresh, courseId);
        loaded = true;
    }

    private boolean loaded;

    private void loadCourse(boolean showLoading, long id) {
        // 0 is sent as the staff id when no Train was passed in.
        LCRemote.getCourseInfo(getHostActivity(), showLoading, train != null ? train.getTrainStaffId() : 0, id, this::onCourseLoaded);
    }


    private Course course;

    private void onCourseLoaded(ResponseData data, Course course) {
        // A failed response or a null course leaves the screen unchanged.
        if (data.isSuccess()) {
            if (course == null)
                return;
            this.course = course;
            ImageLoader.loadWithPlaceholder(getHostActivity(), course.getImage(), mImageBg, R.drawable.image_default_train);
            mCourseName.setText(course.getCourseTitle());

            //课程简介 需要展开/关闭
            if (TextUtils.isEmpty(this.course.getSynopsis())) {
                expand_text_view.setVisibility(View.GONE);
            } else {
                expand_text_view.setText(this.course.getSynopsis());
            }

            //标记学习的
            int countLearnedLessons = countLearnedLessons(course.getSections());
            mCourseInfo.setText(String.format(Locale.getDefault(), "已学课时 %d | 总课时 %d", countLearnedLessons, course.getLessonCount()));
            try {
                banSeekBar.setProgress((int) (countLearnedLessons * 100.0 / course.getLessonCount()));
            } catch (Exception e) {
                banSeekBar.setProgress(0);
            }


            // The first success creates the outline tab; later successes only hand it the new
            // course, so the tab is never added twice.
            if (chapterFragment == null) {
                chapterFragment = CourseChapterFragment.newInstance(this.course, trainId, train != null ? train.getTrainStaffId() : 0);
                if (train != null) {
                    chapterFragment.setPlayAll(train.getVideoStudyStatus() == 1);
                }
                fragments.add(chapterFragment);
                titles.add("课程表");
            } else {
                chapterFragment.updateCourse(course);
            }
            // The practical tab needs a training id, which means train is non-null here, and it is
            // added at most once.
            if (this.course.isPractical() && this.trainId > 0 && practicalFragment == null) {
                titles.add("实操辅导");
                fragments.add(practicalFragment =
                        PracticalListFragment.newInstance(this.course, train.getTrainStaffId()));
            }
            // descriptionFragment is still null on the first success, so the description title is
            // added and the pager is built only then; setupViewPager adds the matching fragment
            // last.
            if (descriptionFragment == null) {
                titles.add("课程介绍");
                setupViewPager();
            }

            // Any examId above 0 raises this dialog on every successful load, including each
            // resume.
            if (this.course.getExamId() > 0) {
                new AlertDialog.Builder(getHostActivity())
                        .setMessage("您有未完成的考试，无法开始其他学习")
                        .setPositiveButton("继续考试", this::openExamTest).setNegativeButton("取消", null).show();
            }
        }
    }

    private void openExamTest(DialogInterface dialog, int which) {
        Intent intent = new Intent(getHostActivity(), TestInfoActivity.class);
        TestInfoActivity.TestParam param;
        // Passes 100 in training mode and 102 otherwise, and the param is sent under the obj
        // extra.
        param = new TestInfoActivity.TestParam(course.getExamId(), trainId, course.getLessonId(), trainId > 0 ? 100 : 102);
        intent.putExtra("obj", param);
        startActivity(intent);
    }

    private void setupViewPager() {
        if (descriptionFragment == null) {
            descriptionFragment = WebFragment.newInstance(course.getDescriptionUrl());
            fragments.add(descriptionFragment);
        }
        // Keeping as many offscreen pages as there are tabs keeps every tab's fragment alive while
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Tab labels come from getPageTitle, so titles must have an entry for every fragment.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 递归统计已学课时数
     */
    private int countLearnedLessons(List<CourseSubItem> group) {
        if (group == null) return 0;
        int count = 0;
        for (CourseSubItem child : group) {
            // An item with children is only a container and is never counted itself. A leaf counts
            // only when its type is 101 and isLearned is 1, so a section holding two learned
            // leaves of types 101 and 100 adds 1.
            if (child.getChildren() != null && child.getChildren().size() > 0) {
                count += countLearnedLessons(child.getChildren());
            } else {
                if (child.getType() == 101) {
                    if (child.getIsLearned() == 1)
                        ++count;
                }
            }
        }
        return count;
    }

}
