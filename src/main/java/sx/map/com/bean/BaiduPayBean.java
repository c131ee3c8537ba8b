/*
 * Holds a payment reply: an untyped payBack value and a QR payment address string.
 */
package sx.map.com.bean;

import java.io.Serializable;

public class BaiduPayBean implements Serializable {

    /**
     * payBack : null
     * qrPayAddress : weixin://wxpay/bizpayurl?pr=yDABt3O
     */

    public Object payBack;
    public String qrPayAddress;

}
