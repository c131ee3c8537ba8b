/*
 * Holds app-wide string and int constants as static finals. The storage locations differ in their
 * slashes: cacheRoot has a leading one, crashLogDir a trailing one and logDir neither. Joining a
 * file name to logDir therefore needs its own separator.
 */
package sx.map.com.constants;

/**
 * 常量
 */

public class AppConstants {

    public static final String examShowFlag = "is_exam_show";
    public static final String wxAppId = "your_wechat_app_id";
    public static final String miniProgramIdOne = "your_mini_program_id_1";
    public static final String miniProgramIdTwo = "your_mini_program_id_2";
    /**
     * 存储本地项目的 根目录
     */
    public static final String cacheRoot = "/sxCache";
    /**
     * 崩溃日志存储地址
     */
    public static final String crashLogDir = "sxCache/crash/";
    /**
     * 日志存储地址
     */
    public static final String logDir = "sxCache/log";
    /**
     * 录屏的文件前缀
     */
    public static final String recordVideoPrefix = "record_video_";

    public static final String videoBaijiayunKey = "this_video_baijiayun";
    public static final String weekPeriod = "WEEK";
    public static final int defaultFlag = 1;
    public static final int requestCode = 17;
}
