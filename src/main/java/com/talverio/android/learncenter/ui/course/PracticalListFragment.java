/*
 * Lists a course's practical tasks for one trainee in a RecyclerView, using the course and
 * trainStaffId that newInstance put in the arguments. The list reloads each time the fragment
 * becomes visible and whenever a Practical is posted on EventBus. Each result replaces the shared
 * list's contents in place. After the first successful load, if the first item with the
 * last-commit status sits below the visible area, the host's app bar collapses and the list
 * scrolls to that item. Tapping an item's operate control opens either the upload screen or the
 * detail screen.
 */
package com.talverio.android.learncenter.ui.course;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Course;
import com.talverio.android.learncenter.bean.Practical;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticalListFragment extends BaseFragment {

    /**
     * The course goes under "obj" as a Serializable; bindViews and onUserVisibleChanged read these
     * arguments back.
     */
    public static PracticalListFragment newInstance(Course course, long trainStaffId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", course);
        bundle.putLong("trainStaffId", trainStaffId);
        PracticalListFragment fragment = new PracticalListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.expand_list_view)
    RecyclerView expandListView;

    private Course course;

    /**
     * The same instance is given to the adapter, so it is only cleared and refilled, never
     * replaced.
     */
    private List<Practical> practicalList;

    protected CoursePracticalAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_chapter;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Assumes the arguments from newInstance; without them getArguments() is null.
        course = (Course) getArguments().getSerializable("obj");
    }

    @Override
    protected void afterBindViews(View view) {
        super.afterBindViews(view);
        layoutManager = new LinearLayoutManager(getContext());
        expandListView.setLayoutManager(layoutManager);
        practicalList = new ArrayList<>();
        adapter = new CoursePracticalAdapter(practicalList);
        expandListView.setAdapter(adapter);

        expandListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                // A 30-pixel gap below every item; the value is pixels, not dp.
                outRect.set(0, 0, 0, 30);
            }
        });

        adapter.setOperateListener(new CoursePracticalAdapter.OnOperateClickListener() {
            @Override
            public void onOperateClick(Practical practical) {
                // A zero video id means there is nothing to open, so the tap is ignored.
                if (practical.getRealiaVideoId() == 0) {
                    return;
                }

                Bundle bundle = new Bundle();
                // Status 102 opens the upload screen with the whole practical; any other status
                // opens the detail screen by video id.
                if (practical.getTeacherRealiaStatus() == 102) {
                    bundle.putSerializable("obj", practical);
                    openActivityWithExtras(PracticalVideoUploadActivity.class, bundle);
                } else {
                    bundle.putLong("id", practical.getRealiaVideoId());
                    openActivityWithExtras(CoursePracticalDetailActivity.class, bundle);
                }
            }
        });

    }

    /**
     * Limits the auto-scroll to the first successful load; later reloads keep the user's scroll
     * position.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onUserVisibleChanged(boolean isVisible) {
        super.onUserVisibleChanged(isVisible);
        if (isVisible) {
            // Fetches again each time the fragment becomes visible; it needs course, which
            // bindViews set.
            LCRemote.listCoursePractical(getContext(), getArguments().getLong("trainStaffId"), course.getCourseId(), (resp, model) -> onPracticalsLoaded(resp, model));
        }
    }

    private void onPracticalsLoaded(ResponseData resp, List<Practical> practicals) {
        if (resp.isSuccess()) {
            // A null list from a successful response leaves the list empty.
            practicalList.clear();
            if (practicals != null) {
                practicalList.addAll(practicals);
            }
            adapter.notifyDataSetChanged();

            if (!isFirstLoad) return;
            isFirstLoad = false;

            int index = 0;
            // If no item matches, index stays 0 and no scroll happens.
            for (int i = 0; i < practicalList.size(); i++) {
                if (practicalList.get(i).isLastCommitStatus()) {
                    index = i;
                    break;
                }
            }
            // Items 0 to 2 are assumed to be on screen already, so only a later index is checked.
            if (index > 2) {
                final int[] p = new int[2];    //位置数组
                try {
                    expandListView.getLocationOnScreen(p);
                    int height = DisplayUtil.getScreenHeight(getContext());
                    float density = getContext().getResources().getDisplayMetrics().density;
                    // A 50dp row height rounded to pixels; at density 3 this is 150.
                    int itemHeight = (int) ((density * 50.0F) + 0.5);
                    // Counts the rows that fit below the list's top. With a height of 1920 and
                    // p[1] = 600, 1320 / 150 = 8, so an index of 8 or more scrolls.
                    if (index >= ((height - p[1]) / itemHeight)) {
                        // The cast assumes the host is CourseDetailActivity; any other host
                        // throws, and the catch below absorbs it.
                        CourseDetailActivity activity = (CourseDetailActivity) getContext();
                        if (activity != null) {
                            activity.collapseAppBar();
                        }
                        expandListView.smoothScrollToPosition(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive over the whole life of
        // the fragment, not just while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted Practical triggers a reload on the main thread; the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChange(Practical practical) {
        onUserVisibleChanged(true);
    }
}
