/*
 * Groups an article's content URL, title and id into one plain holder with no logic.
 */
package sx.map.com.bean;

public class EssaysWebViewBean {

    public String contentUrl;
    public String title;
    public String articleId;
}
