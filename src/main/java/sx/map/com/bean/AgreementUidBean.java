/*
 * Public-field holder for an agreement record keyed by contract and order uids. Compared with
 * AgreementBean it adds signUrl and has no contractType field.
 */
package sx.map.com.bean;

public class AgreementUidBean {
    /**
     * signState : 1
     * contractUrl :
     * contractUid : 10
     * contractName : 测试协议
     * orderUid : 159
     * orderItemUid : 497
     */

    public int signState;
    /**
     * The sample shows contractUrl can arrive as empty text, so check for empty as well as null.
     */
    public String contractUrl;
    public String signUrl;
    public String readUrl;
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
