/*
 * Serializable holder for an order's personal and contact details; every field is a public String,
 * null until assigned and never validated.
 */
package sx.map.com.bean;

import java.io.Serializable;

public class OrderUserInfo implements Serializable {
	public String trueName;
	public String sexy;
	public String age;
	public String idCard;
	public String qq;
	public String weixin;
	public String email;
	public String phone;
	public String province;
	public String city;
	public String county;
	public String address;
	public String emergency;
	public String emergencyPhone;

}
