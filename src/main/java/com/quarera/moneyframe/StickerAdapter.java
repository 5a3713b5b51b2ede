package com.quarera.moneyframe;

import android.content.Context;

import java.util.ArrayList;

/**
 * One effect thumbnail per drawable id, in order; item 0 is the unfiltered photo.
 */
public class StickerAdapter extends FrameAdapter {

	public StickerAdapter(Context context, int[] stickers) {
		super(context, new ArrayList<Integer>());
		for (int sticker : stickers)
			frames.add(sticker);
	}
}
