/*
 * Loads a picture given by the "path" intent extra, scales it down near the screen size and fixes
 * its rotation from EXIF data. It then hands the result to an ImageClipView for cropping. On save,
 * the clipped image is written as a JPEG to external storage, and the file path and name are
 * returned as the activity result. doBusiness sets up filePath and fileName and the bitmap before
 * any click can use them. If the picture can't be decoded, the screen closes at once; if the file
 * isn't written, it closes without a result.
 */
package sx.map.com.ui.mine.enterSchool.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.view.ImageClipView;
import sx.map.com.view.toast.ToastUtils;

public class CutPictureActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_FILE_NAME = "fileName";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_TYPE = "type";
    /**
     * Set in doBusiness to the external storage root plus fileName; onClick reads it both to save
     * and to return the path.
     */
    public String filePath;
    private String fileName;
    private ImageClipView clipView;

    /**
     * Does nothing when filePath is empty or the bitmap is null. Write errors are logged and the
     * file is removed, so callers can check whether it exists.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (!TextUtils.isEmpty(filePath) && bitmap != null) {
            File file = new File(filePath);
            FileOutputStream fos = null;
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    throw new IOException("compress failed");
                }
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                file.delete();
            }
        }
    }
    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other value, including normal,
     * flipped or missing tags, yields 0, and so does an IOException while reading, so callers
     * simply skip rotation.
     */
    private int readExifRotation(String picturePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(picturePath);
            int orientation = exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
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
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
    /**
     * A 90 or 270 degree turn swaps the width and height; for example, a 3000x4000 bitmap becomes
     * 4000x3000. The returned bitmap is a new object built through the matrix.
     */
    private Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.cancle).setOnClickListener(this);
        this.clipView = ((ImageClipView) findViewById(R.id.image_clip_view));
    }
    /**
     * The first decode reads only the dimensions. A file that can't be decoded leads, through a
     * sample size of 1, to a null result from the second decode.
     */
    public Bitmap decodeSampledBitmap(String imagePath) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int targetWidth = displayMetrics.widthPixels;
        int targetHeight = displayMetrics.heightPixels;
        int outWidth;
        int outHeight;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            outWidth = options.outWidth;
            outHeight = options.outHeight;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Scale the image down to the screen size along its longer side
        double scale;
        // Downsampling applies only when both sides reach the screen size. Example: a 4000x3000
        // image on a 1080x1920 screen takes the width branch, so scale is 4000/1080, about 3.70.
        if ((outWidth >= targetWidth) && (outHeight >= targetHeight)) {
            if (outWidth > outHeight) {
                scale = (double) outWidth / (double) targetWidth;
                targetHeight = (int) ((double) outHeight / scale);
            } else {
                scale = (double) outHeight / (double) targetHeight;
                outWidth = (int) ((double) outWidth / scale);
                targetWidth = outWidth;
            }
        } else {
            // With a scale of 0, the sample size below is 1, so smaller images load at full size.
            scale = 0.0D;
            targetHeight = outHeight;
            targetWidth = outWidth;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The truncated ratio plus one keeps the decoded image at or below screen size; in the
            // 3.70 example, the sample size is 4.
            options.inSampleSize = ((int) scale + 1);
            options.inJustDecodeBounds = false;
            options.outHeight = targetHeight;
            options.outWidth = targetWidth;
            return BitmapFactory.decodeFile(imagePath, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public void doBusiness() {
        // An empty phone preference still gives a unique name, because the timestamp is appended.
        String mobile = (String) SharedPrefsUtils.getShareValue(this, "phone", "");

        fileName = (mobile + System.currentTimeMillis()) + ".png";
        filePath = Environment.getExternalStorageDirectory().getPath() + "/" + fileName;
        // The literal "path" is the same key as EXTRA_PATH, so callers can pass the picture under
        // that constant.
        String picturePath = getIntent().getStringExtra("path");
        Bitmap bitmap = decodeSampledBitmap(picturePath);
        if (bitmap != null) {
            int degree = readExifRotation(picturePath);
            // Rotation runs only for a non-zero angle, which avoids copying the bitmap for upright
            // pictures.
            if (degree != 0) {
                bitmap = rotateBitmap(degree, bitmap);
            }
            clipView.setBitmap(bitmap);
        } else {
            // A failed decode ends the screen without setResult, so the caller receives a
            // cancelled result.
            finish();
            ToastUtils.showToast(this, "获取图片失败");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                // The result is sent only if the saved file exists.
                saveBitmap(clipView.getClippedImage());
                if (!new File(filePath).isFile()) {
                    // On a failed write the activity finishes without setResult, so the caller
                    // sees RESULT_CANCELED rather than a path to a missing file.
                    ToastUtils.showToast(this, "保存图片失败");
                    finish();
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra(EXTRA_PATH, filePath);
                intent.putExtra(EXTRA_FILE_NAME, fileName);
                // Callers read EXTRA_PATH and EXTRA_FILE_NAME from the returned intent; both were
                // built together in doBusiness.
                setResult(RESULT_OK, intent);
                finish();
                break;
            // The cancel button also finishes without a result, which the caller sees the same way
            // as a failed save.
            case R.id.cancle:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_cut_image;
    }

}
