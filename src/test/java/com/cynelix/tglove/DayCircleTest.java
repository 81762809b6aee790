/*
 * Robolectric tests of the day-circle tab as a user sees it. Each test launches MainActivity
 * through TestSupport and starts the fragment, usually letting pending work settle. It then clicks
 * buttons and checks the content text, clipboard, toasts, dialogs, permission requests and the
 * Pictures folder. One test writes edited JSON data to a temp file and points a system property at
 * it, to feed empty type and entry lists.
 */
package com.cynelix.tglove;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cynelix.tglove.fragment.circleView.TabDayCircleFragment;
import com.google.gson.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.*;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DayCircleTest {

    private MainActivity activity;
    private View page;

    /**
     * open settles before capturing the view; nextBeforeLoadWaits repeats these steps without that
     * settle.
     */
    private void open() {
        activity = TestSupport.launch();
        TabDayCircleFragment f = TabDayCircleFragment.newInstance();
        activity.start(f);
        TestSupport.settle();
        page = f.getView();
    }

    private String click(int id) {
        // An id of 0 reads the current text without clicking.
        if (id != 0) {
            page.findViewById(id).performClick();
            TestSupport.settle();
        }
        return ((TextView) page.findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * btn_day_3 is expected to raise a confirm dialog titled 是否保存图片, and its positive button
     * confirms the save.
     */
    private void saveAndConfirm() {
        click(R.id.btn_day_3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否保存图片", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    // first entry of the first type; next steps through the loaded entries and wraps past the end
    @Test
    public void firstEntryThenNextWraps() {
        open();
        assertEquals("早安，今天也要元气满满。", click(0));
        assertEquals("阳光正好，想和你一起吃早餐。", click(R.id.btn_day_2));
        assertEquals("新的一天，从想你开始。", click(R.id.btn_day_2));
        // Three entries are loaded, so the third next wraps back to the first.
        assertEquals("早安，今天也要元气满满。", click(R.id.btn_day_2));
    }

    // next before the entries have loaded does nothing, then the first entry shows
    @Test
    public void nextBeforeLoadWaits() {
        activity = TestSupport.launch();
        TabDayCircleFragment f = TabDayCircleFragment.newInstance();
        activity.start(f);
        // Without a settle, the click comes before the data is in; the settle inside click still
        // makes the first entry appear.
        page = f.getView();
        assertEquals("早安，今天也要元气满满。", click(R.id.btn_day_2));
    }

    // no types, or a type with no entries: the page stays empty and next does nothing
    @Test
    public void emptyAnswersShowNothing() throws Exception {
        // Pass 0 removes every type; pass 1 keeps only the first type and empties its entries.
        for (int types = 0; types < 2; types++) {
            JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/standin-data.json")), "UTF-8")).getAsJsonObject();
            JsonArray list = data.getAsJsonArray("circleTypes");
            // Removing at index `types` until the size drops leaves exactly `types` elements.
            while (list.size() > types) {
                list.remove(types);
            }
            for (JsonElement t : list) {
                t.getAsJsonObject().add("entries", new JsonArray());
            }
            Path file = Files.createTempFile("standin", ".json");
            Files.write(file, data.toString().getBytes("UTF-8"));
            // Set before open and cleared in finally, so only this pass's page sees the edited
            // file.
            System.setProperty("tglove.standin.data", file.toString());
            try {
                open();
                assertEquals("", click(R.id.btn_day_2));
            } finally {
                System.clearProperty("tglove.standin.data");
                Files.delete(file);
                TestSupport.startServer();
            }
        }
    }

    // copy puts the shown text on the clipboard and says so
    @Test
    public void copyPutsTextOnClipboard() {
        open();
        // Advancing first makes the copied text differ from the initial entry.
        click(R.id.btn_day_2);
        click(R.id.btn_day_1);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("阳光正好，想和你一起吃早餐。", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("文案复制成功", ShadowToast.getTextOfLatestToast());
    }

    // with the permission the confirmed save writes the first picture into Pictures and tells where
    @Test
    public void saveWithPermissionWritesFile() {
        // Granting on the application shadow makes the storage permission check pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        saveAndConfirm();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Idles the main looper for up to 10 seconds, so a toast posted from a background save can
        // run.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        File[] files = dir.listFiles();
        // Exactly one file is expected, its name ending with the picture's last URL segment after
        // the time prefix.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith("_morning_1.png") && files[0].length() > 0);
        assertEquals("图片已保存到 " + files[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    // without it the first save requests the permission, the second only tells the user
    @Test
    public void saveWithoutPermissionAsksOnceThenToasts() {
        open();
        saveAndConfirm();
        // The first save only requests WRITE_EXTERNAL_STORAGE and shows no toast.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(ShadowToast.getTextOfLatestToast());
        saveAndConfirm();
        // With the request unanswered, the second save shows the permission-needed toast instead
        // of asking again.
        assertEquals("需开启文件存储权限才能正常下载图片", ShadowToast.getTextOfLatestToast());
    }
}
