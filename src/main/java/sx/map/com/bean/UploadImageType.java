/*
 * Holds one upload image type record: string fields for its id, level name, remark and creation
 * and modification details, an int score and an isChecked flag. Every field is private and read or
 * written only through a plain getter or setter with no checks.
 */
package sx.map.com.bean;

/**
 * No constructor is declared, so the default no-argument one is the only way to create it.
 */
public class UploadImageType {

    private String createName;
    private String createTime;
    private String createUid;
    private String id;
    private String levelName;
    private String modifyName;
    private String modifyTime;
    private String modifyUid;
    private String remark;
    /**
     * An int, so it reads 0 until setScore is called, while the string fields read null until set.
     */
    private int score;
    /**
     * Starts false and changes only through setChecked, whose parameter name differs from this
     * field, so no this prefix is needed there.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getModifyName() {
        return modifyName;
    }

    public void setModifyName(String modifyName) {
        this.modifyName = modifyName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyUid() {
        return modifyUid;
    }

    public void setModifyUid(String modifyUid) {
        this.modifyUid = modifyUid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
