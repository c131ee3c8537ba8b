package sx.map.com.fragment.mine.MyCache;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.adapter.CommonAdapter;
import sx.map.com.adapter.ViewHolder;
import sx.map.com.base.BaseFragment;

public class CacheFragment extends BaseFragment {
    @BindView(R.id.rcv_my_cache)
    RecyclerView rcvMyCache;

    @Override
    public void initListener() {
        List<String> list = new ArrayList<>();
        list.add("1155");
        list.add("1155");
        list.add("1155");
        list.add("1155");
        list.add("1155");
        list.add("1155");
        // Rows stack top to bottom, and the false flag keeps the list from being reversed.
        rcvMyCache.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rcvMyCache.setAdapter(new CommonAdapter(getActivity(), R.layout.mine_item_my_cache, list) {
            @Override
            public void convert(ViewHolder holder, Object o) {

            }
        });
        // 0 is the helper's vertical orientation, which matches the layout manager above.
        OverScrollDecoratorHelper.setUpOverScroll(rcvMyCache, 0);
    }

    @Override
    public int getLayoutId() {
        // This layout is shared with the video cache screen and must contain rcv_my_cache, or
        // binding fails.
        return R.layout.fragment_cache_video_item;
    }

    public void showDelete() {
    }

    private void clearCache() {

    }

    @Override
    public void initData() {

    }
}
