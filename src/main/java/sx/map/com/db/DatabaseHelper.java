package sx.map.com.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import sx.map.com.data.db.DBHelper;
import sx.map.com.db.bean.FileInfo;
import sx.map.com.db.bean.Vod;

/**
 * The database as the older screens reach it: the same tables of DBHelper
 * (tab_vod, tb_fileInfo), typed with the db.bean classes. DAOs come from
 * OrmLite's own per-class cache, not DBHelper.open's cache keyed by simple name,
 * which the data.db beans of the same names share.
 */
public class DatabaseHelper {

    private static DatabaseHelper instance;

    private final DBHelper helper;

    private DatabaseHelper(Context context) {
        helper = DBHelper.instance(context);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static DatabaseHelper getHelper(Context context) {
        return getInstance(context);
    }

    public Dao<Vod, Integer> getVodDao() throws SQLException {
        return helper.getDao(Vod.class);
    }

    public Dao<FileInfo, Integer> getFileInfoDao() throws SQLException {
        return helper.getDao(FileInfo.class);
    }

    public Dao<FileInfo, Integer> getFileDao() throws SQLException {
        return getFileInfoDao();
    }

    public Dao<FileInfo, Integer> getDao() throws SQLException {
        return getFileInfoDao();
    }
}
