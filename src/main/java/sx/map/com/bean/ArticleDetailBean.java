/*
 * Holds one article with the same fields as ArticleBean, but all twenty are typed String,
 * including headPortrait and the two paging totals. The sample fills those paging totals, where
 * ArticleBean's sample leaves them empty. Accessors pass values through, and nothing is parsed or
 * checked, so a count may be null, empty or non-numeric text.
 */
package sx.map.com.bean;

public class ArticleDetailBean {
    /**
     * id : 556
     * shareNum : 17
     * classifyId : 210
     * cover :
     * articleContentUrl :
     * introduction : 哈喽~
     * title :啥啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊
     * readNum : 421
     * classifyName : 翻译
     * publishTime : 2018-11-18 18:54:00
     * commentNum : 17
     * thumbsupNum : 5
     * haveThumbsup : 0
     * haveCollect : 1
     * totalPageNum : 1
     * totalRecordNum : 6
     */

    private String id;
    /**
     * Counts are text; the sample commentNum is "17" and shareNum is "17". Parse them before
     * adding to or comparing them, and guard against null or empty values.
     */
    private String shareNum;
    private String classifyId;
    /**
     * cover and articleContentUrl are empty in the sample, so check for empty as well as null
     * before loading them.
     */
    private String cover;
    private String articleContentUrl;
    private String introduction;
    /**
     * author, headPortrait, articleContentUrlForH5 and content are absent from the sample and stay
     * null unless set.
     */
    private String author;
    private String title;
    private String readNum;
    private String classifyName;
    private String publishTime;
    private String commentNum;
    private String headPortrait;
    private String articleContentUrlForH5;
    private String thumbsupNum;
    /**
     * haveThumbsup and haveCollect are "0" and "1" in the sample; compare them with equals, not
     * ==.
     */
    private String haveThumbsup;
    private String haveCollect;
    /**
     * In the sample totalPageNum is "1" and totalRecordNum is "6"; as Strings they need parsing
     * before any comparison with a page index or count.
     */
    private String totalPageNum;
    private String totalRecordNum;
    private String content;

    public String getArticleContentUrl() {
        return articleContentUrl;
    }

    public String getArticleContentUrlForH5() {
        return articleContentUrlForH5;
    }

    public String getAuthor() {
        return author;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getHaveCollect() {
        return haveCollect;
    }

    public String getHaveThumbsup() {
        return haveThumbsup;
    }

    /**
     * Unlike ArticleBean, this returns String, so no cast is needed.
     */
    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public String getThumbsupNum() {
        return thumbsupNum;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns text such as "1"; parse it before comparing it with a page number.
     */
    public String getTotalPageNum() {
        return totalPageNum;
    }

    public String getTotalRecordNum() {
        return totalRecordNum;
    }

    public void setArticleContentUrl(String articleContentUrl) {
        this.articleContentUrl = articleContentUrl;
    }

    public void setArticleContentUrlForH5(String articleContentUrlForH5) {
        this.articleContentUrlForH5 = articleContentUrlForH5;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHaveCollect(String haveCollect) {
        this.haveCollect = haveCollect;
    }

    public void setHaveThumbsup(String haveThumbsup) {
        this.haveThumbsup = haveThumbsup;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public void setThumbsupNum(String thumbsupNum) {
        this.thumbsupNum = thumbsupNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPageNum(String totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public void setTotalRecordNum(String totalRecordNum) {
        this.totalRecordNum = totalRecordNum;
    }


}
