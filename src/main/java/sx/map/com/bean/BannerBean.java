/*
 * Describes one banner: its image, link type, target URL and parameter, and linkPage. The
 * constants 1 through 9 name the page kinds a banner can lead to. Int fields default to 0, which
 * matches none of them.
 */
package sx.map.com.bean;

public class BannerBean {
    /**
     * linkType : 1
     * linkUrl : /
     */
    public static final int SXHomeBarnnerLinkPageTypeArticle = 1;
    public static final int SXHomeBarnnerLinkPageTypeScorce = 2;
    public static final int SXHomeBarnnerLinkPageTypeCouseSetting = 3;
    public static final int SXHomeBarnnerLinkPageTypeStudyData = 4;
    //报名凭证
    public static final int SXHomeBarnnerLinkPageTypeRegCredentials = 5;
    //申请免费测试
    public static final int SXHomeBarnnerLinkPageTypeApplyTest = 6;
    //考试查询
    public static final int SXHomeBarnnerLinkPageTypeExamQuery = 7;
    //成绩查询
    public static final int SXHomeBarnnerLinkPageTypeGradeQuery = 8;
    //公开课
    public static final int SXHomeBarnnerLinkPageTypeCommonCourse = 9;

    /**
     * linkType is separate from linkPage; the sample pairs linkType 1 with linkUrl "/".
     */
    public int linkType;
    public String imgUrl;
    public String linkUrl;
    public String linkParam;
    public int    linkPage;
}
