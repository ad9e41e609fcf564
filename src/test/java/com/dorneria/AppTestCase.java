/*
 * Gives the app's Robolectric tests a shared setup and shared helpers. Before each test it empties
 * one fixed folder and points the shadowed external storage at it, so paths under it, such as the
 * database file, always start from nothing. The static helpers then drive screens and check what
 * happened. The exit-dialog helper clicks buttons on the latest dialog and idles the main looper
 * before each check, and assertLogged scans the lines ShadowLog captured for one tag.
 */
package com.dorneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app keeps its database path in static fields, which outlive one test in Robolectric's sandbox,
 * so every test uses the same external storage folder, emptied before it starts.
 */
public abstract class AppTestCase {

    /**
     * Resolved once against the working directory and made absolute, so every test, databaseFile
     * and ShadowEnvironment all see the same folder under target.
     */
    static final File EXTERNAL_STORAGE = new File("target/external-storage").getAbsoluteFile();

    @Before
    public void emptyExternalStorage() throws IOException {
        if (EXTERNAL_STORAGE.exists()) {
            try (Stream<java.nio.file.Path> files = Files.walk(EXTERNAL_STORAGE.toPath())) {
                // Reverse order puts each path after its children (a/b/c before a/b before a), so
                // a folder is already empty when File.delete reaches it. Results of delete are
                // ignored. The root is deleted too, and mkdirs below makes it again.
                files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        EXTERNAL_STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL_STORAGE.toPath());
    }

    static File databaseFile() {
        return new File(EXTERNAL_STORAGE, "xingzuojiema/data");
    }

    /** Asks twice: 取消 on the first 退出 dialog keeps the screen open, 确定 on the second closes it. */
    static void assertExitDialogAsks(Activity activity, Runnable ask) {
        ask.run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work the click queued, such as dismissing the dialog or finishing the activity,
        // before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        ask.run();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    static void pressBack(Activity activity) {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    static void assertLogged(String tag, String call) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the start of the message has to match, so a caller can pass just the call name,
            // or the call name plus the class name the logging code appends after a space.
            if (item.msg.startsWith(call)) {
                return;
            }
        }
        throw new AssertionError(tag + " was not told " + call);
    }
}
