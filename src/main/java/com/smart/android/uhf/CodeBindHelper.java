/*
 * Watches the headset jack and opens one of two tag services in turn, reporting progress to a
 * ZaldaDorListener. While enabled, a plug-in broadcast schedules a delayed attempt on the type 1
 * service. If that service reports unrecognized or plug-out while the jack is still plugged, a
 * second delayed attempt opens the type 2 service. Timer tasks only post WHAT_OPEN messages, so
 * services are opened from the main looper. connectType, connectState, headsetRemoved and
 * detectTimer are shared by the receiver, both service callbacks and the handler.
 */
package com.smart.android.uhf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zaldador.ru01.ZaldaDorAdapter;
import com.zaldador.ru01.ZaldaDorService;
import com.zaldador.ru01.ZaldaDorStatus;

import java.util.Timer;
import java.util.TimerTask;

public class CodeBindHelper {
    /**
     * Type 1 service; null until the first open and again after closeService(1), so each open
     * after a close builds a new instance.
     */
    public ZaldaDorService superService;
    private com.zaldador.rh06.ZaldaDorService highService;
    /*type==0，表示未连接;type==1,表示超高频服务已连接，可以读取
    type==2,表示高频服务已连接，可以读取*/
    private int connectType = 0;
    /**
     * 0 means idle, 1 detecting, 2 a tag id or a successful init was reported; a plug-in starts
     * detection only while this is 0.
     */
    private int connectState = 0;
    /**
     * Milliseconds each scheduled open attempt waits.
     */
    private long retryDelay = 1000;

    /**
     * Makes setEnabled act only on a real change, so the receiver is registered once and
     * unregistered only when it was registered; WHAT_OPEN also checks it.
     */
    private boolean enabled = false;

    private ZaldaDorListener listener;
    private Context appContext;
    private MainHandler mainHandler;
    /**
     * Non-null means an open attempt is pending; every scheduling site checks it so a second
     * attempt is never stacked, and the WHAT_OPEN handler cancels and clears it once the attempt
     * runs.
     */
    private Timer detectTimer;

    /**
     * The application context is used both for the receiver registration and for constructing both
     * services.
     */
    public CodeBindHelper(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new MainHandler(appContext);
    }

    /**
     * Every callback calls the listener without a null check, so it has to be set before
     * setEnabled(true).
     */
    public void setListener(ZaldaDorListener listener) {
        this.listener = listener;
    }

    /**
     * While enabled the helper follows the headset plug; disabling closes the services.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            appContext.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        } else {
            appContext.unregisterReceiver(headsetReceiver);
            // Cancelling the timer stops an attempt not yet fired, and removeMessages drops a
            // WHAT_OPEN already posted but not yet handled.
            if (detectTimer != null) {
                detectTimer.cancel();
                detectTimer = null;
            }
            mainHandler.removeMessages(MainHandler.WHAT_OPEN);
            closeService(1);
            closeService(2);
        }
    }

    /**
     * Builds the type 1 service with callbacks that update the shared state and fall back to the
     * type 2 service.
     */
    private void initSuperService() {
        superService = new ZaldaDorService(appContext, new ZaldaDorAdapter() {
            @Override
            public void onTagId(String tagId) {
                // A tag id marks the session connected with type 1; the type change is reported
                // before onConnected.
                connectState = 2;
                connectType = 1;
                listener.onConnectTypeChanged(connectType);
                listener.onConnected(tagId);
                Log.e("CodeBindHelper", "super_onConnect=" + tagId);
            }

            @Override
            public void onPlugout() {
                connectState = 0;
                connectType = 0;
                Log.e("CodeBindHelper", "super_onDisconnect");
                // Closing nulls the service so a later openService(1) creates a fresh one.
                closeService(1);
                // With the jack still plugged, the helper reports detecting and schedules an
                // attempt that passes false, which WHAT_OPEN turns into openService(2).
                if (!headsetRemoved) {
                    listener.onStatusChanged(StatusType.DETECTING);
                    if (detectTimer == null) {
                        detectTimer = new Timer();
                        detectTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (mainHandler != null) {
                                    mainHandler.obtainMessage(MainHandler.WHAT_OPEN, false).sendToTarget();
                                }
                            }
                        }, retryDelay);
                    }
                } else {
                    listener.onDisconnected();
                }
            }

