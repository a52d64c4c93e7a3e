/*
 * Displays one question with its images, date and asker, an answer area and, once an answer
 * exists, a comment list with an input bar. initData takes the id from the long "id" extra, or
 * from the string "issueId" when that is non-empty, and takes the remaining-next count from
 * "intData"; it then loads the detail from FaqRemote. showQuestion fills the views and attaches
 * AnswerQuestionPartFragment. The next button restarts this activity with nextId and a count one
 * lower, and the keyboard listener hides that button while the user types.
 */
package com.smart.android.faq.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.faq.R;
import com.smart.android.faq.bean.CommnetBean;
import com.smart.android.faq.bean.IssueReplyBean;
import com.smart.android.faq.bean.QuestionBean;
import com.smart.android.faq.net.FaqRemote;
import com.smart.android.faq.ui.adapter.NineImagesAdapter;
import com.smart.android.faq.utils.SoftKeyBoardListener;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.photogallery.PhotoGallerySimpleActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Utility;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;

public class QuestionDetailsActivity extends BaseActivity {
    @BindView(R.id.tvquestion)
    TextView tvquestion;
    @BindView(R.id.rv_pics)
    RecyclerView rv_pics;
    @BindView(R.id.tvdate1)
    TextView tvdate1;
    @BindView(R.id.btnnextquestion)
    Button btnnextquestion;
    @BindView(R.id.editcomment)
    EditText editcomment;
    @BindView(R.id.llcomment)
    RelativeLayout llcomment;
    @BindView(R.id.lledit)
    LinearLayout lledit;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    private QuestionBean question;
    private long questionId;
    private NineImagesAdapter imagesAdapter;
    private ArrayList<String> imageUrls;
    /**
     * Count of questions after this one in the list it came from; 0, the default, keeps the next
     * button hidden.
     */
    private int listPosition;
    private AnswerQuestionPartFragment answerFragment;
    private CommentListFragmennt commentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_details;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("问题详情");
        SoftKeyBoardListener.attach(getHostActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                if(listPosition>0){
                    btnnextquestion.setVisibility(View.GONE);
                }
            }

