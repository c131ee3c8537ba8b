/*
 * Crops a chosen photo and uploads it as the user's icon. doBusiness decodes the image named by
 * the "path" extra, scales it to the screen, turns it upright from its EXIF orientation and shows
 * it in the clip view, while it also requests upload credentials into uploadBean. Save writes the
 * clipped image to external storage, uploads it with OssUploadTask, then sends the returned URL to
 * the member edit endpoint; on success it posts EventMessage 500002 with the URL and finishes. A
 * loading dialog stays up from the start of the upload until the upload fails or the edit request
 * ends.
 */
package sx.map.com.ui.mine.examCenter.activity;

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

import org.greenrobot.eventbus.EventBus;

import sx.map.com.R;
import sx.map.com.bean.UploadFileAdmissionBean;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.utils.oss.OssUploadTask;
import sx.map.com.utils.oss.TransferParams;
import sx.map.com.utils.oss.UploadCallback;
import sx.map.com.view.ImageClipView;
import sx.map.com.view.toast.ToastUtils;
import sx.map.com.event.EventMessage;

public class ExamAdmissionCutHeadIconActivity extends BaseActivity implements View.OnClickListener {
	private ImageClipView clipView;// 截取的图片view
	public String filePath;
	public int screenWidth = 0;// 屏幕分辨率
	public int screenHeight = 0;// 屏幕分辨率
	/**
	 * Built from the stored phone plus the current time in milliseconds, so each opening of the
	 * screen gets a new file name.
	 */
	private String fileName;


	/**
	 * Stays null until requestUploadPolicy succeeds with a non-empty oss_domain, and save does
	 * nothing while it is null.
	 */
	private UploadFileAdmissionBean uploadBean;

	private OssUploadTask uploader;


	/**
	 * 头像上传
	 */
	private void uploadIcon(final String url) {
		HashMap<String, String> params = new HashMap<>();
		params.put("iconUrl", url);
		// The user id comes from shared preferences and is an empty string when none is stored.
		String myUserId = (String) SharedPrefsUtils.getShareValue(this, "userid", "");
		params.put("userId", myUserId);
        PackOkhttpUtils.postString(this, "sapp/sapp-api/member/editMemberMessage", params,
                new RSPCallback(this) {

                    @Override
                    protected void onFail(RSPBean obj) {
                        // Only messages that mention images ("图片") produce a toast, which reports
                        // that the image failed review. Other failures show nothing here.
                        if(obj.getText().contains("图片")){
                            showToastShortTime("图片审核不合格");
                        }
                    }

					@Override
					protected void onFinish() {
						// Closes the dialog that uploadImage opened once this request finishes.
						closeLoadDialog();
					}

					@Override
					public void onSuccess(RSPBean obj) {
						ToastUtils.showToast(ExamAdmissionCutHeadIconActivity.this,
								"上传成功");
						EventBus.getDefault().post(new EventMessage<>(500002, url));
						finish();
					}
                });
	}


	@Override
	public void doBusiness() {
		String myPhone = (String) SharedPrefsUtils.getShareValue(this, "phone", "");
		String currentTime = System.currentTimeMillis() + "";
		fileName = myPhone + currentTime + ".png";
		filePath = Environment.getExternalStorageDirectory().getPath() + "/" + fileName;
		setContentView(R.layout.mine_activity_cut_image);
		// 读取屏幕分辨率大小
		readScreenSize();
		// 展示头像
		String path = getIntent().getStringExtra("path");
		Bitmap bm = decodeSampledBitmap(path, screenWidth, screenHeight);
		int rotation = readExifRotation(path);
		if (bm != null) {
			if (rotation != 0) {
				bm = rotateBitmap(rotation, bm);
			}
		} else {
			// finish() only schedules closing, so setup stops here.
			finish();
			return;
		}
		clipView = findViewById(R.id.image_clip_view);
		clipView.setBitmap(bm);
		ImageButton buttonCancle = findViewById(R.id.cancle);
		ImageButton buttonSave = findViewById(R.id.save);
		buttonCancle.setOnClickListener(this);
		buttonSave.setOnClickListener(this);
		requestUploadPolicy();
	}

	/**
	 * 读取屏幕尺寸
	 */
	private void readScreenSize() {// 读取屏幕分辨率大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
	}

