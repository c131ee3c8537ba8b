/*
 * Describes an after-sales request form: the student's department, level and order item, plus a
 * two-level tree of request labels to choose from. LabelListBean holds a top-level label with its
 * SubLabelsBean children. In the sample each child's parentId equals its parent's uid, which ties
 * the two levels together. The outer class and both nested classes implement Serializable, so the
 * nested beans can be serialized along with it.
 */
package sx.map.com.bean;

import java.io.Serializable;
import java.util.List;

public class ApplySalesBean implements Serializable {

    /**
     * departmentName : 远程教学科
     * labelList : [{"labelName":"售后","parentId":0,"subLabels":[{"labelName":"退课申请","parentId":1,"subLabels":[],"uid":1}],"uid":1},{"labelName":"我的订单","parentId":0,"subLabels":[{"labelName":"订单无法付款","parentId":2,"subLabels":[],"uid":2},{"labelName":"商品下单失败","parentId":2,"subLabels":[],"uid":3},{"labelName":"会员商品无法享受","parentId":2,"subLabels":[],"uid":4},{"labelName":"支付失败","parentId":2,"subLabels":[],"uid":5},{"labelName":"开不出发票","parentId":2,"subLabels":[],"uid":6}],"uid":2},{"labelName":"学习相关","parentId":0,"subLabels":[{"labelName":"课程无法学习","parentId":3,"subLabels":[],"uid":7},{"labelName":"下载问题","parentId":3,"subLabels":[],"uid":8},{"labelName":"学习没进展","parentId":3,"subLabels":[],"uid":9},{"labelName":"在线考试","parentId":3,"subLabels":[],"uid":10},{"labelName":"题库","parentId":3,"subLabels":[],"uid":11}],"uid":3},{"labelName":"我的账号","parentId":0,"subLabels":[{"labelName":"密码错误","parentId":4,"subLabels":[],"uid":12},{"labelName":"未收到验证码","parentId":4,"subLabels":[],"uid":13},{"labelName":"账号被锁","parentId":4,"subLabels":[],"uid":14},{"labelName":"个人信息修改","parentId":4,"subLabels":[],"uid":15},{"labelName":"找回密码","parentId":4,"subLabels":[],"uid":16}],"uid":4},{"labelName":"学员认证","parentId":0,"subLabels":[{"labelName":"认证审核","parentId":5,"subLabels":[],"uid":17}],"uid":5},{"labelName":"其他建议","parentId":0,"subLabels":[{"labelName":"其他建议","parentId":6,"subLabels":[],"uid":18}],"uid":6}]
     * levelTypeName : 本科
     * orderItemId : 160871
     */

    private String departmentName;
    /**
     * memberUid is absent from the sample, so it stays 0 until it is set.
     */
    private long memberUid;
    private String levelTypeName;
    /**
     * int is enough for the sample value 160871; an id above 2147483647 would not fit.
     */
    private int orderItemId;
    /**
     * Top-level labels; in the sample each has parentId 0. May be null if never set.
     */
    private List<LabelListBean> labelList;

    public String getDepartmentName() {
        return departmentName;
    }

    public List<LabelListBean> getLabelList() {
        return labelList;
    }

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public long getMemberUid() {
        return memberUid;
    }

    public int getOrderItemId() {
        return orderItemId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setLabelList(List<LabelListBean> labelList) {
        this.labelList = labelList;
    }

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    public void setMemberUid(long memberUid) {
        this.memberUid = memberUid;
    }

    public void setOrderItemId(int orderItemId) {
        this.orderItemId = orderItemId;
    }

    /**
     * A top-level label with its children. Getters return fields by reference, and nothing checks
     * the tree's links.
     */
    public static class LabelListBean implements Serializable {
        /**
         * labelName : 售后
         * parentId : 0
         * subLabels : [{"labelName":"退课申请","parentId":1,"subLabels":[],"uid":1}]
         * uid : 1
         */

        private String labelName;
        /**
         * In the sample, parentId 0 marks a root label; each child refers back through this
         * label's uid.
         */
        private int parentId;
        private int uid;
        /**
         * Children of this label. In the sample the label with uid 2 has five children, uids 2 to
         * 6, each with parentId 2. A child's uid can therefore match a top-level uid, so look
         * children up within their parent, not across the whole tree.
         */
        private List<SubLabelsBean> subLabels;

        public String getLabelName() {
            return labelName;
        }

        public int getParentId() {
            return parentId;
        }

        public List<SubLabelsBean> getSubLabels() {
            return subLabels;
        }

        public int getUid() {
            return uid;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setSubLabels(List<SubLabelsBean> subLabels) {
            this.subLabels = subLabels;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * A second-level label. Its subLabels is typed List<?> and is empty for every sample
         * entry, so the tree stops at two levels. Deeper entries could not be read as
         * SubLabelsBean through this type.
         */
        public static class SubLabelsBean implements Serializable{
            /**
             * labelName : 退课申请
             * parentId : 1
             * subLabels : []
             * uid : 1
             */

            private String labelName;
            private int parentId;
            private int uid;
            /**
             * The element type is unknown, so callers can read items only as Object and cannot add
             * anything but null.
             */
            private List<?> subLabels;

            public String getLabelName() {
                return labelName;
            }

            public int getParentId() {
                return parentId;
            }

            public List<?> getSubLabels() {
                return subLabels;
            }

            public int getUid() {
                return uid;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setSubLabels(List<?> subLabels) {
                this.subLabels = subLabels;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }
}
