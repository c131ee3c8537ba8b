/*
 * Holds the title, text, target ids and thumbnail URL for one share, as public strings.
 */
package sx.map.com.bean;

public class ShareBean {
    public String title;
    public String content;
    public String articleId; // 跳转页面用
    public String contentUrl;    // 跳转h5页面用
    public String thumbImageUrl;
}
