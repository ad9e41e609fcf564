/*
 * Checks the main screen. On first start it copies its database to the external storage file,
 * fills the grid with the twelve signs and reports to the ad and analytics classes. It also
 * handles menu items and the back key. Those classes write Log.i lines tagged with their class
 * name, and assertLogged reads them back, so each such check proves a call happened, not what the
 * call did. Every test starts from the empty storage folder that AppTestCase prepares.
 */
package com.dorneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {

    @Test
    public void firstStartCopiesTheDatabaseAndShowsEverySign() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Storage is empty, so setup has to produce the database itself, and the file must exist
        // afterwards.
        assertTrue(activity.isDatabaseOK);
        assertTrue(databaseFile().isFile());
        GridView grid = activity.findViewById(R.id.starPageGridView);
        assertEquals(12, grid.getAdapter().getCount());
        // Each grid item is a HashMap keyed by name and picname. The item view binds the name text
        // and looks up the picture by picname, which must resolve to a drawable.
        HashMap first = (HashMap) grid.getAdapter().getItem(0);
        assertEquals("白羊座", first.get("name"));
        assertEquals("baiyang.png", first.get("picname"));
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals("白羊座", ((TextView) item.findViewById(R.id.ItemText)).getText().toString());
        assertNotNull(((ImageView) item.findViewById(R.id.ItemImage)).getDrawable());
    }

    @Test
    public void aDatabaseThatOpensIsKeptAndALeftoverIsReplaced() throws Exception {
        // A database of the test's own, with a one-row xinzuoyinfo table, is written first. A grid
        // of exactly one item then proves that an existing file that opens is used as it is.
        databaseFile().getParentFile().mkdirs();
        SQLiteDatabase own = SQLiteDatabase.openOrCreateDatabase(databaseFile(), null);
        own.execSQL("create table xinzuoyinfo (xinzuoname text, pic text)");
        own.execSQL("insert into xinzuoyinfo values ('自定座', 'none.png')");
        own.close();
        MainActivity kept = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((GridView) kept.findViewById(R.id.starPageGridView)).getAdapter().getCount());

        // A folder in place of the file can't be opened as a database. Twelve items afterwards
        // show it was replaced by a fresh copy.
        databaseFile().delete();
        databaseFile().mkdir();
        MainActivity replaced = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(12, ((GridView) replaced.findViewById(R.id.starPageGridView)).getAdapter().getCount());
    }

    @Test
    public void startAndPauseTellTheAdAndAnalyticsServices() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // Tags and message starts follow what the logging classes write. For example,
        // MobclickAgent logs "onResume " plus the activity's simple class name.
        assertLogged("AdManager", "init");
        assertLogged("OffersManager", "onAppLaunch");
        assertLogged("UmengUpdateAgent", "update");
        assertLogged("SpotManager", "loadSpotAds");
        LinearLayout adContainer = controller.get().findViewById(R.id.adcontainer);
        // The one child is the banner view the activity adds to this container.
        assertEquals(1, adContainer.getChildCount());
        assertLogged("MobclickAgent", "onResume MainActivity");
        // setup leaves the activity resumed, so the onPause line can only appear after this step.
        controller.pause();
        assertLogged("MobclickAgent", "onPause MainActivity");
    }

    @Test
    public void menuAndBackKey() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Items are clicked by the ids 5 and 6, which must match the ids the activity gives them
        // when it builds its options menu.
        shadowOf(activity).clickMenuItem(5);
        assertLogged("FeedbackAgent", "startFeedbackActivity");
        shadowOf(activity).clickMenuItem(6);
        assertLogged("OffersManager", "showOffersWall");

        // Back opens the exit dialog. The spot-ad and offers-exit lines checked next are expected
        // once that dialog has been confirmed.
        assertExitDialogAsks(activity, () -> pressBack(activity));
        assertLogged("SpotManager", "showSpotAds");
        assertLogged("OffersManager", "onAppExit");
    }

    @Test
    public void picturesByName() {
        // The lookup takes a file name with its .png extension and returns null, not an exception,
        // for a name that has no picture.
        assertNotNull(MainActivity.getDrawableByname(RuntimeEnvironment.getApplication(), "shizi.png"));
        assertNull(MainActivity.getDrawableByname(RuntimeEnvironment.getApplication(), "missing.png"));
    }
}
