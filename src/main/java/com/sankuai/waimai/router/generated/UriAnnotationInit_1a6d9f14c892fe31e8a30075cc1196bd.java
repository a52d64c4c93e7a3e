/*
 * Registers two paths with the handler passed to init, sending the issue-detail path and the
 * issue-index path to two activity classes named by fully qualified strings.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_1a6d9f14c892fe31e8a30075cc1196bd implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/android/issue/issueinfo", "com.smart.android.faq.ui.QuestionDetailsActivity", false);
        handler.register("", "", "/android/issue/index", "com.smart.android.faq.ui.FaqListActivity", false);
    }
}
