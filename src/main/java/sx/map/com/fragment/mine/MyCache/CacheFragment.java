/*
 * Shows a vertical, over-scrollable list in the fragment_cache_video_item layout. initListener
 * fills it with six identical strings and an adapter whose convert binds nothing to each row.
 * initData, showDelete and clearCache have empty bodies, so the list is only set up once
 * initListener runs, after rcvMyCache has been bound.
 */
package sx.map.com.fragment.mine.MyCache;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import sx.map.com.ui.base.BaseFragment;

public class CacheFragment extends BaseFragment {
    @BindView(R.id.rcv_my_cache)
    RecyclerView rcvMyCache;

    @Override
    public void initListener() {
        // Each entry yields one mine_item_my_cache row, so six rows appear; convert never reads
        // the value.
        List<String> list = new ArrayList<>();
        list.add("1155");
        list.add("1155");
        list.add("1155");
        list.add("1155");
        list.add("1155");
        list.add("1155");
        rcvMyCache.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rcvMyCache.setAdapter(new BaseRecyclerAdapter(getActivity(), R.layout.mine_item_my_cache, list) {
            @Override
            public void convert(BaseViewHolder holder, Object o) {

            }
        });
        // Adds the library's over-scroll bounce to the list after its layout manager and adapter
        // are set.
        OverScrollDecoratorHelper.setUpOverScroll(rcvMyCache, 0);
    }

    @Override
    public int getLayoutId() {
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
