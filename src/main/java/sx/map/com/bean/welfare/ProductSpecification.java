/*
 * Holds one specification group, a name plus its list of option types, together with the index of
 * the option the user picked. The index is hidden from fastjson output by the JSONField
 * annotations but is written into the Parcel. Selection state therefore survives moving between
 * screens but is not sent in JSON.
 */
package sx.map.com.bean.welfare;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情规格
 */

public class ProductSpecification implements Parcelable {

    /**
     * -1 means nothing is picked. isSelected and getCurSelected both test against this sentinel.
     */
    @JSONField(serialize = false)
    private int curSelectedIndex = -1;
    private List<ProductSpecificationType> specificationTypes;
    private String specificationName;//规格分类

    @JSONField(serialize = false)
    public ProductSpecificationType getCurSelected() {
        if (specificationTypes != null && isSelected()) {
            return specificationTypes.get(curSelectedIndex);
        }

        return null;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public List<ProductSpecificationType> getSpecificationTypes() {
        return specificationTypes;
    }

    @JSONField(serialize = false)
    public boolean isSelected() {
        return curSelectedIndex != -1;
    }

    @JSONField(serialize = false)
    public void setCurSelected(int index) {
        curSelectedIndex = index;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public void setSpecificationTypes(List<ProductSpecificationType> specificationTypes) {
        this.specificationTypes = specificationTypes;
    }

    public ProductSpecification() {
    }

    public ProductSpecification(List<ProductSpecificationType> specificationTypes, String specificationName) {
        this.specificationTypes = specificationTypes;
        this.specificationName = specificationName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is list, name, index. The Parcel constructor reads in the same order.
        dest.writeList(this.specificationTypes);
        dest.writeString(this.specificationName);
        dest.writeInt(this.curSelectedIndex);
    }

    protected ProductSpecification(Parcel in) {
        // The list is created before readList because readList fills the list passed to it. The
        // ProductSpecificationType loader lets its elements be rebuilt.
        this.specificationTypes = new ArrayList<ProductSpecificationType>();
        in.readList(this.specificationTypes, ProductSpecificationType.class.getClassLoader());
        this.specificationName = in.readString();
        this.curSelectedIndex = in.readInt();
    }

    public static final Creator<ProductSpecification> CREATOR = new Creator<ProductSpecification>() {
        @Override
        public ProductSpecification createFromParcel(Parcel source) {
            return new ProductSpecification(source);
        }

        @Override
        public ProductSpecification[] newArray(int size) {
            return new ProductSpecification[size];
        }
    };
}
