/*
 * Shows either the error book or the question collection of one profession as a list of courses,
 * with counts for today and for the total, and lets the user remove courses. Each resume reloads
 * the list from the server and replaces courseList. A removal sends course ids to the server and
 * drops the matching beans from courseList only in the success callback. Edit mode is toggled from
 * the title bar's right button. The select-all box, selectedCourseIds and selectAllMode together
 * decide what the remove button deletes after a confirm dialog.
 */
package sx.map.com.ui.study.exercises.activity.collection;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.CollectionBean;
import sx.map.com.bean.request.RemoveCollectionBean;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.exam.adapter2.CollectionAdapter;
import map.com.utils.DensityUtils;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.dialog.CommonDialog;

/**
 * PackageName: sx.map.com.ui.study.exercises.activity.collection
 * Description: 错题本、试题收藏
 */
public class ErrorOrCollectionActivity extends BaseActivity {

  @BindView(R.id.rv_list)
  RecyclerView rv_list;

  @BindView(R.id.tv_allcount)
  TextView tvAllcount;
  @BindView(R.id.tv_todaycount)
  TextView tvTodaycount;
  @BindView(R.id.select_tv)
  TextView select_tv;
  @BindView(R.id.rl_edit)
  RelativeLayout rlEdit;
  @BindView(R.id.no_data_view)
  CommonNoDataView no_data_view;
  @BindView(R.id.tv_remove)
  TextView tvRemove;
  @BindView(R.id.tv_all)
  TextView tvAll;
  @BindView(R.id.tv_today)
  TextView tvToday;
  @BindView(R.id.iv_select)
  ImageView iv_select;

  public static final String EXTRA_PROFESSION_ID = "professionId";
  public static final String EXTRA_IS_COLLECTION = "key_is_collection";

  private CollectionAdapter adapter;
  private List<CollectionBean.CollectOrMistakeCourseListBean> courseList = new ArrayList<>();
  private String professionId = "";

  /**
   * This is set from EXTRA_IS_COLLECTION. When true, the screen uses error-book wording, list type
   * 1 and removal type 4. When false, it uses collection wording, list type 0 and removal type 3.
   */
  private boolean isErrorBook;

  /**
   * This drives the select-all icon toggle. The adapter's selection-changed listener resets it to
   * false, so the next tap on the box selects all again.
   */
  boolean allSelected = false;                            // 是否全选（标记是否是全选状态）

  /**
   * This list is only read and cleared here; getSelectedCourseIds hands out this same instance,
   * and removeSelected and selectAllCourses decide by its contents.
   */
  private List<String> selectedCourseIds = new ArrayList<>();
  /**
   * This is filled only by selecting all and emptied on deselecting all; getAllCourseIds exposes
   * it.
   */
  private List<String> allCourseIds = new ArrayList<>();

  private boolean editMode = false;
  /**
   * While true, removeSelected deletes the whole list and ignores selectedCourseIds.
   */
  private boolean selectAllMode = false;                  // 是否是全选模式


