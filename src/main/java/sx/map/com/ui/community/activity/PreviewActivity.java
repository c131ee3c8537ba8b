/*
 * Full-screen image viewer used while picking images. start4 passes the full list and the caller's
 * selected list through static fields and opens the screen for a result with request code 18.
 * onCreate copies both lists into instance fields and builds a pager over all images and a
 * horizontal strip of the selected ones. Selecting and deselecting edit the selected list in
 * place, so the caller's own list holds the changes. Confirm returns result code 18 with
 * is_confirm set to true, while back finishes without setting a result. Tapping a photo slides the
 * top and bottom bars out or back in.
 */
package sx.map.com.ui.community.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.bean.ImageBean;
import sx.map.com.adapter.PreviewPagerAdapter;
import sx.map.com.adapter.PreviewThumbAdapter;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.community.view.MyViewPager;

/*
 * 查看大图
 */
@SuppressLint("NonConstantResourceId")
public class PreviewActivity extends BaseActivity {
    /**
     * The lists are handed over through static fields, not the intent. onCreate takes them, and
     * the fields are reset to null only when this screen finishes, so a screen recreated after a
     * configuration change finds them again. Only one handoff can be pending at a time, and a
     * recreated process finds null here.
     */
    private static ArrayList<ImageBean> imageList;
    private static ArrayList<ImageBean> selectedImageList;

    @BindView(R.id.rl_top_bar) View rlTopBar;
    @BindView(R.id.rl_bottom_bar) View rlBottomBar;
    @BindView(R.id.tv_indicator) TextView tvIndicator;
    @BindView(R.id.vp_image) MyViewPager vpImage;
    @BindView(R.id.tv_select) TextView tvSelect;
    // 选择的图片预览列表
    @BindView(R.id.rv_selectList) RecyclerView rvSelectList;
    @BindView(R.id.tv_confirm) TextView tvConfirm;
    /**
     * Instance copies of the static handoff. selectedImages is the same list object the caller
     * passed in, and it is changed in place.
     */
    private ArrayList<ImageBean> images;
    private ArrayList<ImageBean> selectedImages;
    private PreviewThumbAdapter selectAdapter;
    /**
     * Starts true because the bars are visible when the screen opens. toggleBars flips it.
     */
    private boolean barsVisible = true;
    /**
     * A limit of 1 means picking another image replaces the selection; 0 or less means no limit
     * (see toggleCurrentSelection).
     */
    private int maxSelectCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    /**
     * position is the page to open first. The request code 18 is also the result code sent back on
     * confirm.
     */
    public static void start4(Activity context, ArrayList<ImageBean> images, ArrayList<ImageBean> selectedImages, int maxSelectCount, int position) {
        PreviewActivity.imageList = images;
        PreviewActivity.selectedImageList = selectedImages;
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("max_select_count", maxSelectCount);
        intent.putExtra("position", position);
        context.startActivityForResult(intent, 18);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        images = imageList;
        selectedImages = selectedImageList;
        Intent intent = getIntent();
        // Falls back to single choice when the extra is missing.
        maxSelectCount = intent.getIntExtra("max_select_count", 1);
        initView();
        if (images != null) {
            // The page listener only fires on a page change, so the first image's select icon and
            // page number are set here by hand.
            updateSelectIndicator(images.get(0));
            tvIndicator.setText(String.format("%s/%s", 1, images.size()));
        }
        // The page listener is already registered at this point, so opening at a later position
        // fires onPageSelected and updates the indicator. Position 0 is not a page change and
        // relies on the manual setup above.
        vpImage.setCurrentItem(intent.getIntExtra("position", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer handoff made by start4 before this screen is destroyed is left alone.
        if (isFinishing() && imageList == images) {
            imageList = null;
            selectedImageList = null;
        }
    }

    /*初始化view*/
    private void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelectList.setLayoutManager(linearLayoutManager);

        hideTitleBar();
        // The strip shows only the selected images. Tapping one jumps the pager to that image's
        // index in images, if it is there.
        selectAdapter = new PreviewThumbAdapter(this);
        selectAdapter.setImages(selectedImages);
        selectAdapter.setOnThumbSelectListener((image, position) -> {
            if (images.contains(image)) {
                vpImage.setCurrentItem(images.indexOf(image));
            }
        });

        rvSelectList.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();

        PreviewPagerAdapter adapter = new PreviewPagerAdapter(this, images);
        // Each photo tap passes the opposite of the current bar state.
        adapter.setOnPhotoClickListener((position, image) -> toggleBars(!barsVisible));
        vpImage.setAdapter(adapter);

        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int p) {
                // For example page 2 of 5 images shows "3/5".
                tvIndicator.setText(String.format("%s/%s", p + 1, images.size()));
                updateSelectIndicator(images.get(p));
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tv_confirm, R.id.tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Confirming with nothing selected first selects the image on screen, so the
                // caller gets back the image being viewed.
                if (selectedImages.size() == 0) {
                    toggleCurrentSelection();
                }
                Intent intent = new Intent();
                intent.putExtra("is_confirm", true);
                // The caller reads is_confirm to tell a confirm from a plain back press.
                setResult(18, intent);
                finish();
                break;
            case R.id.tv_select:
                toggleCurrentSelection();
                break;
        }
    }

