/*
 * Holds one enrolled profession's service and freeze details as 14 String fields, with two derived
 * checks: isExpired reads serviceState and isFreeze reads freezeState. Both compare against fixed
 * strings with the literal first, so a null or empty field yields false rather than an exception.
 * The class implements Serializable and has only String fields, so an instance can be written with
 * Java serialization as is.
 */
package sx.map.com.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MineProfessionInfoBean implements Serializable {

    private String classType;
    /**
     * Day counts and start and end times are stored as text exactly as given; nothing here parses
     * them or checks that a start precedes its end.
     */
    private String distanceFreezeEndDays;
    private String freezeEndTime;
    private String freezeStartTime;
    private String freezeState;
    private String levelId;
    private String levelName;
    private String professionId;
    private String professionName;
    private String schoolName;
    private String serviceEndTime;
    private String serviceStartTime;
    private String distanceServiceEndDays;
    private String serviceState;

    /**
     * The no-argument constructor leaves all fields null; the one-argument form sets only
     * professionId, giving a key-only instance whose other getters return null.
     */
    public MineProfessionInfoBean() {
    }

    public MineProfessionInfoBean(String professionId) {
        this.professionId = professionId;
    }

    public String getClassType() {
        return classType;
    }

    public String getDistanceFreezeEndDays() {
        return distanceFreezeEndDays;
    }

    public String getDistanceServiceEndDays() {
        return distanceServiceEndDays;
    }

    public String getFreezeEndTime() {
        return freezeEndTime;
    }

    public String getFreezeStartTime() {
        return freezeStartTime;
    }

    public String getFreezeState() {
        return freezeState;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public String getServiceState() {
        return serviceState;
    }

    /**
     * True only when serviceState is exactly "5"; null, empty or "05" all give false.
     */
    public boolean isExpired() {
        return "5".equals(serviceState);
    }

    /**
     * The TextUtils.isEmpty guard returns false for a null or empty freezeState before the
     * comparison; after it, only the exact string "2" gives true, so " 2" with a leading space
     * gives false.
     */
    public boolean isFreeze() {
        return !TextUtils.isEmpty(freezeState) && "2".equals(freezeState);
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setDistanceFreezeEndDays(String distanceFreezeEndDays) {
        this.distanceFreezeEndDays = distanceFreezeEndDays;
    }

    public void setDistanceServiceEndDays(String distanceServiceEndDays) {
        this.distanceServiceEndDays = distanceServiceEndDays;
    }

    public void setFreezeEndTime(String freezeEndTime) {
        this.freezeEndTime = freezeEndTime;
    }

    public void setFreezeStartTime(String freezeStartTime) {
        this.freezeStartTime = freezeStartTime;
    }

    public void setFreezeState(String freezeState) {
        this.freezeState = freezeState;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

}
