/*
 * Shows a paged list of articles for one category, whose HomeClassy comes from the fragment
 * arguments under "classy". initData reads the arguments, sets up the load-more footer and builds
 * the RecyclerView with a MultiTypeAdapter backed by the shared items list, then loadData fetches
 * page 1. Each load posts classifyId, pageNo and pageSize to the article list endpoint, and the
 * callback rewrites items and calls notifyDataSetChanged. pageNo is shared state: load-more raises
 * it before the request, a failure lowers it back, and a reload resets it to 1. An EventBus
 * message can also drop one essay from the list by id.
 */
package sx.map.com.ui.home.article.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.EssayBean;
import sx.map.com.bean.FirstEssayBean;
import sx.map.com.bean.HomeClassy;
import sx.map.com.bean.event.RefreshFinishEvent;
import sx.map.com.essay.adapter.EssayAdapter;
import sx.map.com.essay.adapter.FirstEssayAdapter;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.mainPage.BaseFragment;
import map.com.utils.DensityUtils;
import map.com.utils.DividerItemDecoration;

@Registered
@SuppressLint("NonConstantResourceId")
public class HomeSubFragment extends BaseFragment {

    @BindView(R.id.home_rcv)
    RecyclerView homeRcv;
    @BindView(R.id.home_ptr)
    SmartRefreshLayout homePtr;
    /**
     * Page sent on the next request; page 1 means the list is rebuilt from scratch.
     */
    private int pageNo = 1;
    /**
     * Sent to the server, and also the threshold that decides whether more pages may exist.
     */
    private final int pageSize = 10;
    /**
     * Handed to the adapter in setupRecyclerView, so changes made here show once
     * notifyDataSetChanged is called.
     */
    private final Items items = new Items();
    private MultiTypeAdapter adapter;
    /**
     * Read in initData and dereferenced by setupRecyclerView and loadArticles, so the arguments
     * must supply it.
     */
    private HomeClassy classy;

    /**
     * Removes at most the first EssayBean whose id matches; id must not be null because equals is
     * called on it, and FirstEssayBean entries never match.
     */
    private void removeEssayById(String id) {
        if (items.isEmpty()) {
            return;
        }
        for (Object item : items) {
            if (item instanceof EssayBean && id.equals(((EssayBean) item).id)) {
                // Breaking right after the removal keeps the for-each iterator from stepping over
                // a modified list, which would throw ConcurrentModificationException.
                items.remove(item);
                break;
            }
        }
        adapter.notifyDataSetChanged();

    }

    private void setupRecyclerView() {
        homeRcv.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, 1, 1, ContextCompat.getColor(context, R.color.color_line));
        // 15 dp converted to pixels for the current density, then given to the divider as a
        // positive and a negative margin.
        int px = DensityUtils.dp2px(context, 15.0F);
        divider.setMargin(px, -px);
        homeRcv.addItemDecoration(divider);
        adapter = new MultiTypeAdapter();
        // Each item class maps to its own binder, so the FirstEssayBean built from page 1 is drawn
        // apart from the plain EssayBean rows; both binders get the category name.
        adapter.register(FirstEssayBean.class, new FirstEssayAdapter(getContext(), classy.classifyName));
        adapter.register(EssayBean.class, new EssayAdapter(getActivity(), classy.classifyName));
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        homeRcv.setAdapter(adapter);
    }

    private void loadArticles() {
        // With an empty or null category id nothing is requested, so the list and footer stay as
        // they are.
        if (!TextUtils.isEmpty(classy.id)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("classifyId", classy.id);
            params.put("pageNo",pageNo);
            params.put("pageSize",pageSize);
            PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/article/getArticleList", params,
                    new RSPCallback<EssayBean>(getActivity(), true) {

                        @Override
                        protected void onFail(RSPBean resopnse) {
                            // An empty view appears only if nothing is listed yet, so a failed
                            // load-more keeps the rows already shown; code "404" picks one empty
                            // view, a text containing a fixed phrase another, and any other
                            // failure none.
                            if (items.isEmpty()) {
                                if ("404".equals(resopnse.getCode())) {
                                    showEmptyView(4);
                                } else if (resopnse.getText().contains("没有文章")) {
                                    showEmptyView(3);
                                }
                            }
                            if (homePtr != null) {
                                homePtr.finishLoadMore();
                            }
                            // A failed load-more page is fetched again on the next load-more.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        }

                        @Override
                        protected void onFinish() {
                            // Posted on the default EventBus for any RefreshFinishEvent
                            // subscriber, apart from the success and failure paths.
                            EventBus.getDefault().post(new RefreshFinishEvent());
                        }

                        @Override
                        public void onSuccess(List<EssayBean> response) {
                            if (pageNo == 1) {
                                // Page 1 replaces the list, so a reload does not append to old
                                // rows.
                                items.clear();
                            }
                            // Checked before the first element is removed below, so a full first
                            // page still counts as full: 10 results leave load-more open, while 7
                            // or a null response finish with no more data.
                            if (homePtr != null && response != null&&response.size()>=pageSize) {
                                homePtr.finishLoadMore(true);
                            } else if (homePtr != null) {
                                homePtr.finishLoadMoreWithNoMoreData();
                            }
                            if (response != null && !response.isEmpty()) {
                                if (pageNo == 1) {
                                    // The first article of page 1 is converted and put on top; a
                                    // full page gives 1 header plus 9 rows, and a full page 2
                                    // appends 10 more for 20 items.
                                    FirstEssayBean bean = response.get(0).convert();
                                    response.remove(0);
                                    items.add(bean);
                                }
                                items.addAll(response);
                            }
                            // An empty first page shows the empty view; an empty later page keeps
                            // earlier rows and hides it.
                            if (items.isEmpty()) {
                                showEmptyView(3);
                            } else {
                                hideEmptyView();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            classy = getArguments().getParcelable("classy");
        }
        ClassicsFooter footer = new ClassicsFooter(context);
        // A zero finish duration ends the footer's finish state without delay.
        footer.setFinishDuration(0);
        homePtr.setRefreshFooter(footer);
        homePtr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; onFail lowers it again if this page fails.
                pageNo++;
                loadArticles();
            }
        });
        // Pull-to-refresh is off, which is why onRefresh is empty; only the footer triggers
        // further pages.
        homePtr.setEnableRefresh(false);
        homePtr.setEnableLoadMore(true);
        // Runs last because it needs classy, read at the start of this method.
        setupRecyclerView();
    }

    @Override
    public void loadData() {
        // The first load takes the same path as the empty-view retry, starting again from page 1.
        onEmptyViewClicked();
    }

    @Override
    public void onEmptyViewClicked() {
        pageNo = 1;
        loadArticles();
    }

    @Override
    public List<View> createContentViews() {
        return Collections.singletonList(homeRcv);
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_sub;
    }

    /**
     * Delivered on the main thread, so the adapter is notified there; only code 400001 is handled,
     * with the essay id as data, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshArticle(EventMessage<String> event) {
        switch (event.getCode()) {
            case 400001:
                removeEssayById(event.getData());
                break;
        }
    }

}
