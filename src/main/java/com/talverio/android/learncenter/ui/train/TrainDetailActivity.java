/*
 * Shows one train's details and its course list, and opens a course when one is tapped. initData
 * takes the train id from the launching intent, or closes the screen when none is found. Each
 * onResume then fetches the train through LCRemote. The callback stores the train, fills the
 * header and attaches the course adapter. The item click handler reads that stored train to decide
 * whether to open the course or only show a toast.
 */
package com.talverio.android.learncenter.ui.train;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.NoScrollView;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.CourseVo;
import com.talverio.android.learncenter.bean.Train;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.course.CourseDetailActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.Locale;

public class TrainDetailActivity extends BaseActivity {

    private long trainId;
    /**
     * Holds the last train from a successful load; it is passed to CourseDetailActivity with each
     * opened course.
     */
    private Train train;

    @BindView(R.id.image_bg)
    ImageView mImageBg;
    @BindView(R.id.tv_train_name)
    TextView mTrainName;
    @BindView(R.id.tv_train_info)
    TextView mTrainInfo;
    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.tv_empty_data)
    View empty;
    @BindView(R.id.scrollView)
    NoScrollView scrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_detail;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("培训详情");
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // train is set here, because list items only exist after the load callback has
                // stored it and then attached the adapter. An ended train blocks every course,
                // whatever its status.
                if (train.isTrainEnd()) {
                    showToast("培训已结束");
                } else {
                    // Statuses 102, 104 and 100 each show their own toast. Any other status opens
                    // the tapped course, passing its course id as id and the whole train as obj.
                    switch (train.getStatus()) {
                        case 102:
                            showToast("培训已取消");
                            break;
                        case 104:
                            showToast("培训未通过");
                            break;
                        case 100:
                            showToast("培训暂未开始");
                            break;
                        default:
                            CourseVo course = (CourseVo) parent.getAdapter().getItem(position);
                            Intent it = new Intent(getHostActivity(), CourseDetailActivity.class);
                            it.putExtra("id", course.getCourseId());
                            it.putExtra("obj", train);
                            startActivity(it);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        setTitleText("培训详情");
        // The long id extra takes precedence. When it is absent or 0, the trainStaffId string
        // extra is parsed instead, and the screen closes if that also gives 0.
        trainId = getIntent().getLongExtra("id", 0);
        if (trainId == 0) {
            trainId = Utility.parseLongOrZero(getIntent().getStringExtra("trainStaffId"));
        }
        if (trainId == 0) {
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the header and course progress after the user
        // returns from a course screen.
        loadTrainDetail();
    }

    private void loadTrainDetail() {
        LCRemote.getTrainInfo(getHostActivity(), trainId, new INetCallBack<Train>() {
            @Override
            public void onFinish(ResponseData rd, Train train) {
                // A failed response or a null train leaves both the screen and the stored train
                // unchanged.
                if ((rd.isSuccess()) && (train != null)) {
                    TrainDetailActivity.this.train = train;
                    ImageLoader.loadWithPlaceholder(getHostActivity(), train.getTrainImage(), mImageBg, R.drawable.image_default_train);
                    mTrainName.setText(train.getTrainName());
                    mTrainInfo.setText(String.format(Locale.getDefault(), "课程总数 %d | 培训人数 %d   %s",
                            train.getCourseAmount(), train.getStaffAmount(), train.getUITrainDate()));

                    // With no courses, the empty tip replaces the list and no new adapter is set.
                    if (train.getCourseVos() == null || train.getCourseVos().isEmpty()) {
                        empty.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        TrainCourseListAdapter adapter = new TrainCourseListAdapter(getHostActivity(), train.getCourseVos());
                        mListView.setAdapter(adapter);

                        // After the list content changes, the scroll view is moved back to its top
                        // 50 ms later, once the new rows have had time to lay out.
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, 0);
                            }
                        }, 50);

                    }
                }
            }
        });
    }
}
