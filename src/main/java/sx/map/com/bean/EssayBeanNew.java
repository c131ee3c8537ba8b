/*
 * Plain field holder for an article-list entry, with no parceling or conversion. Unlike EssayBean,
 * classifyName and articleContentUrl are ints here, so they default to 0 rather than null.
 */
package sx.map.com.bean;

/**
 * 文章列表
 */
public class EssayBeanNew {

    public String id;
    public String title;
    public String classifyId;
    public int classifyName;
    public String cover;
    public String introduction;
    public String readNum;
    public String thumbsupNum;
    public String haveThumbsup;
    public String author;
    public String headPortrait;
    public String publishTime;
    public String totalPageNum;
    public String totalRecordNum;
    public int articleContentUrl;
    public String shareNum;
    public String commentNum;
    public String haveCollect;
    public String articleContentUrlForH5;

}
