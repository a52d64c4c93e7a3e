/*
 * Shows a course's catalog tree as a docking expandable list and opens the class hour a user taps.
 * updateCatalogs flattens nested catalogs into dataSource: catalogs whose parentId is 0 become
 * groups, while deeper catalogs and all class hours become rows, and every group is then expanded.
 * A row tap fetches that class hour's info and then records learning and dispatches it, or
 * dispatches it directly. dispatchHour chooses a screen by the hour's type code, and the video and
 * document types fetch material info before anything opens.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.web.WebActivity;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.ClassHour;
import com.talverio.android.learncenter.bean.CourseCatalog;
import com.talverio.android.learncenter.bean.LessonResource;
import com.talverio.android.learncenter.bean.Practical;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.PlayerLandscapeActivity;
import com.talverio.android.learncenter.ui.PlayerLandscapeWithTimeActivity;
import com.talverio.android.learncenter.ui.course.CoursePracticalDetailActivity;
import com.talverio.android.learncenter.ui.course.PracticalVideoUploadActivity;
import com.talverio.android.learncenter.ui.course.RealiaMatterDetailActivity;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;
import com.talverio.android.learncenter.ui.v2.LessonWorkActivity;
import com.talverio.android.learncenter.wdiget.dockingexpandlistview.DemoDockingAdapterDataSource;
import com.talverio.android.learncenter.wdiget.dockingexpandlistview.adapter.DockingExpandableListViewAdapter;
import com.talverio.android.learncenter.wdiget.dockingexpandlistview.controller.IDockingHeaderUpdateListener;
import com.talverio.android.learncenter.wdiget.dockingexpandlistview.view.DockingExpandableListView;
import com.xz.android.net.ResponseData;

import java.util.List;

public class NewTrainPhasev3Fragment extends BaseFragment implements DemoDockingAdapterDataSource.OnItemClickListener {
    @BindView(R2.id.expanded_list_view)
    DockingExpandableListView listView;
    private DockingExpandableListViewAdapter adapter;
    private DemoDockingAdapterDataSource dataSource;

    /**
     * Id passed to the latest updateCatalogs, stamped onto each class hour taken from a catalog
     * while the list is rebuilt.
     */
    private long educationLessonId;

    /**
     * The arguments bundle is empty, so the list stays blank until updateCatalogs is called.
     */
    public static NewTrainPhasev3Fragment newInstance() {
        Bundle args = new Bundle();
        NewTrainPhasev3Fragment fragment = new NewTrainPhasev3Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lc_fragment_train_phasev3;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        initListView();
    }

    /**
     * Builds dataSource, adapter and the docking header; updateCatalogs depends on dataSource and
     * adapter, so it must not run before bindViews.
     */
    private void initListView() {
        dataSource = new DemoDockingAdapterDataSource(getActivity(), this);

        listView.setNestedScrollingEnabled(true);
        //去掉每项分组前的箭头默认图标
        listView.setGroupIndicator(null);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapter = new DockingExpandableListViewAdapter(getActivity(), listView, dataSource);
        listView.setAdapter(adapter);

        // Toggles the tapped group and returns true to consume the click, so the list's default
        // toggle does not undo it.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                boolean groupExpanded = parent.isGroupExpanded(groupPosition);
                if (groupExpanded) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                }
                return true;
            }
        });

        // The header is inflated from the group row layout, and onUpdate relabels it for whichever
        // group is currently docked at the top.
        View headerView = getLayoutInflater().inflate(R.layout.dockexpand_group_view_item, listView, false);
        listView.setHeader(headerView, new IDockingHeaderUpdateListener() {
            @Override
            public void onUpdate(View headerView, int groupPosition, boolean isExpand) {
                TextView groupNameTV = (TextView) headerView.findViewById(R.id.group_view_title);
                CourseCatalog catalog = dataSource.getCatalog(groupPosition);
                if (catalog != null) {
                    // The label is one-based, so group 0 named "Intro" shows "1. Intro"; if there
                    // is no catalog at that position, the previous text stays.
                    groupNameTV.setText((groupPosition + 1) + ". " + catalog.getName());
                }
            }
        });
    }

    /**
     * Walks catalogs depth-first and builds dotted indexes from the parent prefix; with A holding
     * child catalogs B and C, A gets "1", B "1.1" and C "1.2".
     */
    @SuppressWarnings("all")
    private void addCatalogItems(final List<CourseCatalog> catalogs, String indexStr) {
        for (int i = 0; i < catalogs.size(); i++) {
            CourseCatalog catalog = catalogs.get(i);
            String _indexStr = i + 1 + "";
            if (!TextUtils.isEmpty(indexStr)) {
                _indexStr = indexStr + "." + _indexStr;
            }
            // Only root catalogs open a new group, while nested catalogs are added as class-hour
            // rows flagged with setCat(true).
            if (catalog.getParentId() == 0) {
                dataSource.addCatalog(catalog);
            } else {
                ClassHour classHour = new ClassHour();
                classHour.setName(catalog.getName());
                classHour.setCat(true);
                classHour.setIndexStr(_indexStr);
                dataSource.addClassHour(classHour);
            }

            // Class-hour numbering restarts at 1 under each catalog and takes no catalog prefix,
            // so the first hour under "1.2" is indexed "1".
            List<ClassHour> classHours = catalog.getClassHours();
            if (classHours != null && !classHours.isEmpty()) {
                for (int j = 0; j < classHours.size(); j++) {
                    ClassHour classHour = classHours.get(j);
                    classHour.setLastEducationLessonId(educationLessonId);
                    classHour.setIndexStr(j + 1 + "");
                    dataSource.addClassHour(classHour);
                }
            }


            List<CourseCatalog> children = catalog.getChildren();
            if (children != null && !children.isEmpty()) {
                // Recursion reaches any depth, and the children's rows follow their parent's own
                // class hours.
                addCatalogItems(children, _indexStr);
            }
        }
    }

    /**
     * Rebuilds the whole list from scratch for the given lesson.
     */
    public void updateCatalogs(long educationLessonId, List<CourseCatalog> catalogs) {
        this.educationLessonId = educationLessonId;
        // Clearing first prevents rows from an earlier call from being kept and duplicated.
        dataSource.clear();
        addCatalogItems(catalogs, "");
        adapter.notifyDataSetChanged();
        // Groups are expanded only after notifyDataSetChanged, so the adapter reports the new
        // group count.
        int size = adapter.getGroupCount();
        for (int i = 0; i < size; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void onItemClick(int parentIndex, final ClassHour classHour) {
        LCRemote.getClassHourInfo(getActivity(), classHour.getClassHourId(),
                (data, hour) -> handleHourChecked(classHour, data, hour));
    }

    /**
     * A failed reply does nothing; a success with no hour shows a toast. needFullLearn is read
     * from the fetched hour, but the row's own classHour is the one that gets opened.
     */
    private void handleHourChecked(ClassHour classHour, ResponseData data, ClassHour hour) {
        if (data.isSuccess()) {
            if (hour == null) {
                showToast("访问的资源不存在或已被删除");
                return;
            }

            if (!hour.needFullLearn()) {
                openHourAfterCheck(classHour);
            } else {
                dispatchHour(classHour);
            }

        }
    }

    /**
     * Type codes outside the listed cases open nothing.
     */
    private void dispatchHour(final ClassHour classHour) {
        switch (classHour.getType()) {
            case 102: {
                //直播
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", classHour);
                openActivityWithExtras(LiveCoursev3Activity.class, bundle);

                break;
            }
            case 101: {
                //视频
                LCRemote.getMaterialInfo(getActivity(), classHour.getDataId(), (data1, lessonResource) -> playVideoResource(classHour, data1, lessonResource));
                break;
            }
            case 100: {
                //文档

                LCRemote.getMaterialInfo(getActivity(), classHour.getDataId(), (data1, lessonResource) -> handleDocResource(classHour, data1, lessonResource));


                break;
            }
            case 105: {
                //考试
                Intent intent = new Intent(getActivity(), TestInfoActivity.class);
                // The class hour id fills both the second and third TestParam slots.
                intent.putExtra("obj",
                        new TestInfoActivity.TestParam(classHour.getDataId(),
                                classHour.getClassHourId(), classHour.getClassHourId(), 104, 0));
                startActivity(intent);
                break;
            }
            case 108: {
                //线下
                Bundle bundle = new Bundle();
                bundle.putLong("id", classHour.getClassHourId());
                openActivityWithExtras(OfflineCoursev3Activity.class, bundle);
                break;
            }
            case 107: {
                //实景作业
                RealiaMatterDetailActivity.start(getActivity(), classHour.getDataId(), 0,
                        0, classHour.getClassHourId(),
                        classHour.getLastVideoTime(), classHour.needFullLearn());
                break;
            }
            case 109: {
                //岗位实操
                if (classHour.getRealiaVideoIds() == 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Without matter ids the upload screen opens; otherwise the detail screen opens at
                // once. Learning is recorded first only when feedback videos exist, and its reply
                // is not awaited.
                if (classHour.getRealiaMatterIds() == null
                        || classHour.getRealiaMatterIds().isEmpty()) {
                    Practical practical = new Practical();
                    practical.setRealiaVideoId(classHour.getRealiaVideoIds());
                    practical.setRealiaMatterName(classHour.getName());
                    bundle.putSerializable("obj", practical);
                    openActivityWithExtras(PracticalVideoUploadActivity.class,
                            bundle);
                } else {
                    if (classHour.getFeedBackVidoeIds() != null && classHour.getFeedBackVidoeIds().size() > 0) {
                        LCRemote.learnClassHour(getActivity(), classHour.getClassHourId(), (data1, obj) -> ignoreResult(data1, obj));
                    }
                    bundle.putLong("id", classHour.getRealiaVideoIds());
                    openActivityWithExtras(CoursePracticalDetailActivity.class, bundle);

                }
                break;
            }
            // Opens the homework screen with the homework id stored under the key "longData".
            case 110: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("longData", classHour.getHomeworkId());
                openActivityWithExtras(LessonWorkActivity.class, bundle);
                break;
            }
        }
    }

    /**
     * The document page opens only after the server records learning successfully, so a failure
     * there leaves the user where they are.
     */
    private void handleDocResource(ClassHour classHour, ResponseData data1, LessonResource lessonResource) {
        if (data1.isSuccess()) {
            if (lessonResource == null) {
                showToast("访问的资源不存在或已被删除");
                return;
            }

            LCRemote.learnClassHour(getActivity(), classHour.getClassHourId(),
                    (data2, obj) -> openWebResource(lessonResource, data2, obj));

        }
    }

    private void openWebResource(LessonResource resource, ResponseData data, Object obj) {
        if (data.isSuccess()) {
            WebActivity.start(getActivity(), resource.getUrl());
        }
    }

    /**
     * Playback resumes from lastVideoTime, and the completion callback is passed only when the
     * hour needs full learning; that callback records learning when playback completes.
     */
    private void playVideoResource(final ClassHour classHour, ResponseData data, LessonResource resource) {
        if (data.isSuccess()) {
            if (resource == null) {
                showToast("访问的资源不存在或已被删除");
                return;
            }
            PlayerLandscapeActivity.OnPlayCompletedListener listener = new PlayerLandscapeActivity.OnPlayCompletedListener() {
                @Override
                public void onPlayCompleted() {
                    LCRemote.learnClassHour(getActivity(), classHour.getClassHourId(),
                            (data1, obj) -> ignoreResult(data1, obj));
                }
            };
            PlayerLandscapeWithTimeActivity.startWithTimeAndCallback(getActivity(), resource.getUrl(),
                    classHour.getLastVideoTime(), classHour.getClassHourId(),
                    classHour.needFullLearn() ? listener : null);
        }
    }

    /**
     * Callback for learning records whose reply needs no handling.
     */
    private static void ignoreResult(ResponseData data1, Object obj) {

    }

    /**
     * Types 108, 109, 105, 110 and 102 open directly; any other type, such as 100, 101 or 107,
     * records learning first and opens only if that succeeds.
     */
    private void openHourAfterCheck(ClassHour classHour) {
        if (classHour.getType() == 108
                || classHour.getType() == 109
                || classHour.getType() == 105
                || classHour.getType() == 110
                || classHour.getType() == 102) {
            dispatchHour(classHour);
        } else {
            LCRemote.learnClassHour(getActivity(), classHour.getClassHourId(),
                    (data, obj) -> openHourIfSuccess(classHour, data, obj));
        }
    }

    private void openHourIfSuccess(ClassHour classHour, ResponseData data, Object obj) {
        if (data.isSuccess()) {
            dispatchHour(classHour);
        }
    }
}
