/*
 * Personal-centre tab that shows the signed-in user's avatar, name and current organization, and
 * sends taps to the profile, settings and organization switch. Each onResume asks the server for
 * fresh user info, which is stored in GlobalInfo on success, and fills the views from what
 * GlobalInfo holds. Switching organization writes the new id to GlobalInfo, updates both
 * organization labels and posts an OrgChangeEvent on the default EventBus. View fields and click
 * handlers are wired by MeFragment_ViewBinding.
 */
package com.cybelio.android.ui.me;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.cybelio.android.model.event.OrgChangeEvent;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseFragment;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.Organize;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeFragment extends BaseFragment {
    @BindView(R.id.avatar)
    ImageView imageView;

    @BindView(R.id.tv_nickname)
    TextView mNickNameView;

    @BindView(R.id.tv_org)
    TextView mOrg;

    @BindView(R.id.tv_change_org)
    TextView mChangeOrg;

    @BindView(R.id.tv_work_center)
    TextView mWorkCenter;

    @BindView(R.id.image_tip)
    TextView mWorkCenterTip;

    @BindView(R.id.tv_unread)
    TextView mUnRead;

    @BindView(R.id.tv_message)
    TextView mMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        setTitleText("个人中心");
    }

    @Override
    protected void afterBindViews(View view) {
        super.afterBindViews(view);
    }

    @OnClick(R.id.ll_user_avatar)
    void profile(View v) {
        openActivity(UserProfileActivity.class);
    }

    @OnClick(R.id.tv_smart_devices)
    void smartDevices(View v) {
        // This entry only shows a message dialog and opens no screen.
        new AlertDialog.Builder(getHostActivity())
                .setMessage("敬请期待")
                .setPositiveButton("好的", null)
                .show();
    }


    @OnClick(R.id.ll_change_org)
    void changeOrg() {
        List<Organize> organizes = GlobalInfo.getInstance().getUser().getOrganizeList();

        // switching only makes sense with at least two organizations
        if (organizes == null || organizes.size() < 2) {
            return;
        }

        showOrgSwitchDialog(organizes);
    }

    @OnClick(R.id.tv_setting)
    void setting(View v) {
        openActivity(SettingActivity.class);
    }

    /**
     * Builds the single-choice list in list order and pre-checks the entry whose id matches
     * GlobalInfo's organize id; if none matches, the first entry stays checked. For example, ids
     * [3, 7, 9] with current id 7 check index 1.
     */
    private void showOrgSwitchDialog(final List<Organize> organizes) {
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
        // The id captured here is the one that was current when the dialog opened, and
        // onOrgSelected receives it as selectedOrgId for its comparison.
        builder.setTitle("切换机构").setSingleChoiceItems(selectItems, checkedItem, (dialog, which) -> onOrgSelected(organizes, currentOrgId, dialog, which));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onOrgSelected(List<Organize> organizes, long selectedOrgId, DialogInterface dialog, int which) {
        Organize selectedOrg = organizes.get(which);

        // Picking the organization that is already current only dismisses the dialog, so no event
        // is posted and no label changes.
        if (selectedOrg != null && selectedOrgId != selectedOrg.getOrganizeId()) {
            GlobalInfo.getInstance().setOrganizeId(selectedOrg.getOrganizeId());

            mChangeOrg.setText(selectedOrg.getName());
            mOrg.setText(selectedOrg.getName());

            // The event is posted after GlobalInfo is updated, so subscribers that read GlobalInfo
            // see the new organization.
            EventBus.getDefault().post(new OrgChangeEvent());
        }

        dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        GlobalInfo info = GlobalInfo.getInstance();

        // saveUser only replaces the stored user and redraws nothing, so the views below show what
        // GlobalInfo held when they were filled.
        RemoteLoginSource.fetchUserInfo(getHostActivity(), (data, user) -> saveUser(info, data, user));

        // hasUserId chooses between the signed-in display and the signed-out one, which clears the
        // name and organization and shows the default avatar.
        if (info.hasUserId()) {
            if (info.getOrganize() != null) {
                mChangeOrg.setText(info.getOrganize().getName());
            }
            User user = info.getUser();
            // The placeholder drawable depends on isMan().
            ImageLoader.loadCirclePlaceholder(getHostActivity(), user.getAvatar(), imageView, user.isMan() ? R.drawable.image_avatar_default_teacher_man : R.drawable.image_avatar_default_teacher_woman);
            mNickNameView.setText(user.getName());

            if (info.getOrganize() != null) {
                mOrg.setText(info.getOrganize().getName());
            }

        } else {
            mNickNameView.setText(null);
            imageView.setImageResource(R.drawable.avatar);
            mOrg.setText(null);
        }

    }

    /**
     * Being static, this touches no views; the stored user is replaced only when the response
     * succeeded.
     */
    private static void saveUser(GlobalInfo info, ResponseData data, User user) {
        if (data.isSuccess())
            info.setUser(user);
    }

}
