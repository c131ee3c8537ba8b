/*
 * Carries isRefresh, titleId and parentId as strings plus the dirctRefresh flag, all set by the
 * single constructor and left public.
 */
package sx.map.com.bean;

public class RefreshFragmentBean {
    public String isRefresh;
    public String titleId;
    public String parentId;
    public boolean dirctRefresh;

    public RefreshFragmentBean(String isRefresh, String titleId,String parentId,boolean dirctRefresh) {
        this.isRefresh = isRefresh;
        this.titleId = titleId;
        this.parentId = parentId;
        this.dirctRefresh = dirctRefresh;
    }
}
