package sx.map.com.utils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import sx.map.com.app.App;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.db.bean.FileInfo;
import sx.map.com.listener.DownloadListener2;
import sx.map.com.net.download.DownloadManger;

/**
 * The course-file rules of the older screens, as DownloadManger keeps them:
 * which files can be downloaded and opened, their MIME type and the kind of app
 * that opens them.
 * An instance (create) is the older screens' document downloader: it hands the older FileInfo
 * records (db.bean) to the current DownloadManger, which downloads them with FileDownloader into
 * the same tb_fileInfo table, and reports back to the registered listeners.
 */
public class FileUtils extends map.com.utils.FileUtils {

    private final Dao<FileInfo, Integer> dao;
    private final DownloadManger manager;
    private final Set<DownloadListener2> listeners = new CopyOnWriteArraySet<>();
    /** The records handed in, by download URL, until clearFileInfo; callbacks update and report them. */
    private final Map<String, FileInfo> fileInfos = new HashMap<>();

    private FileUtils(Dao<FileInfo, Integer> dao) {
        this.dao = dao;
        this.manager = DownloadManger.instance(new FileInfoDao(App.getInstance()));
    }

    public static FileUtils create(Dao<FileInfo, Integer> dao, DownloadListener2 listener) {
        FileUtils downloader = new FileUtils(dao);
        downloader.listeners.add(listener);
        return downloader;
    }

    public void start(FileInfo fileInfo, DownloadListener2 listener) {
        listeners.add(listener);
        manager.startTask(toCurrent(keep(fileInfo)), relay);
    }

    public void stop(FileInfo fileInfo, DownloadListener2 listener) {
        listeners.add(listener);
        manager.stop(toCurrent(keep(fileInfo)), relay);
    }

    public void restart(FileInfo fileInfo, DownloadListener2 listener) {
        listeners.add(listener);
        manager.reStart(toCurrent(keep(fileInfo)), relay);
    }

    /** Cancels the download and removes its file and its row. */
    public void delete(FileInfo fileInfo) {
        manager.delete(toCurrent(fileInfo));
        clearFileInfo(fileInfo);
    }

