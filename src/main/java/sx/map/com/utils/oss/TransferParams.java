/*
 * A mutable holder for one transfer, with fluent setters that return this so calls can chain after
 * create(). Both tasks read the admission, file name and node location from it, and uploads also
 * read filePath. The upload task writes url back here once an upload succeeds. showToast starts as
 * true, so failures show a toast unless a caller turns it off.
 */
package sx.map.com.utils.oss;

import sx.map.com.bean.UploadFileAdmissionBean;

public final class TransferParams {

    /**
     * Supplies the bucket, domain and STS credentials for the transfer. Both isValid methods
     * reject a null admission.
     */
    private UploadFileAdmissionBean admission;
    /**
     * 使用上传文件时必填：本地文件路径
     */
    private String filePath;
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 阿里云服务器目录位置
     */
    private String nodeLocation;
    /**
     * 上传成功后的文件地址
     */
    private String url;
    /**
     * The tasks never read this value. It travels with params to the listeners, and toString
     * prints it.
     */
    private Object obj;

    /**
     * 是否显示Toast提示
     */
    private boolean showToast = true;

    public TransferParams() {

    }

    /**
     * Equivalent to the constructor, so a chain of setters can start from one expression.
     */
    public static TransferParams create() {
        return new TransferParams();
    }

    public boolean isShowToast() {
        return showToast;
    }

    public TransferParams setShowToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

    public UploadFileAdmissionBean getAdmission() {
        return admission;
    }

    public TransferParams setAdmission(UploadFileAdmissionBean admission) {
        this.admission = admission;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public TransferParams setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public TransferParams setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getNodeLocation() {
        return nodeLocation;
    }

    public TransferParams setNodeLocation(String nodeLocation) {
        this.nodeLocation = nodeLocation;
        return this;
    }

    public Object getObj() {
        return obj;
    }

    public TransferParams setObj(Object obj) {
        this.obj = obj;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public TransferParams setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        // Only the bucket name is taken from the admission, so the access key, secret and token
        // stay out of the log lines the tasks write from this string.
        return "Params{" +
                "admission.ram_BucketName=" +
                (admission == null ? "null" : admission.ram_BucketName) +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", nodeLocation='" + nodeLocation + '\'' +
                ", url='" + url + '\'' +
                ", obj='" + (obj == null ? "null" : obj.toString()) + '\'' +
                '}';
    }
}
