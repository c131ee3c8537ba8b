/*
 * Holds one community post with its author's profile, picture list, topic link and audit state,
 * plus helpers that derive display values from those fields. setTimeShow() turns createDate into
 * relative text against currentDate, isTopic() decides whether the post is tied to a topic, and
 * isTeacher() reads identityTagCode. clone() gives a shallow copy, and both the bean and its
 * PictureListBean elements are Serializable, so a whole post can be written out together with its
 * pictures.
 */
package sx.map.com.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

import map.com.utils.DateUtils;

public class CommunityKindItemBean implements Serializable, Cloneable
{

    private String backgroundHeadHeight;
    private String backgroundHeadUrl;
    private String backgroundHeadWidth;
    private String commentCount;
    private String createDate;
    private String currentDate;
    private String dynamicContent;
    private String dynamicContentUrl;
    private String dynamicId;
    private String fansCount;
    private String followCount;
    private String followState;
    private String genseeNickname;
    private String haveCollect;
    private String haveThumbsup;
    private String iconUrl;
    private int identityTagCode;//0老师
    private String labelType;
    private String memberId;
    private String retweet;
    private String retweetCount;
    private String shareCount;
    private String signature;
    private String thumbsUpCount;
    private String userGroupType;
    private String userSex;
    private String isRetweet;
    private int identityType;
    /**
     * Null until set; getPictureList returns this same list, and clone() shares it between the
     * copy and the original.
     */
    private List<PictureListBean> pictureList;

    public int getAuditState()
    {
        return auditState;
    }

    /**
     * Primitive int, so it reads 0 when never set; it is only stored and returned here.
     */
    private int auditState;
    //原始日期转相对日期
    private String timeShow;
    /**
     * Together with topicTitle decides isTopic(); 0 counts as no topic.
     */
    private int topicId;
    private String topicTitle;

    public String getBackgroundHeadHeight()
    {
        return backgroundHeadHeight;
    }

    public String getBackgroundHeadUrl()
    {
        return backgroundHeadUrl;
    }

    public String getBackgroundHeadWidth()
    {
        return backgroundHeadWidth;
    }

    public String getCommentCount()
    {
        return commentCount;
    }

    public String getCreateDate()
    {
        return createDate;
    }

    public String getCurrentDate()
    {
        return currentDate;
    }

    public String getDynamicContent()
    {
        return dynamicContent;
    }

    public String getDynamicContentUrl()
    {
        return dynamicContentUrl;
    }

    public String getDynamicId()
    {
        return dynamicId;
    }

    public String getFansCount()
    {
        return fansCount;
    }

    public String getFollowCount()
    {
        return followCount;
    }

    public String getFollowState()
    {
        return followState;
    }

    public String getGenseeNickname()
    {
        return genseeNickname;
    }

    public String getHaveCollect()
    {
        return haveCollect;
    }

