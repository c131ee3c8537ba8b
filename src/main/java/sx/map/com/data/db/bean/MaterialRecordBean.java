/*
 * Stores a material id and a page number as one row of the ORMLite table tb_material_record, keyed
 * by an id the database generates; create builds such a row in memory only, and saving it takes a
 * DAO call.
 */
package sx.map.com.data.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Relies on the implicit no-arg constructor, which ORMLite uses to build objects read from this
 * table.
 */
@DatabaseTable(tableName = "tb_material_record")
public class MaterialRecordBean implements Serializable {
    /**
     * 数据库存储自增ID
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * 材料id
     */
    @DatabaseField(columnName = "material_id")
    private String material_id;
    /**
     * 页数
     */
    @DatabaseField(columnName = "current_page")
    private int current_page;


    /**
     * Leaves id at 0 so ORMLite assigns it on insert; nothing here checks material_id for null or
     * current_page for a negative value.
     */
    public static MaterialRecordBean create(String material_id, int current_page){
        MaterialRecordBean MaterialRecordBean = new MaterialRecordBean();
        MaterialRecordBean.material_id = material_id;
        MaterialRecordBean.current_page = current_page;
        return MaterialRecordBean;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getId() {
        return id;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }

    @Override
    public String toString() {
        return "MaterialRecordBean{" +
                "id=" + id +
                ", material_id='" + material_id + '\'' +
                ", current_page=" + current_page +
                '}';
    }
}
