/*
 * Describes a popup dialog: its image, text and name, a jump target, a condition code, profession
 * and order identifiers, three day counts and a list of IdentityCardListBean records. Every field
 * is public and also has a getter and setter, so both routes reach the same storage. It implements
 * Parcelable: writeToParcel and the Parcel constructor walk the same sixteen fields in the same
 * order, and the nested list goes through writeList and readList, which depend on
 * IdentityCardListBean being Parcelable itself. The int constants at the end give names to code
 * values.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ImageDialogBean implements Parcelable {
    /**
     * Defaults to 0, which equals ESSAYS, so a bean whose condition was never set reads the same
     * as one set to ESSAYS.
     */
    public int condition;
    public String contentUrl;
    public String jumpCategory;
    public String jumpPosition;
    public String levelTypeName;
    public String orderSn;
    public String popupId;
    public String popupImg;
    public String popupName;
    public String popupText;
    public String professionId;
    public String professionName;
    /**
     * The three day counts are plain ints defaulting to 0; nothing here relates them, so studyDays
     * may exceed totalDays.
     */
    public int serviceDueSurplusDays;
    public int studyDays;
    public int totalDays;
    /**
     * Null on a bean built with the no-arg constructor; after a Parcel round trip it is a list,
     * possibly empty, because the Parcel constructor creates one before reading.
     */
    public List<IdentityCardListBean> identityCardList;


    /**
     * Getters and setters only mirror the public fields with no validation or copying, so a list
     * passed to setIdentityCardList is shared with the caller.
     */
    public int getCondition() {
        return condition;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public List<IdentityCardListBean> getIdentityCardList() {
        return identityCardList;
    }

    public String getJumpCategory() {
        return jumpCategory;
    }

    public String getJumpPosition() {
        return jumpPosition;
    }

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getPopupId() {
        return popupId;
    }

    public String getPopupImg() {
        return popupImg;
    }

    public String getPopupName() {
        return popupName;
    }

    public String getPopupText() {
        return popupText;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public int getServiceDueSurplusDays() {
        return serviceDueSurplusDays;
    }

    public int getStudyDays() {
        return studyDays;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setIdentityCardList(List<IdentityCardListBean> identityCardList) {
        this.identityCardList = identityCardList;
    }

    public void setJumpCategory(String jumpCategory) {
        this.jumpCategory = jumpCategory;
    }

    public void setJumpPosition(String jumpPosition) {
        this.jumpPosition = jumpPosition;
    }

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setPopupId(String popupId) {
        this.popupId = popupId;
    }

    public void setPopupImg(String popupImg) {
        this.popupImg = popupImg;
    }

    public void setPopupName(String popupName) {
        this.popupName = popupName;
    }

    public void setPopupText(String popupText) {
        this.popupText = popupText;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setServiceDueSurplusDays(int serviceDueSurplusDays) {
        this.serviceDueSurplusDays = serviceDueSurplusDays;
    }

    public void setStudyDays(int studyDays) {
        this.studyDays = studyDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    /**
     * Leaves ints at 0 and Strings and the list at null.
     */
    public ImageDialogBean() {
    }





    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is one int, eleven Strings, three ints, then the list; reading an int where a String
     * was written would misalign everything after it, so a new field must go at the same position
     * here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.condition);
        dest.writeString(this.contentUrl);
        dest.writeString(this.jumpCategory);
        dest.writeString(this.jumpPosition);
        dest.writeString(this.levelTypeName);
        dest.writeString(this.orderSn);
        dest.writeString(this.popupId);
        dest.writeString(this.popupImg);
        dest.writeString(this.popupName);
        dest.writeString(this.popupText);
        dest.writeString(this.professionId);
        dest.writeString(this.professionName);
        dest.writeInt(this.serviceDueSurplusDays);
        dest.writeInt(this.studyDays);
        dest.writeInt(this.totalDays);
        // writeList stores each card through Parcel's generic value writer, which relies on the
        // card being Parcelable.
        dest.writeList(this.identityCardList);
    }

    protected ImageDialogBean(Parcel in) {
        this.condition = in.readInt();
        this.contentUrl = in.readString();
        this.jumpCategory = in.readString();
        this.jumpPosition = in.readString();
        this.levelTypeName = in.readString();
        this.orderSn = in.readString();
        this.popupId = in.readString();
        this.popupImg = in.readString();
        this.popupName = in.readString();
        this.popupText = in.readString();
        this.professionId = in.readString();
        this.professionName = in.readString();
        this.serviceDueSurplusDays = in.readInt();
        this.studyDays = in.readInt();
        this.totalDays = in.readInt();
        // readList fills a list the caller supplies rather than returning one, so the list has to
        // exist first.
        this.identityCardList = new ArrayList<IdentityCardListBean>();
        // The class loader lets the Parcel locate IdentityCardListBean and its CREATOR while
        // rebuilding each card.
        in.readList(this.identityCardList, IdentityCardListBean.class.getClassLoader());
    }

    /**
     * Looked up by name when a Parcel is unpacked into this type; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<ImageDialogBean> CREATOR = new Parcelable.Creator<ImageDialogBean>() {
        @Override
        public ImageDialogBean createFromParcel(Parcel source) {
            return new ImageDialogBean(source);
        }

        @Override
        public ImageDialogBean[] newArray(int size) {
            return new ImageDialogBean[size];
        }
    };

    /**
     * Two numeric groups, 0 to 3 and 201 to 207, so no value from 4 to 200 has a name here;
     * condition is a plain int, so no type check ties it to these constants.
     */
    public static final int ESSAYS = 0;//0：学名师讲座：
    public static final int OPEN_COURSE = 1;//1：普通公开课
    public static final int EXAM_THINGS = 2;//2：考试必知：
    public static final int SURVY = 3;//3：调查问卷：
    public static final int SCORE_QUERY = 201;//201：成绩查询
    public static final int ENTRANCE_SIGN_UP = 202;//202：入学报名
    public static final int EXAMINATION_REGISTER = 203;//203：考试报名
    public static final int EXAMINATION_ROOM_INQUIRY = 204;//204：考场查询
    public static final int EXAMINATION_INPUT = 205;//205：录入
    public static final int RESULT_INPUT = 206;//206：成绩录入
    public static final int GRADUATION_PREDICTION = 207;//207：毕业预测



    /**
     * Describes one card by name and uid for a department, a level type and a region, and is
     * Parcelable so the outer list can be parceled. Its levelTypeName is separate from the outer
     * bean's field of the same name, and nothing keeps the two equal.
     */
    public static class IdentityCardListBean implements Parcelable {
        public String departmentName;
        public String departmentUid;
        public String levelTypeName;
        public String levelTypeUid;
        public String regionName;
        public String regionUid;


        public String getDepartmentName() {
            return departmentName;
        }

        public String getDepartmentUid() {
            return departmentUid;
        }

        public String getLevelTypeName() {
            return levelTypeName;
        }

        public String getLevelTypeUid() {
            return levelTypeUid;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getRegionUid() {
            return regionUid;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setDepartmentUid(String departmentUid) {
            this.departmentUid = departmentUid;
        }

        public void setLevelTypeName(String levelTypeName) {
            this.levelTypeName = levelTypeName;
        }

        public void setLevelTypeUid(String levelTypeUid) {
            this.levelTypeUid = levelTypeUid;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public void setRegionUid(String regionUid) {
            this.regionUid = regionUid;
        }

        public IdentityCardListBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes six Strings; the Parcel constructor reads them back in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.departmentName);
            dest.writeString(this.departmentUid);
            dest.writeString(this.levelTypeName);
            dest.writeString(this.levelTypeUid);
            dest.writeString(this.regionName);
            dest.writeString(this.regionUid);
        }

        protected IdentityCardListBean(Parcel in) {
            this.departmentName = in.readString();
            this.departmentUid = in.readString();
            this.levelTypeName = in.readString();
            this.levelTypeUid = in.readString();
            this.regionName = in.readString();
            this.regionUid = in.readString();
        }

        /**
         * Found by name whenever a card is rebuilt, including inside the outer bean's readList;
         * newArray returns nulls of the given size.
         */
        public static final Parcelable.Creator<IdentityCardListBean> CREATOR = new Parcelable.Creator<IdentityCardListBean>() {
            @Override
            public IdentityCardListBean createFromParcel(Parcel source) {
                return new IdentityCardListBean(source);
            }

            @Override
            public IdentityCardListBean[] newArray(int size) {
                return new IdentityCardListBean[size];
            }
        };
    }
}
