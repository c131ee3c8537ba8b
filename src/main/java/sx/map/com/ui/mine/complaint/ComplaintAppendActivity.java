/*
 * Lets the user add more detail text and up to six photos to an existing complaint, then posts
 * them as a reply. initData reads the complaint from the extra that start writes, sets up the
 * length counter and requests an upload admission in the background. On save, validateInput and
 * submit choose between two paths: post at once with no attachments, or upload each photo first.
 * The shared attachUrls list collects the upload URLs, and the upload callback posts the reply
 * once the list's size matches the photo count. onDestroy cancels uploads through the same
 * uploader.
 */
package sx.map.com.ui.mine.complaint;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.bean.complaint.ComplaintDetail;
import sx.map.com.bean.complaint.ComplaintReplaySubmit;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.FileUtils;
import map.com.utils.PhotoListAddView;
import map.com.utils.SimpleTextWatcher;
import map.com.utils.TextFilterUtils;
import sx.map.com.utils.oss.OssUploadTask;
import sx.map.com.utils.oss.TransferParams;
import sx.map.com.utils.oss.UploadCallback;
import sx.map.com.view.toast.ToastUtils;

/**
 * 投诉——追加详情
 */
public class ComplaintAppendActivity extends BaseActivity {
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_detail_length)
    TextView detailLengthTv;
    @BindView(R.id.edt_detail)
    EditText edtDetail;
    @BindView(R.id.rv_photos)
    PhotoListAddView photoAddView;
    /**
     * Created on the first photo upload and then reused, so its callback is registered only once;
     * onDestroy cancels through it.
     */
    private OssUploadTask uploader;
    /**
     * Null when the activity was started without the extra; validateInput then finishes the screen
     * instead of submitting.
     */
    private ComplaintDetail complaintDetail;
    /**
     * URLs of the photos uploaded in the current submit attempt, sent as the reply's attachments;
     * cleared at the start of each attempt so a retry does not keep old URLs.
     */
    private ArrayList<String> attachUrls = new ArrayList<>();
    /**
     * Stays null until requestUploadAdmission gets a response with a non-empty oss_domain; while
     * it is null, submit refuses to upload photos.
     */
    private UploadFileAdmissionBean uploadAdmission; // 上传文件权限

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint_append;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        // The key must match the one start writes.
        complaintDetail = getIntent().getParcelableExtra("complaint_order_detail");

        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        if (complaintDetail != null) {
            tvId.setText(String.format("投诉编号：%s", complaintDetail.getUid()));
        }

        // Rewriting the text inside the watcher calls onTextChanged again; that pass changes
        // nothing more when filterText returns its input unchanged.
        edtDetail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = edtDetail.getText().toString();
                String filterContent = TextFilterUtils.filterText(content);
                if (!filterContent.equals(content)) {
                    edtDetail.setText(filterContent);
                    // Puts the cursor after the last character of the rewritten text.
                    edtDetail.setSelection(filterContent.length());
                }

                int length = filterContent.length();
                // Counts the filtered text, e.g. "12/1000" for 12 characters; the box's maxLength
                // stops input past 1000.
                detailLengthTv.setText(String.format("%s/1000", length));
            }
        });

        // Caps how many photos the view holds; submit uploads every path it reports.
        photoAddView.setMaxSize(6);

        // Started at load so the admission can arrive before the user saves; if it never arrives,
        // only submits with photos are refused.
        requestUploadAdmission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers results that arrive while the views are not bound.
        if (photoAddView != null) {
            photoAddView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.btn_save})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Only a passing check leads to submit; validateInput shows its own message or
                // closes the screen.
                if (validateInput()) {
                    submit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The uploader exists only if a photo upload was started, so there is nothing to cancel
        // otherwise.
        if (uploader != null) {
            uploader.cancelAll();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (photoAddView != null) {
            photoAddView.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true only when a complaint is present and the detail text is non-empty; the text is
     * not trimmed, so spaces alone pass.
     */
    private boolean validateInput() {
        if (complaintDetail == null) {
            finish();
            return false;
        }

        if (edtDetail.getText().toString().isEmpty()) {
            showToastShortTime("投诉详情不能为空");
            return false;
        }

        return true;
    }

    /**
     * With no photos, the URL list is cleared and the reply posts at once; with photos, the upload
     * admission must exist, otherwise a toast is shown and nothing is sent.
     */
    private void submit() {
        if (photoAddView.getImagePaths().isEmpty()) {
            attachUrls.clear();
            showLoadDialog();
            submitComplaint();
        } else {
            if (uploadAdmission == null) {
                ToastUtils.showToast(mContext, "上传图片权限获取失败！");
            } else {
                showLoadDialog();
                uploadPhotos();
            }
        }
    }

    /**
     * Starts one upload per photo path, all sharing one callback; a failure only closes the
     * loading dialog, so that attempt posts no reply.
     */
    private void uploadPhotos() {
        // 重新提交时丢弃上一次上传得到的地址
        attachUrls.clear();
        for (String imgPath : photoAddView.getImagePaths()) {
            String fileName = FileUtils.getFileName(imgPath);
            if (uploader == null) {
                uploader = new OssUploadTask();
                uploader.setUploadCallback(new UploadCallback() {
                    @Override
                    public void onSuccess(Context context, TransferParams transferParams) {
                        attachUrls.add(transferParams.getUrl());
                        // Each success adds one URL, and the reply is posted when the count equals
                        // the number of paths, e.g. after the third success of three uploads.
                        if (attachUrls.size() == photoAddView.getImagePaths().size()) {
                            submitComplaint();
                        }
                    }

                    @Override
                    public void onFailure(Context context, TransferParams transferParams) {
                        // There is no retry; pressing save again clears attachUrls and uploads
                        // every photo anew.
                        closeLoadDialog();
                    }
                });
            }

            // Every photo uses the same admission and the node location "image", with the file
            // name taken from its path.
            uploader.execute(mContext, TransferParams.create()
                    .setAdmission(uploadAdmission)
                    .setFileName(fileName)
                    .setFilePath(imgPath)
                    .setNodeLocation("image"));
        }
    }

    /**
     * 提交投诉记录
     */
    private void submitComplaint() {
        // Sends the complaint's id, the unfiltered-at-send editor text and whatever URLs
        // attachUrls holds; success shows a toast and finishes the screen.
        ComplaintReplaySubmit submit = new ComplaintReplaySubmit();
        submit.setId(complaintDetail.getId());
        submit.setContent(edtDetail.getText().toString());
        submit.setAttachUrlList(attachUrls);

        PackOkhttpUtils.postObj2(mContext, "sapp/complain/complainReply", submit, new RSPCallback<RSPBean>(mContext, false) {
            @Override
            protected void onFinish() {
                // Closes the loading dialog that submit or uploadPhotos opened.
                closeLoadDialog();
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                showToastShortTime("提交成功");
                finish();
            }
        });
    }

    /**
     * 获取上传权限
     */
    private void requestUploadAdmission() {
        HttpHelper.requestFilePushAdmission(mContext, false, new RSPCallback<UploadFileAdmissionBean>(mContext, false) {
            @Override
            public void onSuccess(UploadFileAdmissionBean response) {
                // A null response, or one without oss_domain, is ignored and leaves
                // uploadAdmission null.
                if (response != null &&
                        !TextUtils.isEmpty(response.oss_domain)) {
                    uploadAdmission = response;
                }
            }
        });
    }
    
    /**
     * Puts the complaint under the key initData reads.
     */
    public static void start(Context context, ComplaintDetail complaintDetail) {
        Intent intent = new Intent(context, ComplaintAppendActivity.class);
        intent.putExtra("complaint_order_detail", complaintDetail);
        context.startActivity(intent);
    }
}
