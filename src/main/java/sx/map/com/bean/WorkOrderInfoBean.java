/*
 * Holds one work order in detail: its serial number and state, whether it may be urged, a list of
 * progress log rows and a list of name/value fields from the application. The two nested types are
 * plain rows with no logic. Both lists are null until set, so a missing list and an empty one are
 * not the same.
 */
package sx.map.com.bean;

import java.util.List;

/**
 * One work order with its progress (sa/center/workOrdersViewByStudent): the log rows, the
 * application's fields (asmOption) and whether it may be urged ("1").
 */
public class WorkOrderInfoBean {
    private String workOrderSn;
    private String bizState;
    /**
     * A string flag where "1" means the order may be urged; any other value, or null, means it may
     * not.
     */
    private String urgeable;
    /**
     * Kept in the order it was set; nothing here sorts it.
     */
    private List<WorkOrderLogsBean> workOrderLogs;
    private List<AsmOptionBean> asmOption;

    public String getWorkOrderSn() {
        return workOrderSn;
    }

    public void setWorkOrderSn(String workOrderSn) {
        this.workOrderSn = workOrderSn;
    }

    public String getBizState() {
        return bizState;
    }

    public void setBizState(String bizState) {
        this.bizState = bizState;
    }

    public String getUrgeable() {
        return urgeable;
    }

    public void setUrgeable(String urgeable) {
        this.urgeable = urgeable;
    }

    public List<WorkOrderLogsBean> getWorkOrderLogs() {
        return workOrderLogs;
    }

    public void setWorkOrderLogs(List<WorkOrderLogsBean> workOrderLogs) {
        this.workOrderLogs = workOrderLogs;
    }

    public List<AsmOptionBean> getAsmOption() {
        return asmOption;
    }

    public void setAsmOption(List<AsmOptionBean> asmOption) {
        this.asmOption = asmOption;
    }

    /** A progress row: what happened (name) and when (value). */
    public static class WorkOrderLogsBean {
        private String name;
        private String value;
        /**
         * Each log row carries its own urgeable and bizState, apart from the order-level fields of
         * the same names, so one row can differ from the whole order.
         */
        private String urgeable;
        private String bizState;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUrgeable() {
            return urgeable;
        }

        public void setUrgeable(String urgeable) {
            this.urgeable = urgeable;
        }

        public String getBizState() {
            return bizState;
        }

        public void setBizState(String bizState) {
            this.bizState = bizState;
        }
    }

    /** A field of the application, shown as "name：value". */
    public static class AsmOptionBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
