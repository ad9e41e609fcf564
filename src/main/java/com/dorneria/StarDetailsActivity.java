/*
 * Shows details for one star entry whose name and picture name arrive as intent extras, with
 * content only when the caller passes the isDatabaseOK flag. onCreate queries StarDb once and
 * keeps the first result row in retMap. It then wires seven buttons: five swap the shared TextView
 * between fields of that row, one also opens SuPeiActivity for the pairing list, and one shows the
 * offers wall. The options menu opens feedback or the offers wall, and resume and pause are
 * forwarded to the analytics agent.
 */
package com.dorneria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import net.youmi.android.offers.OffersManager;

public class StarDetailsActivity extends Activity {
	
	public static final String PUBLISHER_ID = "YOUR_PUBLISHER_ID";
	/**
	 * Set from the intent extra in onCreate and false when the extra is absent; when false, no
	 * query runs and no button gets a listener.
	 */
	public boolean isDatabaseOK = false;
	 String name; 
	   String enname;
	   String pinyinname;
	   String picname;
	   TextView textView;
	   /**
	    * Row returned by StarDb for this name, read by getStaticParam and by every button
	    * listener; it stays null unless isDatabaseOK was true.
	    */
	   HashMap retMap ;
       Button button1;
       Button button2;
       Button button3;
       Button button4;
       Button button5;
       Button button6;
       Button button7;
       LinearLayout mAdContainer;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/** Called when the activity is first created. */
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		isDatabaseOK = getIntent().getBooleanExtra("isDatabaseOK", false);
		mAdContainer = findViewById(R.id.adcontainer);
		// Notifies the offers manager at creation, before any button or menu item can ask it to
		// show its wall.
		OffersManager.getInstance(this).onAppLaunch();
		
		name = getIntent().getStringExtra("name");
		picname = getIntent().getStringExtra("picname");
		textView = findViewById(R.id.introduce);
		if (isDatabaseOK) {
	
		StarDb starDb = new StarDb();
		 // The name is trimmed before the query, and only the first row of the result is kept, so
		 // any further rows for the same name are ignored.
		 List retlist = starDb.queryStarDetail(name.trim());
		retMap =(HashMap) retlist.get(0);
		  button1 = findViewById(R.id.jiben);
		  button2 = findViewById(R.id.chuanshuo);
		  button3 = findViewById(R.id.nanren);
		  button4 = findViewById(R.id.nvren);
		  button5 = findViewById(R.id.aiqing);
		  button6 = findViewById(R.id.peidui);
		  button7 = findViewById(R.id.more);
		 // The initial text is the same summary button1 shows, so the screen opens on it.
		 textView.setText(getStaticParam(retMap));
		 setTitle(name);



		
		button1.setOnClickListener(new View.OnClickListener() {
			 
			 
			  
             public void onClick(View v) {
            	 textView.setText(getStaticParam(retMap));
        		
             } 
		});
		
          button2.setOnClickListener(new View.OnClickListener() {
			 		  
             public void onClick(View v) {
            	 // Stored text uses "#" as a line separator, which becomes a newline for display;
            	 // a missing key shows the literal text "null" because String.valueOf renders null
            	 // that way.
            	 textView.setText(String.valueOf(retMap.get("story")).replace("#", "\n"));
             } 
		});
          
          button3.setOnClickListener(new View.OnClickListener() {
				 		 
             public void onClick(View v) {
            	 textView.setText(String.valueOf(retMap.get("man")).replace("#", "\n"));
             } 
		});
         
          button4.setOnClickListener(new View.OnClickListener() {
				 		
             public void onClick(View v) {
            	 textView.setText(String.valueOf(retMap.get("woman")).replace("#", "\n"));
             } 
		});
         
          button5.setOnClickListener(new View.OnClickListener() {
				 		 
             public void onClick(View v) {
            	 textView.setText(String.valueOf(retMap.get("love")).replace("#", "\n"));
             } 
		});
    
          button6.setOnClickListener(new View.OnClickListener() {

              public void onClick(View v) {

           	 // Shows the pairing text first, then opens SuPeiActivity with the untrimmed name, so
           	 // the list screen covers this one.
           	 textView.setText(String.valueOf(retMap.get("peidui")).replace("#", "\n"));
           	 Intent intent = new Intent(StarDetailsActivity.this, SuPeiActivity.class);
           	 intent.putExtra("name", name);
           	 startActivity(intent);
            } 
		});
    

         button7.setOnClickListener(new View.OnClickListener() {
             
             public void onClick(View v) {
            	 OffersManager.getInstance(StarDetailsActivity.this).showOffersWall();
            } 
		});
    

		}
	
		

	}
	

	/**
	 * Passes seven row values to the string resource static_param as format arguments in the fixed
	 * order date, shstar, sx, fh, db, qr, gx, so the resource's placeholders must follow that
	 * order; a missing key becomes the text "null".
	 */
	public String getStaticParam( HashMap params){
		String[] param=new String[7];
		    param[0] = String.valueOf(params.get("date"));
		    param[1] = String.valueOf(params.get("shstar"));
		    param[2] = String.valueOf(params.get("sx"));
		    param[3] = String.valueOf(params.get("fh"));
		    param[4] = String.valueOf(params.get("db"));
		    param[5] = String.valueOf(params.get("qr")); 
   		    param[6] = String.valueOf(params.get("gx"));
		   return getString(R.string.static_param,param);
	}
	
	
	  
	 /**
	  * Loads an image from the assets folder STAR/ under the given file name; on any exception,
	  * such as a missing file, it prints the message and returns null, so callers must handle
	  * null.
	  */
	 public static Drawable getDrawableByname(Context context, String fileName) {
	       Drawable retdraw = null;
			 try {
				 AssetManager am = context.getAssets();
					InputStream is = am.open("STAR/" + fileName);
					 retdraw = Drawable.createFromStream(is, fileName);					   
					 is.close();
			   } catch (Exception e) {
					System.out.println("-------e---------" + e.getMessage());
				}
	         return   retdraw;
	 }
	 
	 /**
	  * Item ids that onOptionsItemSelected switches on.
	  */
	 private static final int fankui = 5;
    private static final int tuijian = 6;
   
	 public boolean onCreateOptionsMenu(Menu menu) {
	  // Both items are in group 0, and the order values 1 and 2 put feedback before the offers
	  // entry.
	  menu.add(0, fankui , 1, R.string.fankui);
	  menu.add(0, tuijian , 2, R.string.tuijian);
	  return super.onCreateOptionsMenu(menu);
	 }

	 
	 public boolean onOptionsItemSelected(MenuItem item) {
	  switch (item.getItemId()) {
	  case fankui:
	   {
		    FeedbackAgent agent = new FeedbackAgent(StarDetailsActivity.this);
	        agent.startFeedbackActivity();
	   }
	   break;
	    	  
	   case tuijian:
		      OffersManager.getInstance(StarDetailsActivity.this).showOffersWall();
		   break; 
       default: break;
      }
	  // Defers to the superclass after handling, including for unknown ids.
	  return super.onOptionsItemSelected(item);
	 }
	 
	 @Override
		protected void onResume() {
			super.onResume();
			   
			// Analytics errors are caught and ignored, so a failing agent cannot stop the activity
			// from resuming.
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
		 
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	   return super.onKeyDown(keyCode, event);
	 }
	 
	 
	 /**
	  * Builds a confirmation dialog whose positive button finishes this activity and whose
	  * negative button only dismisses it.
	  */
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
