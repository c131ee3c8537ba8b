/*
 * Shared base for the RTC engines. The constructor copies room, token and context from an
 * RtcConfig. It starts a named worker HandlerThread and a main-thread Handler, picks webrtcType
 * from the thread name, and starts DeviceMonitor. On Android O and later it also starts a Timer
 * that runs StatsSampler. The build helpers turn event data into Gson JSON, and buildActionJson
 * stamps each event with a running seq, a timestamp and a random eid. destroy undoes the
 * constructor's work and resets seq.
 */
package org.jaltavia.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.boom.webrtc.sdk.util.DeviceMonitor;
import org.boom.webrtc.sdk.util.StatsSampler;
import org.jaltavia.engine.BRTCTypes;
import org.jaltavia.engine.core.net.NetworkUtils;

public abstract class BaseEngine implements RtcEngine {
    protected Gson gson = new Gson();
    protected HandlerThread workerThread;
    protected Handler workerHandler;
    protected Handler mainHandler;
    private static boolean reportEnabled = true;

    /**
     * Bit masks held in flags: READY is bit 0, VIDEO bit 1 and SCREEN bit 2, so 3 means ready with
     * video on.
     */
    private static int FLAG_READY = 1;
    private static int FLAG_VIDEO = 1 << 1;
    private static int FLAG_SCREEN = 1 << 2;

    private int flags;

    private boolean hasReadyFlag() {
        return hasFlag(FLAG_READY);
    }

    /**
     * True only when every bit of flag is also set in flags; with FLAG_VIDEO (2) and flags 3, 2 &
     * 3 is 2, so the result is true.
     */
    private boolean hasFlag(int flag) {
        return (flag & flags) == flag;
    }

    /**
     * Shorter form that sends errorcode and vErrorcode as 0.
     */
    protected String buildActionJson(String action, JsonObject options, String room, String callId, long sendTs, long receiveTs, int success, String comments) {
        return buildActionJson(action, options, room, callId, sendTs, receiveTs, success, comments, 0);
    }

    protected String buildActionJson(String action, JsonObject options, String room, String callId, long sendTs, long receiveTs, int success, String comments, int errorcode) {
        return buildActionJson(action, options, room, callId, sendTs, receiveTs, success, comments, errorcode, 0);
    }

    /**
     * Serializes one action event; the user field reads userProvider, so userProvider must be
     * non-null here, and options is added only when non-null, otherwise the key is left out.
     */
    protected String buildActionJson(String action, JsonObject options, String room, String callId, long sendTs, long receiveTs, int success, String comments, int errorcode, int vErrorcode) {
        final JsonObject json = new JsonObject();
        json.addProperty("type", "action");
        json.addProperty("room", room);
        json.addProperty("user", String.valueOf(userProvider.getUserId()));
        json.addProperty("callId", callId);
        json.addProperty("ts", System.currentTimeMillis());
        json.addProperty("action", action);
        json.addProperty("sendTs", sendTs);
        json.addProperty("receiveTs", receiveTs);
        json.addProperty("eid", UUID.randomUUID().toString());
        // Post-increment, so the first report after construction or destroy carries seq 0 and the
        // next carries 1.
        json.addProperty("seq", seq++);
        json.addProperty("success", success);
        json.addProperty("platform", "Android");
        json.addProperty("version", "1.0.4");
        json.addProperty("webrtcType", webrtcType);
        json.addProperty("comments", comments);
        json.addProperty("errorcode", errorcode);
        json.addProperty("vErrorcode", vErrorcode);
        if (options != null) {
            json.add("options", options);
        }
        return gson.toJson(json);
    }

    protected JsonObject buildStreamJson(String stream) {
        JsonObject json = new JsonObject();
        json.addProperty("stream", stream);
        return json;
    }

    protected JsonObject buildStreamIdJson(String streamid) {
        JsonObject json = new JsonObject();
        json.addProperty("stream", streamid);
        return json;
    }

    protected int getFlags() {
        return flags;
    }

