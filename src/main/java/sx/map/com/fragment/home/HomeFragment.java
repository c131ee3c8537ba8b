/*
 * Home screen list: a pull-to-refresh RecyclerView whose rows are a banner row, a category row, a
 * paged list of articles and a trailing load-more row, all held in one Items list. Loading runs as
 * a chain: loadBanners fetches banners and, only on success, calls loadArticles, which fills or
 * extends the article section. A pull and a return from an article page restart the chain, while
 * the load-more row calls loadArticles alone. The refreshing, loadingMore and pageNo fields are
 * shared across these callbacks, so each success or error path can close the refresh spinner or
 * roll back the page. A scroll listener restyles the search bar and status bar as the list leaves
 * its top.
 */
package sx.map.com.fragment.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import sx.map.com.R;
import sx.map.com.activity.course.CommonKnowledgeSliceActivity;
import sx.map.com.activity.exercise.PracticeSetActivity;
import sx.map.com.activity.home.SearchCourseActivity;
import sx.map.com.activity.home.WebviewActivity;
import sx.map.com.activity.mine.AddressChoseActivity;
import sx.map.com.activity.mine.LearnMaterialsActivity;
import sx.map.com.activity.mine.MyGradeActivity;
import sx.map.com.base.BaseFragment;
import sx.map.com.bean.BannerBean;
import sx.map.com.bean.Banners;
import sx.map.com.bean.EssayBean;
import sx.map.com.bean.HomeClassy;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.LoadMore;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.fragment.home.listener.HomeItemListener;
import sx.map.com.fragment.home.viewholders.BannerViewHolder2;
import sx.map.com.fragment.home.viewholders.ClassyViewHolder;
import sx.map.com.fragment.home.viewholders.EssayViewHolder;
import sx.map.com.fragment.home.viewholders.LoadMoreViewHolder;
import sx.map.com.utils.DisplayUtils;
import sx.map.com.utils.RxBus;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.pulltorefresh.CustomPtrFrameLayout;

public class HomeFragment extends BaseFragment implements HomeItemListener {
    @BindView(R.id.home_rcv)
    RecyclerView mRcv;
    @BindView(R.id.home_ptr)
    CustomPtrFrameLayout mPtr;
    @BindView(R.id.top_iv)
    ImageView mTopIv;
    @BindView(R.id.home_empty_view)
    EmptyView emptyView;
    @BindView(R.id.im_search)
    ImageView im_search;
    @BindView(R.id.img_home_search_icon)
    ImageView imHomeSearchIcon;
    @BindView(R.id.ll_search_bg)
    LinearLayout ll_search_bg;
    @BindView(R.id.rl_home_search)
    RelativeLayout rlHomeSearch;
    @BindView(R.id.home_search_et)
    TextView etHomeSearch;

    /**
     * True once the scroll listener has applied the grey search style, and cleared when the list
     * is back at its top, so each style is applied once per crossing rather than on every scroll
     * event.
     */
    public boolean isSearchChanged;
    /**
     * Set while a next-page request is in flight, so the error path of loadArticles knows to undo
     * the page increment.
     */
    private boolean loadingMore = false;
    /**
     * One-based page of articles to request; it is reset to 1 on refresh and on return from an
     * article page.
     */
    private int pageNo = 1;
    private String keyword;

