/*
 * Shows one notice attachment, lets the user download it through the download service, and then
 * opens it. initData reads the URL and name from the launch intent, makes sure the download folder
 * exists, registers for download broadcasts and asks the server for a download address. On
 * success, prepareFileInfo either reuses a saved record from FileInfoDao or builds a new one,
 * measuring the remote size on a worker thread before the first render. The shared fileInfo record
 * drives both initView and updateProgressView, and it is replaced whenever a broadcast for the
 * same URL arrives.
 */
package sx.map.com.ui.message.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gensee.pdu.PduPage;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.net.download.SxDownloader;
import sx.map.com.net.download.service.DownloadService;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exercises.activity.PdfActivity;
import map.com.utils.CacheUtils;
import map.com.utils.JsonUtils;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.FileLogger;

/**
 * Resource ids are used as switch cases in onViewClicked, which is what this lint check flags.
 */
@SuppressLint("NonConstantResourceId")
public class NoticeFileDownloadActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    @BindView(R.id.img_source_type)
    ImageView imgSourceType;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.btn_download)
    Button btnDownload;

    /**
     * Address exactly as the caller passed it; it is the key for the stored record, for the server
     * lookup and for matching broadcasts.
     */
    private String fileUrl;
    private String fileName;
    /**
     * Address the server returned for fileUrl; both the size request and the actual download use
     * it.
     */
    private String decodeUrl;
    /**
     * Stays null until prepareFileInfo runs, which is why the click handler and the receiver check
     * it first.
     */
    private FileInfo fileInfo;
    /**
     * Set by updateFileIcon; openDownloadedFile reads it, so initView must have run before a file
     * can be opened.
     */
    private String fileExtension;
    /**
     * Evaluated while the activity object is constructed, so getStorageDir runs before onCreate;
     * the trailing slash lets a file name be appended directly.
     */
    private final String downloadDir = getStorageDir()+ "/sxfile/";
    /**
     * Created while the activity is constructed on the main thread, so posts to it run there; it
     * brings the size thread's result back to the views.
     */
    private final Handler handler = new Handler();
    /**
     * The download service reports each change of a download (start, progress, stop, completion)
     * on its state broadcast; this screen shows those of its own file.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FileInfo info = (FileInfo) intent.getSerializableExtra(DownloadService.FILE_INFO);
            // Broadcasts for other files are ignored, and so is everything that arrives before
            // fileInfo exists; the match uses the original URL, not the server-returned one.
            if (fileInfo != null && info != null && fileUrl.equals(info.getDownloadUrl())) {
                // The service's copy replaces the local record, so later clicks see the latest
                // state and progress.
                fileInfo = info;
                updateProgressView();
            }
        }
    };
    /**
     * The extras "path" and "name" written here are read back in initData.
     */
    public static void launch(Activity activity, String fileUrl, String fileName) {
        Intent i = new Intent(activity, NoticeFileDownloadActivity.class);
        i.putExtra("path", fileUrl);
        i.putExtra("name", fileName);
        activity.startActivity(i);
    }

    public String getStorageDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            return PduPage.getFileDir();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_file_download;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        fileUrl = intent.getStringExtra("path");
        fileName = intent.getStringExtra("name");
        setTitle("文件详情");
        // Only the last directory level is created; File.mkdir does not create missing parents.
        File file = new File(downloadDir);
        if (!file.exists()) {
            file.mkdir();
        }
        // The receiver is registered before any request so that no broadcast for this file is
        // missed; onDestroy unregisters it.
        DownloadService.registerBroadcast(this, downloadReceiver);
        // 获取解密路径
        requestDownloadUrl();
    }

    /**
     * Posts the single fileUrl and expects a map from each requested path to a usable address.
     * Without a stored new_token it just closes the dialog, leaving fileInfo null so clicks do
     * nothing.
     */
    private void requestDownloadUrl() {
        showLoadDialog();
        if (TextUtils.isEmpty((String) SharedPrefsUtils.getShareValue(this, "new_token", ""))) {
            closeLoadDialog();
            return;
        }
        List<String> downloadPaths = new ArrayList<>();
        downloadPaths.add(fileUrl);
        // The endpoint takes an array of paths, so the one URL goes in a one-element array.
        String[] downLoadPaths = downloadPaths.toArray(new String[0]);
        Map<String, Object> params = new HashMap<>();
        params.put("filePaths", downLoadPaths);
        PackOkhttpUtils.postString(this, "file/feign/file/getOssPrivateBucketFilesUrl", params, new RSPCallback(this) {
            @Override
            protected void onFail(RSPBean rspBean) {
                showToastShortTime("获取文件下载路径失败");
                closeLoadDialog();
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                closeLoadDialog();
                Map<String, String> hashMap = JsonUtils.parseResultMap(rspBean.getData());
                // The response map is keyed by the path as sent, so fileUrl is the lookup key.
                decodeUrl = hashMap.get(fileUrl);
                // With no address for this file nothing can be downloaded, so the screen closes.
                if (TextUtils.isEmpty(decodeUrl)) {
                    showToastShortTime("获取文件下载路径失败");
                    finish();
                    return;
                }
                prepareFileInfo();
            }
        });
    }


    /**
     * 开始下载文件
     *
     * @param fileInfo 文件信息
     */
    private void startDownload(FileInfo fileInfo) {
        // A null fileInfo is ignored. The 3 passed here is the same value that stop() receives.
        // The download goes through the download service, which reports its progress back.
        if (fileInfo != null) {
            // If the service is already running, the request goes straight to it; otherwise the
            // same request is handed to startService as a callback.
            if (DownloadService.hasStarted()) {
                DownloadService.startDownload(this, fileInfo, 3);
            } else {
                DownloadService.startService(this, () -> DownloadService.startDownload(this, fileInfo, 3));
            }
        }
    }

    /**
     * 获取了文件解密路径后准备文件信息
     */
    private void prepareFileInfo() {
        // 获取文件下载信息状态
        loadExistingFileInfo();
        // With no usable saved record, a fresh one is built, keyed by fileUrl and stored under
        // downloadDir with the URL's last path segment as its name.
        if (fileInfo == null) {
            fileInfo = new FileInfo();
            fileInfo.setDownloadUrl(fileUrl);
            fileInfo.setDownloadProgress(0);
            fileInfo.setFileName(fileName);
            fileInfo.setClassy("notice_file");
            // 文件名称，一般是最后一段 xxx.pdf
            String[] splits = fileUrl.split("/");
            String targetName = splits[splits.length - 1];
            fileInfo.setFilePath(downloadDir + targetName);
            // 解密后真实的文件路径
            fileInfo.setDownloadDecodeUrl(decodeUrl);

            // The size needs a network call, which has to stay off the main thread; the view is
            // drawn only after that call returns, by posting through handler.
            new Thread(()->{
                int fileSize = fetchRemoteFileSize(decodeUrl);
                // A failed lookup stores -1 as the size.
                fileInfo.setFileSize(fileSize);
                handler.post(() -> initView());
            }).start();

            // Returning here keeps initView from running before the size is known.
            return;
        }
        // 刷新界面
        initView();
    }

    /**
     * 获取远程文件大小
     *
     * @param address 远程文件地址
     * @return -1代表获取失败
     */
    private int fetchRemoteFileSize(String address) {
        // Sends a GET and reads Content-Length from a 200 response; any other status, a timeout or
        // an exception leaves -1. Asking for identity encoding keeps the body uncompressed, so the
        // length matches the stored file's bytes.
        int ret = -1;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(address);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestMethod("GET");
            // Only the connect step is bounded, at 3 seconds; no read timeout is set.
            conn.setConnectTimeout(3000);  //设置连接超时时间
            conn.connect();
            // 判断响应码，200需要正确执行
            FileLogger.debugDefault("code"+conn.getResponseCode());
            // getContentLength itself returns -1 when the header is absent, which the caller
            // cannot tell apart from a failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 如果返回值正常，获取文件的大小
                ret = conn.getContentLength();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // The connection is released on every path, including after an exception.
                conn.disconnect();
            }
        }
        return ret;
    }

    /**
     * 打开已下载文件
     */
    private void openDownloadedFile() {
        // PDFs go to PdfActivity and every other type goes to FileDisplayActivity with its
        // extension; because this is a contains check, any extension containing "pdf" takes the
        // PDF route.
        if (fileExtension.contains("pdf")) {
            PdfActivity.start(this, fileName, fileInfo.getFilePath(),1);
        } else {
            FileDisplayActivity.start(NoticeFileDownloadActivity.this, fileInfo.getFilePath(), fileExtension, fileName);
        }
    }

    /**
     * 加载文件下载信息
     */
    private void loadExistingFileInfo() {
        // Only the first stored record for the URL is examined, and it is reused only if its file
        // is still on disk. A state-3 record whose file exists is deleted together with the file,
        // so fileInfo stays null and a new record is built.
        FileInfoDao dao = new FileInfoDao(this);
        List<FileInfo> list = dao.getInfoListByUrl(fileUrl);
        if (list != null && !list.isEmpty()) {
            String path = list.get(0).getFilePath();
            // With no recorded path there is nothing to check, so fileInfo stays null.
            if (TextUtils.isEmpty(path)) return;
            File file = new File(path);
            if (file.exists()) {
                if (list.get(0).getState() == 3) {
                    dao.delete(list.get(0));
                    file.delete();
                    return;
                }
                fileInfo = list.get(0);
            }

        }
    }

    /**
     * 显示下载进度
     */
    private void updateProgressView() {
        // Runs on every matching broadcast and right after a download starts. It first shows the
        // in-progress layout, then switches to the open-file or continue-download layout for
        // states 4 and 2.
        String sizeString = CacheUtils.formatSizeShort(fileInfo.getFileSize());
        llProgress.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.VISIBLE);
        tvProgress.setText(String.format("正在下载...(%s/%s)", CacheUtils.formatSizeShort(fileInfo.getDownloadProgress()), sizeString));
        btnDownload.setVisibility(View.GONE);
        // Example: 2,500,000 of 10,000,000 bytes gives 25.0, which is truncated to 25 for the bar.
        double progress = fileInfo.getDownloadProgress() * 100.0d / fileInfo.getFileSize();
        progressbar.setProgress((int) progress);
        tvFileSize.setText(sizeString);
        // State 4 hides the progress row, turns the button into "open file" and shows the size as
        // total/total.
        if (fileInfo.getState() == 4) {
            tvProgress.setVisibility(View.INVISIBLE);
            llProgress.setVisibility(View.GONE);
            btnDownload.setText("打开文件");
            btnDownload.setVisibility(View.VISIBLE);
            tvFileSize.setText(String.format("%s/%s", sizeString, sizeString));
        } else if (fileInfo.getState() == 2) {
            // State 2 brings back a "continue download" button and shows the bytes fetched so far
            // over the total.
            llProgress.setVisibility(View.GONE);
            tvProgress.setVisibility(View.INVISIBLE);
            btnDownload.setText("继续下载");
            btnDownload.setVisibility(View.VISIBLE);
            tvFileSize.setText(String.format("%s/%s", CacheUtils.formatSizeShort(fileInfo.getDownloadProgress()), sizeString));
        }
    }

    /**
     * First render after prepareFileInfo, on the main thread. The checks run in order and later
     * matches overwrite earlier text: zero progress reads "start download" unless the state is 4,
     * which overrides both earlier branches.
     */
    public void initView() {
        updateFileIcon();
        tvFileName.setText(fileInfo.getFileName());

        if (fileInfo.getState() == 2 && fileInfo.getDownloadProgress() != 0) {
            String sizeString = CacheUtils.formatSizeShort(fileInfo.getFileSize());
            tvFileSize.setText(String.format("%s/%s", CacheUtils.formatSizeShort(fileInfo.getDownloadProgress()), sizeString));
            btnDownload.setText("继续下载");
        }
        if (fileInfo.getDownloadProgress() == 0) {
            tvFileSize.setText(CacheUtils.formatSizeShort(fileInfo.getFileSize()));
            btnDownload.setText("开始下载");
        }
        if (fileInfo.getState() == 4) {
            btnDownload.setText("打开文件");
            btnDownload.setVisibility(View.VISIBLE);
            String sizeString = CacheUtils.formatSizeShort(fileInfo.getFileSize());
            tvFileSize.setText(String.format("%s/%s", sizeString, sizeString));
        }
    }

    /**
     * Chooses an icon by testing the extension in order, so the first match wins; for example xlsx
     * matches "xl", pptx matches "pp" and docx matches "do", and anything unmatched gets the
     * unknown icon.
     */
    private void updateFileIcon() {
        fileExtension = getFileExtension(fileInfo.getDownloadUrl());
        // With no download URL, fileExtension stays null and the icon is left unchanged.
        if (fileExtension == null) return;
        if ("pdf".equals(fileExtension)) {
            imgSourceType.setImageResource(R.mipmap.icon_file_pdf);
        } else if (fileExtension.contains("xl") || fileExtension.contains("XL")) {
            imgSourceType.setImageResource(R.mipmap.icon_file_excel);
        } else if (fileExtension.contains("txt")) {
            imgSourceType.setImageResource(R.mipmap.icon_file_txt);
        } else if (fileExtension.contains("pp")) {
            imgSourceType.setImageResource(R.mipmap.icon_file_ppt);
        } else if (fileExtension.contains("do")) {
            imgSourceType.setImageResource(R.mipmap.icon_file_word);
        } else if ("zip".equals(fileExtension) || fileExtension.contains("rar")) {
            imgSourceType.setImageResource(R.mipmap.icon_file_zip);
        } else if ("gif".equals(fileExtension)) {
            imgSourceType.setImageResource(R.mipmap.icon_file_gif);
        } else if ("png".equals(fileExtension) || fileExtension.contains("jpg")) {
            imgSourceType.setImageResource(R.mipmap.icon_file_img);
        } else {
            imgSourceType.setImageResource(R.mipmap.icon_file_unknow);
        }
    }

    /**
     * 获取文件扩展名
     */
    private String getFileExtension(String filename) {
        // Returns the text after the last dot, so report.pdf gives pdf; a string with no dot comes
        // back whole, and null or empty input returns null.
        if (TextUtils.isEmpty(filename)) return null;
        String[] splits = filename.split("\\.");
        // split drops trailing empty strings, so an input made only of dots yields an empty array.
        if (splits.length < 1) {
            return "unknow";
        }
        return splits[splits.length - 1];
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the service's broadcasts from reaching a destroyed screen.
        DownloadService.unregisterBroadcast(this, downloadReceiver);
        if (handler != null) {
            // Drops a pending initView posted by the size thread, which would otherwise touch
            // views after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick({R.id.btn_download, R.id.img_stop})
    public void onViewClicked(View view) {
        // Before the server replies, or after it fails, there is no record and clicks do nothing.
        if (fileInfo == null) return;
        switch (view.getId()) {
            case R.id.btn_download:
                // Opening needs both state 4 and nonzero progress; every other case starts or
                // resumes the download and shows the progress layout at once.
                if (fileInfo.getState() == 4 && fileInfo.getDownloadProgress() != 0) {
                    openDownloadedFile();
                } else {
                    startDownload(fileInfo);
                    updateProgressView();
                }
                break;
            case R.id.img_stop:
                // Stopping calls SxDownloader directly instead of going through DownloadService.
                SxDownloader.instance().stop(fileInfo, 3);
                break;
            default:
                break;
        }
    }

    /**
     * Required by TbsReaderView.ReaderCallback; no reader events are acted on here.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }
}
