/*
 * One list row of a student's work orders, filled through setters; all five fields are strings, so
 * the serial number, category, state and time are shown or compared as text.
 */
package sx.map.com.bean;

/**
 * A row of my work orders (sa/center/qryWorkOrdersByStudent).
 */
public class WorkOrderBean {
    private String workOrderSn;
    private String bizCate;
    /**
     * A state code kept as text, so compare it with equals, not as a number.
     */
    private String bizState;
    private String description;
    /**
     * Kept as a string, not a date, so sorting by it compares text.
     */
    private String applyTime;

    public String getWorkOrderSn() {
        return workOrderSn;
    }

    public void setWorkOrderSn(String workOrderSn) {
        this.workOrderSn = workOrderSn;
    }

    public String getBizCate() {
        return bizCate;
    }

    public void setBizCate(String bizCate) {
        this.bizCate = bizCate;
    }

    public String getBizState() {
        return bizState;
    }

    public void setBizState(String bizState) {
        this.bizState = bizState;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
}
