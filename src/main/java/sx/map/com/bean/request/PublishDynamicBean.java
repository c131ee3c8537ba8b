/*
 * Request body for a new post: its text, a topic id, a client type, a version string, a state
 * number and a list of pictures, each picture carrying url, type, width and height. There is no
 * logic; the caller sets each field and it is read back through the accessors.
 */
package sx.map.com.bean.request;

import java.util.List;

/** A new community post as sent to dynamic/publishDynamic. */
public class PublishDynamicBean {

    /**
     * Unset int fields stay 0, so clientType, state and topicId read as 0 unless the caller sets
     * them.
     */
    private int clientType;
    private String dynamicContent;
    private String localVersionNo;
    private int state;
    private int topicId;
    /**
     * Null until setPictureList is called; a post without pictures keeps it null unless the caller
     * sets an empty list.
     */
    private List<PictureListBean> pictureList;

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    public String getLocalVersionNo() {
        return localVersionNo;
    }

    public void setLocalVersionNo(String localVersionNo) {
        this.localVersionNo = localVersionNo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public List<PictureListBean> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PictureListBean> pictureList) {
        this.pictureList = pictureList;
    }

    /**
     * Static nested class; width and height are Strings, not numbers, so any number formatting is
     * left to the caller.
     */
    public static class PictureListBean {

        private String url;
        private String type;
        private String width;
        private String height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
