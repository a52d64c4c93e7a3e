/*
 * First step of changing the phone number. It shows the current number, checks the new one typed
 * in, and hands it to ChangeMobileVcodeActivity under the extra obj. The region row opens
 * ChangeAreaActivity for a result with request code 0x100A, and onActivityResult stores the
 * returned id in areaId and shows the region name and dialling code.
 * ChangeMobileActivity_ViewBinding binds the views.
 */
package com.cybelio.android.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.GlobalInfo;

public class ChangeMobileActivity extends BaseActivity {
    @BindView(R.id.edtLoginIphone)
    EditTextWithClear mobile;
    @BindView(R.id.tvarea)
    TextView area;
    @BindView(R.id.tvcontent)
    TextView content;
    @BindView(R.id.tvarea_num)
    TextView areaNum;

    private int areaId=0;

    @Override
    public void initView() {
        super.initView();
        setTitleText("更换手机号");
    }

    @Override
    public void initData() {
        super.initData();
        // The current number comes from the logged-in user in GlobalInfo, so a user must be set
        // before this screen opens.
        content.setText(String.format("更换手机后，下次登录可使用新手机号登录。 当前手机号：%s", GlobalInfo.getInstance().getUser().getPhone()));




    }

    @OnClick(R.id.btn_next)
    void next(View view) {
        // The input is trimmed before validation, and a value that fails Utility.isPhoneNumber
        // stops here with a toast.
        String phone = mobile.getText().toString().trim();
        if (!Utility.isPhoneNumber(phone)) {
            showToast("请输入新手机号码");
            return;
        }
        // Only the typed number is passed on; the chosen region stays on this screen.
        Intent intent = new Intent(getHostActivity(), ChangeMobileVcodeActivity.class);
        intent.putExtra("obj", phone);
        startActivity(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // 0x100A matches the request code used in area; results with other codes or without
            // data are ignored.
            if (requestCode == 0x100A) {
                if (data!=null){
                    areaId = data.getExtras().getInt("id");
                    // 0 maps to +86, 1 to +886 and 2 to +1, matching the indexes
                    // ChangeAreaActivity returns; any other value leaves both labels unchanged.
                    switch (areaId){
                        case 0:
                            area.setText(getResources().getString(R.string.chian));
                            areaNum.setText("+86");
                            break;
                        case 1:
                            area.setText(getResources().getString(R.string.taiwan));
                            areaNum.setText("+886");
                            break;
                        case 2:
                            area.setText(getResources().getString(R.string.usa));
                            areaNum.setText("+1");
                            break;

                    }
                }

            }
        }
    }

    @OnClick(R.id.tvarea)
    void area(View view) {
        startActivityForResult(new Intent(getHostActivity(), ChangeAreaActivity.class), 0x100A);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile;
    }
}
