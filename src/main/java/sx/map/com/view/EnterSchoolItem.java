/*
 * Form row for an enrolment item that inflates layout_enter_school_item and shows a label,
 * optional hint text, and either upload and camera buttons or a fixed value, plus a photo area
 * with a delete button. Its texts come from the esi_ styleable attributes at construction. The
 * host wires the three buttons to one PhotoListener that receives this item's id, so a single
 * listener can serve many rows.
 */
package sx.map.com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import sx.map.com.R;

public class EnterSchoolItem extends RelativeLayout {

    private View divider;
    private ImageView uploadButton;
    private ImageView takeButton;

    private TextView valueText;

    private View photoContainer;
    private ImageView photoImage;
    private ImageView photoDeleteButton;

    public EnterSchoolItem(Context context) {
        this(context, null);
    }

    public EnterSchoolItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterSchoolItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because attachToRoot is true, the returned view is this layout itself, and the lookups
        // below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_enter_school_item,
                this, true);

        TextView itemText = view.findViewById(R.id.tv_item);
        TextView expandText = view.findViewById(R.id.tv_expand);

        valueText = view.findViewById(R.id.tv_value);

        uploadButton = view.findViewById(R.id.img_upload);
        takeButton = view.findViewById(R.id.img_take);

        photoContainer = view.findViewById(R.id.fl_photo);
        photoImage = view.findViewById(R.id.img_photo);
        photoDeleteButton = view.findViewById(R.id.img_delete);
        divider = view.findViewById(R.id.divider);

        // All three attributes are read before recycle; an attribute missing from the XML yields
        // null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EnterSchoolItem);

        String itemTextString = typedArray.getString(R.styleable.EnterSchoolItem_esi_itemText);
        String expandTextString = typedArray.getString(R.styleable.EnterSchoolItem_esi_expandText);
        String itemValue = typedArray.getString(R.styleable.EnterSchoolItem_esi_itemValue);
        typedArray.recycle();

        itemText.setText(itemTextString);
        // An unset hint is hidden with GONE, so it takes no space in the row.
        if (TextUtils.isEmpty(expandTextString)) {
            expandText.setVisibility(GONE);
        } else {
            expandText.setVisibility(VISIBLE);
            expandText.setText(expandTextString);
        }

        // A preset value switches the row to read-only display: upload, camera and divider
        // disappear and the value text appears, the same as setValue does at runtime.
        if (!TextUtils.isEmpty(itemValue)) {
            uploadButton.setVisibility(GONE);
            takeButton.setVisibility(GONE);
            divider.setVisibility(GONE);
            valueText.setVisibility(VISIBLE);
            valueText.setText(itemValue);
        }
    }

    /**
     * 传入 true 时隐藏删除按钮，false 时显示
     */
    public void setDeleteVisible(boolean visible) {
        photoDeleteButton.setVisibility(visible ? GONE : VISIBLE);
    }

    /**
     * 传入 true 时隐藏照片区域，false 时显示
     */
    public void setPhotoVisible(boolean visible) {
        photoContainer.setVisibility(visible ? GONE : VISIBLE);
    }

    public ImageView getPhotoImageView() {
        return photoImage;
    }

    public void setOnClickListener(final PhotoListener photoListener) {
        // Each lambda reads getId() at click time, so rows need distinct ids for a shared listener
        // to tell them apart; photoListener must be non-null or the click throws.
        uploadButton.setOnClickListener(v -> photoListener.onUploadClick(getId()));

        takeButton.setOnClickListener(v -> photoListener.onTakeClick(getId()));

        photoDeleteButton.setOnClickListener(v -> photoListener.onDeleteClick(getId()));
    }

    /**
     * 设置照片
     */
    public void setPhoto(String path) {
        // decodeFile loads the image at full resolution and returns null when the path cannot be
        // decoded, which clears the ImageView.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        photoImage.setImageBitmap(bitmap);
    }

    public void setValue(String value){
        // Nothing in this class restores the buttons, so a row once given a value stays read-only.
        uploadButton.setVisibility(GONE);
        takeButton.setVisibility(GONE);
        divider.setVisibility(GONE);
        valueText.setVisibility(VISIBLE);
        valueText.setText(value);
    }

    public interface PhotoListener {
        // 点击上传照片
        void onUploadClick(@IdRes int viewId);

        // 点击拍照
        void onTakeClick(@IdRes int viewId);

        void onDeleteClick(@IdRes int viewId);
    }
}
