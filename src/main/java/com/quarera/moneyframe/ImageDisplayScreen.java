/*
 * Decodes one photo file, sized to the screen, into the layout's image view.
 */
package com.quarera.moneyframe;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.quarera.moneyframe.galleryadapter.GridViewAdapter;

/**
 * Shows the saved photo whose path comes in the extra "imgPath".
 */
public class ImageDisplayScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_display);

		// Screen width becomes decodeFile's maxSide: a 4000x3000 file on a 1080-pixel screen
		// halves once, to 2000x1500.
		int screenSide = getResources().getDisplayMetrics().widthPixels;
		ImageView imageView = (ImageView) findViewById(R.id.displayImage);
		imageView.setImageBitmap(GridViewAdapter.decodeFile(getIntent().getStringExtra("imgPath"), screenSide));
	}
}
