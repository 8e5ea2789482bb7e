// Stand-in for the device's PdfDocument (native PDF writer): the pages' drawn text and lines, written as a real PDF.
package ru.fendafen.uppa.ui.application;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * On the JVM PdfDocument has no native writer. Each page here gets a bitmap canvas that draws as
 * any canvas and keeps the text and lines drawn on it; writeTo puts them on PDF pages of the page
 * size (points, origin top left as on Android) with the device's Roboto font.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<PdfDocument.PageInfo> infos = new ArrayList<>();
    private final List<PageCanvas> canvases = new ArrayList<>();
    private PdfDocument.Page current;
    private boolean closed;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        if (closed) throw new IllegalStateException("document is closed!");
        if (current != null) throw new IllegalStateException("Current page not finished!");
        Canvas canvas = new PageCanvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
        current = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
        return current;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        if (closed) throw new IllegalStateException("document is closed!");
        if (page == null || page != current) throw new IllegalStateException("invalid page");
        infos.add(page.getInfo());
        canvases.add((PageCanvas) page.getCanvas());
        current = null;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        if (closed) throw new IllegalStateException("document is closed!");
        BaseFont regular = font("Roboto-Regular.ttf"), bold = font("Roboto-Bold.ttf");
        Document doc = new Document();
        PdfWriter writer = PdfWriter.getInstance(doc, out);
        for (int p = 0; p < infos.size(); p++) {
            float height = infos.get(p).getPageHeight();
            doc.setPageSize(new Rectangle(infos.get(p).getPageWidth(), height));
            if (p == 0) doc.open();
            else doc.newPage();
            PdfContentByte cb = writer.getDirectContent();
            writer.setPageEmpty(false);
            for (float[] l : canvases.get(p).lines) {
                cb.moveTo(l[0], height - l[1]);
                cb.lineTo(l[2], height - l[3]);
                cb.stroke();
            }
            for (Text t : canvases.get(p).texts) {
                if (t.text() == null || t.text().isEmpty()) continue;
                Paint paint = t.paint();
                boolean isBold = paint.getTypeface() != null && paint.getTypeface().isBold();
                cb.beginText();
                cb.setFontAndSize(isBold ? bold : regular, paint.getTextSize());
                cb.setTextMatrix(t.x(), height - t.y());
                cb.showText(t.text());
                cb.endText();
            }
        }
        if (infos.isEmpty()) {
            doc.open();
            writer.setPageEmpty(false);
        }
        doc.close();
    }

    @Implementation
    protected void close() {
        closed = true;
        current = null;
    }

    private static BaseFont font(String name) throws IOException {
        try (InputStream in = ShadowPdfDocument.class.getClassLoader().getResourceAsStream("fonts/" + name)) {
            if (in == null) throw new IOException("font " + name + " not on the class path");
            return BaseFont.createFont(name, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, true, in.readAllBytes(), null);
        }
    }

    /** A text drawn on a page, with a copy of its paint as it was then. */
    private record Text(String text, float x, float y, Paint paint) {
    }

    /** A page's canvas: it draws on its bitmap and keeps the text and lines (x0, y0, x1, y1) drawn. */
    private static final class PageCanvas extends Canvas {
        final List<Text> texts = new ArrayList<>();
        final List<float[]> lines = new ArrayList<>();

        PageCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            super.drawText(text, x, y, paint);
            texts.add(new Text(text, x, y, new Paint(paint)));
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            super.drawLine(startX, startY, stopX, stopY, paint);
            lines.add(new float[]{startX, startY, stopX, stopY});
        }
    }
}
