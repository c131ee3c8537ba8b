/*
 * Generic ORMLite access layer that each table's DAO subclasses with its bean type. On
 * construction it finds that bean class by walking the subclass's generic superclasses, then opens
 * an ORMLite Dao for it through the shared DBHelper. The query, write and delete methods all go
 * through that Dao. They catch the database exceptions and print them, returning 0, null or
 * nothing instead of throwing, so callers see failures only as empty results.
 */
package sx.map.com.data.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;

import sx.map.com.data.db.DBHelper;
import map.com.utils.LogHelper.FileLogger;

/**
 * @func:通用Dao
 */
public class BaseDao<T> {
    /**
     * Bean class found by getGenericClass; it is used to open the Dao, to clear the table and to
     * close it in DBHelper.
     */
    private Class<T> clazz;
    /**
     * Integer-keyed ORMLite Dao for clazz, set in the constructor.
     */
    private Dao<T, Integer> daoOpe;

    /**
     * getGenericClass has to run first because open needs clazz. If open throws SQLException,
     * construction fails with an IllegalStateException carrying it as the cause.
     */
    protected BaseDao(Context context) {
        //在dao构造函数中调用的时候，就会获得它们的泛型类
        getGenericClass();
        try {

            if (daoOpe == null) {
                daoOpe = DBHelper.instance(context.getApplicationContext()).open(clazz);
            }

        } catch (SQLException e) {
            throw new IllegalStateException("Cannot open dao for " + clazz, e);
        }
    }

    /**
     * 获取泛型类
     */
    private void getGenericClass() {
        try {
            Class<?> aClass = this.getClass();

            // Example: for AnswerCacheDao the first generic superclass is
            // BaseDao<AnswerCacheBean>, so clazz becomes AnswerCacheBean on the first pass. A
            // subclass that passes on a type variable instead of a class is skipped and the walk
            // moves up. If Object is reached with no match, clazz stays null.
            while (aClass != Object.class) {
                //得到泛型父类
                Type type = aClass.getGenericSuperclass();
                //一个类可能实现多个泛型，所以要取出真实的泛型的类型
                if (type instanceof ParameterizedType) {
                    Type[] trueType = ((ParameterizedType) type).getActualTypeArguments();

                    if (trueType[0] instanceof Class) {
                        Class<T> clsType = (Class<T>) trueType[0];
                        if (clsType != null) {
                            clazz = clsType;
                            return;
                        }
                    }
                }
                aClass = aClass.getSuperclass();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据库数据插入或更新
     */
    public int addOrUpdate(T t) {
        try {
            // Returns the row count ORMLite reports for the create or update, or 0 when the
            // statement fails.
            return daoOpe.createOrUpdate(t).getNumLinesChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @return 获取数据库数据, convenience method
     */
    public List<T> all() {
        try {
            return daoOpe.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null, not an empty list, when the query fails.
        return null;
    }

    /**
     * 清空数据表
     */

    public void clearTable() {
        try {
            // Deletes every row but keeps the table itself.
            TableUtils.clearTable(daoOpe.getConnectionSource(), clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭数据库
     */

    public void close(Context context) {
        // Passes the same clazz that open was called with.
        DBHelper.instance(context.getApplicationContext()).close(clazz);
    }

    /**
     * delete
     */
    public void delete(T t) {
        try {
            daoOpe.delete(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(List<T> list) {
        // A null or empty list skips the database call.
        if (list == null || list.isEmpty()) return;
        try {
            // ORMLite deletes a collection by the ids it reads from the objects, so only rows
            // whose id matches one in the list are removed.
            daoOpe.delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    protected void deleteByColumn(String columnName, Object value) {
        try {
            DeleteBuilder<T, Integer> db = daoOpe.deleteBuilder();
            // Removes every row whose column equals the value, in one statement.
            db.where().eq(columnName, value);
            db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<T, Integer> getDao() {
        return daoOpe;
    }

    protected List<T> queryByColumn(String columnName, Object value) {
        try {
            QueryBuilder<T, Integer> qb = daoOpe.queryBuilder();
            qb.where().eq(columnName, value);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null on failure; subclasses check for it before they iterate.
        return null;
    }

    protected List<T> queryByColumn(String columnName1, Object value1, Object value2) {
        try {
            QueryBuilder<T, Integer> qb = daoOpe.queryBuilder();
            // Example: FileInfoDao passes classy, "record_course", "baijia_video", which gives
            // classy = record_course OR classy = baijia_video.
            qb.where().eq(columnName1, value1).or().eq(columnName1, value2);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected List<T> queryByTwoColumns(String columnName1, Object value1, String columnName2, Object value2) {
        try {
            QueryBuilder<T, Integer> qb = daoOpe.queryBuilder();
            // Both must hold: columnName1 = value1 AND columnName2 = value2.
            qb.where().eq(columnName1, value1).and().eq(columnName2, value2);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected List<T> queryByTwoColumns(String columnName1, Object value1, String columnName2, Object value2, Object value3) {
        try {
            QueryBuilder<T, Integer> qb = daoOpe.queryBuilder();
            // Each where.eq call inside the arguments pushes a clause that or and and then
            // combine, giving columnName1 = value1 AND (columnName2 = value2 OR columnName2 =
            // value3).
            Where<T, Integer> where = qb.where();
            where.and(
                    where.eq(columnName1, value1),
                    where.or(
                            where.eq(columnName2, value2),
                            where.eq(columnName2, value3)
                    )
            );
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * update
     */
    public void update(T t) {
        try {
            int result = daoOpe.update(t);
            // update matches by id and returns the rows changed; 0 means no row had this id. Any
            // count other than 1 is written to the file log with the object's toString.
            if (result != 1) {
                FileLogger.warn(getClass().getSimpleName(), "BaseDao-> update-> result: " + result + " cant update :" + t.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param списокT 支持批量插入或更新
     * @return 返回影响数据库的数据条数
     */
    public int addOrUpdate(List<T> списокT) {
        // Sums the single-object counts: for three beans that each change one row this returns 3,
        // and a null or empty list returns 0 without touching the database. A bean that fails adds
        // 0 and the loop goes on.
        int param = 0;
        if (null != списокT && !списокT.isEmpty()) {
            for (T object : списокT) {
                param += addOrUpdate(object);
            }
        }
        return param;
    }
}
