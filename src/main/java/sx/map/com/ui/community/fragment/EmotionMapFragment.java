/*
 * Shows one emoji set as swipeable pages of 7-column grids with a dot indicator. initViews reads
 * the set type from the arguments, then initPages splits that set's keys into pages of 20 and
 * sizes each grid from the screen width. initPageListener keeps the indicator in step with the
 * pager.
 */
package sx.map.com.ui.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.emoji.ui.EmojiGridAdapter;
import sx.map.com.emoji.ui.EmojiPagerAdapter;
import sx.map.com.emoji.util.DensityUtil;
import sx.map.com.emoji.util.EmojiInputHelper;
import sx.map.com.emoji.util.EmojiResources;
import sx.map.com.ui.community.view.emotion.EmojiIndicatorView;

public class EmotionMapFragment extends BaseArgsFragment {
    Unbinder unbinder;

    private ViewPager viewPager;
    private EmojiIndicatorView indicator;
    private EmojiPagerAdapter pageAdapter;
    /**
     * Read from the "EMOTION_MAP_TYPE" argument; it selects the map, the grid adapter and the
     * click listener used for every page.
     */
    private int emotionType;

    /**
     * Worked sizes at 1080px width with 12dp equal to 36px at density 3: emojiLength = (1080 -
     * 8*36)/7 = 113, since 7 columns leave 2 outer paddings and 6 gaps; height = 113*3 + 36*6 =
     * 555, which covers 2 outer paddings and 2 row gaps of twice the padding.
     */
    private void initPages() {
        int width = DensityUtil.getScreenWidth(getActivity());
        int padding = DensityUtil.dp2px(getActivity(), 12f);
        //计算emoji的尺寸,每页7列3行
        int emojiLength = (width - padding * 8) / 7;
        int height = emojiLength * 3 + padding * 6;

        List<GridView> views = new ArrayList<>();
        List<String> deses = new ArrayList<>();
        // Keys are taken in the map's iteration order, 20 per page, so 45 keys give pages of 20,
        // 20 and 5, and 3 indicator dots.
        for (String key : EmojiResources.getEmojiMap(emotionType).keySet()) {
            deses.add(key);
            if (deses.size() == 20) {
                GridView gv = createGrid(deses, width, padding, emojiLength, height);
                views.add(gv);
                deses = new ArrayList<>();
            }
        }
        if (deses.size() > 0) {
            GridView gv = createGrid(deses, width, padding, emojiLength, height);
            views.add(gv);
        }
        indicator.setPointCount(views.size());
        pageAdapter = new EmojiPagerAdapter(views);
        viewPager.setAdapter(pageAdapter);

        // The pager is sized to exactly one grid.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        viewPager.setLayoutParams(params);
    }

    private GridView createGrid(List<String> emojiCodes, int width, int padding, int itemHeight, int height) {
        GridView view = new GridView(getActivity());
        view.setSelector(android.R.color.transparent);
        view.setNumColumns(7);
        view.setPadding(padding, padding, padding, padding);
        view.setHorizontalSpacing(padding);
        view.setVerticalSpacing(padding * 2);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        view.setLayoutParams(params);
        view.setAdapter(new EmojiGridAdapter(getActivity(), emojiCodes, itemHeight, emotionType));
        // Item clicks go to EmojiInputHelper's listener for this set type.
        view.setOnItemClickListener(EmojiInputHelper.getInstance().createItemClickListener(emotionType,getActivity()));
        return view;
    }

    protected void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 to match the pager's first page, and each selection moves the indicator
            // from the last page to the new one.
            int previousPosition = 0;

            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.updateSelected(previousPosition, position);
                previousPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    protected void initViews(View contentView) {
        viewPager = (ViewPager) contentView.findViewById(R.id.vp_complate_emotion_layout);
        indicator = (EmojiIndicatorView) contentView.findViewById(R.id.ll_point_group);
        // arguments is filled in BaseArgsFragment.onCreate, which runs before onCreateView.
        emotionType = arguments.getInt("EMOTION_MAP_TYPE");

        initPages();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_complate_emotion, container, false);
        initViews(rootView);
        initPageListener();
        // Bound after the manual lookups; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
