/*
 * Holds one top-level comment with its author's profile fields and a list of reply beans, and
 * turns the comment's creation time into display text. A bean either gets its fields through the
 * setters and then has setTimeShow() called to derive timeShow from createDate and currentDate, or
 * is built locally by newCommentBean, which stamps a fixed label and the signed-in user's identity
 * from UserSession. Counts and flags are kept as Strings, so "0" rather than 0 marks zero. The
 * nested SecondCommentVOListBean repeats most author fields but computes its own timeShow
 * differently.
 */
package sx.map.com.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

import map.com.utils.UserSession;
import map.com.utils.DateUtils;

/**
 * Java serialization of this bean also writes every element of secondCommentVOList, which works
 * because SecondCommentVOListBean is itself Serializable.
 */
public class CommunityCommentBean implements Serializable
{

    private String backgroundHeadUrl;
    private String commentCount;
    private String commentId;
    private String content;
    /**
     * Creation time of the comment; setTimeShow() passes it to DateUtils.formatRelativeDate and
     * falls back to showing it verbatim.
     */
    private String createDate;
    /**
     * Reference time that createDate is measured against; when empty, setTimeShow() fills it with
     * the device clock in yyyy-MM-dd HH:mm:ss form and keeps that value.
     */
    private String currentDate;
    /**
     * newCommentBean never sets this, so locally built comments carry null here.
     */
    @Nullable
    private String dynamicId;
    private String fansCount;
    private String followCount;
    private String genseeNickname;
    /**
     * Like flag held as a String; newCommentBean starts it at "0".
     */
    private String haveThumbsup;
    private String iconUrl;
    /**
     * Read by isTeacher(); a value that was never set stays at the int default of 0.
     */
    private int identityTagCode;
    private int identityType;
    private String memberId;
    private String retweetCount;
    private String shareCount;
    private String signature;
    private String thumbsUpCount;
    private int userGroupType;
    private String userSex;
    //原始日期转相对日期
    private String timeShow;

    /**
     * Replies under this comment; null unless set, since neither the field declaration nor
     * newCommentBean creates a list.
     */
    private List<SecondCommentVOListBean> secondCommentVOList;

    /**
     * Because the field is a primitive that defaults to 0, a bean whose tag code was never set,
     * such as one from newCommentBean, also returns true.
     */
    public boolean isTeacher()
    {
        // identity tag code 0 marks a teacher
        return identityTagCode == 0;
    }

    /**
     * Builds a comment for display before any server copy exists: the id and text come from the
     * caller, the like flag, like count and reply count start at "0", and member id, avatar and
     * nickname are read from UserSession for the given context. createDate, currentDate and
     * dynamicId stay null.
     */
    public static CommunityCommentBean newCommentBean(Context context, String commentId, String content)
    {
        CommunityCommentBean bean = new CommunityCommentBean();
        // Sets timeShow directly through the String overload, so the no-argument setTimeShow()
        // need not run for this bean.
        bean.setTimeShow("刚刚");
        bean.setCommentId(commentId);
        bean.setContent(content);
        bean.setHaveThumbsup("0");
        bean.setThumbsUpCount("0");
        bean.setCommentCount("0");

        // The author is the current session user, so the fresh comment shows under that user's own
        // name and avatar.
        bean.setMemberId(UserSession.getUserId(context));
        bean.setIconUrl(UserSession.getAvatar(context));
        bean.setGenseeNickname(UserSession.getNickname(context));

        return bean;
    }

    public String getBackgroundHeadUrl()
    {
        return backgroundHeadUrl;
    }

    public String getCommentCount()
    {
        return commentCount;
    }

    public String getCommentId()
    {
        return commentId;
    }

    public String getContent()
    {
        return content;
    }

    public String getCreateDate()
    {
        return createDate;
    }

    public String getCurrentDate()
    {
        return currentDate;
    }

    @Nullable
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

