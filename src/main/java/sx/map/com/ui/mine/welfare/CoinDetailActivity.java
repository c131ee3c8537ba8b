/*
 * Shows the user's coin balance above a one-page detail list, and lets the user filter that list
 * (all, gained, spent) from a drop-down menu in the title bar. initData styles the header and
 * pager, installs a single CoinDetailFragment and asks WelfareApi.getPoints for the balance.
 * Tapping the right title-bar button builds the MenuPopupWindow on first use and shows it. The
 * chosen Item comes back through onValue, which turns its title into a type code. It posts that
 * code over EventBus only when it differs from the current type, so the list is told without
 * holding a reference to the fragment.
 */
package sx.map.com.ui.mine.welfare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.R;
import sx.map.com.bean.Item;
import sx.map.com.bean.welfare.Points;
import sx.map.com.callback.ValueReceiver;
import sx.map.com.event.EventMessage;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.fragment.CoinDetailFragment;
import sx.map.com.ui.mine.welfare.shop.WelfareApi;
import map.com.utils.DensityUtils;
import map.com.utils.FontUtils;
import map.com.utils.ShapeBackgroundUtils;
import sx.map.com.view.MenuPopupWindow;

/**
 * 功能：学币详情
 */
public class CoinDetailActivity extends BaseActivity implements ValueReceiver<Item> {

    @BindView(R.id.rl_top)
    View        rlTop;
    @BindView(R.id.tv_value)
    TextView    tvValue;
    @BindView(R.id.view_pager)
    ViewPager   viewPager;
    private MenuPopupWindow menuPopup;

    /**
     * Filled only inside the first onRightClick, guarded by the null popup check, so opening the
     * menu again does not append duplicate entries.
     */
    private List<Item> menuItems = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CoinDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_detail;
    }

    public static final String TYPE_GAIN = "0";
    public static final String TYPE_SPEND = "1";
    public static final String TYPE_ALL = "ALL";
    /**
     * Starts at TYPE_ALL, so picking 全部 before any other filter posts nothing.
     */
    private              String currentType   = TYPE_ALL;

    @Override
    public void onValue(Item item) {
        String type;
        // Matches on the item's display title, so these strings must equal the titles built in
        // onRightClick; any other title falls back to TYPE_ALL.
        switch (item.titleStr) {
            case "全部":
                type = TYPE_ALL;
                break;
            case "获取":
                type = TYPE_GAIN;
                break;
            case "消耗":
                type = TYPE_SPEND;
                break;
            default:
                type = TYPE_ALL;
                break;
        }

        // Posting only on change avoids reloading the list for a repeated choice; for example,
        // choosing 获取 twice posts event 800005 with "0" once.
        if (!type.equals(currentType)) {
            currentType = type;
            //通知明细列表切换筛选类型
            EventBus.getDefault().post(new EventMessage<>(800005,
                    currentType));
        }
    }

    @Override
    protected void initData() {
        ShapeBackgroundUtils.setSolidRoundedBackground(rlTop, Color.WHITE,
                DensityUtils.dp2px(mContext, 8));
        ShapeBackgroundUtils.setSolidRoundedBackground(viewPager, Color.WHITE,
                DensityUtils.dp2px(mContext, 8));
        FontUtils.setBoldFont(tvValue);

        // The pager holds exactly one fragment, so getCount returns 1 and getItem is only asked
        // for position 0.
        List<Fragment> fragments = Collections.singletonList(
                CoinDetailFragment.newInstance());
        // The second argument 1 is the FragmentStatePagerAdapter behaviour that resumes only the
        // current fragment.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
                1) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);

        // On failure the balance reads "--" instead of keeping the layout's initial text.
        WelfareApi.getPoints(mContext, new RSPCallback<Points>(mContext) {
            @Override
            public void onSuccess(Points data) {
                tvValue.setText(String.valueOf(data.getMemberScore()));
            }

            @Override
            protected void onFail(RSPBean result) {
                tvValue.setText("--");
            }
        });

    }

    @Override
    protected void onRightClick() {
        // The popup, its click listener (this activity, as a ValueReceiver) and its three items
        // are set up on the first tap only.
        if (menuPopup == null) {
            menuPopup = new MenuPopupWindow(mContext);
            menuPopup.setItemClickListener(this);
            menuItems.add(new Item(R.mipmap.icon_menu, "全部"));
            menuItems.add(new Item(R.mipmap.icon_refresh, "获取"));
            menuItems.add(new Item(R.mipmap.icon_convert, "消耗"));
            menuPopup.setItems(menuItems);
        }

        // The negative y offset lifts the popup 20dp, so it overlaps the title-bar button instead
        // of hanging fully below it.
        int yOff = DensityUtils.dp2px(mContext, 20);
        menuPopup.showAsDropDown(getTitleBar().getRightImageButton(), 0, -yOff);
    }

    @Override
    public boolean isShowTitleBar() {
        // The title bar must be shown because onRightClick anchors the menu to its right image
        // button.
        return true;
    }


}
