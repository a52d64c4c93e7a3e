/*
 * Profile screen that shows the stored user's avatar, name, phone, sex, birthday and organization,
 * and lets each one be changed. Sex, birthday and avatar changes are made on a new User built from
 * GlobalInfo's user and sent through saveUser, then stored and redrawn by refreshProfile on
 * success. Name and phone open their own screens, and onResume redraws when the user comes back.
 * The avatar path goes through the camera permission check, an image pick, an upload token, the
 * file upload and finally saveAvatar. Switching organization changes only GlobalInfo's organize id
 * and the label on this screen.
 */
package com.cybelio.android.ui.me;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.TakeImageActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.MD5;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.Organize;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.List;
import java.util.Locale;

import permissions.dispatcher.PermissionRequest;

public class UserProfileActivity extends TakeImageActivity {
    @BindView(R.id.image_avatar)
    ImageView avatar;

    @BindView(R.id.tv_name)
    TextView name;

    @BindView(R.id.tv_mobile)
    TextView mobile;

    @BindView(R.id.tv_birthday)
    TextView birthday;

    @BindView(R.id.ivred)
    ImageView ivred;

    @BindView(R.id.tv_sex)
    TextView sex;

    @BindView(R.id.tv_change_org)
    TextView mChangeOrg;

    @BindView(R.id.tv_duty)
    TextView mDuty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_profile;
    }

    /**
     * This launcher adds no extras, so the red marker stays hidden.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserProfileActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("个人信息");
    }

    @Override
    public void initData() {
        super.initData();

        // The organization label is set once here and not in refreshProfile, so after this it
        // changes only through the switch dialog.
        if (GlobalInfo.getInstance().getOrganize() != null) {
            mChangeOrg.setText(GlobalInfo.getInstance().getOrganize().getName());
        }

        // The "bool" extra turns on the red marker on the card row; card() hides it again.
        if ((getIntent().getBooleanExtra("bool", false))){
            ivred.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing on every resume picks up changes that the screens opened from here have stored
        // in GlobalInfo.
        refreshProfile();
    }

    private void refreshProfile() {
        User user = GlobalInfo.getInstance().getUser();
        // The title becomes the user's name, replacing the title set in initView.
        setTitleText(user.getName());

        if (!TextUtils.isEmpty(user.getAvatar()))
            ImageLoader.loadCircle(getHostActivity(), Utility.toImageSlimUrl(user.getAvatar()), avatar);
        else
            // no avatar yet: draw one from the user's name
            avatar.setImageBitmap(RongGenerate.generateDefaultAvatar(user.getName(), DisplayUtil.dpToPx(avatar.getContext(), 52)));

        sex.setText(user.getUISex());
        name.setText(user.getName());
        mobile.setText(user.getPhone());
        // A birthday of zero or less means it is unset, and any text already in the view is left
        // as it was.
        if (user.getBirthday() > 0)
            birthday.setText(DateTime.formatDate(user.getBirthday()));
    }

    @OnClick(R.id.layout_avatar)
    void avatar(View v) {
        // This goes through the permission dispatcher, so openCamera runs only once the camera
        // permission is granted; the rationale, denied and never-ask callbacks below are reached
        // from the same path.
        UserProfileActivityPermissionsDispatcher.openCameraWithPermissionCheck(this);
    }

    @OnClick(R.id.layout_name)
    void name(View v) {
        openActivity(UserNickNameModifyActivity.class);
    }

    @OnClick(R.id.layout_mobile)
    void mobile(View v) {
        openActivity(ChangeMobileActivity.class);
    }

    @OnClick(R.id.ll_card)
    void card(View v) {
        // The marker is hidden before routing, whatever the route does.
        ivred.setVisibility(View.GONE);
        RouterHelper.route(getHostActivity(),"http://test.example/android/learncenter/Certificatelist");

    }

    @OnClick(R.id.layout_sex)
    void sex(View v) {
        AlertDialog alertDialog = new AlertDialog.Builder(getHostActivity())
                .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        User user = new User(GlobalInfo.getInstance().getUser());
                        // Index 0 is the first listed item, so the first choice sets true and the
                        // second sets false.
                        user.setFormatSex(which == 0);
                        saveUser(user);
                    }
                })
                .create();

        alertDialog.show();
    }

    @OnClick(R.id.ll_change_org)
    void changeOrg() {
        List<Organize> organizes = GlobalInfo.getInstance().getUser().getOrganizeList();

        // Unlike MeFragment, a list with a single organization still opens the dialog.
        if (organizes.size() == 0) {
            return;
        }

        showOrgSwitchDialog(organizes);
    }

    private void showOrgSwitchDialog(List<Organize> organizes) {
        int checkedItem = 0;
        String[] selectItems = new String[organizes.size()];

        long currentOrgId = GlobalInfo.getInstance().getOrganizeId();

        for (int i = 0; i < organizes.size(); i++) {
            selectItems[i] = organizes.get(i).getName();
            if (currentOrgId == organizes.get(i).getOrganizeId()) {
                checkedItem = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        builder.setTitle("切换主机构").setSingleChoiceItems(selectItems, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Organize organize = organizes.get(which);

                // Unlike MeFragment, this posts no OrgChangeEvent and updates only this screen's
                // label.
                if (organize != null && currentOrgId != organize.getOrganizeId()) {
                    GlobalInfo.getInstance().setOrganizeId(organize.getOrganizeId());

                    mChangeOrg.setText(organize.getName());
                }
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @OnClick(R.id.layout_birthday)
    void birthday(View v) {
        User user = GlobalInfo.getInstance().getUser();
        long birthday = user.getBirthday();
        // A stored birthday of zero or less opens the picker at the current time.
        long value = birthday;

        if (birthday <= 0)
            value = System.currentTimeMillis();

        DateTime dateTime = new DateTime(value);

        // The picker takes a 0-based month, so DateTime's month is reduced by one here and
        // onBirthdaySet adds the one back.
        new DatePickerDialog(getHostActivity(),
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        (view, year, monthOfYear, dayOfMonth) -> onBirthdaySet(view, year, monthOfYear, dayOfMonth),
                        dateTime.getYear(),
                        dateTime.getMonth() - 1,
                        dateTime.getDay())
                .show();
    }

    private void onBirthdaySet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is 0-based, so one is added back: monthOfYear 2 and dayOfMonth 5 give the
        // month and day parts 3 and 5 of the parsed string.
        String dateValue = String.format(Locale.getDefault(), "%d-%d-%d ", year, (monthOfYear + 1), dayOfMonth);
        DateTime dateTime = new DateTime(dateValue, "yyyy-MM-dd");

        User user = new User(GlobalInfo.getInstance().getUser());
        user.setBirthday(dateTime.getTimeInMillis());
        saveUser(user);
    }

    /**
     * Sex, birthday and avatar changes all go through this method; on failure neither GlobalInfo
     * nor the views change.
     */
    private void saveUser(User user) {
        RemoteLoginSource.editUser(getHostActivity(), user, new INetCallBack() {
            @Override
            public void onFinish(ResponseData data, Object obj) {
                handleResult(data, (User) obj);
            }

            public void handleResult(ResponseData data, User responseUser) {
                // the locally edited user is stored, not the one from the response
                if (data.isSuccess()) {
                    GlobalInfo.getInstance().setUser(user);
                    refreshProfile();
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled, and both buttons finish this activity after dismissing it,
     * so the user leaves the profile either way. The positive button first opens the system list
     * of all applications.
     */
    void showSettingsDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                        finish();
                    }
                }).setCancelable(false).create();

        alertDialog.show();
    }

    void openCamera() {
        // Every pick uses the same request key; the camera or album result arrives in onImageReady.
        showImageSourceDialog("manageruserlogo.jpg");
    }

    /**
     * Shown before the system prompt. The deny button cancels the pending request and the allow
     * button lets it proceed.
     */
    void showPermissionRationale(final PermissionRequest request) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission)
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();
                    }
                }).setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                }).setCancelable(false).create();

        alertDialog.show();
    }

    /**
     * A denial, whether one-time or permanent, leads to the same settings dialog, and that dialog
     * closes this screen.
     */
    void onCameraDenied() {
        showSettingsDialog();
    }

    void onCameraNeverAskAgain() {
        showSettingsDialog();
    }

    /**
     * Results are forwarded so the dispatcher can call openCamera or one of the denial callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserProfileActivityPermissionsDispatcher.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onImageReady(String imagePath) {
        // A fresh upload token is requested for every picked image, and the upload starts only
        // from that token's callback.
        XZNetClient.getInstance()
                .fetchUploadToken(getHostActivity(), (data, token) -> uploadAvatar(imagePath, data, token));
    }

    /**
     * Cancelling a pick leaves the avatar unchanged.
     */
    @Override
    public void onPickCancelled() {

    }

    private void uploadAvatar(String imagePath, ResponseData data, QiniuToken token) {
        // Without a successful response and a token, nothing is uploaded and no message is shown
        // here.
        if (data.isSuccess() && token != null) {
            // The object key is the MD5 of the user id and the current millisecond joined by an
            // underscore, with ".jpg" added. For example, user id 42 at time t hashes "42_t", so
            // uploads by one user at different milliseconds get different names.
            String key = String.format(Locale.getDefault(), "%d_%d", GlobalInfo.getInstance().getUser().getId(), System.currentTimeMillis());
            key = MD5.hash(key);

            QiniuUploader.DEFAULT.upload(
                    new File(imagePath),
                    String.format(Locale.getDefault(), "%s.jpg", key),
                    token.getUptoken(),
                    url -> {
                        // "" means the upload failed; the avatar is then left as it was.
                        if (!TextUtils.isEmpty(url)) saveAvatar(url);
                    }
            );
        }
    }

    private void saveAvatar(String key) {
        // The stored avatar is a full URL: the files' domain (app.qiniuDomain, as in AnswerQuestionActivity), a slash, then the uploaded key.
        String url = String.format("%s/%s", System.getProperty("app.qiniuDomain", "https://oss.example"), key);
        // The new URL goes through the same editUser path, so the avatar is redrawn only after the
        // server accepts it.
        User user = new User(GlobalInfo.getInstance().getUser());
        user.setAvatar(url);
        saveUser(user);
    }
}
