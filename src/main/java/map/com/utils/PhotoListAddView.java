/*
 * Holds a list of picked image file paths and shows it as a four-column grid of square thumbnails,
 * plus a trailing add cell while the list is below maxSize. Tapping the add cell checks read
 * access to storage and asks for it if needed; otherwise it launches the system content picker.
 * Tapping a thumbnail removes that path. Both requests go out from the target fragment if one is
 * set, else from the activity wrapping the view. That screen must forward
 * onRequestPermissionsResult and onActivityResult here, where a grant opens the picker and a
 * picked item becomes an appended file path.
 */
package map.com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the photos picked for a form, ending with an "add" cell while
 * fewer than maxSize are picked; a tap on a photo removes it. Adding asks for
 * storage access, then opens the system picker from the host activity or the
 * target fragment, whose onActivityResult/onRequestPermissionsResult pass here.
 */
public class PhotoListAddView extends RecyclerView {

    /**
     * Request codes that let this view recognise its own results among those the host forwards.
     */
    private static final int REQUEST_PICK = 0x5A1;
    private static final int REQUEST_PERMISSION = 0x5A2;

    /**
     * The grid's only data: the adapter reads its size and entries directly, so every change must
     * be followed by a notify call.
     */
    private final List<String> imagePaths = new ArrayList<>();
    private int maxSize = 9;
    private Fragment target;
    private final PhotoAdapter adapter = new PhotoAdapter();

    public PhotoListAddView(@NonNull Context context) {
        this(context, null);
    }

    public PhotoListAddView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(adapter);
    }

    /**
     * Returns the live list, not a copy; changes made through it show in the grid only on its next
     * refresh.
     */
    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        // Redraws so that the add cell appears or disappears; paths already picked above a lowered
        // limit are kept.
        adapter.notifyDataSetChanged();
    }

    /** Picks through this fragment instead of the host activity. */
    public void setTarget(Fragment target) {
        this.target = target;
    }

    private Activity hostActivity() {
        if (target != null) {
            // With a fragment target, that fragment's activity is used, which is null while the
            // fragment is not attached.
            return target.getActivity();
        }
        Context context = getContext();
        // Unwraps ContextWrapper layers, such as a themed wrapper, until an Activity is found; a
        // context chain with no Activity yields null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void requestAdd() {
        Activity activity = hostActivity();
        if (activity == null) {
            return;
        }
        // Without read access the request goes out and the method stops; the picker opens later
        // from onRequestPermissionsResult once the host forwards a grant.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
            // Asking through the fragment routes the result to the fragment's callback, so that is
            // the callback that must forward to this view.
            if (target != null) {
                target.requestPermissions(permissions, REQUEST_PERMISSION);
            } else {
                activity.requestPermissions(permissions, REQUEST_PERMISSION);
            }
            return;
        }
        openPicker();
    }

    private void openPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (target != null) {
            target.startActivityForResult(intent, REQUEST_PICK);
        } else if (hostActivity() != null) {
            hostActivity().startActivityForResult(intent, REQUEST_PICK);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, cancelled picks and empty data are ignored, so the host
        // can pass every result here.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = toFilePath(data.getData());
        // A path is appended only while fewer than maxSize are held; a failed conversion adds
        // nothing.
        if (path != null && imagePaths.size() < maxSize) {
            imagePaths.add(path);
            adapter.notifyDataSetChanged();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPicker();
        }
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** A file path for the picked picture: the file itself, or a copy of shared content in the cache. */
    private String toFilePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other URIs, such as content URIs, are copied into the app cache under a timestamped name
        // ending in .jpg, whatever the picture's actual format.
        File copy = new File(getContext().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Any read or write failure, or a provider that returns no stream, yields null.
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // With maxSize 9 and 3 paths there are 4 items, the fourth being the add cell; with 9
            // paths there are 9 items and no add cell.
            return imagePaths.size() < maxSize ? imagePaths.size() + 1 : imagePaths.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a thumbnail at an index into imagePaths; type 1 is the add cell past the
            // end of the list.
            return position < imagePaths.size() ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is a 72 dp square built in code with a single child, so onBindViewHolder
            // can find that child at index 0.
            int size = DensityUtils.dp2px(parent.getContext(), 72);
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            if (viewType == 0) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                TextView add = new TextView(parent.getContext());
                add.setText("+");
                add.setTextSize(28);
                add.setGravity(Gravity.CENTER);
                add.setBackgroundColor(Color.parseColor("#F2F2F2"));
                cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 0) {
                ImageView image = (ImageView) ((FrameLayout) holder.itemView).getChildAt(0);
                Glide.with(image).load(new File(imagePaths.get(position))).into(image);
                // The index is read at tap time because earlier removals shift positions after
                // binding; the range check skips taps on a view without a current position (-1).
                holder.itemView.setOnClickListener(v -> {
                    int index = holder.getAdapterPosition();
                    if (index >= 0 && index < imagePaths.size()) {
                        imagePaths.remove(index);
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.itemView.setOnClickListener(v -> requestAdd());
            }
        }
    }
}
