/*
 * Shows one course's learning materials and lets the user cache them in batches. initData reads
 * the course from the intent, registers downloadReceiver and calls loadCourseDatum, which fills
 * courseList, syncs it with saved download records, creates the adapter and then asks which
 * categories can be evaluated. A batch goes from download through prepareDownload, optionally
 * fetchDecodeUrls, and startDownloadService to enqueueDownloads, which hands each file to
 * DownloadService. Progress broadcasts then update the matching list items. A CourseDeleteBar in
 * the title bar drives select mode, whose state is kept in the items' selected flags.
 */
package sx.map.com.ui.mine.learnMaterials.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.baijiahulian.common.permission.AppPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.DatumCourseBeanNew;
import sx.map.com.bean.LearnMaterialsBean;
import sx.map.com.bean.MaterialsTypeAppraiseStatus;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.cache.video.LearnMaterialsAdapter;
import sx.map.com.cache.video.LearnMaterialsTypeAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.net.download.DownloadManger;
import sx.map.com.net.download.service.DownloadService;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exercises.activity.PdfActivity;
import map.com.utils.CourseDeleteBar;
import map.com.utils.DividerItemDecoration;
import map.com.utils.JsonUtils;
import sx.map.com.view.dialog.EvaluateDialog;
import sx.map.com.view.ToastHelper;

/**
 * 学习资料详情页：按课程列出资料并支持批量缓存
 */
