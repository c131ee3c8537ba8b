/*
 * Holds the complaint's fields as a mutable bean and makes it Parcelable by way of JSON.
 * writeToParcel turns the whole object into one fastjson string, and CREATOR parses that string
 * back into a new instance. A field therefore survives the trip only if fastjson can read and
 * write it through its getter and setter, which every field here has. Until a setter runs, the int
 * field is 0 and the rest are null.
 */
package sx.map.com.bean.complaint;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The complaint being filed, filled step by step (object, problems and requests, then title,
 * text and pictures) and posted to sapp/complain/submitComplain.
 */
public class ComplaintSubmit implements Parcelable {

    private int objectId;
    private String objectContent;
    private String appealPhone;
    /**
     * Null until set; the getter returns this very list, not a copy.
     */
    private List<String> questionContentList;
    private List<Integer> questionIdList;
    private List<String> requirementContentList;
    private List<Integer> requirementIdList;
    private String complainTitle;
    private String content;
    /**
     * Declared as ArrayList rather than List, unlike the other lists, and its getter and setter
     * use the same type.
     */
    private ArrayList<String> attachUrlList;

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getObjectContent() {
        return objectContent;
    }

    public void setObjectContent(String objectContent) {
        this.objectContent = objectContent;
    }

    public String getAppealPhone() {
        return appealPhone;
    }

    public void setAppealPhone(String appealPhone) {
        this.appealPhone = appealPhone;
    }

    public List<String> getQuestionContentList() {
        return questionContentList;
    }

    public void setQuestionContentList(List<String> questionContentList) {
        this.questionContentList = questionContentList;
    }

    public List<Integer> getQuestionIdList() {
        return questionIdList;
    }

    public void setQuestionIdList(List<Integer> questionIdList) {
        this.questionIdList = questionIdList;
    }

    public List<String> getRequirementContentList() {
        return requirementContentList;
    }

    public void setRequirementContentList(List<String> requirementContentList) {
        this.requirementContentList = requirementContentList;
    }

    public List<Integer> getRequirementIdList() {
        return requirementIdList;
    }

    public void setRequirementIdList(List<Integer> requirementIdList) {
        this.requirementIdList = requirementIdList;
    }

    public String getComplainTitle() {
        return complainTitle;
    }

    public void setComplainTitle(String complainTitle) {
        this.complainTitle = complainTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getAttachUrlList() {
        return attachUrlList;
    }

    public void setAttachUrlList(ArrayList<String> attachUrlList) {
        this.attachUrlList = attachUrlList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole bean goes in as a single string and flags are ignored; a property fastjson
        // cannot see through accessors is left out and comes back at its default.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<ComplaintSubmit> CREATOR = new Creator<ComplaintSubmit>() {
        @Override
        public ComplaintSubmit createFromParcel(Parcel source) {
            // Reads the one string written by writeToParcel and builds a fresh object from it;
            // this read has to mirror that single write.
            return JSON.parseObject(source.readString(), ComplaintSubmit.class);
        }

        @Override
        public ComplaintSubmit[] newArray(int size) {
            // Only allocates; each slot stays null.
            return new ComplaintSubmit[size];
        }
    };
}
