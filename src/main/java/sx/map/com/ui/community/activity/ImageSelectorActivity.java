/*
 * Lets the user pick images from the device's gallery and returns their file paths to the caller.
 * onCreate reads the selection limit and any preselected paths, builds the grid, then checks
 * storage permission. Once permission is granted, ImageScanner loads the folders asynchronously,
 * and the result is shown on the UI thread: the first folder fills the grid and the preselected
 * paths are applied once. A folder list slides up from the bottom to switch folders, and a date
 * label fades in while the grid scrolls. Tapping an image opens a preview whose result comes back
 * with request code 18, and confirming returns the paths with RESULT_OK.
 */
package sx.map.com.ui.community.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.OnClick;

import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.bean.ImageBean;
import sx.map.com.adapter.FolderAdapter;
import sx.map.com.adapter.ImageSelectAdapter;
import sx.map.com.picker.bean.ImageFolder;
import sx.map.com.emoji.util.DateLabels;
import sx.map.com.emoji.util.ImageScanner;
import sx.map.com.ui.base.BaseActivity;

/**
 * 只展示本地图库，不提供相机入口。
 */
public class ImageSelectorActivity extends BaseActivity {

    /**
     * This value is matched in onRequestPermissionsResult to recognise the storage request.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x11;

    private RecyclerView imageRecycler;
    private RecyclerView folderRecycler;
    private TextView makeSureText;
    private TextView timeText;
    private TextView folderCancelText;

    private GridLayoutManager layoutManager;
    private ImageSelectAdapter imageAdapter;
    private ArrayList<ImageFolder> folders;
    /**
     * Paths to preselect, taken from the launching intent. They are consumed once by loadImages
     * and then set to null.
     */
    private ArrayList<String> selectedPaths;
    private ImageFolder currentFolder;

    private int maxSelectCount;
    /**
     * These two flags record the intended state so toggles and fades are not restarted when the
     * state has not changed.
     */
    private boolean folderVisible;
    private boolean timeLabelVisible;
    /**
     * Set only when at least one folder has loaded. Until then the folder button does nothing.
     */
    private boolean folderLoaded;
    /**
     * Set when the user leaves for system settings from the denial dialog, so onStart checks the
     * permission again on return.
     */
    private boolean returnedFromSettings = false;