    /**
     * 切换选择当前图片
     */
    private void toggleCurrentSelection() {
        // Examples: with a limit of 3 and 3 already selected, tapping an unselected image does
        // nothing, but tapping a selected one removes it. With a limit of 1, tapping another image
        // replaces the selection.
        int position = vpImage.getCurrentItem();
        if (images != null && images.size() > position) {
            ImageBean image = images.get(position);
            if (selectedImages.contains(image)) {
                selectedImages.remove(image);
            } else {
                if (maxSelectCount == 1) {
                    selectedImages.clear();
                    selectedImages.add(image);
                } else if (maxSelectCount <= 0 || selectedImages.size() < maxSelectCount) {
                    selectedImages.add(image);
                }
            }
            selectAdapter.setImages(selectedImages);
            selectAdapter.notifyDataSetChanged();
            updateSelectIndicator(image);
        }
    }

    /**
     * 切换顶部、底部栏显隐
     *
     * @param show true为显示，false为隐藏
     */
    private void toggleBars(boolean show) {
        // Showing waits 100 ms, then animates both bars back to translation 0 and makes the top
        // bar visible when its animation starts. Hiding moves the top bar up by its height and the
        // bottom bar down by its height, then sets the top bar to GONE.
        if (show) {//显示
            rlTopBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rlTopBar != null) {
                        ObjectAnimator objectAnimatorTop = ObjectAnimator.ofFloat(rlTopBar, "translationY", rlTopBar.getTranslationY(), 0);
                        objectAnimatorTop.setDuration(300);
                        objectAnimatorTop.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                if (rlTopBar != null) {
                                    rlTopBar.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        objectAnimatorTop.start();

                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlBottomBar, "translationY", rlBottomBar.getTranslationY(), 0);
                        objectAnimator.setDuration(300);
                        objectAnimator.start();
                    }
                }
            }, 100);


        } else {//隐藏
            ObjectAnimator objectAnimatorTop = ObjectAnimator.ofFloat(rlTopBar, "translationY", 0, -rlTopBar.getHeight());
            objectAnimatorTop.setDuration(300);
            objectAnimatorTop.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (rlTopBar != null) {
                        rlTopBar.setVisibility(View.GONE);
                    }
                }
            });
            objectAnimatorTop.start();

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlBottomBar, "translationY", 0, rlBottomBar.getHeight());
            objectAnimator.setDuration(300);
            objectAnimator.start();
        }
        // The flag flips whatever the argument is, so callers must pass !barsVisible to keep the
        // flag and the bars in step.
        barsVisible = !barsVisible;
    }

    /**
     * Examples: size 0 shows "完成"; a limit of 9 with 2 selected shows "完成(2/9)"; any other case,
     * with a limit of 1 or less, shows "完成(1)".
     */
    private void updateConfirmText(int size) {
        if (size == 0) {
            tvConfirm.setText("完成");
        } else if (maxSelectCount > 1) {
            tvConfirm.setText(String.format("完成(%s/%s)", size, maxSelectCount));
        } else {
            tvConfirm.setText("完成(1)");
        }
    }

    // 更新选择指示器
    BitmapDrawable selectedDrawable;
    BitmapDrawable unselectedDrawable;

    /**
     * Runs on each page change, on each selection toggle and once in onCreate. It decodes both
     * ring icons, bounds each drawable to its bitmap size because setCompoundDrawables draws them
     * at those bounds, and picks the ring by whether the image is selected. It then refreshes the
     * confirm button's count.
     */
    private void updateSelectIndicator(ImageBean image) {
        Bitmap bitmapSelect = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_ring_right);
        Bitmap bitmapUnSelect = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_ring_notright);
        selectedDrawable = new BitmapDrawable(getResources(), bitmapSelect);
        selectedDrawable.setBounds(0, 0, bitmapSelect.getWidth(), bitmapSelect.getHeight());
        unselectedDrawable = new BitmapDrawable(getResources(), bitmapUnSelect);
        unselectedDrawable.setBounds(0, 0, bitmapUnSelect.getWidth(), bitmapUnSelect.getHeight());
        tvSelect.setCompoundDrawables(selectedImages.contains(image) ? selectedDrawable : unselectedDrawable, null, null, null);
        updateConfirmText(selectedImages.size());
    }
}
