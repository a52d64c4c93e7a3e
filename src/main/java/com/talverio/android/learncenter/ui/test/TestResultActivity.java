/*
 * Shows the report for one submitted exam paper, loaded by the "id" intent extra. When the
 * answered paper arrives, showResult counts correct answers with isCorrect and picks the pass or
 * reject image. It then writes a summary line with the correct count highlighted, shows the
 * submission time and fills a six-column grid of question numbers. A passed paper also triggers
 * submitResult, which reports the lesson as learned when a positive trainStaffId extra is present
 * and posts an Event once that succeeds. Tapping a grid cell opens TestingResultViewActivity on
 * that question.
 */
package com.talverio.android.learncenter.ui.test;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.bean.PaperQuestion;
import com.talverio.android.learncenter.event.Event;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class TestResultActivity extends BaseActivity {

    @BindView(R2.id.image_status)
    ImageView status;
    @BindView(R2.id.tv_test_name)
    TextView mTestName;
    @BindView(R2.id.tv_test_info)
    TextView mTestInfo;
    @BindView(R2.id.tv_test_result)
    TextView mTestResult;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Set by showResult before the adapter is created, so every cell click forwards a loaded
     * paper.
     */
    private Paper paper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_result;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("考试报告");
        // Six question numbers per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getHostActivity(), 6));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                // Adds a 20-pixel gap above every cell, the first row included, and nothing on the
                // sides or below.
                outRect.set(0, 20, 0, 0);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra falls back to 0, which is still sent as the paper id.
        long paperId = getIntent().getLongExtra("id", 0);
        LCRemote.getAnswerPaperInfo(getHostActivity(), paperId,
                new INetCallBack() {
                    @Override
                    public void onFinish(ResponseData data, Object obj) {
                        showResult(data, (Paper) obj);
                    }


                    public void showResult(ResponseData data, Paper result) {
                        if (data.isSuccess()) {
                            if (result == null) {
                                return;
                            }
                            paper = result;
                            mTestName.setText(result.getName());
                            int right = 0;
                            // The correct count is worked out here from each question's given and
                            // expected answers, not read from the response.
                            for (PaperQuestion question : result.getQuestionVOS()) {
                                if (isCorrect(question)) {
                                    right++;
                                }
                            }
                            // Only paper success type 100 counts as passed and reports completion;
                            // every other value shows the reject image.
                            if (result.getPaperSuccessType() == 100) {
                                submitResult();
                                status.setImageResource(R.drawable.image_test_pass);
                            } else {
                                status.setImageResource(R.drawable.image_test_reject);
                            }
                            // Exam time is in milliseconds: 125000 gives 2 minutes and 5 seconds,
                            // shown as 02:05; minutes are not wrapped at 60, so 3720000 shows as
                            // 62:00.
                            SpannableString spannableString = new SpannableString
                                    (String.format(Locale.getDefault(), "共%d道，答对%s道，用时%s", result.getQuestionCount(), right,
                                            String.format(Locale.getDefault(), "%02d:%02d", result.getExamTime() / 60000, result.getExamTime() / 1000 % 60)));
                            // highlights the number of correct answers
                            int start = String.valueOf(result.getQuestionCount()).length() + 5;
                            // The span starts after the leading character, the digits of the
                            // question count and the four characters before the correct count.
                            // With 20 questions, start is 2 + 5 = 7, so 15 correct is coloured
                            // from 7 to 9.
                            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), R.color.color_test_result_info)),
                                    start, start + String.valueOf(right).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTestInfo.setText(spannableString);
                            mTestResult.setText(String.format("交卷时间:%s", DateTime.formatDateTime(result.getEndTime())));

                            mRecyclerView.setAdapter(new Apapter(result.getQuestionVOS()));
                        }
                    }
                });
    }

    private void submitResult() {
        // With a missing, zero or negative trainStaffId, nothing is sent.
        long trainStaffId = getIntent().getLongExtra("trainStaffId", 0);
        if (trainStaffId <= 0) {
            return;
        }
        // Sent along with the staff id; it defaults to 0 when absent.
        long longData = getIntent().getLongExtra("longData", 0);
        LCRemote.learnLesson(getHostActivity(), trainStaffId, longData, (response, result) -> onSubmitted(response, result));
    }

    /**
     * Static because it uses no activity state; a failed response is dropped without notice, and
     * success posts a plain Event on the default bus.
     */
    private static void onSubmitted(ResponseData data, Object obj) {
        if (data.isSuccess()) {
            EventBus.getDefault().post(new Event());
        }
    }

    /**
     * The answer list must be the same size as the expected list. Type 103 then compares the two
     * position by position; other types only check that every expected value appears. With
     * expected [2,1] and answer [1,2], type 103 is wrong and the other types are right; a null
     * answer is always wrong.
     */
    boolean isCorrect(PaperQuestion question) {
        List<Integer> answer = question.getAnswer();
        if (answer == null) {
            return false;
        }
        if (answer.size() != question.getResultList().size()) {
            return false;
        }
        if (question.getType() == 103) {
            for (int i = 0; i < answer.size(); i++) {
                if (!answer.get(i).equals(question.getResultList().get(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return answer.containsAll(question.getResultList());
        }
    }


    /**
     * Tapping the detail label only closes this report.
     */
    @OnClick(R2.id.tv_detail)
    void detail() {
        finish();
    }

    /**
     * Gives the grid one cell per question, in the paper's question order.
     */
    class Apapter extends RecyclerView.Adapter<ViewHolder> {
        private List<PaperQuestion> questions;

        Apapter(List<PaperQuestion> questions) {
            super();
            this.questions = questions;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the layout params on the item layout's root are not
            // applied.
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_test_index, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            PaperQuestion question = questions.get(i);
            // Cells are numbered from 1, while the index sent on click stays 0-based.
            viewHolder.mIndex.setText(String.valueOf(i + 1));
            viewHolder.mIndex.setTextColor(getColorCompat(R.color.white));
            if (!isCorrect(question)) {
                viewHolder.mIndex.setBackgroundResource(R.drawable.bg_test_pass);
            } else {
                viewHolder.mIndex.setBackgroundResource(R.drawable.bg_test_check);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getHostActivity(), TestingResultViewActivity.class);
                    intent.putExtra("obj", paper);
                    // The 0-based adapter position picks which question the result viewer opens
                    // on.
                    intent.putExtra("index", i);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }
    }

    /**
     * Holds one grid cell; ButterKnife.bind fills mIndex through the generated
     * TestResultActivity$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        @SuppressWarnings("all")
        @BindView(R2.id.tv_index)
        TextView mIndex;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
