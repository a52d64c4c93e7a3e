// Stand-in for Qiniu RTC (QNDroidRTC): the RTC engine, without media. It holds in-process rooms
// (one per room name) with the engines joined to each, their published tracks and the merge
// layouts, and calls the app's QNRTCEngineEventListener back on the main thread: joining reports
// CONNECTING then CONNECTED and subscribes to what the others have published; publishing, muting
// and leaving are reported to every other engine in the room. A room token is read as Qiniu's
// "<accessKey>:<sign>:<url-safe base64 of JSON>" whose JSON names "roomName" and "userId" (and may
// give "expireAt" in seconds), signed (HMAC-SHA256, base64) with the secret key the stand-in server
// gives for its access key; a token that can't be read, has expired or is signed otherwise reports
// onError(10001).
package com.qiniu.droid.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.droid.rtc.model.QNMergeTrackOption;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class QNRTCEngine {

    /** A room: the engines in it by user id, and the merge layouts by job id. */
    static final class Room {
        final String name;
        final LinkedHashMap<String, QNRTCEngine> members = new LinkedHashMap<>();
        final Map<String, LinkedHashMap<String, QNMergeTrackOption>> mergeJobs = new HashMap<>();

        Room(String name) {
            this.name = name;
        }
    }

    private static final String DEFAULT_MERGE_JOB = "";
    private static final Map<String, Room> ROOMS = new HashMap<>();
    private static int nextTrackId = 1;
    /** Secret keys by access key, as the stand-in server that signs room tokens gives them. */
    private static final Map<String, String> SECRET_KEYS = new ConcurrentHashMap<>();

    private final Context context;
    private final QNRTCSetting setting;
    private final QNRTCEngineEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Room room;
    private String userId;
    private QNRoomState state = QNRoomState.IDLE;
    private final List<QNTrackInfo> publishedTracks = new ArrayList<>();
    /** Copies of the other users' tracks that this engine is subscribed to, by user id. */
    private final LinkedHashMap<String, List<QNTrackInfo>> subscribedTracks = new LinkedHashMap<>();
    private final Map<QNTrackInfo, QNSurfaceView> renderWindows = new HashMap<>();
    private final Map<String, QNRemoteAudioCallback> remoteAudioCallbacks = new HashMap<>();
    private QNAudioSourceCallback audioSourceCallback;
    private QNRTCSetting.CAMERA_FACING_ID cameraFacing;
    private boolean capturing;
    private boolean statisticsEnabled;
    private boolean destroyed;

    private QNRTCEngine(Context context, QNRTCSetting setting, QNRTCEngineEventListener listener) {
        this.context = context;
        this.setting = setting != null ? setting : new QNRTCSetting();
        this.listener = listener;
        this.cameraFacing = this.setting.getCameraID();
    }

    /** The stand-in server's signing key for room tokens of this access key. */
    public static void addSecretKey(String accessKey, String secretKey) {
        SECRET_KEYS.put(accessKey, secretKey);
    }

    public static QNRTCEngine createEngine(Context context, QNRTCSetting setting, QNRTCEngineEventListener listener) {
        return new QNRTCEngine(context, setting, listener);
    }

    public QNTrackInfoBuilder createTrackInfoBuilder() {
        QNVideoFormat format = setting.getVideoPreviewFormat() != null ? setting.getVideoPreviewFormat() : setting.getVideoEncodeFormat();
        return new QNTrackInfoBuilder(format);
    }

    // ---- room -----------------------------------------------------------------------------------

    public void joinRoom(String roomToken) {
        joinRoom(roomToken, null);
    }

    public void joinRoom(String roomToken, String userData) {
        if (destroyed || state == QNRoomState.CONNECTING || state == QNRoomState.CONNECTED || state == QNRoomState.RECONNECTED) {
            return;
        }
        String[] identity = readToken(roomToken);
        setState(QNRoomState.CONNECTING);
        if (identity == null) {
            post(() -> listener.onError(10001, "invalid room token"));
            state = QNRoomState.IDLE;
            return;
        }
        synchronized (ROOMS) {
            Room r = ROOMS.get(identity[0]);
            if (r == null) {
                r = new Room(identity[0]);
                ROOMS.put(r.name, r);
            }
            // The same user joining again takes the place of the earlier engine.
            QNRTCEngine previous = r.members.get(identity[1]);
            if (previous != null && previous != this) {
                previous.kickedOut();
            }
            room = r;
            userId = identity[1];
            capturing = true;
            setState(QNRoomState.CONNECTED);
            for (QNRTCEngine other : new ArrayList<>(r.members.values())) {
                other.post(() -> other.listener.onRemoteUserJoined(userId, userData));
                post(() -> listener.onRemoteUserJoined(other.userId, null));
                if (!other.publishedTracks.isEmpty()) {
                    subscribe(other.userId, other.publishedTracks);
                }
            }
            r.members.put(userId, this);
        }
    }

    public void leaveRoom() {
        synchronized (ROOMS) {
            if (room == null) {
                return;
            }
            Room r = room;
            if (r.members.get(userId) == this) {
                r.members.remove(userId);
            }
            for (QNRTCEngine other : r.members.values()) {
                List<QNTrackInfo> theirs = other.subscribedTracks.remove(userId);
                if (theirs != null) {
                    other.post(() -> other.listener.onRemoteUnpublished(userId, theirs));
                }
                other.post(() -> other.listener.onRemoteUserLeft(userId));
            }
            if (r.members.isEmpty()) {
                ROOMS.remove(r.name);
            }
            room = null;
            publishedTracks.clear();
            subscribedTracks.clear();
            capturing = false;
            setState(QNRoomState.IDLE);
        }
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        leaveRoom();
        for (QNSurfaceView view : renderWindows.values()) {
            view.release();
        }
        renderWindows.clear();
        remoteAudioCallbacks.clear();
        audioSourceCallback = null;
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void kickedOut() {
        String id = userId;
        leaveRoom();
        post(() -> listener.onKickedOut(id));
    }

    public QNRoomState getRoomState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoomName() {
        return room == null ? null : room.name;
    }

    /** The user ids of everyone else in the room. */
    public List<String> getRemoteUserIds() {
        synchronized (ROOMS) {
            List<String> ids = new ArrayList<>();
            if (room != null) {
                for (String id : room.members.keySet()) {
                    if (!id.equals(userId)) {
                        ids.add(id);
                    }
                }
            }
            return ids;
        }
    }

    // ---- tracks ---------------------------------------------------------------------------------

    public void publishTracks(List<QNTrackInfo> trackInfoList) {
        synchronized (ROOMS) {
            if (room == null || state == QNRoomState.IDLE) {
                post(() -> listener.onError(20500, "publish before joining the room"));
                return;
            }
            List<QNTrackInfo> added = new ArrayList<>();
            for (QNTrackInfo track : trackInfoList) {
                if (publishedTracks.contains(track)) {
                    continue;
                }
                // Track ids come at once from a counter shared by every engine in the process. The
                // real engine gets its track ids from the server.
                track.assign("track_" + (nextTrackId++), userId);
                publishedTracks.add(track);
                added.add(track);
            }
            post(() -> listener.onLocalPublished(new ArrayList<>(trackInfoList)));
            if (added.isEmpty()) {
                return;
            }
            for (QNRTCEngine other : room.members.values()) {
                if (other != this) {
                    other.subscribe(userId, added);
                }
            }
        }
    }

    public void unpublishTracks(List<QNTrackInfo> trackInfoList) {
        synchronized (ROOMS) {
            if (room == null) {
                return;
            }
            publishedTracks.removeAll(trackInfoList);
            for (QNRTCEngine other : room.members.values()) {
                if (other == this) {
                    continue;
                }
                List<QNTrackInfo> theirs = other.subscribedTracks.get(userId);
                if (theirs == null) {
                    continue;
                }
                List<QNTrackInfo> removed = new ArrayList<>();
                for (Iterator<QNTrackInfo> it = theirs.iterator(); it.hasNext(); ) {
                    QNTrackInfo copy = it.next();
                    for (QNTrackInfo track : trackInfoList) {
                        if (copy.getTrackId() != null && copy.getTrackId().equals(track.getTrackId())) {
                            it.remove();
                            removed.add(copy);
                        }
                    }
                }
                if (!removed.isEmpty()) {
                    other.post(() -> other.listener.onRemoteUnpublished(userId, removed));
                }
            }
        }
    }

    /** Sends the muted flags of these local tracks to everyone else in the room. */
    public void muteTracks(List<QNTrackInfo> trackInfoList) {
        synchronized (ROOMS) {
            if (room == null) {
                return;
            }
            for (QNRTCEngine other : room.members.values()) {
                if (other == this) {
                    continue;
                }
                List<QNTrackInfo> theirs = other.subscribedTracks.get(userId);
                if (theirs == null) {
                    continue;
                }
                List<QNTrackInfo> changed = new ArrayList<>();
                for (QNTrackInfo copy : theirs) {
                    for (QNTrackInfo track : trackInfoList) {
                        if (copy.getTrackId() != null && copy.getTrackId().equals(track.getTrackId())) {
                            copy.setMuted(track.isMuted());
                            changed.add(copy.remoteCopy());
                        }
                    }
                }
                if (!changed.isEmpty()) {
                    other.post(() -> other.listener.onRemoteUserMuted(userId, changed));
                }
            }
        }
    }

    private void subscribe(String publisherId, List<QNTrackInfo> tracks) {
        List<QNTrackInfo> copies = new ArrayList<>();
        for (QNTrackInfo track : tracks) {
            copies.add(track.remoteCopy());
        }
        List<QNTrackInfo> held = subscribedTracks.get(publisherId);
        if (held == null) {
            held = new ArrayList<>();
            subscribedTracks.put(publisherId, held);
        }
        held.addAll(copies);
        post(() -> listener.onRemotePublished(publisherId, copies));
        post(() -> listener.onSubscribed(publisherId, copies));
    }

    public List<QNTrackInfo> getPublishedTracks() {
        return new ArrayList<>(publishedTracks);
    }

    public List<QNTrackInfo> getSubscribedTracks(String remoteUserId) {
        List<QNTrackInfo> held = subscribedTracks.get(remoteUserId);
        return held == null ? new ArrayList<>() : new ArrayList<>(held);
    }

    // ---- rendering, capture, audio ------------------------------------------------------------

    public void setRenderWindow(QNTrackInfo trackInfo, QNSurfaceView surfaceView) {
        if (trackInfo == null || surfaceView == null) {
            return;
        }
        renderWindows.put(trackInfo, surfaceView);
        surfaceView.render(trackInfo);
    }

    public void startCapture() {
        // Only the flag changes: no camera or microphone is opened or closed here, unlike the real
        // engine.
        capturing = true;
    }

    public void stopCapture() {
        capturing = false;
    }

    public boolean isCapturing() {
        return capturing;
    }

    public void switchCamera(QNCameraSwitchResultCallback callback) {
        if (!capturing) {
            if (callback != null) {
                post(() -> callback.onCameraSwitchError("camera is not capturing"));
            }
            return;
        }
        // Only the facing flag flips; no camera is reopened, unlike the real engine.
        cameraFacing = cameraFacing == QNRTCSetting.CAMERA_FACING_ID.FRONT
                ? QNRTCSetting.CAMERA_FACING_ID.BACK : QNRTCSetting.CAMERA_FACING_ID.FRONT;
        boolean front = cameraFacing == QNRTCSetting.CAMERA_FACING_ID.FRONT;
        if (callback != null) {
            post(() -> callback.onCameraSwitchDone(front));
        }
    }

    public QNRTCSetting.CAMERA_FACING_ID getCameraFacing() {
        return cameraFacing;
    }

    public void setAudioSourceCallback(QNAudioSourceCallback callback) {
        // Kept but never called, since no audio flows here. The real engine hands captured
        // microphone PCM to this callback.
        this.audioSourceCallback = callback;
    }

    public void setRemoteAudioCallback(QNTrackInfo trackInfo, QNRemoteAudioCallback callback) {
        if (trackInfo == null || trackInfo.getTrackId() == null) {
            return;
        }
        if (callback == null) {
            remoteAudioCallbacks.remove(trackInfo.getTrackId());
        } else {
            // Kept but never called, since no remote audio arrives here. The real engine hands
            // each remote track's PCM to its callback.
            remoteAudioCallbacks.put(trackInfo.getTrackId(), callback);
        }
    }

    /** Reports one sample per published local track: its identity and configured size and rate. */
    public void enableStatistics() {
        // Each call sends one report built from the configured format, with no measured values.
        // The real engine keeps sending measured statistics while they are enabled.
        statisticsEnabled = true;
        for (QNTrackInfo track : publishedTracks) {
            QNStatisticsReport report = new QNStatisticsReport();
            report.userId = userId;
            report.trackId = track.getTrackId();
            report.trackKind = track.getTrackKind();
            if (track.getVideoFormat() != null) {
                report.width = track.getVideoFormat().getWidth();
                report.height = track.getVideoFormat().getHeight();
                report.frameRate = track.getVideoFormat().getFrameRate();
            }
            post(() -> listener.onStatisticsUpdated(report));
        }
    }

    public boolean isStatisticsEnabled() {
        return statisticsEnabled;
    }

    // ---- merged stream ----------------------------------------------------------------------------

    public void setMergeStreamLayouts(List<QNMergeTrackOption> options, String jobId) {
        synchronized (ROOMS) {
            if (room == null || options == null) {
                return;
            }
            // Layouts are only recorded in the shared room for getMergeStreamLayouts, and no
            // merged stream is produced. The real engine sends them to the server, which composes
            // and pushes the stream.
            String key = jobId == null ? DEFAULT_MERGE_JOB : jobId;
            LinkedHashMap<String, QNMergeTrackOption> job = room.mergeJobs.get(key);
            if (job == null) {
                job = new LinkedHashMap<>();
                room.mergeJobs.put(key, job);
            }
            for (QNMergeTrackOption option : options) {
                job.put(option.getTrackId(), option);
            }
        }
    }

    public void removeMergeStreamLayouts(List<QNMergeTrackOption> options, String jobId) {
        synchronized (ROOMS) {
            if (room == null || options == null) {
                return;
            }
            LinkedHashMap<String, QNMergeTrackOption> job = room.mergeJobs.get(jobId == null ? DEFAULT_MERGE_JOB : jobId);
            if (job == null) {
                return;
            }
            for (QNMergeTrackOption option : options) {
                job.remove(option.getTrackId());
            }
        }
    }

    public void stopMergeStream(String jobId) {
        synchronized (ROOMS) {
            if (room != null) {
                room.mergeJobs.remove(jobId == null ? DEFAULT_MERGE_JOB : jobId);
            }
        }
    }

    /** The layouts of a merge job (null: the default job) of this engine's room. */
    public List<QNMergeTrackOption> getMergeStreamLayouts(String jobId) {
        synchronized (ROOMS) {
            List<QNMergeTrackOption> list = new ArrayList<>();
            if (room != null) {
                LinkedHashMap<String, QNMergeTrackOption> job = room.mergeJobs.get(jobId == null ? DEFAULT_MERGE_JOB : jobId);
                if (job != null) {
                    list.addAll(job.values());
                }
            }
            return list;
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    private void setState(QNRoomState newState) {
        state = newState;
        post(() -> listener.onRoomStateChanged(newState));
    }

    private void post(Runnable r) {
        if (destroyed || listener == null) {
            return;
        }
        handler.post(() -> {
            if (!destroyed) {
                r.run();
            }
        });
    }

    /** [roomName, userId] from a room token, or null when it can't be read, is signed otherwise or has expired. */
    static String[] readToken(String roomToken) {
        if (roomToken == null) {
            return null;
        }
        String[] parts = roomToken.split(":");
        if (parts.length != 3) {
            return null;
        }
        // Here the app itself checks the token against a key given to addSecretKey. An access key
        // never given there makes the key lookup null, which throws inside the try and counts as
        // an invalid token. The real engine leaves tokens to Qiniu's server, and Qiniu signs room
        // tokens with HMAC-SHA1 and url-safe base64, not with HMAC-SHA256 and the standard base64
        // compared here.
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET_KEYS.get(parts[0]).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            if (!parts[1].equals(Base64.getEncoder().encodeToString(mac.doFinal(parts[2].getBytes(StandardCharsets.UTF_8))))) {
                return null;
            }
            String json = new String(Base64.getUrlDecoder().decode(parts[2].trim()), StandardCharsets.UTF_8);
            JSONObject object = new JSONObject(json);
            String roomName = object.optString("roomName", "");
            String user = object.optString("userId", "");
            long expireAt = object.optLong("expireAt", 0);
            if (roomName.isEmpty() || user.isEmpty()) {
                return null;
            }
            if (expireAt > 0 && expireAt * 1000 < System.currentTimeMillis()) {
                return null;
            }
            return new String[]{roomName, user};
        } catch (Exception e) {
            return null;
        }
    }
}
