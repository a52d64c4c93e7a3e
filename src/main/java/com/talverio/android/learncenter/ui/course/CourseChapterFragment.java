/*
 * Shows a course's sections as a three-level expandable list and routes a tapped lesson through
 * server calls to the screen that opens it. Top-level items become cells at start; with a training
 * id, the branch holding the last-learned item, or else the first type 101 item, is pre-expanded
 * and then scrolled into view. Row clicks insert or remove child cells, while operate clicks start
 * a chain: deletion check, last-lesson report, material fetch, learning record, then a player, web
 * page, test or detail screen. setPlayAll switches that last step to callback-driven opening, and
 * updateCourse refreshes learning state without rebuilding the cells.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.android.dialog.LoadingDialog;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Course;
import com.talverio.android.learncenter.bean.CourseSubItem;
import com.talverio.android.learncenter.bean.LessonResource;
import com.talverio.android.learncenter.event.Event;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.PlayerLandscapeActivity;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 废弃。
 */
@Deprecated
public class CourseChapterFragment extends BaseFragment {

    @BindView(R.id.expanded_list_view)
    RecyclerView expandListView;

    @BindView(R.id.tv_empty_data)
    View empty;

    /**
     * The tree being shown; updateCourse edits its items in place and never replaces it.
     */
    private Course course;

    /**
     * Created in afterBindViews; updateCourse dereferences it, so that method must not run before
     * the views are bound.
     */
    protected CourseChapterSessionLessonAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Both come from the arguments. A trainId above zero turns on pre-expansion, scrolling to the
     * last lesson, learning records and test mode 100 instead of 102.
     */
    private long trainId, trainStaffId;
    /**
     * Created lazily by requestSectionDetail and reused for every later open.
     */
    private LoadingDialog loadingDialog;

    // 一键播放标记
    private boolean playAll;
    private boolean autoPlayNext;


    /**
     * Flat row model in display order. Types 0 and 2 are top-level items (2 when the item type is
     * 101), 1 and 3 are second-level (3 for type 101), and 4 is third-level; the collapse code
     * uses these codes to find where a branch ends.
     */
    private List<CourseChapterSessionLessonAdapter.Cell> cells;


    /**
     * bindViews reads these keys back, so the fragment must be built here; without setArguments,
     * getArguments returns null.
     */
    public static CourseChapterFragment newInstance(Course course, long trainId, long trainStaffId){
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", course);
        bundle.putLong("trainId", trainId);
        bundle.putLong("trainStaffId", trainStaffId);

        CourseChapterFragment chapterFragment = new CourseChapterFragment();
        chapterFragment.setArguments(bundle);
        return chapterFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_chapter;
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        course = (Course) getArguments().getSerializable("obj");
        trainId = getArguments().getLong("trainId");
        trainStaffId = getArguments().getLong("trainStaffId");
    }


