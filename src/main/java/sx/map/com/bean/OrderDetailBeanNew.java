/*
 * Holds the detail of one order: the order number, order time, buyer fields, the paid amount, and
 * three lists. These lists are the order's fee lines, its items and its payment records. Each fee
 * line is an ItemsBean.OrderFeesBean, the same type each item uses for its own feesList, so one
 * fee type serves both the order level and the item level. ItemsBean overrides equals and hashCode
 * so that two items count as the same when their orderItemSn strings match, whatever their other
 * fields hold. Everything else is plain storage behind getters and setters with no validation or
 * computation.
 */
package sx.map.com.bean;

import java.util.List;

public class OrderDetailBeanNew {

    private String orderSn;
    private String orderTime;
    private String memberName;
    private String memberIdcard;
    private String memberPhone;
    private String email;
    private String paidAmount;
    /**
     * The order-level fee lines reuse the nested item fee type. This lets code that handles an
     * item's feesList handle these too without conversion.
     */
    private List<ItemsBean.OrderFeesBean> feesVOs;
    /**
     * Because ItemsBean compares by orderItemSn, List.contains, indexOf and remove on this list
     * match any item with the same orderItemSn.
     */
    private List<ItemsBean> items;
    /**
     * Payment records kept as a separate list. Nothing here ties them to particular items or fee
     * lines.
     */
    private List<PayRecordBean> payRecordVOs;

    /**
     * A public field that also has a getter and setter, so it can be read or written either way.
     * It stays 0 until set, so "never set" reads the same as an explicit 0.
     */
    public int isOverdueState;//是否过期

    public int getIsOverdueState() {
        return isOverdueState;
    }