    public void unregister(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    /** Forgets the record handed in for this URL (its row in the table stays). */
    public void clearFileInfo(FileInfo fileInfo) {
        synchronized (fileInfos) {
            fileInfos.remove(fileInfo.getDownloadUrl());
        }
    }

    private FileInfo keep(FileInfo fileInfo) {
        synchronized (fileInfos) {
            fileInfos.put(fileInfo.getDownloadUrl(), fileInfo);
        }
        return fileInfo;
    }

    /** The stored row of the record's URL, whose id and path the manager needs to update or delete it. */
    private FileInfo storedRow(String downloadUrl) {
        if (dao == null || downloadUrl == null) return null;
        try {
            List<FileInfo> rows = dao.queryBuilder().where().eq("downloadUrl", new SelectArg(downloadUrl)).query();
            return rows == null || rows.isEmpty() ? null : rows.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    private sx.map.com.data.db.bean.FileInfo toCurrent(FileInfo fileInfo) {
        sx.map.com.data.db.bean.FileInfo current = copy(fileInfo);
        FileInfo row = storedRow(fileInfo.getDownloadUrl());
        if (row != null) {
            current.setId(row.getId());
            if (current.getFilePath() == null) current.setFilePath(row.getFilePath());
        }
        return current;
    }

    /** The manager's record as the older record handed in for its URL, updated, or as a new one. */
    private FileInfo report(sx.map.com.data.db.bean.FileInfo current) {
        FileInfo older;
        synchronized (fileInfos) {
            older = fileInfos.get(current.getDownloadUrl());
        }
        if (older == null) return toOlder(current);
        older.setId(current.getId());
        older.setState(current.getState());
        older.setFileSize(current.getFileSize());
        older.setDownloadProgress(current.getDownloadProgress());
        older.setFilePath(current.getFilePath());
        return older;
    }

    private final sx.map.com.callback.DownloadListener2 relay = new sx.map.com.callback.DownloadListener2() {
        @Override
        public void onStart(sx.map.com.data.db.bean.FileInfo fileInfo) {
            FileInfo older = report(fileInfo);
            for (DownloadListener2 l : listeners) l.onStart(older);
        }

        @Override
        public void onProgress(sx.map.com.data.db.bean.FileInfo fileInfo) {
            FileInfo older = report(fileInfo);
            for (DownloadListener2 l : listeners) l.onProgress(older);
        }

        @Override
        public void onComplete(sx.map.com.data.db.bean.FileInfo fileInfo) {
            FileInfo older = report(fileInfo);
            for (DownloadListener2 l : listeners) l.onComplete(older);
        }

        @Override
        public void onError(sx.map.com.data.db.bean.FileInfo fileInfo, Exception throwable) {
            FileInfo older = report(fileInfo);
            for (DownloadListener2 l : listeners) l.onError(older);
        }

        @Override
        public void onStop(sx.map.com.data.db.bean.FileInfo fileInfo) {
            FileInfo older = report(fileInfo);
            for (DownloadListener2 l : listeners) l.onStop(older);
        }

        @Override
        public void onWait(sx.map.com.data.db.bean.FileInfo fileInfo) {
            FileInfo older = report(fileInfo);
            for (DownloadListener2 l : listeners) l.onWait(older);
        }
    };

    /** The same tb_fileInfo row as the older record type. */
    public static FileInfo toOlder(sx.map.com.data.db.bean.FileInfo c) {
        FileInfo o = new FileInfo();
        o.setId(c.getId());
        o.setFileName(c.getFileName());
        o.setFilePath(c.getFilePath());
        o.setDownloadUrl(c.getDownloadUrl());
        o.setDownloadDecodeUrl(c.getDownloadDecodeUrl());
        o.setFileSize(c.getFileSize());
        o.setDownloadProgress(c.getDownloadProgress());
        o.setState(c.getState());
        o.setSelect(c.isSelect());
        o.setClassy(c.getClassy());
        o.setSubject(c.getSubject());
        o.setEnd_time(c.getEnd_time());
        o.setWeek(c.getWeek());
        o.setMajor(c.getMajor());
        o.setTeacher(c.getTeacher());
        o.setDate(c.getDate());
        o.setTitle(c.getTitle());
        o.setCourseImg(c.getCourseImg());
        o.setEbookName(c.getEbookName());
        o.setVersion(c.getVersion());
        o.setExamTerm(c.getExamTerm());
        o.setSubjectImageUrl(c.getSubjectImageUrl());
        o.setShortPath(c.getShortPath());
        return o;
    }

    private static sx.map.com.data.db.bean.FileInfo copy(FileInfo o) {
        sx.map.com.data.db.bean.FileInfo c = new sx.map.com.data.db.bean.FileInfo();
        c.setId(o.getId());
        c.setFileName(o.getFileName());
        c.setFilePath(o.getFilePath());
        c.setDownloadUrl(o.getDownloadUrl());
        c.setDownloadDecodeUrl(o.getDownloadDecodeUrl());
        c.setFileSize(o.getFileSize());
        c.setDownloadProgress(o.getDownloadProgress());
        c.setState(o.getState());
        c.setSelect(o.isSelect());
        c.setClassy(o.getClassy());
        c.setSubject(o.getSubject());
        c.setEnd_time(o.getEnd_time());
        c.setWeek(o.getWeek());
        c.setMajor(o.getMajor());
        c.setTeacher(o.getTeacher());
        c.setDate(o.getDate());
        c.setTitle(o.getTitle());
        c.setCourseImg(o.getCourseImg());
        c.setEbookName(o.getEbookName());
        c.setVersion(o.getVersion());
        c.setExamTerm(o.getExamTerm());
        c.setSubjectImageUrl(o.getSubjectImageUrl());
        c.setShortPath(o.getShortPath());
        return c;
    }

    /** The MIME type for an open intent; unknown suffixes throw IllegalArgumentException. */
    public static String getMimeType(String fileName) {
        return DownloadManger.getFileIntentType(fileName);
    }

    /** "办公", "解压" or "~": the kind of app that opens the file. */
    public static String getFileTypeName(String fileName) {
        return DownloadManger.getFileType(fileName);
    }

    public static String getOpenerName(String fileName) {
        return getFileTypeName(fileName);
    }

    /** Whether the address is a course file (pdf, office, zip/rar) that is downloaded rather than shown in a browser. */
    public static boolean isDownloadable(String url) {
        return DownloadManger.isCourseFile(url);
    }

    public static boolean isDownloadableFile(String url) {
        return isDownloadable(url);
    }

    public static boolean isFileUrl(String url) {
        return isDownloadable(url);
    }

    public static boolean isSupportedFile(String url) {
        return isDownloadable(url);
    }
}
