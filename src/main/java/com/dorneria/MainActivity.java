/*
 * Makes sure a SQLite file exists at a fixed folder on external storage, copying it from the app's
 * assets when it cannot be opened, and then fills a grid from StarDb.queryStartInfo through
 * MyImageAdapter. createDataBase must run before the grid is built, because the grid and its click
 * handler are set up only once isDatabaseOK has been set to true. Tapping a cell starts
 * StarDetailsActivity with that row's name and picture name. The Back key is caught and routed to
 * an exit dialog, and the two menu entries open the feedback screen and the offers wall.
 */
package com.dorneria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.spot.SpotManager;

public class MainActivity extends Activity {
	private static final String DATABASE_NAME = "data";
	/**
	 * Built when the class is initialised; StarDb and StarDbAdapter build the same folder and
	 * append the same file name, so all three must stay in step.
	 */
	private static final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/xingzuojiema/";
	private static final int fankui = 5;
	private static final int tuijian = 6;

	SharedPreferences mPreferences;

	/**
	 * Starts false and is set to true only by createDataBase when the file opens, or by
	 * copyDataBase after a complete copy.
	 */
	public boolean isDatabaseOK = false;
	// 积分值
	int jifen = 0;
	int no_ad = 300;

	LinearLayout mAdContainer;

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		jifen = mPreferences.getInt("jifen", 0);

		AdManager.getInstance(this).init("YOUR_APP_ID",
				"YOUR_APP_SECRET", false);
		OffersManager.getInstance(this).onAppLaunch();
		UmengUpdateAgent.update(this);
		SpotManager.getInstance(this).loadSpotAds();
		mAdContainer = findViewById(R.id.adcontainer);

		final GridView starGridView = findViewById(R.id.starPageGridView);

		this.createDataBase();
		if (isDatabaseOK) {
			StarDb starDb = new StarDb();

			Cursor cursor = null;

			try {
				// If the query throws, cursor stays null and MyImageAdapter builds an empty list,
				// so the grid shows nothing instead of crashing.
				cursor = starDb.queryStartInfo();
			} catch (Exception e) {
			}
			MyImageAdapter imageAdapter = new MyImageAdapter(this,
					R.layout.star_page_item, cursor);
			starGridView.setAdapter(imageAdapter);
			// 为GridView添加单击事件
			starGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The item is the map MyImageAdapter built for this row.
							// String.valueOf turns a missing key into the text "null" rather than
							// passing a null extra.
							HashMap tempMap = (HashMap) parent.getAdapter()
									.getItem(position);
							Intent intent = new Intent();
							intent.putExtra("name", String.valueOf(tempMap
									.get("name")));
							intent.putExtra("picname", String.valueOf(tempMap
									.get("picname")));
							intent.setClass(MainActivity.this,
									StarDetailsActivity.class);
							intent.putExtra("isDatabaseOK", isDatabaseOK);
							startActivity(intent);
						}
					});
		}

		AdView adView = new AdView(this, AdSize.FIT_SCREEN);
		mAdContainer.addView(adView);
	}

	/**
	 * Loads an image from the assets folder "STAR/" plus the given file name, so a name of x.png
	 * reads STAR/x.png. Any failure, such as a missing asset, is swallowed and gives null, which
	 * leaves the grid cell without an image.
	 */
	public static Drawable getDrawableByname(Context context, String name) {
		AssetManager assets = null;
		Drawable drawable = null;
		try {
			assets = context.getAssets();
			String path = "STAR/" + name;
			InputStream is = assets.open(path);
			drawable = Drawable.createFromStream(is, name);
			is.close();
		} catch (Exception e) {
		}
		return drawable;
	}

	/**
	 * The ids fankui (5) and tuijian (6) are the values onOptionsItemSelected switches on; the
	 * third argument only sets their order in the menu.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, fankui, 1, R.string.fankui);
		menu.add(0, tuijian, 2, R.string.tuijian);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case fankui:
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			break;
		case tuijian:
			OffersManager.getInstance(this).showOffersWall();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
		}
	}

	/**
	 * A file that opens read-only is taken as ready. Otherwise the folder is created, any leftover
	 * file is removed and the asset is copied. An exception anywhere leaves isDatabaseOK false, so
	 * onCreate skips the grid.
	 */
	public void createDataBase() {

		boolean dbExist = checkDataBase();
		if (dbExist) {
			isDatabaseOK = true;
		} else {
			try {
				// 判断目录是否存在，不存在则创建该目录
				File dir = new File(DATABASE_PATH);
				if (!dir.exists())
					dir.mkdirs();

				// 删除已存在的数据库文件
				File dbf = new File(DATABASE_PATH + DATABASE_NAME);
				// A file that exists at this point has already failed to open as a database, so it
				// is removed before the copy writes a new one.
				if (dbf.exists())
					dbf.delete();

				// 复制assets中的db文件到DATABASE_PATH下
				copyDataBase();

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Tests for the file by opening it read-only. An SQLiteException covers both a missing file
	 * and an unreadable one, and the handle is closed at once because only the outcome is needed.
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
	 * Streams the asset named "data" in 4 KB chunks. Only temp bytes are written each time because
	 * the last chunk may be short: a 10,000-byte asset is written as 4096, 4096 and 1808 bytes.
	 */
	private void copyDataBase() {
		InputStream myInput = null;
		OutputStream myOutput = null;
		try {

			// Open your local db as the input stream

			myInput = getAssets().open(DATABASE_NAME);

			// Path of the target db

			String outFileName = DATABASE_PATH + DATABASE_NAME;

			// Open the target db as the output stream

			myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile

			byte[] buffer = new byte[4 * 1024];
			int temp;

			while ((temp = myInput.read(buffer)) != -1) {
				myOutput.write(buffer, 0, temp);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
			// Reached only after both streams have closed without error; any exception above jumps
			// to the catch and leaves the flag false.
			isDatabaseOK = true;

		} catch (Exception e) {
			// Either stream may still be null if the failure came while opening it, hence the
			// separate checks.
			try {
				if (myOutput != null)
					myOutput.close();
				if (myInput != null)
					myInput.close();
			} catch (Exception e2) {
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the activity ends only through the dialog's positive
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showExitDialog() {

		AlertDialog.Builder quitDialog = new AlertDialog.Builder(this);
		quitDialog.setMessage("您确定要退出吗？");
		quitDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					// Tells the offers SDK that the app is exiting before the activity is
					// finished.
					public void onClick(DialogInterface dialog, int which) {
						OffersManager.getInstance(MainActivity.this)
								.onAppExit();
						MainActivity.this.finish();
					}
				});
		quitDialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					// Left empty because AlertDialog dismisses itself on any button click, so
					// cancelling needs no code.
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		quitDialog.setTitle("退出");
		quitDialog.setIcon(R.drawable.icon);
		// show() returns at once, so the interstitial ad below is requested while the dialog is
		// already on screen.
		quitDialog.show();

		// 显示插屏广告
		SpotManager.getInstance(MainActivity.this).showSpotAds(
				MainActivity.this);
	}

	public static final String PUBLISHER_ID = "YOUR_PUBLISHER_ID";
}
