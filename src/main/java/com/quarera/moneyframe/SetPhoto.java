/*
 * Shows a photo under a frame overlay, lets the user apply filters, and saves the combined picture
 * as a JPEG. onCreate picks the save folder and puts Constant.startBmp in mainImg and
 * Constant.selectedBmp in frameImg. Tapping an effect runs the filter on a worker thread into
 * Constant.changeBitmap, and the handler then shows that bitmap and closes the progress dialog.
 * Done and back both open SaveDialog. Its Yes button captures main_layout into Constant.finalBmp,
 * saveImg writes the file and RefreshGallery announces it, then FinalPage opens.
 */
package com.quarera.moneyframe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.Ragnarok.BitmapFilter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class SetPhoto extends Activity {

	ImageView mainImg;
	ImageView frameImg;
	Gallery effectGallery;
	Typeface typeface;
	FrameLayout main_layout;

	/**
	 * True when external storage reported MEDIA_MOUNTED in onCreate; it decides which folder saved
	 * images go to.
	 */
	boolean isPresent;

	/**
	 * Folder that saveImg writes into; it is set once in onCreate and recreated by saveImg if it
	 * no longer exists.
	 */
	File destination;
	Dialog localDialog;

	/**
	 * Shown while a filter runs on the worker thread, and dismissed by the handler once the result
	 * is on screen.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Path of the most recent save attempt; it is assigned before the file is opened, so it also
	 * holds the path of a write that failed.
	 */
	static String savedPath;
	AdView admob_banner_view;
	AdRequest banner_adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_photo);

		LoadAd();

		isPresent = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		typeface = Typeface.createFromAsset(getAssets(), "MyriadPro-Regular.otf");

		if (isPresent) {
			// With mounted storage the folder is <external root>/<account_name>/<folder_name>,
			// created here along with any missing parents.
			destination = new File(Environment.getExternalStorageDirectory()
					+ "/" + getString(R.string.account_name) + "/"
					+ getString(R.string.folder_name));
			if (!(destination.exists()))
				destination.mkdirs();
		} else {
			// Otherwise the folder sits inside the app's private account_name directory; it is not
			// created here, so saveImg's exists check makes it on the first save.
			destination = new File(getDir(getString(R.string.account_name),
					MODE_PRIVATE), getString(R.string.folder_name));
		}

		main_layout = (FrameLayout) findViewById(R.id.main_layout);

		mainImg = (ImageView) findViewById(R.id.mainimg);
		frameImg = (ImageView) findViewById(R.id.frameimg);

		// The frame goes in frameImg and the photo in mainImg, which also takes the touch
		// listener; both bitmaps are read from Constant only once, here.
		frameImg.setImageBitmap(Constant.selectedBmp);
		mainImg.setOnTouchListener(new TouchWithRotate());
		mainImg.setImageBitmap(Constant.startBmp);

		effectGallery = (Gallery) findViewById(R.id.effectGallery);
		effectGallery.setAdapter(new StickerAdapter(getApplicationContext(),
				Constant.effectSrc));

		effectGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				try {

					// An indeterminate dialog with empty title and message covers the screen until
					// handleMessage dismisses it.
					progressDialog = ProgressDialog.show(SetPhoto.this, "", "",
							true);

					// Apply the selected filter off the UI thread, then hand the result to the handler
					new Thread() {
						public void run() {
							super.run();
							try {
								// Every filter starts from Constant.startBmp, so effects never
								// stack: choosing position 3 after position 1 gives only the
								// position 3 result, and position 0 restores the unfiltered photo.
								// A position above 10 leaves changeBitmap as it was, and the
								// message below still redisplays it.
								if (position == 0) {
									Constant.changeBitmap = Constant.startBmp;

								}
								if (position == 1) {
									Constant.changeBitmap = BitmapFilter
											.changeStyle(Constant.startBmp, 1);

								}
								if (position == 2) {
									Constant.changeBitmap = BitmapFilter
											.changeStyle(Constant.startBmp, 2);

								}
								if (position == 3) {
									Constant.changeBitmap = BitmapFilter
											.changeStyle(Constant.startBmp, 4,
													5);

								}
								if (position == 4) {
									Constant.changeBitmap = BitmapFilter
											.changeStyle(Constant.startBmp, 5,
													200, 100, 50);

								}
								if (position == 5) {
									Constant.changeBitmap = BitmapFilter
											.changeStyle(Constant.startBmp, 6,
													10);

								}
								if (position == 6) {
									Constant.changeBitmap = BitmapFilter
											.changeStyle(Constant.startBmp, 7);

								}
								if (position == 7) {
									Constant.changeBitmap = BitmapFilter
											.changeStyle(Constant.startBmp, 8);

								}
								if (position == 8) {
									Constant.changeBitmap = BitmapFilter
											.changeStyle(Constant.startBmp, 9);

								}
								if (position == 9) {
									Constant.changeBitmap = BitmapFilter
											.changeStyle(Constant.startBmp, 10);

								}
								if (position == 10) {
									Constant.changeBitmap = BitmapFilter
											.changeStyle(Constant.startBmp, 19);

								}
								// Views may only be touched on the UI thread, so the worker only
								// posts a signal, and handleMessage reads the shared
								// Constant.changeBitmap.
								final Message msg = Message.obtain();
								msg.what = 1;
								handler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Bound to a layout button; it shows the same save prompt as the back key.
	 */
	public void OnDone(View v) {
		SaveDialog();
	}

	/**
	 * Opens SelectFrame and finishes this activity, so going back from SelectFrame does not return
	 * here.
	 */
	public void OnFrame(View v) {

		Intent i = new Intent(getApplicationContext(), SelectFrame.class);
		startActivity(i);
		finish();
	}

	/**
	 * Toggles the effect strip; any state other than GONE, including INVISIBLE, becomes GONE.
	 */
	public void OnEffect(View v) {
		try {
			if (effectGallery.getVisibility() == View.GONE) {
				effectGallery.setVisibility(View.VISIBLE);
			} else {
				effectGallery.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Yes saves the image and opens FinalPage. No discards it and opens MainActivity. Either way
	 * this activity finishes, unless the save fails: then a toast shows and the editor stays.
	 */
	public void SaveDialog() {

		try {
			// A new dialog is built on every call and replaces localDialog, so the listeners below
			// dismiss the one just shown.
			localDialog = new Dialog(this);
			localDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			localDialog.setContentView(R.layout.custom_dialog);

			TextView txtmsg = (TextView) localDialog.findViewById(R.id.txtmsg);
			txtmsg.setText("Would you like to save this image?");
			txtmsg.setTypeface(typeface);

			Button yes = (Button) localDialog.findViewById(R.id.btyes);
			Button no = (Button) localDialog.findViewById(R.id.btno);

			yes.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {

					localDialog.dismiss();
					// The cache bitmap is copied with createBitmap before the cache is turned off,
					// because turning it off releases the cached bitmap.
					main_layout.setDrawingCacheEnabled(true);
					main_layout.buildDrawingCache(true);
					Constant.finalBmp = Bitmap.createBitmap(main_layout
							.getDrawingCache());
					main_layout.setDrawingCacheEnabled(false);

					Canvas c = new Canvas(Constant.finalBmp);
					c.drawBitmap(Constant.finalBmp, 0f, 0f, null);

					// The name is the current time in milliseconds plus .jpg, so saves made in
					// different milliseconds get different names.
					String filenm = String.valueOf(Calendar.getInstance()
							.getTimeInMillis()) + ".jpg";
					// The dialog is already dismissed, so on failure the user stays in the editor
					// and can retry through Done or back.
					if (!saveImg(Constant.finalBmp, filenm)) {
						Toast.makeText(getApplicationContext(), "Image could not be saved..", Toast.LENGTH_LONG).show();
						return;
					}

					Intent i = new Intent(getApplicationContext(),
							FinalPage.class);
					startActivity(i);
					finish();
				}
			});
			no.setOnClickListener(new Button.OnClickListener() {

				public void onClick(View v) {
					localDialog.dismiss();

					Intent i = new Intent(getApplicationContext(),
							MainActivity.class);
					startActivity(i);
					finish();
				}
			});

			Window localWindow = localDialog.getWindow();
			localWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			localWindow.setGravity(Gravity.CENTER);
			// Showing a dialog for an activity that is finishing fails, so the prompt is skipped
			// once finish has been called.
			if (!SetPhoto.this.isFinishing()) {
				localDialog.show();
			}
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Writes at JPEG quality 100. The directory is recreated if it was removed since onCreate.
	 * Open and write failures are logged and return false; the gallery scan runs only after a
	 * successful write.
	 */
	public boolean saveImg(Bitmap bitmap, String fileName) {
		if (!destination.exists()) {
			destination.mkdirs();
		}
		try {
			savedPath = destination.toString() + "/" + fileName;
			FileOutputStream fileOutputStream = new FileOutputStream(savedPath);
			BufferedOutputStream bos = new BufferedOutputStream(
					fileOutputStream);
			try {
				// compress reports a failed write, such as a full disk, by returning false.
				if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos))
					throw new IOException("JPEG not written");
				bos.flush();
			} finally {
				// Closing in finally also releases the file when compress returns false and the
				// IOException is thrown.
				bos.close();
			}
		} catch (FileNotFoundException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			return false;
		}

		catch (IOException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			return false;
		}
		RefreshGallery(savedPath);
		return true;
	}

	public void RefreshGallery(String path) {

		// From API 19 the file is sent as a scan request for its own URI; older versions get a
		// MEDIA_MOUNTED broadcast carrying the file URI.
		if (Build.VERSION.SDK_INT >= 19) {
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File f1 = new File(path);
			Uri contentUri = Uri.fromFile(f1);
			mediaScanIntent.setData(contentUri);
			sendBroadcast(mediaScanIntent);
		} else {
			File f1 = new File(path);
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
					.fromFile(f1)));
		}
	}

	/**
	 * Made as a field while the activity is built on the main thread, so it is bound to the main
	 * looper and handleMessage runs on the UI thread; msg.what is not checked.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {

				mainImg.setImageBitmap(Constant.changeBitmap);
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Must run after setContentView, because the AdView is looked up in the inflated layout.
	 */
	private void LoadAd() {
		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);
	}

	/**
	 * Back does not leave directly; it opens the save prompt, and the prompt's buttons choose the
	 * next screen.
	 */
	@Override
	public void onBackPressed() {

		SaveDialog();

	}

}
