/*
 * Shows the answer sheet for a paper in progress: a six-column grid with one numbered cell per
 * question, marked answered or not, and a submit button. The Paper and TestParam arrive as
 * serializable intent extras. Tapping a cell posts that question on EventBus and closes this
 * screen. Submitting asks for confirmation, sends the finished questions to the server and, on
 * success, opens TestResultActivity and finishes the exam screens.
 */
package com.talverio.android.learncenter.ui.test;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.bean.PaperAnswer;
import com.talverio.android.learncenter.bean.PaperQuestion;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TestAnswerActivity extends BaseActivity {

    private Paper paper;
    /**
     * Read from the extra "obj_2" and used only after a successful submit, to pass training ids on
     * to the result screen.
     */
    private TestInfoActivity.TestParam testParam;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_test_answer;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("答题卡");
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        testParam = (TestInfoActivity.TestParam) intent.getSerializableExtra("obj_2");
        // Both extras must be present: paper is dereferenced right away when the adapter is built,
        // and testParam in onSubmitted.
        paper = (Paper) intent.getSerializableExtra("obj");

        mRecyclerView.setLayoutManager(new GridLayoutManager(getHostActivity(), 6));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                // Adds 20 pixels above every cell to space out the grid rows.
                outRect.set(0, 20, 0, 0);
            }
        });
        mRecyclerView.setAdapter(new Apapter(paper.getQuestionVOS()));
    }

    //下一步
    @OnClick(R.id.btn_submit)
    void next(){
        // A question counts as done when it has at least one answer and, for type 103, when the
        // number of answers equals the number of options. The scan stops at the first unfinished
        // question; for example, a type-103 question with 4 options and 3 answers sets completed
        // to false.
        boolean completed = true;
        for(PaperQuestion question:paper.getQuestionVOS()){
            if(question.getAnswer()==null || question.getAnswer().isEmpty()){
                //没有选择标签
                completed = false;
                break;
            }
            else if(question.getType()==103){
                //多选标签，判断是否全选
                if(question.getAnswer().size()!=question.getOptionList().size()){
                    completed = false;
                    break;
                }
            }
        }
        // The check only changes the dialog message; the user can hand in the paper either way.
        new AlertDialog.Builder(getHostActivity())
                .setTitle("确认交卷？")
                .setMessage(completed?"已完成所有试题":"本次考试还有题目未作答")
                .setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitResult();
                    }
                })
                .setNegativeButton("取消",null)
                .create()
                .show();
    }
    private void submitResult(){
        List<PaperAnswer> answers = new ArrayList<>();
        for(PaperQuestion question:paper.getQuestionVOS()){
            // Applies the same done rule as next, so only finished questions are sent. A type-103
            // question with 2 of its 3 options chosen is left out entirely.
            if(question.getAnswer()!=null && !question.getAnswer().isEmpty() && (question.getType()!=103
                    ||(question.getAnswer()!=null && question.getAnswer().size()==question.getOptionList().size()))){
                answers.add(new PaperAnswer(question.getAnswerQuestionId(),question.getAnswer()));
            }
        }
        // The long extra "intData" defaults to 0 when absent; the server's reply is handed to
        // onSubmitted.
        LCRemote.submitPaperResult(getHostActivity(), paper.getAnswerPaperId(),getIntent().getLongExtra("intData",0L), answers, (data, data2) -> {
            onSubmitted(data,data2);
        });
    }

    private void onSubmitted(ResponseData data, Paper result) {
        // On failure nothing is done here, and the user stays on this screen.
        if(data.isSuccess()){
            Intent intent = new Intent(getHostActivity(),TestResultActivity.class);
            intent.putExtra("id",paper.getAnswerPaperId());
            intent.putExtra("trainId",testParam.getTrainId());
            intent.putExtra("longData",testParam.getDataId());
            intent.putExtra("trainStaffId",testParam.getTrainStaffId());
            startActivity(intent);
            // Passes the three exam-flow activity classes to ActivityStackManager to be finished
            // once the result screen has been started.
            ActivityStackManager.getInstance().finishActivities(TestInfoActivity.class,TestingActivity.class,TestAnswerActivity.class);
        }
    }

    class Apapter extends RecyclerView.Adapter<ViewHolder> {

        private List<PaperQuestion> questions;

        public Apapter(List<PaperQuestion> questions) {
            this.questions = questions;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the layout params on the item XML root are dropped.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_test_index, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            PaperQuestion question = questions.get(position);
            viewHolder.mIndex.setText(String.valueOf(position + 1));
            // No answers gives the unchecked style and any answer gives the checked style, except
            // that a type-103 question whose answer count differs from its option count falls back
            // to unchecked. For example, 4 options with 4 answers shows checked, and 4 options
            // with 2 answers shows unchecked.
            int size = question.getAnswer() ==null?0:question.getAnswer().size();
            if (question.getAnswer()==null || size <= 0) {
                viewHolder.mIndex.setBackgroundResource(R.drawable.bg_test_uncheck);
                viewHolder.mIndex.setTextColor(colorFromString("#98AEEE"));

            }else {
                viewHolder.mIndex.setBackgroundResource(R.drawable.bg_test_check);
                viewHolder.mIndex.setTextColor(getColorCompat(R.color.white));

                int optionCount = question.getOptionList().size();
                if (question.getType()==103 && optionCount!=size){
                    viewHolder.mIndex.setBackgroundResource(R.drawable.bg_test_uncheck);
                    viewHolder.mIndex.setTextColor(colorFromString("#98AEEE"));
                }
            }

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击题目，通知跳转至选中题目
                    EventBus.getDefault().post(question);
                    getHostActivity().finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            return questions.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_index)
        TextView mIndex;

        View rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            // Keeps the item root so the whole cell, not only the number, responds to clicks.
            rootView = itemView;
            ButterKnife.bind(this,itemView);
        }
    }
}
