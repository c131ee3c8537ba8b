/*
 * Screen that lists value-added services in a four-column grid; tapping one opens its link in the
 * in-app web view. initData sets up the grid, row spacing, overscroll and adapter, then requests
 * the list from the server. The response is copied into the list the adapter already holds, so the
 * adapter must exist before loadServices runs. start is the entry point for opening this screen
 * from another context.
 */
package sx.map.com.ui.mine.valueAddService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.AddService;
import sx.map.com.callback.ValueReceiver;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.web.WebviewActivity;
import map.com.utils.DensityUtils;

public class ValueAddServiceActivity extends BaseActivity implements ValueReceiver<AddService> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ServiceAdapter adapter;
    /**
     * Shared with ServiceAdapter by reference, so it is only ever refilled in place and never
     * replaced.
     */
    private List<AddService> services = new ArrayList<>();

    private void loadServices() {
        String url = PackOkhttpUtils.getSUBaseUrl(mContext) + "services/sapp/app/added/services";
        PackOkhttpUtils.postString(mContext, url, new HashMap<>(), new RSPCallback<AddService>(mContext) {
            @Override
            public void onSuccess(List<AddService> list) {
                // A null or empty response leaves the current list as it is instead of clearing
                // it.
                if (list != null && !list.isEmpty()) {
                    services.clear();
                    services.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ValueAddServiceActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onValue(AddService object) {
        // Services without a link do nothing when tapped.
        if(!TextUtils.isEmpty(object.getAppLink())){
            WebviewActivity.start(mContext,object.getAppLink(),object.getAppName());
        }
    }

    @Override
    protected void initData() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(layoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // Positions 0 to 3 make up the first row of the four-column grid. From position 4
                // on, each cell gets a 10 dp top gap, so rows are spaced apart with no gap above
                // the first row. getChildAdapterPosition returns -1 for a view with no position,
                // and such a view also gets 0.
                if (childAdapterPosition >= 4) {//除了第一行
                    outRect.top = DensityUtils.dpToPx(mContext, 10.0F);
                } else {
                    outRect.top = 0;
                }
            }
        });
        // This activity receives the clicks through onValue.
        adapter = new ServiceAdapter(mContext, services, this);
        recyclerView.setAdapter(adapter);

        loadServices();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_value_add_service;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
