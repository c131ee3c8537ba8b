/*
 * Holds one article entry: ids, title, author, cover, content links, counts of shares, reads,
 * comments and likes, and the viewer's like and collect flags. Every count and flag is kept as a
 * String, so callers must parse before doing arithmetic and must expect empty text, as the sample
 * shows for several fields. headPortrait, totalPageNum and totalRecordNum are typed Object, so
 * their values come back untyped and must be checked with instanceof before use. ArticleDetailBean
 * has the same fields with those three typed as String.
 */
package sx.map.com.bean;

public class ArticleBean {

    /**
     * id : 421
     * shareNum : 0
     * classifyId : 410
     * articleContentUrl :
     * introduction :
     * title : 测试发帖
     * readNum : 537
     * classifyName : 约教
     * publishTime : 2018-11-30 20:18:00
     * commentNum : 8
     * thumbsupNum : 2
     * haveThumbsup : 1
     * haveCollect : 0
     * totalPageNum :
     * totalRecordNum :
     */

    private String id;
    /**
     * shareNum, readNum, commentNum and thumbsupNum are text; the sample readNum is "537".
     * Integer.parseInt on an empty or null value throws, so check before converting.
     */
    private String shareNum;
    private String classifyId;
    /**
     * cover, author, headPortrait, articleContentUrlForH5 and content are absent from the sample,
     * so they stay null unless set.
     */
    private String cover;
    /**
     * Empty in the sample, so test for empty as well as null before loading it.
     */
    private String articleContentUrl;
    private String introduction;
    private String author;
    private String title;
    private String readNum;
    private String classifyName;
    private String publishTime;
    private String commentNum;
    /**
     * Typed Object, so whatever value was stored comes back without a known type.
     */
    private Object headPortrait;
    private String articleContentUrlForH5;
    private String thumbsupNum;
    /**
     * haveThumbsup and haveCollect hold "1" or "0" in the sample; compare them with equals, since
     * they are Strings.
     */
    private String haveThumbsup;
    private String haveCollect;
    /**
     * totalPageNum and totalRecordNum are blank in the sample and typed Object, so callers cannot
     * assume a number here.
     */
    private Object totalPageNum;
    private Object totalRecordNum;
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
     * Returns Object; casting it to String throws ClassCastException if some other type was
     * stored.
     */
    public Object getHeadPortrait() {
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
     * Returns Object; check its type before treating it as a page count.
     */
    public Object getTotalPageNum() {
        return totalPageNum;
    }

    public Object getTotalRecordNum() {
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

    public void setHeadPortrait(Object headPortrait) {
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

    public void setTotalPageNum(Object totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public void setTotalRecordNum(Object totalRecordNum) {
        this.totalRecordNum = totalRecordNum;
    }
}
