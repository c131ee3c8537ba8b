/*
 * Opens a local file in the X5 TbsReaderView, titled with the file name. start passes the path,
 * extension and name as extras. initViews adds the reader to the container only when the file
 * exists and an extension is given, asks preOpen whether the type is supported, and only then
 * opens the file, passing the app's cache directory as tempPath. Any other outcome, including a
 * RuntimeException from the reader, leaves the hint visible, and the reader is stopped when the
 * activity is destroyed.
 */
package sx.map.com.ui.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

/**
 * Shows a downloaded notice attachment that is not a PDF (Word, Excel, PPT, text...) with the X5
 * file reader. When the reader cannot open the type, a hint says so.
 */
public class FileDisplayActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    private TbsReaderView readerView;

    public static void start(Activity activity, String filePath, String fileExtension, String fileName) {
        Intent intent = new Intent(activity, FileDisplayActivity.class);
        intent.putExtra("path", filePath);
        intent.putExtra("extension", fileExtension);
        intent.putExtra("name", fileName);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_display;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initViews() {
        String path = getIntent().getStringExtra("path");
        String extension = getIntent().getStringExtra("extension");
        String name = getIntent().getStringExtra("name");
        setTitle(name == null ? "" : name);
        FrameLayout container = findViewById(R.id.fl_file_container);
        TextView hint = findViewById(R.id.tv_file_hint);
        boolean opened = false;
        // A null path, a missing file or a null extension skips the reader, so the hint shows.
        if (path != null && new File(path).exists() && extension != null) {
            try {
                readerView = new TbsReaderView(this, this);
                container.addView(readerView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // When preOpen returns false, the reader stays in the container but opens nothing,
                // and the hint shows.
                if (readerView.preOpen(extension, false)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", path);
                    bundle.putString("tempPath", getCacheDir().getAbsolutePath());
                    readerView.openFile(bundle);
                    opened = true;
                }
            } catch (RuntimeException e) {
                // The reader may already have been added when this fires; only the hint's
                // visibility reacts.
                opened = false;
            }
        }
        hint.setVisibility(opened ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // readerView stays null when the reader was never created, so there is nothing to stop.
        if (readerView != null) {
            readerView.onStop();
        }
    }
}