	private int readExifRotation(String fileName) {
		// Only the three pure rotation tags map to degrees. Normal, mirrored and unknown
		// orientations, and files that cannot be read, all give 0.
		int rotateDegree = 0;
		try {
			ExifInterface fixExif = new ExifInterface(fileName);
			int orientation = fixExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotateDegree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotateDegree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotateDegree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotateDegree;
	}

	private void requestUploadPolicy() {
		String token = (String) SharedPrefsUtils.getShareValue(this, "new_token", "");
		// Without a stored token no request is made, so uploadBean stays null and save does
		// nothing.
		if (TextUtils.isEmpty(token)) {
			return;
		}
		HttpHelper.requestFilePushAdmission(mContext, false, new RSPCallback<UploadFileAdmissionBean>(mContext) {
			@Override
			public void onSuccess(UploadFileAdmissionBean bean) {
				if (bean == null || TextUtils.isEmpty(bean.oss_domain)) {
					return;
				}
				uploadBean = bean;
			}
		});
	}

	private Bitmap rotateBitmap(int orientationDegree, Bitmap bm) {
		Matrix m = new Matrix();
		m.postRotate(orientationDegree);
		// createBitmap with the rotation matrix returns a new bitmap sized to the rotated bounds,
		// so 90 and 270 swap width and height.
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
				m, false);
	}

	private void saveBitmap(Bitmap bm) {
		if (filePath == null || bm == null) {
			return;
		}
		FileOutputStream fos = null;
		File tempFile = new File(filePath);
		try {
			// If creating or opening the file fails, fos stays null and the file is deleted.
			tempFile.createNewFile();
			fos = new FileOutputStream(tempFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (fos == null) {
			tempFile.delete();
			return;
		}
		boolean saved = bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		try {
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			saved = false;
		}
		// Deleting the file when compress or close fails lets onClick treat the file's existence
		// as a successful save.
		if (!saved) {
			tempFile.delete();
		}
	}

	private void uploadImage(String fileName, String filePath) {
		if (uploadBean == null) {// 为空
			ToastUtils.showToast(mContext, "上传图片权限获取失败！");
			return;
		}
        if (uploader == null) {
			uploader = new OssUploadTask();
			uploader.setUploadCallback(new UploadCallback() {
				@Override
				public void onSuccess(Context context, TransferParams params) {
					uploadIcon(params.getUrl());
				}

				@Override
				public void onFailure(Context context, TransferParams params) {
					closeLoadDialog();
				}
			});
		}
		showLoadDialog();
		// The upload uses the credentials in uploadBean and passes "image" as the node location.
		uploader.execute(mContext, TransferParams.create()
				.setAdmission(uploadBean)
				.setFileName(fileName)
				.setFilePath(filePath)
				.setNodeLocation("image"));
	}

	/**
	 * Reads only the bounds first, then decodes with inSampleSize set to the whole part of the
	 * ratio plus one. Scaling applies only when both sides reach the requested size, and the ratio
	 * uses the width when the image is wider than tall, otherwise the height. Example: a 4000x3000
	 * image for 1080x1920 gives 4000/1080 ≈ 3.7, so inSampleSize is 4; an 800x600 image keeps
	 * sample 0, so inSampleSize is 1. Any exception returns null, which makes doBusiness finish.
	 */
	public Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {
		try {
			double sample = 0;
			int outputWidth;
			int outputHeight;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			outputWidth = options.outWidth;
			outputHeight = options.outHeight;
			// 图片小于目标尺寸时保持原尺寸
			if (outputWidth >= reqWidth && outputHeight >= reqHeight) {
				if (outputWidth > outputHeight) {
					sample = (double) outputWidth / (double) reqWidth;
					outputWidth = reqWidth;
					outputHeight = (int) ((double) outputHeight / sample);
				} else {
					sample = (double) outputHeight / (double) reqHeight;
					outputHeight = reqHeight;
					outputWidth = (int) ((double) outputWidth / sample);
				}
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = (int) (sample) + 1;
			options.inJustDecodeBounds = false;// 第二次读取图片到内存
			options.outHeight = outputHeight;
			options.outWidth = outputWidth;
			return BitmapFactory.decodeFile(imagePath, options);
		} catch (Exception e) {
			return null;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancle:
				finish();
				break;
			case R.id.save:
				// Save needs the target path and valid upload credentials, so tapping it does
				// nothing until requestUploadPolicy has succeeded.
				if (filePath == null || uploadBean == null || TextUtils.isEmpty(uploadBean.oss_domain)) {
					return;
				}
				Bitmap bm = clipView.getClippedImage();
				saveBitmap(bm);
				if (!new File(filePath).exists()) {
					return;
				}
				uploadImage(fileName, filePath);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (uploader != null) {
			// The uploader exists only after an upload was attempted, so there is nothing to
			// cancel otherwise.
			uploader.cancelAll();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.mine_activity_cut_image;
	}
}
