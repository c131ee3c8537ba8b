package sx.map.com.view.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * An open PDF file: counts its pages and draws one page at a time into a bitmap (through the
 * platform's PdfRenderer).
 */
public class MuPDFCore {

    private final ParcelFileDescriptor descriptor;
    private final PdfRenderer renderer;

    public MuPDFCore(String path) throws IOException {
        descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException e) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
                // already closed
            }
            throw e;
        }
    }

    public int countPages() {
        return renderer.getPageCount();
    }

    /** Draws the page (0-based) at the given width, keeping its aspect ratio. */
    public synchronized Bitmap drawPage(int index, int width) {
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            int w = Math.max(1, width);
            int h = Math.max(1, (int) ((long) w * page.getHeight() / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    public synchronized void onDestroy() {
        renderer.close();
        try {
            descriptor.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
