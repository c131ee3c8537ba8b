/*
 * Carries the data submitted for an after-sales request: the member, the chosen work-order label,
 * the order item, a free-text remark and a list of attachment strings. Accessors pass values
 * through unchanged; the numeric ids read 0 and the list reads null until set.
 */
package sx.map.com.bean;

import java.util.List;

public class ApplySalesUploadBean {
    private long memberUid;
    private int workOrderLabelId;
    private String remark;
    private int orderItemId;
    /**
     * Stored by reference, so later changes to the caller's list change what this object holds.
     */
    private List<String> accessorys;

    public List<String> getAccessorys() {
        return accessorys;
    }

    public long getMemberUid() {
        return memberUid;
    }

    public int getOrderItemId() {
        return orderItemId;
    }

    public String getRemark() {
        return remark;
    }

    public int getWorkOrderLabelId() {
        return workOrderLabelId;
    }

    public void setAccessorys(List<String> accessorys) {
        this.accessorys = accessorys;
    }

    public void setMemberUid(long memberUid) {
        this.memberUid = memberUid;
    }

    public void setOrderItemId(int orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWorkOrderLabelId(int workOrderLabelId) {
        this.workOrderLabelId = workOrderLabelId;
    }
}