    private Context context;
    private MultiTypeAdapter adapter;
    private Items items;
    private BannerViewHolder2 bannerHolder;
    private LoadMore loadMore;
    /**
     * The same list object is handed to the Banners item in setupRecycler, so loadBanners refills
     * it in place and the banner row sees new data without the item being replaced.
     */
    private List<BannerBean> banners = new ArrayList<>();
    /**
     * Articles currently in items, kept separately so that page 1 can remove exactly these from
     * items before adding fresh ones.
     */
    private List<EssayBean> essays = new ArrayList<>();
    /**
     * Stream taken from RxBus under the "show_or_hide_search" tag, kept so onDestroy can
     * unregister the same instance.
     */
    private io.reactivex.processors.a_2<Boolean> searchVisibility;
    /**
     * Host window, used by the scroll listener to change the status bar colour.
     */
    private Window window;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home2;
    }


    @Override
    public void initListener() {
        mPtr.setPtrHandler(ptrHandler);
        mRcv.addOnScrollListener(scrollListener);
        etHomeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchCourseActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        // setupRecycler casts context to Activity, so context must be assigned before it runs.
        context = getActivity();
        setupRecycler();
        loadBanners();

        // Keep the search bar below the status bar
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Built from the current params, so the bar keeps its width and height and only its
            // top margin changes.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rlHomeSearch.getLayoutParams());
            params.setMargins(0, DisplayUtils.getStatusBarHeight(getActivity()), 0, 0);
            rlHomeSearch.setLayoutParams(params);
        }

        searchVisibility = RxBus.getDefault().toObservable("show_or_hide_search");
        window = getActivity().getWindow();
        // Without this flag, the setStatusBarColor calls in the scroll listener have no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Each value from the bus is cast to Boolean and shows or hides the search background;
        // GONE also removes the background from the layout.
        searchVisibility.k(new Consumer() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void accept(Object o) throws Exception {
                setSearchBarVisible((Boolean) o);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void setSearchBarVisible(Boolean visible) throws Exception {
                if (visible) {
                    ll_search_bg.setVisibility(View.VISIBLE);
                } else {
                    ll_search_bg.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * True from the start of a pull-to-refresh until the chain ends in an error or the articles
     * load; it drives the loading dialog and refreshComplete.
     */
    private boolean refreshing = false;

    /**
     * Fetches the home banners with no parameters; on success it replaces the contents of the
     * banners list and then loads articles, so articles are not fetched when the banner request
     * fails.
     */
    private void loadBanners() {
        if (refreshing) {
            showLoadDialog();
        }
        HashMap<String, Object> param = new HashMap<>();
        ApiClient.request(getActivity(), "sapp/sapp-api/banner/getIndexBanner", param, new ApiCallback(context, false) {
            @Override
            protected void onError(JhBean result) {
                // On failure the empty view shows its error state, and any running refresh is
                // ended here because loadArticles will not run.
                emptyView.showError();
                if (refreshing) {
                    refreshing = false;
                    mPtr.refreshComplete();
                    closeLoadDialog();
                }
                super.onError(result);
            }

            @Override
            public void onSuccess(JhBean result) {
                java.lang.reflect.Type type = new TypeToken<List<BannerBean>>() {
                }.getType();
                List<BannerBean> banner = new Gson().fromJson(result.getData(), type);


                // The empty view is hidden only when at least one banner arrived; an empty banner
                // list leaves it as it was.
                if (!banner.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                }

                banners.clear();
                banners.addAll(banner);
                loadArticles();
            }
        });
    }

    /**
     * Requests one page of ten articles and merges it into items: page 1 replaces the article
     * section and later pages append to it. The load-more row is taken out first and added again
     * at the end, so it stays the last row.
     */
    private void loadArticles() {
        HashMap<String, Object> param = new HashMap<>();
        // A refresh always restarts from the first page, even after several load-more pages.
        if (refreshing) {
            pageNo = 1;
        }

        param.put("pageNo", pageNo);
        param.put("pageSize", 10);


        ApiClient.request(getActivity(), "sapp/sapp-api/article/getArticleList", param, new ApiCallback(context, false) {
            @Override
            public void onSuccess(JhBean result) {
                java.lang.reflect.Type type = new TypeToken<List<EssayBean>>() {
                }.getType();
                List<EssayBean> essay = new Gson().fromJson(result.getData(), type);
                if (loadMore != null && items.contains(loadMore)) {
                    items.remove(loadMore);
                }
                if (loadMore == null) {
                    loadMore = new LoadMore();
                }
                // On page 1 the first article hides its divider, and the articles shown so far are
                // removed from items so that a refresh does not duplicate them.
                if (1 == pageNo) {
                    if (!essay.isEmpty()) {
                        essay.get(0).showDivider = false;
                    }
                    if (!essays.isEmpty()) {
                        items.removeAll(essays);
                    }
                    essays.clear();
                    essays.addAll(essay);
                    items.addAll(essays);
                    if (essay.size() < 2) {
                        loadMore.state = 1;
                    }
                } else {
                    essays.addAll(essay);
                    items.addAll(essay);
                }

                // A full page of 10 sets state 0, and anything shorter, for example 7 articles,
                // sets -1; the load-more row reads this state.
                if (essay.size() < 10) {
                    loadMore.state = -1;
                } else {
                    loadMore.state = 0;
                }
                items.add(loadMore);
                adapter.notifyDataSetChanged();
                // Success of either a first page or a next page clears loadingMore and ends any
                // running refresh.
                loadingMore = false;
                if (refreshing) {
                    refreshing = false;
                    mPtr.refreshComplete();
                    closeLoadDialog();
                }
            }

            @Override
            protected void onError(JhBean result) {
                super.onError(result);
                // A failed next page rolls pageNo back, for example from 3 to 2, so the following
                // load-more request asks for page 3 again.
                if (loadingMore) {
                    loadingMore = false;
                    pageNo--;
                }
                if (refreshing) {
                    refreshing = false;
                    mPtr.refreshComplete();
                    closeLoadDialog();
                }
            }
        });
    }

    /**
     * Registers one view holder per item class and seeds items with a banner row and a category
     * row ahead of any articles; the banner holder receives the screen width and the refresh
     * layout.
     */
    private void setupRecycler() {
        int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

        mRcv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new MultiTypeAdapter();
        /**轮播图banner*/
        bannerHolder = new BannerViewHolder2(screenWidth, this, mPtr);
        adapter.register(Banners.class, bannerHolder);

        /**分类入口*/
        adapter.register(HomeClassy.class, new ClassyViewHolder());

        /**文章*/
        adapter.register(EssayBean.class, new EssayViewHolder(getActivity(), this));

        /**加载更多*/
        adapter.register(LoadMore.class, new LoadMoreViewHolder(this));

        items = new Items();

        // The Banners item wraps the shared banners list itself rather than a copy.
        Banners banner = new Banners();
        banner.banners = banners;
        items.add(banner);
        items.add(new HomeClassy());
        items.addAll(essays);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        mRcv.setAdapter(adapter);

    }

    /**
     * getBanner can return null before the banner row has been created; in that case both this
     * method and startBanner do nothing.
     */
    public void stoptBanner() {
        Banner banner = bannerHolder.getBanner();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    public void startBanner() {
        Banner banner = bannerHolder.getBanner();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    /**
     * Auto-play stops while the fragment is paused and restarts in onResume.
     */
    @Override
    public void onPause() {
        stoptBanner();
        super.onPause();
    }

    @Override
    public void onResume() {
        startBanner();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A pull sets refreshing and restarts the whole banner-then-articles chain.
     */
    PtrDefaultHandler ptrHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            refreshing = true;
            loadBanners();
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The back-to-top button changes only while item 0 is still the first visible item:
            // scrolling down shows it and scrolling up hides it.
            if (dy > 0) {
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    mTopIv.setVisibility(View.VISIBLE);
                }
            }
            if (dy < 0) {
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    mTopIv.setVisibility(View.INVISIBLE);
                }
            }

            // Fade in the search background as the list scrolls down
            int position = layoutManager.findFirstVisibleItemPosition();
            // Scroll distance is estimated as position times the first visible item's height,
            // minus its top. For example, position 0 with top -30 and a 60-pixel im_search gives
            // 30/60, so alpha is 0.5; the alpha is capped at 1.
            View firstVisibleChildView = layoutManager.findViewByPosition(position);
            int itemHeight = firstVisibleChildView.getHeight();
            float scrolly = (float) position * itemHeight - firstVisibleChildView.getTop();
            float height = im_search.getMeasuredHeight();

            im_search.setAlpha(scrolly / height > 1 ? 1 : scrolly / height);
            // At the very top the search bar returns to the white style with a transparent status
            // bar, and the flag is cleared.
            if (scrolly / height <= 0) {
                etHomeSearch.setHintTextColor(Color.WHITE);
                ll_search_bg.setBackground(getResources().getDrawable(R.drawable.shape_search_bg));
                imHomeSearchIcon.setImageResource(R.mipmap.ic_search_white);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
                isSearchChanged = false;
            }

            // The first scroll past the top switches to the grey style and a white status bar, and
            // the flag stops this from repeating on later scroll events.
            if (scrolly / height > 0 && !isSearchChanged) {
                etHomeSearch.setHintTextColor(Color.parseColor("#B8B8B8"));
                ll_search_bg.setBackground(getResources().getDrawable(R.drawable.shape_search_bg_grey));
                imHomeSearchIcon.setImageResource(R.mipmap.ic_search);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.WHITE);
                }
                isSearchChanged = true;
            }
        }
    };

    @OnClick(R.id.top_iv)
    public void onViewClicked() {
        mRcv.scrollToPosition(0);
    }

    /**
     * Opens the page chosen by the banner's linkPage, parsed as an integer, with position indexing
     * the banners list. 1 opens linkUrl in a web view when it is non-empty, 2 to 4 open fixed
     * screens, 5 to 8 open AddressChoseActivity with "0" to "3", 9 opens
     * CommonKnowledgeSliceActivity, and any other number does nothing.
     */
    @Override
    public void onBanner(int position) {
        int parseInt = Integer.parseInt(banners.get(position).linkPage);
        String linkUrl = banners.get(position).linkUrl;
        switch (parseInt) {
            case 1:
                if (!TextUtils.isEmpty(linkUrl)) {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("web_url", linkUrl);
                    intent.putExtra("title", "详情");
                    context.startActivity(intent);
                }
                break;
            case 2:
                context.startActivity(new Intent(context, MyGradeActivity.class));
                break;
            case 3:
                context.startActivity(new Intent(context, PracticeSetActivity.class));
                break;
            case 4:
                context.startActivity(new Intent(context, LearnMaterialsActivity.class));
                break;
            case 5:
                AddressChoseActivity.startActivity(getActivity(), "0");
                break;
            case 6:
                AddressChoseActivity.startActivity(getActivity(), "1");
                break;
            case 7:
                AddressChoseActivity.startActivity(getActivity(), "2");
                break;
            case 8:
                AddressChoseActivity.startActivity(getActivity(), "3");
                break;
            case 9:
                CommonKnowledgeSliceActivity.startActivity(getActivity());
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * Advances the page before loading; the error path of loadArticles undoes this if the request
     * fails.
     */
    @Override
    public void onLoadMoreRequested() {
        loadingMore = true;
        pageNo++;
        loadArticles();
    }

    @Override
    public void onThumbClick(EssayBean bean) {
        // Articles without an id are ignored.
        if (!TextUtils.isEmpty(bean.id)) {
            thumbsUp(bean);
        }
    }

    @Override
    public void onArticleClick(EssayBean item) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("web_url", item.articleContentUrl);
        intent.putExtra("title", item.title);
        // Request code 10010 is matched in onActivityResult to reload the list when the article
        // page returns.
        startActivityForResult(intent, 10010);
    }

    /**
     * Sends the like for one article. On success the count is raised locally, so "5" becomes "6",
     * and haveThumbsup is set to "1" without refetching the list.
     */
    private void thumbsUp(final EssayBean bean) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("articleId", bean.id);

        ApiClient.request(getActivity(), "sapp/sapp-api/article/thumbsUp", param, new ApiCallback(context, false) {
            @Override
            public void onSuccess(JhBean result) {
                int count = Integer.parseInt(bean.thumbsupNum);
                count = count + 1;
                bean.thumbsupNum = count + "";
                bean.haveThumbsup = "1";
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(JhBean result) {
                super.onError(result);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same tag and stream obtained in initData.
        RxBus.getDefault().unregister("show_or_hide_search", searchVisibility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the article page, whatever its resultCode, resets to page 1 and reruns
        // banners then articles; refreshing stays false, so no dialog is shown.
        if (requestCode == 10010) {
            pageNo = 1;
            loadBanners();
        }

    }
}
