package com.talverio.android.user.event;

/**
 * Base of the events posted on the EventBus by the user module.
 */
public class Event {
}
