/*
 * Shows each drawable id of a list as one image cell, reusing a recycled cell view when one is
 * given.
 */
package com.quarera.moneyframe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One cell per drawable id, here the frames; a cell's position is its index in the list.
 */
public class FrameAdapter extends BaseAdapter {

	Context context;
	/**
	 * Kept by reference, so StickerAdapter can fill it after this constructor runs.
	 */
	ArrayList<Integer> frames;

	public FrameAdapter(Context context, ArrayList<Integer> frames) {
		this.context = context;
		this.frames = frames;
	}

	@Override
	public int getCount() {
		return frames.size();
	}

	@Override
	public Object getItem(int position) {
		return frames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// Set only on creation, as a recycled view keeps this setting.
			imageView.setAdjustViewBounds(true);
		}
		// Set on every call, since a recycled view still shows the frame of its previous position.
		imageView.setImageResource(frames.get(position));
		return imageView;
	}
}
