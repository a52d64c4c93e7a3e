/*
 * Runs a timed test. It reads the paper and test parameters from the launching intent, fetches the
 * full paper from the server, and shows one question per snapping horizontal RecyclerView page,
 * each page with its own option list. currentIndex is shared by scrolling, option clicks, EventBus
 * question events and the header, and moveToNextQuestion() advances it and submits once it passes
 * the last question. A CountDownTimer serves only as a one-second ticker that counts elapsedTime
 * upward and pauses while the break dialog is open. On submit, the elapsed time travels with the
 * paper and parameters to TestAnswerActivity.
 */
package com.talverio.android.learncenter.ui.test;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.bean.PaperQuestion;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestingActivity extends BaseActivity {
    @BindView(R2.id.tv_test_type) TextView mCurrentType;
    @BindView(R2.id.tv_index) TextView mCurrentIndexView;
    @BindView(R2.id.tv_timer) TextView mTextView;
    /**
     * Milliseconds counted upward by the timer, one 1000 ms step per counted tick; it is passed to
     * the answer screen as intData.
     */
    private long elapsedTime;
    @BindView(R2.id.recycler_view) RecyclerView mRecyclerView;
    private QuAdapter quAdapter;
    private CountDownTimer countDownTimer;
    private TestInfoActivity.TestParam testParam;
    private Paper paper;
    private List<PaperQuestion> questions;
    /**
     * Letters shown for choice options by row position, so only the first nine positions have a
     * letter.
     */
    private String[] optionLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I"};
    private Map<Integer, List<PaperQuestion>> questionsByPosition = new HashMap<>();
    /**
     * Index of the current question page; it stays -1 until the paper loads, so the first
     * moveToNextQuestion() lands on 0.
     */
    private int currentIndex = -1;
    /**
     * CountDownTimer ticks once right at start; that tick is not a second of elapsed time.
     */
    private boolean skipNextTick;

    @Override protected int getLayoutId() {
        return R.layout.activity_testing;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy(), so onQuestion() receives events only
        // while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by the exit dialog, so the key cannot close the screen
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void initView() {
        // navigationClickListener is not declared in this class, so it comes from BaseActivity; it
        // is set before super.initView() runs and gives navigation clicks the same exit dialog as
        // the back key.
        navigationClickListener = v -> showExitDialog();
        super.initView();
    }

    private void showExitDialog() {
        // Test type 101 can be left through finish(); any other type offers only continuing or
        // submitting the paper as it stands.
        if (testParam.getTestType() == 101) {
            new AlertDialog.Builder(getHostActivity())
                    .setTitle("退出考试？")
                    .setMessage("退出后下次需要重新答题")
                    .setPositiveButton("确定", (dialog, which) -> finish())
                    .setNegativeButton("取消", null)
                    .create().show();
        } else {
            //不可中途退出
            new AlertDialog.Builder(getHostActivity())
                    .setTitle("提示")
                    .setMessage("此次考试不可中途退出")
                    .setPositiveButton("继续答题", null)
                    .setNegativeButton("提交试卷", (dialog, which) -> submitPaper())
                    .create().show();
        }
    }

    @Override public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Both extras must be present, because testParam and paper are dereferenced right away and
        // throughout the class.
        testParam = (TestInfoActivity.TestParam) intent.getSerializableExtra("obj_2");
        paper = (Paper) intent.getSerializableExtra("obj");
        setTitleText(paper.getName());
        questions = new ArrayList<>();
        // A horizontal layout together with the PagerSnapHelper below makes each question a full
        // page that snaps into place.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        //Disables the use of animations for ItemAnimator events.
        mRecyclerView.setItemAnimator(null);
        quAdapter = new QuAdapter(questions);
        mRecyclerView.setAdapter(quAdapter);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When a swipe settles, the first visible page becomes the current question,
                    // and then the header is refreshed and that page rebound.
                    currentIndex = layoutManager.findFirstVisibleItemPosition();
                    updateQuestionHeader();
                    quAdapter.notifyItemChanged(currentIndex);
                }
            }
        });
        // The second id is the paper id for test type 101 and the train id otherwise.
        LCRemote.startLessonPaper(getHostActivity(),
                testParam.getPaperId(),
                testParam.getTestType() == 101 ? testParam.getPaperId() :
                        testParam.getTrainId(),
                testParam.getTestType(),
                GlobalInfo.getInstance().getUserId(), new INetCallBack<Paper>() {
                    @Override public void onFinish(ResponseData responseData, Paper paper) {
                        if (responseData.isSuccess()) {
                            // A failed response or a null paper leaves the question list empty and
                            // the timer still running.
                            if (paper == null) return;
                            TestingActivity.this.paper = paper;
                            // questions is the same list the page adapter was built with, so
                            // adding here and notifying the adapter fills the pages.
                            questions.addAll(TestingActivity.this.paper.getQuestionVOS());
                            quAdapter.notifyDataSetChanged();
                            // currentIndex is still -1 here, so this moves to question 0 and draws
                            // its header.
                            moveToNextQuestion();
                        }
                    }
                });

        if (countDownTimer == null) {
            // The countdown length of Integer.MAX_VALUE ms, about 24.8 days, is used only to get a
            // tick every 1000 ms; onFinish() does nothing.
            countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000L) {
                @Override public void onTick(long millis) {
                    if (skipNextTick) {
                        skipNextTick = false;
                        return;
                    }
                    elapsedTime += 1000;
                    // Shows elapsed time as mm:ss; for example, 125000 ms gives 02:05. Minutes do
                    // not wrap, so 61 minutes shows as 61:00.
                    mTextView.setText(String.format(Locale.getDefault(), "%02d:%02d",
                            elapsedTime / 60000L, (elapsedTime / 1000L) % 60L));
                }

                @Override public void onFinish() {

                }
            };
        }
        // Reset on every initData() run, while an existing timer object is reused rather than
        // recreated.
        elapsedTime = 0L;
        skipNextTick = true;
        countDownTimer.start();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick() from writing to the views of a destroyed activity.
        countDownTimer.cancel();
        countDownTimer = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Jumps, on the main thread, to the question whose answerQuestionId matches the posted one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestion(PaperQuestion question) {
        for (int i = 0, length = paper.getQuestionVOS().size(); i < length; i++) {
            if (paper.getQuestionVOS().get(i).getAnswerQuestionId() == question.getAnswerQuestionId()) {
                currentIndex = i;
                // Stepping back one lets moveToNextQuestion() increment onto i; a match at i = 3
                // leaves 2, and question 3 is then shown. With no match, currentIndex is
                // unchanged, so the following question is shown.
                currentIndex--;
                break;
            }
        }
        moveToNextQuestion();
    }

    private void updateQuestionHeader() {
        // Clamped to the list bounds before get(), so a stale index from scrolling or events
        // cannot read past either end.
        if (currentIndex < 0) currentIndex = 0;
        if (currentIndex >= paper.getQuestionVOS().size())
            currentIndex = paper.getQuestionVOS().size() - 1;

        PaperQuestion question = paper.getQuestionVOS().get(currentIndex);
        //判断当前题型
        switch (question.getType()) {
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
        // Shows the one-based position over paper.getQuestionCount(). The coloured span starts at
        // 0 and covers as many characters as currentIndex has digits, plus one; index 9 gives
        // "10/20" with "10" coloured.
        SpannableString spannableString = new SpannableString(String.format(Locale.getDefault(), "%d/%s", currentIndex + 1, paper.getQuestionCount()));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), R.color.appColorPrimary)),
                0, String.valueOf(currentIndex).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCurrentIndexView.setText(spannableString);
    }

    private void moveToNextQuestion() {
        currentIndex++;
        // Past the last question the paper is submitted, but execution continues and clamps the
        // index back to the last question so the header and page stay valid.
        if (currentIndex >= paper.getQuestionVOS().size()) {
            //完成
            submitPaper();
        }
        if (currentIndex < 0) currentIndex = 0;
        if (currentIndex >= paper.getQuestionVOS().size())
            currentIndex = paper.getQuestionVOS().size() - 1;
        updateQuestionHeader();
        // scrollToPosition jumps without animation, and notifyItemChanged rebinds that page so its
        // option list reflects the current answers.
        mRecyclerView.scrollToPosition(currentIndex);
        quAdapter.notifyItemChanged(currentIndex);
    }

    private void submitPaper() {
        // Sends the paper, whose question objects carry the recorded answers and check states,
        // together with the parameters and elapsedTime in ms.
        Intent intent = new Intent(getHostActivity(), TestAnswerActivity.class);
        intent.putExtra("obj", paper);
        intent.putExtra("obj_2", testParam);
        intent.putExtra("intData", elapsedTime);
        startActivity(intent);
    }

    /**
     * Option list for a single question. Check state and sort number live on each Option, so a
     * rebind redraws from the model, and clicks go to the listener that QuAdapter sets.
     */
    class AnswerAdapter2 extends RecyclerView.Adapter<AnswerHolder2> {
        private List<PaperQuestion.Option> options;
        private PaperQuestion question;
        private OnItemClickListener itemClickListener;

        AnswerAdapter2(List<PaperQuestion.Option> options, PaperQuestion question) {
            this.question = question;
            this.options = options;
        }

        @Override public AnswerHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AnswerHolder2(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_test_option, parent, false));
        }

        @Override public void onBindViewHolder(AnswerHolder2 holder, int position) {
            PaperQuestion.Option option = options.get(position);
            holder.optionView.setText(option.getName());
            // Checked options get the filled background and white text; unchecked ones get the
            // outline background and a fixed text colour.
            if (option.isCheck()) {
                holder.index.setBackgroundResource(R.drawable.bg_test_check);
                holder.index.setTextColor(getColorCompat(R.color.white));
            } else {
                holder.index.setBackgroundResource(R.drawable.bg_test_uncheck);
                holder.index.setTextColor(colorFromString("#98AEEE"));
            }
            switch (question.getType()) {
                case 100:
                case 101:
                case 102:
                    // Types 100 to 102 label options by letter from their position, which requires
                    // the position to be below nine.
                    holder.index.setText(optionLetters[position]);
                    break;
                case 103:
                    // Type 103 shows the option's pick order, or nothing while it is unpicked
                    // (sort 0).
                    if (option.getSort() > 0) {
                        holder.index.setText(String.valueOf(option.getSort()));
                    } else {
                        holder.index.setText(null);
                    }
                    break;
            }
            // The lambda captures this bind's position and option, so a click reports the row as
            // it was last bound.
            holder.root.setOnClickListener(v -> {
                onOptionClick(position, option, v);
            });
        }

        private void onOptionClick(int index, PaperQuestion.Option option, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(index, option);
            }
        }

        @Override public int getItemCount() {
            return options.size();
        }


        public void setItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }
    }

    class AnswerHolder2 extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_index) TextView index;
        @BindView(R2.id.tv_option) TextView optionView;
        @BindView(R2.id.root) LinearLayout root;

        public AnswerHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class QuAdapter extends RecyclerView.Adapter<QuHolder> {
        private List<PaperQuestion> questions;

        QuAdapter(List<PaperQuestion> questions) {
            // Keeps the list object it is given rather than a copy, which is why changes to the
            // activity's list show up here.
            this.questions = questions;
        }

        @Override public QuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QuHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_test_question, parent,
                            false));
        }

        @Override public void onBindViewHolder(QuHolder holder, int position) {
            PaperQuestion question = questions.get(position);
            // The score appears in the title only when the paper's type, not the question's, is
            // 101.
            if (paper.getType() == 101) {
                holder.mTitle.setText(String.format(Locale.getDefault(), "%d、%s(%d分)", position + 1, question.getName(),
                        question.getScore()));
            } else {
                holder.mTitle.setText(String.format(Locale.getDefault(), "%d、%s", position + 1,
                        question.getName()));
            }
            // A fresh option adapter is built on every bind, so answer state has to live in the
            // question model, not in the adapter.
            AnswerAdapter2 optionAdapter = new AnswerAdapter2(question.getOptionList(), question);
            holder.optionList.setAdapter(optionAdapter);
            optionAdapter.setItemClickListener((itemPosition, option) -> {
                // A click on any option makes its page the current one before the answer is
                // recorded.
                currentIndex = position;
                // The answer list is created on the first click for this question.
                if (question.getAnswer() == null) question.setAnswer(new ArrayList<Integer>(4));
                switch (question.getType()) {
                    case 100:
                    case 102:
                        // For types 100 and 102, every option is unchecked first, so the toggle
                        // always checks the clicked one; the answer becomes just its index, and
                        // the test advances.
                        for (PaperQuestion.Option item : question.getOptionList()) {
                            item.setCheck(false);
                        }
                        option.setCheck(!option.isCheck());
                        optionAdapter.notifyDataSetChanged();
                        question.getAnswer().clear();
                        question.getAnswer().add(option.getIndex());
                        moveToNextQuestion();
                        break;
                    case 101:
                        // Type 101 toggles one option and adds or removes only its index; it does
                        // not advance, so the user swipes on.
                        option.setCheck(!option.isCheck());
                        optionAdapter.notifyDataSetChanged();
                        if (option.isCheck()) {
                            //选中
                            question.getAnswer().add(option.getIndex());
                        } else {
                            // Integer.valueOf selects List.remove(Object), which removes the index
                            // value rather than the element at that list position.
                            question.getAnswer().remove(Integer.valueOf(option.getIndex()));
                        }
                        break;
                    case 103:
                        option.setCheck(!option.isCheck());
                        int index = option.getIndex();
                        // On a pick, the loop finds the lowest slot not already used as a value in
                        // positions and gives it to this option; with slots 0 and 2 taken, the
                        // option gets slot 1 and shows 2.
                        if (option.isCheck()) {
                            //选中
                            for (int i = 0, count = question.getOptionList().size(); i < count; i++) {
                                boolean isExist = false;
                                for (Integer key : question.getPositions().keySet()) {
                                    if (question.getPositions().get(key) == i) {
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (!isExist) {
                                    question.getPositions().put(itemPosition, i);
                                    option.setSort(i + 1);
                                    break;
                                }
                            }
                            question.getAnswer().add(option.getIndex());
                        } else {
                            // Removes every answer entry equal to this option's index, not only
                            // the first.
                            Iterator<Integer> iterator = question.getAnswer().iterator();
                            while (iterator.hasNext()) {
                                Integer item = iterator.next();
                                if (item == index) {
                                    iterator.remove();
                                }
                            }
                            // positions is keyed by row position, so the freed slot becomes the
                            // lowest free slot again for the next pick.
                            question.getPositions().remove(itemPosition);
                            option.setSort(0);
                        }
                        optionAdapter.notifyDataSetChanged();
                        break;
                }
            });
        }

        @Override public int getItemCount() {
            return questions.size();
        }
    }

    class QuHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_title) TextView mTitle;
        @BindView(R2.id.listview) RecyclerView optionList;

        public QuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @OnClick({R2.id.tv_anster})
    void anster() {
        // Submits at once with no confirmation, however many questions have been answered.
        submitPaper();
    }

    @OnClick({R2.id.tv_timer})
    void timer() {
        // Cancelling pauses counting; elapsedTime keeps its value, and the restart on dismiss
        // continues from it with the first tick skipped.
        countDownTimer.cancel();
        new AlertDialog.Builder(getHostActivity())
                .setTitle("休息一下")
                .setMessage(String.format("已用时%s", mTextView.getText()))
                .setPositiveButton("继续考试", null)
                .setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // The dialog cannot be cancelled, so only its button dismisses it and resumes
                    // the timer.
                    @Override public void onDismiss(DialogInterface dialog) {
                        skipNextTick = true;
                        countDownTimer.start();
                    }
                })
                .show();
    }

    /**
     * Callback from an option row to its question page, carrying the row position and the clicked
     * Option.
     */
    public interface OnItemClickListener {
        void onItemClick(int index, PaperQuestion.Option option);
    }
}
