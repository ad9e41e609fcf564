/*
 * Runs read queries against the SQLite file that MainActivity copies to external storage. Each
 * query first calls open, which closes any handle left by an earlier call. queryStarDetail and
 * queryPeidui copy their rows into lists of maps and close the database. queryStartInfo instead
 * returns a live cursor and leaves the database open, so the caller owns that cursor. checkSDcard
 * reports as a string code whether storage is mounted and whether the file is present.
 */
package com.dorneria;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.selnedex.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StarDb {

    private SQLiteDatabase database;

    private String SDcardRoot = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator;

    private static final String DATABASE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/xingzuojiema/";

    /**
     * Each query reopens the file at the shared path; one left open by an earlier call is closed
     * first.
     */
    private void open() {
        if (database != null && database.isOpen())
            database.close();
        // openOrCreateDatabase makes an empty file when none exists, so a missing database shows
        // up as a failing query rather than a failing open; MainActivity catches that around
        // queryStartInfo.
        database = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH + "data",
                null);
    }

    private void close() {
        database.close();
    }

    /**
     * Returns "1" when external storage is not mounted, "2" when the data file is absent and "0"
     * when both checks pass.
     */
    public String checkSDcard(String cityen) {

        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {

            return "1";
        }
        FileUtil fileUtil = new FileUtil();
        // FileUtil builds storage root + "xingzuojiema/" + "data", the same file that
        // DATABASE_PATH + "data" names.
        if (!fileUtil.isFileExit("data", "xingzuojiema/")) {

            return "2";
        }

        return "0";
    }

    public Cursor queryStartInfo() {
        open();
        // The column order is what MyImageAdapter relies on: index 0 is read as the name and index
        // 1 as the picture.
        String sql = " Select xinzuoname,pic From xinzuoyinfo   ";
        return database.rawQuery(sql, null);
    }

    public List queryStarDetail(String name) {
        open();
        List retList = new ArrayList();
        // Only the stored column is trimmed. The argument is bound as given, so a name passed with
        // surrounding spaces matches no row.
        String sql = " Select xinzuoname,shstar,sx,fh,db,qr,gx,date,pic,story,man,woman,love,peidui From xinzuoyinfo where trim(xinzuoname) = ? ";
        Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(name) });
        if (cursor.moveToFirst()) {
            do {
                HashMap tempMap = new HashMap();
                // Keys are the column names from the select. String.valueOf turns an SQL NULL into
                // the text "null", so no value in these maps is null.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    tempMap.put(cursor.getColumnName(i),
                            String.valueOf(cursor.getString(i)));
                }
                retList.add(tempMap);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return retList;
    }

    public List queryPeidui(String name) {
        open();
        List retList = new ArrayList();
        // Unlike queryStarDetail, the values below are stored as returned, so an SQL NULL stays
        // null in the map.
        String sql = " Select friend,love,marriage,family,result  From peidui where  trim(xiezuoname)= ? ";
        Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(name) });
        if (cursor.moveToFirst()) {

            do {
                HashMap tempMap = new HashMap();
                tempMap.put("friend", cursor.getString(0));
                tempMap.put("love", cursor.getString(1));
                tempMap.put("marriage", cursor.getString(2));
                tempMap.put("family", cursor.getString(3));
                tempMap.put("result", cursor.getString(4));
                retList.add(tempMap);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return retList;
    }
}
