/*
 * Holds one welfare product's fields as a bean with plain getters and setters, plus two derived
 * flags: isSelected from selectedCount and isVirtual from type. clone makes a shallow copy, so the
 * copy shares the two nested lists with the original. The object moves between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order. The nested ProductSpecification and ProductImage lists go through writeList and
 * readList with those classes' loaders, so both element types must stay Parcelable.
 */
package sx.map.com.bean.welfare;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */

public class ProductDetail implements Cloneable, Parcelable {

    private int actualExchangeNum;
    private String modifierUid;//最后一次修改人员的ID
    private int exchangeScore;
    private int exchangeNum;
    private String creatorName;
    private int recommendedStatus;//推荐状态
    private String modifyTime;
    private int remainInventoryNum;//可兑换库存
    private int virtualExchangeNum;
    private String exchangeStatus;
    private String id;
    private String coverImgs;
    private String pushTime;
    private int purchaseLimitationNum;
    private int pushStatus;//投放状态
    private String linePrice;
    private String specification;
    /**
     * Null until set. A non-null list is shared with any clone, because clone does not copy it.
     */
    private List<ProductSpecification> specificationList;
    private int inventoryNum;
    private String creatorUid;
    private String createTime;
    private String name;
    private String detail;
    private String offTime;
    private String modifierName;
    /**
     * Like specificationList, this list is shared by reference with clones and replaced by a fresh
     * ArrayList when read from a Parcel.
     */
    private List<ProductImage> imageList;
    /**
     * Starts at 0 and counts as "selected" only when positive, so 0 and any negative value both
     * make isSelected false. It is also written to the Parcel, so selection survives passing the
     * object between screens.
     */
    private int selectedCount = 0; // 被选中的数量
    /**
     * Read by isVirtual. Only the value 2 makes that method return true, and every other value
     * counts as non-virtual.
     */
    private int type;//商品类型

    public int getActualExchangeNum() {
        return actualExchangeNum;
    }

