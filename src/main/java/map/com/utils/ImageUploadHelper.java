/*
 * Uploads a document image with OssUploadTask, then posts the returned URL to the member-path
 * endpoint under the document type's key and notifies the listener. uploadDocument shows the
 * loading dialog, and an upload failure or a failed save closes it. The uploader is created on
 * first use and reused, so its callback keeps the activity from that first call.
 */
package map.com.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.utils.oss.OssUploadTask;
import sx.map.com.utils.oss.TransferParams;
import sx.map.com.utils.oss.UploadCallback;
import sx.map.com.view.toast.ToastUtils;

/** 提供用于常见图片需求的一个工具类 */
public class ImageUploadHelper{

    /**
     * Each value string is the request parameter key that updateMemberPath sends the URL under.
     */
    public enum DocumentType{
        CardPositive("cardPositive"),
        CardOpposite("cardOpposite"),
        BluePhoto("bluePhoto"),
        Diploma("diploma"),
        /** 居住证 */
        ResidencePermit("residencePermit"),
        AdmissionTicket("admissionTicket");
        private String value;
        DocumentType(String value){
            this.value = value;
        }
        public String getName(){
            return value;
        }
    }
    private OnUploadListener listener;
    private OssUploadTask    uploader;
    /**
     * Travels through the upload as the TransferParams obj and is cast back once the upload
     * succeeds.
     */
    public static class UploadRequest{
        public DocumentType type;
        public String       folder;
        public String       fileName;
        public boolean      compress;
        public UploadRequest(DocumentType type, String folder, String fileName, boolean compress){
            this.type = type;
            this.folder = folder;
            this.fileName = fileName;
            this.compress = compress;
        }
    }

    public interface OnUploadListener{
        void onUploaded(DocumentType type);
    }

    public void uploadDocument(BaseActivity activity, UploadFileAdmissionBean auth, UploadRequest request){
        if(uploader == null){
            uploader = new OssUploadTask();
            uploader.setUploadCallback(new UploadCallback(){
                @Override
                public void onSuccess(Context context, TransferParams params){
                    updateMemberPath(activity, params);
                }

                @Override
                public void onFailure(Context context, TransferParams params){ activity.closeLoadDialog(); }
            });
        }
        activity.showLoadDialog();
        // folder is sent as the file path; storing the request as obj is what lets
        // updateMemberPath know the document type.
        uploader.execute(activity, TransferParams.create().setObj(request).setAdmission(auth).setFileName(request.fileName).setFilePath(request.folder).setNodeLocation("image"));
    }

    public void updateMemberPath(final BaseActivity activity, TransferParams params){
        final UploadRequest request = (UploadRequest) params.getObj();
        // Falls back to an empty user id when none is stored.
        String userId = (String) SharedPrefsUtils.getShareValue(activity, "userid", "");
        Map<String, String> paramsa = new HashMap<>();
        // For DocumentType.Diploma, the body is {diploma: url, userId: id}.
        paramsa.put(request.type.getName(), params.getUrl());
        paramsa.put("userId", userId);
        PackOkhttpUtils.postString(activity, "sapp/sapp-api/member/updateMemberPath", paramsa, new RSPCallback(activity){
            @Override
            protected void onFail(RSPBean rspBean){
                activity.closeLoadDialog();
                ToastUtils.showToast(activity, "图片保存失败");
            }
            @Override
            public void onSuccess(RSPBean rspBean){
                // The listener is optional and is read when the response arrives, so a listener
                // set after the upload started is still called.
                if(listener != null){
                    listener.onUploaded(request.type);
                }
                ToastUtils.showToast(activity, "图片保存成功");
            }
        });
    }

    public void setListener(OnUploadListener listener){ this.listener = listener; }
}
