/*
 * Describes one splash-screen image and decides whether it can be shown. isAvailable needs only
 * imgUrl, while isShowEnable also needs a local file path. isBirthday compares the stored birthday
 * with today through DateUtils, and isTheSameImage matches two beans by image URL.
 */
package sx.map.com.bean;

import android.text.TextUtils;

import map.com.utils.DateUtils;

/**
 * 启动页实体类
 */

public class StartPageBean {

    /**
     * 图片地址
     */
    private String imgUrl;

    /**
     * 前端轮播跳转类型
     */
    private int redirectType;

    /**
     * 前端轮播跳转位置
     */
    private String redirectPosition;

    /**
     * 图片描述
     */
    private String copyWriting;

    /**
     * 跳转路径
     */
    private String contentUrl;

    /**
     * 启动人名称
     */
    private String startName;
    /**
     * 生日
     */
    private String birthday;

    /**
     * 图片本地存储路径
     */
    private String imgFilePath;

    public String getBirthday() {
        return birthday;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getCopyWriting() {
        return copyWriting;
    }

    public String getImgFilePath() {
        return imgFilePath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRedirectPosition() {
        return redirectPosition;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String getStartName() {
        return startName;
    }


    /**
     * True for any non-empty imgUrl, whether or not the image has a local file yet;
     * TextUtils.isEmpty treats both null and empty text as empty.
     */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(imgUrl);
    }

    /**
     * 是否过生日
     */
    public boolean isBirthday() {
        if (TextUtils.isEmpty(birthday)){
            return false;
        }else {
            // The stored text is passed with pattern MMdd, month then day, such as 0315, and the
            // today check itself is left to DateUtils. A null or empty birthday returns false
            // before that call.
            return DateUtils.isTodayWithFormat(birthday,"MMdd");
        }
    }

    /**
     * 是否是有效的可展示启动页:图片url和图片本地路径都不为空
     */
    public boolean isShowEnable(){
        // Stricter than isAvailable: a bean with a URL but no imgFilePath counts as available yet
        // not showable.
        return !TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(imgFilePath);
    }

    public boolean isTheSameImage(StartPageBean o) {
        // Both beans must have a non-empty imgUrl. Because isAvailable is checked first, equals
        // never sees a null URL. Comparison is exact string equality, and imgFilePath and the
        // other fields are ignored.
        return o != null && o.isAvailable() && isAvailable() && o.getImgUrl().equals(imgUrl);
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public void setImgFilePath(String imgFilePath) {
        this.imgFilePath = imgFilePath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRedirectPosition(String redirectPosition) {
        this.redirectPosition = redirectPosition;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }
}
