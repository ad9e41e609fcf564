/*
 * Gives access to the same external SQLite file through a SQLiteOpenHelper. open builds the
 * helper, copies the asset database into place if the file does not open read-only, and only then
 * asks for a writable handle. The helper's onCreate runs the same copy routine again. The schema
 * version is fixed at 1 and upgrades do nothing.
 */
package com.dorneria;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StarDbAdapter {

	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_NAME = "data";

	private static final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/xingzuojiema/";

	private DatabaseHelper mDbHelper;

	private SQLiteDatabase mDb;

	private final Context mCtx;

	public StarDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	public StarDbAdapter open() {
		mDbHelper = new DatabaseHelper(mCtx);
		// Copy before the helper opens the path, since opening creates an empty file there.
		mDbHelper.createDataBase();
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		private Context mContext;

		public DatabaseHelper(Context context) {
			// The helper receives the full external path instead of a bare name, so it works on
			// the copied file rather than on one in app storage.
			super(context, DATABASE_PATH + DATABASE_NAME, null, DATABASE_VERSION);
			this.mContext = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs when the opened file reports schema version 0. By then the file exists, so
			// createDataBase copies again only if the file still fails to open read-only.
			createDataBase();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		/**
		 * Same read-only probe as in MainActivity: it succeeds only if a readable database file is
		 * already at the path.
		 */
		private boolean checkDataBase() {
			SQLiteDatabase checkDB = null;
			String myPath = DATABASE_PATH + DATABASE_NAME;
			try {
				checkDB = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READONLY);
			} catch (SQLiteException e) {
				// database does't exist yet.
			}
			if (checkDB != null) {
				checkDB.close();
			}
			return checkDB != null;
		}

		/**
		 * Copy errors are swallowed, so open still goes on to getWritableDatabase, which then
		 * opens whatever is at the path or creates an empty file there.
		 */
		public void createDataBase() {
			boolean dbExist = checkDataBase();
			if (!dbExist) {
				System.out.println("-------exit-------");
				try {
					File dir = new File(DATABASE_PATH);
					if (!dir.exists())
						dir.mkdirs();
					// 删除已存在的数据库文件
					File dbf = new File(DATABASE_PATH + DATABASE_NAME);
					if (dbf.exists())
						dbf.delete();
					copyDataBase();
				} catch (Exception e) {
				}
			}
		}

		/**
		 * 复制数据库文件到本地
		 * */
		private void copyDataBase() {
			InputStream myInput = null;
			OutputStream myOutput = null;
			try {
				myInput = mContext.getAssets().open(DATABASE_NAME);
				String outFileName = DATABASE_PATH + DATABASE_NAME;
				myOutput = new FileOutputStream(outFileName);
				// Copies in 4 KB chunks and writes only the count read, so the final short chunk
				// is not padded.
				byte[] buffer = new byte[4 * 1024];
				int temp;
				while ((temp = myInput.read(buffer)) != -1) {
					myOutput.write(buffer, 0, temp);
				}
				myOutput.flush();
				myOutput.close();
				myInput.close();
			} catch (Exception e) {
				// Closes whichever streams were opened before the failure; either one may still be
				// null.
				try {
					if (myOutput != null)
						myOutput.close();
					if (myInput != null)
						myInput.close();
				} catch (Exception e2) {
				}
			}
		}
	}
}
