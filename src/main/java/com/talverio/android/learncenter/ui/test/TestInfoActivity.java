/*
 * Shows the details of one exam paper before it is taken, and launches the exam screen. initData
 * reads a TestParam from the intent and then sends two network requests. loadPaperStatus sets the
 * pass, reject or undone badge. getPaperInfo fills in the name, the optional time window and
 * attempt counts, the pass threshold and one row per question type, and sets up the start button.
 * Each callback writes to different views, so neither depends on the other. The loaded Paper is
 * kept in a field so the start button can pass it, with the TestParam, to TestingActivity.
 */
package com.talverio.android.learncenter.ui.test;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.bean.PaperQuestion;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.user.GlobalInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TestInfoActivity extends BaseActivity {
    /**
     * Set only by a successful getPaperInfo callback with a non-null result; startTesting forwards
     * it as the "obj" extra, so before that callback it is still null.
     */
    private Paper paper;

    @SuppressWarnings("all")
    @BindView(R2.id.tv_title)
    TextView mTitle;
    @SuppressWarnings("all")
    @BindView(R2.id.tv_sub_title)
    TextView mSubTitle;
    @SuppressWarnings("all")
    @BindView(R2.id.tv_status)
    ImageView mStatus;
    @SuppressWarnings("all")
    @BindView(R2.id.tv_test_name)
    TextView mTestName;
    @SuppressWarnings("all")
    @BindView(R2.id.ll_paper_content)
    LinearLayout mLinearLayout;
    @SuppressWarnings("all")
    @BindView(R2.id.tv_item_pass)
    TextView mTestPass;
    @SuppressWarnings("all")
    @BindView(R2.id.tv_s)
    TextView mTestS;
    @SuppressWarnings("all")
    @BindView(R2.id.btn_start)
    Button mButton;

    @BindView(R2.id.ll_time)
    LinearLayout llTime;
    @BindView(R2.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R2.id.tv_start)
    TextView mTestStart;
    @BindView(R2.id.rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(R2.id.tv_end)
    TextView mTestEnd;
    @BindView(R2.id.ll_count)
    LinearLayout llCount;
    @BindView(R2.id.tv_leave_count)
    TextView mLeaveCount;
    @BindView(R2.id.tv_use_count)
    TextView mUseCount;

    /**
     * Groups the loaded questions by their type code; it is filled in the getPaperInfo callback
     * and read only there, to build the section rows and the section count.
     */
    private Map<Integer, List<PaperQuestion>> questionsByType = new HashMap<>();

    /**
     * Read from the "obj" intent extra in initData; it supplies the paper id, train id and test
     * type to both network calls and is forwarded to TestingActivity.
     */
    private TestParam testParam;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_info;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("考试详情");
    }

    @Override
    public void initData() {
        super.initData();
        // testParam must be set before loadPaperStatus, because loadPaperStatus reads trainId and testType
        // from it. If the "obj" extra is absent, this is null and the next line throws.
        testParam = (TestParam) getIntent().getSerializableExtra("obj");
        // Sends the badge request before the paper details request; the two results update
        // separate views.
        loadPaperStatus(testParam.paperId);
        LCRemote.getPaperInfo(getHostActivity(), testParam.paperId, testParam.testType,
                (data, paper) -> {
                    // A failed response or a null paper leaves every view as the layout defined
                    // it, including the start button's visibility.
                    if (data.isSuccess()) {
                        if (paper == null) {
                            return;
                        }
                        TestInfoActivity.this.paper = paper;
                        mTestName.setText(paper.getName());

                        // Test type 101 is the only case that shows the time window, the attempt
                        // counts and a status-dependent start button; other types skip this block,
                        // so the button keeps the enabled state and text the layout gave it.
                        if (testParam.getTestType() == 101) {
                            // A start or end time of zero or less counts as unset and hides its
                            // row; the whole time block is hidden only when both times are unset.
                            if (TestInfoActivity.this.paper.getStartTime() > 0) {
                                rlStartTime.setVisibility(View.VISIBLE);
                                mTestStart.setText(DateTime.formatDateTime(TestInfoActivity.this.paper.getStartTime()));
                            } else {
                                rlStartTime.setVisibility(View.GONE);
                            }
                            if (TestInfoActivity.this.paper.getEndTime() > 0) {
                                rlEndTime.setVisibility(View.VISIBLE);
                                mTestEnd.setText(DateTime.formatDateTime(TestInfoActivity.this.paper.getEndTime()));
                            } else {
                                rlEndTime.setVisibility(View.GONE);
                            }
                            if (TestInfoActivity.this.paper.getStartTime() > 0
                                    || TestInfoActivity.this.paper.getEndTime() > 0) {
                                llTime.setVisibility(View.VISIBLE);
                            } else {
                                llTime.setVisibility(View.GONE);
                            }

                            // A train count of zero or less hides the counts block; above 10000 it
                            // shows the unlimited label instead of a number, and otherwise a count
                            // of 3 shows as "3次" next to the used count.
                            if (TestInfoActivity.this.paper.getTrainCount() > 0) {
                                llCount.setVisibility(View.VISIBLE);
                                if (TestInfoActivity.this.paper.getTrainCount() > 10000) {
                                    mLeaveCount.setText("无限次");
                                } else {
                                    mLeaveCount.setText(String.format(Locale.getDefault(), "%d次", paper.getTrainCount()));
                                }
                                mUseCount.setText(String.format(Locale.getDefault(), "%d次", paper.getHaveExamCount()));
                            } else {
                                llCount.setVisibility(View.GONE);
                            }
                            // Disabled first so that only the in-progress status below enables it;
                            // a status outside 100 to 103 leaves the button disabled with its
                            // previous text.
                            mButton.setEnabled(false);
                            // Remaining attempts are train count minus attempts used. For example,
                            // 3 - 3 = 0 gives the exhausted label even while the exam is open, and
                            // a train count of 0 or less always gives the exhausted label.
                            if (paper.getTrainCount() - paper.getHaveExamCount() > 0) {
                                switch (paper.getExamStatusType()) {
                                    case 100:
                                        mButton.setText("即将开始");
                                        mButton.setBackgroundColor(getColorCompat(R.color.color_test_operate));
                                        mButton.setTextColor(getColorCompat(R.color.color_test_operate_text));
                                        break;
                                    case 101:
                                        mButton.setEnabled(true);
                                        mButton.setText("开始考试");
                                        mButton.setBackgroundColor(getColorCompat(R.color.appColorPrimary));
                                        mButton.setTextColor(getColorCompat(R.color.color_test_operate_start));
                                        break;
                                    case 102:
                                        mButton.setBackgroundColor(getColorCompat(R.color.color_test_operate));
                                        mButton.setText("已结束");
                                        mButton.setTextColor(getColorCompat(R.color.color_test_operate_text));
                                        break;
                                    case 103:
                                        mButton.setBackgroundColor(getColorCompat(R.color.color_test_operate));
                                        mButton.setText("已取消");
                                        mButton.setTextColor(getColorCompat(R.color.color_test_operate_text));
                                        break;
                                }
                            } else {
                                mButton.setText("考试次数用完");
                                mButton.setBackgroundColor(getColorCompat(R.color.color_test_operate));
                                mButton.setTextColor(getColorCompat(R.color.color_test_operate_text));
                            }
                        }

                        // Paper type 100 sets the pass mark as a number of correct questions; any
                        // other type sets it as a score and adds the total score to the title.
                        if (paper.getType() == 100) {
                            mTitle.setText(String.format(Locale.getDefault(), "本次考试共%d道题", paper.getQuestionCount()));
                            mTestS.setText("通过题数");
                            mTestPass.setText(String.format(Locale.getDefault(), "%d题", paper.getSuccessQuestion()));
                        } else {
                            mTestS.setText("通过分数");
                            mTitle.setText(String.format(Locale.getDefault(), "本次考试共%d道题，总分%d分", paper.getQuestionCount(), paper.getScoreCount()));
                            mTestPass.setText(String.format(Locale.getDefault(), "%d分", paper.getSuccessScore()));
                        }
                        // Questions are grouped first so that each type becomes one summary row,
                        // whatever order the list is in.
                        if (paper.getQuestionVOS() != null) {
                            for (PaperQuestion question : paper.getQuestionVOS()) {
                                if (questionsByType.get(question.getType()) == null) {
                                    questionsByType.put(question.getType(), new ArrayList<>());
                                }
                                questionsByType.get(question.getType()).add(question);
                            }
                            // Rows are added in the fixed type order 100 to 103. Types outside
                            // that range are grouped but get no row, yet they still count toward
                            // the section total in the subtitle.
                            for (int i = 100; i < 104; i++) {
                                if (questionsByType.get(i) != null) {
                                    int count = questionsByType.get(i).size();
                                    // The score shown for a section is the first question's score
                                    // in that group; a group is never empty, because it is only
                                    // created when a question is added to it.
                                    int scoreSum = questionsByType.get(i).get(0).getScore();
                                    View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.layout_item_test_info, null);
                                    TextView textView = view.findViewById(R.id.tv_item_title);
                                    TextView content = view.findViewById(R.id.tv_item_content);
                                    if (paper.getType() == 100) {
                                        content.setText(String.format(Locale.getDefault(), "%d道", count, scoreSum));
                                    } else {
                                        content.setText(String.format(Locale.getDefault(), "%d道/%d分", count, scoreSum));
                                    }

                                    switch (i) {
                                        case 100:
                                            textView.setText("单选题");
                                            break;
                                        case 101:
                                            textView.setText("多选题");
                                            break;
                                        case 102:
                                            textView.setText("判断题");
                                            break;
                                        case 103:
                                            textView.setText("排序题");
                                            break;
                                    }
                                    mLinearLayout.addView(view);
                                    // Rewritten for each added row, but the value is the same
                                    // every time because the map is already complete.
                                    mSubTitle.setText(String.format(Locale.getDefault(), "共分为%d个部分", questionsByType.size()));
                                }
                            }
                        }
                        mButton.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Fetches the current user's result state for this paper within the train and sets the badge:
     * 100 shows pass, 101 shows reject, and 102 or 103 shows undone. Any other value, a failure or
     * a null result leaves the badge unchanged.
     */
    private void loadPaperStatus(long paperId) {
        LCRemote.checkPaperStatus(getHostActivity(), paperId, testParam.trainId, testParam.testType, GlobalInfo.getInstance().getUserId(),
                (data, paper) -> {
                    if (data.isSuccess()) {
                        if (paper == null) {
                            return;
                        }
                        switch (paper.getPaperSuccessType()) {
                            case 100:
                                mStatus.setImageResource(R.drawable.image_test_status_pass);
                                break;
                            case 101:
                                mStatus.setImageResource(R.drawable.image_test_status_reject);
                                break;
                            case 102:
                            case 103:
                                mStatus.setImageResource(R.drawable.image_test_status_undo);
                                break;
                        }
                    }
                });
    }

    /**
     * Type 101 starts the exam directly. Every other type first asks for confirmation in a dialog
     * warning that the exam cannot be left midway; cancelling only closes the dialog.
     */
    @OnClick(R2.id.btn_start)
    void start() {
        if (testParam.getTestType() == 101) {
            startTesting();
            return;
        }
        new AlertDialog.Builder(getHostActivity()).setMessage("此次考试不可中途退出\n是否继续考试")
                .setPositiveButton("继续考试", (dialog, which) -> onConfirmStart(dialog, which))
                .setNegativeButton("取消", null).show();
    }

    /**
     * Handler for the dialog's positive button; the dialog and the button index are ignored.
     */
    private void onConfirmStart(DialogInterface dialog, int which) {
        startTesting();
    }

    /**
     * Hands the loaded paper and the original TestParam to TestingActivity under "obj" and
     * "obj_2"; this screen is not finished, so it stays on the back stack.
     */
    private void startTesting() {
        Intent intent = new Intent(getHostActivity(), TestingActivity.class);
        intent.putExtra("obj", paper);
        intent.putExtra("obj_2", testParam);
        startActivity(intent);
    }

    /**
     * Serializable so it can travel as the "obj" intent extra into this screen and on to
     * TestingActivity; the shorter constructors leave the omitted ids at 0.
     */
    public static class TestParam implements Serializable {
        private long paperId;
        private long trainId;
        private long dataId;
        private int testType;
        private long trainStaffId;

        public TestParam(long paperId, long trainId, long dataId, int testType, long trainStaffId) {
            this.paperId = paperId;
            this.trainId = trainId;
            this.dataId = dataId;
            this.testType = testType;
            this.trainStaffId = trainStaffId;
        }

        public TestParam(long paperId, long trainId, long dataId, int testType) {
            this.paperId = paperId;
            this.trainId = trainId;
            this.dataId = dataId;
            this.testType = testType;
        }

        public TestParam(long paperId, int testType) {
            this.paperId = paperId;
            this.testType = testType;
        }

        public long getPaperId() {
            return paperId;
        }

        public long getTrainId() {
            return trainId;
        }

        public long getDataId() {
            return dataId;
        }

        public long getTrainStaffId() {
            return trainStaffId;
        }

        public int getTestType() {
            return testType;
        }
    }
}
