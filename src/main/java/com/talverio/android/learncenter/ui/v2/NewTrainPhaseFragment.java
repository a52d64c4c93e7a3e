/*
 * Builds a flat list of a training's major phases, sub phases and lessons from the NewTrain in the
 * fragment arguments, shows it through TrainPhaseAdapter, and handles taps on its rows. bindViews
 * reads the arguments, fills phases with loadPhases and then scrolls toward targetPosition.
 * Tapping a sub phase row moves its lesson rows between phases and collapsedChildren. refresh
 * rebuilds the list from a newer train and re-collapses the sub phases that were collapsed.
 * Tapping a lesson fetches it from the server, may report it as learned, and then opens a screen
 * or makes a further request chosen by its lesson type.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.LessonPhase;
import com.talverio.android.learncenter.bean.LessonResource;
import com.talverio.android.learncenter.bean.MajorPhase;
import com.talverio.android.learncenter.bean.NewTrain;
import com.talverio.android.learncenter.bean.Practical;
import com.talverio.android.learncenter.bean.SubPhase;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.PlayerLandscapeActivity;
import com.talverio.android.learncenter.ui.course.CoursePracticalDetailActivity;
import com.talverio.android.learncenter.ui.course.OfflineCourseActivity;
import com.talverio.android.learncenter.ui.course.PracticalVideoUploadActivity;
import com.talverio.android.learncenter.ui.course.RealiaMatterDetailActivity;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Shows a training's phases as one flat list. Each major phase row (phaseType 0) is followed by
 * its sub phase rows (1), and each sub phase by its lesson rows (2). Collapsing a sub phase moves
 * its lesson rows out of the list into collapsedChildren.
 */
public class NewTrainPhaseFragment extends BaseFragment {

    @BindView(R2.id.expanded_list_view)
    RecyclerView expandListView;
    /**
     * Row list given to the adapter in bindViews. It is then only cleared and edited in place, and
     * each edit is followed by notifyDataSetChanged.
     */
    private List<Phase> phases;
    /**
     * Read from the arguments. A value above 0 makes loadPhases run in selected mode around that
     * sub phase. A value of 0 makes it target the train's last learned lesson instead.
     */
    private long subPhaseId;
    private NewTrain train;
    private TrainPhaseAdapter adapter;
    /**
     * Index in phases that scrollToTarget scrolls to. Only loadPhases sets it, and it stays 0 when
     * no row matches.
     */
    private int targetPosition;
    /**
     * Maps a sub phase id to the lesson rows taken out of phases. A key being present means that
     * sub phase is collapsed. The map is created lazily by togglePhase or loadPhases.
     */
    private Map<Long, List<Phase>> collapsedChildren;

    /**
     * The sub phase id is stored as a boxed Long through putSerializable. getLong in bindViews
     * still reads it because the stored object is a Long.
     */
    public static NewTrainPhaseFragment newInstance(NewTrain train, long subPhaseId) {
        Bundle args = new Bundle();
        args.putSerializable("obj", train);
        args.putSerializable("educationSubPhaseId", subPhaseId);
        NewTrainPhaseFragment fragment = new NewTrainPhaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lc_fragment_train_phase;
    }

    @Override
    public void onDestroy() {
        // Drops the row lists, adapter and train so they are not held after the fragment is gone.
        super.onDestroy();
        if (phases != null) {
            phases.clear();
            phases = null;
        }
        adapter = null;
        train = null;
        if (this.collapsedChildren != null) {
            this.collapsedChildren.clear();
        }
    }

