/*
 * Shows a finished test paper one question per page, with each option marked against the
 * question's answer and result lists, a verdict and an optional analysis. initData runs after the
 * views are bound. It reads the paper and start page from the intent and gives the questions to
 * QuAdapter in a horizontal snapping list. It also keeps currentIndex in step with the page on
 * screen, so updateCurrentQuestion can refresh the type label and the counter. For each page,
 * QuAdapter builds the header texts and gives the option rows an AnswerAdapter, whose AnswerHolder
 * colours every option.
 */
package com.talverio.android.learncenter.ui.test;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.widget.NoScrollListView;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.bean.PaperQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TestingResultViewActivity extends BaseActivity {


    /**
     * Letters that AnswerHolder shows on choice rows, by position: position 0 is "A".
     */
    private String[] optionLabels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I"};

    @BindView(R.id.tv_test_type)
    TextView mCurrentType;

    @BindView(R.id.tv_index)
    TextView mCurrentIndexView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Paper paper;

    /**
     * Copy of the paper's question list, made in initData; QuAdapter pages over it, while
     * updateCurrentQuestion reads the paper's own list.
     */
    private List<PaperQuestion> questions;
    /**
     * Zero-based page shown in the header; -1 until initData reads the start page, and clamped
     * into range by updateCurrentQuestion.
     */
    private int currentIndex = -1;

    private QuAdapter quAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testing_result_answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("答案解析");
    }

    @Override
    public void initData() {
        super.initData();
        // A launching intent without "index" starts on the first question.
        paper = (Paper) getIntent().getSerializableExtra("obj");
        currentIndex = getIntent().getIntExtra("index", 0);
        questions = new ArrayList<>();
        questions.addAll(paper.getQuestionVOS());
        // The horizontal layout with PagerSnapHelper makes each question a full page that snaps
        // into place, so the first visible position is the page being read.
        final LinearLayoutManager manager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        quAdapter = new QuAdapter(questions);
        mRecyclerView.setAdapter(quAdapter);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The header is refreshed only once scrolling stops, so pages passed during a
                // fling don't update it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    currentIndex = manager.findFirstVisibleItemPosition();
                    updateCurrentQuestion();
                }
            }
        });
        // The header is filled directly for the start page. The clamping in updateCurrentQuestion
        // also corrects currentIndex before scrollToPosition uses it: a start index of 50 with 20
        // questions scrolls to page 19.
        updateCurrentQuestion();
        mRecyclerView.scrollToPosition(currentIndex);
    }

    /**
     * Clamps currentIndex into the question range, then writes the type label and the counter for
     * that question.
     */
    private void updateCurrentQuestion() {
        if (currentIndex < 0) currentIndex = 0;
        if (currentIndex >= paper.getQuestionVOS().size()) {
            currentIndex = paper.getQuestionVOS().size() - 1;
        }
        // Codes 100 to 103 are single choice, multiple choice, true/false and ordering; any other
        // code leaves the previous label in place.
        switch (paper.getQuestionVOS().get(currentIndex).getType()) {
            case 100:
                mCurrentType.setText("单选题");
                break;
            case 101:
                mCurrentType.setText("多选题");
                break;
            case 102:
                mCurrentType.setText("判断题");
                break;
            case 103:
                mCurrentType.setText("排序题");
                break;
        }

        // The counter is the one-based page over the paper's stated question count. The coloured
        // span ends at the digit count of currentIndex plus one: currentIndex 4 with a count of 20
        // gives "5/20", with "5/" coloured.
        SpannableString spannableString = new SpannableString(String.format(Locale.getDefault(), "%d/%s", currentIndex + 1, paper.getQuestionCount()));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#C4A707"));
        spannableString.setSpan(foregroundColorSpan, 0, String.valueOf(currentIndex).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCurrentIndexView.setText(spannableString);
    }

    class QuHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.listview)
        NoScrollListView mNoScrollListView;
        @BindView(R.id.tv_desc)
        TextView mDesc;
        @BindView(R.id.tvanaly)
        TextView tvanaly;

        public QuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Gives one page per question. Binding a page also builds a separate option adapter for that
     * page, because each question has its own option list.
     */
    class QuAdapter extends RecyclerView.Adapter {

        private List<PaperQuestion> questions;

        private String[] optionLabels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I"};

        QuAdapter(List<PaperQuestion> questions) {
            this.questions = questions;
        }

        @NonNull
        @Override
        public QuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createQuHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindQuHolder((QuHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }

        public QuHolder createQuHolder(@NonNull ViewGroup parent, int viewType) {
            return new QuHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_test_question_answer, parent, false));
        }


        public void bindQuHolder(@NonNull QuHolder holder, int position) {
            PaperQuestion question = questions.get(position);
            // The score suffix depends on the paper's type, not the question's.
            if (paper.getType() == 101) {
                holder.mTitle.setText(String.format(Locale.getDefault(), "%d、%s(%d分)", position + 1, question.getName(), question.getScore()));
            } else {
                holder.mTitle.setText(String.format(Locale.getDefault(), "%d、%s", position + 1, question.getName()));
            }
            boolean isCorrect = isAnswerCorrect(question);

            // Both verdict strings are four characters long, so the span from length minus 4 to
            // the end colours only the verdict: green when correct, red otherwise.
            SpannableString spannableString = new SpannableString(String.format(Locale.getDefault(), "答案：%s %s", buildAnswerText(question.getResultList(), question), (isCorrect ? "回答正确" : "回答错误")));
            if (isCorrect) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5EAE01"));
                spannableString.setSpan(foregroundColorSpan, spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F7404C"));
                spannableString.setSpan(foregroundColorSpan, spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.mDesc.setText(spannableString);
            // Holders are reused, so an empty analysis must clear the text; otherwise the previous
            // question's analysis would stay on screen.
            if (!TextUtils.isEmpty(question.getAnalysis())) {
                holder.tvanaly.setText("答案解析: " + question.getAnalysis());
            } else {
                holder.tvanaly.setText("");
            }
            // A fresh adapter on each bind hands the rows this question, whose answer and result
            // lists drive their colouring.
            AnswerAdapter answerAdapter = new AnswerAdapter(getHostActivity(), question.getOptionList(), question);
            holder.mNoScrollListView.setAdapter(answerAdapter);
        }

        /**
         * Turns option ids into text. For ordering questions (103) it walks the options in display
         * order and writes each option's one-based position in resultIds: options 7, 8, 9 with ids
         * [9, 7, 8] give "231". For other types it walks the ids in order, writing the option
         * letter for types 100 and 101, or the option name for type 102: ids [8, 7] with options
         * 7, 8 give "BA". An id that matches no option adds nothing, and a null list gives an
         * empty string.
         */
        String buildAnswerText(List<Integer> resultIds, PaperQuestion question) {
            if (resultIds == null) return "";
            StringBuilder builder = new StringBuilder();
            if (question.getType() == 103) {
                for (int i = 0; i < question.getOptionList().size(); i++) {
                    PaperQuestion.Option option = question.getOptionList().get(i);
                    for (int j = 0; j < resultIds.size(); j++) {
                        if (resultIds.get(j) == option.getIndex()) {
                            builder.append(j + 1);
                            // AnswerHolder may overwrite this stored position with the option's
                            // position in the answer list when it binds the row.
                            option.setAnswer(j + 1);
                            break;
                        }
                    }
                }
            } else {
                for (Integer result : resultIds) {
                    switch (question.getType()) {
                        case 100:
                        case 101:
                            for (int i = 0; i < question.getOptionList().size(); i++) {
                                if (result.equals(question.getOptionList().get(i).getIndex())) {
                                    builder.append(optionLabels[i]);
                                    break;
                                }
                            }
                            break;
                        case 102:
                            for (int i = 0; i < question.getOptionList().size(); i++) {
                                if (result.equals(question.getOptionList().get(i).getIndex())) {
                                    builder.append(question.getOptionList().get(i).getName());
                                    break;
                                }
                            }
                            break;
                    }
                }
            }
            return builder.toString();
        }

        /**
         * 答案是否正确
         */
        boolean isAnswerCorrect(PaperQuestion question) {
            // A null answer list, or one whose length differs from the result list, counts as
            // wrong. Ordering questions need the same id at every position; other types only need
            // every result id to be present in the answer. Example: answer [3, 1] and result [1,
            // 3] passes for type 101 but fails for type 103.
            List<Integer> answer = question.getAnswer();
            if (answer == null) return false;
            if (answer.size() != question.getResultList().size()) return false;
            if (question.getType() == 103) {
                for (int i = 0; i < answer.size(); i++) {
                    if (!answer.get(i).equals(question.getResultList().get(i))) {
                        return false;
                    }
                }
                return true;
            } else
                return answer.containsAll(question.getResultList());
        }

    }

    /**
     * One option row: it labels the option and picks a background from where the option's id falls
     * in the question's answer and result lists.
     */
    class AnswerHolder extends MyNiuBAdapter.MyViewHolder<PaperQuestion.Option> {

        @BindView(R.id.tv_index)
        TextView index;
        @BindView(R.id.tv_option)
        TextView optionView;

        PaperQuestion question;

        AnswerHolder(View itemView, PaperQuestion question) {
            super(itemView);
            this.question = question;
        }


        @Override
        public void bindData(int i, PaperQuestion.Option option) {
            optionView.setText(option.getName());
            // White is set again on every bind because a reused row may still carry the default
            // colour set for status 0.
            index.setTextColor(getColorCompat(R.color.white));
            List<Integer> answers = question.getAnswer();
            switch (question.getType()) {
                case 102:
                case 101:
                case 100:
                    index.setText(optionLabels[i]);
                    break;
                case 103:
                    // Ordering rows show the option's one-based position in the answer list and
                    // store it on the option: with answer [9, 7, 8], option 7 shows 2. Rows at
                    // positions the answer list doesn't reach stay blank.
                    if (answers != null && answers.size() > i) {

                        int j = 0;
                        for (; j < answers.size(); j++) {
                            if (option.getIndex() == answers.get(j)) {
                                break;
                            }
                        }
                        // not found: treated as the first position
                        if (j >= answers.size()) {
                            j = 0;
                        }
                        option.setAnswer(j + 1);
                        index.setText(String.valueOf(j + 1));
                    } else {
                        index.setText(null);
                    }
                    break;
            }
            String char_Default = "#98AEEE";

            int answerStatus = 0;
            switch (question.getType()) {
                case 100:
                case 101:
                case 102:
                    if (answers == null)
                        break;
                    // An option in both lists gets 2 and an option only in the answer list gets 1.
                    // An option only in the result list, or in neither, stays 0.
                    if (question.getResultList().contains(option.getIndex())) {
                        if (question.getAnswer().contains(option.getIndex())) {
                            answerStatus = 2;
                        }
                    } else if (question.getAnswer().contains(option.getIndex())) {
                        answerStatus = 1;
                    }
                    break;
                case 103:
                    if (answers == null)
                        break;
                    // Ordering rows within the result list's length compare the option's position
                    // in the result list (m) with its position in the answer list (n); each falls
                    // back to 0 when the option is missing. Equal positions give 2, otherwise 1.
                    // With results [5, 6] and answers [6, 5], option 5 has m 0 and n 1, so it gets
                    // 1.
                    if (i < question.getResultList().size()) {
                        List<Integer> results = question.getResultList();
                        int m = 0;
                        for (; m < results.size(); m++) {
                            if (option.getIndex() == results.get(m)) {
                                break;
                            }
                        }
                        if (m >= results.size()) {
                            m = 0;
                        }
                        int n = 0;
                        for(;n<answers.size();n++){
                            if(answers.get(n)==option.getIndex())
                                break;
                        }
                        if (n >= answers.size()) {
                            n = 0;
                        }
                        if(m==n)
                            answerStatus = 2;
                        else {
                            answerStatus = 1;
                        }
                    }
                    break;
            }
            // Only status 0 switches the text to the default colour; statuses 1 and 2 keep white
            // text and change only the background.
            switch (answerStatus) {
                case 0:
                    index.setTextColor(colorFromString(char_Default));
                    index.setBackgroundResource(R.drawable.bg_test_uncheck);
                    break;
                case 1:
                    index.setBackgroundResource(R.drawable.bg_test_pass);
                    break;
                case 2:
                    index.setBackgroundResource(R.drawable.bg_test_check);
                    break;
                case 3:
                    index.setBackgroundResource(R.drawable.bg_test_uncheck);
                    break;
            }
        }
    }

    /**
     * Feeds one question's options into the option list. It inflates layout_item_test_option for
     * each row and gives every AnswerHolder the same question, so rows can read its lists.
     */
    class AnswerAdapter extends MyNiuBAdapter<PaperQuestion.Option> {

        PaperQuestion question;

        AnswerAdapter(Context context, List<PaperQuestion.Option> objects, PaperQuestion question) {
            super(context, objects);
            this.question = question;
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_item_test_option;
        }

        @Override
        public MyViewHolder<PaperQuestion.Option> createViewHolder(View view) {
            return new AnswerHolder(view, question);
        }


    }
}