    public void setIsOverdueState(int isOverdueState) {
        this.isOverdueState = isOverdueState;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberIdcard() {
        return memberIdcard;
    }

    public void setMemberIdcard(String memberIdcard) {
        this.memberIdcard = memberIdcard;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to or removing from the returned list
     * changes this bean, and the result is null if the list was never set.
     */
    public List<ItemsBean.OrderFeesBean> getFeesVOs() {
        return feesVOs;
    }

    public void setFeesVOs(List<ItemsBean.OrderFeesBean> feesVOs) {
        this.feesVOs = feesVOs;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public List<PayRecordBean> getPayRecordVOs() {
        return payRecordVOs;
    }

    public void setPayRecordVOs(List<PayRecordBean> payRecordVOs) {
        this.payRecordVOs = payRecordVOs;
    }

    /**
     * One order line. It holds product, college, department and level fields, plus coupon and
     * discount, contract, insurance, service, city, signing and video fields. Every scalar field
     * is a String. Equality and hashing rest on orderItemSn alone, so that field must be set
     * before items go into hash-based collections or get compared.
     */
    public static class ItemsBean {

        private String departmentName;
        private String levelTypeUid;
        private String productName;
        private String productPrice;
        private String orderItemSn;
        /**
         * Flag-like values such as isGive, isSet, signState, successTag and applyStatus are stored
         * as strings. Callers compare them as text, not as booleans.
         */
        private String isGive;
        private String citySet;
        private String contractUrl;
        private String isSet;
        private String insuranceProductName;
        private String levelTypeName;
        private String productImg;
        private String insuranceName;
        /**
         * Money values such as productMinPay, itemAmount, premium, paidAmount, couponAmount and
         * discountAmount are strings. Arithmetic needs parsing first, and a null or non-numeric
         * value will fail that parse.
         */
        private String productMinPay;
        private String itemAmount;
        private String signState;
        private String successTag;
        private String cityNameList;
        private String classTypeUid;
        private String insuranceIdCard;
        private String couponCode;
        private String discountAmount;
        private String serviceState;
        private String orderSn;
        private String departmentUid;
        private String collegeName;
        private String collegeUid;
        private String discountName;
        private String contractName;
        private String productUid;
        private String serviceEndTime;
        private String premium;
        private String itemId;
        private String policyUrl;
        private String classTypeName;
        private String couponName;
        private String couponAmount;
        private String paidAmount;
        private String applyStatus;
        private String memberPhone;
        private String signUrl;
        private String memberIdcard;
        private String discount;
        private String discountCode;
        private String serviceCycle;
        private String state;
        private String stateName;
        /**
         * Fees exist in two forms on an item: this single string and the structured feesList
         * below. Nothing here keeps the two in step.
         */
        private String fees;
        private String cityName;
        private String cityCode;
        private String orderId;
        private String memberName;
        private String videoUrl;
        private String videoName;
        private String videoSize;
        private String email;
        private List<OrderFeesBean> feesList;

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getLevelTypeUid() {
            return levelTypeUid;
        }

        public void setLevelTypeUid(String levelTypeUid) {
            this.levelTypeUid = levelTypeUid;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getOrderItemSn() {
            return orderItemSn;
        }

        public void setOrderItemSn(String orderItemSn) {
            this.orderItemSn = orderItemSn;
        }

        public String getIsGive() {
            return isGive;
        }

        public void setIsGive(String isGive) {
            this.isGive = isGive;
        }

        public String getCitySet() {
            return citySet;
        }

        public void setCitySet(String citySet) {
            this.citySet = citySet;
        }

        public String getContractUrl() {
            return contractUrl;
        }

        public void setContractUrl(String contractUrl) {
            this.contractUrl = contractUrl;
        }

        public String getIsSet() {
            return isSet;
        }

        public void setIsSet(String isSet) {
            this.isSet = isSet;
        }

        public String getInsuranceProductName() {
            return insuranceProductName;
        }

        public void setInsuranceProductName(String insuranceProductName) {
            this.insuranceProductName = insuranceProductName;
        }

        public String getLevelTypeName() {
            return levelTypeName;
        }

        public void setLevelTypeName(String levelTypeName) {
            this.levelTypeName = levelTypeName;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public String getInsuranceName() {
            return insuranceName;
        }

        public void setInsuranceName(String insuranceName) {
            this.insuranceName = insuranceName;
        }

        public String getProductMinPay() {
            return productMinPay;
        }

        public void setProductMinPay(String productMinPay) {
            this.productMinPay = productMinPay;
        }

        public String getItemAmount() {
            return itemAmount;
        }

        public void setItemAmount(String itemAmount) {
            this.itemAmount = itemAmount;
        }

        public String getSignState() {
            return signState;
        }

        public void setSignState(String signState) {
            this.signState = signState;
        }

        public String getSuccessTag() {
            return successTag;
        }

        public void setSuccessTag(String successTag) {
            this.successTag = successTag;
        }

        public String getCityNameList() {
            return cityNameList;
        }

        public void setCityNameList(String cityNameList) {
            this.cityNameList = cityNameList;
        }

        public String getClassTypeUid() {
            return classTypeUid;
        }

        public void setClassTypeUid(String classTypeUid) {
            this.classTypeUid = classTypeUid;
        }

        public String getInsuranceIdCard() {
            return insuranceIdCard;
        }

        public void setInsuranceIdCard(String insuranceIdCard) {
            this.insuranceIdCard = insuranceIdCard;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getServiceState() {
            return serviceState;
        }

        public void setServiceState(String serviceState) {
            this.serviceState = serviceState;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getDepartmentUid() {
            return departmentUid;
        }

        public void setDepartmentUid(String departmentUid) {
            this.departmentUid = departmentUid;
        }

        public String getCollegeName() {
            return collegeName;
        }

        public void setCollegeName(String collegeName) {
            this.collegeName = collegeName;
        }

        public String getCollegeUid() {
            return collegeUid;
        }

        public void setCollegeUid(String collegeUid) {
            this.collegeUid = collegeUid;
        }

        public String getDiscountName() {
            return discountName;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public String getProductUid() {
            return productUid;
        }

        public void setProductUid(String productUid) {
            this.productUid = productUid;
        }

        public String getServiceEndTime() {
            return serviceEndTime;
        }

        public void setServiceEndTime(String serviceEndTime) {
            this.serviceEndTime = serviceEndTime;
        }

        public String getPremium() {
            return premium;
        }

        public void setPremium(String premium) {
            this.premium = premium;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getPolicyUrl() {
            return policyUrl;
        }

        public void setPolicyUrl(String policyUrl) {
            this.policyUrl = policyUrl;
        }

        public String getClassTypeName() {
            return classTypeName;
        }

        public void setClassTypeName(String classTypeName) {
            this.classTypeName = classTypeName;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(String paidAmount) {
            this.paidAmount = paidAmount;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getMemberPhone() {
            return memberPhone;
        }

        public void setMemberPhone(String memberPhone) {
            this.memberPhone = memberPhone;
        }

        public String getSignUrl() {
            return signUrl;
        }

        public void setSignUrl(String signUrl) {
            this.signUrl = signUrl;
        }

        public String getMemberIdcard() {
            return memberIdcard;
        }

        public void setMemberIdcard(String memberIdcard) {
            this.memberIdcard = memberIdcard;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDiscountCode() {
            return discountCode;
        }

        public void setDiscountCode(String discountCode) {
            this.discountCode = discountCode;
        }

        public String getServiceCycle() {
            return serviceCycle;
        }

        public void setServiceCycle(String serviceCycle) {
            this.serviceCycle = serviceCycle;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public String getFees() {
            return fees;
        }

        public void setFees(String fees) {
            this.fees = fees;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(String videoSize) {
            this.videoSize = videoSize;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * Returns the stored list reference, or null if setFeesList was never called.
         */
        public List<OrderFeesBean> getFeesList() {
            return feesList;
        }

        public void setFeesList(List<OrderFeesBean> feesList) {
            this.feesList = feesList;
        }

        /**
         * Defines item identity by orderItemSn only. For example, two items with orderItemSn "A1"
         * but different productName and paidAmount are equal here and share a hashCode, so a
         * HashSet keeps just one of them.
         */
        @Override
        public boolean equals(Object anObject) {
            // A null argument returns false before the cast, so comparing against null never
            // reaches the field access.
            if (anObject == null) {
                return false;
            }
            // The cast runs with no type check first. Callers must pass only ItemsBean instances,
            // since any other type makes it throw ClassCastException.
            ItemsBean itemsBean = (ItemsBean) anObject;
            // Calls equals on this item's own orderItemSn. That field must be non-null here, while
            // the argument's orderItemSn may be null (String.equals(null) returns false). The
            // method ignores every other field and does not check whether both objects are the
            // same reference.
            return orderItemSn.equals(itemsBean.orderItemSn);
        }

        /**
         * Kept in step with equals: both use only orderItemSn. That way equal items land in the
         * same hash bucket, as HashMap and HashSet require.
         */
        @Override
        public int hashCode() {
            // A null orderItemSn hashes to 0, so hashing never throws even though equals on such
            // an item would.
            return orderItemSn == null ? 0 : orderItemSn.hashCode();
        }

        /**
         * One fee line. It is used both inside an item's feesList and in the order-level feesVOs,
         * and it has no equals or hashCode of its own, so list lookups compare by reference.
         */
        public static class OrderFeesBean {

            /**
             * The fee amount is kept as a string, like the other money fields.
             */
            private String costFee;
            private String orderItemSn;//费用订单号
            private String productId;
            private String costName;//费用名称
            private String costUid;//缴费费用id

            public String getCostFee() {
                return costFee;
            }

            public void setCostFee(String costFee) {
                this.costFee = costFee;
            }

            public String getOrderItemSn() {
                return orderItemSn;
            }

            public void setOrderItemSn(String orderItemSn) {
                this.orderItemSn = orderItemSn;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getCostName() {
                return costName;
            }

            public void setCostName(String costName) {
                this.costName = costName;
            }

            public String getCostUid() {
                return costUid;
            }

            public void setCostUid(String costUid) {
                this.costUid = costUid;
            }
        }
    }

    /**
     * One payment made against the order, covering the way and type of payment, the amount, the
     * time paid and two serial numbers. All values are unvalidated strings behind plain accessors.
     */
    public static class PayRecordBean {

        private String payWay;
        /**
         * The amount is a string, so summing payments, for example to check them against the
         * order's paidAmount, needs parsing first.
         */
        private String payAmount;
        private String paySn;
        /**
         * A raw string with no format checked here.
         */
        private String paidTime;
        private String payType;
        private String recordSn;

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getPaySn() {
            return paySn;
        }

        public void setPaySn(String paySn) {
            this.paySn = paySn;
        }

        public String getPaidTime() {
            return paidTime;
        }

        public void setPaidTime(String paidTime) {
            this.paidTime = paidTime;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getRecordSn() {
            return recordSn;
        }

        public void setRecordSn(String recordSn) {
            this.recordSn = recordSn;
        }
    }
}
