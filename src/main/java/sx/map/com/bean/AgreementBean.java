/*
 * Public-field holder for one agreement tied to an order item: its signing state, contract links
 * and type, and the college, department, level and subject it belongs to. There are no accessors.
 */
package sx.map.com.bean;

public class AgreementBean {
    /**
     * 签章状态
     */
    public int signState;

    public String contractUrl;
    public String readUrl;
    public int contractType;
    public String contractUid;
    public String contractName;
    public String orderItemSn;
    public String orderSn;
    public String orderUid;
    public String orderItemUid;
    public String productImg;
    public String collegeName;
    public String departmentName;
    public String levelTypeName;
    //科目uid
    public String classTypeUid;
    //科目名称
    public String classTypeName;
    //层次uid
    public String levelTypeUid;


}
