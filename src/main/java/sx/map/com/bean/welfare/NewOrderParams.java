/*
 * Carries the inputs of one exchange request: how many units of which gift, where and to whom to
 * send it, and the chosen specifications. Every field goes in and out through plain accessors.
 * Nothing is checked here, so a zero count, a null gift id or a null list passes through unchanged
 * to whatever builds the request.
 */
package sx.map.com.bean.welfare;

import java.util.List;

public class NewOrderParams {

    /** 兑换数量 */
    private int exchangeNum;
    /** 商品id */
    private String giftId;
    /** 收件人地址 */
    private String recipientsAddress;
    /** 收件人邮箱 */
    private String recipientsEmail;
    /** 收件人姓名 */
    private String recipientsName;
    /** 收件人电话 */
    private String recipientsPhone;

    /**
     * ProductSpecification entries picked for the gift. The setter stores the caller's list
     * reference, so later changes to that list show through this object.
     */
    private List<ProductSpecification> specificationList;



    public int getExchangeNum() {
        return exchangeNum;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getRecipientsAddress() {
        return recipientsAddress;
    }

    public String getRecipientsEmail() {
        return recipientsEmail;
    }

    public String getRecipientsName() {
        return recipientsName;
    }

    public String getRecipientsPhone() {
        return recipientsPhone;
    }

    public List<ProductSpecification> getSpecificationList() {
        return specificationList;
    }

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setRecipientsAddress(String recipientsAddress) {
        this.recipientsAddress = recipientsAddress;
    }

    public void setRecipientsEmail(String recipientsEmail) {
        this.recipientsEmail = recipientsEmail;
    }

    public void setRecipientsName(String recipientsName) {
        this.recipientsName = recipientsName;
    }

    public void setRecipientsPhone(String recipientsPhone) {
        this.recipientsPhone = recipientsPhone;
    }

    public void setSpecificationList(List<ProductSpecification> specificationList) {
        this.specificationList = specificationList;
    }
}
