/*
 * Downloads a chat attachment into a fixed folder under the public Downloads directory, then opens
 * it. start() packs url, name and ext into the intent. initData builds the local path from them,
 * checks that it stays inside the folder, and calls downloadFile. downloadFile either opens an
 * existing file or starts a FileDownloader task whose listener drives the progress bar and opens
 * the file on completion. openFile sends PDFs to PdfActivity and other types to a system viewer
 * through a FileProvider URI, then closes this screen; onDestroy pauses a task still running.
 */
package sx.map.com.thirdsdk.yiqu;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;

import sx.map.com.R;
import sx.map.com.net.download.DownloadManger;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exercises.activity.PdfActivity;
import sx.map.com.view.toast.ToastUtils;

public class ChatFileDownloadActivity extends BaseActivity {

    private String url;
    private String name;
    private String ext;
    private String localPath;
    private BaseDownloadTask task;
    private ProgressBar progressBar;
    private TextView tvHint;

    /**
     * Ends with a separator so file names can be appended directly; computed once when the class
     * loads.
     */
    private static final String FILE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/sxmaps/";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_file_preview;
    }

    private void downloadFile() {

        File file = new File(localPath);
        // Any file already at localPath is treated as complete and opened without downloading
        // again.
        if (!file.exists()) {

            task = FileDownloader.getImpl().create(url)
                    .setPath(localPath)
                    .setAutoRetryTimes(2)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                            if (tvHint.getVisibility() == View.VISIBLE) {
                                tvHint.setVisibility(View.GONE);
                            }
                            // Float math avoids integer division collapsing to 0; for example 512
                            // of 2048 bytes gives 25.
                            progressBar.setProgress((int) (soFarBytes * 100.0f / totalBytes));

                        }

                        @Override
                        protected void completed(BaseDownloadTask baseDownloadTask) {
                            openFile(baseDownloadTask.getPath());
                        }

                        @Override
                        protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                            tvHint.setVisibility(View.VISIBLE);
                            // Removes the partial file, because downloadFile opens any file that
                            // exists and would otherwise treat it as finished.
                            file.delete();
                        }

                        @Override
                        protected void warn(BaseDownloadTask baseDownloadTask) {

                        }
                    });
            task.start();
        } else {
            openFile(file.getPath());
        }
    }


    private String getFileName() {
        // With name "plan" and ext "docx", initData produces FILE_PATH + "升学_plan.docx".
        return "升学_" + name;
    }

    private static boolean isInsideDownloadDir(String path) {
        try {
            // Canonical paths resolve ".." segments and links, so a name like "../x" that leaves
            // the folder fails the prefix test. The trailing separator keeps a sibling folder with
            // the same leading text from matching. Any IOException counts as outside.
            String base = new File(FILE_PATH).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * pdf 用应用内预览打开，其他文件交给系统应用打开
     */
    private void openFile(String filePath) {
        File file = new File(filePath);
        // The test is on the trailing text "pdf" of the whole path.
        if (!TextUtils.isEmpty(filePath) && filePath.endsWith("pdf")) {

            PdfActivity.start(this, "pdf文件", filePath, 0);
        } else {

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //设置intent的data和Type属性
                intent.setDataAndType(FileProvider.getUriForFile(this, "sx.map.com.fileProvider", file),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
                // Lets the receiving app read the content URI that FileProvider produced.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } catch (Exception e) {
                // Covers both a missing handler app and getUriForFile rejecting a path that the
                // provider is not configured for.
                ToastUtils.showToast(this, "程序未检测到可以打开此文件的" + DownloadManger.getFileType(file.getName()) + "应用");
            }

        }
        // Runs after both branches, so the screen closes once the file is handed off; after a
        // download error openFile is not reached and the hint stays visible.
        finish();


    }

    public static void start(Context context, String url,String name,String ext) {
        Intent intent = new Intent(context, ChatFileDownloadActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("ext", ext);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        ext = getIntent().getStringExtra("ext");
        name = getIntent().getStringExtra("name");
        localPath = FILE_PATH + getFileName() + "." + ext;

        progressBar = (ProgressBar) findViewById(R.id.progressbar_download);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        // A path that escapes the download folder shows the hint, and nothing is downloaded.
        if (!isInsideDownloadDir(localPath)) {
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        downloadFile();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pauses a live task so it stops updating this screen's views after the screen is gone.
        if (null != task && task.isRunning()) {
            task.pause();
        }

    }
}
