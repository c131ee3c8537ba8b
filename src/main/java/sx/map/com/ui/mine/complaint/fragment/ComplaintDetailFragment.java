/*
 * Collects a complaint's title, details and up to six photos, uploads the photos to OSS, then
 * submits the complaint. initViews2 reads the partly filled ComplaintSubmit from the arguments,
 * adds text filters and length counters, and requests upload admission. The save button runs
 * checkInput, then submitOrUploadPhotos: without photos it submits at once. With photos,
 * uploadPhotos sends each file, and the success callback submits once the number of collected URLs
 * equals the number of photos. attachUrls and uploadManager are shared by these steps, and
 * onDestroy cancels uploads still running.
 */
package sx.map.com.ui.mine.complaint.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.R;
import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.bean.complaint.ComplaintSubmit;
import sx.map.com.bean.complaint.ComplaintSubmitResult;
import sx.map.com.event.EventMessage;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.complaint.ComplaintFlowChartActivity;
import map.com.utils.FileUtils;
import map.com.utils.PhotoListAddView;
import map.com.utils.SimpleTextWatcher;
import map.com.utils.TextFilterUtils;
import sx.map.com.utils.oss.OssUploadTask;
import sx.map.com.utils.oss.TransferParams;
import sx.map.com.utils.oss.UploadCallback;
import sx.map.com.view.toast.ToastUtils;

public class ComplaintDetailFragment extends BaseFragment{

    @BindView(R.id.rv_photos)
    PhotoListAddView photoAddView;

    @BindView(R.id.edt_title)
    EditText titleEditText;

    @BindView(R.id.edt_detail)
    EditText detailEditText;

    @BindView(R.id.tv_title_length)
    TextView titleLengthTv;

    @BindView(R.id.tv_detail_length)
    TextView detailLengthTv;

    /**
     * Null until requestUploadAdmission returns a bean with a non-empty oss_domain; while it is
     * null, saving with photos shows a toast and uploads nothing.
     */
    private UploadFileAdmissionBean uploadAdmission;
    /**
     * Read from the arguments; if it is null, checkInput closes the activity instead of
     * validating.
     */
    private ComplaintSubmit submit;
    /**
     * Created on the first upload and reused after that, so its single listener is set only once.
     */
    private OssUploadTask uploadManager;
    /**
     * URLs of the uploaded photos in the order the uploads finish; they are sent as the
     * complaint's attachment list.
     */
    private ArrayList<String> attachUrls = new ArrayList<>();

    /**
     * Returns true only when submit exists and both the title and the details are non-empty; each
     * failing check shows its own toast.
     */
    private boolean checkInput(){
        if (submit == null){
            if (getActivity() != null){
                getActivity().finish();
            }
            return false;
        }
        if (TextUtils.isEmpty(titleEditText.getText())){
            ToastUtils.showToast(mContext, "投诉标题不能为空");
            return false;
        }
        if (TextUtils.isEmpty(detailEditText.getText())){
            ToastUtils.showToast(mContext, "投诉详情不能为空");
            return false;
        }
        return true;
    }

    private void requestUploadAdmission(){
        HttpHelper.requestFilePushAdmission(mContext, false, new RSPCallback<UploadFileAdmissionBean>(mContext, false) {
            @Override
            public void onSuccess(UploadFileAdmissionBean bean) {
                // A response without an oss_domain is ignored, leaving any earlier admission in
                // place.
                if (bean != null && !TextUtils.isEmpty(bean.oss_domain)){
                    uploadAdmission = bean;
                }
            }
        });
    }

