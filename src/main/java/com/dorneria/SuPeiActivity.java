/*
 * Lists compatibility pairings for the star name received as an intent extra. onCreate runs
 * findList to fill searchList from StarDb, then builds the adapter that reads it and binds each
 * row's five fields to the listitem layout. The back key is intercepted to ask for confirmation
 * before finishing.
 */
package com.dorneria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.List;

public class SuPeiActivity extends Activity {
	
	   List searchList;
       String name;
      ListView listView;
      

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/** Called when the activity is first created. */
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supei);
		listView = findViewById(R.id.myList);
		name = getIntent().getStringExtra("name");
		findList();
		// The adapter is built after findList because SimpleAdapter takes searchList at
		// construction, and building it earlier would hand it null.
		listView.setAdapter(buildSimpleAdapter());

	}

	/**
	 * Keys and view ids pair by position, so "friend" goes to R.id.friend and so on through
	 * "result"; each row must be a map holding these keys.
	 */
	private SimpleAdapter buildSimpleAdapter(){
			return new SimpleAdapter
			( 
					this,
					searchList, 
					R.layout.listitem,
					new String[]
					{"friend","love","marriage","family","result" },
					new int[]{R.id.friend,R.id.love,R.id.marriage,R.id.family,R.id.result}
			);
		}
 

			/**
			 * name is passed as received, without trimming.
			 */
			private void findList(){
					StarDb starDb = new StarDb();
					 searchList = starDb.queryPeidui(name);
				   				
				}
			
			@Override
			protected void onPause() {
				super.onPause();
			}

			@Override
			protected void onResume() {
				super.onResume();		  
						
			}
			 
		 public boolean onKeyDown(int keyCode, KeyEvent event) {
			 // Returning true consumes the back key so the default finish does not run; the
			 // dialog's positive button finishes the activity instead.
			 if(keyCode == KeyEvent.KEYCODE_BACK){ 
				 showExitDialog();  
			  return true;
			 }
		   return super.onKeyDown(keyCode, event);
		 }
		 
		 public void showExitDialog(){
		  AlertDialog.Builder quitDialog = 
		  new AlertDialog.Builder(this);
		  quitDialog.setMessage("您确定要退出吗？"); 
		   quitDialog.setPositiveButton("确定", 
		         new DialogInterface.OnClickListener() { 
		         public void onClick(DialogInterface dialog, int which) { 
			    finish();        
			  } 
		 }); 
		   quitDialog.setNegativeButton("取消", 
		         new DialogInterface.OnClickListener() { 
		          public void onClick(DialogInterface dialog, int which) { 
		       } 
		 }); 
		   quitDialog.setTitle("退出"); 
		   quitDialog.setIcon(R.drawable.icon);
		   quitDialog.show(); 
		 }
		  
	 }
