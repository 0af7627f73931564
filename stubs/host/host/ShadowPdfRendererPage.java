// Stand-in for the native side of android.graphics.pdf.PdfRenderer.Page (pdfium): a Robolectric
// shadow that renders the page with Apache PDFBox, stretched over the whole bitmap, and copies
// the pixels into it.
package host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private ShadowPdfRenderer mRenderer;
    private int mIndex;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        mRenderer = Shadow.extract(renderer);
        mIndex = index;
    }

    private PDRectangle box() {
        return mRenderer.mDocument.getPage(mIndex).getCropBox();
    }

    @Implementation
    protected int getWidth() {
        return (int) box().getWidth();
    }

    @Implementation
    protected int getHeight() {
        return (int) box().getHeight();
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) throws IOException {
        int width = destination.getWidth();
        int height = destination.getHeight();
        BufferedImage page = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = page.createGraphics();
        // PDFBox clears the page area first; like the real renderer, it stays transparent.
        g.setBackground(new Color(0, 0, 0, 0));
        g.scale((double) width / getWidth(), (double) height / getHeight());
        new PDFRenderer(mRenderer.mDocument).renderPageToGraphics(mIndex, g);
        g.dispose();
        destination.setPixels(page.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void finalize() {
    }
}
