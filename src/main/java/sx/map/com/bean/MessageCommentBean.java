/*
 * Public-field holder for one comment message with profile, dynamic and picture data; nothing
 * initialises any field.
 */
package sx.map.com.bean;

import java.util.List;

public class MessageCommentBean {

    public String dynamicId;
    public String discussContent;
    public String backgroundHeadUrl;
    public String iconUrl;
    public String genseeNickname;
    public int userSex;
    public String message;
    public String dynamicContent;
    public String signature;
    public int userGroupType;
    public int interactiveGoal;
    public String memberId;
    public String createDate;
    public int followCount;
    public int fansCount;
    public int backgroundHeadWidth;
    public int backgroundHeadHeight;
    public List<PictureListBean> pictureList;

    /**
     * Picture height and width are Strings here, unlike the int backgroundHeadWidth and
     * backgroundHeadHeight of the outer class, so sizes need parsing before arithmetic.
     */
    public static class PictureListBean {
        public String height;
        public String width;
        public String url;
        public String type;
    }
}
