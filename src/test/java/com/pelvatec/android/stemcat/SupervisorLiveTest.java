/*
 * Follows the supervisor route into a live room. It checks the room name the engine joined and
 * that the server marked the task's live as finished.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;

import com.android.smart.qndroid.activity.LiveRoomActivity;

import org.junit.Test;

public class SupervisorLiveTest extends LiveRun {

    @Test
    public void theRouteOpensTheTaskWhoseButtonFinishesItAndEntersItsRoom() {
        toSupervisorRoom();
        // engine is static on LiveRoomActivity, so the room name can be read after the route has
        // run.
        assertEquals("supervision_1", LiveRoomActivity.engine.getRoomName());
        // liveFinish on the first seeded supervision task must be 1.
        assertEquals(1, server.data.getAsJsonArray("supervisionTasks").get(0).getAsJsonObject().get("liveFinish").getAsInt());
    }
}
