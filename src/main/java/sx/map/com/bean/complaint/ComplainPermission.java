package sx.map.com.bean.complaint;

/** What the complaint entry offers the student: the hot-line, whether online service exists (its shop and service ids) and unread replies. */
public class ComplainPermission {

    private String phone;
    private boolean haveNewMsg;
    private boolean serviceExist;
    private String shopCode;
    private long serviceId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isHaveNewMsg() {
        return haveNewMsg;
    }

    public void setHaveNewMsg(boolean haveNewMsg) {
        this.haveNewMsg = haveNewMsg;
    }

    public boolean isServiceExist() {
        return serviceExist;
    }

    public void setServiceExist(boolean serviceExist) {
        this.serviceExist = serviceExist;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }
}
