/*
 * Carries an article summary, with its counts and content URLs, as 19 public string fields that
 * can travel between Android components through Parcelable. writeToParcel writes every field in
 * one fixed order, and the Parcel constructor reads them back in that same order. CREATOR is how
 * the platform reaches that constructor.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FirstEssayBean implements Parcelable  {
    /**
     *
     * cover : 封面图
     * publishTime : 发表时间
     * classifyId : 一级分类Id
     * author : 作者
     * title : 一级文章标题
     * thumbsupNum : 点赞次数
     * readNum : 文章阅读次数
     * classifyName : 一级分类名称
     * id : 一级文章
     */
    public String id;
    public String title;
    public String classifyId;
    public String classifyName;
    public String cover;
    /**
     * Counts and flags such as readNum, thumbsupNum and haveThumbsup are kept as strings, not
     * numbers or booleans.
     */
    public String introduction;
    public String readNum;
    public String thumbsupNum;
    public String haveThumbsup;
    public String author;
    public String headPortrait;
    public String publishTime;
    public String totalPageNum;
    public String totalRecordNum;
    public String articleContentUrl;
    public String shareNum;
    public String commentNum;
    public String haveCollect;
    public String articleContentUrlForH5;

    /**
     * A no-argument constructor lets code build an empty bean and fill the public fields.
     */
    public FirstEssayBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters because the Parcel holds values without names. A new field must be written
        // here at the same position it is read in the Parcel constructor, or every later field
        // shifts by one.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.classifyId);
        dest.writeString(this.classifyName);
        dest.writeString(this.cover);
        dest.writeString(this.introduction);
        dest.writeString(this.readNum);
        dest.writeString(this.thumbsupNum);
        dest.writeString(this.haveThumbsup);
        dest.writeString(this.author);
        dest.writeString(this.headPortrait);
        dest.writeString(this.publishTime);
        dest.writeString(this.totalPageNum);
        dest.writeString(this.totalRecordNum);
        dest.writeString(this.articleContentUrl);
        dest.writeString(this.shareNum);
        dest.writeString(this.commentNum);
        dest.writeString(this.haveCollect);
        dest.writeString(this.articleContentUrlForH5);
    }

    protected FirstEssayBean(Parcel in) {
        // Reads in exactly the order writeToParcel writes, with id first and
        // articleContentUrlForH5 last.
        this.id = in.readString();
        this.title = in.readString();
        this.classifyId = in.readString();
        this.classifyName = in.readString();
        this.cover = in.readString();
        this.introduction = in.readString();
        this.readNum = in.readString();
        this.thumbsupNum = in.readString();
        this.haveThumbsup = in.readString();
        this.author = in.readString();
        this.headPortrait = in.readString();
        this.publishTime = in.readString();
        this.totalPageNum = in.readString();
        this.totalRecordNum = in.readString();
        this.articleContentUrl = in.readString();
        this.shareNum = in.readString();
        this.commentNum = in.readString();
        this.haveCollect = in.readString();
        this.articleContentUrlForH5 =  in.readString();

    }

    /**
     * Used by the platform to rebuild instances from a Parcel and to make typed arrays.
     */
    public static final Creator<FirstEssayBean> CREATOR = new Creator<FirstEssayBean>() {
        @Override
        public FirstEssayBean createFromParcel(Parcel in) {
            return new FirstEssayBean(in);
        }

        @Override
        public FirstEssayBean[] newArray(int size) {
            return new FirstEssayBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, since the bean holds only strings and no file descriptors.
        return 0;
    }
}
