/*
 * Carries one order as public fields: amounts and states kept as strings, the ordered items, and
 * the fee instalments. Being Serializable, the bean can be written out whole only if every element
 * of both lists is serializable too.
 */
package sx.map.com.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class MyOrderBean implements Serializable {

    public int isOverdueState;
    public String orderSn;
    public String orderState;
    public String paidAmount;
    public List<OrderItemListBean> orderItemList;
    /** The contract's service-fee instalments. */
    public List<OrderListBean.OrderFeesListBean> orderFeesList;
    public String orderUid;
    public String shouldTotalAmount;
    public String shouldItemAmount;
    public String unPaidAmount;
    public String firstPay;
    public String costFeeAmount;
    public String firstAndCostFeeAmount;
    public String instalmentAmount;
    /** "1" once the first instalment is paid. */
    public String isFirstPaid;

    public static class OrderItemListBean implements Serializable {

        public String collegeName;
        public String freezeState;
        public String goods;
        public String goodsImg;
        public String levelTypeName;
        public String orderId;
        public String orderItemSn;
        public String professionName;

        /**
         * True only when freezeState is exactly "2"; null, empty or any other value such as "1"
         * gives false.
         */
        public boolean isFreeze() {
            return !TextUtils.isEmpty(freezeState) && ("2".equals(freezeState));
        }
    }
}
