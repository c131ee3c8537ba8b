/*
 * Holds payment-request parameters as public String fields, each null until set.
 */
package sx.map.com.bean;

import com.google.gson.annotations.SerializedName;

public class PayBean {

	public String app_id;
	public String format;
	public String charset;
	public String sign_type;
	public String timestamp;
	public String notify_url;
	public String version;
	public String biz_content;
	public String method;

	// 微信 sign

	public String appid;
	public String partnerid;// 商户号

	public String prepayid;

	/**
	 * Because package is a Java keyword, the field is named packageX, and Gson maps it to and from
	 * the JSON key "package".
	 */
	@SerializedName("package")
	public String packageX;

	public String noncestr;
	public String sign;// 签名
}
