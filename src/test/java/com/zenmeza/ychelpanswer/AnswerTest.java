/*
 * Runs the answering flow under Robolectric, using the setup and helpers that AppTest provides.
 * Tests put history rows straight into HistoryBeanSqlUtil, open MainActivity or
 * FindAnswerActivity, click their views and dialogs, and then check toasts, the clipboard, started
 * intents and grid rows. The power button's dialog offers the camera (item 0), picking a picture
 * (item 1) and typing a question (item 2). Only the first test starts QianfanServer, because it is
 * the only one that needs an answer back.
 */
package com.zenmeza.ychelpanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenmeza.ychelpanswer.AD.MyApp;
import com.zenmeza.ychelpanswer.Activity.MainActivity;
import com.zenmeza.ychelpanswer.Answer.FindAnswerActivity;
import com.zenmeza.ychelpanswer.Bean.HistoryBean;
import com.zenmeza.ychelpanswer.Bean.HistoryBeanSqlUtil;
import com.zenmeza.ychelpanswer.FloatTool.ToolTypeEnum;
import com.zenmeza.ychelpanswer.Util.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import host.QianfanServer;

public class AnswerTest extends AppTest {

    /**
     * Each row gets a new TimeUtils.createID, so rows added in the same millisecond still get
     * distinct keys (t, t+1, t+2) and add() inserts each one instead of overwriting.
     */
    private static void history(String question, String answerJson) {
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, TimeUtils.createID(), "", "", question, answerJson,
                TimeUtils.getCurrentTime()));
    }

    /**
     * Builds the row view from the adapter without a convertView, so checks see exactly what the
     * adapter renders, with no layout or scrolling needed.
     */
    private static View row(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.id_gridview);
        return grid.getAdapter().getView(position, null, grid);
    }

    private static int rows(MainActivity main) {
        return ((GridView) main.findViewById(R.id.id_gridview)).getAdapter().getCount();
    }

    @Test
    public void typedQuestionIsAnsweredAndKeptNewestFirst() throws Exception {
        // Started before the question is sent, so the answer request has something to reach.
        QianfanServer.start();
        history("older question", "{\"answer\":\"A\",\"analysis\":\"x\"}");
        MainActivity main = startMain();
        main.findViewById(R.id.id_power).performClick();
        // Item 2 is the typed-question choice; the intent it starts is captured instead of being
        // launched.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent intent = nextStarted(main);
        assertEquals(FindAnswerActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent is passed on, so FindAnswerActivity starts with whatever
        // MainActivity put in it.
        FindAnswerActivity find = Robolectric.buildActivity(FindAnswerActivity.class, intent).setup().get();
        ((EditText) find.findViewById(R.id.tv_res)).setText("1+1=?");
        find.findViewById(R.id.id_start).performClick();
        TextView result = find.findViewById(R.id.tv_result);
        // The answer arrives asynchronously, so the test polls until the result field is filled
        // rather than asserting right after the click.
        waitFor(() -> result.getText().length() > 0);
        // Expected layout: the answer line, which echoes the question, then three line breaks,
        // then the analysis label.
        assertTrue(result.getText().toString().startsWith("答案：（本地替身）1+1=?\n\n\n解析："));
        assertEquals(find.getResources().getColor(R.color.successColor), result.getCurrentTextColor());

        // A fresh MainActivity reloads history. The new question is row 0 and the seeded one row
        // 1, so the list shows newest first, even though search returns rows in _id order.
        main = startMain();
        assertEquals("1+1=?", ((TextView) row(main, 0).findViewById(R.id.tv_from)).getText().toString());
        // The row shows only the answer line taken from the stored JSON, not the analysis.
        assertEquals("答案：（本地替身）1+1=?", ((TextView) row(main, 0).findViewById(R.id.tv_to)).getText().toString());
        assertEquals("older question", ((TextView) row(main, 1).findViewById(R.id.tv_from)).getText().toString());
    }

    @Test
    public void emptyQuestionOnlyWarns() {
        // Built without an intent, so the question field starts empty.
        FindAnswerActivity find = Robolectric.buildActivity(FindAnswerActivity.class).setup().get();
        find.findViewById(R.id.id_start).performClick();
        // Runs pending main-looper tasks so the toast has been posted before it is read.
        idle();
        assertEquals("翻译内容不能为空！", ShadowToast.getTextOfLatestToast());
        // An empty question must not create a history row.
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void copyButtonsPutTheTextsOnTheClipboard() {
        FindAnswerActivity find = Robolectric.buildActivity(FindAnswerActivity.class).setup().get();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        ((EditText) find.findViewById(R.id.tv_res)).setText(" question ");
        ((EditText) find.findViewById(R.id.tv_result)).setText("answer");
        // The question is copied trimmed (" question " becomes "question"), while the result is
        // copied as it is.
        find.findViewById(R.id.copy_res).performClick();
        assertEquals("question", cm.getText().toString());
        find.findViewById(R.id.copy_result).performClick();
        assertEquals("answer", cm.getText().toString());
    }

    @Test
    public void deleteAndClearRemoveHistoryAfterConfirming() {
        // Inserted in the order q1, q2, q3, so the grid lists q3 first.
        history("q1", "{}");
        history("q2", "{}");
        history("q3", "{}");
        MainActivity main = startMain();
        // Deleting row 0 removes q3 only after the positive button; q2 then moves up to row 0.
        row(main, 0).findViewById(R.id.bt_del).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, rows(main));
        assertEquals("q2", ((TextView) row(main, 0).findViewById(R.id.tv_from)).getText().toString());

        // Menu item 0 clears all rows. The negative button keeps both rows; the positive one
        // empties the table and shows the empty view.
        menuOf(main).performClick();
        selectPopupItem(0);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, HistoryBeanSqlUtil.getInstance().searchAll().size());
        menuOf(main).performClick();
        selectPopupItem(0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void historyShowsAgainAfterTheScreenIsRecreated() {
        history("kept question", "{}");
        // recreate() destroys the activity and builds it again; the new instance has to load the
        // stored row again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals("kept question", ((TextView) row(main, 0).findViewById(R.id.tv_from)).getText().toString());
    }

    @Test
    public void cameraPictureIsReadAndSearchedOnTheWeb() throws Exception {
        // Without paid() the search would be replaced by the membership prompt, as the last test
        // shows.
        paid();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The camera choice reads its picture from DCIM/Camera, so the text image is written there
        // first.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        textPicture(new File(camera, "IMG_1.png"), "HELLO WORLD");
        MainActivity main = startMain();
        main.findViewById(R.id.id_power).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(searchDialogText().contains("HELLO WORLD"));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The confirmed text becomes a web search with the text URL-encoded, so the space becomes
        // %20.
        assertEquals("https://www.baidu.com/s?wd=HELLO%20WORLD", web.getData().toString());
    }

    @Test
    public void pickedPictureIsRead() throws Exception {
        paid();
        // Picking (item 1) needs the media-images permission, not the camera one.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        textPicture(sharedFile("Pictures/question.png"), "SEVEN PLUS TWO");
        MainActivity main = startMain();
        main.findViewById(R.id.id_power).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pick("question.png");
        assertTrue(searchDialogText().contains("SEVEN PLUS TWO"));
    }

    @Test
    public void withoutPermissionNothingIsPicked() {
        MainActivity main = startMain();
        main.findViewById(R.id.id_power).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Without the camera permission, item 0 only requests it and opens nothing.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void demoPictureHasNoTextToRead() {
        MainActivity main = startMain();
        // The demo picture gives no text, so recognition ends in the failure toast, which arrives
        // later and is polled for.
        main.findViewById(R.id.bt_start).performClick();
        waitFor(() -> "识别失败!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editToolAndHistoryRowOpenTheSearchDialog() {
        paid();
        history("what is pi", "{}");
        MainActivity main = startMain();
        // A history row opens the search dialog with its question filled in.
        row(main, 0).performClick();
        assertTrue(searchDialogText().contains("what is pi"));
        // The Edit tool opens the same dialog empty; its EditText is the first child of the
        // dialog's custom view.
        MyApp.getInstance().domethod(main, ToolTypeEnum.Edit);
        EditText typed = (EditText) ((android.view.ViewGroup) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals("", typed.getText().toString());
        typed.setText("C# & Java?");
        press(DialogInterface.BUTTON_POSITIVE);
        // getQueryParameter decodes the value, so getting "#" and "&" back intact shows they were
        // encoded in the URL.
        assertEquals("C# & Java?", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("wd"));
    }

    @Test
    public void afterTheTrialWithoutMembershipThePromptShows() {
        history("what is pi", "{}");
        MainActivity main = startMain();
        // Without paid(), the same row click shows the membership prompt instead of the search
        // dialog.
        row(main, 0).performClick();
        idle();
        ShadowAlertDialog prompt = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("开通会员", prompt.getTitle());
        assertEquals("请开通会员后再使用！", prompt.getMessage());
    }
}