    public String getGenseeNickname()
    {
        return genseeNickname;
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

    public int getIdentityType()
    {
        return identityType;
    }

    public String getMemberId()
    {
        return memberId;
    }

    public String getRetweetCount()
    {
        return retweetCount;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this bean's replies.
     */
    public List<SecondCommentVOListBean> getSecondCommentVOList()
    {
        return secondCommentVOList;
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


    public int getUserGroupType()
    {
        return userGroupType;
    }

    public String getUserSex()
    {
        return userSex;
    }

    public void setBackgroundHeadUrl(String backgroundHeadUrl)
    {
        this.backgroundHeadUrl = backgroundHeadUrl;
    }

    public void setCommentCount(String commentCount)
    {
        this.commentCount = commentCount;
    }

    public void setCommentId(String commentId)
    {
        this.commentId = commentId;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setCreateDate(String createDate)
    {
        this.createDate = createDate;
    }

    public void setCurrentDate(String currentDate)
    {
        this.currentDate = currentDate;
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

    public void setGenseeNickname(String genseeNickname)
    {
        this.genseeNickname = genseeNickname;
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

    public void setIdentityType(int identityType)
    {
        this.identityType = identityType;
    }

    public void setMemberId(String memberId)
    {
        this.memberId = memberId;
    }

    public void setRetweetCount(String retweetCount)
    {
        this.retweetCount = retweetCount;
    }

    public void setSecondCommentVOList(List<SecondCommentVOListBean> secondCommentVOList)
    {
        this.secondCommentVOList = secondCommentVOList;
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


    public void setUserGroupType(int userGroupType)
    {
        this.userGroupType = userGroupType;
    }

    public void setUserSex(String userSex)
    {
        this.userSex = userSex;
    }

    /**
     * Derives timeShow from createDate relative to currentDate via DateUtils.formatRelativeDate.
     * Call it after both dates are set; setting createDate afterwards does not refresh timeShow.
     */
    public void setTimeShow()
    {
        // A null or empty server time falls back to the device clock, and the filled value is
        // stored in currentDate, so a second call measures against that same moment rather than
        // the new current time.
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
            // If formatRelativeDate throws ParseException, the raw createDate string is shown
            // unchanged.
            timeShow = createDate;
        }

    }

    public String getTimeShow()
    {
        return timeShow;
    }

    /**
     * Overload that stores the given text as is, skipping the date calculation; newCommentBean
     * uses it.
     */
    public void setTimeShow(String timeShow)
    {
        this.timeShow = timeShow;
    }

    /**
     * One reply under a top-level comment, with the replier's profile fields. Unlike the outer
     * bean, fansCount, followCount and userSex are ints here, so copying them between the two
     * beans needs conversion.
     */
    public static class SecondCommentVOListBean implements Serializable
    {

        private String backgroundHeadUrl;
        private String commentCount;
        private String commentId;
        private String content;
        private String createDate;
        /**
         * Kept apart from createDate; setTimeShow() reads only createDate.
         */
        private String createTime;
        private String currentDate;
        private String haveThumbsup;
        private int identityTagCode;
        private int identityType;
        private String parentId;
        private String retweetCount;
        private String shareCount;
        private String thumbsUpCount;
        private String trueName;
        private String memberId;
        private String iconUrl;
        private String genseeNickname;
        private int backgroundHeadHeight;
        private int backgroundHeadWidth;
        private String cellphone;
        private int fansCount;
        private int followCount;
        private String signature;
        //原始日期转相对日期
        private String timeShow;
        private int userGroupType;
        private int userSex;

        public int getBackgroundHeadHeight()
        {
            return backgroundHeadHeight;
        }

        public String getBackgroundHeadUrl()
        {
            return backgroundHeadUrl;
        }

        public int getBackgroundHeadWidth()
        {
            return backgroundHeadWidth;
        }

        public String getCellphone()
        {
            return cellphone;
        }

        public String getCommentCount()
        {
            return commentCount;
        }

        public String getCommentId()
        {
            return commentId;
        }

        public String getContent()
        {
            return content;
        }

        public String getCreateDate()
        {
            return createDate;
        }

        public String getCreateTime()
        {
            return createTime;
        }

        public String getCurrentDate()
        {
            return currentDate;
        }

        public int getFansCount()
        {
            return fansCount;
        }

        public int getFollowCount()
        {
            return followCount;
        }

        public String getGenseeNickname()
        {
            return genseeNickname;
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

        public int getIdentityType()
        {
            return identityType;
        }

        public String getMemberId()
        {
            return memberId;
        }

        public String getParentId()
        {
            return parentId;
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

        public String getTimeShow()
        {
            return timeShow;
        }

        public String getTrueName()
        {
            return trueName;
        }

        public int getUserGroupType()
        {
            return userGroupType;
        }

        public int getUserSex()
        {
            return userSex;
        }

        public void setBackgroundHeadHeight(int backgroundHeadHeight)
        {
            this.backgroundHeadHeight = backgroundHeadHeight;
        }

        public void setBackgroundHeadUrl(String backgroundHeadUrl)
        {
            this.backgroundHeadUrl = backgroundHeadUrl;
        }

        public void setBackgroundHeadWidth(int backgroundHeadWidth)
        {
            this.backgroundHeadWidth = backgroundHeadWidth;
        }

        public void setCellphone(String cellphone)
        {
            this.cellphone = cellphone;
        }

        public void setCommentCount(String commentCount)
        {
            this.commentCount = commentCount;
        }

        public void setCommentId(String commentId)
        {
            this.commentId = commentId;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        public void setCreateDate(String createDate)
        {
            this.createDate = createDate;
        }

        public void setCreateTime(String createTime)
        {
            this.createTime = createTime;
        }

        public void setCurrentDate(String currentDate)
        {
            this.currentDate = currentDate;
        }

        public void setFansCount(int fansCount)
        {
            this.fansCount = fansCount;
        }

        public void setFollowCount(int followCount)
        {
            this.followCount = followCount;
        }

        public void setGenseeNickname(String genseeNickname)
        {
            this.genseeNickname = genseeNickname;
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

        public void setIdentityType(int identityType)
        {
            this.identityType = identityType;
        }

        public void setMemberId(String memberId)
        {
            this.memberId = memberId;
        }

        public void setParentId(String parentId)
        {
            this.parentId = parentId;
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

        /**
         * Derives timeShow like the outer bean, but always overwrites currentDate with the device
         * clock, so any currentDate set before the call is discarded.
         */
        public void setTimeShow()
        {
            // The chained assignment stores the formatted time in currentDate and reuses the same
            // string as the reference time.
            String now = currentDate = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
            try
            {
                timeShow = DateUtils.formatRelativeDate(now, createDate);
            }
            catch (ParseException e)
            {
                // On ParseException the raw createDate is shown instead.
                timeShow = createDate;
            }
        }

        public void setTrueName(String trueName)
        {
            this.trueName = trueName;
        }

        public void setUserGroupType(int userGroupType)
        {
            this.userGroupType = userGroupType;
        }

        public void setUserSex(int userSex)
        {
            this.userSex = userSex;
        }
    }
}
