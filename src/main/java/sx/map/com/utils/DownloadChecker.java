package sx.map.com.utils;

import android.app.Activity;

import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

import sx.map.com.db.DatabaseHelper;
import sx.map.com.db.bean.FileInfo;
import sx.map.com.net.download.DownloadManger;
import sx.map.com.service.DownloadPPtService;

/**
 * Tells the older screens whether a document has a download record already (restart it) or not
 * (start it from 0). A record whose download failed is removed through the binder, with its file,
 * so the document starts over.
 */
public class DownloadChecker {

    public static boolean hasRecord(FileInfo fileInfo, Activity activity, DownloadPPtService.PPtBinder binder) {
        if (fileInfo == null || fileInfo.getDownloadUrl() == null) {
            return false;
        }
        List<FileInfo> rows;
        try {
            rows = DatabaseHelper.getInstance(activity).getFileInfoDao().queryBuilder().where()
                    .eq("downloadUrl", new SelectArg(fileInfo.getDownloadUrl())).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        if (rows == null || rows.isEmpty()) {
            return false;
        }
        FileInfo row = rows.get(0);
        if (row.getState() == DownloadManger.PPT_DOWNLOAD_ERROR) {
            if (binder != null) {
                binder.deletePPt2(row);
            }
            return false;
        }
        return true;
    }

    public static boolean isDownloaded(FileInfo fileInfo, Activity activity, DownloadPPtService.PPtBinder binder) {
        return hasRecord(fileInfo, activity, binder);
    }

    public static boolean hasDownloadRecord(FileInfo fileInfo, Activity activity, DownloadPPtService.PPtBinder binder) {
        return hasRecord(fileInfo, activity, binder);
    }
}