    /**
     * Returns JSON text built with a fresh Gson, while buildDeviceInfo returns a JsonObject that
     * adds version and empty ua and ip.
     */
    protected String buildDeviceReport(String comments) {
        JsonObject json = new JsonObject();
        json.addProperty("platform", "Android");
        json.addProperty("device", Build.MANUFACTURER + Build.MODEL);
        json.addProperty("network", NetworkUtils.getNetworkType());
        json.addProperty("role", "anchor");
        json.addProperty("comments", comments);
        return new Gson().toJson(json);
    }

    protected JsonObject buildDeviceInfo() {
        JsonObject json = new JsonObject();
        json.addProperty("device", Build.MANUFACTURER + Build.MODEL);
        json.addProperty("network", NetworkUtils.getNetworkType());
        json.addProperty("platform", "Android");
        json.addProperty("role", "anchor");
        json.addProperty("version", "1.0.4");
        json.addProperty("ua", "");
        json.addProperty("ip", "");

        return json;
    }

    protected JsonObject buildReasonJson(String reason) {
        JsonObject json = new JsonObject();
        json.addProperty("reason", reason);
        return json;
    }

    /**
     * quitSafely on HandlerThread needs API 18, the level this annotation names.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void destroy() {
        // Same condition the constructor uses to create the timer; cancel stops further sampling
        // and purge drops the cancelled task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        DeviceMonitor.getInstance(context).stop();
        seq = 0;
        if (workerThread != null) {
            // quitSafely runs messages already due and then stops the looper; join waits at most 2
            // seconds, and an interrupt during the wait is re-set on the current thread.
            workerThread.quitSafely();
            try {
                workerThread.join(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            workerThread = null;
            workerHandler = null;
        }
        mainHandler = null;
    }

    private int seq = 0;
    /**
     * Read by buildActionJson and parseIntOrDefault, so it must be set before either runs.
     */
    protected BRTCTypes.UserId userProvider;
    protected String callId;
    protected String roomId;
    protected String token;
    protected SessionInfo sessionInfo;
    protected int mode = 2;
    /**
     * Set in the constructor from the thread name and sent in every action report.
     */
    protected int webrtcType;
    protected Context context;
    /**
     * Filled from rtcConfig.userId and used as the delimiter in getParentPath.
     */
    protected String separator;

    protected JsonObject buildUserStreamFlow(String user, String stream, int flow) {
        JsonObject json = new JsonObject();
        json.addProperty("user", user);
        json.addProperty("stream", stream);
        json.addProperty("flow", flow);
        return json;
    }

    /**
     * The result holds fixed microphoneId and cameraId labels, the stream id, and the audio,
     * video, audio_enable and video_enable booleans. Under attribute it nests video {w, h, fps,
     * bitrate, codec} and audio {bitrate, codec}.
     */
    protected JsonObject buildPublishOptions(
            String userId,
            String streamId,
            boolean audioOnly,
            boolean videoEnable,
            boolean isSub,
            boolean enableAudioOnly,
            int width,
            int height,
            int fps,
            int videoKBitrate,
            String videoCodec,
            int audioKBitrate,
            String audioCodec
    ) {
        JsonObject json = new JsonObject();
        json.addProperty("microphoneId", "audio device");
        json.addProperty("cameraId", "camera");
        json.addProperty("stream", streamId);
        json.addProperty("audio", audioOnly);
        json.addProperty("video", videoEnable);
        json.addProperty("audio_enable", isSub);
        json.addProperty("video_enable", enableAudioOnly);
        JsonObject attribute = new JsonObject();
        JsonObject audio = new JsonObject();
        audio.addProperty("bitrate", audioKBitrate);
        audio.addProperty("codec", audioCodec);
        JsonObject video = new JsonObject();
        video.addProperty("w", width);
        video.addProperty("h", height);
        video.addProperty("fps", fps);
        video.addProperty("bitrate", videoKBitrate);
        video.addProperty("codec", videoCodec);
        attribute.add("video", video);
        attribute.add("audio", audio);
        json.add("attribute", attribute);
        return json;
    }

