/*
 * Holds client id, key and secret strings plus the app's package name taken from the Context. It
 * also routes incoming SignalTest frames by type: type 1 replaces the latest status frame, type
 * -95 goes into a 4-slot event ring, and other types go into a 6-slot frame ring.
 */
package com.zaldador.session;

import android.content.Context;

public class ProtocolSession {
    public final String version="0.5";
    public String clientId;
    public String clientSecret;
    public String clientKey;
    public String packageName;

    public SignalTest statusFrame;
    public SignalTest[] frameQueue=new SignalTest[6];
    public SignalTest[] eventQueue=new SignalTest[4];
    public int frameIndex=0;
    public int eventIndex=0;
    public boolean ready;

    public ProtocolSession(String clientId, String clientKey,String clientSecret, Context ctx) {
	this.clientId = clientId;
	this.clientKey=clientKey;
	this.clientSecret=clientSecret;
	this.packageName=ctx.getPackageName();
    }

    // frames go into ring buffers by type
    public void route(SignalTest frame) {
	if (frame.type==1) {
	    statusFrame=frame;
	} else if (frame.type==-95) {
	    eventQueue[eventIndex]=frame;
	    // The index points at the next slot to write and wraps 3 → 0, so the fifth event
	    // overwrites the first.
	    eventIndex=(eventIndex+1)%eventQueue.length;
	} else {
	    frameQueue[frameIndex]=frame;
	    frameIndex=(frameIndex+1)%frameQueue.length;
	}
    }
}
