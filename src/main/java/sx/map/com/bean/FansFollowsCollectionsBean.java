package sx.map.com.bean;

/**
 * All four counts are strings and need parsing before any arithmetic.
 */
public class FansFollowsCollectionsBean {
    public String memberId;//用户id
    public String followCount;//关注列表数目
    public String fansCount;//粉丝数目
    public String collectCount;//收藏数目
    public String dynamicCount;//动态数目
}
