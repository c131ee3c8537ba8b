/*
 * ORMLite open helper for the sx.db SQLite database, shared as one lazily created instance.
 * onCreate builds every table on a fresh install. onUpgrade switches on the old version: cases 1
 * through 8 fall through into each later step and then into the shared column additions after the
 * switch, cases 9 and 11 add their own columns and return, and any other version returns at once.
 * open caches one Dao per entity class under its simple name, close(Class) drops one entry, and
 * close() shuts the helper and empties the cache so later open calls ask getDao again.
 */
package sx.map.com.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

import sx.map.com.data.db.bean.AnswerCacheBean;
import sx.map.com.data.db.bean.AnswerRecordDBBean;
import sx.map.com.data.db.bean.ChapterCacheBean;
import sx.map.com.data.db.bean.CourseCacheBean;
import sx.map.com.data.db.bean.DBRecordCourseBean;
import sx.map.com.data.db.bean.ExercisesCacheBean;
import sx.map.com.data.db.bean.ExercisesDBBean;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.bean.MaterialRecordBean;
import sx.map.com.data.db.bean.PracticeAnswerRecordBean;
import sx.map.com.data.db.bean.Vod;

/**
 * 描述: 获取DB helper类,这个类负责创建SQLiteDatabase和各个表的Dao对象
 * 简单来说,DBHelper是用来初始化表和表结构和提供sql方法调用的类
 * 这个类必须继承自OrmLiteSqliteOpenHelper
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {
    public static final String TAG = DBHelper.class.getSimpleName();

    //数据库名字
    private static final String DATABASE_NAME = "sx.db";
    //数据库版本（如果要增加表或则更新表格请改变版本号，已便数据库更新）
    private static final int DB_VERSION_CODE = 12;

    /**
     * Keyed by the entity class's simple name; open fills it, close(Class) removes entries and
     * close() empties it.
     */
    private ConcurrentHashMap<String, Dao> daos = new ConcurrentHashMap<>();
    //实例化
    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION_CODE);
    }

    /**
     * 描述: 使用了单例模式来获取实例
     */
    public synchronized static DBHelper instance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }

    @Override
    public void close() {
        // Clearing after super.close() means the next open call gets a fresh Dao from getDao
        // instead of a cached one.
        super.close();
        daos.clear();
    }

    /**
     * 描述: 第一次安装时建表
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase,
                         ConnectionSource connectionSource) {
        // All eleven tables are created in one try block, so if one creation throws, the tables
        // after it are skipped and the exception is only printed.
        try {
            TableUtils.createTable(connectionSource, Vod.class);
            TableUtils.createTable(connectionSource, FileInfo.class);
            TableUtils.createTable(connectionSource, MaterialRecordBean.class);
            TableUtils.createTable(connectionSource, AnswerRecordDBBean.class);
            TableUtils.createTable(connectionSource, ExercisesDBBean.class);
            TableUtils.createTable(connectionSource, DBRecordCourseBean.class);
            TableUtils.createTable(connectionSource, PracticeAnswerRecordBean.class);
            TableUtils.createTable(connectionSource, CourseCacheBean.class);
            TableUtils.createTable(connectionSource, ChapterCacheBean.class);
            TableUtils.createTable(connectionSource, AnswerCacheBean.class);
            TableUtils.createTable(connectionSource, ExercisesCacheBean.class);
        }catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据旧版本号依次执行后续各版本的升级语句
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // No case from 1 to 7 has a break, so execution falls through to case 8. For example,
        // oldVersion 4 creates three tables, runs version6Update and version8Update, then breaks
        // to the column additions after the switch.
        switch (oldVersion) {
            case 1:
                try {
                    sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                            + " add column " + "shortPath" + " varchar(60)");
                    //新增材料记录表
                    TableUtils.createTable(connectionSource, MaterialRecordBean.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            // Unlike the blocks in cases 1 and 4, these execSQL calls have no try, so an SQLite
            // error here propagates out of onUpgrade.
            case 2:
                sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                        + " add column " + "property" + " varchar(6000)");
                sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                        + " add column " + "categoryName" + " varchar(60)");
                sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                        + " add column " + "courseName" + " varchar(60)");
            case 3:
                sqLiteDatabase.execSQL("alter table " + "tab_vod"
                        + " add column " + "course_duty_uid" + " varchar(60)");
                sqLiteDatabase.execSQL("alter table " + "tab_vod"
                        + " add column " + "course_id" + " varchar(60)");
                sqLiteDatabase.execSQL("alter table " + "tab_vod"
                        + " add column " + "course_type_name" + " varchar(60)");
            case 4:
                try {
                    TableUtils.createTable(connectionSource, AnswerRecordDBBean.class);
                    TableUtils.createTable(connectionSource, ExercisesDBBean.class);
                    TableUtils.createTable(connectionSource, DBRecordCourseBean.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            case 5:
                version6Update(sqLiteDatabase, connectionSource);
            // Versions 6 and 7 share the version 8 step.
            case 6:
            case 7:
                version8Update(sqLiteDatabase, connectionSource);
            // Version 8 goes straight to the column additions after the switch.
            case 8:
                break;
            // Version 9 adds its two tb_fileInfo columns and returns, skipping the shared
            // additions below.
            case 9:
                sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                        + " add column " + "watch_progress" + " varchar(60)");
                sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                        + " add column " + "live_end_time" + " varchar(60)");
                return;
            // Version 10 needs no schema change.
            case 10:
                return;
            // Version 11 adds only live_end_time and returns.
            case 11:
                sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                        + " add column " + "live_end_time" + " varchar(60)");
                return;
            // Any other old version changes nothing.
            default:
                return;
        }
        // Reached only through the break, so only from old versions 1 through 8. It adds
        // course_type to both tables, plus the progress and end-time columns to tb_fileInfo.
        sqLiteDatabase.execSQL("alter table " + "tab_vod"
                + " add column " + "course_type" + " varchar(40)");

        sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                + " add column " + "course_type" + " varchar(40)");
        sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                + " add column " + "watch_progress" + " varchar(60)");
        sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                + " add column " + "live_end_time" + " varchar(60)");
    }

    /**
     * Adds the version 6 columns, all to tb_fileInfo except one to tab_vod, then creates the
     * practice answer table. One try covers every statement, and only java.sql.SQLException is
     * caught.
     */
    private void version6Update(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                    + " add column " + "sdk_id" + " varchar(40)");
            sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                    + " add column " + "baijiayunRoomId" + " varchar(40)");
            sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                    + " add column " + "baiJiaYunPlaybackSessionId" + " varchar(40)");
            sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                    + " add column " + "baiJiaYunPlaybackToken" + " varchar(300)");
            sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                    + " add column " + "signalPath" + " varchar(300)");
            sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                    + " add column " + "timeSlot" + " varchar(40)");
            sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                    + " add column " + "lectruerId" + " varchar(40)");
            sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                    + " add column " + "courseId" + " varchar(40)");
            sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                    + " add column " + "coursedutyUid" + " varchar(40)");
            sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                    + " add column " + "courseTypeName" + " varchar(60)");
            sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                    + " add column " + "watch_uid" + " varchar(40)");
            sqLiteDatabase.execSQL("alter table " + "tab_vod"
                    + " add column " + "watch_source_uid" + " varchar(40)");
            TableUtils.createTable(connectionSource, PracticeAnswerRecordBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Creates the four cache tables, then adds major_id to tab_vod and tb_fileInfo. Reached from
     * old versions 1 through 7.
     */
    private void version8Update(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource){
        try {
            TableUtils.createTable(connectionSource, CourseCacheBean.class);
            TableUtils.createTable(connectionSource, ChapterCacheBean.class);
            TableUtils.createTable(connectionSource, AnswerCacheBean.class);
            TableUtils.createTable(connectionSource, ExercisesCacheBean.class);

            sqLiteDatabase.execSQL("alter table " + "tab_vod"
                    + " add column " + "major_id" + " varchar(40)");
            sqLiteDatabase.execSQL("alter table " + "tb_fileInfo"
                    + " add column " + "major_id" + " varchar(60)");
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 描述: 获取一个表的Dao对象,如不存在则新建他的dao对象.存储在DAOS数组中.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> Dao<T, Integer> open(Class<T> daoType)
            throws SQLException {
        // A hit returns the cached Dao without calling getDao again.
        if (daos.keySet().contains(daoType.getSimpleName())) {
            return daos.get(daoType.getSimpleName());
        } else {
            Dao<T, Integer> dao = getDao(daoType);
            // On a ConcurrentHashMap, contains tests values, so the put is skipped only when this
            // same Dao object is already cached under another name.
            if (!daos.contains(dao)) {
                daos.put(daoType.getSimpleName(), dao);
            }
            return dao;
        }
    }

    /**
     * Removes only the cache entry without closing the Dao; an unknown class does nothing.
     */
    public synchronized void close(Class daoType) {
        if (daos.keySet().contains(daoType.getSimpleName())) {
            daos.remove(daoType.getSimpleName());
        }
    }
}
