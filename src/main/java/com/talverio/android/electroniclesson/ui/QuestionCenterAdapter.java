/*
 * Adapter that lists questions in rows of layout elec_item_question, numbering each row from 1.
 * SCHolder holds three views, but bindData writes only the name text.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.bean.ElecQuestionBean;

import java.util.List;

public class QuestionCenterAdapter extends MyNiuBAdapter<ElecQuestionBean> {

  public QuestionCenterAdapter(Context context, List<ElecQuestionBean> data) {
    super(context, data);
  }

  @Override
  public int getLayoutId() {
    return R.layout.elec_item_question;
  }

  @Override
  public MyViewHolder<ElecQuestionBean> createViewHolder(View itemView) {
    return new SCHolder(itemView);
  }

  class SCHolder extends MyViewHolder<ElecQuestionBean> {

    @BindView(R.id.image_audio)
    ImageView image_audio;
    @BindView(R.id.tvcontenttag)
    TextView tvcontenttag;
    @BindView(R.id.tv_name)
    TextView tv_name;

    public SCHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bindData(int position, ElecQuestionBean item) {

      // position starts at 0, so the first question with content "How?" shows as "1.How?".
      tv_name.setText((position + 1) + "." + item.getContent());


    }
  }
}
