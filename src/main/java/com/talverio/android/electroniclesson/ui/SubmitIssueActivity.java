/*
 * Collects a new question for one activity, made of text, one checked category and images capped
 * through maxImageCount, and then posts it. initView builds the image grid and the category tags
 * over the imagePaths and categories lists. initData reads the activity id and loads the
 * categories; that callback needs those lists and tagAdapter to exist already. Adding an image
 * goes through the camera permission dispatcher to showPicDialog and the picker, and picked files
 * are uploaded so that addImage can append each returned path. Publishing validates the text and
 * category, calls ElecRemote.createQuestion and, on success, moves to the success screen.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.dialog.ActionSheetDialog;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.photogallery.PhotoGallerySimpleActivity;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.R2;
import com.talverio.android.electroniclesson.bean.IssueCategoryBean;
import com.talverio.android.electroniclesson.net.ElecRemote;
import com.talverio.android.electroniclesson.utils.TakePicturePicker;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class SubmitIssueActivity extends BaseActivity implements TakePicturePicker.OnTakeFinishListener {

    /**
     * Cap on attached images. showPicDialog lets the picker take only what remains, e.g. with 2
     * paths already added the picker gets maxCount 4.
     */
    private static int maxImageCount = 6;
    @BindView(R2.id.edt_content)
    EditText edt_content;
    @BindView(R2.id.rv_pics)
    RecyclerView rv_pics;

    /**
     * Full image URLs built by addImage. They are shown in the grid, handed to the photo gallery
     * and sent with the question.
     */
    private ArrayList<String> imagePaths;
    private AddQuestionImageAdapter imageAdapter;
    @BindView(R2.id.tag_layout)
    TagFlowLayout mTagFlowLayout;
    private PerformanceAdapter tagAdapter;
    /**
     * Category beans rendered by tagAdapter. Their check flags are the selection state that submit
     * reads.
     */
    private ArrayList<IssueCategoryBean> categories;
    // 选择图像  拍照
    private TakePicturePicker picker;
    /**
     * Id of the activity the question belongs to; it is 0 when the "id" extra is absent.
     */
    private long activityId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_issue;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        setTitleText("提问");
        setNextText("发布");
        setNextVisible(true);
        setNextClickListener(view -> onSubmitClick(view));
        setupViews();
    }

    private void onSubmitClick(View view) {
        submit();
    }

    @Override
    public void initData() {
        super.initData();
        activityId = getIntent().getLongExtra("id", 0L);
        loadCategories();
    }

    //问题分类
    private void loadCategories() {
        ElecRemote.listIssueCategories(getHostActivity(), (((resp, list) -> {
            // On failure the tags are left as they were.
            if (resp.isSuccess()) {
                categories.clear();
                if (list != null) {
                    categories.addAll(list);
                }
                if (!categories.isEmpty()) {
                    // The first category starts checked, so the form can be published without
                    // tapping a tag.
                    categories.get(0).setChecked(true);
                }
                tagAdapter.notifyDataChanged();
            }
        })));
    }

    private void setupViews() {
        imagePaths = new ArrayList<>();
        rv_pics.setLayoutManager(new GridLayoutManager(this, 3));
        rv_pics.setHasFixedSize(true);
        rv_pics.setNestedScrollingEnabled(false);
        imageAdapter = new AddQuestionImageAdapter(this, imagePaths, false);
        rv_pics.setAdapter(imageAdapter);
        imageAdapter.setOnAddListener(new AddQuestionImageAdapter.OnAddListener() {
            @Override
            public void onAddClick() {
                //拍摄图片
                SubmitIssueActivityPermissionsDispatcher.takePictureWithPermission(SubmitIssueActivity.this);
            }

            @Override
            public void onImageClick(int position) {
                Intent intent = new Intent(getHostActivity(), PhotoGallerySimpleActivity.class);
                // Passes the tapped index under "id" and the whole path list under "listData".
                intent.putExtra("id", position);
                intent.putExtra("listData", imagePaths);
                startActivity(intent);

            }

            @Override
            public void onRemoveClick(int position) {
            }
        });

        //问题分类
        categories = new ArrayList<>();
        if (tagAdapter == null) {
            tagAdapter = new PerformanceAdapter(categories);
            mTagFlowLayout.setAdapter(tagAdapter);
        }
        mTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // Single choice: every other category with a different id is unchecked, then the
            // tapped one is toggled. Tapping the checked tag therefore leaves none checked, and
            // submit then asks for a category.
            IssueCategoryBean checked = categories.get(position);
            //只有单选
            for (IssueCategoryBean item : categories) {
                if (item.getIssueCategoryId() != checked.getIssueCategoryId()) {
                    item.setChecked(false);
                }
            }
            checked.setChecked(!checked.isChecked());
            tagAdapter.notifyDataChanged();
            return false;
        });
    }

    class PerformanceAdapter extends TagAdapter<IssueCategoryBean> {
        PerformanceAdapter(List<IssueCategoryBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, IssueCategoryBean data) {
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            // A new view is inflated and styled from the bean's check flag each time the layout
            // asks for a tag, so notifyDataChanged is what makes a selection change visible.
            View view = mInflater.inflate(R.layout.elec_item_tag_choose, null);
            PerformanceViewHolder holder = new PerformanceViewHolder(view);
            bindTagView(holder, position);
            return view;
        }

        public void bindTagView(PerformanceViewHolder holder, int position) {
            final IssueCategoryBean category = getItem(position);
            holder.tv_tag.setText(category.getName());
            // Checked tags get the primary-colour outline and text; unchecked ones get a grey
            // outline on white.
            if (category.isChecked()) {
                holder.tv_tag.setBackgroundResource(R.drawable.drawable_stroke_app_bg_app_radius_30);
                holder.tv_tag.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.appColorPrimary));
            } else {
                holder.tv_tag.setBackgroundResource(R.drawable.drawable_stroke_c9_bg_white_radius_30);
                holder.tv_tag.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_99));
            }
        }
    }

    /**
     * Holder used only to find tv_tag in a tag view. ButterKnife.bind fills tv_tag through
     * SubmitIssueActivity$PerformanceViewHolder_ViewBinding.
     */
    class PerformanceViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R2.id.tv_tag)
        TextView tv_tag;

        PerformanceViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    private void submit() {
        // The first check catches empty text and the second catches whitespace-only text such as "
        // ". Both show the field hint as the message.
        if (TextUtils.isEmpty(edt_content.getText())) {
            showToast(edt_content.getHint());
            return;
        }
        if (TextUtils.isEmpty(edt_content.getText().toString().trim())) {
            showToast(edt_content.getHint());
            return;
        }

        long categoryId = 0L;
        // If more than one category is checked, the id of the last one checked wins.
        for (IssueCategoryBean category : categories) {
            if (category.isChecked()) {
                categoryId = category.getIssueCategoryId();
            }
        }
        // No checked tag, or a checked one with a non-positive id, leaves this at 0 and blocks
        // publishing.
        if (categoryId <= 0L) {
            showToast("请选择分类");
            return;
        }
        // The text is sent untrimmed, together with the imagePaths collected so far.
        ElecRemote.createQuestion(getHostActivity(),
                activityId, categoryId, edt_content.getText().toString(),
                imagePaths, (resp, o) -> onSubmitted(resp, o));
    }

    /**
     * On success, opens the success screen for the same activity and closes this form.
     */
    private void onSubmitted(ResponseData resp, Object o) {
        // A null or failed response leaves the form open with its input kept.
        if (resp == null || !resp.isSuccess()) {
            return;
        }
        Intent intent = new Intent(getHostActivity(), SubmitIssueSuccActivity.class);
        intent.putExtra("id", activityId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // picker exists only after showPicDialog has run once, so earlier results are not
        // forwarded.
        if (picker != null) {
            picker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 拍摄完成回调
     */
    @Override
    public void onFinish(final List<String> images) {
        // Nothing is uploaded for a null or empty pick. Each url the upload callback delivers is
        // appended through addImage.
        if (images != null && !images.isEmpty()) {
            XZNetClient.getInstance().uploadFiles(getHostActivity(), images, url -> {
                addImage(url);
            });
        }
    }

    private void addImage(String url) {
        // The upload returns a relative path, which is joined to baseUrl with a slash: "a/b.jpg"
        // becomes baseUrl + "/a/b.jpg"; app.qiniuDomain (as in AnswerQuestionActivity) replaces the default domain.
        String baseUrl = System.getProperty("app.qiniuDomain", "https://oss.storage.example");
        String path = String.format("%s/%s", baseUrl, url);
        imagePaths.add(path);
        // At the limit the add tile turns into the last picture, so the count may not grow.
        imageAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (picker != null) {
            // Removes this activity as the picker's finish listener before dropping the picker.
            picker.setOnTakeFinishListener(null);
            picker = null;
        }
    }

    /**
     * 选择图片来源方式
     */
    void showPicDialog() {
        // The picker is created once and reused, but its limit is recomputed on every open.
        if (picker == null) {
            picker = new TakePicturePicker();
            picker.setOnTakeFinishListener(this);
        }
        picker.maxCount = maxImageCount - imagePaths.size();
        new ActionSheetDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选取"})
                .setItemClickListener((dialog, which) -> {
                    // Item 0 calls openGallery and item 1 calls openImageGrid; any other index
                    // does nothing.
                    switch (which) {
                        case 0:
                            picker.openGallery(getHostActivity());
                            break;
                        case 1:
                            picker.openImageGrid(getHostActivity(), null, false);
                            break;
                        default:
                            break;
                    }
                }).build().show();
    }

    //处理结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher route request code 0 back to showPicDialog or to the denial hooks.
        SubmitIssueActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //权限申请
    void onShowRationale(final PermissionRequest request) {
        // No rationale is shown; the camera permission is requested again straight away.
        request.proceed();
    }

    /**
     * Empty, so a denied camera permission makes the add tile do nothing.
     */
    void onPermissionDenied() {
    }

    /**
     * Also empty. After a permanent denial, each tap on add requests again, lands here and has no
     * visible effect.
     */
    void onNeverAskAgain() {
    }
}
