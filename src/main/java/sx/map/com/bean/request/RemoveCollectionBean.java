/*
 * Holds the course ids to remove from a collection, along with the client type, local version and
 * an int type code.
 */
package sx.map.com.bean.request;

import java.util.List;

public class RemoveCollectionBean {
    private int clientType;
    /**
     * Null until setCourseIdList runs; the setter keeps the caller's list rather than copying it.
     */
    private List<String> courseIdList;
    private String localVersionNo;
    private int type;

    public int getClientType() {
        return clientType;
    }

    public List<String> getCourseIdList() {
        return courseIdList;
    }

    public String getLocalVersionNo() {
        return localVersionNo;
    }

    public int getType() {
        return type;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setCourseIdList(List<String> courseIdList) {
        this.courseIdList = courseIdList;
    }

    public void setLocalVersionNo(String localVersionNo) {
        this.localVersionNo = localVersionNo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
