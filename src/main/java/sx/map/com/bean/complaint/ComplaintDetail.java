/*
 * Holds one complaint and its reply history and lets it cross Android component boundaries as a
 * Parcelable. Instead of writing each field, writeToParcel turns the whole object into one
 * fastjson string and CREATOR parses that string back. Every field that has both a getter and a
 * setter therefore survives the round trip, including the nested reply list, and a new field needs
 * no parcel code. Each nested ReplyVOListBean row keeps a numeric replyType that its is-methods
 * test against the constants.
 */
package sx.map.com.bean.complaint;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * One complaint with its history (sapp/complain/queryComplainDetail). Status 0 processing,
 * 1 replied, 2 completed.
 */
public class ComplaintDetail implements Parcelable {
    private int id;
    private String uid;
    private String complainTitle;
    private String objectContent;
    private String questionContent;
    private String requirementContent;
    private String appealPhone;
    /**
     * Uses the codes 0, 1 and 2 listed above; because it is an int, a missing value reads as 0,
     * which is the processing code.
     */
    private int status;
    private List<ReplyVOListBean> replyVOList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getComplainTitle() {
        return complainTitle;
    }

    public void setComplainTitle(String complainTitle) {
        this.complainTitle = complainTitle;
    }

    public String getObjectContent() {
        return objectContent;
    }

    public void setObjectContent(String objectContent) {
        this.objectContent = objectContent;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getRequirementContent() {
        return requirementContent;
    }

    public void setRequirementContent(String requirementContent) {
        this.requirementContent = requirementContent;
    }

    public String getAppealPhone() {
        return appealPhone;
    }

    public void setAppealPhone(String appealPhone) {
        this.appealPhone = appealPhone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ReplyVOListBean> getReplyVOList() {
        return replyVOList;
    }

    public void setReplyVOList(List<ReplyVOListBean> replyVOList) {
        this.replyVOList = replyVOList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object as a single JSON string; createFromParcel must read exactly one
        // string back, so the two methods have to change together.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<ComplaintDetail> CREATOR = new Creator<ComplaintDetail>() {
        @Override
        public ComplaintDetail createFromParcel(Parcel source) {
            // Parses the string written by writeToParcel; fastjson fills the private fields
            // through their setters, so a field without a setter comes back at its default.
            return JSON.parseObject(source.readString(), ComplaintDetail.class);
        }

        @Override
        public ComplaintDetail[] newArray(int size) {
            // Required by Parcelable for typed arrays; every slot starts as null.
            return new ComplaintDetail[size];
        }
    };

    /**
     * One step of the history. replyType: 0 waiting for the next reply, 1 the complaint as filed,
     * 2 a follow-up by the student, 3 a reply by the handler, 4 the rating after it was solved.
     */
    public static class ReplyVOListBean {
        /**
         * Values of replyType; each is-method below compares against exactly one of them.
         */
        public static final int EMPTY = 0;
        public static final int LAUNCH = 1;
        public static final int APPEND = 2;
        public static final int REPLAY = 3;
        public static final int SOLVED = 4;

        /**
         * Because it is an int, a reply with no replyType parses as 0 and isEmptyStatus returns
         * true for it.
         */
        private int replyType;
        private String replyStatus;
        private String content;
        private String createTime;
        private String replyDate;
        private String handlerName;
        /**
         * Stays 0 when no rating is set.
         */
        private int star;
        /**
         * Attachment image addresses; null until set, not an empty list.
         */
        private List<String> attachUrl;

        public boolean isEmptyStatus() {
            return replyType == EMPTY;
        }

        public boolean isLaunch() {
            return replyType == LAUNCH;
        }

        public boolean isAppend() {
            return replyType == APPEND;
        }

        public boolean isReplay() {
            return replyType == REPLAY;
        }

        public boolean isSolved() {
            return replyType == SOLVED;
        }

        public int getReplyType() {
            return replyType;
        }

        public void setReplyType(int replyType) {
            this.replyType = replyType;
        }

        public String getReplyStatus() {
            return replyStatus;
        }

        public void setReplyStatus(String replyStatus) {
            this.replyStatus = replyStatus;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            // Returns an empty string for null so callers can show it directly. fastjson reads
            // this getter, so a null time also goes into the parcel JSON as an empty string and
            // comes back as "".
            return createTime == null ? "" : createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReplyDate() {
            return replyDate;
        }

        public void setReplyDate(String replyDate) {
            this.replyDate = replyDate;
        }

        public String getHandlerName() {
            return handlerName;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public List<String> getAttachUrl() {
            return attachUrl;
        }

        public void setAttachUrl(List<String> attachUrl) {
            this.attachUrl = attachUrl;
        }
    }
}