    public String getHaveThumbsup()
    {
        return haveThumbsup;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public int getIdentityTagCode()
    {
        return identityTagCode;
    }

    public String getLabelType()
    {
        return labelType;
    }

    public String getMemberId()
    {
        return memberId;
    }

    public List<PictureListBean> getPictureList()
    {
        return pictureList;
    }

    public String getRetweet()
    {
        return retweet;
    }

    public String getRetweetCount()
    {
        return retweetCount;
    }

    public String getShareCount()
    {
        return shareCount;
    }

    public String getSignature()
    {
        return signature;
    }

    public String getThumbsUpCount()
    {
        return thumbsUpCount;
    }

    public String getUserGroupType()
    {
        return userGroupType;
    }

    public String getUserSex()
    {
        return userSex;
    }

    public String getIsRetweet()
    {
        return isRetweet;
    }

    public void setAuditState(int auditState)
    {
        this.auditState = auditState;
    }

    public void setBackgroundHeadHeight(String backgroundHeadHeight)
    {
        this.backgroundHeadHeight = backgroundHeadHeight;
    }

    public void setBackgroundHeadUrl(String backgroundHeadUrl)
    {
        this.backgroundHeadUrl = backgroundHeadUrl;
    }

    public void setBackgroundHeadWidth(String backgroundHeadWidth)
    {
        this.backgroundHeadWidth = backgroundHeadWidth;
    }

    public void setCommentCount(String commentCount)
    {
        this.commentCount = commentCount;
    }

    public void setCreateDate(String createDate)
    {
        this.createDate = createDate;
    }

    public void setCurrentDate(String currentDate)
    {
        this.currentDate = currentDate;
    }

    public void setDynamicContent(String dynamicContent)
    {
        this.dynamicContent = dynamicContent;
    }

    public void setDynamicContentUrl(String dynamicContentUrl)
    {
        this.dynamicContentUrl = dynamicContentUrl;
    }

    public void setDynamicId(String dynamicId)
    {
        this.dynamicId = dynamicId;
    }

    public void setFansCount(String fansCount)
    {
        this.fansCount = fansCount;
    }

    public void setFollowCount(String followCount)
    {
        this.followCount = followCount;
    }

    public void setFollowState(String followState)
    {
        this.followState = followState;
    }

    public void setGenseeNickname(String genseeNickname)
    {
        this.genseeNickname = genseeNickname;
    }

    public void setHaveCollect(String haveCollect)
    {
        this.haveCollect = haveCollect;
    }

    public void setHaveThumbsup(String haveThumbsup)
    {
        this.haveThumbsup = haveThumbsup;
    }

    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    public void setIdentityTagCode(int identityTagCode)
    {
        this.identityTagCode = identityTagCode;
    }

    public void setLabelType(String labelType)
    {
        this.labelType = labelType;
    }

    public void setMemberId(String memberId)
    {
        this.memberId = memberId;
    }

    public void setPictureList(List<PictureListBean> pictureList)
    {
        this.pictureList = pictureList;
    }

    public void setRetweet(String retweet)
    {
        this.retweet = retweet;
    }

    public void setRetweetCount(String retweetCount)
    {
        this.retweetCount = retweetCount;
    }

    public void setShareCount(String shareCount)
    {
        this.shareCount = shareCount;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public void setThumbsUpCount(String thumbsUpCount)
    {
        this.thumbsUpCount = thumbsUpCount;
    }

    public void setUserGroupType(String userGroupType)
    {
        this.userGroupType = userGroupType;
    }

    public void setUserSex(String userSex)
    {
        this.userSex = userSex;
    }

    public void setIsRetweet(String isRetweet)
    {
        this.isRetweet = isRetweet;
    }

    public int getTopicId()
    {
        return topicId;
    }

    public void setTopicId(int topicId)
    {
        this.topicId = topicId;
    }

    public String getTopicTitle()
    {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle)
    {
        this.topicTitle = topicTitle;
    }

    public int getIdentityType()
    {
        return identityType;
    }

    public void setIdentityType(int identityType)
    {
        this.identityType = identityType;
    }

    /**
     * True when identityTagCode is 0, which is also the value of a bean whose tag code was never
     * set.
     */
    public boolean isTeacher()
    {
        return identityTagCode == 0;
    }

    /**
     * Both parts must hold: topicId 7 with an empty topicTitle gives false, topicId 0 with a
     * non-empty title gives false, and only a non-zero id with a non-empty title gives true.
     */
    public boolean isTopic()
    {
        return !TextUtils.isEmpty(this.topicTitle) && this.topicId != 0;
    }

    /**
     * Same derivation as CommunityCommentBean.setTimeShow(): an empty currentDate is replaced by
     * the device clock in yyyy-MM-dd HH:mm:ss form and kept, then formatRelativeDate compares it
     * with createDate. Call it after both dates are set, because changing createDate later leaves
     * timeShow stale.
     */
    public void setTimeShow()
    {
        if (TextUtils.isEmpty(currentDate))
        {
            currentDate = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        }
        try
        {
            timeShow = DateUtils.formatRelativeDate(currentDate, createDate);
        }
        catch (ParseException e)
        {
            // A ParseException leaves the unconverted createDate as the display text.
            timeShow = createDate;
        }
    }

    public String getTimeShow()
    {
        return timeShow;
    }

    /**
     * Stores the text directly without reading or changing either date.
     */
    public void setTimeShow(String timeShow)
    {
        this.timeShow = timeShow;
    }

    /**
     * Object.clone copies each field, so Strings and ints are independent afterwards, but
     * pictureList is the same list object in both beans; give the copy a new list rather than
     * editing the shared one if the original must stay unchanged.
     */
    @Override
    @NonNull
    public CommunityKindItemBean clone() {
        CommunityKindItemBean itemBean;
        try{
            // This class implements Cloneable, so super.clone() returns a field-by-field copy; the
            // catch branch would instead yield a bean with every field at its default.
            itemBean = (CommunityKindItemBean)super.clone();
        }catch(CloneNotSupportedException e) {
            itemBean = new CommunityKindItemBean();
        }
        return itemBean;
    }

    /**
     * One image of a post; width, height and type are Strings, and the url constructor leaves
     * those three null.
     */
    public static class PictureListBean implements Serializable
    {

        private String height;
        private String type;
        private String url;
        private String width;

        public String getHeight()
        {
            return height;
        }
        /**
         * Builds the address by plain concatenation of url and a fixed query requesting quality
         * 20, so a url ending in a.jpg yields a.jpg?x-oss-process=image/quality,q_20; the stored
         * url itself is not changed.
         */
        public String getLowQualityUrl()
        {
            return url + "?x-oss-process=image/quality,q_20";
        }

        public String getType()
        {
            return type;
        }

        public String getUrl()
        {
            return url;
        }

        public String getWidth()
        {
            return width;
        }

        public void setHeight(String height)
        {
            this.height = height;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }

        public void setWidth(String width)
        {
            this.width = width;
        }

        public PictureListBean(String url)
        {
            this.url = url;
        }

        /**
         * Declared explicitly because adding the url constructor removes the implicit no-argument
         * one; it leaves every field null.
         */
        public PictureListBean()
        {
        }
    }
}
