// Stand-in for pdfview-android's PDFView: fromFile(path) (also O), show() (also P); shows page 1 (PdfRenderer), else the file name.
package com.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

public class PDFView extends ImageView {
    public File file;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFView O(String path) {
        file = new File(path);
        return this;
    }

    public PDFView fromFile(String path) {
        return O(path);
    }

    public PDFView show() {
        return P();
    }

    public PDFView P() {
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
             PdfRenderer.Page page = renderer.openPage(0)) {
            float scale = getResources().getDisplayMetrics().densityDpi / 72f;
            Bitmap bitmap = Bitmap.createBitmap(Math.round(page.getWidth() * scale), Math.round(page.getHeight() * scale), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            setImageBitmap(bitmap);
        } catch (Throwable error) {
            invalidate();
        }
        return this;
    }

    /** Takes the size it is offered, as a PDF view does, not the size of what it shows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null && file != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
            canvas.drawText(file.getName(), getPaddingLeft() + paint.getTextSize(), getPaddingTop() + 2 * paint.getTextSize(), paint);
        }
    }
}
