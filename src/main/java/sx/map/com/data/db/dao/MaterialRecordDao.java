package sx.map.com.data.db.dao;

import android.content.Context;

import java.util.List;

import sx.map.com.data.db.bean.MaterialRecordBean;

/**
 * Reading positions of downloaded materials, one row per material (its file path as material_id).
 */
public class MaterialRecordDao extends BaseDao<MaterialRecordBean> {

    public MaterialRecordDao(Context context) {
        super(context);
    }

    /** The record of the material, or null when it was never opened. */
    public MaterialRecordBean queryForId(String materialId) {
        List<MaterialRecordBean> list = queryByColumn("material_id", materialId);
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
