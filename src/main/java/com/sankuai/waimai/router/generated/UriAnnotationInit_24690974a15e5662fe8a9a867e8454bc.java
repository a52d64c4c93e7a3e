/*
 * Registers one path with the handler passed to init, mapping /android/elecplan/index to a single
 * activity class given by its fully qualified name as a string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_24690974a15e5662fe8a9a867e8454bc implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/android/elecplan/index", "com.talverio.android.electroniclesson.ui.ElecLessCenterActivity", false);
    }
}
