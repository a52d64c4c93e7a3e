/*
 * Event carrying one integer type, set in the constructor.
 */
package com.talverio.android.user.event;

public class ServicerEvent extends Event {

    int type;

    public ServicerEvent(int type) {
        this.type = type;
    }

}
