/*
 * Maps a ReqUrl to the full url that replaces BaseHttpClient's built url.
 */
package com.xz.android.net.internal;

/**
 * url转换器
 */
public interface Finder {
    String resolveUrl(ReqUrl reqUrl);
}
