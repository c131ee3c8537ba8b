/*
 * isEnable is true only when status equals 1; every other value gives false.
 */
package sx.map.com.bean;

public class MaterialsTypeAppraiseStatus {

    public int id;
    public int status;
    public String createTime;
    public int categoryId;

    public boolean isEnable(){
        return status == 1;
    }
}