            @Override
            public void onStatus(ZaldaDorStatus status) {
                Log.e("CodeBindHelper", "super on status change: " + status);
                switch (status) {
                    case ijsDetecting:
                        connectState = 1;
                        listener.onStatusChanged(StatusType.DETECTING);
                        break;
                    case ijsRecognized:
                        listener.onStatusChanged(StatusType.CONNECTED);
                        break;
                    // Same fallback to the type 2 service as on plug-out, but with the jack
                    // removed it reports UNRECOGNIZED rather than onDisconnected.
                    case ijsUnRecognized:
                        connectState = 0;
                        closeService(1);
                        if (!headsetRemoved) {
                            listener.onStatusChanged(StatusType.DETECTING);
                            if (detectTimer == null) {
                                detectTimer = new Timer();
                                detectTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (mainHandler != null) {
                                            mainHandler.obtainMessage(MainHandler.WHAT_OPEN, false).sendToTarget();
                                        }
                                    }
                                }, retryDelay);
                            }
                        } else {
                            listener.onStatusChanged(StatusType.UNRECOGNIZED);
                        }
                        break;
                    case ijsPlugout:
                        listener.onStatusChanged(StatusType.DISCONNECTED);
                        break;
                }
            }

            @Override
            public void onTagRead(byte[] epc, double E1) {
                Log.e("CodeBindHelper", "super_onInventory");
                listener.onInventory(epc, E1, bytesToHex(epc));
            }
        }, 1);
    }

    /**
     * Type 2 service; it has no further fallback, so unrecognized ends in an UNRECOGNIZED status
     * and plug-out in onDisconnected.
     */
    private void initHighService() {
        highService = new com.zaldador.rh06.ZaldaDorService(appContext, new com.zaldador.rh06.ZaldaDorAdapter() {
            @Override
            public void onTagId(String tagId) {
                Log.e("CodeBindHelper", "onConnect=" + tagId);
                connectState = 2;
                connectType = 2;
                listener.onConnectTypeChanged(connectType);
                listener.onConnected(tagId);
            }

            @Override
            public void onPlugout() {
                Log.e("CodeBindHelper", "onDisconnect");
                closeService(2);
                connectState = 0;
                connectType = 0;
                listener.onDisconnected();
            }

            @Override
            public void onStatus(com.zaldador.rh06.ZaldaDorStatus status) {
                Log.e("CodeBindHelper", "on status change: " + status);
                switch (status) {
                    case ijsDetecting:
                        connectState = 1;
                        listener.onStatusChanged(StatusType.DETECTING);
                        break;
                    case ijsRecognized:
                        listener.onStatusChanged(StatusType.CONNECTED);
                        break;
                    case ijsUnRecognized:
                        closeService(2);
                        connectState = 0;
                        listener.onStatusChanged(StatusType.UNRECOGNIZED);
                        break;
                    case ijsPlugout:
                        listener.onStatusChanged(StatusType.DISCONNECTED);
                        break;
                }
            }
        });
    }

    /**
     * Set only by the receiver; it stays false until the first unplug broadcast, so before that
     * the type 1 callbacks treat the jack as plugged.
     */
    private boolean headsetRemoved;
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (intent.hasExtra("state")) {
                    // Only states 0 and 1 are acted on; any other value is ignored.
                    int state = intent.getIntExtra("state", 0);/*0拔出*/
                    Log.e("ssss", state + "");
                    if (state == 0) {
                        // Unplugging resets the state and cancels a pending attempt; open services
                        // are not closed here.
                        headsetRemoved = true;
                        connectState = 0;
                        connectType = 0;
                        if (detectTimer != null) {
                            detectTimer.cancel();
                            detectTimer = null;
                        }
                        listener.onDisconnected();
                    } else if (state == 1) {
                        headsetRemoved = false;
                        // A session that is detecting (1) or connected (2) is left as it is.
                        if (connectState == 0) {
                            // Drops any remaining type 2 service before the type 1 attempt starts.
                            closeService(2);
                            if (detectTimer == null) {
                                listener.onStatusChanged(StatusType.DETECTING);
                                detectTimer = new Timer();
                                detectTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (mainHandler != null) {
                                            // true makes the WHAT_OPEN handler open the type 1
                                            // service.
                                            mainHandler.obtainMessage(MainHandler.WHAT_OPEN, true).sendToTarget();
                                        }
                                    }
                                }, retryDelay);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Creates the service if needed, then starts it; any exception in either step resets
     * connectState to 0 and reports onDisconnected. Types other than 1 and 2 do nothing.
     */
    private void openService(int type) {
        if (type == 1) {
            try {
                if (superService == null) {
                    initSuperService();
                }
                if (superService != null) {
                    superService.start();
                }
            } catch (Exception e) {
                Log.e("switchOpen", "super_error");
                connectState = 0;
                listener.onDisconnected();
            }
        } else if (type == 2) {
            try {
                if (highService == null) {
                    initHighService();
                }
                if (highService != null) {
                    highService.start();
                }
            } catch (Exception e) {
                Log.e("switchOpen", "high_error");
                connectState = 0;
                listener.onDisconnected();
            }
        }
    }

    /**
     * Stops and nulls the service; calling it for a service already null does nothing.
     */
    private void closeService(int type) {
        if (type == 1) {
            if (superService != null) {
                superService.stop();
                superService = null;
            }
        } else if (type == 2) {
            if (highService != null) {
                highService.stop();
                highService = null;
            }
        }
    }

    /**
     * Two hex digits per byte, negatives included, e.g. {-1, 16} gives "FF10"; null or empty input
     * gives "".
     */
    private String bytesToHex(byte[] value) {
        StringBuilder sb = new StringBuilder();

        if (value != null) {
            for (byte b : value) {
                sb.append(String.format("%02X", b));
            }
        }

        return sb.toString();
    }

    /**
     * -302, -303 and every unlisted code share the default message.
     */
    private String errorMessage(int err) {
        switch (err) {
            case -301:
                return "设备连接超时，请重新插入";
            case -302:
            case -303:
                return "识别失败，请靠近芯片";
            case -205:
                return "设备电量不足";
            case -202:
                return "设备繁忙";
            default:
                return "识别失败，请靠近芯片";
        }
    }

    class MainHandler extends Handler {
        private static final int WHAT_ERROR = 0;
        private static final int WHAT_INIT = 1;
        private static final int WHAT_INVENTORY = 2;
        private static final int WHAT_ONNECTERROR = 3;
        private static final int WHAT_OPEN = 4;

        private Context context;

        public MainHandler(Context context) {
            // Bound to the main looper so handleMessage runs on the main thread even when the
            // Timer thread posts.
            super(Looper.getMainLooper());
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_INIT:
                    // obj must be a boxed Integer; the cast throws on null or any other type.
                    int err = (int) msg.obj;
                    if (err == 0) {
                        connectState = 2;
                        listener.onReady();
                    } else {
                        listener.onError(err, errorMessage(err));
                    }
                    break;
                case WHAT_ERROR:
                    int error = (int) msg.obj;
                    // A zero code is ignored rather than reported.
                    if (error == 0) {
                        return;
                    }
                    listener.onError(error, errorMessage(error));
                    break;
                case WHAT_ONNECTERROR:
                    int codeError = (int) msg.obj;
                    listener.onError(codeError, errorMessage(codeError));
                    break;
                case WHAT_INVENTORY:
                    String code = (String) msg.obj;
                    // This path carries only the code string, so no raw bytes and a zero value are
                    // passed.
                    listener.onInventory(null, 0, code);
                    break;
                case WHAT_OPEN:
                    boolean superHighT = (boolean) msg.obj;
                    // A timer task already running when setEnabled(false) cancels the timer can
                    // still post after removeMessages, so the flag is checked again here.
                    if (!enabled) {
                        // Disabled meanwhile; no service is opened.
                    } else if (superHighT) {
                        Log.e("open", "SUPER_HIGHT_TYPE");
                        openService(1);
                    } else {
                        Log.e("open", "HIGHT_TYPE");
                        openService(2);
                    }
                    // Cancelling ends the timer's thread, and clearing the field lets the next
                    // detection schedule a new attempt; both happen even when disabled.
                    if (detectTimer != null) {
                        detectTimer.cancel();
                    }
                    detectTimer = null;
                    break;
            }
        }
    }
}
