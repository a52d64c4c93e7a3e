/*
 * Shows one reply to a question: either an empty placeholder, with an optional answer button, or
 * the reply's text, audio, date line and helpful-vote control. afterBindViews reads the arguments
 * that newInstance stored and passes the reply to showAnswer, which redraws every part of the
 * view. updateAnswer and onActivityResult call showAnswer again when AnswerQuestionActivity
 * returns a reply under request code 4106. A successful return then notifies the
 * OnAnswerBackListener. The audio view is paused in onPause and released in onDestroy.
 */
package com.smart.android.faq.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.audiorec.utils.AudioFileUtil;
import com.smart.android.audiorec.widget.AudioPlayView3;
import com.smart.android.faq.R;
import com.smart.android.faq.R2;
import com.smart.android.faq.bean.IssueReplyBean;
import com.smart.android.faq.net.FaqRemote;
import com.smart.android.faq.utils.AccessUtils;
import com.smart.android.faq.widget.FaqHelpView;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.FileUtils;
import com.smart.android.widget.ExpandableTextView;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.xz.android.net.internal.DownLoadTask;

import java.io.File;
import java.util.Locale;

public class AnswerQuestionPartFragment extends BaseFragment {
    /**
     * Called after a successful return from AnswerQuestionActivity, once the returned reply has
     * been redrawn.
     */
    public interface OnAnswerBackListener {
        void onListener();
    }

    @BindView(R2.id.tvanswer)
    ExpandableTextView tvanswer;
    @BindView(R2.id.llempty)
    RelativeLayout llempty;
    @BindView(R2.id.llcontent)
    RelativeLayout llcontent;
    @BindView(R2.id.apview3)
    AudioPlayView3 apview3;
    @BindView(R2.id.tvdate2)
    TextView tvdate2;
    @BindView(R2.id.faqhelpview)
    FaqHelpView faqhelpview;
    @BindView(R2.id.tvrevise)
    TextView tvrevise;

    /**
     * Read from the "id" argument in afterBindViews; stays 0 until then.
     */
    private long askerId;
    /**
     * The reply currently shown. updateAnswer replaces it, and both the helpful-vote listener and
     * the revise tap read it at the time they run.
     */
    private IssueReplyBean issueReply;

    /**
     * Set directly or through setOnAnswerBackListener; null means nobody is notified.
     */
    public OnAnswerBackListener listener;

    /**
     * The keys "obj" and "id" must match the ones read in afterBindViews. The bean goes through
     * putSerializable, so it must be Serializable.
     */
    public static AnswerQuestionPartFragment newInstance(long askerId, IssueReplyBean bean) {

        Bundle args = new Bundle();
        args.putSerializable("obj", bean);
        args.putLong("id", askerId);
        AnswerQuestionPartFragment fragment = new AnswerQuestionPartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.faq_fragment_answerq_part;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // The listener reads issueReply when the tap happens, so the vote goes to whatever reply
        // updateAnswer last set. The null callback means the response is not handled.
        faqhelpview.setOnSelectHelpListener(new FaqHelpView.OnSelectHelpListener() {
            @Override
            public void onSelect(int status) {
                FaqRemote.markReplyHelpful(
                        getActivity(),
                        issueReply.getIssueReplyId(),
                        status,
                        null
                );
            }
        });
    }

    @Override
    protected void afterBindViews(View view) {
        super.afterBindViews(view);
        // The arguments are read here rather than in bindViews. The vote listener reads issueReply
        // only on a later tap, so it never sees the field unset.
        askerId = getArguments().getLong("id");
        issueReply = (IssueReplyBean) getArguments().getSerializable("obj");

        showAnswer(issueReply);
    }

    public void updateAnswer(IssueReplyBean issueReply) {
        this.issueReply = issueReply;
        showAnswer(this.issueReply);
    }

