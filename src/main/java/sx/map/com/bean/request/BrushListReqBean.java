/*
 * Paging request holder for a list query: page number and page size start at 1 and 100, and the
 * other fields stay at Java defaults until they are set.
 */
package sx.map.com.bean.request;

public class BrushListReqBean {


    /**
     * clientType : 1
     * pageNum : 1
     * localVersionNo :
     * courseId :
     * timeStamp : 0
     */

    private int pageNum = 1;//页数
    private int pageSize = 100;//一页多少条
    /**
     * Defaults to 0, which is neither of the two listed codes, until setClientType is called.
     */
    private int clientType;//1 app,2.pc
    private String localVersionNo;
    private String courseId;
    private long timeStamp;

    public int getClientType() {
        return clientType;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getLocalVersionNo() {
        return localVersionNo;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLocalVersionNo(String localVersionNo) {
        this.localVersionNo = localVersionNo;
    }

    /**
     * Pages count from 1, per the field default; the setter accepts any int.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * No bounds check: a size of 0 or a negative size is stored as given.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
