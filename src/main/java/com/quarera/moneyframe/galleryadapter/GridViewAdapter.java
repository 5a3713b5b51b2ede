package com.quarera.moneyframe.galleryadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarera.moneyframe.R;

import java.util.ArrayList;

/**
 * Grid cells of saved photos: each photo decoded small from its file, with its title.
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem> {

	private Context context;
	private int layoutResourceId;

	public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
		}
		ImageItem item = getItem(position);
		((TextView) row.findViewById(R.id.text)).setText(item.getTitle());
		((ImageView) row.findViewById(R.id.image)).setImageBitmap(decodeFile(item.getImagePath(), 150));
		return row;
	}

	/**
	 * Decodes the file with the largest power-of-two sample size that keeps both sides at least
	 * maxSide, or null when it is no image.
	 */
	public static Bitmap decodeFile(String path, int maxSide) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (bounds.outWidth / options.inSampleSize / 2 >= maxSide && bounds.outHeight / options.inSampleSize / 2 >= maxSide)
			options.inSampleSize *= 2;
		return BitmapFactory.decodeFile(path, options);
	}
}
