/*
 * Holds a delivery contact as three strings; it is Serializable so it can be stored or passed
 * whole, and each field stays null until set.
 */
package sx.map.com.bean;

import java.io.Serializable;

/** Where a prize or book is sent: name, phone and address. */
public class ReceiveAddressInfo implements Serializable {

    private String receiveName;
    private String receivePhone;
    /**
     * A single free-text line that is not split into parts.
     */
    private String receiveAddress;

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }
}