    private void showAnswer(final IssueReplyBean answer) {
        // Removes the previous placeholder so that repeated calls, for example from updateAnswer,
        // do not stack empty views.
        llempty.removeAllViews();
        final User user=GlobalInfo.getInstance().getUser();

        // A reply id of zero or below means there is no reply yet, so the placeholder is shown
        // instead of the content.
        if (answer.getIssueReplyId() <= 0L) {
            // Inflated without a parent and attached to llempty further down.
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.widget_view_empty, null);
            ImageView imageTip = emptyView.findViewById(R.id.image_tip);
            TextView textViewMessage = emptyView.findViewById(R.id.textViewMessage);
            Button buttonEmpty = emptyView.findViewById(R.id.buttonEmpty);
            imageTip.setImageResource(R.drawable.image_answer_empty);
            textViewMessage.setText("暂无回答");
            // The answer button shows only for a logged-in user with answer access who is not the
            // asker; otherwise it is GONE. For example, user 7 with access sees it on a question
            // asked by 9, but user 9 does not.
            if(user!=null
                    &&AccessUtils.hasAnswerAccess(user.getAccessCodes())) {
                // This compares the user id with askerId, the person who asked. When they are
                // equal, the answer button is hidden.
                if(GlobalInfo.getInstance().getUserId()!=askerId) {
                    buttonEmpty.setText("我来回答");
                    buttonEmpty.setBackground(getResources().getDrawable(R.drawable.drawable_bg_white_stroke_app_round));
                    buttonEmpty.setTextColor(getResources().getColor(R.color.appColorPrimary));
                    buttonEmpty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
                            intent.putExtra("obj", answer);
                            // 4106 must match the request code checked in onActivityResult, or the
                            // returned reply is ignored.
                            startActivityForResult(intent, 4106);
                        }
                    });
                }else {
                    buttonEmpty.setVisibility(View.GONE);
                }
            }else {
                buttonEmpty.setVisibility(View.GONE);
            }
            llempty.addView(emptyView);
            llcontent.setVisibility(View.GONE);
            llempty.setVisibility(View.VISIBLE);
        } else {
            // The reply's author cannot vote on their own reply.
            faqhelpview.setCanClick(GlobalInfo.getInstance().getUserId() != answer.getPersonId());
            // When isHelp is null, showHelp is not called, so the vote view keeps its previous
            // state.
            if (answer.getIsHelp() != null) {
                faqhelpview.showHelp(answer.getIsHelp());
            }
            // The revise link shows only to the reply's own author, and only if that user has
            // answer access.
            if(user!=null
                    &&AccessUtils.hasAnswerAccess(user.getAccessCodes())){
                if (GlobalInfo.getInstance().getUserId() == answer.getPersonId()) {
                    tvrevise.setVisibility(View.VISIBLE);
                }else {
                    tvrevise.setVisibility(View.GONE);
                }
            }else {
                tvrevise.setVisibility(View.GONE);
            }


            llcontent.setVisibility(View.VISIBLE);
            llempty.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(answer.getContent())) {
                tvanswer.setVisibility(View.VISIBLE);
                tvanswer.setText(answer.getContent());
            } else {
                tvanswer.setVisibility(View.GONE);
            }


            // The cache file name is derived from the sound value by AudioFileUtil, so the same
            // sound maps to the same local file.
            if(!TextUtils.isEmpty(answer.getSound())){
                apview3.setVisibility(View.VISIBLE);
                playAudio(
                        answer.getSound(),
                        AudioFileUtil.getCacheFileName(answer.getSound()),
                        answer.getSoundTime()
                );
            }else {
                apview3.setVisibility(View.GONE);
            }
            // Builds the formatted creation time, a space, then the author's name directly
            // followed by "回答".
            tvdate2.setText(String.format(Locale.getDefault(), "%s %s回答", DateTime.formatDateTime(answer.getCreateTime()), answer.getPersonName()));

        }
    }

    /**
     * A sound value containing "http" is downloaded or taken from the cache; any other value is
     * passed to the player as a local path. Returns at once on an empty value.
     */
    private void playAudio(String sound, String fileName, final long second) {
        if (TextUtils.isEmpty(sound)) return;

        if (!sound.contains("http") && !sound.contains("https")) {
            apview3.setAudioSource(sound, second);
            return;
        }

        // Uses the same directory and file name that DownLoadTask saves to, so a finished download
        // is found here next time and not fetched again.
        String path = FileUtils.getDirPath("audio") + "/" + fileName;
        if (!new File(path).exists()) {
            DownLoadTask task = new DownLoadTask(getActivity());
            DownLoadTask.FileInfo file = new DownLoadTask.FileInfo(FileUtils.getDirPath("audio"), fileName, sound);
            task.download(file, new DownLoadTask.DownloadFileTaskFinishListener() {
                @Override
                public void onDownloadFinished(File finishFile) {
                    // The source is set only when the download finishes, with the duration passed
                    // through unchanged.
                    apview3.setAudioSource(finishFile.getPath(), second);
                }
            });
        } else {
            apview3.setAudioSource(path, second);
        }
    }


    @OnClick(R2.id.tvrevise)
    public void onClick(View view) {
        // Checks the id because this handler is the one that ButterKnife wires to tvrevise.
        if (view.getId() == R.id.tvrevise) {
            Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
            intent.putExtra("obj", issueReply);
            startActivityForResult(intent, 4106);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 4106 are handled. A missing intent or missing
        // extras ends quietly, without a redraw or notification.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4106) {
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (bundle == null) return;

                // The edit screen returns the updated reply under "obj". It is redrawn before the
                // listener is told.
                IssueReplyBean bean = (IssueReplyBean) bundle.getSerializable("obj");
                updateAnswer(bean);

                if (listener != null) listener.onListener();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment leaves the foreground. The null check covers a view
        // field that is unbound.
        if (apview3 != null) apview3.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player when the fragment is destroyed; it is not used again after this.
        if (apview3 != null) apview3.release();
    }

    public void setOnAnswerBackListener(OnAnswerBackListener listener) {
        this.listener = listener;
    }
}
