/*
 * Adapter that renders lesson plan activity items in rows of layout elec_item_elec_planact, each
 * bound through SCHolder. A row shows the first image or a placeholder, the name, an optional
 * subtitle and an optional catalogue name. Locked items also get a mask and a lock icon.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.smart.android.image.GlideApp;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.bean.ElecPlanActBean;

import java.util.ArrayList;
import java.util.List;

public class ElecPlanAdapter extends MyNiuBAdapter<ElecPlanActBean> {

  public ElecPlanAdapter(Context context, List<ElecPlanActBean> data) {
    super(context, data);
  }

  @Override
  public int getLayoutId() {
    return R.layout.elec_item_elec_planact;
  }

  @Override
  public MyViewHolder<ElecPlanActBean> createViewHolder(View itemView) {
    return new SCHolder(itemView);
  }

  /**
   * Its view fields are filled by ElecPlanAdapter$SCHolder_ViewBinding, and bindData uses all six
   * of them.
   */
  class SCHolder extends MyViewHolder<ElecPlanActBean> {
    @BindView(R.id.image_logo)
    ImageView image_logo;
    @BindView(R.id.tv_theme)
    TextView tv_theme;
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.iv_lock)
    ImageView iv_lock;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;

    public SCHolder(View itemView) {
      super(itemView);
    }

    private void showLock() {
      mask.setVisibility(View.VISIBLE);
      iv_lock.setVisibility(View.VISIBLE);
    }

    private void hideLock() {
      mask.setVisibility(View.GONE);
      iv_lock.setVisibility(View.GONE);
    }

    @Override
    public void bindData(int position, ElecPlanActBean item) {

      ArrayList<String> images = item.getImages();
      // A null or empty image list falls back to the bundled placeholder. It is loaded with Glide
      // using a center crop and 6 dp rounded corners, and the placeholder and error images are the
      // same drawable.
      if (images == null || images.isEmpty()) {
        GlideApp.with(image_logo)
            .load(R.drawable.teachplan_ic_placeholder)
            .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dp2px(image_logo.getContext(), 6))))
            .placeholder(R.drawable.teachplan_ic_placeholder)
            .error(R.drawable.teachplan_ic_placeholder)
            .into(image_logo);
      } else {
        // Only the first image is shown; the rest of the list is ignored.
        ImageLoader.loadRounded(ElecPlanAdapter.this.getContext(),
            images.get(0),
            image_logo,
            R.drawable.teachplan_ic_placeholder);
      }

      tv_name.setText(item.getName());

      String info = item.getInfo();
      // TextUtils.isEmpty is true for both null and "", so the subtitle is hidden in either case.
      if (TextUtils.isEmpty(info)) {
        tv_subtitle.setVisibility(View.GONE);
      } else {
        tv_subtitle.setVisibility(View.VISIBLE);
        tv_subtitle.setText(info);
      }

      String name = item.getTeachCatalogueName();
      // The catalogue name follows the same rule: a null or empty name hides it.
      if (TextUtils.isEmpty(name)) {
        tv_theme.setVisibility(View.GONE);
      } else {
        tv_theme.setVisibility(View.VISIBLE);
        tv_theme.setText(name);
      }

      // Both branches set the mask and the lock icon, so a row's look depends only on its current
      // item.
      if (item.isLock()) {
        showLock();
      } else {
        hideLock();
      }
    }
  }
}