  /**
   * Selecting all marks every bean and records every id. Deselecting unmarks only the beans whose
   * ids are not in selectedCourseIds, so individually chosen courses stay selected.
   */
  private void selectAllCourses(boolean selectAll) {
    if (selectAll) {
      // For example, with 3 courses and 3 selected ids, nothing changes, and selectAllMode keeps
      // whatever value it had.
      if (selectedCourseIds.size() == courseList.size()) { // 如果当前选择数组等于全量列表长度，返回
        return;
      }

      selectAllMode = true;
      allCourseIds.clear();
      for (int i = 0; i < courseList.size(); i++) {
        CollectionBean.CollectOrMistakeCourseListBean courseBean = courseList.get(i);
        allCourseIds.add(courseBean.getCourseId());
        courseBean.setSelect(true);                       // 标记当前为选中状态
      }
    } else {
      selectAllMode = false;
      allCourseIds.clear();
      for (int i = 0; i < courseList.size(); i++) {
        CollectionBean.CollectOrMistakeCourseListBean courseBean = courseList.get(i);

        if (!selectedCourseIds.contains(courseBean.getCourseId())) {
          courseBean.setSelect(false);                    // 标记当前为未选中状态
        }
      }
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Null or empty input returns before any request. Otherwise the ids of all given beans are sent
   * in one request.
   */
  private void removeCollectOrMistakes(final List<CollectionBean.CollectOrMistakeCourseListBean> beans) {
    if (beans == null || beans.size() == 0) {
      return;
    }

    List<String> courseIds = new ArrayList<>();
    if (beans.size() > 0) {
      for (int i = 0, n = beans.size(); i < n; i++) {
        courseIds.add(beans.get(i).getCourseId());
      }
    }

    RemoveCollectionBean reqBean = new RemoveCollectionBean();
    reqBean.setType(isErrorBook ? 4 : 3);
    reqBean.setCourseIdList(courseIds);
    HttpHelper.removeCollectOrMistakeList(this, reqBean, new RSPCallback(this) {
      @Override
      public void onSuccess(Object obj) {
        if (obj != null) {
          // Both branches do the same thing: any success removes the given beans from the local
          // list by equals.
          courseList.removeAll(beans);
        } else {
          courseList.removeAll(beans);
        }
        adapter.notifyDataSetChanged();
      }
    });
  }

  private void removeSelected() {
    List<CollectionBean.CollectOrMistakeCourseListBean> beans = new ArrayList<>();
    if (selectAllMode) {                                  // 点击了全选按钮
      // courseList itself is passed, so the success callback removes the list from itself and
      // empties it.
      removeCollectOrMistakes(courseList);
    } else {
      for (int i = 0; i < courseList.size(); i++) {
        CollectionBean.CollectOrMistakeCourseListBean courseBean = courseList.get(i);
        if (selectedCourseIds.contains(courseBean.getCourseId())) {
          beans.add(courseBean);
        }
      }
      removeCollectOrMistakes(beans);
    }
    // The edit bar is hidden only if the list is already empty when this check runs.
    if (courseList.size() == 0) {
      rlEdit.setVisibility(View.GONE);
    }
  }

  private void loadCollectionList() {
    int collectType = isErrorBook ? 1 : 0;
    HttpHelper.pullCollectOrMistakeList(mContext, professionId, collectType, new RSPCallback<CollectionBean>(mContext) {
      @Override
      public void onSuccess(CollectionBean collectionBean) {
        super.onSuccess(collectionBean);
        // The field is replaced, not refilled; a missing list becomes an empty one. The adapter gets
        // the new list, an empty one too.
        courseList = collectionBean.getCollectOrMistakeCourseList();
        if (courseList == null) {
          courseList = new ArrayList<>();
        }
        // courseList cannot be null at this point; an empty response shows the no-data view.
        no_data_view.setVisibility(courseList == null || courseList.size() == 0 ? View.VISIBLE : View.GONE);
        if (courseList != null) {
          adapter.setItems(courseList);
        }
        // Today's count goes first and the total second, matching the showCounts parameters.
        showCounts(collectionBean.getTodayNumber(), collectionBean.getTotalNumber());
      }

      @Override
      protected void onFail(RSPBean rspBean) {
        super.onFail(rspBean);
        // A failure empties the local list. An empty response code means a network error, and the
        // response text is shown; any other code shows the generic empty tip.
        if (courseList != null) {
          courseList.clear();
        }
        if (TextUtils.isEmpty(rspBean.getCode())) {
          no_data_view.setNoData(R.mipmap.empty_net_error, rspBean.getText());
        } else {
          no_data_view.setNoData(R.mipmap.practice_empty_bg_new, getString(R.string.exercise_practise_storage_no_data_tip));
        }
      }

      @Override
      protected void onFinish() {
        super.onFinish();
      }
    });
  }

  private void showCounts(int todaynum, int allnum) {
    // The number's size is three times the label's size in dp. For example, a 14 dp label gives
    // 42.
    int textSize = DensityUtils.px2dp(mContext, tvTodaycount.getTextSize()) * 3;
    SpannableString todayStr = new SpannableString(todaynum + "道");
    ForegroundColorSpan fcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.yellow_exam));
    // The span ends one character early, so it styles only the number. For example, 12 gives
    // "12道", and the span covers 0 to 2.
    todayStr.setSpan(fcs, 0, todayStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The true argument makes the size count in dip, matching the dp value computed above.
    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize, true);
    todayStr.setSpan(absoluteSizeSpan, 0, todayStr.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    tvTodaycount.setText(todayStr);

    SpannableString allStr = new SpannableString(allnum + "道");
    ForegroundColorSpan allfcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.black));
    allStr.setSpan(allfcs, 0, allStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    AbsoluteSizeSpan allabsoluteSizeSpan = new AbsoluteSizeSpan(textSize, true);
    allStr.setSpan(allabsoluteSizeSpan, 0, allStr.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    tvAllcount.setText(allStr);

  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    professionId = getIntent().getStringExtra(EXTRA_PROFESSION_ID);
    // The extra defaults to false, so with no extra the screen opens as the collection.
    isErrorBook = getIntent().getBooleanExtra(EXTRA_IS_COLLECTION, false);
    initView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (selectedCourseIds != null) {
      selectedCourseIds.clear();
    }
    if (courseList != null) {
      courseList.clear();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading on every resume replaces courseList, so the adapter is given the new list each
    // time.
    loadCollectionList();
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_practice_storage;
  }

  @Override
  public boolean isShowTitleBar() {
    return true;
  }

  private void initView() {
    // The adapter starts with no items; setItems in the load callback fills it.
    adapter = new CollectionAdapter(this, professionId, isErrorBook);
    rv_list.setLayoutManager(new LinearLayoutManager(this));
    OverScrollDecoratorHelper.setUpOverScroll(rv_list, 0);
    rv_list.setAdapter(adapter);
    adapter.setOnSelectionChangedListener(() -> allSelected = false);
    // A single item's remove action deletes it at once, without the confirm dialog.
    adapter.setOnItemClickListener(bean -> {
      List<CollectionBean.CollectOrMistakeCourseListBean> beans = new ArrayList<>();
      beans.add(bean);
      removeCollectOrMistakes(beans);
    });

    if (isErrorBook) {
      setTitle("错题本");
      tvAll.setText("全部错题");
      tvToday.setText("今日错题");
      no_data_view.setNoData(R.mipmap.practice_empty_bg_new, getString(R.string.exercise_practise_error_no_data_tip));
    } else {
      setTitle("试题收藏");
      tvAll.setText("全部收藏");
      tvToday.setText("今日新增");
      no_data_view.setNoData(R.mipmap.practice_empty_bg_new, "暂无收藏，快去多多练习吧~");
    }
  }

  /**
   * With isDelete true, the dialog asks to confirm removal. With false, it says nothing is
   * selected.
   */
  private void showConfirmDialog(final boolean isDelete) {                                      // 弹出提示框
    CommonDialog.Builder builder = new CommonDialog.Builder(this);
    builder.setTitle(isDelete ? getString(isErrorBook ? R.string.exercise_practise_error_cancel_all : R.string.exercise_practise_storage_cancel_all) : getString(isErrorBook ? R.string.exercise_practise_error_no_select : R.string.exercise_practise_storage_no_select))
        .setNegativeButton(getString(R.string.common_dialog_cancel), (dialogInterface, i) -> {
          // Cancel acts only on the nothing-selected prompt, where it hides the edit bar and
          // leaves edit mode.
          if (!isDelete) {
            rlEdit.setVisibility(View.GONE);
            setEditMode(false);
          }

        }).setPositiveButton(getString(R.string.common_dialog_confirm), (dialogInterface, i) -> {
          if (isDelete) {
            removeSelected();
            selectedCourseIds.clear();
          }

          // Confirm closes the screen in both cases, right after starting any removal.
          finish();
        });
    builder.create().show();
  }

  @OnClick({R.id.tv_remove, R.id.rl_selectall})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_selectall:                           // 全选框
        if (!allSelected) {                             // 切换全选状态
          iv_select.setImageResource(R.mipmap.icon_selected_yellow);
          selectAllCourses(true);
        } else {
          iv_select.setImageResource(R.mipmap.icon_confirm_unselected);
          selectAllCourses(false);
        }
        // The flag flips even when selectAllCourses returned early because every course was
        // already selected.
        allSelected = !allSelected;                       // 全选标记
        break;
      case R.id.tv_remove:
        if (courseList.size() == 0) {
          return;
        }

        // The removal prompt appears in select-all mode or when any id is selected; otherwise the
        // nothing-selected prompt appears.
        if (selectAllMode) {                              // 点击了全选按钮
          showConfirmDialog(true);
        } else {
          if (selectedCourseIds.size() == 0) {
            showConfirmDialog(false);
          } else {
            showConfirmDialog(true);
          }
        }
        break;
    }
  }

