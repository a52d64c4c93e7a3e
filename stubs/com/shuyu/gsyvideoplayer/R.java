// Stand-in for GSYVideoPlayer's R: its ids and layout are entries of the app's single resource table
// (declared in res/values/libs.xml and res/layout/video_layout_standard.xml).
package com.shuyu.gsyvideoplayer;

public final class R {

    public static final class id {
        public static final int fullscreen = com.pelvatec.android.stemcat.R.id.fullscreen;
        public static final int progress = com.pelvatec.android.stemcat.R.id.progress;
        public static final int surface_container = com.pelvatec.android.stemcat.R.id.surface_container;
        public static final int start = com.pelvatec.android.stemcat.R.id.start;
        public static final int back = com.pelvatec.android.stemcat.R.id.back;
        public static final int title = com.pelvatec.android.stemcat.R.id.title;
        public static final int thumb = com.pelvatec.android.stemcat.R.id.thumb;
        public static final int current = com.pelvatec.android.stemcat.R.id.current;
        public static final int total = com.pelvatec.android.stemcat.R.id.total;
        public static final int layout_top = com.pelvatec.android.stemcat.R.id.layout_top;
        public static final int layout_bottom = com.pelvatec.android.stemcat.R.id.layout_bottom;
        public static final int full_id = com.pelvatec.android.stemcat.R.id.gsy_full_id;
    }

    public static final class layout {
        public static final int video_layout_standard = com.pelvatec.android.stemcat.R.layout.video_layout_standard;
    }
}
