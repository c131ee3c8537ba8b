/*
 * Shows one file message's attachment and fetches it on request to the attachment's save path.
 * start packs the URL, display name and save path from the message's FileAttachment into the
 * intent. UI calls doBusiness once the screen is created; it reads those extras and wires the
 * button. A click runs save on a worker thread, then hands the result back to the main thread,
 * where onDownloaded sets the status text and the button state.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the file of a file message to the attachment's save path, showing its name and how
 * the download went.
 */
public class FileDownloadActivity extends UI {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_SAVE_PATH = "save_path";

    private TextView statusView;
    private Button downloadButton;
    private String url;
    private String savePath;

    /**
     * The cast throws ClassCastException unless the message carries a FileAttachment.
     */
    public static void start(Context context, IMMessage message) {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        Intent intent = new Intent(context, FileDownloadActivity.class);
        intent.putExtra(EXTRA_URL, attachment.getUrl());
        intent.putExtra(EXTRA_NAME, attachment.getDisplayName());
        intent.putExtra(EXTRA_SAVE_PATH, attachment.getPathForSave());
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_file_download_activity;
    }

    @Override
    protected void doBusiness() {
        url = getIntent().getStringExtra(EXTRA_URL);
        savePath = getIntent().getStringExtra(EXTRA_SAVE_PATH);
        ((TextView) findViewById(R.id.filename_text)).setText(getIntent().getStringExtra(EXTRA_NAME));
        statusView = findViewById(R.id.file_status_text);
        downloadButton = findViewById(R.id.download_btn);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        // A file can only appear at savePath after a finished copy and rename, so an existing file
        // is shown as downloaded and the button stays off.
        if (new File(savePath).exists()) {
            onDownloaded(true);
        }
    }

    private void download() {
        // Disabled before the thread starts, so repeated taps cannot start a second download into
        // the same temp file.
        downloadButton.setEnabled(false);
        statusView.setText(R.string.file_transfer_state_downloading);
        // Android does not allow network calls on the main thread, so the blocking fetch runs on
        // its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = save();
                // Views may only be changed on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDownloaded(ok);
                    }
                });
            }
        }).start();
    }

    /** Fetches url into savePath; false (and no file left behind) when that fails. */
    private boolean save() {
        File file = new File(savePath);
        // Bytes go to a sibling temp file first, so a failed or cut-off copy never leaves a
        // partial file at savePath that a later start would take as complete.
        File tmp = new File(savePath + ".tmp");
        File parent = file.getParentFile();
        // The mkdirs result is not checked; if the folder cannot be made, opening the stream
        // throws and the catch below returns false.
        if (parent != null) parent.mkdirs();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return false;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
            // If the rename fails, the temp file is removed so no stray copy is kept.
            if (!tmp.renameTo(file)) {
                tmp.delete();
                return false;
            }
            return true;
        } catch (Exception e) {
            // Any exception (network, bad URL, write error) removes the partial temp file.
            tmp.delete();
            return false;
        }
    }

    private void onDownloaded(boolean ok) {
        statusView.setText(ok ? R.string.file_transfer_state_downloaded : R.string.file_transfer_state_fail);
        // Re-enabled only after a failure, so the user can retry.
        downloadButton.setEnabled(!ok);
    }
}