    protected JsonObject buildResolution(int width, int height) {
        JsonObject json = new JsonObject();
        json.addProperty("w", width);
        json.addProperty("h", height);
        return json;
    }

    protected JsonObject buildMediaState(boolean audio, boolean video, String streamid) {
        JsonObject json = new JsonObject();
        json.addProperty("audio", audio);
        json.addProperty("video", video);
        json.addProperty("stream", streamid);
        return json;
    }

    /**
     * This and the other single-stream builders all produce the same one-key object {stream: id};
     * they differ only in name.
     */
    protected JsonObject buildStreamStatus(String streamid) {
        JsonObject json = new JsonObject();
        json.addProperty("stream", streamid);
        return json;
    }

    protected JsonObject buildStreamStop(String streamid) {
        JsonObject json = new JsonObject();
        json.addProperty("stream", streamid);
        return json;
    }

    protected JsonObject buildStreamMute(String streamid) {
        JsonObject json = new JsonObject();
        json.addProperty("stream", streamid);
        return json;
    }

    protected JsonObject buildStreamResume(String streamid) {
        JsonObject json = new JsonObject();
        json.addProperty("stream", streamid);
        return json;
    }

    private Timer timer;

    /**
     * context must be non-null, because the main Handler uses its main looper; the worker thread
     * is started first since getLooper waits until that thread's looper exists.
     */
    protected BaseEngine(RtcConfig rtcConfig, String threadName) {
        this.roomId = rtcConfig.roomId2;
        this.token = rtcConfig.callId;
        this.context = rtcConfig.context;
        this.separator = rtcConfig.userId;
        // Each engine gets a fresh random callId, while rtcConfig.callId goes to token instead.
        this.callId = UUID.randomUUID().toString();
        this.sessionInfo = new SessionInfo();
        this.mode = rtcConfig.mode;
        workerThread = new HandlerThread(threadName);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(context.getMainLooper());

        // "BBRTC" gives 0, "TBRTC" gives 1, and any other name falls back to 0.
        switch (threadName) {
            case "BBRTC":
                webrtcType = 0;
                break;
            case "TBRTC":
                webrtcType = 1;
                break;
            default:
                webrtcType = 0;
                break;
        }
        DeviceMonitor.getInstance(context).start();
        // On Android O and later, sample every 2 seconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (timer == null) {
                timer = new Timer();
            }
            // Delay 0 takes the first sample at once, then every 2000 ms on the Timer's own
            // thread, not the worker thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    StatsSampler.sample();
                }
            }, 0, 2000);
        }
    }

    /**
     * Before READY is set this returns true; after that the VIDEO bit decides, e.g. flags 1 gives
     * false and flags 3 gives true.
     */
    protected boolean isVideoEnabled() {
        if (hasReadyFlag()) {
            return hasFlag(FLAG_VIDEO);
        }
        return true;
    }

    protected boolean isScreenEnabled() {
        if (hasReadyFlag()) {
            return hasFlag(FLAG_SCREEN);
        }
        return true;
    }

    /**
     * Replaces the whole mask rather than adding bits, so callers pass the full combination, e.g.
     * 3 for ready with video.
     */
    void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Returns the text before the last separator, e.g. with "/" and "a/b/c" it gives "a/b"; a
     * separator that is absent (-1) or first (0) gives "".
     */
    protected String getParentPath(String path) {
        int lastSeparator = path.lastIndexOf(separator);
        if (lastSeparator > 0) {
            return path.substring(0, lastSeparator);
        }
        return "";
    }

    protected String intToString(int val) {
        return String.valueOf(val);
    }

    /**
     * Null or empty input falls back to the user id from userProvider; "42" gives 42 and "4x"
     * gives -1.
     */
    protected int parseIntOrDefault(String str) {
        if (str == null || str.isEmpty()) {
            return userProvider.getUserId();
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
