/*
 * Offline class-hour screen built on OfflineCourseActivity. It loads the hour named by the "id"
 * extra and fills in subject, time, address, teacher, sign state and attachments. Sign-ins are
 * submitted against the id of the last successful load.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.bean.Accessory;
import com.talverio.android.learncenter.bean.ClassHour;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.course.OfflineCourseActivity;
import com.talverio.android.learncenter.ui.v2.AccessoryAdapter;
import com.xz.android.net.ResponseData;

import java.util.List;

public class OfflineCoursev3Activity extends OfflineCourseActivity {
    @Override
    protected void loadPhaseData() {
        // A missing extra makes the request ask for id 0.
        long id = getIntent().getLongExtra("id", 0);
        LCRemote.getClassHourEducationInfo(getHostActivity(), id,
                (data, obj) -> showClassHourInfo(data, obj));
    }

    private void showClassHourInfo(ResponseData data, ClassHour obj) {
        // Refresh stops before the result is checked, so it also ends on failure or an empty
        // reply.
        mPullRefreshView.finishRefresh();
        if (data.isSuccess()) {
            if (obj == null) {
                return;
            }
            setAddress(obj.getSite());
            // submitSign sends this value, so a sign-in uses the class hour from the most recent
            // successful load.
            educationLessonId = obj.getClassHourId();

            mSubject.setText(buildColoredText(String.format("主题  %s", obj.getName())));

            long sTime = obj.getStartTime();
            long eTime = obj.getEndTime();
            // On the same day the end shows only its time, e.g. the start date-time followed by
            // "~" and the end time; otherwise both ends show a full date-time.
            if (DateTime.isSameDay(sTime, eTime)) {
                mTime.setText(buildColoredText(String.format("时间  %s", DateTime.formatDateTime(sTime) + "~" + DateTime.formatTime(eTime))));
            } else {
                mTime.setText(buildColoredText(String.format("时间  %s", DateTime.formatDateTime(sTime) + "~" + DateTime.formatDateTime(eTime))));
            }


            mAddress.setText(buildColoredText(String.format("地址  %s", obj.getSite())));
            if (!TextUtils.isEmpty(obj.getSpeakerName())) {
                mTeacherName.setText(buildColoredText(String.format("老师  %s", obj.getSpeakerName())));
            }

            //是否可以签到，1是
            mSign.setEnabled(obj.getSignStatus() == 1);

            // The modulo keeps non-negative statuses in range; with three texts, a status of 4
            // uses index 1.
            String status = statusTexts[obj.getSignStatus() % statusTexts.length];
            mSign.setText(status);

            mSignStatus.setText(obj.getIsLearn() == 1 ? "已签到" : "未签到");
            //非签到类课程不让签到
            mSign.setVisibility(obj.getIsSign() == 1 ? View.VISIBLE : View.GONE);
            mSignView.setVisibility(obj.getIsSign() == 1 ? View.VISIBLE : View.GONE);
            List<Accessory> accessories = obj.getAccessory();
            if (accessories != null && !accessories.isEmpty()) {
                mPackage.setVisibility(View.VISIBLE);
                // The adapter is created only on the first load that has attachments; later loads
                // keep the existing adapter.
                if (accessoryAdapter == null) {
                    accessoryAdapter = new AccessoryAdapter(getHostActivity(), accessories);
                    mNoScrollListView.setAdapter(accessoryAdapter);
                }
            } else {
                mPackage.setVisibility(View.GONE);
            }
            // Courses without sign-in are recorded as learned as soon as they are viewed, and no
            // callback is passed.
            if (obj.getIsSign() == 0) {
                LCRemote.learnClassHour(getHostActivity(), obj.getClassHourId(), null);
            }
        }
    }

    @Override
    protected void submitSign(String sign) {
        LCRemote.signClassHour(getHostActivity(), sign, educationLessonId,
                (data, obj) -> showSignSuccess(data, obj));
    }

    /**
     * The dialog appears only on success; confirming it updates the status and hides the button
     * locally without reloading.
     */
    private void showSignSuccess(ResponseData data, Object obj) {
        if (data.isSuccess()) {
            new AlertDialog.Builder(getHostActivity()).setMessage("签到成功")
                    .setPositiveButton("确认", (dialog, which) -> onSignConfirmed(dialog, which)).create()
                    .show();
        }
    }

    private void onSignConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        mSignStatus.setText("已签到");
        mSign.setVisibility(View.GONE);
    }
}
