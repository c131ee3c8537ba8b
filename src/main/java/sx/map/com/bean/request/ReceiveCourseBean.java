/*
 * Request holder for receiving courses: client type, local version, a trial code and a list of
 * ListBean entries that each carry one int id.
 */
package sx.map.com.bean.request;

import java.util.List;

public class ReceiveCourseBean {

    /**
     * clientType : 0
     * localVersionNo :
     * trialCode :
     */

    private String clientType;
    private String localVersionNo;
    private String trialCode;
    /**
     * Starts null, so getList() returns null until setList is called.
     */
    private List<ListBean> list;


    /**
     * Nested entry with a single int id that defaults to 0 when it is not set.
     */
    public static class ListBean {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public String getClientType() {
        return clientType;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getLocalVersionNo() {
        return localVersionNo;
    }

    public String getTrialCode() {
        return trialCode;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setLocalVersionNo(String localVersionNo) {
        this.localVersionNo = localVersionNo;
    }

    public void setTrialCode(String trialCode) {
        this.trialCode = trialCode;
    }
}
