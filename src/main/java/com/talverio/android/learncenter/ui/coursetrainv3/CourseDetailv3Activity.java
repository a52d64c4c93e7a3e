/*
 * Shows one course's detail screen: a collapsing header with cover, name and progress, over two
 * pager tabs holding a catalog fragment and a CourseDescFragment. initView builds the bars and
 * tabs, and initData reads the course id. Each onResume reloads the course. A successful response
 * fans out through bindCourse to the header and both fragments. An app bar offset listener fades
 * the toolbar in as the header collapses.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.BanSeekBar;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.MyCourse;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailv3Activity extends BaseActivity {

    @BindView(R2.id.pinbar)
    Toolbar pinbar;
    @BindView(R2.id.appbar)
    AppBarLayout appbar;
    @BindView(R2.id.iv_course_bg)
    ImageView iv_course_bg;
    @BindView(R2.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R2.id.tv_course_info)
    TextView tv_course_info;
    @BindView(R2.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;
    @BindView(R2.id.banseekbar)
    BanSeekBar banseekbar;
    protected ImmersionBar immersionBar;

    /**
     * Parallel to titles: index i is a page in one list and its tab label in the other, so both
     * must be appended together.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    private List<String> titles  = new ArrayList<>(3);
    private NewTrainPhasev3Fragment trainPhaseFragment;
    private CourseDescFragment descFragment;
    /**
     * Stays false until the first onResume, so only the first load shows a progress indicator.
     */
    private boolean hasResumed;
    private long courseId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detailv3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.fitsSystemWindows(false)
                .statusBarDarkFont(true,0.2f)
                .statusBarColor(R.color.transparent)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        setTitleText("");
        setNavigationIconRes(R.drawable.image_back_white);
        int height = ImmersionBar.getStatusBarHeight(getHostActivity());
        // grow the toolbar, pinned bar and app bar by the status bar height
        if (height > 0) {
            // These casts expect the toolbar inside a LinearLayout and pinbar inside a
            // FrameLayout. Any other parent throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getToolbar().getLayoutParams();
            params.height += height;
            getToolbar().setLayoutParams(params);
            getToolbar().setMinimumHeight(params.height);
            // Half the extra height becomes top padding. For example, a 24 px status bar grows the
            // toolbar by 24 and shifts its content down by 12.
            getToolbar().setPadding(0, height / 2, 0, 0);
            getTitleView().setPadding(0, height / 2, 0, 0);

            FrameLayout.LayoutParams mParmas = (FrameLayout.LayoutParams) pinbar.getLayoutParams();
            mParmas.height += height;
            pinbar.setLayoutParams(mParmas);

            ViewGroup.LayoutParams params2 = appbar.getLayoutParams();
            params2.height += height;
            appbar.setLayoutParams(params2);
        }
        appbar.addOnOffsetChangedListener(offsetListener);
        // The null checks keep the tab lists from gaining duplicates if initView runs again on
        // this instance.
        if(trainPhaseFragment == null){
            titles.add("目录");
            trainPhaseFragment = NewTrainPhasev3Fragment.newInstance();
            fragments.add(trainPhaseFragment);
        }
        if(descFragment == null){
            titles.add("简介");
            descFragment = CourseDescFragment.newInstance("");
            fragments.add(descFragment);
        }
        // Keeps both pages alive off screen, so neither fragment is torn down while bindCourse may
        // still call into it.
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
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void initData() {
        super.initData();
        // The id may come as a long extra or as a string extra. The string form is parsed only
        // when the long is absent or zero.
        courseId = getIntent().getLongExtra("id", 0);
        if(courseId == 0)
            courseId = Utility.parseLongOrZero(getIntent().getStringExtra("id"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCourse(!hasResumed, courseId);
        hasResumed = true;
    }

    private void bindCourse(MyCourse course) {
        tv_course_name.setText(course.getName());
        // Only the first image becomes the cover. The default drawable is the placeholder while
        // loading and the fallback when there are no images.
        if(course.getImages()!=null && !course.getImages().isEmpty()){
            ImageLoader.loadWithPlaceholder(getHostActivity(),course.getImages().get(0),iv_course_bg,R.drawable.image_default_train);
        }else{
            iv_course_bg.setImageResource(R.drawable.image_default_train);
        }
        int learned = course.getClassHourLearn();
        int total = course.getClassHourNumber();
        tv_course_info.setText(String.format("已学课时%d  |  总课时%d",learned,total));
        // Integer percentage: 3 learned of 12 gives 3*100/12 = 25. A total of zero throws
        // ArithmeticException, which the catch turns into 0.
        try {
            banseekbar.setProgress(learned*100/total);
        }catch (Exception e){
            banseekbar.setProgress(0);
        }
        if(trainPhaseFragment!=null){
            trainPhaseFragment.updateCatalogs(course.getLastEducationLessonId(),course.getCourseCatalogs());
        }
        if(descFragment!=null){
            descFragment.showCourseInfo(course.getCertificateId(),course.getSummary());
        }
    }

    private void loadCourse(boolean showProgress, long courseId) {
        // Zero means initData found no id, so no request is sent.
        if (courseId == 0) return;

        LCRemote.getCoursePersonInfo(getHostActivity(), showProgress, courseId,
                this::onCourseLoaded);
    }

    private void onCourseLoaded(ResponseData responseData, MyCourse data) {
        if (responseData.isSuccess()) {
            bindCourse(data);
        }
    }

    // fades the toolbar in and shows the course name once the header is half collapsed
    AppBarLayout.OnOffsetChangedListener offsetListener = (appBarLayout, verticalOffset) -> {
        int offsetIndex = Math.abs(verticalOffset);
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // verticalOffset runs from 0 (expanded) to minus the scroll range (collapsed). For
        // example, -150 of a 300 range gives 0.5 and alpha 127.
        float offsetHeight = offsetIndex * 1f / totalScrollRange;
        int alpha = (int) (255 * offsetHeight);
        // mutate keeps the alpha change from reaching other users of the same background drawable.
        getToolbar().getBackground().mutate().setAlpha(alpha);
        if(offsetIndex < totalScrollRange / 2){
            setTitleText("");
            setNavigationIconRes(R.drawable.image_back_white);
        }else {
            setTitleText("" + tv_course_name.getText());
            setNavigationIconRes(R.drawable.back);
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the status bar setup made in onCreate.
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
    }
}
