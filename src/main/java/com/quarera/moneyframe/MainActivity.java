/*
 * Runs the start screen. A dialog lets the user take a photo or pick one from the gallery. The
 * chosen image is decoded to a downscaled bitmap, rotated by its EXIF orientation when it came
 * from the camera, put in Constant.startBmp and handed to SelectFrame. In onCreate a banner ad
 * loads, and when the device is online an AsyncTask posts the package name to a promo endpoint,
 * keeps up to two random entries from the JSON reply and signals a Handler, which builds a grid of
 * those app links on the main thread. Tapping a link opens a confirm dialog that leads to the
 * store page.
 */
package com.quarera.moneyframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quarera.moneyframe.exit.ExitListActivity;
import com.quarera.moneyframe.exit.RatingClass;
import com.quarera.moneyframe.exit.linkclass;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	Button btn_yes, btn_no;
	TextView txt_header;
	TextView txt_message;
	Dialog ad_conform_dialog;
	String header, message;
	String pakage_name;

	AdView admob_banner_view;
	AdRequest banner_adRequest;
	InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;
	GridView gridView;
	RecordHolder recordHolder;
	/**
	 * Process-wide loader singleton. onCreate must initialise it before GridViewAdapter calls
	 * displayImage.
	 */
	protected ImageLoader image_loader = ImageLoader.getInstance();
	DisplayImageOptions image_loader_options;
	Bitmap bmp;
	String entity_string;
	String app_pakage;
	String link = "http://promo.example/HomePageStatic/homepagestatic.php";
	/**
	 * Every promo entry from the reply except this app's own package. getAdData fills it on the
	 * background thread.
	 */
	ArrayList<linkclass.AdData> arrAdData = new ArrayList<linkclass.AdData>();
	/**
	 * The one or two entries picked from arrAdData that the grid shows. Each AdDataFetch run
	 * replaces the whole list.
	 */
	ArrayList<linkclass.AdData> arraydata = new ArrayList<linkclass.AdData>();
	/**
	 * Indexes into arrAdData already picked, used to reject repeats.
	 */
	ArrayList<Integer> random;
	Boolean show_ad;

	Uri imgUri;
	Dialog dialog;
	/**
	 * Store page prefix; OnRate appends this app's package name.
	 */
	public static String rate_url = "https://play.google.com/store/apps/details?id=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Must follow setContentView, because LoadAd looks up the banner view in the inflated
		// layout.
		this.LoadAd();
		// Loading image loader...
		image_loader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		// Every loading, empty-URI and failure case shows the same placeholder drawable. RGB_565
		// stores 2 bytes per pixel instead of the 4 of ARGB_8888.
		this.image_loader_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.exit_sample_loading).showImageForEmptyUri(R.drawable.exit_sample_loading)
				.showImageOnFail(R.drawable.exit_sample_loading).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// The promo fetch runs only when online; otherwise no grid is ever added.
		if (RatingClass.isOnline(MainActivity.this)) {
			new AdDataFetch().execute();
		}

	}

	/**
	 * Opens the camera-or-gallery chooser; the picked image comes back later through
	 * onActivityResult.
	 */
	public void OnStart(View v) {

		showCameraGalleryDialog();

	}

	public void OnFolder(View v) {

		Intent i = new Intent(getApplicationContext(), GalleryActivity.class);
		startActivity(i);
		// Finishing here means back from the gallery screen does not return to this instance.
		finish();

	}

	public void OnRate(View v) {
		String rateUrl = rate_url + getPackageName();
		Uri uri = Uri.parse(rateUrl);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// If no app can open the store link, the exception is only logged and nothing visible
		// happens.
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void showCameraGalleryDialog() {
		dialog = new Dialog(this);
		// Only the dialog layout's own background is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.camera_gallery_dialog);

		dialog.findViewById(R.id.cameraBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons dismiss the chooser before starting the next activity, so it is
				// gone when the user comes back.
				dialog.dismiss();
				cameraClick();
			}
		});

		dialog.findViewById(R.id.galleryBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dispatchGalleryIntent();
			}
		});

		dialog.show();
	}

	public void cameraClick() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File externalFilesDirectory = new File("/sdcard/Pictures/");

		// mkdirs does nothing if the directory already exists.
		externalFilesDirectory.mkdirs();

		SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy-HHmmss");
		// Names the file img plus day-month-year, a dash and hour-minute-second, so shots taken in
		// different seconds get distinct names. cameraPath is kept in a field because the camera
		// result does not carry it back; onActivityResult and Rotate_Right read it.
		cameraPath = externalFilesDirectory + "/img" + formatter.format(new Date()) + ".jpg";

		imgUri = Uri.fromFile(new File(cameraPath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
		// Request code 202 marks a camera result in onActivityResult.
		startActivityForResult(intent, 202);

	}

	/*********************** Start Gallery Intent ********************/
	private void dispatchGalleryIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 101 marks a gallery result in onActivityResult.
		startActivityForResult(intent, 101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		try {
			// A gallery result also needs the returned intent, since the picked content URI comes
			// only from its data.
			if (requestCode == 101 && resultCode == RESULT_OK && null != data) {
				Uri selectedImageUri = data.getData();

				try {
					// The content URI is first turned into a file path through the media store,
					// then decoded downscaled by decodeFile.
					bmp = decodeFile(new File(getRealPathFromURI(selectedImageUri)));

					if (bmp == null)
					{
						Toast.makeText(getApplicationContext(), "Image could not be loaded..", Toast.LENGTH_LONG).show();
					}
					else 
					{
						Intent selectIntent = new Intent(this, SelectFrame.class);
						// The bitmap travels through a static field rather than intent extras.
						// This screen then finishes; SelectFrame's back button starts a fresh
						// MainActivity.
						Constant.startBmp = bmp;
						startActivity(selectIntent);
						finish();	
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Image could not be loaded..", Toast.LENGTH_LONG).show();
				}
			}

			else if (requestCode == 202 && resultCode == RESULT_OK) {

				try {
					// Registers the new photo with the media store so gallery apps can list it.
					ContentValues valuesimages = new ContentValues();
					valuesimages.put(MediaStore.Images.Media.DATA, cameraPath);
					valuesimages.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

					getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, valuesimages);

					bmp = decodeFile(new File(cameraPath));

					// Only camera shots are rotated, because Rotate_Right reads EXIF from the file
					// at cameraPath.
					bmp = Rotate_Right(bmp);

					if (bmp == null) 
					{
						Toast.makeText(getApplicationContext(), "Image could not be loaded..", Toast.LENGTH_LONG).show();
					}
					else
					{
						Intent selectIntent = new Intent(this, SelectFrame.class);
						Constant.startBmp = bmp;
						startActivity(selectIntent);
						finish();
					}

				} catch (Exception e) {
					e.toString();
					Toast.makeText(getApplicationContext(), "Image could not be loaded..", Toast.LENGTH_LONG).show();
				}
			} else {
				// Any other request code, or a cancelled or failed result, shows the same toast.
				Toast.makeText(getApplicationContext(), "Image could not be loaded..", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Decodes in two passes so a large photo is never loaded at full size. Example for a 4000x3000
	 * image: scale goes 1, 2, 4, 8, and it stops at 8 because 4000/8/2 = 250 is below 340. The
	 * result is 500x375. A missing or unreadable file gives an IOException, which is swallowed, so
	 * null is returned.
	 */
	public Bitmap decodeFile(File f) {
		Bitmap b = null;
		int IMAGE_MAX_SIZE = 340;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// This pass only fills outWidth and outHeight; no pixels are allocated.
			o.inJustDecodeBounds = true;

			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			int scale = 1;
			// Doubles the scale only while both halved sides stay at least 340, so the shorter
			// side ends at 340 or more unless it started smaller.
			while ((o.outWidth / scale / 2 >= IMAGE_MAX_SIZE) && (o.outHeight / scale / 2 >= IMAGE_MAX_SIZE))
				scale *= 2;

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			b = BitmapFactory.decodeStream(in, null, o2);
			in.close();
		} catch (IOException e1) {
		}
		return b;
	}

	/**
	 * Returns null when the query yields no row or throws, including a null cursor. The caller's
	 * new File(null) then throws, and that is caught with a toast.
	 */
	public String getRealPathFromURI(Uri contentUri) {

		String path = null;
		try {

			// Asks only for the DATA column, which holds the image's file path.
			String[] proj = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(contentUri, // Get data
																	// for
																	// our
																	// image
					proj, // Which columns to return
					null, // WHERE clause; which rows to return (all rows)
					null, // WHERE clause selection arguments (none)
					null); // Order-by clause

			// Only the first row is read.
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = cursor.getString(column_index);
			}

			cursor.close();
		} catch (Exception e) {
			e.toString();
			path = null;
		}

		return path;

	}

	String cameraPath;

	/**
	 * Reads the orientation tag from the file at cameraPath, not from the bitmap passed in, so it
	 * fits only the camera flow. For ORIENTATION_ROTATE_90, a 375x500 bitmap comes back as
	 * 500x375. The final true asks createBitmap to filter the transformed pixels.
	 */
	public Bitmap Rotate_Right(Bitmap sourceBit) {

		Matrix matrix = null;
		try {

			ExifInterface exifInterface = new ExifInterface(cameraPath);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			int rotationInDegrees = exifToDegrees(orientation);

			matrix = new Matrix();
			// ORIENTATION_NORMAL maps to 0 degrees anyway, so the rotation is a no-op for it.
			if (orientation != ExifInterface.ORIENTATION_UNDEFINED) {
				matrix.preRotate(rotationInDegrees);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap adjustedBitmap = Bitmap.createBitmap(sourceBit, 0, 0, sourceBit.getWidth(), sourceBit.getHeight(), matrix, true);
		return adjustedBitmap;
	}

	/**
	 * Only the three pure rotation tags map to an angle; mirrored and every other value give 0.
	 */
	private static int exifToDegrees(int exifOrientation) {
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		}

		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}
		return 0;
	}

	@SuppressLint("NewApi")
	private void getAdData() {
		// Getting the Json response from server...
		DefaultHttpClient defaultHttp = new DefaultHttpClient();

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// Lifts the StrictMode limits for the calling thread, so network access on it is not
		// flagged.
		StrictMode.setThreadPolicy(policy);

		HttpPost httpPost = new HttpPost(link);
		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			this.app_pakage = this.getPackageName().trim();
			// The form field is sent only when the package name is non-empty after trimming.
			if (this.app_pakage.length() > 0)
				nameValuePairs.add(new BasicNameValuePair("packagename", this.app_pakage));

			// Setting the postmap...
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			try {
				// Creating http response and sending the postmap request to
				// server...
				HttpResponse httpResponse = defaultHttp.execute(httpPost);
				try {
					// Getting the response....
					HttpEntity httpEntity = httpResponse.getEntity();
					this.entity_string = EntityUtils.toString(httpEntity);
				} catch (Exception e) {
					e.toString();
				}
			} catch (Exception e) {
				e.toString();
			}
			Log.e("Response : ", this.entity_string);
			// Malformed JSON or a missing "data" key throws JSONException. It is caught below, and
			// arrAdData keeps whatever was added before the failure.
			JSONObject adJsonobject = new JSONObject(this.entity_string);
			JSONArray ad_jsonArray = adJsonobject.getJSONArray("data");
			for (int i = 0; i < ad_jsonArray.length(); i++) {
				JSONObject item = ad_jsonArray.getJSONObject(i);
				String app_name = item.getString("app_name");
				String package_name = item.getString("package_name");
				String app_iconlink = item.getString("app_icon");
				this.pakage_name = getApplicationContext().getPackageName().trim();
				// Entries for this app's own package are skipped.
				if (!package_name.equals(this.pakage_name)) {
					linkclass.AdData adData = new linkclass.AdData();
					adData.setApp_name(app_name);
					adData.setPackage_name(package_name);
					adData.setApp_icon(app_iconlink);
					arrAdData.add(adData);
					// The same list is handed to the static setter after every addition.
					linkclass.AdData.setArrAdData(arrAdData);

				}

			}
		} catch (JSONException json_e) {
		} catch (IOException ioException) {
		}
	}

	/**
	 * Runs getAdData off the main thread, picks the entries to show, then reports back through
	 * data_handler.
	 */
	private class AdDataFetch extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				getAdData();
				if (arrAdData.size() > 0) {
					Random rand = new Random();
					// -----------------------Picking up to two distinct random ads...
					arraydata = new ArrayList<linkclass.AdData>(2);
					random = new ArrayList<Integer>(2);
					int i = 0;
					// Stops after two picks or when every entry is taken. With one entry it picks
					// index 0 once; with five it picks two distinct indexes. Repeated indexes are
					// retried, and the loop ends because an unused index always remains while i is
					// below the size.
					while (i < 2 && i < arrAdData.size()) {
						int n = rand.nextInt(arrAdData.size());
						if (random.contains(n)) {
							continue;
						} else {
							random.add(n);
							arraydata.add(arrAdData.get(n));
							i++;
						}
					}
				}
				// The grid touches views, so the result is posted to the main-thread handler. what
				// 0 means the fetch finished, and 99 means an exception.
				data_handler.sendMessage(data_handler.obtainMessage(0));
			} catch (Exception e) {
				data_handler.sendMessage(data_handler.obtainMessage(99));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	// / Creating Handler object....
	private Handler data_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 0 with a non-empty selection builds the grid; 99 falls to default and is
			// ignored.
			switch (msg.what) {

			case 0:
				if (arraydata.size() > 0)
					showAd(arraydata);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows one promo entry per grid cell, using a RecordHolder kept in each row's tag.
	 */
	private class GridViewAdapter extends ArrayAdapter<linkclass.AdData> {
		Context mContext;
		int layoutResourceId;
		ArrayList<linkclass.AdData> data = new ArrayList<linkclass.AdData>();

		public GridViewAdapter(Context context, int layoutResourceId, ArrayList<linkclass.AdData> data) {
			super(context, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.mContext = context;
			this.data = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// A new row is inflated only when the grid has no recycled view to reuse.
			if (row == null) {
				LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
				// recordHolder is an activity field reassigned for every row. Each row's own
				// holder travels in its tag.
				recordHolder = new RecordHolder();
				recordHolder.appIcon = (ImageView) row.findViewById(R.id.appicon);
				recordHolder.appName = (TextView) row.findViewById(R.id.appname);
				row.setTag(recordHolder);
			} else {
				recordHolder = (RecordHolder) row.getTag();
			}
			// Pulses the icon between full and 90% size around its centre, 600 ms each way. The
			// reverse repeat mode runs it back and forth without end.
			Animation anim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			recordHolder.appIcon.startAnimation(anim);
			anim.setDuration(600);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setRepeatMode(Animation.REVERSE);

			linkclass.AdData adinformation = data.get(position);
			// --------------------------loading image icon using universal
			// image loader.....
			image_loader.displayImage(adinformation.getApp_icon(), recordHolder.appIcon, image_loader_options);
			// -------------------------loading app name in textview
			recordHolder.appName.setText(adinformation.getApp_name());
			return row;
		}

	}

	static class RecordHolder {
		ImageView appIcon;
		TextView appName;
	}

	/**
	 * Makes the ad container visible and adds a freshly inflated grid layout to it. Each call adds
	 * another layout, and the handler calls it once per fetch.
	 */
	private void showAd(final ArrayList<linkclass.AdData> data) {
		if (data.size() > 0) {

			boolean show_ad = true;

			if (show_ad) {
				RelativeLayout rlStatic_Ad = (RelativeLayout) findViewById(R.id.home_staticad_layout);
				rlStatic_Ad.setVisibility(View.VISIBLE);
				// --------Using Layout inflater to show fevric app link
				LayoutInflater staticad_layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View staticad_layout = staticad_layoutInflater.inflate(R.layout.fixapplink_layout, null);
				rlStatic_Ad.addView(staticad_layout);

				gridView = (GridView) staticad_layout.findViewById(R.id.gridView1);
				GridViewAdapter gridViewAdapter = new GridViewAdapter(MainActivity.this, R.layout.fixapplink_listitem, data);
				gridView.setAdapter(gridViewAdapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int navigationposition, long arg3) {
						// The position indexes the same list the adapter displays.
						String app_name = data.get(navigationposition).getApp_name().trim();
						String pakage_name = data.get(navigationposition).getPackage_name().trim();
						GotoAppStoreDialog(app_name, pakage_name);
					}
				});
			}

		}
	}

	/**
	 * Opens a confirm dialog for one promo entry. Yes tries the market: scheme first; if no app
	 * handles it, ActivityNotFoundException switches to the web store page for the same package.
	 */
	public void GotoAppStoreDialog(final String app_name, final String pakageName) {

		ad_conform_dialog = new Dialog(MainActivity.this, R.style.TransparentBackground);
		// ---------Setting dialog layout----------
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);

		btn_yes = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
		btn_no = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
		txt_header = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
		txt_message = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);
		this.header = app_name;
		this.message = "Are you sure you want to open " + app_name + " in Play Store?";

		// Setting dialog text...
		txt_header.setText(header);
		txt_message.setText(message);

		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pakageName)));
					ad_conform_dialog.dismiss();
				} catch (android.content.ActivityNotFoundException anfe) {
					// Fallback for devices with no app that handles market: links.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pakageName)));
					ad_conform_dialog.dismiss();
				}

			}
		});
		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ad_conform_dialog.dismiss();

			}
		});
		ad_conform_dialog.show();

	}

	// ----------------------Admob
	// integration-----------------------------------------

	private void LoadAd() {

		// Loads only the banner on this screen.
		this.admob_banner_view = (AdView) this.findViewById(R.id.banner_ad);

		// Intialize the Ad Request object.
		this.banner_adRequest = new AdRequest.Builder().build();

		// --------- Get banner Ad from google..
		admob_banner_view.loadAd(this.banner_adRequest);

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity; the exit list is then started in its
		// place.
		super.onBackPressed();
		Intent i = new Intent(MainActivity.this, ExitListActivity.class);
		startActivity(i);
		finish();
	}

}
