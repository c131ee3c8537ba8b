/*
 * Shows a full-screen pager over a list of image URLs, opened at a chosen index, with page dots
 * and an optional save button. start and startWithCacheFlag put the URL list, the start index and
 * the save flag into the Intent. initViews reads them, builds one ImageSeeFragment per URL, and
 * wires up the pager, the dots and the save button. Saving first checks the storage permission
 * where needed, then downloads the URL of the page currently shown.
 */
package sx.map.com.ui.community.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.BitmapSaver;
import sx.map.com.view.ViewPageDotView;

public class ImageSeeActivity extends BaseActivity {
    private static final String EXTRA_PIC_LIST = "piclist";
    private static final String EXTRA_CAN_CACHE = "can_cache";

    private static final String EXTRA_INDEX = "index";

    @BindView(R.id.image_page)
    ViewPager image_page;
    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    @BindView(R.id.btn_save)
    View btn_save;
    @BindView(R.id.ll_dot)
    ViewPageDotView tips_ll;

    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;

    private int pageCount = 0;
    private List<String> picUrls;

    /**
     * On Android 6.0 and later the permission is checked at runtime; if read storage is not
     * granted, it is requested with code 3 and nothing is saved now. Below 6.0 the image is saved
     * directly.
     */
    private void checkStoragePermissionAndSave() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            } else {
                saveCurrentImage();
            }
        } else {
            saveCurrentImage();
        }
    }

    private void initPagerAdapter() {
        // The second argument, 1, is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // so only the visible page's fragment is resumed.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
            @Override
            public int getCount() {
                // Pages come from the prebuilt fragments list, which must be filled before the
                // adapter is attached.
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int pos) {
                return fragments.get(pos);
            }
        };
    }

    private void saveCurrentImage() {
        // The pager position indexes picUrls directly, because the fragments were created in the
        // same order as the URLs.
        int currentItem = image_page.getCurrentItem();
        BitmapSaver.downloadAndSave(picUrls.get(currentItem), true, mContext, destPath -> {
            // A success toast appears only when the saver reports a non-empty path; otherwise
            // nothing is shown.
            if (!TextUtils.isEmpty(destPath)) {
                showToastShortTime("保存成功");
            }
        });
    }

    public static void start(Context context, int selectIndex, ArrayList<String> picList) {
        Intent intent = new Intent();
        intent.setClass(context, ImageSeeActivity.class);
        intent.putExtra(EXTRA_INDEX, selectIndex);
        intent.putExtra(EXTRA_PIC_LIST, picList);
        // A plain start keeps the save button hidden.
        intent.putExtra(EXTRA_CAN_CACHE, false);
        context.startActivity(intent);
    }

    public static void startWithCacheFlag(Context context, int selectIndex, ArrayList<String> picList, boolean canCache) {
        Intent intent = new Intent();
        intent.setClass(context, ImageSeeActivity.class);
        intent.putExtra(EXTRA_INDEX, selectIndex);
        intent.putExtra(EXTRA_PIC_LIST, picList);
        intent.putExtra(EXTRA_CAN_CACHE, canCache);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_image_see_layout;
    }

    @Override
    protected void initViews() {
        if (getIntent() == null) {
            return;
        }
        boolean canCache = getIntent().getBooleanExtra(EXTRA_CAN_CACHE, false);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        picUrls = getIntent().getStringArrayListExtra(EXTRA_PIC_LIST);
        // With no URLs the pager gets no adapter and the screen shows no image.
        if (picUrls == null || picUrls.isEmpty()) {
            return;
        }
        pageCount = picUrls.size();
        fragments = new ArrayList<>(pageCount);
        for (String url : picUrls) {
            fragments.add(ImageSeeFragment.newInstance(url));
        }
        initPagerAdapter();
        image_page.setAdapter(pagerAdapter);
        // Dots appear only for two or more images; with a single image there is nothing to page
        // through.
        if (pageCount > 1) {
            tips_ll.setVisibility(View.VISIBLE);
            tips_ll.initDots(this, pageCount);
            // For example, index 4 with 3 images selects dot 1.
            tips_ll.selectDot(index % pageCount);
        }
        if (canCache) {
            btn_save.setVisibility(View.VISIBLE);
            btn_save.setOnClickListener((View v) -> {
                checkStoragePermissionAndSave();
            });
        }
        // The page-change listener is added after this call, so it does not run for the opening
        // page, which is why the dot was selected above.
        image_page.setCurrentItem(index);
        // Keeps up to three pages on each side of the current one alive, so nearby images stay
        // loaded while swiping.
        image_page.setOffscreenPageLimit(3);
        image_page.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (pageCount > 1) {
                    tips_ll.selectDot(position % pageCount);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        fl_back.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });
    }
}
