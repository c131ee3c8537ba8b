/*
 * Holds one notice from a teacher, with sender ids and profile fields, text content, a picture
 * list, a verify time in two forms and a year, and makes notices sortable by verifyTimeStamp.
 * Sorting relies on that field being a decimal number stored as text. year and isFirstOfTheYear
 * are separate values set by a caller, and nothing here derives them from the timestamp.
 */
package sx.map.com.bean;

import java.util.ArrayList;

public class ClassTeacherNotiBean implements Comparable<ClassTeacherNotiBean>{

    private String teacherId;
    private String content;
    private String nickName;
    private String headPortrait;
    /**
     * Stored as a String but parsed as a long on every compareTo call, so it must hold digits
     * only; verifyTime is a separate string that compareTo never reads.
     */
    private String verifyTimeStamp;
    private String studentId;
    private String shopCode;
    private String levelName;
    private String verifyTime;
    private long qiyuId;
    private String year;
    /**
     * Because of its is prefix, its accessors are isFirstOfTheYear and setFirstOfTheYear rather
     * than names that repeat the field.
     */
    private boolean isFirstOfTheYear;
    private ArrayList<String> pictures;

    public String getContent() {
        return content;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns the stored list itself, and it is null until setPictures runs.
     */
    public ArrayList<String> getPictures() {
        return pictures;
    }

    public long getQiyuId() {
        return qiyuId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getVerifyTime() {
        return verifyTime;
    }

    public String getVerifyTimeStamp() {
        return verifyTimeStamp;
    }

    public String getYear() {
        return year;
    }

    public boolean isFirstOfTheYear() {
        return isFirstOfTheYear;
    }

    public void setFirstOfTheYear(boolean firstOfTheYear) {
        isFirstOfTheYear = firstOfTheYear;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }

    public void setQiyuId(long qiyuId) {
        this.qiyuId = qiyuId;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setVerifyTime(String verifyTime) {
        this.verifyTime = verifyTime;
    }

    public void setVerifyTimeStamp(String verifyTimeStamp) {
        this.verifyTimeStamp = verifyTimeStamp;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Long.parseLong throws NumberFormatException when either stamp is null, empty or not a
     * number, so one such notice in a list makes a sort of that whole list throw.
     */
    @Override
    public int compareTo(ClassTeacherNotiBean bean) {
        // Sorts by ascending timestamp: a stamp of 100 against 200 returns -1, so 100 comes first.
        // Equal stamps return 0.
        return Long.compare(Long.parseLong(verifyTimeStamp), Long.parseLong(bean.getVerifyTimeStamp()));
    }
}
