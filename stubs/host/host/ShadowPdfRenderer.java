// Stand-in for the native side of android.graphics.pdf.PdfRenderer (pdfium), which Robolectric
// lacks: a Robolectric shadow that loads the document with Apache PDFBox. Pages are drawn by
// ShadowPdfRendererPage.
package host;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer mRealRenderer;
    PDDocument mDocument;
    private ParcelFileDescriptor mInput;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        mInput = input;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            mDocument = Loader.loadPDF(in.readAllBytes());
        }
    }

    @Implementation
    protected int getPageCount() {
        return mDocument.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Runs the page's constructor, whose body ShadowPdfRendererPage replaces.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, mRealRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() throws IOException {
        mDocument.close();
        mInput.close();
    }

    @Implementation
    protected void finalize() {
    }
}
