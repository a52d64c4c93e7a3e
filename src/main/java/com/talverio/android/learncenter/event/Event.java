package com.talverio.android.learncenter.event;

/**
 * Posted on the EventBus when the person's learning progress changed (a lesson learned, a
 * practical or test completed), so screens showing progress reload.
 */
public class Event {
}
