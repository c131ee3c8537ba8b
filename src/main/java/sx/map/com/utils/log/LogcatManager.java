/*
 * Manages a single background thread that runs a logcat command and appends every non-empty output
 * line to sx.maps.com.txt in a log directory. initLogDir picks that directory, under external
 * storage when it is mounted and under the data directory otherwise. It must run before start,
 * because start passes the static logDir to the writer. stop signals the thread and kills the
 * logcat process. The thread's finally block then releases the process, the reader and the file
 * stream.
 */
package sx.map.com.utils.log;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * logcat的管理类，用来开启关闭logcat日志的记录，和管理logcat日志的存储
 */
public class LogcatManager {

    private static final String LOG_TAG = "sx.maps.com";
    private static final int MAX_LINES = 100;
    private static LogcatManager instance;
    private static String logDir;//日志存储的主目录
    private LogcatWriter logcatWriter = null;

    private LogcatManager() {

    }

    public static LogcatManager getInstance() {
        if (instance == null) {
            instance = new LogcatManager();
        }
        return instance;
    }

    /**
     * 获得相对于根目录的logcat日志的相对路径目录名
     *
     * @return 相对路径，如 /sxCache/log
     */
    public String getRelativeLogPath() {
        return File.separator + "sxCache/log";
    }

    /**
     * 获得存储日志目录的根目录
     *
     * @return 根目录的绝对路径
     */
    public String getStorageRoot() {
        // Combined with getRelativeLogPath, this yields the same directory that initLogDir stores
        // in logDir.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory().getAbsolutePath()
                : Environment.getDataDirectory().getAbsolutePath();
    }

    /**
     * 初始化log文件目录
     */
    public void initLogDir() {
        // The mount state is checked here each time, so calling this again can switch logDir
        // between the two roots.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //有SD卡
            logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sxCache/log";
        } else {
            //没有SD卡
            logDir = Environment.getDataDirectory().getAbsolutePath() + File.separator + "sxCache/log";
        }
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 开启logcat日志的记录
     */
    public void start() {
        // A writer is created only when none exists. Calling start twice without stop in between
        // calls Thread.start again on the same thread, which throws IllegalThreadStateException.
        if (logcatWriter == null) {
            logcatWriter = new LogcatWriter(logDir);
        }
        logcatWriter.start();
    }

    /**
     * 停止logcat日志的记录
     */
    public void stop() {
        if (logcatWriter != null) {
            // Sets the flag and ends the logcat process, which also unblocks a pending readLine.
            logcatWriter.requestStop();
            // Dropping the reference lets the next start build a fresh thread, since a finished
            // Thread cannot be started again.
            logcatWriter = null;
        }
    }

    private static class LogcatWriter extends Thread {
        private final String command;
        private BufferedReader reader = null;
        private volatile boolean running = true;
        private FileOutputStream output = null;
        private volatile Process process;

        public LogcatWriter(String logPath) {
            try {
                File logFile = new File(logPath, LOG_TAG + ".txt");

                // An existing file larger than 100 MB (104,857,600 bytes) is deleted and
                // recreated. Otherwise output is appended to it. If the stream cannot be opened,
                // output stays null and lines are read but not written.
                if (logFile.exists()&&logFile.length()>1024*1024*100) {
                    logFile.delete();//如果文件存在，且大于100M 则删除
                    try {
                        logFile.createNewFile();//创建新的
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                output = new FileOutputStream(logFile, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The whole string is passed to Runtime.exec in run.
            command = "logcat *:e | grep \"(sx.map.)\"";
        }

        public void requestStop() {
            running = false;
            // The volatile field is copied into a local first because run's finally block may set
            // it to null concurrently. Destroying the process and closing its stream end a
            // readLine that is blocked waiting for output.
            Process p = process;
            if (p != null) {
                p.destroy();
                try {
                    p.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            try {
                try {
                // you can use process for control android logcat,
                // for example, filter error or warning level or something
                    process = Runtime.getRuntime().exec(command);
                    // It is used to temporarily save the read value
                    String line;
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                    // running is checked before the blocking readLine and again after it returns,
                    // so a stop that arrives while waiting discards the line that was just read.
                    while (running && (line = reader.readLine()) != null) {
                        if (!running) {
                            break;
                        }
                        if (line.length() == 0) {
                            continue;
                        }
                        if (output != null) {
                            // A newline is appended and each line is flushed at once, so the file
                            // is current even if the thread is cut off.
                            output.write((new String(line + "\n")).getBytes());
                            output.flush();
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }finally {
                Log.e("---------", "finally");
                // Runs on every exit path, whether the stream ended, stop was requested or an
                // IOException occurred. Each resource is released once and set to null.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    output = null;
                }

            }
        }

    }
}
