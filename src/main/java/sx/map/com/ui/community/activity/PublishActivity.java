/*
 * A screen for composing a community post: text entered through an emotion panel, up to nine
 * photos shown in a grid, and an optional topic. Temporary storage credentials are fetched when
 * the screen opens. On submit, each photo is uploaded to Alibaba OSS, and the post request is sent
 * only once every slot of the current attempt holds a URL. A post with no photos is sent straight
 * away. Pressing back offers to save the text and photo paths to shared preferences, and the next
 * launch restores them before an image passed in the launch intent is appended.
 */
package sx.map.com.ui.community.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sx.map.com.R;
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.bean.TopicBean;
import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.bean.request.PublishDynamicBean;
import sx.map.com.event.EventMessage;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.adapter.AddImageAdapter;
import sx.map.com.emoji.util.ImageSelector;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.community.fragment.EmotionFragment;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import map.com.utils.BitmapUtils;
import map.com.utils.DensityUtils;
import map.com.utils.FileUtils;
import map.com.utils.JsonUtils;
import map.com.utils.Md5Utils;
import map.com.utils.NavigationUtils;
import map.com.utils.ShapeBackgroundUtils;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.StringUtils;
import map.com.utils.UserSession;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.ToastHelper;

public class PublishActivity extends BaseActivity implements EmotionFragment.OnEmotionActionListener {
    /**
     * Inflated lazily by showPhotoPopup on first use, and also used as the anchor view when the
     * popup is shown.
     */
    private View popupView;
    /**
     * Set from the launch intent, from the topic-picker result, or cleared by the delete icon;
     * showTopic redraws the header from it.
     */
    @Nullable
    private TopicBean topic;
    // 拍照的requestCode
    private static final int captureRequestCode = 16;
    // 选择图片的requestCode
    public static final int pickRequestCode = 17;
    // 拍照权限申请的requestCode
    private static final int cameraRequestCode = 18;
    /**
     * Holds either the path passed by start() or the file the last camera launch wrote to;
     * onActivityResult and deleteTempImage read whichever was set last.
     */
    private String imagePath;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.et_emotion)
    EditText etEmotion;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.fl_topic)
    View flTopic;
    @BindView(R.id.rl_topic)
    View rlTopic;
    @BindView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @BindView(R.id.iv_topic_delete)
    View ivTopicDelete;
    private AddImageAdapter photoAdapter;
    /**
     * Built once and then reused, so its click and dismiss listeners are wired only the first
     * time.
     */
    private PopupWindow photoPopup;
    // 是否从底部进入
    private boolean isOutFromBottom = false;

    /**
     * Counted in UTF-16 chars by both the live counter and submit.
     */
    private final int maxContentLength = 1000;
    /**
     * Caps the grid: showPhotoPopup refuses at this size and pickPhotos asks only for the
     * remainder.
     */
    private final int maxPhotoCount = 9;
    /**
     * Local file paths in display order; upload slot i and the picture entry i both follow this
     * order.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Replaced on every submit that has photos; upload callbacks compare against it to tell
     * whether their submit is still the current one.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    /**
     * Stays null until requestUploadAdmission succeeds with a non-empty domain, and submit refuses
     * photo posts while it is null.
     */
    private UploadFileAdmissionBean uploadAdmission;
    /**
     * One request object is reused across attempts, so fields set by an earlier attempt stay set
     * unless overwritten.
     */
    private PublishDynamicBean dynamicBean = new PublishDynamicBean();
    /**
     * Created in setupEmotionFragment; onBackPressed reads its panel state, so that method must
     * have run first.
     */
    private EmotionFragment emotionFragment;
    // 是否显示话题删除按钮
    private boolean showTopicDelete = true;

    /**
     * Opens the screen only when the session permits publishing; otherwise it shows a toast. The
     * image path is appended to the photos after any restored draft.
     */
    public static void start(Activity activity, String imagePath) {
        if (UserSession.canPublishDynamic()) {
            Intent intent = new Intent(activity, PublishActivity.class);
            intent.putExtra("image_path", imagePath);
            activity.startActivity(intent);
        } else {
            ToastHelper.showToast(activity, "你没有发布动态的权限");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initData() {
        // Order matters here: showTopicDelete must be decided before showTopic and
        // setupEmotionFragment read it, and initView must create the adapter before restoreDraft
        // notifies it.
        imagePath = getIntent().getStringExtra("image_path");
        topic = getIntent().getParcelableExtra("topic");
        if (topic != null) {
            showTopicDelete = false;
            showTopic();
        } else {
            showTopicDelete = true;
        }
        isOutFromBottom = getIntent().getBooleanExtra("isOutFromBottom", false);
        initView();
        restoreDraft();
        setupEmotionFragment();
        showKeyboardDelayed();

        // Runs in the background; a quick photo submit before it returns is refused with a toast.
        requestUploadAdmission();
        if (!TextUtils.isEmpty(imagePath)) {
            photoPaths.add(imagePath);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPhotoClick() {
        showPhotoPopup();
    }

    @Override
    public void onPublishClick() {
        submit();
    }

    /**
     * The exit animation is applied after super.finish so it overrides the default transition, and
     * only for screens opened from the bottom.
     */
    @Override
    public void finish() {
        super.finish();
        if (isOutFromBottom) {
            overridePendingTransition(0, R.anim.push_up_out);
        }
        hideKeyboard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // imagePath was set by openCamera before the camera launched, so on RESULT_OK the new file
        // is added; on cancel the early return leaves the photos unchanged.
        if (requestCode == captureRequestCode) {
            if(resultCode == Activity.RESULT_OK) {
                // 当拍照成功且没取消时通知相册更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));
                photoPaths.add(imagePath);
                photoAdapter.notifyDataSetChanged();
            }
            return;
        } else if (requestCode == pickRequestCode && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null) {
                photoPaths.addAll(paths);
            }
            photoAdapter.notifyDataSetChanged();
        }  else if (requestCode == BigPhotoActivity.REQUEST_CODE && data != null) {
            if(resultCode == BigPhotoActivity.RESULT_DELETED) {
                photoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == TopicSquareActivity.SELECT_REQUEST_CODE && data != null) {
            // A picked topic replaces the current one, and the header is redrawn.
            if (resultCode == Activity.RESULT_OK) {
                topic = data.getParcelableExtra("select_topic");
                showTopic();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the emotion panel is showing, back does nothing here.
        if (emotionFragment.isAdded() && emotionFragment.isPanelVisible()) {
            return;
        }
        // Only the text decides whether to offer a draft, so with photos but empty text both draft
        // keys are removed and the screen closes.
        if(hasContent()) {
            CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
            builder.setTitle("是否保存为草稿?").setPositiveButton("保存", (dialog, which) -> {
                // Saving writes the text and the photo paths under the same keys that restoreDraft
                // and clearDraft use.
                SharedPrefsUtils.putShareValue(mContext, "key_publish_content", etEmotion.getText().toString());
                SharedPrefsUtils.savePublishUrls(mContext, photoPaths);
                dialog.dismiss();
                finish();
            }).setNegativeButton("不保存", (dialog, which) -> {
                clearDraft();
                finish();
            });
            builder.create().show();
            return;
        } else {
            SharedPrefsUtils.removeShareKey(mContext, "key_publish_content");
            SharedPrefsUtils.removeShareKey(mContext, "key_publish_url");
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Camera denial opens a dialog whose cancel closes the screen; storage uses request code
        // 3, matching checkStoragePermission, and a denial there does nothing.
        if(requestCode == cameraRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 权限已被授予
                openCamera();
            } else { // 权限被拒绝
                showPermissionDeniedDialog();
            }
        } else if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickPhotos();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_topic_delete})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.iv_back) { // 返回
            onBackPressed();
        } else if(view.getId() == R.id.iv_topic_delete) {
            // Clearing the topic hides the header; showTopic treats null as no topic.
            topic = null;
            showTopic();
        }
    }

    public void setupEmotionFragment() {
        // The flag passed is true exactly when the topic came from the launch intent.
        this.emotionFragment = EmotionFragment.newInstance(!showTopicDelete);
        // The fragment writes into etEmotion and calls back onPhotoClick, onPublishClick and
        // onTopicClick through this listener.
        emotionFragment.bindEditText(rlContent, etEmotion); // 绑定编辑框
        emotionFragment.setListener(this); // 注册监听器

        // 设置Fragment到容器
        androidx.fragment.app.FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fl_emotion_view_main, emotionFragment);
        beginTransaction.addToBackStack(null); // 添加到返回栈
        beginTransaction.commit();
    }

    @Override
    public void onTopicClick() {
        TopicSquareActivity.start(this, TopicSquareActivity.SELECT_REQUEST_CODE);
    }

    /**
     * Does nothing when no app handles the capture intent or createImageFile returns null, so the
     * user gets no feedback in those cases.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 确保有相机应用来处理这个Intent
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = createImageFile();
            if (photoFile != null) {
                imagePath = photoFile.getAbsolutePath();
                // The camera app receives a content URI from the FileProvider, and the
                // write-permission flag lets it write the full-size photo into the file.
                Uri photoURI = FileProvider.getUriForFile(this, "sx.map.com.fileProvider", photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cameraIntent, captureRequestCode);
            }
        }
    }

    /**
     * The 300 ms delay lets the window attach first, because a request to show the keyboard made
     * too early is ignored.
     */
    private void showKeyboardDelayed() {
        try{
            getWindow().getDecorView().postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etEmotion, InputMethodManager.SHOW_FORCED);
            }, 300);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void pickPhotos() {
        // Asks only for the remaining room, e.g. with 4 photos already chosen the picker allows 5
        // more.
        ImageSelector.create()
                .showCamera(true)
                .multiSelect(true)//多选
                .count(maxPhotoCount- photoPaths.size())//图片最大选择数
                .start((Activity) mContext, pickRequestCode);
    }

    /**
     * Builds the request from the text, topic and uploaded URLs. hasPhoto is false for text-only
     * posts, which send an empty picture list.
     */
    private void publishDynamic(boolean hasPhoto) {
        dynamicBean.setClientType(1);
        dynamicBean.setDynamicContent(etEmotion.getText().toString());
        dynamicBean.setLocalVersionNo("4.7.7");
        dynamicBean.setState(1);
        if(topic != null) {
            dynamicBean.setTopicId(topic.getTopicId());
        }

        List<PublishDynamicBean.PictureListBean> pictureList = new ArrayList<>();
        if (hasPhoto) {
            // Entry i pairs uploadedUrls[i] with photoPaths[i], so both lists must have the same
            // length and order.
            for(int i = 0 ; i < uploadedUrls.size(); i++) {
                PublishDynamicBean.PictureListBean item = new PublishDynamicBean.PictureListBean();
                // inJustDecodeBounds reads only the image header for its size and MIME type,
                // without loading pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoPaths.get(i), options);
                // 判断是否需要旋转
                int rotate = BitmapUtils.readExifOrientation(photoPaths.get(i));
                // For orientation values 6 and 8 the decoded width and height are swapped before
                // sending; e.g. a 4000x3000 file tagged 6 is reported as 3000 wide and 4000 high.
                if (rotate == 6 || rotate == 8) {
                    item.setHeight(options.outWidth+"");
                    item.setWidth(options.outHeight+"");
                } else {
                    item.setHeight(options.outHeight+"");
                    item.setWidth(options.outWidth+"");
                }
                item.setType(options.outMimeType);
                item.setUrl(uploadedUrls.get(i));
                pictureList.add(item);
            }
        }
        dynamicBean.setPictureList(pictureList);
        HttpHelper.publishDynamic(mContext, dynamicBean, new RSPCallback(mContext) {
            @Override
            protected void onFinish() {
                // Closes the loading dialog shown by submit, whatever the outcome.
                closeLoadDialog();
            }

            @Override
            public void onSuccess(RSPBean result) {
                CommunityKindItemBean item = JsonUtils.parseObject(result.getData(), CommunityKindItemBean.class);
                // When the response body does not parse, nothing else happens and the screen stays
                // open with the draft kept.
                if (item != null) {
                    item.setTimeShow();
                    item.setIconUrl(UserSession.getAvatar(mContext));
                    item.setGenseeNickname(UserSession.getNickname(mContext));
                    // The draft and the file at imagePath are removed only after the server
                    // accepts the post; the parsed item, filled with the user's avatar and
                    // nickname, is then posted on the event bus before the screen closes.
                    deleteTempImage();
                    clearDraft();
                    TaskPointReporter.reportBehavior(mContext, TaskPointReporter.BEHAVIOR_CODE_11, 1);
                    showToastShortTime("发布成功");
                    EventBus.getDefault().post(new EventMessage<>(100004, item));
                    finish();
                }
            }
        });
    }

    private void submit() {
        String content = etEmotion.getText().toString();
        // The length check comes first, e.g. 1001 chars is refused as too long before the empty
        // check runs.
        if (content.length() > maxContentLength) {
            ToastHelper.showToast(mContext, "内容超过字数限制！");
            return;
        }
        if(TextUtils.isEmpty(etEmotion.getText().toString())) {
            ToastHelper.showToast(mContext,"发布内容不能为空！");
            return;
        }

        if(photoPaths.isEmpty()) {
            showLoadDialog();
            publishDynamic(false);
        } else {
            // Photos cannot be uploaded without the credentials from requestUploadAdmission.
            if (uploadAdmission == null) {
                ToastHelper.showToast(mContext, "上传图片权限获取失败！");
                return;
            }
            showLoadDialog();
            // A new list for each attempt, one slot per photo, so URLs from an earlier unfinished
            // submit are not counted toward the new total.
            uploadedUrls = new ArrayList<>(Collections.nCopies(photoPaths.size(), (String) null));
            // All uploads start at once; each gets a unique object name made of the current
            // millis, ten random digits and an MD5 of the file name plus extension.
            for (int i = 0; i < photoPaths.size(); i++) {
                String path = photoPaths.get(i);
                String fileName = System.currentTimeMillis() + StringUtils.randomDigits(10) + Md5Utils.md5OfGbk(FileUtils.getFileName(path) + FileUtils.getFileExtension(path));
                uploadImage(fileName, path, i);
            }
        }
    }

    private void uploadImage(String fileName, String filePath, int index) {
        // A new client is built for each photo from the temporary key, secret and token in
        // uploadAdmission, with 15-second timeouts and two retries.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(uploadAdmission.ram_AccessKeyId, uploadAdmission.ram_AccessKeySecret, uploadAdmission.ram_SecurityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15*1000); // 连接超时，15秒。
        conf.setSocketTimeout(15*1000); // Socket超时，15秒。
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个。
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次。
        OSSClient oss = new OSSClient(getApplicationContext(), uploadAdmission.oss_domain, credentialProvider, conf);

        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(uploadAdmission.ram_BucketName, "sx-community/" + fileName, filePath);
        // Captured at call time, so this callback writes into the list of the submit that started
        // it even if a later submit replaces the field.
        ArrayList<String> urls = uploadedUrls;

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String url = uploadAdmission.oss_domain + "/sx-community/" + fileName;
                // The SDK calls back on its own threads, so the URL is stored and the post sent on
                // the main thread. Each URL goes into its photo's slot, whatever order the uploads
                // finish in, and publishing starts once the last slot of the current submit is
                // filled. A failed upload fills nothing, so this submit never publishes.
                // photoPaths must not change while uploads run, since the slots follow its order.
                runOnUiThread(() -> {
                    urls.set(index, url);
                    if (urls == uploadedUrls && !urls.contains(null)) {
                        publishDynamic(true);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                runOnUiThread(() -> {
                    // Each failed photo closes the dialog and shows its own toast, so a submit
                    // with several failures shows several.
                    closeLoadDialog();
                    ToastHelper.showToast(mContext,"上传图片失败，请检查网络");
                });
            }
        });
    }

    private boolean hasContent() {
        return etEmotion.getText().toString().length() > 0;
    }

    private void checkStoragePermission() {
        // Below Android M the permission is granted at install, so the picker opens directly;
        // otherwise request code 3 routes the result back to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            return;
        }
        pickPhotos();
    }

    private void initView() {
        // Photos are shown in a three-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvPhotos.setLayoutManager(gridLayoutManager);

        photoAdapter = new AddImageAdapter(this, photoPaths, false);
        photoAdapter.setOnImageActionListener(new AddImageAdapter.OnImageActionListener() {
            @Override
            public void onImageClick(int position) {
                BigPhotoActivity.start((Activity) mContext, photoPaths, position);
            }

            @Override
            public void onDeleteClick(int position) {
                // After a removal, the rows after it move up, so they are rebound; e.g. deleting
                // index 1 of 5 rebinds positions 1 to 3. An emptied list gets a full refresh.
                photoPaths.remove(position);
                if (photoPaths.size() > 0) {
                    photoAdapter.notifyItemRemoved(position);
                    photoAdapter.notifyItemRangeChanged(position, photoPaths.size() - position);
                } else {
                    photoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAddClick(int position) {
                showPhotoPopup();
            }
        });
        rvPhotos.setAdapter(photoAdapter);

        etEmotion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter appears only past the limit and shows the overflow, e.g. 1012 chars
                // shows 超出12字.
                int len = etEmotion.getText().toString().length();
                if (len > maxContentLength) {
                    tvCount.setText(String.format("超出%s字", len - maxContentLength));
                    tvCount.setVisibility(View.VISIBLE);
                } else {
                    tvCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void checkCameraPermission() {
        // If the permission is already held the camera opens at once; otherwise the result comes
        // back to onRequestPermissionsResult under cameraRequestCode.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getApplication(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, cameraRequestCode);
        }
    }

    /**
     * Removes both draft keys, so the next launch starts empty.
     */
    private void clearDraft() {
        SharedPrefsUtils.removeShareKey(mContext, "key_publish_content");
        SharedPrefsUtils.removeShareKey(mContext, "key_publish_url");
    }

    // 创建用于存储拍照图片的文件
    private File createImageFile() {
        // 创建图片文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // Names have one-second resolution, e.g. JPEG_20XXMMDD_HHMMSS.jpg, so two shots in the
        // same second use the same file.
        String imageFileName = String.format("JPEG_%s.jpg", timeStamp);
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File image = new File(storageDir, imageFileName);
        // Returns null unless the storage holding the file is mounted, which makes openCamera do
        // nothing.
        String state = androidx.core.os.EnvironmentCompat.getStorageState(image);
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return image;
        }

        return null;
    }

    private void deleteTempImage() {
        // Deletes only the file at imagePath; photos chosen from the album are left in place.
        if (imagePath != null) {
            File tempImageFile = new File(imagePath);
            if (tempImageFile.exists()) {
                tempImageFile.delete();
            }
        }
    }

    private void restoreDraft() {
        // An absent key yields an empty string, so setText and setSelection always receive a
        // non-null value; the cursor is put at the end.
        String content = (String) SharedPrefsUtils.getShareValue(mContext, "key_publish_content", "");
        etEmotion.setText(content);
        etEmotion.setSelection(content.length());
        // Restored paths are appended to photoPaths and are not checked for files that no longer
        // exist.
        List<String> urls = SharedPrefsUtils.getPublishUrls(mContext);
        photoPaths.addAll(urls);
        photoAdapter.notifyDataSetChanged();
    }

    private void requestUploadAdmission() {
        HttpHelper.requestFilePushAdmission(mContext, false, new RSPCallback<UploadFileAdmissionBean>(mContext) {
            @Override
            public void onSuccess(UploadFileAdmissionBean result) {
                // A result without an OSS domain is ignored, which leaves uploadAdmission null.
                if (result != null && !TextUtils.isEmpty(result.oss_domain)) {
                    uploadAdmission = result;
                }
            }
        });
    }

    private void showPermissionDeniedDialog() {
        // The dialog cannot be dismissed by tapping outside; cancel closes the whole screen, and
        // confirm opens this app's settings page.
        new AlertDialog.Builder(this)
                .setCancelable(false).setTitle("提示")
                .setMessage("该相册需要赋予访问存储和拍照的权限，请到“设置”>“应用”>“权限”中配置权限。")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.cancel();
                    finish();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    openAppSettings();
                })
                .show();
    }

    private void showPhotoPopup() {
        // At nine photos the add action does nothing.
        if (photoPaths.size() >= maxPhotoCount) {
            return;
        }
        if (photoPopup == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.mine_user_photo_pop, null);
            TextView cancel = popupView.findViewById(R.id.tv_cancel);
            TextView changeFromAlbum = popupView.findViewById(R.id.user_change_from_album);
            TextView changeFromCamera = popupView.findViewById(R.id.user_change_from_camera);
            // Each option dismisses the popup; album and camera first start their permission
            // checks.
            cancel.setOnClickListener(v -> photoPopup.dismiss());
            changeFromAlbum.setOnClickListener(v -> {
                checkStoragePermission();
                photoPopup.dismiss();
            });
            changeFromCamera.setOnClickListener(v -> {
                checkCameraPermission();
                photoPopup.dismiss();
            });

            // The focusable, outside-touchable popup closes on a tap outside, and its dismiss
            // listener undoes the dimming applied below.
            photoPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            photoPopup.setFocusable(true);
            photoPopup.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            photoPopup.setBackgroundDrawable(dw);
            photoPopup.setAnimationStyle(R.style.pop_avator_animation);//设置弹出动画
            photoPopup.setOnDismissListener(() -> {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            });
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is dimmed to 0.7 alpha while the popup shows and restored to 1 on dismiss.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        if (photoPopup != null) {
            photoPopup.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 启动应用的设置
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens the details page for this app rather than the general settings
        // list.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 隐藏软件盘
     */
    private void hideKeyboard() {
        try {
            // 获取InputMethodManager实例
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // peekDecorView returns null when the window has no decor yet, and then there is no
            // token to hide from.
            View view = getWindow().peekDecorView();
            if (view != null) {
                // 隐藏输入法。getWindowToken()返回此View附加到的顶层窗口的令牌
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showTopic() {
        // A null topic hides the whole header; otherwise the delete icon follows showTopicDelete.
        if(topic == null) {
            flTopic.setVisibility(View.GONE);
        } else {
            if (showTopicDelete) {
                ivTopicDelete.setVisibility(View.VISIBLE);
            } else {
                ivTopicDelete.setVisibility(View.GONE);
            }
            flTopic.setVisibility(View.VISIBLE);

            ShapeBackgroundUtils.setSolidRoundedBackground(rlTopic, Color.parseColor("#DBF8E0"), DensityUtils.dpToPx(this, 8.0F));

            String value = String.format("参与话题：#%s#", topic.getTitle());
            SpannableString spannable = new SpannableString(value);
            // Bolds the first 5 chars, the 参与话题： prefix, e.g. 参与话题：#读书# leaves #读书# in normal
            // weight.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTopicTitle.setText(spannable);
        }
    }

    /**
     * Puts the isOutFromBottom extra only when it is true, and applies the entry transition to the
     * calling activity right after starting this one.
     */
    public static void startWithTopic(Activity activity, TopicBean topic, boolean isOutFromBottom) {
        if (UserSession.canPublishDynamic()) {
            Intent intent = new Intent(activity, PublishActivity.class);
            intent.putExtra("topic", topic);
            if(isOutFromBottom) {
                intent.putExtra("isOutFromBottom", true);
            }
            activity.startActivity(intent);
            if(isOutFromBottom) {
                NavigationUtils.overrideTransition(activity, 4);
            }
        } else {
            ToastHelper.showToast(activity, "你没有发布动态的权限");
        }
    }

    /**
     * Same as startWithTopic but without a topic, so the topic can later be picked or removed.
     */
    public static void startFromBottom(Activity activity, boolean isOutFromBottom) {
        if (UserSession.canPublishDynamic()) {
            Intent intent = new Intent(activity, PublishActivity.class);
            if(isOutFromBottom) {
                intent.putExtra("isOutFromBottom", true);
            }
            activity.startActivity(intent);
            if(isOutFromBottom) {
                NavigationUtils.overrideTransition(activity, 4);
            }
        } else {
            ToastHelper.showToast(activity, "你没有发布动态的权限");
        }
    }
}
