/*
 * Tests the question library tab: importing entries from text, Word and PDF files in shared
 * storage, searching, surviving recreation, adding and editing through EditActivity, copying, and
 * deleting one row or all rows. Entries are seeded straight into LibBeanSqlUtil, and rows are
 * built by asking the list's adapter for views. The newest entry is listed first. Word and PDF
 * imports finish off the main thread, so those tests wait on the row count.
 */
package com.zenmeza.ychelpanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenmeza.ychelpanswer.Activity.EditActivity;
import com.zenmeza.ychelpanswer.Activity.MainActivity;
import com.zenmeza.ychelpanswer.Bean.LibBean;
import com.zenmeza.ychelpanswer.Bean.LibBeanSqlUtil;
import com.zenmeza.ychelpanswer.Util.TimeUtils;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LibTest extends AppTest {
    /**
     * Both fields are set by showLib(); the recreation test sets main itself and never uses list.
     */
    private MainActivity main;
    private ListView list;

    @Before
    public void openLib() {
        // Read access to shared storage is granted before each test, ahead of any import file
        // list.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void showLib() {
        main = startMain();
        selectLib(main);
        list = main.findViewById(R.id.id_listview);
    }

    private static void selectLib(MainActivity activity) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_lib);
        // Runs the tab's fragment transaction now, so its views can be found right after.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    private static void add(String name) {
        // The same text fills four of the entry's fields; the row's name view shows it, as the
        // later tests check.
        LibBeanSqlUtil.getInstance().add(new LibBean(null, name, name, name, name, "", "", TimeUtils.createID()));
    }

    private View row(int position) {
        // A null convertView makes the adapter build a fresh row on each call, so a row clicked in
        // one call is not reused by the next.
        return list.getAdapter().getView(position, null, list);
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_name)).getText().toString();
    }

    private int count() {
        return list.getAdapter().getCount();
    }

    @Test
    public void txtImportAddsOneEntryALineNewestFirst() throws Exception {
        // Mixed CRLF and LF line endings with a trailing newline must give exactly three entries,
        // last line first: "third" at 0 and "first" at 2.
        Files.write(sharedFile("Download/q.txt").toPath(), "first\r\nsecond\nthird\n".getBytes(StandardCharsets.UTF_8));
        showLib();
        main.findViewById(R.id.bt_txt).performClick();
        pick("q.txt");
        assertEquals(3, count());
        assertEquals("third", name(0));
        assertEquals("first", name(2));
        assertEquals(View.GONE, main.findViewById(R.id.id_empty_layout).getVisibility());
    }

    @Test
    public void wordImportReadsDocxAndDoc() throws Exception {
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(sharedFile("Download/new.docx"))) {
            doc.createParagraph().createRun().setText("docx question");
            doc.write(out);
        }
        // The older .doc format comes from a test resource; only the .docx is built here, with
        // POI.
        try (InputStream in = getClass().getResourceAsStream("/word.doc")) {
            Files.copy(in, sharedFile("Download/old.doc").toPath());
        }
        showLib();
        importWord("new.docx");
        // The .doc then adds two entries, making three, listed newest first so its second question
        // leads.
        waitFor(() -> count() == 1);
        assertEquals("docx question", name(0));
        importWord("old.doc");
        waitFor(() -> count() == 3);
        assertEquals("Word 2003 question two", name(0).trim());
        assertEquals("Word 2003 question one", name(1).trim());
    }

    private void importWord(String file) {
        main.findViewById(R.id.bt_word).performClick();
        // The Word button opens a dialog that must be confirmed before the file list appears.
        press(DialogInterface.BUTTON_POSITIVE);
        pick(file);
    }

    @Test
    public void pdfImportAddsTheRecognisedLines() throws Exception {
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                text.beginText();
                // One line of large bold Helvetica text on an otherwise blank page; the import
                // must recognise it, so the test waits for a row.
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 36);
                text.newLineAtOffset(60, 600);
                text.showText("HELLO WORLD");
                text.endText();
            }
            doc.save(sharedFile("Download/paper.pdf"));
        }
        showLib();
        main.findViewById(R.id.tt_pdf).performClick();
        pick("paper.pdf");
        waitFor(() -> count() > 0);
        assertTrue(name(0), name(0).contains("HELLO WORLD"));
    }

    @Test
    public void searchFiltersInEitherCaseAndMarksTheMatch() {
        add("Apple pie");
        add("banana");
        showLib();
        EditText search = find(main.findViewById(R.id.id_my_search_view), EditText.class);
        // An upper-case query still matches the lower-case name, and the other entry is filtered
        // out.
        search.setText("PIE");
        assertEquals(1, count());
        assertEquals("Apple pie", name(0));
        search.setText("pie");
        Spanned marked = (Spanned) ((TextView) row(0).findViewById(R.id.tv_name)).getText();
        // The first foreground span in the row's name must be opaque red and cover exactly the
        // matched text.
        ForegroundColorSpan red = marked.getSpans(0, marked.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, red.getForegroundColor());
        assertEquals("pie", marked.subSequence(marked.getSpanStart(red), marked.getSpanEnd(red)).toString());
        search.setText("");
        assertEquals(2, count());
    }

    @Test
    public void libraryTabSurvivesTheScreenBeingRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        selectLib(controller.get());
        // recreate() rebuilds the activity; the library grid still being shown means the selected
        // tab was kept.
        main = controller.recreate().get();
        assertTrue(main.findViewById(R.id.id_gridview).isShown());
    }

    @Test
    public void searchOnAnEmptyLibraryFindsNothing() {
        showLib();
        find(main.findViewById(R.id.id_my_search_view), EditText.class).setText("x");
        assertEquals(0, count());
    }

    @Test
    public void addOpensTheEditorWhichRejectsEmptyText() {
        showLib();
        main.findViewById(R.id.bt_edit).performClick();
        Intent intent = nextStarted(main);
        // Adding passes no libID extra.
        assertNull(intent.getStringExtra("libID"));
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // The save button is the title bar's last child, which menuOf() returns.
        View save = menuOf(edit);
        save.performClick();
        idle();
        // Empty text is refused with a toast, and nothing is stored.
        assertEquals("翻译内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, LibBeanSqlUtil.getInstance().searchAll().size());
        ((EditText) edit.findViewById(R.id.tv_res)).setText("new entry");
        save.performClick();
        assertEquals("new entry", LibBeanSqlUtil.getInstance().searchAll().get(0).getLibName());
        // Saving non-empty text stores it as the entry's name and finishes the editor.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editingARowChangesItInPlace() {
        add("one");
        add("two");
        showLib();
        // Position 1 is "one", the older of the two entries.
        row(1).performClick();
        Intent intent = nextStarted(main);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        EditText text = edit.findViewById(R.id.tv_res);
        assertEquals("one", text.getText().toString());
        text.setText("one changed");
        menuOf(edit).performClick();
        LibBeanSqlUtil.getInstance().initDbHelp(app);
        // The edited entry keeps its place and the count stays at two, so editing updates the
        // entry rather than adding one.
        assertEquals("one changed", LibBeanSqlUtil.getInstance().searchAll().get(0).getLibName());
        assertEquals(2, LibBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void copyPutsTheNameOnTheClipboard() {
        add("copy me");
        showLib();
        row(0).findViewById(R.id.bt_copy).performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deleteAndClearRemoveRowsAfterConfirming() {
        add("a");
        add("b");
        add("c");
        showLib();
        row(0).findViewById(R.id.bt_del).performClick();
        // Cancelling the confirmation keeps all three rows; confirming removes one from both the
        // list and the database.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, count());
        row(0).findViewById(R.id.bt_del).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, count());
        assertEquals(2, LibBeanSqlUtil.getInstance().searchAll().size());

        menuOf(main).performClick();
        // Item 0 of the title bar's popup menu, once confirmed, clears the library and shows the
        // empty view.
        selectPopupItem(0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty_layout).getVisibility());
    }
}
