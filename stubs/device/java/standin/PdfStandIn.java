// Stand-in for the phone's PDF writer (android.graphics.pdf.PdfDocument, native on a device, absent from the host runtime): a Robolectric shadow that writes the pages drawn on its canvas with Apache PDFBox.
package standin;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.graphics.state.RenderingMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered for every test in src/test/resources/robolectric.properties. Each page is a canvas
 * that keeps the text and lines drawn on it (the drawing calls the app's protocol uses:
 * drawText(String, x, y, Paint) and drawLine); finishPage puts them on a PDF page of the page
 * info's size in points, in Android's top-left coordinates, with the paint's size and colour
 * (bold typefaces stroked as well as filled). Text is set in Liberation Sans, which PDFBox
 * carries and which covers Cyrillic. writeTo saves the document; close ends it.
 */
@Implements(PdfDocument.class)
public class PdfStandIn {
    private final PDDocument document = new PDDocument();
    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();
    private PDType0Font font;
    private PdfDocument.Page current;
    private boolean closed;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        throwIfClosed();
        if (current != null) {
            throw new IllegalStateException("current page not finished!");
        }
        try {
            Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class,
                    PdfDocument.PageInfo.class);
            page.setAccessible(true);
            current = page.newInstance(new PageCanvas(info.getPageWidth(), info.getPageHeight()), info);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return current;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        throwIfClosed();
        if (page == null || page != current) {
            throw new IllegalStateException("invalid page");
        }
        PageCanvas canvas = (PageCanvas) page.getCanvas();
        PDPage pdfPage = new PDPage(new PDRectangle(canvas.width, canvas.height));
        document.addPage(pdfPage);
        try (PDPageContentStream out = new PDPageContentStream(document, pdfPage)) {
            for (Object[] op : canvas.ops) {
                Paint paint = (Paint) op[op.length - 1];
                int color = paint.getColor();
                if (op[0] instanceof String) {
                    out.beginText();
                    out.setFont(font(), paint.getTextSize());
                    out.setNonStrokingColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
                    Typeface typeface = paint.getTypeface();
                    out.setRenderingMode(typeface != null && typeface.isBold() ? RenderingMode.FILL_STROKE : RenderingMode.FILL);
                    out.newLineAtOffset((float) op[1], canvas.height - (float) op[2]);
                    out.showText((String) op[0]);
                    out.endText();
                } else {
                    out.setStrokingColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
                    out.setLineWidth(paint.getStrokeWidth());
                    out.moveTo((float) op[0], canvas.height - (float) op[1]);
                    out.lineTo((float) op[2], canvas.height - (float) op[3]);
                    out.stroke();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pages.add(page.getInfo());
        current = null;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        throwIfClosed();
        if (current != null) {
            throw new IllegalStateException("current page not finished!");
        }
        document.save(out);
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        return new ArrayList<>(pages);
    }

    @Implementation
    protected void close() {
        throwIfClosed();
        closed = true;
        try {
            document.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private PDType0Font font() throws IOException {
        if (font == null) {
            try (InputStream ttf = PDDocument.class.getResourceAsStream("/org/apache/pdfbox/resources/ttf/LiberationSans-Regular.ttf")) {
                font = PDType0Font.load(document, ttf);
            }
        }
        return font;
    }

    private void throwIfClosed() {
        if (closed) {
            throw new IllegalStateException("document is closed!");
        }
    }

    /** A page's canvas: its size, and the texts and lines drawn on it in order. */
    private static final class PageCanvas extends Canvas {
        final int width;
        final int height;
        final List<Object[]> ops = new ArrayList<>();

        PageCanvas(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            if (!text.isEmpty()) {
                ops.add(new Object[]{text, x, y, new Paint(paint)});
            }
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            ops.add(new Object[]{startX, startY, stopX, stopY, new Paint(paint)});
        }
    }
}
