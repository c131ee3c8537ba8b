/*
 * Public-field record of a payment description, a payment way and a paid time, all strings.
 */
package sx.map.com.bean;

public class RepaymentNotice {
    public String payDesc;
    public String payWay;
    public String paidTime;
}
