/*
 * Turns a cursor of (name, picture file name) rows into an in-memory list of maps and serves it to
 * a GridView. The constructor reads every row up front, loads each row's image through
 * MainActivity.getDrawableByname and closes the cursor, so getView reads only the list. getItem
 * hands the map itself to click handlers, and item ids are simply positions.
 */
package com.dorneria;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyImageAdapter extends BaseAdapter {

	int layout;
	Context mContext;
	public List data;

	String[] from;

	String[] imgKey;
	int[] imgColumnID;

	int[] to;

	public MyImageAdapter(Context context, int resourceId, Cursor starCursor) {
		mContext = context;
		layout = resourceId;
		data = new ArrayList();
		// A null cursor, or one with no rows, leaves data empty so getCount returns 0; the cursor
		// is closed only on the path that read rows.
		if ((starCursor != null) && (starCursor.moveToFirst())) {
			do {
				HashMap<String, Object> tempHashMap = new HashMap<String, Object>();
				// Column 1 is the picture file name and column 0 the display name, which matches
				// the select order in StarDb.queryStartInfo.
				tempHashMap.put("pic",
						MainActivity.getDrawableByname(context,
								starCursor.getString(1)));
				tempHashMap.put("picname",
						starCursor.getString(1));
				tempHashMap.put("name", starCursor.getString(0));
				data.add(tempHashMap);
			} while (starCursor.moveToNext());
			starCursor.close();
		}
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused, and a view is inflated only when the grid has none to give
		// back.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layout, null);
		}

		HashMap tempMap = (HashMap) data.get(position);

		// May be null when the asset could not be loaded; setImageDrawable(null) then clears any
		// image left over from a recycled view.
		Drawable tempDrawable = (Drawable) tempMap.get("pic");

		ImageView imageView = convertView.findViewById(R.id.ItemImage);
		imageView.setAdjustViewBounds(true);
		imageView.setImageDrawable(tempDrawable);

		TextView textView = convertView.findViewById(R.id.ItemText);
		textView.setText(String.valueOf(tempMap.get("name")));
		return convertView;
	}
}
