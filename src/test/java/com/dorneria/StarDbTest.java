/*
 * Checks StarDb's storage check and its queries, and StarDbAdapter's opening of the same file.
 * StarDb reads the database file under external storage. Most tests therefore start MainActivity
 * first to copy the file there, or write a small database of their own at that path.
 */
package com.dorneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarDbTest extends AppTestCase {

    @Test
    public void checkSDcardTellsWhatIsMissing() {
        StarDb starDb = new StarDb();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // The codes run as these steps show. "1" means storage is not mounted, "2" means it is
        // mounted but holds no database yet, and "0" means MainActivity has copied the database.
        assertEquals("1", starDb.checkSDcard(null));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("2", starDb.checkSDcard(null));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("0", starDb.checkSDcard(null));
    }

    @Test
    public void queriesReadTheCopiedDatabase() {
        Robolectric.buildActivity(MainActivity.class).setup();
        StarDb starDb = new StarDb();

        // The caller owns the returned Cursor and closes it after counting.
        Cursor signs = starDb.queryStartInfo();
        assertEquals(12, signs.getCount());
        signs.close();
        List details = starDb.queryStarDetail("天秤座");
        assertEquals(1, details.size());
        assertEquals("风象", ((HashMap) details.get(0)).get("sx"));
        // One sign pairs with all twelve, itself included. Each result starts with the queried
        // sign, followed by the first sign of the grid's order as its first partner.
        List pairings = starDb.queryPeidui("天秤座");
        assertEquals(12, pairings.size());
        assertTrue(((String) ((HashMap) pairings.get(0)).get("result")).startsWith("天秤座与白羊座"));
    }

    @Test
    public void queryStarDetailTrimsTheStoredName() {
        databaseFile().getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databaseFile(), null);
        db.execSQL("create table xinzuoyinfo (xinzuoname, shstar, sx, fh, db, qr, gx, date, pic, story, man, woman, love, peidui)");
        // The stored name has spaces around it and only sx is filled. Finding the row by the bare
        // name shows the query compares trimmed names.
        db.execSQL("insert into xinzuoyinfo (xinzuoname, sx) values (' 白羊座 ', '火象')");
        db.close();

        List details = new StarDb().queryStarDetail("白羊座");
        assertEquals("火象", ((HashMap) details.get(0)).get("sx"));
    }

    @Test
    public void adapterOpensTheSharedFileAtVersionOne() {
        // The adapter works on the same file StarDb and MainActivity use. Opened on empty storage,
        // it must leave that file at user version 1 with all twelve rows.
        StarDbAdapter adapter = new StarDbAdapter(RuntimeEnvironment.getApplication());
        assertSame(adapter, adapter.open());
        adapter.close();

        // The database is reopened read-only after the adapter closes, so the checks see only what
        // was left on disk.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databaseFile().getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, db.getVersion());
        assertEquals(12, DatabaseUtils.queryNumEntries(db, "xinzuoyinfo"));
        db.close();
    }
}
