/*
 * An order record held in public fields with no accessors: buyer details, amounts kept as strings,
 * order state, and a list of items. Each item in turn carries a list of named fees. The outer
 * class and both nested classes implement Serializable, so the whole tree can be serialized as one
 * graph.
 */
package sx.map.com.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {

    public String orderId;
    public String orderSn;
    public String memberName;
    public String memberPhone;
    public String memberUid;
    public String amount;
    public String perAmount;
    public String actAmount;
    public String discount;
    public String paidAmount;
    public String unpaidAmount;
    public String feesPay;
    public String orderState;
    public String orderStateName;
    public String orderType;
    /**
     * Typed Object, so Java serialization succeeds only if the runtime value put here is itself
     * serializable.
     */
    public Object remark;
    public String createTime;
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {

        public String itemId;
        public String orderItemSn;
        public String productUid;
        public String productName;
        public String productImg;
        public String productPrice;
        public String paidAmount;
        public String couponAmount;
        public String couponCode;
        public String collegeUid;
        public String collegeName;
        public String departmentUid;
        public String departmentName;
        public String classTypeUid;
        public String classTypeName;
        public String levelTypeUid;
        public String levelTypeName;
        /**
         * Each fee is a name and an amount, both kept as strings, so any arithmetic on them needs
         * parsing first.
         */
        public List<FeesBean> fees;

        public static class FeesBean implements Serializable {

            public String feesName;
            public String fee;
        }
    }
}
