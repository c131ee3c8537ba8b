/*
 * Lists point-earning tasks page by page and lets the user claim rewards for their behaviors.
 * initData loads page 0 and each load-more raises pageIndex. The callback appends the page, starts
 * over on page 0, or rolls pageIndex back on failure, all into a tasks list the adapter reads
 * directly. onReceiveBehavior either claims a reward through WelfareApi and updates statuses in
 * place, or hands the behavior to TaskPointReporter. An EventBus message with code 800004 closes
 * the screen.
 */
package sx.map.com.ui.mine.welfare;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.welfare.Task;
import sx.map.com.bean.welfare.TaskBehavior;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.adapter.TaskAdapter;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.ui.mine.welfare.shop.WelfareApi;
import sx.map.com.view.emptyview.EmptyView;

/**
 * 任务兑换积分列表
 */
@Registered
public class TaskListActivity extends BaseActivity implements TaskAdapter.TaskListener {
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  private TaskAdapter adapter;
  /**
   * Zero-based page of the last request; raised before load-more and lowered again if that page
   * fails.
   */
  private int pageIndex = 0;
  private List<Task> tasks = new ArrayList<>();

  public static void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, TaskListActivity.class);
    context.startActivity(intent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void finishForTask(EventMessage<Integer> message) {
    if (message.getCode() == 800004) {
      finish();
    }
  }

  private void loadTasks() {
    // The 10 passed here is the same count the success callback uses to detect the last page.
    WelfareApi.getTaskList(mContext, 10, pageIndex, new RSPCallback<Task>(mContext) {
      @Override
      protected void onFail(RSPBean bean) {
        // A failed later page keeps the loaded tasks and retries the same page next time.
        if (pageIndex > 0) {
          pageIndex--;
          return;
        }
        // Only a failed first page gets here: the list is emptied and the error state offers a
        // retry from page 0.
        tasks.clear();
        showEmptyView(EmptyView.STATE_ERROR);
      }

      @Override
      protected void onFinish() {
        refreshLayout.finishLoadMore();
        adapter.notifyDataSetChanged();
        // An empty list turns load-more off until the next successful page 0.
        if (tasks.isEmpty()) refreshLayout.setEnableLoadMore(false);
      }

      @Override
      public void onSuccess(List<Task> list) {
        if (pageIndex == 0) {
          refreshLayout.setEnableLoadMore(true);
          refreshLayout.setNoMoreData(false);
          tasks.clear();
        }
        // Fewer than 10 items marks the last page: a page of 4 shows the no-more-data footer and
        // stops further load-more.
        if (list.size() < 10) refreshLayout.finishLoadMoreWithNoMoreData();
        tasks.addAll(list);
        if (tasks.isEmpty()) {
          showEmptyView(EmptyView.STATE_EMPTY);
        } else {
          hideEmptyView();
        }
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_task_list;
  }

  @Override
  protected void initData() {
    // Refresh is disabled, so the empty onRefresh is not called and only load-more pages the list.
    refreshLayout.setEnableRefresh(false);
    ClassicsFooter classicsFooter = new ClassicsFooter(this);
    classicsFooter.setFinishDuration(0);
    refreshLayout.setRefreshFooter(classicsFooter);
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        loadTasks();
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {

      }
    });
    adapter = new TaskAdapter(mContext, tasks, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    recyclerView.setAdapter(adapter);
    loadTasks();
  }

  @Override
  public boolean isShowTitleBar() {
    return true;
  }

  @Override
  public boolean isShowEmptyView() {
    return true;
  }

  @Override
  public void retryToLoadData() {
    pageIndex = 0;
    loadTasks();
  }

  @Override
  public List<View> setVisibleViews() {
    return Collections.singletonList(refreshLayout);
  }

  @Override
  public void onReceiveBehavior(final Task task, final TaskBehavior behavior) {
    // An extra behavior, or one that is no longer uncompleted, is claimed through the reward API;
    // an uncompleted ordinary behavior is passed to TaskPointReporter by its behavior code
    // instead.
    if (behavior.isExtra() || !behavior.isUnCompleted()) {
      WelfareApi.receiveTaskReward(mContext, behavior.getReceiveKey(), new RSPCallback(mContext) {
        @Override
        public void onSuccess(RSPBean rspBean) {
          // The claimed behavior gets status 2. An extra claim also sets the task to 2, while an
          // ordinary claim sets it to 1 only when the task has a non-zero reward score and can
          // still receive extra score.
          behavior.setStatus(2);
          if (behavior.isExtra()) {
            task.setStatus(2);
          } else if (task.getRewardScore() != 0 && task.isCanReceiveExtraScore()) {
            task.setStatus(1);
          }
          // The task object is changed in place, so only its row is redrawn.
          int indexOfTask = tasks.indexOf(task);
          adapter.notifyItemChanged(indexOfTask);
          showToastShortTime("领取成功");
          // Only tasks in the first three rows are posted with event code 800006, together with
          // the task.
          if (indexOfTask < 3) {
            EventBus.getDefault().post(new EventMessage<>(800006, task));
          }
        }
      });
    } else {
      TaskPointReporter.handleTaskClick(mContext, behavior.getBehaviorCode());
    }
  }
}
