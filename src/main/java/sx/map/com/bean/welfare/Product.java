/*
 * Describes one exchangeable item in a points shop: its name, cover image, points cost, original
 * price text, an exchange count and a purchase limit. It can travel between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must stay in lockstep, since a Parcel
 * keeps no field names and reads values back by position and type alone.
 */
package sx.map.com.bean.welfare;

import android.os.Parcel;
import android.os.Parcelable;

public class Product implements Parcelable {
    /** 购买限制的数量 */
    private int  purchaseLimitationNum;
    /** 产品封面图 */
    private  String coverImg;
    /** 交换需要积分 */
    private int exchangeScore;
    /**
     * Undocumented status kept as a String. Nothing in this class checks or interprets its value.
     */
    private String exchangeStatus;
    /** 兑换数量 */
    private int exchangeNum;
    /** 产品名称 */
    private String name;
    /**原价 */
    private String linePrice;
    /** 产品ID */
    private String id;

    public String getCoverImg() {
        return coverImg;
    }

    public int getExchangeNum() {
        return exchangeNum;
    }

    public int getExchangeScore() {
        return exchangeScore;
    }

    public String getExchangeStatus() {
        return exchangeStatus;
    }

    public String getId() {
        return id;
    }

    public String getLinePrice() {
        return linePrice;
    }

    public String getName() {
        return name;
    }

    /**
     * Plain int with no check against exchangeNum here. Because 0 is also the default, an unset
     * limit cannot be told apart from a limit of 0.
     */
    public int getPurchaseLimitationNum() {
        return purchaseLimitationNum;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public void setExchangeScore(int exchangeScore) {
        this.exchangeScore = exchangeScore;
    }

    public void setExchangeStatus(String exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinePrice(String linePrice) {
        this.linePrice = linePrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPurchaseLimitationNum(int purchaseLimitationNum) {
        this.purchaseLimitationNum = purchaseLimitationNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ints and strings alternately in a fixed order. Swapping two entries of different type
     * here, or in the constructor, misreads every later value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.purchaseLimitationNum);
        parcel.writeString(this.coverImg);
        parcel.writeInt(this.exchangeScore);
        parcel.writeString(this.exchangeStatus);
        parcel.writeInt(this.exchangeNum);
        parcel.writeString(this.name);
        parcel.writeString(this.linePrice);
        parcel.writeString(this.id);
    }

    public Product() {
    }

    /**
     * Reads the eight values back in the order writeToParcel wrote them.
     */
    protected Product(Parcel in) {
        this.purchaseLimitationNum = in.readInt();
        this.coverImg = in.readString();
        this.exchangeScore = in.readInt();
        this.exchangeStatus = in.readString();
        this.exchangeNum = in.readInt();
        this.name = in.readString();
        this.linePrice = in.readString();
        this.id = in.readString();
    }

    /**
     * Android finds this field by name to rebuild a Product from a Parcel; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
