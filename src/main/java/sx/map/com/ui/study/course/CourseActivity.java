package sx.map.com.ui.study.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.study.BaseCourseBean;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.course.fragment.KnowledgeSliceFragment;
import sx.map.com.ui.study.course.fragment.ClassListFragment;
import map.com.utils.DensityUtils;
import map.com.utils.TabPagerAdapter;
import map.com.utils.TabSelectHelper;

@SuppressLint("NonConstantResourceId")
public class CourseActivity extends BaseActivity {
    /**
     * Intent key written by start and read back in initData.
     */
    public static final String EXTRA_DATA = "data";

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;
    /**
     * Reused across tab switches; it is cleared and refilled, then handed to each new adapter.
     */
    private final List<Fragment> fragments = new ArrayList<>(3);
    private final TabSelectHelper tabSelectHelper = new TabSelectHelper();
    private BaseCourseBean course;
    /**
     * Tab selection styling is delegated to tabSelectHelper; reselecting a tab does nothing.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tabSelectHelper.selectTab(mContext, tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tabSelectHelper.deselectTab(mContext, tab);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    public static void start(final Context context, final BaseCourseBean course) {
        final Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra(EXTRA_DATA, course);
        context.startActivity(intent);
    }

    /**
     * Replaces the pager content with one knowledge-slice fragment, then selects tab 0 so the
     * helper applies the selected style.
     */
    private void setupKnowledgeTabs() {
        // Old fragments are detached before the adapter is replaced, so the fragment manager does
        // not keep pages from the previous tab set.
        if (pagerAdapter != null) pagerAdapter.detachAllFragments(viewPager);
        tabLayout.removeAllTabs();
        fragments.clear();
        fragments.add(KnowledgeSliceFragment.newInstance(course.getProfessionId(), course.getCourseId()));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, Collections.singletonList("知识切片"));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) tab.select();
    }

    /**
     * Replaces the pager content with three ClassListFragment pages, built with the values 13, 12
     * and 11 in title order.
     */
    private void setupLiveTabs() {
        if (pagerAdapter != null) pagerAdapter.detachAllFragments(viewPager);
        this.fragments.clear();
        this.tabLayout.removeAllTabs();
        this.fragments.add(ClassListFragment.newInstance(13, course.getCourseId(), course.getProfessionId()));
        this.fragments.add(ClassListFragment.newInstance(12, course.getCourseId(), course.getProfessionId()));
        this.fragments.add(ClassListFragment.newInstance(11, course.getCourseId(), course.getProfessionId()));
        final List<String> titles = new ArrayList<>(3);
        titles.add("当前直播");
        titles.add("历史直播");
        titles.add("精品录播");
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this.fragments, titles);
        this.viewPager.setAdapter(pagerAdapter);
        this.tabLayout.setupWithViewPager(viewPager);
        this.tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Selects the tabs from last to first so every tab passes through the select and deselect
        // callbacks; with three tabs it selects 2, then 1, then 0, ending on the first tab.
        for (int i = this.tabLayout.getTabCount(); i > 0; i--) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i - 1);
            if (tab != null) tab.select();
        }
    }

    /**
     * Draws an oval whose vertical gradient runs from endColor at 200dp down to startColor at the
     * shape's bottom. With CLAMP, everything above 200dp stays endColor.
     */
    private void setTitleBarGradient(int startColor, int endColor) {
        final PaintDrawable drawable = new PaintDrawable();
        OvalShape ovalShape = new OvalShape();
        drawable.setShape(ovalShape);
        final int offset = DensityUtils.dp2px(mContext, 200);
        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, offset, 0, height / 1f, endColor, startColor, Shader.TileMode.CLAMP);
            }
        });

        final LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable});
        final int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        // Negative insets push the oval 200dp beyond the title bar's left, top and right edges, so
        // only its lower curve shows, and the bottom is inset by half the status bar height.
        layerDrawable.setLayerInset(0, -offset, -offset, -offset, statusBarHeight / 2);
        getTitleBar().setBackground(layerDrawable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    protected void initData() {
        // With no course in the intent the method returns early, leaving the title empty and the
        // radio listener unset.
        course = getIntent().getParcelableExtra(EXTRA_DATA);
        if (course == null) {
            return;
        }
        tvTitle.setText(course.getCourseName());
        if (!TextUtils.isEmpty(course.getCourseImg())) {
            Glide.with(this).asBitmap().load(course.getCourseImg()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    ivIcon.setImageBitmap(bitmap);
                    final Palette palette = Palette.from(bitmap).generate();
                    int startColor = ContextCompat.getColor(mContext, R.color.background_new);
                    // When the palette finds no dominant colour, endColor falls back to startColor
                    // and the gradient becomes one flat colour.
                    int endColor = palette.getDominantColor(startColor);
                    setTitleBarGradient(startColor, endColor);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } else {
            // Without an image URL, a gray-to-background gradient is used instead.
            setTitleBarGradient(ContextCompat.getColor(mContext, R.color.background_new), Color.GRAY);
        }
        // A limit of 2 keeps all three live-class pages alive, since any page is at most two pages
        // away from the others.
        viewPager.setOffscreenPageLimit(2);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_course_schedule) {
                setupLiveTabs();
            } else {
                setupKnowledgeTabs();
            }
        });
        // The listener is set first, so this check triggers setupLiveTabs and builds the initial
        // tabs.
        radioGroup.check(R.id.rb_course_schedule);
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
