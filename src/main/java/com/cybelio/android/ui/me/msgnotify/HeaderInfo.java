package com.cybelio.android.ui.me.msgnotify;

import android.graphics.Bitmap;

/**
 * One slot of HeaderImageView: the name whose tail is drawn on the placeholder, the avatar URL,
 * the colour id (0 to 3) and the bitmap once the avatar has loaded.
 */
public class HeaderInfo {

    public String presentName;
    public String uri;
    public int id;
    // drawn here, not part of the reply that holds this class
    public transient Bitmap bitmap;

    /**
     * A null name is kept as "", since the view draws the name's last characters.
     */
    public HeaderInfo(String presentName, String uri, int id) {
        this.presentName = presentName == null ? "" : presentName;
        this.uri = uri;
        this.id = id;
    }
}
