/*
 * Renders a file message in the chat list. bindContentView reads the message's FileAttachment,
 * shows its display name, and then shows one of three things: the size alone, a size plus
 * downloaded or undownloaded status, or a transfer progress bar. Which one depends on the local
 * path and the attachment status. bindContentView also sets isDownloaded, which onItemClick reads
 * to choose between opening the saved file and starting FileDownloadActivity. Opening prefers the
 * saved path with the extension appended and hands the path to a viewer activity chosen by
 * extension.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.activity.FileDownloadActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

import java.io.File;

public class MsgViewHolderFile extends MsgViewHolderBase {

	private ImageView fileIcon;
	private TextView fileNameLabel;
	private TextView fileStatusLabel;
	private ProgressBar progressBar;

	/**
	 * Replaced on every bind from the current message; openResource and updateFileStatusLabel read
	 * it, so they only work after bindContentView has run.
	 */
	private FileAttachment msgAttachment;
	/**
	 * updateFileStatusLabel and the local-path branch of bindContentView set this. The
	 * transferring branch of bindContentView leaves it as it was.
	 */
	private boolean isDownloaded;

	public MsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	private void initDisplay() {
		fileNameLabel.setText(msgAttachment.getDisplayName());
	}

	/**
	 * Used when the attachment already has a local path: shows only the formatted size and hides
	 * the progress bar.
	 */
	private void loadImageView() {
		fileStatusLabel.setVisibility(View.VISIBLE);
		fileStatusLabel.setText(FileUtil.formatFileSize(msgAttachment.getSize()));
		progressBar.setVisibility(View.GONE);
	}

	private void openResource(FileAttachment msgAttachment) {
		if (msgAttachment == null) {
			return;
		}
		// If the name with the extension already exists it is used. Otherwise a bare saved file is
		// renamed to that name, so the viewer receives a path with an extension. If neither
		// exists, filePath stays the bare path.
		String filePath = msgAttachment.getPathForSave();
		File file = new File(filePath);
		File toFilePath = new File(msgAttachment.getPathForSave() + "." + msgAttachment.getExtension());
		if (toFilePath.exists()){
			filePath = toFilePath.getPath();
		}else {
			if (file.exists()) {
				file.renameTo(toFilePath);
				filePath = toFilePath.getPath();
			}
		}

		String extension = msgAttachment.getExtension();
		// An empty extension stops here, after the rename above has already taken place.
		if (TextUtils.isEmpty(extension)) {
			//不支持跳转
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("path", filePath);
		intent.putExtra("name", msgAttachment.getDisplayName());
		intent.putExtra("type", extension);
		ComponentName componentName;
		// PDFs open in portrait in a PDF activity, and every other extension goes to a general
		// file display activity. Both are addressed by class name inside the app's own package.
		if ("pdf".equals(extension)){
			intent.putExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
			componentName = new ComponentName(context.getPackageName(), "sx.map.com.ui.study.exercises.activity.PdfActivity");
		}else {
			componentName = new ComponentName(context.getPackageName(), "sx.map.com.ui.message.activity.FileDisplayActivity");
		}
		intent.setComponent(componentName);
		try {
			context.startActivity(intent);
		}catch (Exception e){
			Toast.makeText(context, "文件打开失败", Toast.LENGTH_SHORT).show();
		}

	}

	private void updateFileStatusLabel() {
		fileStatusLabel.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

		StringBuilder statusContent = new StringBuilder();
		statusContent.append(FileUtil.formatFileSize(msgAttachment.getSize()));
		statusContent.append("  ");
		String path = msgAttachment.getPathForSave();
		String fullPath = msgAttachment.getPathForSave() + "." + msgAttachment.getExtension();
		// A file under either name counts as downloaded, matching the two names openResource may
		// leave on disk.
		if (!AttachmentStore.isFileExist(path) &&
				!AttachmentStore.isFileExist(fullPath)) {
			statusContent.append(context.getString(R.string.file_transfer_state_undownload));
			isDownloaded = false;
		} else {
			isDownloaded = true;
			statusContent.append(context.getString(R.string.file_transfer_state_downloaded));
		}
		fileStatusLabel.setText(statusContent.toString());
	}


	@Override
	protected void bindContentView() {
		msgAttachment = (FileAttachment) message.getAttachment();
		String path = msgAttachment.getPath();
		initDisplay();

		if (!TextUtils.isEmpty(path)) {
			loadImageView();
			// Uses the same two-name check as updateFileStatusLabel, so a click after this bind
			// opens the file if either name exists.
			isDownloaded = AttachmentStore.isFileExist(msgAttachment.getPathForSave())
					|| AttachmentStore.isFileExist(msgAttachment.getPathForSave() + "." + msgAttachment.getExtension());
		} else {
			// 可能还没下载完成，显示下载进度
			AttachStatusEnum status = message.getAttachStatus();
			// The def, transferred and fail statuses all show the size with the download state.
			// Any other status leaves the views as a recycled holder last set them.
			switch (status) {
				case def:
					updateFileStatusLabel();
					break;
				case transferring:
					fileStatusLabel.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					// The adapter's progress is scaled by 100 and truncated by the cast, so 0.427
					// becomes 42.
					int progress = (int) (getMsgAdapter().getProgress(message) * 100);
					progressBar.setProgress(progress);
					break;
				case transferred:
				case fail:
					updateFileStatusLabel();
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected int getContentResId() {
		return R.layout.nim_message_item_file;
	}

	@Override
	protected void inflateContentView() {
		fileIcon = (ImageView) view.findViewById(R.id.message_item_file_icon_image);
		fileNameLabel = (TextView) view.findViewById(R.id.message_item_file_name_label);
		fileStatusLabel = (TextView) view.findViewById(R.id.message_item_file_status_label);
		progressBar = (ProgressBar) view.findViewById(R.id.message_item_file_transfer_progress_bar);
	}

	@Override
	protected int leftBackground() {
		return R.drawable.nim_message_left_white_bg;
	}

	@Override
	protected int rightBackground() {
		return R.drawable.nim_message_right_blue_bg;
	}

	@Override
	protected void onItemClick() {
		// isDownloaded comes from the last bind; a message bound while transferring keeps the
		// value from before.
		if (isDownloaded) {
			// open
			openResource(msgAttachment);
		} else {
			// download
			FileDownloadActivity.start(context, message);
		}
	}
}