    public String getCoverImgs() {
        return coverImgs;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public String getDetail() {
        return detail;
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

    public List<ProductImage> getImageList() {
        return imageList;
    }

    public int getInventoryNum() {
        return inventoryNum;
    }

    public String getLinePrice() {
        return linePrice;
    }

    public String getModifierName() {
        return modifierName;
    }

    public String getModifierUid() {
        return modifierUid;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public String getOffTime() {
        return offTime;
    }

    public int getPurchaseLimitationNum() {
        return purchaseLimitationNum;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public String getPushTime() {
        return pushTime;
    }

    public int getRecommendedStatus() {
        return recommendedStatus;
    }

    public int getRemainInventoryNum() {
        return remainInventoryNum;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public String getSpecification() {
        return specification;
    }

    public List<ProductSpecification> getSpecificationList() {
        return specificationList;
    }

    public int getType() {
        return type;
    }

    public int getVirtualExchangeNum() {
        return virtualExchangeNum;
    }

    /**
     * Derived on each call rather than stored. For example, after setSelectedCount(3) this returns
     * true, and after setSelectedCount(0) it returns false again.
     */
    public boolean isSelected() {
        return selectedCount > 0;
    }

    /**
     * A comparison against the stored type. Changing what counts as virtual means changing this
     * constant.
     */
    public boolean isVirtual() {
        return type == 2;
    }

    public void setActualExchangeNum(int actualExchangeNum) {
        this.actualExchangeNum = actualExchangeNum;
    }

    public void setCoverImgs(String coverImgs) {
        this.coverImgs = coverImgs;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    public void setImageList(List<ProductImage> imageList) {
        this.imageList = imageList;
    }

    public void setInventoryNum(int inventoryNum) {
        this.inventoryNum = inventoryNum;
    }

    public void setLinePrice(String linePrice) {
        this.linePrice = linePrice;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public void setModifierUid(String modifierUid) {
        this.modifierUid = modifierUid;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    public void setPurchaseLimitationNum(int purchaseLimitationNum) {
        this.purchaseLimitationNum = purchaseLimitationNum;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setRecommendedStatus(int recommendedStatus) {
        this.recommendedStatus = recommendedStatus;
    }

    public void setRemainInventoryNum(int remainInventoryNum) {
        this.remainInventoryNum = remainInventoryNum;
    }

    /**
     * No range check is made, so callers keep the count non-negative if they rely on it as a
     * quantity.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setSpecificationList(List<ProductSpecification> specificationList) {
        this.specificationList = specificationList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVirtualExchangeNum(int virtualExchangeNum) {
        this.virtualExchangeNum = virtualExchangeNum;
    }

    public ProductDetail() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here has a matching read at the same position in the Parcel constructor.
        // Adding, removing or reordering one side without the other shifts every later field and
        // corrupts the object that is read back.
        dest.writeInt(this.actualExchangeNum);
        dest.writeString(this.modifierUid);
        dest.writeInt(this.exchangeScore);
        dest.writeInt(this.exchangeNum);
        dest.writeString(this.creatorName);
        dest.writeInt(this.recommendedStatus);
        dest.writeString(this.modifyTime);
        dest.writeInt(this.remainInventoryNum);
        dest.writeInt(this.virtualExchangeNum);
        dest.writeString(this.exchangeStatus);
        dest.writeString(this.id);
        dest.writeString(this.coverImgs);
        dest.writeString(this.pushTime);
        dest.writeInt(this.purchaseLimitationNum);
        dest.writeInt(this.pushStatus);
        dest.writeString(this.linePrice);
        dest.writeString(this.specification);
        // writeList writes each element as a value, and ProductSpecification parcels itself. Its
        // selected index therefore travels with the list.
        dest.writeList(this.specificationList);
        dest.writeInt(this.inventoryNum);
        dest.writeString(this.creatorUid);
        dest.writeString(this.createTime);
        dest.writeString(this.name);
        dest.writeString(this.detail);
        dest.writeString(this.offTime);
        dest.writeString(this.modifierName);
        dest.writeList(this.imageList);
        // The local selection count and type are written last. The constructor reads them last
        // too.
        dest.writeInt(this.selectedCount);
        dest.writeInt(this.type);
    }

    @NonNull
    @Override
    public ProductDetail clone() {
        ProductDetail clone = null;
        try {
            clone = (ProductDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            clone = new ProductDetail();
        }
        return clone;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, from actualExchangeNum through
     * type.
     */
    protected ProductDetail(Parcel in) {
        this.actualExchangeNum = in.readInt();
        this.modifierUid = in.readString();
        this.exchangeScore = in.readInt();
        this.exchangeNum = in.readInt();
        this.creatorName = in.readString();
        this.recommendedStatus = in.readInt();
        this.modifyTime = in.readString();
        this.remainInventoryNum = in.readInt();
        this.virtualExchangeNum = in.readInt();
        this.exchangeStatus = in.readString();
        this.id = in.readString();
        this.coverImgs = in.readString();
        this.pushTime = in.readString();
        this.purchaseLimitationNum = in.readInt();
        this.pushStatus = in.readInt();
        this.linePrice = in.readString();
        this.specification = in.readString();
        // readList appends into the list it is given, so a new ArrayList is created first. The
        // class loader lets the Parcel rebuild ProductSpecification elements.
        this.specificationList = new ArrayList<ProductSpecification>();
        in.readList(this.specificationList, ProductSpecification.class.getClassLoader());
        this.inventoryNum = in.readInt();
        this.creatorUid = in.readString();
        this.createTime = in.readString();
        this.name = in.readString();
        this.detail = in.readString();
        this.offTime = in.readString();
        this.modifierName = in.readString();
        // Same pattern as specificationList, for the image elements.
        this.imageList = new ArrayList<ProductImage>();
        in.readList(this.imageList, ProductImage.class.getClassLoader());
        this.selectedCount = in.readInt();
        this.type = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild ProductDetail objects and arrays from a
     * Parcel. It must stay public, static and named CREATOR.
     */
    public static final Creator<ProductDetail> CREATOR = new Creator<ProductDetail>() {
        @Override
        public ProductDetail createFromParcel(Parcel source) {
            return new ProductDetail(source);
        }

        @Override
        public ProductDetail[] newArray(int size) {
            return new ProductDetail[size];
        }
    };
}
