/*
 * Lists the downloadable attachments of one course plan and drives their downloads through
 * DownloadService. initData builds the bean list from the intent's plan, hands it to
 * AttachDownloadAdapter with this activity as listener, registers a broadcast receiver and starts
 * the service if it has not started. Taps come back as start, stop or open requests. A start is
 * dispatched by bean type to a downloader, sometimes after a server call resolves the real
 * address. State broadcasts update the shared beans in place and redraw the list, matching each
 * bean by URL.
 */
package sx.map.com.ui.study.attachment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.course.launch.CourseLauncher;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.data.db.dao.VideoDao;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.net.download.BaijiaDownloader;
import sx.map.com.net.download.DownloadBean;
import sx.map.com.net.download.DownloadManger;
import sx.map.com.net.download.DownloadUtil;
import sx.map.com.net.download.FileDownloader;
import sx.map.com.net.download.SxDownloader;
import sx.map.com.net.download.ZhanshiDownloader;
import sx.map.com.net.download.service.DownloadService;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exercises.activity.PdfActivity;
import map.com.utils.JsonUtils;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.view.ConfirmDialog;
import sx.map.com.view.emptyview.EmptyView;

public class AttachmentDownloadActivity extends BaseActivity implements AttachDownloadAdapter.OnAttachActionListener {

