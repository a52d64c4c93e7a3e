package com.smart.android.pushlib;

/**
 * Uploads the push client id on its own thread. run() calls upload() whenever no upload is in
 * flight, until one succeeded, MAX_FAILS uploads failed, or MAX_ROUNDS checks have passed (an
 * upload() that cannot send yet, e.g. before login, leaves uploading false and is tried again on the
 * next round). Subclasses send the id and set the flags from the reply.
 */
public abstract class CidUploadTask implements Runnable {

    private static final int MAX_FAILS = 3;
    private static final int MAX_ROUNDS = 120;
    private static final long ROUND_MILLIS = 5000L;

    protected final String cid;
    /** True while a sent upload waits for its reply. */
    protected volatile boolean uploading;
    /** True once the server accepted the id. */
    protected volatile boolean uploaded;
    protected volatile int failCount;

    public CidUploadTask(String cid) {
        this.cid = cid;
    }

    /**
     * Sends cid; the reply sets uploaded, or clears uploading and counts a failure.
     */
    public abstract void upload();

    @Override
    public void run() {
        for (int round = 0; round < MAX_ROUNDS && !uploaded && failCount < MAX_FAILS; round++) {
            if (!uploading) {
                upload();
            }
            try {
                Thread.sleep(ROUND_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