@SuppressLint("NonConstantResourceId")
public class LearnMaterialsDetailActivity extends BaseActivity
    implements LearnMaterialsAdapter.OnDownloadListener, CourseDeleteBar.CourseDeleteCallback {

  /**
   * Must equal the extra name LearnMaterialsActivity.onVideoClick uses when starting this page.
   */
  public static final String PROFESSION_DATUM_KEY = "ProfessionDatumListBean";
  /**
   * Shared by the adapter, the receiver, the selection handlers and refreshDownloadStates; it is
   * filled once, in loadCourseDatum.
   */
  private final List<DatumCourseBeanNew> courseList = new ArrayList<>();
  @BindView(R.id.rcv_learn_materials_detail)
  RecyclerView recyclerView;
  /**
   * Null when the intent lacks the extra, in which case initData skips the list, the receiver and
   * the request.
   */
  private LearnMaterialsBean.ProfessionDatumListBean datum;
  private LearnMaterialsTypeAdapter adapter;
  private FileInfoDao fileInfoDao;
  private CourseDeleteBar selectBar;
  private EvaluateDialog categoryDialog;
  /**
   * Evaluation icon in the title bar, made visible only after at least one enabled category comes
   * back.
   */
  private View firstIconView;
  /**
   * Finds the first item whose download URL equals the broadcast file's URL and copies progress,
   * local path and state into it. For example, 250 of 1000 bytes gives 25; when the size is not
   * above zero, the record's own progress value is used.
   */
  private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent data) {
      if ("sx.download.state".equals(data.getAction())) {
        FileInfo fileInfo = (FileInfo) data.getSerializableExtra("file_info");
        if (fileInfo == null) {
          return;
        }

        String downloadUrl = fileInfo.getDownloadUrl();
        for (int i = 0; i < courseList.size(); i++) {
          DatumCourseBeanNew bean = courseList.get(i);
          if (downloadUrl != null && downloadUrl.equals(bean.getDownloadUrl())) {
            if (fileInfo.getFileSize() > 0) {
              bean.setProgress((int) (fileInfo.getDownloadProgress() * 100f / fileInfo.getFileSize()));
            } else {
              bean.setProgress(fileInfo.getProgress());
            }

            bean.setLocalPath(fileInfo.getFilePath());
            bean.setState(fileInfo.getState());
            adapter.notifyDataSetChanged();
            // Only the first matching item is updated per broadcast.
            return;
          }
        }
      }
    }
  };

  /**
   * Course files need a downloadable address first, so their URLs are collected and resolved in a
   * single request; a batch with no course files goes straight to the service.
   */
  private void prepareDownload(Queue<DatumCourseBeanNew> downloadQueue) {
    List<String> paths = null;
    for (DatumCourseBeanNew dcb : downloadQueue) {
      if (DownloadManger.isCourseFile(dcb.getDownloadUrl())) {
        if (paths == null) {
          paths = new ArrayList<>();
        }
        paths.add(dcb.getDownloadUrl());
      }
    }
    if (paths == null) {
      startDownloadService(downloadQueue);
    } else {
      fetchDecodeUrls(downloadQueue, paths.toArray(new String[0]));
    }
  }

  /**
   * When the service is not yet running, queueing waits for the callback passed to startService.
   */
  private void startDownloadService(Queue<DatumCourseBeanNew> downloadQueue) {
    if (DownloadService.hasStarted()) {
      enqueueDownloads(downloadQueue);
    } else {
      DownloadService.startService(this, () -> enqueueDownloads(downloadQueue));
    }
  }

  /**
   * Restores each item's state from the first saved record for its URL, so reopened pages show
   * earlier downloads. Progress is multiplied as a long: 30,000,000 bytes times 100 would overflow
   * an int. A total size of 0 gives 0 percent.
   */
  private void refreshDownloadStates() {
    for (DatumCourseBeanNew dcb : courseList) {
      if (TextUtils.isEmpty(dcb.getDownloadUrl())) {
        continue;
      }
      List<FileInfo> tasks = fileInfoDao.getInfoListByUrl(dcb.getDownloadUrl());
      if (tasks == null || tasks.isEmpty()) {
        continue;
      }
      FileInfo fi = tasks.get(0);
      int state = fi.getState();
      int progress = fi.getDownloadProgress();
      int totalSize = fi.getFileSize();
      dcb.setState(state);
      dcb.setProgress(totalSize == 0 ? 0 : (int) (progress * 100L / totalSize));
      dcb.setLocalPath(fi.getFilePath());

      // 记录为下载中但下载管理器中已无此任务时，标记为异常状态
      if (state == 0
          && !DownloadManger.instance(fileInfoDao).isContainsTask(fi)) {
        // The corrected state is written back, so the next refresh reads state 2 directly.
        dcb.setState(2);
        fi.setState(2);
        fileInfoDao.update(fi);
      }
    }
  }

  /**
   * 私有存储中的课程文件需先换取可下载地址
   */
  private void fetchDecodeUrls(Queue<DatumCourseBeanNew> downloadQueue, String[] paths) {
    // The dialog is closed in onFinish.
    showLoadDialog();
    Map<String, Object> params = new HashMap<>();
    params.put("filePaths", paths);
    PackOkhttpUtils.postString(this, "file/feign/file/getOssPrivateBucketFilesUrl", params,
        new RSPCallback(this) {
          @Override
          protected void onFinish() {
            closeLoadDialog();
          }

          @Override
          public void onSuccess(RSPBean bean) {
            // The response maps each original path to its address; items without an entry keep no
            // decode URL, and the batch is still passed on to startDownloadService.
            Map<String, String> urlMap = JsonUtils.toStringMap(bean.getData());
            for (DatumCourseBeanNew item : downloadQueue) {
              String decodeUrl = urlMap.get(item.getDownloadUrl());
              if (!TextUtils.isEmpty(decodeUrl)) {
                item.setDownLoadDecodeUrl(decodeUrl);
              }
            }
            startDownloadService(downloadQueue);
          }
        });
  }

  /**
   * Clearing selections goes through onSelectAllChanged, which also refreshes the bar's count and
   * the list before the list collapses.
   */
  private void exitSelectMode() {
    onSelectAllChanged(false);
    if (adapter != null) {
      adapter.setExpanded(false);
    }
    selectBar.setSelected(false);
  }

  /**
   * 初始化资料列表适配器
   */
  private void init() {
    // Created only after courseList is filled, so adapter is null until then, which is why other
    // methods check it.
    adapter = new LearnMaterialsTypeAdapter(this, courseList, this);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Drains the queue, turning each item with a URL into a FileInfo record stored under the app's
   * files directory, and then leaves select mode once the whole batch is queued.
   */
  private void enqueueDownloads(Queue<DatumCourseBeanNew> downloadQueue) {
    while (!downloadQueue.isEmpty()) {
      DatumCourseBeanNew item = downloadQueue.poll();
      if (item == null || TextUtils.isEmpty(item.getDownloadUrl())) {
        continue;
      }
      item.setState(1);
      FileInfo fileInfo = new FileInfo();
      fileInfo.setFileName(item.getFileName());
      String downloadUrl = item.getDownloadUrl();
      // The last path segment becomes the file name: "a/b/c.pdf" splits into 3 parts and gives
      // "c.pdf", stored at filesDir/pdf/c.pdf.
      int len = downloadUrl.split("/").length;
      String title_cn = item.getDownloadUrl().split("/")[len - 1];
      fileInfo.setFilePath(getFilesDir() + "/pdf/" + title_cn);
      fileInfo.setShortPath(title_cn);
      fileInfo.setDownloadUrl(item.getDownloadUrl());
      // Course files download from the resolved address; any other file downloads from its
      // original URL.
      if (DownloadManger.isCourseFile(item.getDownloadUrl())) {
        fileInfo.setDownloadDecodeUrl(item.getDownLoadDecodeUrl());
      } else {
        fileInfo.setDownloadDecodeUrl(item.getDownloadUrl());
      }
      fileInfo.setState(1);
      fileInfo.setClassy("materials");
      fileInfo.setSubject(datum.courseName);
      fileInfo.setCourseImg(item.getCourseImg());
      fileInfo.setProperty(JSON.toJSONString(item.getPropertyList()));
      fileInfo.setSubject(datum.courseName);
      fileInfo.setCategoryName(item.getCategoryName());
      fileInfo.setCourseName(item.getCourseName());
      fileInfo.setCourseId(item.getCourseId());
      fileInfo.setCategoryId(item.getCategoryId());
      List<FileInfo> tempInfo = fileInfoDao.getInfoListByUrl(item.getDownloadUrl());
      if (tempInfo != null && !tempInfo.isEmpty()) {
        // Reusing the saved record's id lets a repeated download target the same record rather
        // than a new one.
        fileInfo.setId(tempInfo.get(0).getId());
      }
      DownloadService.startDownload(LearnMaterialsDetailActivity.this, fileInfo, 3);
    }
    exitSelectMode();
  }

  /**
   * 进入详情页的数据
   */
  private void loadCourseDatum() {
    // Order matters: states are restored before the adapter is built, and the adapter's category
    // map must exist before the first item of each non-empty category is taken for the evaluation
    // request.
    Map<String, Object> params = new HashMap<>();
    params.put("courseId", datum.courseId);
    params.put("professionId", datum.professionId);
    PackOkhttpUtils.postString(this, "sapp/sapp-api/study/getStudyDatumByCourse", params,
        new RSPCallback<DatumCourseBeanNew>(this) {
          @Override
          public void onSuccess(List<DatumCourseBeanNew> datumCourseList) {
            courseList.addAll(datumCourseList);
            refreshDownloadStates();
            init();
            List<DatumCourseBeanNew> uniqueCategories = new ArrayList<>();
            for (Map.Entry<Integer, List<DatumCourseBeanNew>> entry : adapter.getCategoryMap().entrySet()) {
              if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                uniqueCategories.add(entry.getValue().get(0));
              }
            }

            if (!uniqueCategories.isEmpty()) {
              loadAppraiseCategories(uniqueCategories);
            }
          }
        });
  }

  /**
   * Sends the category ids as strings, keeps only enabled categories from the answer, matches each
   * back to its name, and wires the title icon to open the evaluation dialog.
   */
  private void loadAppraiseCategories(List<DatumCourseBeanNew> categoryIds) {

    String[] categoryIdArray = new String[categoryIds.size()];
    for (int i = 0; i < categoryIds.size(); i++) {
      categoryIdArray[i] = String.valueOf(categoryIds.get(i).getCategoryId());
    }

    Map<String, Object> map = new HashMap<>();
    map.put("categoryIds", categoryIdArray);
    PackOkhttpUtils
        .postString(mContext, "sapp/sapp-api/appraise/getMaterialsTypeAppraiseStatus",
            map, new RSPCallback<MaterialsTypeAppraiseStatus>(mContext) {

              @Override
              public void onSuccess(List<MaterialsTypeAppraiseStatus> datas) {
                if (datas == null || datas.isEmpty()) {
                  return;
                }
                List<EvaluateDialog.SpinnerItem> items = new ArrayList<>();
                for (MaterialsTypeAppraiseStatus data : datas) {
                  if (data.isEnable()) {
                    for (DatumCourseBeanNew info : categoryIds) {
                      if (data.categoryId == info.getCategoryId()) {
                        items.add(new EvaluateDialog.SpinnerItem(String.valueOf(info.getCategoryId()),
                            info.getCategoryName()));
                        break;
                      }
                    }
                  }
                }
                if (!items.isEmpty()) {

                  firstIconView.setVisibility(View.VISIBLE);
                  firstIconView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                      if (adapter != null && !adapter.getCategoryMap().isEmpty()) {

                        // The dialog is built once, on the first click, so it keeps the category
                        // items of the response that created it.
                        if (categoryDialog == null) {
                          categoryDialog = new EvaluateDialog(mContext,
                              new EvaluateDialog.EvaluateInfo(1, datum.courseId, datum.courseName, items));
                        }
                        categoryDialog.show();
                      }
                    }
                  });
                }
              }
            });
  }

  /**
   * Opens an item: a URL that is not a course file is handed to ACTION_VIEW directly; a course
   * file opens from its local path, PDFs in PdfActivity and other types in an external viewer.
   */
  @Override
  public void onItemCancel(DatumCourseBeanNew item) {
    if (TextUtils.isEmpty(item.getDownloadUrl())) {
      return;
    }
    if (!DownloadManger.isCourseFile(item.getDownloadUrl())) {
      Uri uri = Uri.parse(item.getDownloadUrl());
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(intent);
      return;
    }
    File file = new File(item.getLocalPath());
    if (!"".equals(file.getName()) && file.getName().endsWith("pdf")) {
      PdfActivity.start(mContext, item.getCourseName(), item.getLocalPath(), 0);
    } else {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
          Uri uri = FileProvider
              .getUriForFile(this, "sx.map.com.fileProvider",
                  file);

          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.setDataAndType(uri, DownloadManger.getFileIntentType(file.getName()));

        } else {
          intent.setDataAndType(Uri.fromFile(file), DownloadManger.getFileIntentType(file.getName()));
        }
        startActivity(intent);
      } catch (Exception e) {
        ToastHelper.showToast(this,
            "程序未检测到可以打开此文件的" + DownloadManger.getFileType(file.getName()) + "应用");
      }
    }
  }

  /**
   * The bar's action, labelled start_cache in initData, starts a download of the items that are
   * both downloadable and selected.
   */
  @Override
  public void onDeleteClick() {
    List<DatumCourseBeanNew> selected = new ArrayList<>();
    for (DatumCourseBeanNew bean : courseList) {
      if (bean.isCanDownload() && bean.isSelected()) {
        selected.add(bean);
      }
    }
    download(selected);
  }

  /**
   * Storage permission is requested first; on denial nothing is queued and only a toast is shown.
   */
  @Override
  public void download(List<DatumCourseBeanNew> items) {
    AppPermissions.newPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(granted -> {
          // Each batch has its own queue, so a batch still waiting for its URLs keeps its items.
          // Items without a URL are skipped.
          if (granted) {

            Queue<DatumCourseBeanNew> downloadQueue = new LinkedList<>();
            for (DatumCourseBeanNew item : items) {
              if (TextUtils.isEmpty(item.getDownloadUrl())) {
                continue;
              }
              downloadQueue.add(item);
            }

            if (!downloadQueue.isEmpty()) {
              prepareDownload(downloadQueue);
            }
          } else {
            showToastShortTime("没有获取读写sd卡权限");
          }
        });
  }

  /**
   * Selecting all marks only downloadable items, while clearing resets every item; either way the
   * bar and list are refreshed.
   */
  @Override
  public void onSelectAllChanged(boolean check) {
    for (DatumCourseBeanNew bean : courseList) {
      if (check) {
        if (bean.isCanDownload()) {
          bean.setSelected(true);
        }
      } else {
        bean.setSelected(false);
      }
    }
    onSelectionChanged();
  }

  /**
   * Builds a FileInfo holding only the URL and any saved record id, and passes it to stopDownload,
   * starting the service first when needed.
   */
  @Override
  public void onItemRetry(DatumCourseBeanNew item) {
    FileInfo fileInfo = new FileInfo();
    fileInfo.setDownloadUrl(item.getDownloadUrl());
    final List<FileInfo> tempInfo = fileInfoDao.getInfoListByUrl(item.getDownloadUrl());
    if (tempInfo != null && !tempInfo.isEmpty()) {
      fileInfo.setId(tempInfo.get(0).getId());
    }
    if (DownloadService.hasStarted()) {
      DownloadService.stopDownload(LearnMaterialsDetailActivity.this, fileInfo, 3);
    } else {
      DownloadService.startService(LearnMaterialsDetailActivity.this,
          () -> DownloadService.stopDownload(LearnMaterialsDetailActivity.this, fileInfo, 3));
    }
  }

  /**
   * Counts only downloadable items. With two downloadable items and one selected, the count is 1
   * and selectAll is false.
   */
  @Override
  public void onSelectionChanged() {
    boolean selectAll = true;
    int selectedCount = 0;
    for (DatumCourseBeanNew data : courseList) {
      if (data.isCanDownload()) {
        if (data.isSelected()) {
          selectedCount++;
        } else {
          selectAll = false;
        }
      }
    }
    // With no downloadable item selected, selectAll is false even though no unselected item was
    // found.
    selectAll = selectedCount != 0 && selectAll;
    selectBar.updateSelection(selectAll, selectedCount);
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void initData() {
    datum = getIntent().getParcelableExtra(PROFESSION_DATUM_KEY);
    // The bar is created before the null check on datum, because onKeyDown and the selection
    // handlers use it in every case.
    selectBar = new CourseDeleteBar(this, titleBar.getRightCustomView());
    selectBar.configureAction(false, getString(R.string.start_cache));
    if (datum != null) {
      DownloadService.registerBroadcast(this, downloadReceiver);
      setTitle(datum.courseName);

      recyclerView.setItemAnimator(null);
      recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
      DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
          mContext, 1, 1, ContextCompat.getColor(mContext, R.color.color_line));
      recyclerView.addItemDecoration(mDividerItemDecoration);
      OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
      // fileInfoDao must exist before loadCourseDatum, whose response calls refreshDownloadStates.
      fileInfoDao = new FileInfoDao(mContext);
      selectBar.setListener(this);
      loadCourseDatum();

      firstIconView = titleBar.getRightCustomView().findViewById(R.id.iv_first_icon);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in initData.
    DownloadService.unregisterBroadcast(this, downloadReceiver);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first leaves select mode; only a second back, outside select mode, finishes the page.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (selectBar.isSelected()) {
        exitSelectMode();
      } else {
        finish();
      }
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean isShowTitleBar() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.mine_activity_learn_materials_detail;
  }

  @Override
  public void onSelectStateChanged(boolean state) {
    // Entering select mode expands the list; the first downloadable item found makes the bar
    // receive a selectable count of 1 and ends the scan.
    if (state) {
      if (adapter != null) {
        adapter.setExpanded(true);
      }
      for (DatumCourseBeanNew datumCourseBeanNew : courseList) {
        if (datumCourseBeanNew.isCanDownload()) {
          selectBar.setSelectableCount(1);
          return;
        }
      }

    } else {
      exitSelectMode();
    }

  }

  @Override
  public void onFrozenItemClick() {
  }
}
