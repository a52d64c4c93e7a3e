/*
 * Checks how the app handles IM text messages. Plain chat texts are ignored. A URL-encoded JSON
 * message of type 305 brings up a removal dialog; confirming it reloads the user's organisations
 * and logs out of both the app and IM. The server's record is changed before the message, so the
 * reload finds no organisation.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonArray;
import com.talverio.android.login.ui.login.LoginActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

public class ImMessageTest extends AppRun {

    @Test
    public void theOrganisationRemovalMessageReloadsTheOrganisationsAndLogsOut() throws Exception {
        toMain();
        // The app signs into IM on reaching the main screen; "im_1" is zhangsan's IM account.
        waitUntil("IM signed in as zhangsan", () -> "im_1".equals(TIMManager.getInstance().getLoginUser()));

        // plain chat texts, not URL-encoded ("100%") or not JSON ("hello"), are passed over
        for (String plain : new String[]{"100%", "hello"}) {
            TIMTextElem chat = new TIMTextElem();
            chat.setText(plain);
            TIMMessage said = new TIMMessage();
            said.addElement(chat);
            // Both texts go to the signed-in user's own conversation, the same route the removal
            // message takes below.
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, "im_1").sendMessage(said, null);
        }

        // the organisation removes zhangsan, and its server tells him over IM
        server.data.getAsJsonArray("users").get(0).getAsJsonObject().add("organizeList", new JsonArray());
        TIMTextElem text = new TIMTextElem();
        // The JSON body is URL-encoded, as the plain texts above are not.
        text.setText(URLEncoder.encode("{\"pro\":\"xz\",\"type\":305,\"content\":\"{}\"}", "UTF-8"));
        TIMMessage message = new TIMMessage();
        message.addElement(text);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "im_1").sendMessage(message, null);

        // The dialog may not exist yet, so the wait checks for null before reading its window.
        waitUntil("the removal dialog", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "机构移除"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "确定");

        Activity login = next("the login screen").get();
        assertTrue(login instanceof LoginActivity);
        // After logout the IM login user is an empty string, not null.
        waitUntil("IM signed out", () -> TIMManager.getInstance().getLoginUser().isEmpty());
    }
}