    /**
     * The handler is created with the activity on the main thread, so the hide runnable runs
     * there.
     */
    private final Handler handler = new Handler();
    /**
     * A single runnable instance lets removeCallbacks cancel a pending hide before a new one is
     * scheduled.
     */
    private final Runnable hideTimeRunnable = this::fadeOutTimeLabel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_select;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The limit defaults to 1 when the caller gives none.
        maxSelectCount = intent.getIntExtra("max_select_count", 1);
        selectedPaths = intent.getStringArrayListExtra("selected");
        setClearStatusBar(false);
        // The views must be found before setupImageGrid attaches the adapter. The permission check
        // comes last because loadImages needs that adapter.
        initView();
        setupImageGrid();
        checkStoragePermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (returnedFromSettings) {
            // The flag is cleared first so later restarts don't check the permission again.
            returnedFromSettings = false;
            checkStoragePermission();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the folder list is open, back closes it instead of leaving the activity.
            if (folderVisible) {
                setFolderVisible(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 18 is handled as the preview's result. If is_confirm is true the selection
        // is returned at once. Otherwise the grid and count are redrawn from the adapter's current
        // selection.
        if (requestCode == 18) {
            if (data != null && data.getBooleanExtra("is_confirm", false)) {
                confirmSelection();
            } else {
                imageAdapter.notifyDataSetChanged();
                updateConfirmText(imageAdapter.getSelectedImages().size());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked, since exactly one permission is requested. A
            // denial shows the dialog that can lead to settings.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                showPermissionDeniedDialog(true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (layoutManager == null || imageAdapter == null) {
            return;
        }
        // Landscape uses 5 columns and portrait 3. Any other orientation value keeps the current
        // span, and the adapter is refreshed either way.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager.setSpanCount(5);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager.setSpanCount(3);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_back, R.id.tv_makesure, R.id.rl_folder, R.id.tv_folder_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_folder_cancle:
                setFolderVisible(false);
                break;
            case R.id.rl_folder:
                // The folder list toggles only after folders have loaded, so a tap before that, or
                // with no images, is ignored.
                if (folderLoaded) {
                    setFolderVisible(!folderVisible);
                }
                break;
            case R.id.tv_makesure:
                confirmSelection();
                break;
        }
    }

    private void initView() {
        // The status bar colour can only be set from API 21, which also needs the
        // system-bar-backgrounds flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }
        imageRecycler = findViewById(R.id.rv_image);
        folderRecycler = findViewById(R.id.rv_folder);
        makeSureText = findViewById(R.id.tv_makesure);
        folderCancelText = findViewById(R.id.tv_folder_cancle);
        timeText = findViewById(R.id.tv_time);
        // Both scroll callbacks refresh the date label, so it follows the first visible image
        // during drags and flings.
        imageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateTimeLabel();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTimeLabel();
            }
        });
        // Posting defers this until the view has been laid out, so getHeight gives a real size.
        // The list starts shifted below its slot by its own height and hidden, ready for the
        // slide-up.
        folderRecycler.post(() -> {
            folderRecycler.setTranslationY(folderRecycler.getHeight());
            folderRecycler.setVisibility(View.GONE);
        });
    }

    private void setupImageGrid() {
        // The grid starts with 4 columns, whatever the orientation.
        layoutManager = new GridLayoutManager(this, 4);
        imageRecycler.setLayoutManager(layoutManager);
        imageAdapter = new ImageSelectAdapter(this, maxSelectCount);
        // After the adapter is attached, change animations are turned off so a cell redrawn for a
        // selection change doesn't cross-fade. The cast relies on the default item animator being
        // a SimpleItemAnimator.
        imageRecycler.setAdapter(imageAdapter);
        ((SimpleItemAnimator) imageRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        if (folders != null && !folders.isEmpty()) {
            selectFolder(folders.get(0));
        }
        // Every selection change rewrites the confirm label with the adapter's reported count.
        imageAdapter.setOnSelectChangedListener((bean, select, selectCount) -> updateConfirmText(selectCount));
        imageAdapter.setOnItemActionListener(new ImageSelectAdapter.OnItemActionListener() {
            @Override
            public void onCameraClick() {
                // 纯图库模式，不处理
            }

            @Override
            public void onItemClick(ImageBean imageBean, int position) {
                openPreview(imageAdapter.getImages(), position);
            }
        });
    }

    private void checkStoragePermission() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // A single WRITE_EXTERNAL_STORAGE permission gates the loading. If storage is not mounted,
        // the method returns early with no request and no dialog, and the grid stays empty.
        int permissionState = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        } else {
            loadImages();
        }
    }

    private void loadImages() {
        // The callback assigns folders directly but does all view work through runOnUiThread,
        // since the adapters and views may only be touched on the main thread.
        ImageScanner.loadImageFolders(this, data -> {
            ImageSelectorActivity.this.folders = data;
            runOnUiThread(() -> {
                // With no folders nothing is set up, folderLoaded stays false and the grid stays
                // empty.
                if (folders != null && !folders.isEmpty()) {
                    setupFolderList();
                    // The folder's images must be in the adapter before selectByPaths can match
                    // paths against them. selectedPaths is then set to null so a later reload does
                    // not apply it again.
                    selectFolder(folders.get(0));
                    if (selectedPaths != null && imageAdapter != null) {
                        imageAdapter.selectByPaths(selectedPaths);
                        selectedPaths = null;
                        updateConfirmText(imageAdapter.getSelectedImages().size());
                    }
                }
            });
        });
    }

    private void setupFolderList() {
        if (folders == null || folders.isEmpty()) {
            return;
        }
        // The flag is set before the adapter is built. From here on rl_folder can open the list.
        folderLoaded = true;
        folderRecycler.setLayoutManager(new LinearLayoutManager(this));
        FolderAdapter folderAdapter = new FolderAdapter(this, folders);
        // Choosing a folder switches the grid and slides the list away.
        folderAdapter.setOnFolderClickListener(imageFolder -> {
            selectFolder(imageFolder);
            setFolderVisible(false);
        });
        folderRecycler.setAdapter(folderAdapter);
    }

    private void selectFolder(ImageFolder folder) {
        // Re-choosing the current folder, compared with equals, is ignored so the grid keeps its
        // scroll position and state.
        if (folder == null || imageAdapter == null || folder.equals(currentFolder)) {
            return;
        }
        currentFolder = folder;
        // The grid scrolls to the top before the images are swapped, so the new folder opens at
        // its first image.
        imageRecycler.scrollToPosition(0);
        // The adapter receives both the folder's images and the folder's getSelected value.
        imageAdapter.setImages(folder.getImages(), folder.getSelected());
    }

    private void confirmSelection() {
        if (imageAdapter == null) {
            return;
        }
        ArrayList<ImageBean> selectedImages = imageAdapter.getSelectedImages();
        ArrayList<String> paths = new ArrayList<>();
        // Paths are collected in the order getSelectedImages returns them. With nothing selected,
        // an empty list is still returned with RESULT_OK.
        for (ImageBean bean : selectedImages) {
            paths.add(bean.getPath());
        }
        Intent resultIntent = new Intent();
        resultIntent.putStringArrayListExtra("select_result", paths);
        // is_camera_image is always false here because this screen offers no camera.
        resultIntent.putExtra("is_camera_image", false);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void openPreview(ArrayList<ImageBean> images, int position) {
        if (images == null || images.isEmpty()) {
            return;
        }
        // The preview gets the whole current folder, the current selection, the limit and the
        // tapped index.
        PreviewActivity.start4(this, images, imageAdapter.getSelectedImages(), maxSelectCount, position);
    }

    private void setFolderVisible(boolean visible) {
        // The flag changes at once, before the 300 ms animation ends, so a quick second back press
        // or tap sees the new state.
        folderVisible = visible;
        ObjectAnimator animator;
        if (visible) {
            // When showing, the list becomes visible as the slide starts, so it is seen rising
            // from one height below into place.
            animator = ObjectAnimator.ofFloat(folderRecycler, "translationY",
                    folderRecycler.getHeight(), 0).setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    folderRecycler.setVisibility(View.VISIBLE);
                    folderCancelText.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // When hiding, the list stays visible until the slide down finishes and only then
            // becomes GONE. The height is read at call time.
            animator = ObjectAnimator.ofFloat(folderRecycler, "translationY",
                    0, folderRecycler.getHeight()).setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    folderRecycler.setVisibility(View.GONE);
                    folderCancelText.setVisibility(View.GONE);
                }
            });
        }
        animator.start();
    }

    private void updateConfirmText(int selectedCount) {
        // For example, 3 selected images give the label 完成(3).
        makeSureText.setText(String.format("完成(%s)", selectedCount));
    }

    private void updateTimeLabel() {
        int firstVisiblePosition = getFirstVisiblePosition();
        // A null bean leaves the label and its hide timer as they are.
        ImageBean bean = imageAdapter.getImageAt(firstVisiblePosition);
        if (bean != null) {
            // The timestamp is multiplied by the long literal 1000L, so the product is computed as
            // a long and cannot overflow int.
            String date = DateLabels.formatDateLabel(bean.getCreatTime() * 1000L);
            timeText.setText(date);
            fadeInTimeLabel();
            // Each scroll event cancels the pending hide and schedules a new one. The label
            // therefore fades out 1500 ms after the last event.
            handler.removeCallbacks(hideTimeRunnable);
            handler.postDelayed(hideTimeRunnable, 1500);
        }
    }

    private int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    private void fadeInTimeLabel() {
        // The flag stops the fade from restarting on every scroll event while the label is already
        // shown.
        if (!timeLabelVisible) {
            ObjectAnimator.ofFloat(timeText, "alpha", 0f, 1f)
                    .setDuration(300)
                    .start();
            timeLabelVisible = true;
        }
    }

    private void fadeOutTimeLabel() {
        // The fade-out runs only if the label is currently shown, matching the fade-in guard.
        if (timeLabelVisible) {
            ObjectAnimator.ofFloat(timeText, "alpha", 1f, 0f)
                    .setDuration(300)
                    .start();
            timeLabelVisible = false;
        }
    }

    private void showPermissionDeniedDialog(boolean goToSet) {
        // The dialog cannot be dismissed by tapping outside it. Cancel closes the activity, and
        // confirm opens the app's settings page.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储和拍照的权限，请到“设置”>“应用”>“权限”中配置权限。")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.cancel();
                    finish();
                }).setPositiveButton("确定", (dialog, which) -> {
            dialog.cancel();
            openAppSettings();
            // returnedFromSettings is set only when goToSet is true. That is what makes onStart
            // check the permission again when the user comes back.
            if (goToSet) {
                returnedFromSettings = true;
            }
        }).show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens the details page for this app specifically.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Launches the selector from an activity, which then receives the result in its own
     * onActivityResult. onCreate reads max_select_count and selected.
     */
    public static void start3(Activity context, int requestCode, boolean showCamera, int maxSelectCount, ArrayList<String> selectList) {
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_view_image", showCamera);
        bundle.putInt("max_select_count", maxSelectCount);
        bundle.putStringArrayList("selected", selectList);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as start3, but started through the fragment so the result is delivered to the fragment.
     */
    public static void start2(Fragment fragment,
                              int requestCode, boolean showCamera, int maxSelectCount, ArrayList<String> selectList) {
        Intent intent = new Intent(fragment.getContext(), ImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_view_image", showCamera);
        bundle.putInt("max_select_count", maxSelectCount);
        bundle.putStringArrayList("selected", selectList);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }
}