    @Override
    protected void bindViews(View inflate) {
        super.bindViews(inflate);
        // Without arguments, phases and adapter stay null.
        if (getArguments() == null) return;
        phases = new ArrayList<>();
        subPhaseId = getArguments().getLong("educationSubPhaseId");
        train = (NewTrain) getArguments().getSerializable("obj");
        // A missing train leaves the adapter unset and the list empty.
        if (train == null) return;
        adapter = new TrainPhaseAdapter(getActivity(), phases);
        expandListView.setAdapter(adapter);
        loadPhases(subPhaseId > 0, train);
        // Runs after loadPhases because it reads the targetPosition that loadPhases computed.
        scrollToTarget();
        adapter.setPhaseClickListener(new TrainPhaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Phase item) {
                togglePhase(position, item);
            }
        });
    }


    /**
     * The position must index phases as the adapter showed it, since rows are scanned from
     * position + 1.
     */
    private void togglePhase(int position, Phase item) {
        if (collapsedChildren == null) {
            collapsedChildren = new HashMap<>();
        }
        // Only sub phase rows react. Taps on major rows do nothing here.
        if (item.getPhaseType() == 1) {
            List<Phase> phaseList = collapsedChildren.get(item.getId());
            if (phaseList == null) {
                item.setExpand(false);
                List<Phase> list = new ArrayList<>();
                collapsedChildren.put(item.getId(), list);
                // Collects the contiguous lesson rows and stops at the next sub or major row.
                // Example: rows [M, S1, L1, L2, S2] with S1 tapped at 1 stash [L1, L2], leaving
                // [M, S1, S2]. A sub phase with no lessons stashes an empty list.
                for (int index = position + 1; index < phases.size(); index++) {
                    Phase phase = phases.get(index);
                    if (phase.getPhaseType() == 2) {
                        list.add(phase);
                    } else {
                        break;
                    }
                }
                phases.removeAll(list);
            } else {
                item.setExpand(true);
                // Reinserts the stashed rows in their original order directly after the sub phase
                // row, then drops the key so the next tap collapses again.
                for (int i = 0; i < phaseList.size(); i++) {
                    phases.add(position + 1 + i, phaseList.get(i));
                }
                collapsedChildren.remove(item.getId());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls only when the target row would fall below the screen. Example: density 2.0 gives 80
     * px rows. A 1920 px screen with the list top at 600 px leaves 1320 px, so rowsThatFit = 16, and a
     * targetPosition of 16 or more triggers the scroll. An exception while measuring skips the
     * scroll.
     */
    private void scrollToTarget() {
        int[] location = new int[2];
        try {
            expandListView.getLocationOnScreen(location);
            int remaining = DisplayUtil.getScreenHeight(getActivity()) - location[1];
            final float scale = getResources().getDisplayMetrics().density;
            // number of 40dp rows that fit below the list's top edge
            int rowsThatFit = remaining / (int) (scale * 40 + 0.5);
            if (targetPosition >= rowsThatFit) {
                // The 100 ms delay runs the scroll after the current pass, and the null check
                // inside skips it if the fragment has lost its activity by then.
                expandListView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        ((NewTrainDetailActivity) getActivity()).collapseAppBar();
                        expandListView.scrollToPosition(targetPosition);
                    }
                }, 100);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Rebuilds phases from train. When selected (subPhaseId > 0), only the sub phase whose id
     * equals subPhaseId is expanded. Lesson rows of the other sub phases go straight into
     * collapsedChildren, and targetPosition ends at the first lesson of the expanded sub phase, or
     * at its own row if it has none. Otherwise every sub phase is expanded. When subPhaseId is
     * also 0, targetPosition points at the lesson matching the train's last lesson id and last sub
     * phase id. A null phase list leaves phases empty. Entries already in collapsedChildren are
     * kept.
     */
    private void loadPhases(boolean selected, NewTrain train) {
        if (phases != null) {
            phases.clear();
        }
        List<MajorPhase> educationPhases = train.getEducationPhases();
        if (educationPhases == null) {
            return;
        }
        for (MajorPhase major : educationPhases) {
            // A major row uses the education id as its id and has phaseType 0. It keeps the
            // default expanded flag.
            Phase majorPhase = new Phase(major.getName(), major.getEducationId(), major.getStartTime(), major.getEndTime(), 0, 0, 0);
            majorPhase.setDesc(major.getSummary());
            phases.add(majorPhase);
            List<SubPhase> educationSubPhases = major.getEducationSubPhases();
            if (educationSubPhases == null || educationSubPhases.isEmpty()) {
                continue;
            }
            for (SubPhase sub : educationSubPhases) {
                // In selected mode this index is overwritten at the end of the sub phase when it
                // has lessons.
                if (subPhaseId != 0 && subPhaseId == sub.getEducationSubPhaseId()) {
                    targetPosition = phases.size();
                }
                // Shows learned over total lessons, for example "Basics (2/5)".
                Phase subPhase = new Phase(String.format(Locale.getDefault(), "%s (%d/%d)", sub.getName(), sub.getLearnLessonNumber(), sub.getLessonNumber()),
                        sub.getEducationSubPhaseId(),
                        sub.getStartTime(),
                        sub.getEndTime(),
                        0, 1, 0);
                if (selected) {
                    if (subPhaseId != 0) {
                        subPhase.setExpand(subPhaseId == sub.getEducationSubPhaseId());
                    } else {
                        subPhase.setExpand(true);
                    }
                } else {
                    subPhase.setExpand(true);
                }
                phases.add(subPhase);
                List<LessonPhase> lessons = sub.getEducationLessons();
                if (lessons == null || lessons.isEmpty()) {
                    continue;
                }
                ArrayList<Phase> childList = new ArrayList<>();
                for (int i = 0; i < lessons.size(); i++) {
                    LessonPhase l = lessons.get(i);
                    // The label numbers lessons from rank + 1, so rank 0 gives "1.Intro". Lesson
                    // times go into the string fields set below, while the long times stay 0.
                    Phase phase = new Phase(l.getRank() + 1 + "." + l.getLessonName(), l.getEducationLessonId(), l.getHomeworkId(), 0, 0, l.getLessonType(), 2, 0);
                    phase.setIsEnableLearn(l.getIsEnableLearn());
                    phase.setIsLearn(l.getIsLearn());
                    phase.setEndTimeForLesson(l.getEndTime());
                    phase.setStartTimeForLesson(l.getStartTime());
                    phase.setIsNeedSign(l.getIsSign());
                    boolean isLastItem = false;
                    // Marks only the final lesson of each sub phase.
                    if (i == lessons.size() - 1) {
                        isLastItem = true;
                    }
                    phase.setLast(isLastItem);
                    phase.setLastEducationLessonId(train.getLastEducationLessonId());
                    phase.setRealiaMatterIds(l.getRealiaMatterIds());
                    phase.setFeedBackVidoeIds(l.getFeedBackVidoeIds());
                    phase.setHomeworkStatus(l.getHomeworkStatus());
                    phase.setHomeworkScore(l.getHomeworkScore());
                    phase.setLiveStartTime(l.getLiveStartTime());
                    phase.setLiveEndTime(l.getLiveEndTime());
                    // In selected mode the rows are gathered first so they can be placed all at
                    // once, either into phases or into collapsedChildren.
                    if (selected) {
                        childList.add(phase);
                    } else {
                        long lastLessonId = train.getLastEducationLessonId();
                        boolean last = lastLessonId == l.getEducationLessonId();
                        // Targets a lesson only when both its id and its sub phase id match the
                        // train's last lesson.
                        if (last && train.getLastEducationSubPhaseId() == sub.getEducationSubPhaseId() && subPhaseId == 0) {
                            targetPosition = phases.size();
                        }
                        phases.add(phase);
                    }
                }
                if (selected) {
                    if (subPhase.isExpand()) {
                        targetPosition = phases.size();
                        phases.addAll(childList);
                    } else {
                        if (collapsedChildren == null) {
                            collapsedChildren = new HashMap<>();
                        }
                        // Replaces any earlier stash for this sub phase, so stale rows from a
                        // previous build are discarded.
                        collapsedChildren.put(subPhase.getId(), childList);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds in the same mode from the given train, then collapses again every sub phase that was
     * collapsed before, stashing its fresh lesson rows, and redraws. It does not scroll.
     */
    public void refresh(NewTrain train) {
        // The keys are copied before loadPhases, because loadPhases and togglePhase both change
        // the map.
        Set<Long> collapsed = collapsedChildren == null ? null : new HashSet<>(collapsedChildren.keySet());
        loadPhases(subPhaseId > 0, train);
        if (collapsed != null) {
            for (int index = 0; index < phases.size(); index++) {
                Phase row = phases.get(index);
                // Only rows that loadPhases left expanded are toggled. Rows loadPhases already
                // collapsed are skipped.
                if (row.getPhaseType() == 1 && row.isExpand() && collapsed.contains(row.getId())) {
                    // Removing the old key first makes togglePhase collapse the row and stash the
                    // fresh lessons, instead of re-inserting the stale list.
                    collapsedChildren.remove(row.getId());
                    togglePhase(index, row);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void afterBindViews(View inflate) {
        super.afterBindViews(inflate);
        // Relies on the adapter that bindViews created.
        adapter.setLessonClickListener((position, item) -> openPhase(position, item));
    }

    private void openPhase(int position, Phase item) {
        // Nothing happens when the request fails.
        LCRemote.getLessonInfo(getActivity(), item.getId(), new INetCallBack<LessonPhase>() {
            @Override
            public void onFinish(ResponseData data, LessonPhase lesson) {
                if (data.isSuccess()) {
                    if (lesson == null) {
                        showToast("访问的资源不存在或已被删除");
                        return;
                    }
                    // The lesson and homework ids are copied from the row onto the fetched lesson
                    // because openLesson uses them.
                    lesson.setEducationLessonId(item.getId());
                    lesson.setHomeworkId(item.getHomeworkId());
                    // Lessons that do not need full learning go through startLesson, which may
                    // report them as learned first. Lessons that need full learning open directly.
                    if (!lesson.needFullLearn()) {
                        startLesson(lesson);
                    } else {
                        openLesson(lesson);
                    }
                }
            }
        });
    }

    private void openLesson(LessonPhase lesson) {
        switch (lesson.getLessonType()) {
            case 108: // offline course
                Bundle b = new Bundle();
                b.putLong("id", lesson.getEducationLessonId());
                openActivityWithExtras(OfflineCourseActivity.class, b);
                break;
            case 100: // web resource
                // Two requests are chained here: the material lookup and then the learned report.
                // The page opens only when both succeed.
                LCRemote.getMaterialInfo(getActivity(), lesson.getDataId(), new INetCallBack<LessonResource>() {

                    @Override
                    public void onFinish(ResponseData data, LessonResource resource) {
                        if (data.isSuccess()) {
                            if (resource == null) {
                                showToast("访问的资源不存在或已被删除");
                                return;
                            }
                            LCRemote.learnEducation(getActivity(), lesson.getEducationLessonId(), new INetCallBack<Object>() {
                                @Override
                                public void onFinish(ResponseData data, Object o) {
                                    if (data.isSuccess()) {
                                        WebActivity.start(getActivity(), resource.getUrl());
                                    }
                                }
                            });
                        }
                    }
                });
                break;

            case 110: // homework
                Bundle work = new Bundle();
                work.putSerializable("longData", lesson.getHomeworkId());
                openActivityWithExtras(LessonWorkActivity.class, work);
                break;
            case 109: // practical video
                // A zero video id stops with a toast and opens nothing.
                if (lesson.getRealiaVideoIds() == 0) {
                    showToast("数据错误，RealiaVideoId为0");
                    return;
                }
                Bundle bundle = new Bundle();
                // Without realia matter ids the upload screen opens. Otherwise the detail screen
                // opens, and the lesson is reported as learned only when feedback videos exist.
                if (lesson.getRealiaMatterIds() == null || lesson.getRealiaMatterIds().isEmpty()) {
                    Practical prac = new Practical();
                    prac.setRealiaVideoId(lesson.getRealiaVideoIds());
                    prac.setRealiaMatterName(lesson.getName());
                    bundle.putSerializable("obj", prac);
                    openActivityWithExtras(PracticalVideoUploadActivity.class, bundle);
                } else {
                    if (lesson.getFeedBackVidoeIds() != null && lesson.getFeedBackVidoeIds().size() > 0) {
                        LCRemote.learnEducation(getActivity(), lesson.getEducationLessonId(), (data, o) -> handleFinish(data, o));
                    }
                    bundle.putLong("id", lesson.getRealiaVideoIds());
                    openActivityWithExtras(CoursePracticalDetailActivity.class, bundle);
                }
                break;

            case 101: // video
                LCRemote.getMaterialInfo(getActivity(), lesson.getDataId(), new INetCallBack<LessonResource>() {

                    @Override
                    public void onFinish(ResponseData data, LessonResource resource) {
                        if (data.isSuccess()) {
                            if (resource == null) {
                                showToast("访问的资源不存在或已被删除");
                                return;
                            }
                            // With full learning required, the lesson is reported only after
                            // playback completes. Otherwise no listener is passed.
                            PlayerLandscapeActivity.OnPlayCompletedListener listener = new PlayerLandscapeActivity.OnPlayCompletedListener() {
                                @Override
                                public void onPlayCompleted() {
                                    LCRemote.learnEducation(getActivity(), lesson.getEducationLessonId(), new INetCallBack<Object>() {
                                        @Override
                                        public void onFinish(ResponseData data, Object o) {

                                        }
                                    });
                                }
                            };
                            PlayerLandscapeActivity.startWithCallback(getActivity(), resource.getUrl(), lesson.needFullLearn() ? listener : null);
                        }
                    }
                });
                break;
            case 105: // test
                Intent intent = new Intent(getActivity(), TestInfoActivity.class);
                intent.putExtra("obj", new TestInfoActivity.TestParam(lesson.getDataId(), lesson.getEducationLessonId(), lesson.getSectionId(), 103, 0L));
                startActivity(intent);
                break;
            case 102: // live course
                Bundle l = new Bundle();
                l.putSerializable("obj", lesson);
                openActivityWithExtras(LiveCourseActivity.class, l);
                break;
            case 107: // realia matter
                RealiaMatterDetailActivity.start(getActivity(), lesson.getDataId(), lesson.getSectionId(), lesson.getEducationLessonId(), 0, 0, lesson.needFullLearn());
                break;
            default:
                break;
        }
    }

    /**
     * Callback that ignores the result of the learned report.
     */
    private static void handleFinish(ResponseData data, Object o) {
    }

    private void startLesson(LessonPhase lesson) {
        // These types open without reporting. Any other type is reported first and opens only on
        // success. Example: a type 101 video that does not need full learning is reported here,
        // then plays with no completion listener.
        if (lesson.getLessonType() == 108
                || lesson.getLessonType() == 109
                || lesson.getLessonType() == 105
                || lesson.getLessonType() == 110
                || lesson.getLessonType() == 102) {
            openLesson(lesson);
            return;
        }
        LCRemote.learnEducation(getActivity(), lesson.getEducationLessonId(), new INetCallBack<Object>() {

            @Override
            public void onFinish(ResponseData data, Object o) {

                if (data.isSuccess()) {
                    openLesson(lesson);
                }
            }
        });
    }
}
