/*
 * Holds one user in a group list, with a head image, name, signature and selection flag.
 */
package sx.map.com.bean;

/**
 * 分组中用户
 */

public class FollowsBean {

    public String headUrl;
    public boolean isSelected;
    public String name;
    public String signature;

}
