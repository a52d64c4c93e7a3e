/*
 * Registers eight paths with the handler passed to init, each mapped to an activity class named by
 * a fully qualified string. Paths under /android/learncenter go to classes in the coursetrainv3
 * package, while paths under /android/learn go to classes outside it.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_749fa1d64874e1a0b9f0f52efd50780b implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/android/learncenter/coursedetail", "com.talverio.android.learncenter.ui.coursetrainv3.CourseDetailv3Activity", false);
        handler.register("", "", "/android/learncenter/Certificatelist", "com.talverio.android.learncenter.ui.coursetrainv3.MyCertificateListActivity", false);
        // This entry and the next send two different paths to the same LearnCenterv3Activity
        // class; likewise the index and newtraindetailinfo paths under /android/learn both reach
        // LearnCenterActivity.
        handler.register("", "", "/android/learncenter/index", "com.talverio.android.learncenter.ui.coursetrainv3.LearnCenterv3Activity", false);
        handler.register("", "", "/android/learncenter/newtraindetailinfo", "com.talverio.android.learncenter.ui.coursetrainv3.LearnCenterv3Activity", false);
        handler.register("", "", "/android/learn/index", "com.talverio.android.learncenter.ui.LearnCenterActivity", false);
        handler.register("", "", "/android/learn/newtraindetailinfo", "com.talverio.android.learncenter.ui.LearnCenterActivity", false);
        handler.register("", "", "/android/learn/newtraindetail", "com.talverio.android.learncenter.ui.v2.NewTrainDetailActivity", false);
        handler.register("", "", "/android/learn/traindetail", "com.talverio.android.learncenter.ui.train.TrainDetailActivity", false);
    }
}