  private CoursePlanBean coursePlan;
  private AttachDownloadAdapter adapter;
  private List<DownloadBean> downloadBeans;
  private VideoDao videoDao;
  private FileInfoDao fileInfoDao;
  private boolean fromVideoPlayer;
  private ConfirmDialog dialog;
  /**
   * The broadcast file is identified by its download URL, or by its SDK id when the URL is null.
   * Its progress, path and state are copied into the first bean whose URL equals that id.
   */
  private BroadcastReceiver downloadStateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("sx.download.state".equals(intent.getAction())) {
        FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("file_info");
        String downloadId;
        if (fileInfo != null) {
          if (fileInfo.getDownloadUrl() == null) {
            downloadId = fileInfo.getSdk_id();
          } else {
            downloadId = fileInfo.getDownloadUrl();
          }
        } else {
          downloadId = null;
        }
        if (downloadId == null) {
          Log.e("onReceiver", "downloadUrl and sdk_id are null");
        } else {
          // Broadcasts for files not in this list change nothing.
          for (int i = 0; i < downloadBeans.size(); i++) {
            String url = downloadBeans.get(i).getUrl();
            if (downloadId.equals(url)) {
              int progress;
              // With a positive size, progress is derived from the downloaded amount; for example,
              // 512 of 2048 gives 512*100/2048 = 25. Otherwise the file's own progress value is
              // used.
              if (fileInfo.getFileSize() > 0)
                progress = (int) (fileInfo.getDownloadProgress() * 100f / fileInfo.getFileSize());
              else progress = fileInfo.getProgress();
              downloadBeans.get(i).setProgress(progress);
              downloadBeans.get(i).setFilePath(fileInfo.getFilePath());
              downloadBeans.get(i).setState(fileInfo.getState());
              adapter.notifyDataSetChanged();
              break;
            }
          }
        }
      }
    }
  };

  /**
   * Exchanges the stored download URL for one from the private bucket endpoint, stores it as the
   * decode URL and starts the download as type 3. Nothing happens when no token is stored.
   */
  private void requestPrivateBucketUrl(FileInfo fileInfo) {
    if (TextUtils.isEmpty((String) SharedPrefsUtils.getShareValue(this, "new_token", ""))) return;
    List<String> imageUrls = new ArrayList<>();
    imageUrls.add(fileInfo.getDownloadUrl());
    String[] urlArray = imageUrls.toArray(new String[0]);
    Map<String, Object> params = new HashMap<>();
    params.put("filePaths", urlArray);
    PackOkhttpUtils.postString(this, "file/feign/file/getOssPrivateBucketFilesUrl", params, new RSPCallback(this, false) {
      @Override
      public void onSuccess(RSPBean rb) {
        Map<?, ?> results = JsonUtils.parseResultMap(rb.getData());
        // The result map is keyed by the original path, so the same URL reads the answer back.
        String url = (String) results.get(fileInfo.getDownloadUrl());
        fileInfo.setDownloadDecodeUrl(url);

        startDownloadService(fileInfo, 3);
      }
    });
  }

  /**
   * Asks the server for the domain of filePath, builds Qiniu file info from it and starts the
   * download as type -1.
   */
  private void requestQiniuInfo(CoursePlanBean coursePlan, String name, String filePath) {
    Map<String, Object> params = new HashMap<>();
    params.put("filePath", filePath);
    PackOkhttpUtils.postString(this, "sapp/fileController/qiniu/fileOauth", params, new RSPCallback(this, false, true) {
      @Override
      public void onSuccess(RSPBean rb) {
        String domain = rb.getData();
        FileInfo fileInfo = FileDownloader.getQiNiuFileInfo(coursePlan, name, filePath, domain);
        startDownloadService(fileInfo, -1);
      }
    });
  }

  private void downloadPaperFile(CoursePlanBean bean, String name, String url) {
    // Links containing either of these hosts serve as both address and decoded address. All others
    // need a private bucket URL first.
    if (url.contains("pan.baidu.com") || url.contains("docs.example")) {
      FileInfo fileInfo = FileDownloader.getPaperFileInfo(bean, name, url, url);
      startDownloadService(fileInfo, 3);
    } else {
      FileInfo fileInfo = FileDownloader.getPaperFileInfo(bean, name, url, "");
      requestPrivateBucketUrl(fileInfo);
    }
  }

  private boolean checkStoragePermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if (hasWritePermission == PackageManager.PERMISSION_GRANTED) return true;
      // Requests the permission with code 11 and returns false, so the current download request
      // stops here.
      requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
      return false;
    }
    // Below Android 6.0 the permission is granted at install time.
    return true;
  }

  /**
   * Course files whose name is empty or does not end in pdf go to an external viewer through the
   * app's FileProvider. Names ending in pdf open in PdfActivity, and non-course URLs open in the
   * browser.
   */
  private void openDownloadedFile(int position) {
    DownloadBean bean = downloadBeans.get(position);
    String url = bean.getUrl();
    if (DownloadManger.isCourseFile(url)) {
      File file = new File(bean.getFilePath());
      if ("".equals(file.getName()) || !file.getName().endsWith("pdf")) {
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          //限制在包名下
          final Uri uri = FileProvider.getUriForFile(this, "sx.map.com.fileProvider", file);
          // The read grant lets the receiving app open the content URI.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.setDataAndType(uri, DownloadManger.getFileIntentType(file.getName()));
          startActivity(intent);
        } catch (Exception e) {
          // The dialog and its message are created on the first failure and reused after that.
          if(dialog == null) {
            dialog = new ConfirmDialog(this);
            dialog.setMessage(String.format("程序未检测到可以打开此文件的%s应用", DownloadManger.getFileType(file.getName())));
          }
          dialog.show();
        }
      } else {
        PdfActivity.start(this, file.getName(), file.getPath(), 0);
      }
    } else {
      openInBrowser(url);
    }
  }

  private void openInBrowser(String url) {
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    startActivity(intent);
  }

  /**
   * Passing true for isFromVideoPlayer makes opening a video or course simply finish this screen
   * instead of launching a new one.
   */
  public static void start(Activity activity, CoursePlanBean coursePlanBean, boolean isFromVideoPlayer) {
    Intent intent = new Intent(activity, AttachmentDownloadActivity.class);
    intent.putExtra("bean", (android.os.Parcelable) coursePlanBean);
    intent.putExtra("isFromVideoPlayer", isFromVideoPlayer);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.in_half_bottom, R.anim.stay_vertical);
  }

  private void startDownload(DownloadBean bean) {
    // A missing profession name or id is filled in from the current profession before any
    // downloader reads the plan.
    if (TextUtils.isEmpty(coursePlan.getProfessionName())) {
      coursePlan.setProfessionName(ProfessionManager.getInstance().getCurrentProfession(this).getProfessionName());
    }
    if (TextUtils.isEmpty(coursePlan.getProfessionId())) {
      coursePlan.setProfessionId(ProfessionManager.getInstance().getCurrentProfession(this).getProfessionId());
    }
    // Type 1 copies the bean's URL and name into the plan-derived file info, and type 2 also saves
    // the plan in the video table. Type -1 needs a server call first. Type 3 downloads course
    // files and opens anything else in the browser. Other types are ignored.
    if (1 == bean.getType()) {
      FileInfo fileInfo = BaijiaDownloader.convertCoursePlanBeanToFileInfo(coursePlan);
      fileInfo.setDownloadUrl(bean.getUrl());
      fileInfo.setFileName(bean.getName());
      startDownloadService(fileInfo, bean.getType());
    } else if (2 == bean.getType()) {
      FileInfo fileInfo = ZhanshiDownloader.convertCoursePlanBeanToFileInfo(coursePlan);
      videoDao.addOrUpdate(coursePlan);
      startDownloadService(fileInfo, bean.getType());
    } else if (-1 == bean.getType()) {
      requestQiniuInfo(coursePlan,bean.getName(), bean.getUrl());
    } else if (3 == bean.getType()) {
      if (!DownloadManger.isCourseFile(bean.getUrl())) {
        openInBrowser(bean.getUrl());
      } else {
        downloadPaperFile(coursePlan, bean.getName(), bean.getUrl());
      }
    }
  }

  private void startDownloadService(FileInfo fileInfo, @SxDownloader.DL_TYPE int type) {
    DownloadService.startDownload(this, fileInfo, type);
  }


  @Override
  public void onDownloadRequested(DownloadBean bean) {
    // Without storage permission the request is dropped after asking for it.
    if (!checkStoragePermission()) return;
    startDownload(bean);
  }

  @Override
  public void onActionClick(int position, int type) {
    // Types 1, 2 and -1 launch the course with modes 2, 1 and 3 respectively, or close this screen
    // when it was opened from the player. Type -1 passes the local file path rather than the URL.
    if (downloadBeans.isEmpty()) return;
    if (type == 1) {
      if (fromVideoPlayer) {
        finish();
      } else {
        CourseLauncher.startCourseById(mContext, downloadBeans.get(position).getUrl(), 2, coursePlan.getProfessionId(), coursePlan.getDutyType(), coursePlan.getCoursedutyUid());
      }
    } else if (type == 2) {
      if (fromVideoPlayer) {
        finish();
      } else {
        CourseLauncher.startCourseById(mContext, downloadBeans.get(position).getUrl(), 1, coursePlan.getProfessionId(), coursePlan.getDutyType(), coursePlan.getCoursedutyUid());
      }
    } else if (type == 3) {
      openDownloadedFile(position);
    } else if (type == -1) {
      if (fromVideoPlayer) {
        finish();
      } else {
        CourseLauncher.startCourseById(mContext, downloadBeans.get(position).getFilePath(), 3, coursePlan.getProfessionId(), coursePlan.getDutyType(), coursePlan.getCoursedutyUid());
      }
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Plays the reverse of the slide-in used by start.
    overridePendingTransition(R.anim.stay_vertical, R.anim.out_half_bottom);
  }

  @Override
  protected void initData() {
    coursePlan = getIntent().getParcelableExtra("bean");
    fromVideoPlayer = getIntent().getBooleanExtra("isFromVideoPlayer", false);

    if (coursePlan != null) {
      // Each bean takes its current state from SxDownloader before the list is shown.
      downloadBeans = DownloadUtil.createDownloadBeanList(coursePlan);
      for(DownloadBean bean : downloadBeans) {
        SxDownloader.instance().initDownloadState(bean);
      }
    }

    // With no plan or no beans, the empty view is shown and the adapter, DAOs and receiver are
    // never set up.
    if (downloadBeans== null || downloadBeans.isEmpty()) {
      showEmptyView(EmptyView.STATE_EMPTY);
      return;
    }
    videoDao = new VideoDao(this);
    fileInfoDao = new FileInfoDao(this);

    RecyclerView rvDownload = findViewById(R.id.rv_download);
    rvDownload.setLayoutManager(new LinearLayoutManager(this));
    OverScrollDecoratorHelper.setUpOverScroll(rvDownload, 0);

    adapter = new AttachDownloadAdapter(downloadBeans);
    adapter.setListener(this);
    rvDownload.setAdapter(adapter);

    DownloadService.registerBroadcast(this, downloadStateReceiver);
    if (!DownloadService.hasStarted()) {
      DownloadService.startService(this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    DownloadService.unregisterBroadcast(this, downloadStateReceiver);
  }

  @Override
  public void onStopDownload(int position, int type) {
    DownloadBean item = downloadBeans.get(position);
    FileInfo fileInfo = null;
    // Type 1 looks up the stored record whose SDK id is the bean's URL and takes the first result.
    // Other types get a new FileInfo carrying the URL as both SDK id and download URL, the same
    // keys the receiver matches on.
    if (type == 1) {
      fileInfo = fileInfoDao.getInfoListBySDKId((item.getUrl())).get(0);
    } else {
      fileInfo = new FileInfo();
      fileInfo.setSdk_id(item.getUrl());
      fileInfo.setDownloadUrl(item.getUrl());
    }
    DownloadService.stopDownload(this, fileInfo, type);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_courseware_download;
  }

  @Override
  public boolean isShowEmptyView() {
    return true;
  }

  @Override
  public boolean isShowTitleBar() {
    return true;
  }
}
