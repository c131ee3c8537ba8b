/*
 * Lets the user pick one of three background themes in a three-column grid, with the currently
 * stored theme shown as selected. ThemeAdapter reports a tap through onValue. onValue moves the
 * selection, stores the chosen drawable id, marks the result as RESULT_OK and redraws the grid.
 * Callers launch the screen through start so the result returns to a fragment.
 */
package sx.map.com.ui.mine.settins.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.agreement.AppPrefs;
import sx.map.com.bean.Item;
import sx.map.com.callback.ValueReceiver;
import sx.map.com.theme.ThemeAdapter;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.DensityUtils;

public class ThemeActivity extends BaseActivity implements ValueReceiver<Item> {

    public static final int REQUEST_CODE = 0x0101;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Shared with ThemeAdapter, which renders it; onValue changes isSelected in place and then
     * notifies the adapter.
     */
    private List<Item> themeItems = new ArrayList<>(3);
    private ThemeAdapter themeAdapter;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme;
    }

    @Override
    protected void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                // Positions 3 and up (the second grid row onward) get a 10dp top gap; position 1,
                // for example, gets 0. With the three items added below, every item gets 0, and a
                // detached view's -1 position also falls to the else branch.
                if (itemPosition >= 3) {
                    outRect.top = DensityUtils.dp2px(mContext, 10.0F);
                } else {
                    outRect.top = 0;
                }
            }
        });

        // The stored theme is a drawable resource id. Each item starts selected only if its
        // drawable equals that id, so at most one does, and none does if the id matches no item.
        int currentTheme = AppPrefs.getTheme(mContext);
        themeItems.add(new Item(R.drawable.bg_mine, "默认", currentTheme == R.drawable.bg_mine));
        themeItems.add(new Item(R.drawable.bg_mine2, "点点芬芳", currentTheme == R.drawable.bg_mine2));
        themeItems.add(new Item(R.drawable.bg_mine3, "橙色经典", currentTheme == R.drawable.bg_mine3));
        themeAdapter = new ThemeAdapter(mContext, themeItems, this);
        recyclerView.setAdapter(themeAdapter);
    }

    public static void start(Fragment fragment, int requestCode) {
        // Does nothing when the fragment has no context; otherwise the result goes to the
        // fragment's onActivityResult under requestCode.
        if (fragment.getContext() != null) {
            Intent intent = new Intent();
            intent.setClass(fragment.getContext(), ThemeActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onValue(Item item) {
        // Tapping the current theme neither rewrites the stored theme nor sets a result.
        if (item.isSelected) {
            return;
        }
        for (Item themeItem : themeItems) {
            themeItem.isSelected = false;
        }
        item.isSelected = true;
        AppPrefs.setTheme(mContext, item.image);
        // Reports the change to the caller but leaves this screen open, so the user can pick
        // again.
        setResult(RESULT_OK);
        themeAdapter.notifyDataSetChanged();
    }
}