    /**
     * The ComplaintSubmit travels as a Parcelable in the arguments, so it is restored when the
     * fragment is recreated.
     */
    public static ComplaintDetailFragment newInstance(ComplaintSubmit submit){
        Bundle bundle = new Bundle();
        bundle.putParcelable("submit", submit);
        ComplaintDetailFragment fragment = new ComplaintDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void submitOrUploadPhotos(){
        if (photoAddView.getImagePaths().isEmpty()) {
            // Cleared so URLs left from an earlier photo attempt are not sent with a complaint
            // that now has no photos.
            attachUrls.clear();
            // The dialog opened here or before uploadPhotos is closed in submitComplaint's
            // onFinish, or in the upload failure callback.
            showLoadDialog();
            submitComplaint();
        }else {
            if (uploadAdmission == null){
                ToastUtils.showToast(mContext, "上传图片权限获取失败！");
            }else {
                showLoadDialog();
                uploadPhotos();
            }
        }
    }

    private void submitComplaint(){
        // Title, content and attachments are copied into submit just before posting, so they
        // reflect the inputs as they are at send time.
        submit.setAttachUrlList(attachUrls);
        submit.setContent(detailEditText.getText().toString());
        submit.setComplainTitle(titleEditText.getText().toString());
        PackOkhttpUtils.postObj2(mContext, "sapp/complain/submitComplain", submit, new RSPCallback<ComplaintSubmitResult>(mContext, false) {
            @Override
            public void onSuccess(ComplaintSubmitResult bean) {
                ToastUtils.showToast(ComplaintDetailFragment.this.mContext, "投诉提交成功");
                // Opens the flow chart for the new complaint id and posts an EventMessage on the
                // default EventBus for its subscribers.
                ComplaintFlowChartActivity.start(ComplaintDetailFragment.this.mContext, 3, null, bean.getId());
                EventBus.getDefault().post(new EventMessage<Integer>(800001, 100));
            }

            @Override
            protected void onFinish() {
                // onFinish closes the loading dialog whether the request succeeds or fails.
                ComplaintDetailFragment.this.closeLoadDialog();
            }
        });
    }

    private void uploadPhotos(){
        // 每次上传前清空已上传的地址，避免重试时数量对不上
        if (uploadManager != null){
            uploadManager.cancelAll();
        }
        attachUrls.clear();
        List<String> paths = photoAddView.getImagePaths();
        // The file name comes from each local path, and every upload reuses the same admission and
        // the "image" node location.
        for (String path: paths){
            String fileName = FileUtils.getFileName(path);
            if (uploadManager == null){
                uploadManager = new OssUploadTask();
                uploadManager.setListener(new UploadCallback() {
                    @Override
                    public void onSuccess(Context context, TransferParams params) {
                        attachUrls.add(params.getUrl());
                        // For example, with three photos the third success makes the count 3 == 3
                        // and submits. A failure only closes the dialog, so the count stays short
                        // and nothing is submitted until the user saves again.
                        if (attachUrls.size() == photoAddView.getImagePaths().size()){
                            // 提交投诉
                            submitComplaint();
                        }
                    }

                    @Override
                    public void onFailure(Context context, TransferParams params) {
                        closeLoadDialog();
                    }
                });
            }
            uploadManager.execute(mContext, TransferParams.create()
                    .setAdmission(uploadAdmission)
                    .setFileName(fileName)
                    .setFilePath(path)
                    .setNodeLocation("image"));
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_complaint_detail;
    }

    @Override
    public void initViews2() {
        if (getArguments() != null){
            submit = getArguments().getParcelable("submit");
        }
        titleEditText.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filtered text is written back only when it differs. setText runs this
                // watcher again, which then finds nothing to change, so the loop stops after one
                // pass.
                String content = titleEditText.getText().toString();
                String filter = TextFilterUtils.filter(content);
                if (!filter.equals(content)) {
                    titleEditText.setText(filter);
                    // Puts the cursor at the end of the rewritten text.
                    titleEditText.setSelection(filter.length());
                }

                int length = filter.length();
                // Shows the filtered length against 40, the title box's maxLength.
                titleLengthTv.setText(String.format("%s/40", length));
            }
        });

        detailEditText.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = detailEditText.getText().toString();
                String filter = TextFilterUtils.filter(content);
                if (!filter.equals(content)) {
                    detailEditText.setText(filter);
                    detailEditText.setSelection(filter.length());
                }

                int length = filter.length();
                // The details box gets the same filtering, and its counter shows the length out of
                // 1000.
                detailLengthTv.setText(String.format("%s/1000", length));
            }
        });

        // Allows at most six photos; the forwarding methods below pass this fragment's results on
        // to the view.
        photoAddView.setMaxSize(6);
        photoAddView.setTarget(this);

        // 请求上传授权
        requestUploadAdmission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null-checked because unbind clears the bound field.
        if (photoAddView != null){
            photoAddView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (photoAddView != null){
            photoAddView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick({R.id.btn_save})
    protected void onClick(View view){
        switch (view.getId()){
            // 保存&提交
            case R.id.btn_save:
                if (checkInput()){
                    submitOrUploadPhotos();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops uploads still running when the fragment is destroyed.
        if (uploadManager != null){
            uploadManager.cancelAll();
        }
    }
}