            @Override
            public void onKeyboardHidden(int height) {
                // Turning off focusability when the keyboard hides drops the cursor from the
                // comment box; the touch listener turns it back on.
                editcomment.setFocusable(false);
                editcomment.setFocusableInTouchMode(false);
                if (listPosition > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // updateNextButton applies the full visibility rule again instead of
                            // forcing VISIBLE, so a last question stays without the button.
                            updateNextButton();
                        }
                    }, 200);
                }
            }
        });
        editcomment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editcomment.setFocusable(true);
                editcomment.setFocusableInTouchMode(true);

                // Returning false lets the EditText handle the touch as usual, so it takes focus
                // and opens the keyboard.
                return false;
            }
        });
        initImagesList();
    }

    @Override
    public void initData() {
        super.initData();
        questionId = getIntent().getLongExtra("id", 0);
        String issueId = getIntent().getStringExtra("issueId");
        // A non-empty "issueId" string overrides the long "id" extra.
        if (!TextUtils.isEmpty(issueId)) {
            questionId = Utility.parseLongOrZero(issueId);
        }
        listPosition = getIntent().getIntExtra("intData", 0);
        loadQuestion(questionId);
    }

    private void loadQuestion(long questionId) {
        FaqRemote.getQuestionDetail(getHostActivity(), questionId,listPosition, new INetCallBack<QuestionBean>() {
            @Override
            public void onFinish(ResponseData responseData, QuestionBean result) {
                // The result is stored even when it is null; showQuestion then returns early, and
                // each click handler checks question for null.
                QuestionDetailsActivity.this.question = result;
                showQuestion(question);
            }
        });
    }

    private void updateNextButton() {
        // Example: with listPosition 3, nextId 0 hides the button and nextId 42 shows it;
        // listPosition 0 always hides it, and a question that is still null with listPosition 3
        // shows it.
        btnnextquestion.setVisibility((question != null && question.getNextId() == 0L) || listPosition <= 0 ? View.GONE : View.VISIBLE);
    }

    private void showQuestion(QuestionBean question) {
        if (question == null) return;
        tvquestion.setText(question.getContent());
        ArrayList<String> images = question.getImages();
        // Images are replaced only when the list is non-empty, and this is done in place because
        // the adapter holds imageUrls.
        if (images != null && !images.isEmpty()) {
            this.imageUrls.clear();
            this.imageUrls.addAll(images);
            this.imagesAdapter.notifyDataSetChanged();
        }
        tvdate1.setText(DateTime.formatDateTime(question.getCreateTime()) + "  " + question.getPersonName() + "提问");
        updateNextButton();
        IssueReplyBean reply = question.getIssueReply();
        // When no reply exists, a placeholder bean with the issue id and content is handed to the
        // answer fragment.
        if (reply == null) {
            reply = new IssueReplyBean();
            reply.setIssueId(questionId);
            reply.setIssueContent(question.getContent());
        }
        answerFragment = AnswerQuestionPartFragment.newInstance(question.getPersonId(),reply);
        // replace swaps out any answer fragment attached by an earlier showQuestion.
        getSupportFragmentManager().beginTransaction().replace(R.id.answer_fragment, answerFragment, "").commit();
        if (answerFragment != null) {
            // Once an answer is posted, the comment bar and the comment list are revealed.
            answerFragment.setOnAnswerBackListener(() -> {
                QuestionDetailsActivity.this.onAnswerPosted();
            });
        }
        updateAnswerVisibility(question.isNoAnswer());
    }

    private void onAnswerPosted() {
        updateAnswerVisibility(false);
    }

    private void updateAnswerVisibility(boolean noAnswer) {
        if (noAnswer) {
            lledit.setVisibility(View.GONE);
            llcomment.setVisibility(View.GONE);
        } else {
            // The early return makes the reveal run once, so the margin is set and the comment
            // fragment is added only the first time.
            if (lledit.getVisibility() == View.VISIBLE) {
                return;
            }
            lledit.setVisibility(View.VISIBLE);
            llcomment.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            // The 58dp bottom margin keeps the scrolled content clear of the comment bar.
            lp.bottomMargin= DisplayUtil.dip2px(lledit.getContext(),58);
            scrollView.setLayoutParams(lp);
            // The comment fragment is created once per activity, and submitComment relies on it to
            // reload comments.
            if (commentFragment == null) {
                commentFragment = CommentListFragmennt.newInstance(questionId);
                getSupportFragmentManager().beginTransaction().replace(R.id.comment_fragment, commentFragment, "").commit();
            }
        }
    }

    private void initImagesList() {
        if (imagesAdapter == null) {
            imageUrls = new ArrayList<>();
            rv_pics.setLayoutManager(new GridLayoutManager(this, 3));
            rv_pics.setHasFixedSize(true);
            // Nested scrolling is off so that the image grid scrolls along with the outer
            // NestedScrollView.
            rv_pics.setNestedScrollingEnabled(false);
            imagesAdapter = new NineImagesAdapter(getHostActivity(), imageUrls);
            rv_pics.setAdapter(imagesAdapter);
        }
        imagesAdapter.setClickListener(new NineImagesAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getHostActivity(), PhotoGallerySimpleActivity.class);
                // "id" carries the index that was tapped and "listData" carries the whole URL
                // list.
                intent.putExtra("id", position);
                intent.putExtra("listData", imageUrls);
                startActivity(intent);
            }
        });
    }


    @OnClick({R.id.tvlink, R.id.btnnextquestion, R.id.tvsumbit})
    public void onClick(View view) {
        if (view.getId() == R.id.tvlink) {
            if (question == null) return;
            // Implicit intent whose action is the package name plus a fixed suffix, carrying the
            // question's source id, name and URL.
            String action = getHostActivity().getPackageName() + ".talverio.electroniclesson.tplandetails";
            Intent intent = new Intent(action);
            intent.putExtra("id", question.getSourceId());
            intent.putExtra("str", question.getSourceName());
            intent.putExtra("uri", question.getUrl());
            startActivity(intent);
        } else if (view.getId() == R.id.btnnextquestion) {
            // A nextId of 0 means there is no next question.
            if (question == null || question.getNextId() == 0L) return;
            Intent intent = new Intent(getHostActivity(), QuestionDetailsActivity.class);
            intent.putExtra("id", question.getNextId());
            // The count drops by one on each step, so the button hides after the last one;
            // finishing keeps the back stack at one detail screen.
            intent.putExtra("intData",listPosition - 1);
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.tvsumbit) {
            submitComment();
        }
    }

    private void submitComment() {
        if (question == null) return;
        if (TextUtils.isEmpty(editcomment.getText())) {
            // An empty box shows the field's hint as a toast.
            showToast(editcomment.getHint());
            return;
        }
        String text = editcomment.getText().toString().trim();
        // The checks use the trimmed text: "  abcd  " trims to 4 characters and is rejected, while
        // anything from 5 to 100 characters is sent.
        if (text.length() < 5) {
            showToast("至少输入5个字符");
            return;
        }
        if (text.length() > 100) {
            showToast("最多输入100个字符");
            return;
        }
        FaqRemote.addComment(getHostActivity(), questionId, text, new INetCallBack<CommnetBean>() {
            @Override
            public void onFinish(ResponseData responseData, CommnetBean result) {
                // On success the box is cleared and the comments reload; on failure the text stays
                // so the user can try again.
                if (responseData.isSuccess()) {
                    editcomment.setText("");
                    if (commentFragment != null) {
                        commentFragment.reloadComments();
                    }
                }
            }
        });
    }
}
