/*
 * Provides static level logging entry points and an instance file writer that appends timestamped
 * lines to myLog.txt under ALog in external storage. The static verbose, debug, info, warn and
 * error methods have empty bodies. Their Default variants only forward DEFAULT_TAG, so none of
 * them output anything. writeLog reopens the file on every call and rotates it into numbered files
 * once it grows past MAX_FILE_SIZE. The writer and the rotation counter are per-instance state, so
 * separate instances rotate independently.
 */
package sx.map.com.utils.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log日志工具类
 */
public class FileLogger {
    private static final String LOG_TAG = "LogUtils";

    public static final String SEPARATOR = "####";

    //一条日志的前缀标签
    private static final String DEFAULT_TAG = "DEFAULT_TAG";

    public static final String HTTP_TAG = "SX_HTTP";

    //日志文件的最大大小   50M
    private static final long MAX_FILE_SIZE = 50 * 1024 * 1024;

    private static final int MAX_ROTATE_INDEX = 5;

    //日志文件名称
    public static final String LOG_FILE_NAME = "myLog.txt";
    //目录
    private File logDir = new File(Environment.getExternalStorageDirectory(), "ALog");

    private PrintWriter writer = null;
    //保存不同失效out的下标
    private int rotateIndex = 0;

    /**
     * Log.v 级别的输出（当前为空实现）
     *
     * @param msg 调试信息
     */
    public static void verboseDefault(String msg) {
        verbose(DEFAULT_TAG, msg);
    }

    /**
     * Log.v 级别的输出（当前为空实现）
     */
    public static void verbose(String tag, String msg) {
    }

    /**
     * Log.d 级别的输出（当前为空实现）
     *
     * @param msg 调试信息
     */
    public static void debugDefault(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    /**
     * Log.d 级别的输出（当前为空实现）
     */
    public static void debug(String tag, String msg) {
    }

    public static void errorDefault(String msg) {
        error(DEFAULT_TAG, msg);
    }

    /**
     * Log.e 级别的输出（当前为空实现）
     */
    public static void error(String tag, String msg) {
    }

    public static void infoDefault(String msg) {
        info(DEFAULT_TAG, msg);
    }

    /**
     * Log.i 级别的输出（当前为空实现）
     */
    public static void info(String tag, String msg) {
    }

    public static void warnDefault(String msg) {
        warn(DEFAULT_TAG, msg);
    }

    /**
     * Log.w 级别的输出（当前为空实现）
     */
    public static void warn(String tag, String msg) {
    }

    /**
     * 将日志写入指定磁盘文件
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public void writeLog(String tag, String msg) {
        if (msg == null) {
            return;
        }
        // The directory and the file are created on first use. A creation failure is only printed,
        // and writing is still attempted.
        File log_File = new File(logDir, LOG_FILE_NAME);
        if (!log_File.exists()) {
            try {
                logDir.mkdirs();
                log_File.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // The previous writer is closed and a new append-mode writer is opened on every call.
            // This keeps the handle pointing at the current myLog.txt even after a rotation
            // renamed the old one.
            if (writer != null) {
                writer.close();
            }
            writer = new PrintWriter(new FileOutputStream(log_File, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The size is checked on myLog.txt. Once it passes 50 MB (52,428,800 bytes), it is
        // moved to the next rotation file and a fresh myLog.txt is started.
        if (log_File.length() > MAX_FILE_SIZE) {
            Log.i(LOG_TAG, "out>MaxLen");
            writer.close();
            // The index counts 1 through 6 and then wraps to 0. Starting from 0, successive
            // rotations write myLog.txt1.log up to myLog.txt6.log, then myLog.txt0.log, then
            // myLog.txt1.log again. At most seven rotated files therefore exist at once.
            if (rotateIndex > MAX_ROTATE_INDEX) {
                rotateIndex = 0;
            } else {
                rotateIndex++;
            }
            try {
                Log.i(LOG_TAG, "new out" + rotateIndex + "：：" + logDir.getAbsolutePath());
                File rotated_File = new File(logDir, LOG_FILE_NAME + rotateIndex + ".log");
                // Any earlier contents of that rotation file are replaced by the full main file.
                rotated_File.delete();
                log_File.renameTo(rotated_File);
                // PrintWriter(File) creates the file anew or truncates it, so logging continues in
                // an empty main file after the rename.
                writer = new PrintWriter(log_File);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        StringBuffer logMessage = new StringBuffer();
        logMessage.append(tag);
        logMessage.append(":");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HH-mm-ss", Locale.getDefault());
        if (writer != null) {
            // Each entry is one line of the form "<yyyyMMdd-HH-mm-ss>: <tag>: <msg>". It is
            // flushed right away so nothing stays buffered between calls.
            writer.println(simpleDateFormat.format(new Date(System.currentTimeMillis())) + ": " + logMessage.toString() + " " + msg);
            writer.flush();
        }
    }

}
