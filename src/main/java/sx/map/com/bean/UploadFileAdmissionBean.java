/*
 * Holds six public string fields of upload parameters, with no methods or checks.
 */
package sx.map.com.bean;

/**
 * @title 上传阿里云OSS参数
 */
public class UploadFileAdmissionBean {

    public String expiration;
    public String ram_AccessKeyId;
    public String ram_AccessKeySecret;
    public String ram_SecurityToken;
    public String oss_domain;
    public String ram_BucketName;
}
