/*
 * Carries one article from the article list, with counts and flags held as strings, and lets it
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor move
 * the server fields in one fixed order. CREATOR is the field Android reads to rebuild an instance
 * from a parcel. convert copies the article fields onto a new FirstEssayBean for code that works
 * with that type.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文章列表
 */
public class EssayBean implements Parcelable {

    public String id;
    public String title;
    public String classifyId;
    public String classifyName;
    public String cover;
    public String introduction;
    public String readNum;
    public String thumbsupNum;
    public String haveThumbsup;
    public String author;
    public String headPortrait;
    /** Whether the list draws the divider above this article (the first one has none); not from the server. */
    public transient boolean showDivider = true;
    public String publishTime;
    public String totalPageNum;
    public String totalRecordNum;
    public String articleContentUrl;
    public String shareNum;
    public String commentNum;
    public String haveCollect;
    public String articleContentUrlForH5;

    /**
     * Builds a new FirstEssayBean on each call and assigns fields one by one; introduction and
     * showDivider are not set on it. The copy shares the same String instances, which cannot
     * change because strings are immutable.
     */
    public FirstEssayBean convert() {
        FirstEssayBean bean = new FirstEssayBean();
        bean.id = id;
        bean.title = title;
        bean.cover = cover;
        bean.publishTime = publishTime;
        bean.readNum = readNum;
        bean.articleContentUrl = articleContentUrl;
        bean.articleContentUrlForH5 = articleContentUrlForH5;
        bean.author = author;
        bean.classifyId = classifyId;
        bean.commentNum = commentNum;
        bean.haveCollect = haveCollect;
        bean.headPortrait = headPortrait;
        bean.thumbsupNum = thumbsupNum;
        bean.shareNum = shareNum;
        bean.classifyName = classifyName;
        bean.totalPageNum = totalPageNum;
        bean.totalRecordNum = totalRecordNum;
        bean.haveCollect = haveCollect;
        bean.haveThumbsup = haveThumbsup;
        return bean;
    }

    /**
     * Leaves every server field null and showDivider at its initializer value, true.
     */
    public EssayBean() {
    }

    /**
     * Zero because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format. The Parcel constructor must read the
        // same fields in exactly this order, so a new field has to be added at the same position
        // in both methods. showDivider is not written.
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


    /**
     * Reads the strings back in the order writeToParcel wrote them; a mismatch would shift every
     * later value into the wrong field without raising an error. showDivider is not read, so the
     * rebuilt copy gets its initializer value, true.
     */
    protected EssayBean(Parcel in) {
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
        this.articleContentUrlForH5 = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling an EssayBean, so
     * the name and type must stay as they are.
     */
    public static final Creator<EssayBean> CREATOR = new Creator<EssayBean>() {
        @Override
        public EssayBean createFromParcel(Parcel source) {
            return new EssayBean(source);
        }

        @Override
        public EssayBean[] newArray(int size) {
            return new EssayBean[size];
        }
    };
}
