package com.smart.android.socketlib;

/**
 * EventBus event telling subscribers that the IM connection came back, so the groups they were in
 * must be joined again.
 */
public class SmackReLinkGroupEvent {
}