    @Override
    protected void afterBindViews(View rootView) {
        super.afterBindViews(rootView);

        layoutManager = new LinearLayoutManager(getActivity());
        expandListView.setLayoutManager(layoutManager);

        // 初始化Cell
        cells = new ArrayList<>();
        // At this point only top-level items are cells, so each cell's index matches its item's
        // index in course.getSections(); expandToLastLearned depends on that.
        for (CourseSubItem chapterSubItem : course.getSections()) {
            cells.add(new CourseChapterSessionLessonAdapter.Cell(chapterSubItem, chapterSubItem.getType() == 101 ? 2 : 0));
        }
        // 如果有最近学习，则展开
        if (trainId > 0) {
            expandToLastLearned();
        }

        // 设置适配器
        adapter = new CourseChapterSessionLessonAdapter(cells);
        adapter.setTrainId(trainId);
        if (course.getLastLearnLessonId() != null){
            adapter.setSelectedSectionId(course.getLastLearnLessonId());
        }
        expandListView.setAdapter(adapter);
        if (trainId > 0) {
            // The delay lets the list lay out first, because scrollToLastLearned measures its
            // on-screen position.
            expandListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToLastLearned();
                }
            }, 100);
        }
        if (cells.isEmpty()){
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
        // 点击事件
        adapter.setOnItemClickListener(new CourseChapterSessionLessonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean expand, final CourseChapterSessionLessonAdapter.Cell cell) {
                List<CourseSubItem> children = cell.getItem().getChildren();

                // A true expand expands the row: its children are inserted directly after it, at
                // position+1 onward. A false expand collapses it. Cells of type 2 and 3 have no
                // case, so clicking them does nothing.
                if (expand) {
                    // Example: expanding a type 0 cell at 2 with three children puts them at 3, 4
                    // and 5 as type 3 where the child's type is 101, else as type 1. A type 1
                    // cell's children all become type 4.
                    switch (cell.getType()) {
                        case 0:
                            for (int i = 0; i < children.size(); i++) {
                                CourseSubItem item = children.get(i);
                                int type = item.getType() == 101 ? 3 : 1;
                                cells.add(position + i + 1, new CourseChapterSessionLessonAdapter.Cell(item, type));
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        case 1:
                            for (int i = 0; i < children.size(); i++) {
                                CourseSubItem item = children.get(i);
                                cells.add(position + i + 1, new CourseChapterSessionLessonAdapter.Cell(item, 4));
                            }
                            adapter.notifyDataSetChanged();
                            break;
                    }
                } else {
                    switch (cell.getType()) {
                        case 0:
                            // 一级目录，点击收起
                            List<CourseChapterSessionLessonAdapter.Cell> chapterChildren = new ArrayList<>();
                            // Scans forward to the next top-level cell. Example: [A(0), s(1),
                            // l(4), l(4), t(3), B(0)] with A at 0 collects s, both l rows and t,
                            // then stops at B.
                            for (int i = position + 1; i < cells.size(); i++) {
                                CourseChapterSessionLessonAdapter.Cell child = cells.get(i);
                                if (child.getType() == 0
                                        || child.getType() == 2) {
                                    break;
                                }
                                chapterChildren.add(child);
                            }
                            // The branch is collected first and removed afterwards, so indexes
                            // stay valid during the scan.
                            cells.removeAll(chapterChildren);
                            adapter.notifyDataSetChanged();
                            break;
                        case 1:
                            // 二级目录，点击收起
                            List<CourseChapterSessionLessonAdapter.Cell> sessionChildren = new ArrayList<>();
                            // Stops at any cell that is not type 4, so only this item's own
                            // third-level rows are taken. Example: s(1) at 1 followed by l(4),
                            // l(4), t(3) collects the two l rows.
                            for (int i = position + 1; i < cells.size(); i++) {
                                CourseChapterSessionLessonAdapter.Cell child = cells.get(i);
                                if (child.getType() == 1
                                        || child.getType() == 3
                                        || child.getType() == 2
                                        || child.getType() == 0) {
                                    break;
                                }
                                sessionChildren.add(child);
                            }
                            cells.removeAll(sessionChildren);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });

        // Operate clicks, unlike row clicks, start the open-lesson chain.
        adapter.setOnOperateClickListener(item -> {
            requestSectionDetail(item);
        });
    }

    /**
     * Shows the loading dialog and calls LCRemote.isLessonDeleted with the section id. A
     * successful response continues in enterSection; any other response hides the dialog and
     * stops. On success the dialog stays up until openSection or onResourceLoaded hides it.
     */
    private void requestSectionDetail(CourseSubItem item) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            // Neither an outside tap nor the back key can close it, so the user waits for the
            // callbacks.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
        LCRemote.isLessonDeleted(getActivity(), item.getSectionId(), new INetCallBack() {
            @Override
            public void onFinish(ResponseData responseData, Object o) {
                if (responseData.isSuccess()){
                    enterSection(item);
                } else {
                    hideLoading();
                }
            }
        });
    }

    /**
     * 开始学习某个课目
     *
     * @param item     课目
     */
    private void openSection(CourseSubItem item){
        // Types 107 and 105 need no material, so the dialog is hidden at once. Every other type
        // fetches the material first, and onResourceLoaded hides the dialog.
        if (item.getLessonType() == 107) {
            // 实物 与 一键播放
            hideLoading();
            // Both branches pass a null resource; the 107 cases downstream read only fields of
            // item.
            if (playAll) {
                openResourceWithCallback(item, null);
            } else {
                recordProgressThenOpen(trainId, item, null);
            }
        } else if (item.getLessonType() == 105) {
            // 测验
            hideLoading();
            Intent intent = new Intent(getActivity(), TestInfoActivity.class);
            // Tests bypass recordProgressThenOpen, so no learnLesson call is made on this path.
            TestInfoActivity.TestParam param = new TestInfoActivity.TestParam(item.getDataId(),
                    trainId,
                    item.getSectionId(),
                    trainId > 0 ? 100 : 102,
                    trainStaffId);
            intent.putExtra("obj", param);
            startActivity(intent);
        } else {
            // 视频 和 文本
            LCRemote.getMaterialInfo(getActivity(), item.getDataId(), (responseData, lessonResource) -> {
                onResourceLoaded(item, responseData, lessonResource);
            });
        }
    }

    /**
     * Hides the dialog whatever the outcome. A failed response shows nothing, and a null resource
     * on success shows a toast. With playAll, type 100 still takes the recording route; other
     * types go to openResourceWithCallback, where only 101 has a case.
     */
    private void onResourceLoaded(CourseSubItem item,ResponseData responseData, LessonResource lessonResource){
        hideLoading();
        if (responseData.isSuccess()) {
            if (lessonResource == null) {
                showToast("访问的资源不存在或已被删除");
                return;
            }
            if (playAll && item.getLessonType() != 100) {
                // 一键播放且只会播放课目视频，其余均为普通资源
                openResourceWithCallback(item,lessonResource);
            } else {
                recordProgressThenOpen(trainId, item, lessonResource);
            }
        }
    }

    private void hideLoading() {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * 进入课目
     * @param item 课目
     */
    private void enterSection(CourseSubItem item){
        // openSection runs on any response, success or not, so a failed report does not block
        // opening.
        if (trainId > 0) {
            LCRemote.learnLastTrainLesson(getContext(), trainStaffId, item.getSectionId(), new INetCallBack() {
                @Override
                public void onFinish(ResponseData responseData, Object result) {
                    openSection(item);
                }
            });
        } else {
            openSection(item);
        }
    }

    /**
     * 寻找某个课目所属的索引
     *
     * @param course    课程
     * @param sectionId 课目主键
     * @return 长度为3的索引数组，依次为一、二、三级的位置，未找到的层级为-1
     */
    private int[] findSectionPosition(Course course, long sectionId) {
        // Example: the target as the first lesson of the second session of the second section
        // gives {1, 1, 0}. A top-level match gives {i, -1, -1}, and no match leaves {-1, -1, -1}.
        int[] indices = {-1, -1, -1};
        List<CourseSubItem> sections = course.getSections();
        if (sections == null) {
            return indices;
        }
        int chapterSize = sections.size();
        for (int i = 0; i < chapterSize; i++) {
            CourseSubItem chapterItem = sections.get(i);
            // A top-level match is tested before its children, and the break reaches the final
            // return with only index 0 set.
            if (chapterItem.getSectionId() == sectionId) {
                indices[0] = i;
                break;
            }
            List<CourseSubItem> sessions = chapterItem.getChildren();
            if (sessions == null) {
                continue;
            }
            int sessionSize = sessions.size();
            for (int j = 0; j < sessionSize; j++) {
                CourseSubItem session = sessions.get(j);
                if (session.getSectionId() == sectionId) {
                    indices[0] = i;
                    indices[1] = j;
                    return indices;
                }
                List<CourseSubItem> lessons = session.getChildren();
                if (lessons == null) {
                    continue;
                }
                int lessonSize = lessons.size();
                for (int k = 0; k < lessonSize; k++) {
                    if (lessons.get(k).getSectionId() == sectionId) {
                        indices[0] = i;
                        indices[1] = j;
                        indices[2] = k;
                        return indices;
                    }
                }
            }
        }
        return indices;
    }

    /**
     * 查找第一个视频课目
     *
     * @return 第一个视频课目，没有则返回 null
     */
    private CourseSubItem findFirstVideoItem() {
        // Tests each item before its children, in display order, so it returns the first type 101
        // item met when walking down the fully expanded list.
        for (CourseSubItem chapter : course.getSections()) {
            if (chapter.getType() == 101) {
                return chapter;
            }
            if (chapter.getChildren() == null) {
                continue;
            }
            for (CourseSubItem session : chapter.getChildren()) {
                if (session.getType() == 101) {
                    return session;
                }
                if (session.getChildren() == null) {
                    continue;
                }
                for (CourseSubItem lesson : session.getChildren()) {
                    if (lesson.getType() == 101) {
                        return lesson;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 滚动到最近学习的课目
     */
    private void scrollToLastLearned(){
        // 滚动到最近学习
        Long objId = course.getLastLearnLessonId();
        if (objId == null || objId == 0){
            return;
        }
        // The search runs over cells, not the course tree, so the target must already be a row;
        // expandToLastLearned inserted its branch earlier. Only the first matching cell is used.
        for (int i=0; i< cells.size(); i++){
            CourseChapterSessionLessonAdapter.Cell cell = cells.get(i);
            if (objId == cell.getItem().getSectionId() ) {
                // 如果在当前界面位置下部
                int[] locations = new int[2];
                // The break below runs whether or not the scroll succeeded.
                try {
                    expandListView.getLocationOnScreen(locations);
                    // Rows are taken as 40 dp tall. Example: screen height 1920, list top at 600,
                    // density 3 gives a row of 120 px (120.5 truncated), so (1920-600)/120 = 11
                    // rows fit. Index 11 or above collapses the app bar and scrolls to i.
                    if (i >= (DisplayUtil.getScreenHeight(getActivity()) - locations[1])/((int)(getResources().getDisplayMetrics().density * 40.0F + 0.5))){
                        CourseDetailActivity activity = (CourseDetailActivity) getActivity();
                        if (activity != null) {
                            activity.collapseAppBar();
                        }
                        expandListView.smoothScrollToPosition(i);
                    }
                } catch (Exception e) {
                   // 未展示到界面，不能获取到位置信息，忽略
                }
                break;
            }
        }
    }

    /**
     * 自动展开最近学习
     */
    private void expandToLastLearned() {
        // 判断是否有“最近学习”
        Long lastLearnLessonId = course.getLastLearnLessonId();
        if (lastLearnLessonId == null || lastLearnLessonId == 0) {
            // 如果没有最近学习，则展开第一个视频
            CourseSubItem videoItem = findFirstVideoItem();
            // If no such item exists, lastLearnLessonId stays null or 0 and nothing is expanded.
            if (videoItem != null) {
                lastLearnLessonId = videoItem.getSectionId();
            }
        }
        // 展开最近学习
        if (lastLearnLessonId != null && lastLearnLessonId > 0) {
            int[] position = findSectionPosition(course, lastLearnLessonId);
            // cells still holds only the top-level rows here, so position[0] indexes the same item
            // in cells and in course.getSections(). After any insertion this would mark the wrong
            // row.
            if (position[0] >= 0) {
                CourseSubItem chapter = course.getSections().get(position[0]);
                cells.get(position[0]).setExpanded(true);
                // 添加子目录第二层
                List<CourseSubItem> sessions = chapter.getChildren();
                if (sessions == null) {
                    return;
                }
                // pos is the next insertion index and advances with every insert, so lessons land
                // under their session and later sessions follow those lessons. Example: target {1,
                // 0, 2} with two sessions of three lessons puts session 0 at 2, its lessons at 3
                // to 5 and session 1 at 6.
                int pos = position[0] + 1;
                for (int i = 0; i < sessions.size(); i++) {
                    CourseSubItem session = sessions.get(i);
                    int type = (session.getType() == 101) ? 3 : 1;
                    // The third argument marks only the session that holds the target as expanded,
                    // matching the lessons inserted under it.
                    cells.add(pos, new CourseChapterSessionLessonAdapter.Cell(session, type, position[1] >= 0 && position[1] == i));
                    pos++;
                    if (position[1] >= 0 && position[1] == i) {
                        // 添加子目录第三层
                        List<CourseSubItem> sessionChildren = session.getChildren();
                        for (int j = 0; sessionChildren != null && j < sessionChildren.size(); j++) {
                            cells.add(pos, new CourseChapterSessionLessonAdapter.Cell(sessionChildren.get(j), 4));
                            pos++;
                        }
                    }
                }
            }
        }
    }


    /**
     * 展平所有的课目
     *
     * @param course 要展开的课程
     * @return 展平化后的课目列表
     */
    private List<CourseSubItem> flattenSections(Course course) {
        // Pre-order list in which each item is followed by its children. Example: section c0 with
        // session s0 holding l0 and l1 gives [c0, s0, l0, l1]; null or empty child lists add
        // nothing.
        List<CourseSubItem> flattenItems = new ArrayList<>();
        for (CourseSubItem chapterSubItem : course.getSections()) {
            flattenItems.add(chapterSubItem);
            if (chapterSubItem.getChildren() != null && !chapterSubItem.getChildren().isEmpty()) {
                for (CourseSubItem session : chapterSubItem.getChildren()) {
                    flattenItems.add(session);
                    if (session.getChildren() != null && !session.getChildren().isEmpty()) {
                        flattenItems.addAll(session.getChildren());
                    }
                }
            }
        }
        return flattenItems;
    }

    /**
     * 更新当前页面的数据
     *
     * @param course 课程信息
     */
    public void updateCourse(Course course) {
        // 保留所有展开的节点
        List<CourseSubItem> thisItems = flattenSections(course);
        List<CourseSubItem> orgItems = flattenSections(this.course);
        if (thisItems.size() != orgItems.size()) {
            return;
        }
        for (int i = 0; i < thisItems.size(); i++) {
            CourseSubItem thisItem = thisItems.get(i);
            CourseSubItem orgItem = orgItems.get(i);
            if (thisItem.getSectionId() == orgItem.getSectionId()) {
                // 替换成员变量，页面数据改变
                orgItem.setIsEnableLearn(thisItem.getIsEnableLearn());
                orgItem.setIsLearned(thisItem.getIsLearned());
                orgItem.setLearnLessonAmount(thisItem.getLearnLessonAmount());
                orgItem.setPaperSuccessType(thisItem.getPaperSuccessType());
            }
        }
        if (course.getLastLearnLessonId() != null){
            adapter.setSelectedSectionId(course.getLastLearnLessonId());
        }
        adapter.notifyDataSetChanged();
        if (cells.isEmpty()){
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is read when a lesson is opened, not here. Later opens of type 107, and materials
     * other than type 100, go through openResourceWithCallback.
     */
    public void setPlayAll(boolean playAll) {
        this.playAll = playAll;
    }

    /**
     * 记录课目学习，然后开启资源
     *
     * @param trainId  培训主键
     * @param item     课目
     * @param resource 资源
     */
    private void recordProgressThenOpen(long trainId, CourseSubItem item, LessonResource resource) {
        // 记录学习进度
        if (trainId <= 0) {
            openLessonByType(trainId, item, resource);
            return;
        }
        LCRemote.learnLesson(getActivity(), trainStaffId, item.getSectionId(), new INetCallBack() {
            @Override
            public void onFinish(ResponseData responseData, Object result) {
                if (responseData.isSuccess()) {
                    // EventBus 通知更新
                    EventBus.getDefault().post(new Event());
                    openLessonByType(trainId, item, resource);
                }
            }
        });
    }

    /**
     * 根据课目的类型执行相应的路由
     *
     * @param trainId  培训主键
     * @param item     课目
     * @param resource 资源
     */
    private void openLessonByType(long trainId, CourseSubItem item, LessonResource resource) {
        // This runs from network callbacks, by which time the fragment may be detached or its
        // activity closing; the open is then dropped.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        // For 101 and 100 the resource comes from onResourceLoaded, which has rejected null. The
        // 107 path passes null and reads only fields of item, and other types open nothing.
        switch (item.getLessonType()) {
            case 101:
                // 开启视频播放页面
                PlayerLandscapeActivity.start(getActivity(), resource.getUrl());
                break;
            case 100:
                WebActivity.start(getActivity(), resource.getUrl());
                break;
            case 107:
                // 开启实物详情页面
                Intent intent = new Intent(getActivity(), RealiaMatterDetailActivity.class);
                intent.putExtra("id", item.getDataId());
                intent.putExtra("trainId", trainId);
                intent.putExtra("longData", item.getSectionId());
                intent.putExtra("trainStaffId", trainStaffId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 记录学完
     *
     * @param item     课目
     * @param resource 资源
     */
    private void recordLessonLearned(CourseSubItem item, LessonResource resource) {
        LCRemote.learnLesson(getActivity(), trainStaffId, item.getSectionId(), new INetCallBack() {
            @Override
            public void onFinish(ResponseData responseData, Object result) {
                if (responseData.isSuccess()) {
                    // EventBus 通知更新
                    EventBus.getDefault().post(new Event());
                }
            }
        });
    }

    /**
     * 根据回调执行相应的路由
     *
     * @param item     课目
     * @param resource 资源
     */
    private void openResourceWithCallback(CourseSubItem item, LessonResource resource) {
        // Opens without recording first. For 101 the record is made only when the player calls
        // back at the end, and for 107 the detail screen receives playAll as true. Other types
        // open nothing.
        switch (item.getLessonType()) {
            case 101:
                // 开启视频播放页面
                PlayerLandscapeActivity.startWithCallback(getActivity(), resource.getUrl(), () -> {
                    // 播放结束后记录学完
                    resumeAfterPlayer(item);
                });
                break;
            case 107:
                // 开启实物详情页面
                Intent intent = new Intent(getActivity(), RealiaMatterDetailActivity.class);
                intent.putExtra("id", item.getDataId());
                intent.putExtra("playAll", true);
                intent.putExtra("trainId", trainId);
                intent.putExtra("trainStaffId", trainStaffId);
                intent.putExtra("longData", item.getSectionId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sets autoPlayNext and records the finished item through recordLessonLearned, which posts an
     * Event on success.
     */
    private void resumeAfterPlayer(CourseSubItem item){
        // 播放结束后记录学完
        autoPlayNext = true;
        recordLessonLearned(item, null);
    }

}
