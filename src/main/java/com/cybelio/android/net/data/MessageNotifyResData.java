package com.cybelio.android.net.data;

import com.cybelio.android.model.MessageNotifyModel;
import com.xz.android.net.ResponseData;

/**
 * Reply envelope holding one notification under "data". The notification count reply reuses it,
 * with the count in the model's value.
 */
public class MessageNotifyResData extends ResponseData {

    private MessageNotifyModel data;

    /**
     * Null when the reply carries no data object.
     */
    public MessageNotifyModel getData() {
        return data;
    }
}
