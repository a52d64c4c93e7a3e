package com.talverio.android.user.event;

/**
 * Posted when the server answers 40000 (a newer version is required) and when the app comes to
 * the foreground; MainActivity then checks /version and offers the upgrade.
 */
public class NewVersionNotifyEvent extends Event {

    /**
     * The one event instance that is posted; subscribers take a Version.
     */
    public static final Version INSTANCE = new Version();

    public static class Version extends Event {
    }
}
