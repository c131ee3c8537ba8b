package sx.map.com.course.launch;

/**
 * 课程播放器的传参
 */
public class PlayerExtras {
    /**
     * 用于标识播放器的启动类型 - 普通视频(录播课)
     */
    public static final int TYPE_VIDEO = 1;
    /**
     * 用于标识播放器的启动类型 - 直播课
     */
    public static final int TYPE_LIVE = 2;
    /**
     * 用于标识播放器的启动类型 - 本地离线缓存
     */
    public static final int TYPE_LOCAL = 3;

    /**
     * 播放器传入课程参数的KEY
     */
    public static final String COURSE_BEAN_EXTRA = "key_course_bean";

    /**
     * 回放播放器传入参数的KEY
     */
    public static final String REPLAY_PARAM_EXTRA = "replay_param";


    /**
     * 类型：本地视频播放
     */
    public static final String LOCAL_VIDEO_TYPE = "local_video";
    /**
     * 类型：直播
     */
    public static final String LIVE_TYPE = "live";
}
