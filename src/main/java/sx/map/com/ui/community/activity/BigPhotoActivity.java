/*
 * Shows a list of photo URLs full screen in a swipeable pager with a "current/total" label, and
 * lets the user delete the photo on screen. Callers go through start, which parks the list in a
 * static field and launches the screen for a result. onCreate takes the list from a retained
 * instance, then saved state, then that static field, and builds the pager. Each delete sets a
 * result carrying every URL deleted so far, so the caller gets them however the screen closes.
 */
package sx.map.com.ui.community.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.adapter.PhotoPagerAdapter;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.community.view.MyViewPager;

/**
 * Needed because the click handler switches on R.id values, which lint flags when ids may not be
 * constant.
 */
@SuppressLint("NonConstantResourceId")
public class BigPhotoActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0x100;
    public static final String KEY_POSITION = "key_position";
    public static final String KEY_DELETE_URL = "key_delete_url";
    public static final int RESULT_DELETED = 1001;
    /**
     * Reused on each delete, so the result always carries the latest accumulated list.
     */
    private final Intent resultIntent = new Intent();
    private final ArrayList<String> deletedUrls = new ArrayList<>();
    private List<String> photoUrls;
    private PhotoPagerAdapter adapter;
    /**
     * Holds the caller's list only between start and the next onCreate, which clears it; the list
     * travels this way rather than inside the Intent.
     */
    private static List<String> pendingUrls;
    private static final String KEY_PHOTO_URLS = "key_photo_urls";

    public static void start(Activity activity, List<String> photoUrls, int position) {
        pendingUrls = photoUrls;
        Intent intent = new Intent(activity, BigPhotoActivity.class);
        intent.putExtra(KEY_POSITION, position);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    //同步更新页码指示器
    private void updateIndicator(int pos) {
        // Positions are zero-based, so page 0 of 3 reads "1/3".
        tvIndicator.setText(String.format("%s/%s", pos + 1, photoUrls.size()));
    }

    /**
     * 绑定并初始化ViewPager
     */
    private void initView() {
        adapter = new PhotoPagerAdapter(this);
        adapter.setImageUrls(photoUrls);
        vpImage.setAdapter(adapter);
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // The label is set here directly because selecting page 0 while the pager is already on
        // page 0 raises no onPageSelected.
        int currentIndex = getIntent().getIntExtra(KEY_POSITION, 0);
        tvIndicator.setText(String.format("%s/%s", currentIndex + 1, photoUrls.size()));
        vpImage.setCurrentItem(currentIndex);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLastCustomNonConfigurationInstance() != null) {
            // A turn of the screen keeps the caller's own list, so deletes still reach it.
            photoUrls = (List<String>) getLastCustomNonConfigurationInstance();
        } else if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PHOTO_URLS)) {
            photoUrls = savedInstanceState.getStringArrayList(KEY_PHOTO_URLS);
        } else {
            photoUrls = pendingUrls;
        }
        // Cleared so the static field no longer holds the list once it has been handed over.
        pendingUrls = null;
        initView();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return photoUrls;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoUrls != null) {
            // Copied into an ArrayList because the Bundle only stores string lists of that type.
            outState.putStringArrayList(KEY_PHOTO_URLS, new ArrayList<>(photoUrls));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bigphoto;
    }

    @OnClick({R.id.btn_back, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_delete:
                // remove(int) returns the removed URL; with 3 photos and page 2 shown, the list
                // drops to 2 and that URL joins deletedUrls.
                deletedUrls.add(photoUrls.remove(vpImage.getCurrentItem()));
                adapter.setImageUrls(photoUrls);
                adapter.notifyDataSetChanged();
                resultIntent.putExtra(KEY_DELETE_URL, deletedUrls);
                setResult(RESULT_DELETED, resultIntent);
                updateIndicator(vpImage.getCurrentItem());
                // Deleting the last photo closes the screen, with the result already set.
                if (photoUrls.size() <= 0) finish();
                break;
        }
    }

    @BindView(R.id.vp_image)
    MyViewPager vpImage;

    @BindView(R.id.tv_indicator)
    TextView tvIndicator;

}
