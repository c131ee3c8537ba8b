/*
 * Holds one app entry record: its id, display name, code, icon path, link, an int status, and who
 * created and last modified it and when. Each getter returns its field and each setter stores its
 * argument with no checks or conversion.
 */
package sx.map.com.bean;

/**
 * Field names follow the keys of the sample record below. The sample shows times kept as formatted
 * text rather than parsed dates, and the icon as a relative path rather than a full URL.
 */
public class AddService {

    /**
     * id : 4c3f90f4a9044e5d868f56dd5150d85e
     * appName : 云盘
     * appCode : pan
     * appIcon : config/201910/14f81c7ff8eb428aaa3b1f39ce6cedca.png
     * status : 1
     * createTime : 2019-09-25 14:03:56
     * appLink : https://www.bilibili.com/
     * modifyTime : 2019-09-27 15:47:59
     */

    private String id;
    private String appName;
    private String appCode;
    private String appIcon;
    /**
     * Primitive int, so status reads 0 until it is set; the sample shows 1.
     */
    private int status;
    /**
     * createUid, createName, modifyUid and modifyName are absent from the sample record, so they
     * stay null unless a setter is called.
     */
    private String createUid;
    private String createName;
    /**
     * Kept as text, so ordering or comparing these times needs parsing first.
     */
    private String createTime;
    private String appLink;
    private String modifyUid;
    private String modifyName;
    private String modifyTime;
    public String getAppCode() {
        return appCode;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUid() {
        return createUid;
    }

    public String getId() {
        return id;
    }

    public String getModifyName() {
        return modifyName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getModifyUid() {
        return modifyUid;
    }

    public int getStatus() {
        return status;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifyName(String modifyName) {
        this.modifyName = modifyName;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setModifyUid(String modifyUid) {
        this.modifyUid = modifyUid;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
