/*
 * Shows how much storage three kinds of cached data use and lets the user clear one of them. Each
 * time the activity resumes, refreshCacheSizes measures video files under filesDir/<userId>/,
 * kejian files under filesDir/pdf/, and an "other" total from FileSizeUtils and CacheManager. It
 * then writes the three sizes to text views and to the ArcView chart. The video and kejian buttons
 * both open MyCacheActivity, while the other button asks for confirmation and clears the other
 * caches in place.
 */
package sx.map.com.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gensee.download.VodDownLoadEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.utils.CacheManager;
import sx.map.com.utils.FileSizeUtils;
import sx.map.com.utils.LoginUtils;
import sx.map.com.view.ArcView;
import sx.map.com.view.CommonDialog;

public class ClearCacheActivity extends BaseActivity {
    @BindView(R.id.clear_cache_arc)
    ArcView arcView;
    @BindView(R.id.tv_clear_kejian_data)
    TextView tvKejian;
    @BindView(R.id.tv_clear_video_data)
    TextView tvVideo;
    @BindView(R.id.tv_clear_other_data)
    TextView tvOther;

    /**
     * Sizes in bytes from the latest refresh. They are passed to the chart as video, kejian,
     * other, in that order.
     */
    private long videoCacheSize;
    private long kejianCacheSize;
    private long otherCacheSize;

    String pdfDir;
    String cacheDir;
    private CommonDialog clearDialog;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_clear_cache;
    }

    @Override
    protected void initData() {
        // Both paths must be set here before onResume measures them.
        pdfDir = getFilesDir() + "/pdf/";
        cacheDir = getFilesDir() + "/" + LoginUtils.getUserId(this) + "/";
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void doBusiness() {

    }

    /**
     * Sums file lengths recursively. A missing path gives 0 and a plain file gives its length. A
     * directory holding files of 100 and 200 bytes plus a subfolder with a 50-byte file gives 350.
     */
    public long getDirSize(File dir) {
        long size = 0;
        if (dir.exists()) {
            if (dir.isDirectory()) {
                for (File file : dir.listFiles()) {
                    size = size + getDirSize(file);
                }
            } else {
                size = dir.length();
            }
        }
        return size;
    }

    public List<VodDownLoadEntity> mData = new ArrayList<>();

    @OnClick({R.id.tv_clear_video_button, R.id.tv_clear_kejian_button, R.id.tv_clear_other_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_video_button:
                startActivity(new Intent(this, MyCacheActivity.class));
                break;
            case R.id.tv_clear_kejian_button:
                startActivity(new Intent(this, MyCacheActivity.class));
                break;
            case R.id.tv_clear_other_button:
                confirmClearOtherCache();
                break;
        }

    }

    private void confirmClearOtherCache() {
        // When there is nothing to clear, no dialog is shown.
        if (otherCacheSize != 0) {

            CommonDialog.Builder builder = new CommonDialog.Builder(ClearCacheActivity.this);
            builder.setMessage("清理缓存" + FileSizeUtils.formatSize(otherCacheSize) + "?")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            FileSizeUtils.clearCache(ClearCacheActivity.this);
                            CacheManager.getInstance().clearCache(ClearCacheActivity.this);
                            // Sets the size to zero directly instead of measuring again, then
                            // redraws the chart with the unchanged video and kejian sizes.
                            otherCacheSize = 0;
                            tvOther.setText("0K");
                            arcView.setDatas(new long[]{videoCacheSize, kejianCacheSize, otherCacheSize});
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            clearDialog = builder.create();
            clearDialog.show();

        }

    }

    @Override
    protected void onResume() {
        // Measuring on every resume keeps the figures current after returning from
        // MyCacheActivity.
        refreshCacheSizes();
        super.onResume();
    }

    private void refreshCacheSizes() {
        File videoFileDir = new File(cacheDir);
        File pdfFileDir = new File(pdfDir);

        videoCacheSize = getDirSize(videoFileDir);
        kejianCacheSize = getDirSize(pdfFileDir);
        // If either size call throws, otherCacheSize keeps its previous value, which is 0 on the
        // first pass. The labels are still updated.
        try {
            otherCacheSize = FileSizeUtils.getCacheSize(this) + CacheManager.getInstance().getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvKejian.setText(FileSizeUtils.formatSize(kejianCacheSize));
        tvVideo.setText(FileSizeUtils.formatSize(videoCacheSize));
        tvOther.setText(FileSizeUtils.formatSize(otherCacheSize));

        arcView.setDatas(new long[]{videoCacheSize, kejianCacheSize, otherCacheSize});
    }
}
