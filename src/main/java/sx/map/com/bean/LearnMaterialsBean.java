/*
 * Describes study materials for one profession: levelType, professionId, professionName, a freeze
 * state and a list of ProfessionDatumListBean course entries. Only the nested entries are
 * Parcelable; the outer bean is a plain holder with public fields.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class LearnMaterialsBean {
    public List<ProfessionDatumListBean> professionDatumList;

    public String levelType;
    public String professionId;
    public String professionName;
    public String freezeState;//冻结状态，2为冻结
	//判断冻结状态
	public  boolean isFreeze() {
            // True only for the exact text "2"; null, "", " 2" and "02" all give false.
            return !TextUtils.isEmpty(freezeState) && "2".equals(freezeState);
    }


    /**
     * One course entry with five public Strings, fileNum among them as text; its Parcel
     * constructor reads the fields in the order writeToParcel writes them, courseId through
     * professionId.
     */
    public static class ProfessionDatumListBean implements Parcelable {
        public String courseId;
        public String courseImg;
        public String courseName;
        public String fileNum;
        public String professionId;


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.courseId);
            dest.writeString(this.courseImg);
            dest.writeString(this.courseName);
            dest.writeString(this.fileNum);
            dest.writeString(this.professionId);
        }

        public ProfessionDatumListBean() {
        }

        protected ProfessionDatumListBean(Parcel in) {
            this.courseId = in.readString();
            this.courseImg = in.readString();
            this.courseName = in.readString();
            this.fileNum = in.readString();
            this.professionId = in.readString();
        }

        /**
         * Looked up by name when unparceling; newArray returns nulls of the given size.
         */
        public static final Parcelable.Creator<ProfessionDatumListBean> CREATOR = new Parcelable.Creator<ProfessionDatumListBean>() {
            @Override
            public ProfessionDatumListBean createFromParcel(Parcel source) {
                return new ProfessionDatumListBean(source);
            }

            @Override
            public ProfessionDatumListBean[] newArray(int size) {
                return new ProfessionDatumListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