  /**
   * Setting show on every bean and locking the adapter make the selection controls appear or
   * disappear on the next refresh.
   */
  private void setEditMode(boolean editMode) {
    this.editMode = editMode;

    for(int i = 0; i < courseList.size(); i++) {
      courseList.get(i).setShow(editMode);
    }
    adapter.setLocked(this.editMode);
    adapter.notifyDataSetChanged();
  }

  public List<String> getAllCourseIds() {
    return allCourseIds;
  }


  public List<String> getSelectedCourseIds() {
    return selectedCourseIds;
  }

  public boolean isSelectAllMode() {
    return selectAllMode;
  }

  public void setSelectAllMode(boolean selectAllMode) {
    this.selectAllMode = selectAllMode;
  }

  /**
   * The right button toggles between edit and normal mode and swaps its own text to match.
   */
  @Override
  protected void onRightClick() {
    if (!editMode) {
      getTitleBar().getRightTextView().setText("取消");
      setEditMode(true);
      rlEdit.setVisibility(View.VISIBLE);
    } else {
      getTitleBar().getRightTextView().setText("编辑");
      setEditMode(false);
      // INVISIBLE keeps the bar's space in the layout, unlike the GONE used by the dialog's
      // cancel.
      rlEdit.setVisibility(View.INVISIBLE);
    }
  }
}
