/*
 * Lets the user pan and pinch-zoom a picture behind a fixed crop frame, then captures the framed
 * part of the screen, writes it to a file on external storage and uploads it to OSS. doBusiness
 * decodes the picture from the "path" extra (downscaled and EXIF-rotated), overlays a CutView
 * after the first layout and fits the picture to its frame, while requestUploadToken fetches
 * temporary upload credentials into uploadAdmission. A save click needs those credentials, then
 * runs capture, write and upload in that order. After a successful upload, type "head" updates the
 * member icon, caches it locally and updates the NIM avatar; any other type posts the URL under
 * the type name. imageMatrix is shared by the initial fit and the touch handler, so gestures
 * continue from the fitted position.
 */
package sx.map.com.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.LoginUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.CutView;
import sx.map.com.view.ToastUtils;

/**
 * Acts as its own click and touch listener, so the buttons and the image gestures all read and
 * write the same fields below.
 */
public class CutPictureAty extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageView imageView;
    private Bitmap sourceBitmap;
    /**
     * Current transform of the picture; showCutView posts the initial fit onto it and every touch
     * move rewrites it.
     */
    private Matrix imageMatrix = new Matrix();
    /**
     * Snapshot taken when a gesture starts; each move resets imageMatrix to it and applies the
     * total offset or scale since then, so small per-event errors don't add up.
     */
    private Matrix savedMatrix = new Matrix();
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * DRAG after the first finger goes down, ZOOM after a second finger lands more than 10 px
     * away, NONE as soon as any finger lifts.
     */
    private int mode = NONE;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing when the zoom began; the zoom factor is the current spacing divided by this.
     */
    private float oldDistance = 1;
    private String imagePath;
    private String uploadType;//用来标识上传何种类型的图片 例如：head (头像)
    private TextView saveButton;
    private TextView cancelButton;
    /**
     * Stays null until the token request returns code "200"; while null, the save button does
     * nothing.
     */
    private UploadFileAdmissionBean uploadAdmission;
    private CutView cutView;
    /**
     * Local file the cropped image is written to and uploaded from; fileName also forms the object
     * key and the stored URL.
     */
    public String filePath;

    private String fileName;
    /**
     * Pixel size of the default display, filled by readScreenSize and used as the decode bound in
     * createBitmap.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    private String imageUrl;//用来保存用户的头像、用于网易云通行更新头像

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.older_mine_activity_cut_image;
    }

    @Override
    public void doBusiness() {
        String phone = (String) SpUtils.get(CutPictureAty.this, "phone", "");
        String timestamp = System.currentTimeMillis() + "";
        // Stored phone plus current milliseconds, e.g. "abc" and 123 give "abc123.png", so each
        // session gets a new name.
        fileName = phone + timestamp + ".png";
        filePath = Environment.getExternalStorageDirectory().getPath() + "/" + fileName;

        setContentView(R.layout.older_mine_activity_cut_image);
        readScreenSize();
        imagePath = getIntent().getStringExtra("path");
        uploadType = getIntent().getStringExtra("type");
        // Decoding must come after readScreenSize, because the screen size caps the decoded size.
        sourceBitmap = createBitmap(imagePath, screenWidth, screenHeight);
        int degree = readExifRotation(imagePath);
        if (sourceBitmap != null) {
            if (degree != 0) {
                // Rotates by the EXIF angle so the picture shown, and therefore the screen
                // capture, is upright.
                sourceBitmap = rotateBitmap(degree, sourceBitmap);
            }
        } else {
            finish();
        }
        imageView = findViewById(R.id.img);
        imageView.setOnTouchListener(this);
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        // Waits for the first layout so imageView.getTop() holds a real offset; the listener
        // removes itself first so the fit runs only once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int topBarHeight = imageView.getTop();
                showCutView(topBarHeight, sourceBitmap);
            }
        });
        saveButton = findViewById(R.id.save);
        cancelButton = findViewById(R.id.cancle);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Started right away so the credentials are usually ready before the user taps save.
        requestUploadToken();
    }

    //请求OSS的上传权限
    private void requestUploadToken() {
        String url = "file/feign/file/getOssSignByToken";
        String newToken = (String) SpUtils.get(this, "new_token", "");
        // With no stored "new_token" nothing is requested and uploadAdmission stays null, so
        // saving is disabled.
        if (!TextUtils.isEmpty(newToken)) {
            showLoadDialog();
            Map<String, Object> map = new HashMap<>();

            // "head" asks for bucketType and type 1; every other type asks for 0.
            if (uploadType.equals("head")) {
                //如果为上传头像则上传到自己的bucket
                map.put("bucketType", 1);
                map.put("type", 1);
            } else {
                //上传图片与头像使用不同bucket
                map.put("bucketType", 0);
                map.put("type", 0);
            }
            ApiClient.request(this, url, map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    closeLoadDialog();
                    ToastUtils.show(CutPictureAty.this, "网络连接错误,未能获取上传权限");
                }

                @Override
                public void onResponse(String response, int id) {
                    handleResponse(response, id);
                }

                public void handleResponse(String response, int id) {
                    closeLoadDialog();
                    // The reply is read as a flat string map; only code "200" deserializes "data"
                    // into the credentials bean.
                    Map<String, String> resultMap = JsonUtils.toMap(response);
                    String code = resultMap.get("code");
                    String text = resultMap.get("text");
                    String data = resultMap.get("data");
                    if (code.equals("200")) {
                        Gson gson = new Gson();
                        uploadAdmission = gson.fromJson(data, UploadFileAdmissionBean.class);
                    } else {
                        ToastUtils.show(CutPictureAty.this, "参数错误,未能获取上传权限,请尝试重新打开该页面");
                    }
                }
            });
        }
    }

    // 上传文件到oss
    private void uploadToOss(String fileName, String path) {
        // The loading dialog stays open after a successful upload; the follow-up member request's
        // callbacks close it.
        showLoadDialog();
        OSSLog.enableLog();
        // Returns quietly when credentials or the endpoint domain are missing.
        if (uploadAdmission == null || TextUtils.isEmpty(uploadAdmission.oss_domain)) {
            closeLoadDialog();
            return;
        }

        String endpoint = uploadAdmission.oss_domain;
        // Temporary key id, secret and security token from the server sign the request, with
        // oss_domain as endpoint.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(uploadAdmission.ram_AccessKeyId, uploadAdmission.ram_AccessKeySecret, uploadAdmission.ram_SecurityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSSLog.enableLog();
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
        // Object key is "image/" plus fileName, e.g. "image/abc123.png"; the URLs later built as
        // oss_domain + "/image/" + fileName point at this key.
        PutObjectRequest put = new PutObjectRequest(uploadAdmission.ram_BucketName, "image/" + fileName, path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // Chooses the follow-up call by the type extra; the callback runs off the main
                // thread inside the OSS SDK.
                if (uploadType.equals("head")) {
                    updateMemberMessage();//用来修改用户信息，上传头像
                } else {
                    updateMemberPath(uploadType);//不上传头像，使用当前界面的接口
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                closeLoadDialog();
                showToastShortTime("上传图片失败，请检查网络");
            }
        });
    }

    /**
     * Sends the uploaded URL under a key equal to the type string, e.g. type "x" posts {x: url,
     * userId}.
     */
    private void updateMemberPath(String type) {
        Map<String, Object> map = new HashMap<>();
        String userId = (String) SpUtils.get(this, "new_userid", "");
        String token = (String) SpUtils.get(this, "new_token", "");
        // Without a stored user id, nothing is sent and the dialog is closed.
        if (TextUtils.isEmpty(userId)) {
            closeLoadDialog();
            ToastUtils.show(this, "提交数据异常,请尝试重新登录");
            return;
        }
        map.put(type, uploadAdmission.oss_domain + "/image/" + fileName);
        map.put("userId", userId);
        showLoadDialog();
        ApiClient.request(this, "sapp/sapp-api/member/updateMemberPath", map, new ApiCallback(this) {
            @Override
            public void onSuccess(JhBean jhBean) {
                ToastUtils.show(CutPictureAty.this, "修改成功");
                // The activity finishes once the server confirms the change.
                finish();
                closeLoadDialog();
            }

            @Override
            protected void onFailure(JhBean jhBean) {
                closeLoadDialog();
            }
        });
    }

    /**
     * Builds the same URL as the upload key and sends it as "iconUrl" for the stored user.
     */
    private void updateMemberMessage() {
        if (uploadAdmission == null || TextUtils.isEmpty(uploadAdmission.oss_domain)) {
            showToastShortTime("提交数据异常,请尝试重新登录");
        }
        String userId = (String) SpUtils.get(this, "new_userid", "");
        String token = LoginUtils.getToken(this);
        imageUrl = uploadAdmission.oss_domain + "/image/" + fileName;
        // A missing user id or login token stops the request, shows a toast and closes the dialog.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(token)) {
            closeLoadDialog();
            ToastUtils.show(CutPictureAty.this, "提交数据异常,请尝试重新登录");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("iconUrl", imageUrl);
        map.put("userId", userId);
        showLoadDialog();
        ApiClient.request(this, "sapp/sapp-api/member/editMemberMessage", map, new ApiCallback(this) {
            @Override
            public void onSuccess(JhBean jhBean) {
                //设置头像缓存并且更新网易云通信头像
                cacheAvatar();
                ToastUtils.show(CutPictureAty.this, "上传成功");
                updateNimAvatar();//更新网易云通信用户头像
                finish();
                closeLoadDialog();
            }

            @Override
            protected void onFailure(JhBean jhBean) {
                closeLoadDialog();
            }
        });


    }

    //在用户更新信息结果返回后缓存头像
    private void cacheAvatar() {
        // Stored under the key "avator", the name other readers of SpUtils must use.
        SpUtils.put(this, "avator", uploadAdmission.oss_domain + "/image/" + fileName);
    }

    private void updateNimAvatar() {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        // Appends "?key=" and a random number in [0,1), so the avatar URL string differs on every
        // update; imageUrl keeps the suffix.
        imageUrl += "?key=" + Math.random();

        fields.put(UserInfoFieldEnum.AVATAR, imageUrl);
        // Fire-and-forget: the result code and exception in onResult are ignored.
        NIMClient.getService(UserService.class).updateUserInfo(fields)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {

                    }
                });
    }

    //读取屏幕宽高
    private void readScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Two-pass decode: the first pass reads only the bounds, the second decodes with a sample size
     * chosen from them. Returns null if anything throws, and decodeFile itself gives null for an
     * undecodable file.
     */
    public Bitmap createBitmap(final String pic, int screenW, int screenH) {
        BitmapFactory.Options opt = null;
        Bitmap bmp = null;
        try {
            // 2、创建对象
            opt = new BitmapFactory.Options();
            // 3、设置只解析图片边框！
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pic, opt);
            // 4、估算一下比例数！
            int imgW = opt.outWidth;// 图片的宽度
            int imgH = opt.outHeight;// 图片的高度
            double scale = 0D;// 获取应该缩放的比例数

            // 图片比屏幕小时按原尺寸加载
            if (imgW >= screenW && imgH >= screenH) {
                // The longer side picks the ratio, e.g. 4000x3000 on a 1080x1920 screen gives
                // 4000/1080 ≈ 3.70.
                if (imgW > imgH) {
                    scale = (double) imgW / screenW;
                    imgW = screenW;
                    imgH = (int) (imgH / scale);
                } else {
                    scale = (double) imgH / screenH;
                    imgH = screenH;
                    imgW = (int) (imgW / scale);
                }
            }

            // 6、创建对象
            opt = new BitmapFactory.Options();
            // Truncates the ratio and adds one, so 3.70 becomes 4 and 4000x3000 decodes at about
            // 1000x750.
            opt.inSampleSize = (int) scale + 1;
            opt.inJustDecodeBounds = false;
            opt.outWidth = imgW;
            opt.outHeight = imgH;

            // 7、加载bitmap
            bmp = BitmapFactory.decodeFile(pic, opt);
        } catch (Exception ex) {
            return null;
        }
        return bmp;
    }

    /**
     * Places the crop overlay, then fits the picture to its frame once the overlay has drawn and
     * its clip sizes are known.
     */
    private void showCutView(int topBarHeight, final Bitmap bitmap) {
        cutView = new CutView(this);
        cutView.setCustomTopBarHeight(topBarHeight);
        cutView.addOnDrawCompleteListener(new CutView.OnDrawCompleteListener() {

            @Override
            public void onDrawComplete() {
                // The listener removes itself first, so later redraws don't reapply the fit.
                cutView.removeOnDrawCompleteListener();
                int clipHeight = cutView.getClipHeight();
                int clipWidth = cutView.getClipWidth()+50;


                int clipCenter = cutView.getClipTopMargin() + clipHeight / 2;

                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();

                // Portrait or square pictures scale by frame width plus 50 over picture width;
                // landscape ones by frame height over picture height.
                float scaleFactor = clipWidth * 1.0f / imageWidth;
                if (imageWidth > imageHeight) {
                    scaleFactor = clipHeight * 1.0f / imageHeight;
                }

                // Example: frame 800x800 with top margin 500, top bar 0, picture 1000x1500: scale
                // 850/1000 = 0.85, clipCenter 900, scaled center 637.5, so the picture moves down
                // 262.5. It is not shifted horizontally.
                float scaledImageCenter = imageHeight * scaleFactor / 2
                        + cutView.getCustomTopBarHeight();
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageMatrix.postScale(scaleFactor, scaleFactor);
                imageMatrix.postTranslate(0, clipCenter - scaledImageCenter);
                imageView.setImageMatrix(imageMatrix);
                imageView.setImageBitmap(bitmap);
            }
        });
        // Added on top of the layout and filling it, so the frame is drawn over the picture.
        addContentView(cutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;

        // Masking strips the pointer index bits, so a second finger shows up as
        // ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = calcSpacing(event);
                // The 10 px minimum keeps the later division by oldDistance away from near-zero
                // values.
                if (oldDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    calcMidPoint(midPoint, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; after a pinch, the remaining finger doesn't
            // drag until a new touch starts.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (mode == ZOOM) {
                    float newDistance = calcSpacing(event);
                    if (newDistance > 10f) {
                        imageMatrix.set(savedMatrix);
                        // E.g. spacing growing from 200 to 300 px scales by 1.5 around the
                        // midpoint fixed when the pinch began.
                        float scale = (newDistance / oldDistance);
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        imageView.setImageMatrix(imageMatrix);
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * Uses pointers 0 and 1; it runs only on a second finger down or during ZOOM, when two
     * pointers are present.
     */
    private float calcSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void calcMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // The capture writes the file synchronously before the upload starts, so the
                // upload reads the finished file.
                if (filePath != null && uploadAdmission != null && !TextUtils.isEmpty(uploadAdmission.ram_AccessKeyId)) {
                    captureClipBitmap();
                    uploadToOss(fileName, filePath);
                }
                break;
            case R.id.cancle:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns a new bitmap; for 90 and 270 degrees width and height swap.
     */
    private Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix mtx = new Matrix();
        mtx.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), mtx, false);
    }

    /**
     * Maps only the three rotate tags to degrees; normal, flipped or missing orientation and read
     * errors all give 0.
     */
    private int readExifRotation(String fileName) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(fileName);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    private Bitmap captureClipBitmap() {
        // Captures the whole window as it looks, overlay included, then cuts the frame rectangle
        // out of it.
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The content view's top is added because the clip margins are measured inside the content
        // area while the cache covers the whole decor view.
        int top = getWindow().findViewById(android.R.id.content).getTop();
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(),
                cutView.getClipLeftMargin(), top + cutView.getClipTopMargin(),
                cutView.getClipWidth(), cutView.getClipHeight());
        savaBitmap(bmp);

        // Frees the cached screen copy; the cropped bitmap has already been written.
        view.destroyDrawingCache();
        return bmp;
    }

    public void savaBitmap(Bitmap bitmap) {
        if (filePath != null) {
            FileOutputStream fOut;
            File file = new File(filePath);
            try {
                // createNewFile does nothing if the file exists, and FileOutputStream then
                // truncates it, so an older capture is replaced.
                file.createNewFile();
                fOut = new FileOutputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
                fOut = null;
            }
            // 文件无法创建时不再写入
            if (fOut == null) {
                return;
            }
            // Writes JPEG data at quality 100 to the same path that is uploaded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            try {
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
