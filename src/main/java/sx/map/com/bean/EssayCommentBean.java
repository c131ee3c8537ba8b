/*
 * Holds one top-level article comment with the commenter's profile fields and the replies under
 * it, and makes the whole tree Parcelable. The outer bean writes its nineteen strings in a fixed
 * order and then the reply list with writeList. Its Parcel constructor reads the same strings back
 * in that order and refills the list, and each SecondArticleCommentVOListBean is restored through
 * its own CREATOR. Every scalar value, counts and image sizes included, is stored as a String. The
 * getters and setters only read and write the public fields, so any parsing into numbers is left
 * to callers.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EssayCommentBean implements Parcelable {

    /**
     * Static accessor for the same CREATOR object the framework reads by field name; it adds no
     * behavior of its own.
     */
    public static Creator<EssayCommentBean> getCREATOR() {
        return CREATOR;
    }

    public String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getGenseeNickname() {
        return genseeNickname;
    }

    public void setGenseeNickname(String genseeNickname) {
        this.genseeNickname = genseeNickname;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String genseeNickname;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String iconUrl;
    public String signature;
    public String userGroupType;

    public String getUserGroupType() {
        return userGroupType;
    }

    public void setUserGroupType(String userGroupType) {
        this.userGroupType = userGroupType;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getBackgroundHeadUrl() {
        return backgroundHeadUrl;
    }

    public void setBackgroundHeadUrl(String backgroundHeadUrl) {
        this.backgroundHeadUrl = backgroundHeadUrl;
    }

    public String getBackgroundHeadWidth() {
        return backgroundHeadWidth;
    }

    public void setBackgroundHeadWidth(String backgroundHeadWidth) {
        this.backgroundHeadWidth = backgroundHeadWidth;
    }

    public String getBackgroundHeadHeight() {
        return backgroundHeadHeight;
    }

    public void setBackgroundHeadHeight(String backgroundHeadHeight) {
        this.backgroundHeadHeight = backgroundHeadHeight;
    }

    public String getFollowState() {
        return followState;
    }

    public void setFollowState(String followState) {
        this.followState = followState;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getThumbsUpCount() {
        return thumbsUpCount;
    }

    public void setThumbsUpCount(String thumbsUpCount) {
        this.thumbsUpCount = thumbsUpCount;
    }

    public String getHaveThumbsup() {
        return haveThumbsup;
    }

    public void setHaveThumbsup(String haveThumbsup) {
        this.haveThumbsup = haveThumbsup;
    }

    /**
     * These public fields back the getters and setters declared above them; a write through either
     * path lands in the same field, and each one stays null until it is set or unparceled.
     */
    public String userSex;
    public String followCount;
    public String fansCount;
    public String backgroundHeadUrl;
    public String backgroundHeadWidth;
    public String backgroundHeadHeight;
    public String followState;
    public String commentId;
    public String content;
    public String currentDate;
    public String createDate;
    public String commentCount;
    public String thumbsUpCount;
    public String haveThumbsup;

    public List<SecondArticleCommentVOListBean> getSecondArticleCommentVOList() {
        return secondArticleCommentVOList;
    }

    public void setSecondArticleCommentVOList(List<SecondArticleCommentVOListBean> secondArticleCommentVOList) {
        this.secondArticleCommentVOList = secondArticleCommentVOList;
    }

    /**
     * Null on a bean built with the no-argument constructor; the Parcel constructor always gives
     * it a fresh ArrayList before reading replies into it.
     */
    public List<SecondArticleCommentVOListBean> secondArticleCommentVOList;

    /**
     * Zero because neither this bean nor its replies write file descriptors into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nineteen strings in one fixed order and then the replies. The Parcel constructor
     * depends on this exact sequence, so a field added here must be read at the same position
     * there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberId);
        dest.writeString(this.genseeNickname);
        dest.writeString(this.iconUrl);
        dest.writeString(this.signature);
        dest.writeString(this.userGroupType);
        dest.writeString(this.userSex);
        dest.writeString(this.followCount);
        dest.writeString(this.fansCount);
        dest.writeString(this.backgroundHeadUrl);
        dest.writeString(this.backgroundHeadWidth);
        dest.writeString(this.backgroundHeadHeight);
        dest.writeString(this.followState);
        dest.writeString(this.commentId);
        dest.writeString(this.content);
        dest.writeString(this.currentDate);
        dest.writeString(this.createDate);
        dest.writeString(this.commentCount);
        dest.writeString(this.thumbsUpCount);
        dest.writeString(this.haveThumbsup);
        // writeList stores each reply together with its class name, so the reading side needs a
        // class loader that can find SecondArticleCommentVOListBean and its CREATOR.
        dest.writeList(this.secondArticleCommentVOList);
    }


    /**
     * Leaves every field null, including the reply list.
     */
    public EssayCommentBean() {
    }

    /**
     * Reads in the order writeToParcel wrote; one skipped or swapped read would shift every later
     * string into the wrong field with no error.
     */
    protected EssayCommentBean(Parcel in) {
        this.memberId = in.readString();
        this.genseeNickname = in.readString();
        this.iconUrl = in.readString();
        this.signature = in.readString();
        this.userGroupType = in.readString();
        this.userSex = in.readString();
        this.followCount = in.readString();
        this.fansCount = in.readString();
        this.backgroundHeadUrl = in.readString();
        this.backgroundHeadWidth = in.readString();
        this.backgroundHeadHeight = in.readString();
        this.followState = in.readString();
        this.commentId = in.readString();
        this.content = in.readString();
        this.currentDate = in.readString();
        this.createDate = in.readString();
        this.commentCount = in.readString();
        this.thumbsUpCount = in.readString();
        this.haveThumbsup = in.readString();
        // readList only appends into the list it is given, so the list must exist first; an empty
        // reply list therefore comes back as an empty list.
        secondArticleCommentVOList=new ArrayList<>();
        // The nested class's own loader is passed so each reply's Parcelable class can be resolved
        // while the list is read back.
        in.readList(this.secondArticleCommentVOList, SecondArticleCommentVOListBean.class.getClassLoader());
    }

    /**
     * Looked up by the framework under the name CREATOR; newArray only allocates a null-filled
     * array of the requested size.
     */
    public static final Creator<EssayCommentBean> CREATOR = new Creator<EssayCommentBean>() {
        @Override
        public EssayCommentBean createFromParcel(Parcel source) {
            return new EssayCommentBean(source);
        }

        @Override
        public EssayCommentBean[] newArray(int size) {
            return new EssayCommentBean[size];
        }
    };

    /**
     * One reply under a comment, carrying the replier's id, nickname and avatar but none of the
     * outer bean's profile extras. It parcels its ten strings in its own order, beginning with
     * commentId, separate from the outer bean's order.
     */
    public static class SecondArticleCommentVOListBean implements Parcelable {

        /**
         * Returns the static CREATOR declared below; it exists only as an accessor.
         */
        public static Creator<SecondArticleCommentVOListBean> getCREATOR() {
            return CREATOR;
        }

        public String commentId;

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getThumbsUpCount() {
            return thumbsUpCount;
        }

        public void setThumbsUpCount(String thumbsUpCount) {
            this.thumbsUpCount = thumbsUpCount;
        }

        public String getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(String currentDate) {
            this.currentDate = currentDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getGenseeNickname() {
            return genseeNickname;
        }

        public void setGenseeNickname(String genseeNickname) {
            this.genseeNickname = genseeNickname;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getHaveThumbsup() {
            return haveThumbsup;
        }

        public void setHaveThumbsup(String haveThumbsup) {
            this.haveThumbsup = haveThumbsup;
        }

        /**
         * Public fields backing the accessors above; commentId is declared further up but is still
         * the first value parceled.
         */
        public String content;
        public String commentCount;
        public String thumbsUpCount;
        public String currentDate;
        public String createDate;
        public String memberId;
        public String genseeNickname;
        public String iconUrl;
        public String haveThumbsup;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is commentId, content, the two counts, the two dates, then memberId, nickname,
         * icon and the thumbs-up flag; the Parcel constructor below mirrors it exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.commentId);
            dest.writeString(this.content);
            dest.writeString(this.commentCount);
            dest.writeString(this.thumbsUpCount);
            dest.writeString(this.currentDate);
            dest.writeString(this.createDate);
            dest.writeString(this.memberId);
            dest.writeString(this.genseeNickname);
            dest.writeString(this.iconUrl);
            dest.writeString(this.haveThumbsup);
        }

        /**
         * Leaves all ten fields null.
         */
        public SecondArticleCommentVOListBean() {
        }

        /**
         * Mirror of writeToParcel; when adding a field, keep both sequences in step.
         */
        protected SecondArticleCommentVOListBean(Parcel in) {
            this.commentId = in.readString();
            this.content = in.readString();
            this.commentCount = in.readString();
            this.thumbsUpCount = in.readString();
            this.currentDate = in.readString();
            this.createDate = in.readString();
            this.memberId = in.readString();
            this.genseeNickname = in.readString();
            this.iconUrl = in.readString();
            this.haveThumbsup = in.readString();
        }

        /**
         * Used during the outer bean's readList, through the class loader it passes, to rebuild
         * each reply.
         */
        public static final Creator<SecondArticleCommentVOListBean> CREATOR = new Creator<SecondArticleCommentVOListBean>() {
            @Override
            public SecondArticleCommentVOListBean createFromParcel(Parcel source) {
                return new SecondArticleCommentVOListBean(source);
            }

            @Override
            public SecondArticleCommentVOListBean[] newArray(int size) {
                return new SecondArticleCommentVOListBean[size];
            }
        };
    }
}
