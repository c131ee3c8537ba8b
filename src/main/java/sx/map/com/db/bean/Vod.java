package sx.map.com.db.bean;

import com.j256.ormlite.table.DatabaseTable;

/** A downloaded replay as the older screens store it: the same row (tab_vod) as data.db.bean.Vod. */
@DatabaseTable(tableName = "tab_vod")
public class Vod extends sx.map.com.data.db.bean.Vod {
}
