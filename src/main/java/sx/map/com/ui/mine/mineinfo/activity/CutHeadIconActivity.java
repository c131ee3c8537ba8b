/*
 * Lets the user crop a new avatar from a picked image and upload it. doBusiness decodes the image
 * at the "path" extra down to about screen size and turns it upright from its EXIF tag. It then
 * shows the image in the clip view and asks the server for upload admission. Saving writes the
 * clipped bitmap to external storage and sends that file to OSS with the admission. The returned
 * URL is then posted as the member icon. Success stores the URL locally, updates the IM avatar
 * through QiyuManager and closes the screen. Saving is refused until admission arrives, and
 * pending uploads are cancelled in onDestroy.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.thirdsdk.yiqu.QiyuManager;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.utils.oss.OssUploadTask;
import sx.map.com.utils.oss.TransferParams;
import sx.map.com.utils.oss.UploadCallback;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.view.ImageClipView;
import sx.map.com.view.toast.ToastUtils;

public class CutHeadIconActivity extends BaseActivity implements View.OnClickListener {
	private ImageClipView clipView;
	/**
	 * Screen size in pixels, filled by readScreenSize and used as the decode bound.
	 */
	public int screenWidth = 0;
	public int screenHeight = 0;
	/**
	 * Destination for the clipped image; doBusiness builds its name from the stored phone and the
	 * current time in milliseconds.
	 */
	public String filePath;

	private String fileName;
	private OssUploadTask uploader;
	/**
	 * Stays null until requestUploadAdmission gets a reply with a non-empty oss_domain; onClick
	 * refuses to save while it is null.
	 */
	private UploadFileAdmissionBean admission;

	private void readScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Maps the EXIF orientation to clockwise degrees. Normal, mirrored or missing tags and read
	 * errors all give 0.
	 */
	private int readExifRotation(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return degree;
	}

	private void requestUploadAdmission() {
		String token = (String) SharedPrefsUtils.getShareValue(this, "new_token", "");
		// With no stored token no request is made, so admission stays null and saving is refused.
		if (TextUtils.isEmpty(token)) {
			return;
		}
		HttpHelper.requestFilePushAdmission(mContext, false, new RSPCallback<UploadFileAdmissionBean>(mContext) {
			@Override
			public void onSuccess(UploadFileAdmissionBean admission) {
				if (admission != null && !TextUtils.isEmpty(admission.oss_domain)) {
					CutHeadIconActivity.this.admission = admission;
				}
			}

		});
	}

	/**
	 * Returns a new bitmap. For 90 or 270 degrees the width and height swap, so 1000x750 becomes
	 * 750x1000.
	 */
	private Bitmap rotateBitmap(int degree, Bitmap origin) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);

		Bitmap rotatedBitmap = Bitmap.createBitmap(origin, 0, 0,
				origin.getWidth(), origin.getHeight(), matrix, false);
		return rotatedBitmap;
	}

	/**
	 * Writes bm as JPEG at quality 100. On an IO error the partial file is deleted, which onClick
	 * detects by checking that the file exists.
	 */
	private void saveBitmap(Bitmap bm) {
		if (filePath == null || bm == null)
			return;
		File f = new File(filePath);
		try {
			f.createNewFile();
			FileOutputStream fOut = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
			f.delete();
		}
	}

	/**
	 * Registers the uploaded URL as the user's icon. onFinish closes the loading dialog, and
	 * onFail shows a message only when the server text mentions an image (图片).
	 */
	private void uploadAvatar(String avatarUrl) {
		Map<String, String> map = new HashMap<>();
		map.put("iconUrl", avatarUrl);
		map.put("userId", (String) SharedPrefsUtils.getShareValue(this, "userid", ""));
		showLoadDialog();
		PackOkhttpUtils.postString(this, "sapp/sapp-api/member/editMemberMessage", map, new RSPCallback(this) {

			@Override
			public void onSuccess(RSPBean t) {
				ToastUtils.showToast(CutHeadIconActivity.this, "上传成功");
				SharedPrefsUtils.putShareValue(CutHeadIconActivity.this, "avator",
						avatarUrl);
				// 更新七鱼的信息
				QiyuManager.instance().updateImAvatar(avatarUrl);
				CutHeadIconActivity.this.finish();
			}


			@Override
			protected void onFinish() {
				closeLoadDialog();
			}

			@Override
			protected void onFail(RSPBean rsp) {
				if(rsp.getText().contains("图片")){
					showToastShortTime("图片审核不合格");
				}
			}
		});
	}

	private void uploadImage(String fileName, String filePath) {
		// Created once and reused, so the listener is attached only on the first upload.
		if (uploader == null) {
			uploader = new OssUploadTask();
			uploader.setListener(new UploadCallback() {
				@Override
				public void onSuccess(Context context, TransferParams params) {
					uploadAvatar(params.getUrl());
				}

				@Override
				public void onFailure(Context context, TransferParams params) {
					closeLoadDialog();
				}
			});
		}
		// The dialog stays up until the OSS failure callback or uploadAvatar's onFinish closes it.
		showLoadDialog();
		TransferParams params = TransferParams.create()
				.setAdmission(admission)
				.setFileName(fileName).setFilePath(filePath)
				.setNodeLocation("image");
		uploader.execute(mContext, params);
	}

	/**
	 * 根据输入的宽和高进行相应比例的压缩
	 *
	 * @param imgPath 　图片路径
	 * @param width   　输入的宽
	 * @param height  　输入的高
	 * @return 解码后的图片，失败时为 null
	 */
	public Bitmap decodeSampledBitmap(String imgPath, int width, int height) {
		Bitmap image = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass reads only the dimensions. An unreadable file leaves them at -1, which
			// falls into the first branch below.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgPath, options);
			int imageWidth = options.outWidth;
			int imageHeight = options.outHeight;
			double ratio = 0;
			// If the image is smaller than the bound in either dimension, ratio stays 0 and the
			// image is decoded at full size.
			if ((imageWidth < width) || (imageHeight < height)) {
				width = imageWidth;
				height = imageHeight;
			} else {
				// Otherwise the longer side decides the ratio: a 3000x4000 image with a 1080x1920
				// bound gives ratio 4000/1920 ≈ 2.08.
				if (imageWidth > imageHeight) {
					ratio = imageWidth / (double) width;
					height = (int) (imageHeight / ratio);
				} else {
					ratio = imageHeight / (double) height;
					width = (int) (imageWidth / ratio);
				}
			}
			options = new BitmapFactory.Options();
			// Adds 1 to the truncated ratio, so 2.08 gives 3. The decoder rounds that down to a
			// power of two, so the 3000x4000 image is decoded at 1500x2000.
			options.inSampleSize = (int) ratio + 1;
			options.inJustDecodeBounds = false;
			options.outHeight = height;
			options.outWidth = width;
			return BitmapFactory.decodeFile(imgPath, options);
		} catch (Exception e) {
		}
		return image;
	}

	@Override
	public void doBusiness() {
		String phone = (String) SharedPrefsUtils.getShareValue(this, "phone", "");
		String id = System.currentTimeMillis() + "";
		// An empty stored phone leaves just the timestamp and extension.
		fileName = phone + id + ".png";
		filePath = Environment.getExternalStorageDirectory().getPath() + "/" + fileName;
		setContentView(R.layout.mine_activity_cut_image);
		readScreenSize();

		String fromPath = getIntent().getStringExtra("path");
		// Bounded by the screen size, so readScreenSize must run first.
		Bitmap bmp = decodeSampledBitmap(fromPath, screenWidth, screenHeight);

		// read the exifRotation of the image
		int exifRotation = readExifRotation(fromPath);
		// A null bitmap (missing or undecodable path) closes the screen before any view is wired.
		if (bmp != null) {
			// rotate the bitmap to normal
			if (exifRotation != 0) {
				bmp = rotateBitmap(exifRotation, bmp);
			}
		} else {
			finish();
			return;
		}

		clipView = (ImageClipView) findViewById(R.id.image_clip_view);
		clipView.setBitmap(bmp);

		ImageButton save = (ImageButton) findViewById(R.id.save);
		ImageButton cancle = (ImageButton) findViewById(R.id.cancle);

		cancle.setOnClickListener(this);
		save.setOnClickListener(this);

		// Requested last and answered asynchronously. A save tap before the reply arrives only
		// shows the admission toast.
		requestUploadAdmission();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.mine_activity_cut_image;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.save:
				if (!TextUtils.isEmpty(filePath)) {
					if (admission == null) {
						ToastUtils.showToast(mContext, "上传图片权限获取失败！");
						return;
					}
					saveBitmap(clipView.getClippedImage());
					// Skips the upload when saveBitmap failed or had nothing to write.
					if (!new File(filePath).exists()) {
						return;
					}
					uploadImage(fileName, filePath);
				}
				break;

			case R.id.cancle:
				finish();
				break;

			default:
				break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (uploader != null) {
			// Stops any OSS transfer still running for this screen.
			uploader.cancelAll();
		}
	}
}
