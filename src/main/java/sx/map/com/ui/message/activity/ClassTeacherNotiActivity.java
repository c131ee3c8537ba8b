/*
 * Shows class-teacher notifications in a vertical RecyclerView, fetched 20 at a time from
 * getIMMessageList. doBusiness starts the first load, and when that page arrives the list scrolls
 * to its last item. After that, each time scrolling stops with the first visible position at 3 or
 * less and the previous page full, the next page is requested. Each non-empty page goes through
 * markYearBoundaries, which flags items whose year differs from the one before, then is added to
 * the adapter, and pageNum advances.
 */
package sx.map.com.ui.message.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.ClassTeacherNotiBean;
import sx.map.com.bean.ClassTeacherNotiData;
import sx.map.com.message.adapter.ClassTeacherNotiAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.thirdsdk.yiqu.QiyuManager;
import sx.map.com.ui.base.BaseActivity;

public class ClassTeacherNotiActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ClassTeacherNotiAdapter adapter;
    private int pageNum = 0;
    private final static int PAGE_SIZE = 20;
    /**
     * Size of the last non-empty page. It starts at 0, so isNearTop is false until a first page
     * arrives. Example: a page of 20 keeps scroll loading open, while a page of 15 makes isNearTop
     * false from then on.
     */
    private int lastPageCount = 0;

    /**
     * 根据年份为消息打标记，标出每年的第一条消息
     */
    private void markYearBoundaries(List<ClassTeacherNotiBean> list) {
        int year = parseYear(list.get(0));
        int adapterYear = parseYear(list.get(list.size() - 1));
        // year is the first item's year and adapterYear the year of the new page's last item, not
        // of an adapter item. If the page spans years, walk it from index 1 and flag each item
        // whose year differs from the running year. Example: years 2021, 2021, 2022, 2022 flag
        // only index 2, with year "2022"; index 0 is never flagged here.
        if (list.size() > 1 && year != adapterYear) {
            for (int i = 1; i < list.size(); i++) {
                int itemYear = parseYear(list.get(i));
                if (itemYear != year) {
                    list.get(i).setFirstOfTheYear(true);
                    list.get(i).setYear(String.valueOf(itemYear));
                    year = itemYear;
                }
            }
        } else if (adapter.getLastItem() != null) {
            int itemYear = parseYear(adapter.getLastItem());
            if (itemYear != year) {
                adapter.getLastItem().setFirstOfTheYear(true);
                adapter.getLastItem().setYear(String.valueOf(itemYear));
            }
        }
    }

    private int parseYear(ClassTeacherNotiBean notiBean) {
        if (notiBean == null) {
            return 0;
        }
        // Takes the digits before the first '-' of verifyTime, so "2023-05-01" gives 2023. A
        // verifyTime without '-' makes substring(0, -1) throw, and a non-numeric prefix makes
        // parseInt throw; a null bean gives 0.
        return Integer.parseInt(notiBean.getVerifyTime().substring(0, notiBean.getVerifyTime().indexOf("-")));
    }

    private boolean isNearTop() {
        return lastPageCount == PAGE_SIZE && layoutManager.findFirstVisibleItemPosition() <= 3;
    }

    private void loadMessages(boolean isInit) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("pageNum", String.valueOf(pageNum));
        PackOkhttpUtils.postString(this, "sapp/sapp-api/notfilter/getIMMessageList", params, new RSPCallback<ClassTeacherNotiData>(this) {
            @Override
            public void onSuccess(ClassTeacherNotiData classTeacherNotiData) {
                List<ClassTeacherNotiBean> list = classTeacherNotiData.getList();
                // An empty or missing list leaves lastPageCount, pageNum and the adapter
                // unchanged, so the next trigger asks for the same page again.
                if (list == null || list.isEmpty()) {
                    return;
                }
                lastPageCount = list.size();
                markYearBoundaries(list);
                adapter.addItems(list);
                pageNum++;
                if (isInit) {
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
    }


    @Override
    public void doBusiness() {
        loadMessages(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_teacher_noti;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.rv_teacher_noti);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs on every scroll-state change. A request is sent only when the scroll
                // has stopped and isNearTop holds.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isNearTop()) {
                    loadMessages(false);
                }
            }
        });
        adapter = new ClassTeacherNotiAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QiyuManager.instance().removeHandlerMsg();
    }
}
