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

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * On the JVM PdfDocument has no native writer. Each page here gets a bitmap canvas; the runtime's
 * canvas keeps a history of the text and lines drawn on it, and writeTo puts them on PDF pages of
 * the page size (points, origin top left as on Android) with the device's Roboto font.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<PdfDocument.PageInfo> infos = new ArrayList<>();
    private final List<List<ShadowCanvas.TextHistoryEvent>> texts = new ArrayList<>();
    private final List<List<ShadowCanvas.LinePaintHistoryEvent>> lines = new ArrayList<>();
    private PdfDocument.Page current;
    private boolean closed;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        if (closed) throw new IllegalStateException("document is closed!");
        if (current != null) throw new IllegalStateException("Current page not finished!");
        Canvas canvas = new Canvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
        current = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
        return current;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        if (closed) throw new IllegalStateException("document is closed!");
        if (page == null || page != current) throw new IllegalStateException("invalid page");
        ShadowCanvas canvas = Shadows.shadowOf(page.getCanvas());
        List<ShadowCanvas.TextHistoryEvent> pageTexts = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) pageTexts.add(canvas.getDrawnTextEvent(i));
        List<ShadowCanvas.LinePaintHistoryEvent> pageLines = new ArrayList<>();
        for (int i = 0; i < canvas.getLinePaintHistoryCount(); i++) pageLines.add(canvas.getDrawnLine(i));
        infos.add(page.getInfo());
        texts.add(pageTexts);
        lines.add(pageLines);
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
            for (ShadowCanvas.LinePaintHistoryEvent l : lines.get(p)) {
                cb.moveTo(l.startX, height - l.startY);
                cb.lineTo(l.stopX, height - l.stopY);
                cb.stroke();
            }
            for (ShadowCanvas.TextHistoryEvent t : texts.get(p)) {
                if (t.text == null || t.text.isEmpty()) continue;
                Paint paint = t.paint;
                boolean isBold = paint.getTypeface() != null && paint.getTypeface().isBold();
                cb.beginText();
                cb.setFontAndSize(isBold ? bold : regular, paint.getTextSize());
                cb.setTextMatrix(t.x, height - t.y);
                cb.showText(t.text);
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
}
