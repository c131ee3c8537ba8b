/*
 * Groups six public string fields for admission upload materials, with no methods and no checks.
 */
package sx.map.com.bean;

/**
 * 入学上传资料实体类
 */

public class SchoolAdmissionBean {

    public String cardOpposite;
    public String cardPositive;
    public String bluePhoto;
    public String diploma;
    public String admissionTicket;
    public String residencePermit;
}
