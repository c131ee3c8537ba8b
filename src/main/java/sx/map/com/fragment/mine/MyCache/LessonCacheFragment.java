/*
 * Builds the same vertical, over-scrollable list as the generic cache screen, using the
 * fragment_cache_video_item layout. initListener supplies six identical strings and an adapter
 * whose convert leaves every row unbound. initData and clearCache have empty bodies, so all setup
 * depends on initListener running after rcvMyCache is bound.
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

public class LessonCacheFragment extends BaseFragment {
    @BindView(R.id.rcv_my_cache)
    RecyclerView rcvMyCache;


    @Override
    public void initListener() {
        // Six entries give six mine_item_my_cache rows; convert ignores their value.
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
        // Over-scroll is attached only after the layout manager and adapter are in place.
        OverScrollDecoratorHelper.setUpOverScroll(rcvMyCache, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cache_video_item;
    }


    private void clearCache() {

    }

    @Override
    public void initData() {

    }

}
