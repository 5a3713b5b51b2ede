/*
 * List adapter that turns ExitAllAppsClass entries into rows with a name, a description and an
 * icon loaded by Universal Image Loader, and plays a slide animation each time a row is bound.
 * Tapping a row opens a confirmation dialog built by GotoAppStoreDialog. Its Yes button opens the
 * app's store page through a market URI and falls back to the web page when no activity handles
 * that URI. The dialog, its views and the current row item are kept in fields that each call
 * overwrites.
 */
package com.quarera.moneyframe.exit;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarera.moneyframe.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ExitAllAppsAdapter extends BaseAdapter {

	private Context context;
	public LayoutInflater mInflater;

	ArrayList<ExitAllAppsClass> array_all_apps = new ArrayList<ExitAllAppsClass>();
	ExitAllAppsClass all_apps_data;
	int selectedItem = -1;

	/**
	 * Process-wide singleton; init below configures it with default settings.
	 */
	protected ImageLoader image_loader = ImageLoader.getInstance();
	DisplayImageOptions image_loader_options;
	
	String  header;
	String message;
	Dialog ad_conform_dialog;
	TextView txt_header,txt_message;
	Button btn_yes,btn_no;

	Animation animation = null;
	
	Typeface font_type;

	public ExitAllAppsAdapter(Context c, int viewResourceId,ArrayList<ExitAllAppsClass> arrayThumb) {
		try {
			context = c;
			image_loader.init(ImageLoaderConfiguration.createDefault(c));

			// One placeholder serves for loading, empty URI and failure. RGB_565 uses 2 bytes per
			// pixel instead of 4 for ARGB_8888, so a 100x100 icon takes 20000 bytes rather than
			// 40000 in the memory cache.
			image_loader_options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.exit_sample_loading)
					.showImageForEmptyUri(R.drawable.exit_sample_loading)
					.showImageOnFail(R.drawable.exit_sample_loading)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			// The caller's list is kept by reference and replaces the empty list from the field
			// initializer, so getCount and getItem read its current contents.
			array_all_apps = arrayThumb;

			font_type = Typeface.createFromAsset(c.getAssets(),
					"ROBOTO-MEDIUM.TTF");

			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return array_all_apps.size();
	}

	@Override
	public ExitAllAppsClass getItem(int i) {
		return array_all_apps.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		try {

			// Holder pattern: a fresh row is inflated and its child lookups are stored in the tag
			// once; a recycled row reuses them.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.exit_3dlist_row_layout, null);

				holder.rel_main_layout = (RelativeLayout) convertView.findViewById(R.id.app_exitrow_main_layout);

				holder.rel_image_layout = (RelativeLayout) convertView.findViewById(R.id.app_exitrow_image_layout);

				holder.rel_text_layout = (RelativeLayout) convertView.findViewById(R.id.app_exitrow_text_layout);

				holder.img_app_icon = (ImageView) convertView.findViewById(R.id.app_exitrow_img_app_icon);

				holder.txt_app_name = (TextView) convertView.findViewById(R.id.app_exitrow_txt_app_name);

				holder.txt_app_description = (TextView) convertView.findViewById(R.id.app_exitrow_txt_app_desc);
				
				holder.img_app_rating = (ImageView) convertView.findViewById(R.id.app_exitrow_apprating);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			// Shared field, overwritten on every bind; the click listener reads the list again by
			// position instead.
			all_apps_data = getItem(position);
			
			// A new animation is loaded for every bind and started below, so recycled rows also
			// animate as they scroll into view.
			animation = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
			
			// The fields default to empty strings, so trim does not throw unless a caller set one
			// to null.
			String app_icon_url = all_apps_data.app_icon_url.trim();
			
			String app_name = all_apps_data.app_name.trim();
			String app_description = all_apps_data.app_description.trim();
			holder.txt_app_name.setTypeface(font_type);
			holder.txt_app_description.setTypeface(font_type);

			holder.txt_app_name.setText(app_name);
			holder.txt_app_description.setText(app_description);

			image_loader.displayImage(app_icon_url, holder.img_app_icon, image_loader_options);
			
			 // Set on every bind, replacing the listener of a recycled row so the captured
			 // position always matches the row's current item.
			 holder.rel_main_layout.setOnClickListener(new   View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String app_name=getItem(position).app_name.trim();
					final String app_pakage_name=getItem(position).app_pakage_name.trim();
					
					GotoAppStoreDialog(app_name, app_pakage_name);
					
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		
        convertView.startAnimation(animation);
        animation = null;

		return convertView;
	}

	public class ViewHolder {

		RelativeLayout rel_main_layout;
		RelativeLayout rel_image_layout;
		RelativeLayout rel_text_layout;

		ImageView img_app_icon;
		TextView txt_app_name;
		TextView txt_app_description;
		ImageView img_app_rating;
	}
	
	public void GotoAppStoreDialog (String app_Name, final String app_Pakage_Name)
	{
		
		// The custom style is paired with FEATURE_NO_TITLE, which must be requested before
		// setContentView.
		ad_conform_dialog = new Dialog(context, R.style.TransparentBackground);

		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);

		btn_yes = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
		btn_no = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);

		txt_header = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
		txt_message = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);

		btn_yes.setTypeface(font_type);
		btn_no.setTypeface(font_type);

		txt_header.setTypeface(font_type);
		txt_message.setTypeface(font_type);

		 header = app_Name;

		message = "Are you sure you want to open "+app_Name+" in Play Store?";

		txt_header.setText(header);

		txt_message.setText(message);
		
		btn_yes.setOnClickListener(new   View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try {
					
					 
					   // The market URI is handled by an installed store app; when none exists,
					   // startActivity throws ActivityNotFoundException and the catch opens the
					   // web page instead.
					   context.startActivity(new Intent(Intent.ACTION_VIEW, 
							  Uri.parse("market://details?id="+app_Pakage_Name)));
					   
					   ad_conform_dialog.dismiss();
					  
					 } catch (ActivityNotFoundException anfe) {
						 // No market app installed; fall back to the web store page
						 context.startActivity(new Intent(Intent.ACTION_VIEW, 
									  Uri.parse("http://play.google.com/store/apps/details?id="+app_Pakage_Name)));
						 
						 ad_conform_dialog.dismiss();
					 }	
			}
		});
		
		btn_no.setOnClickListener(new   View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ad_conform_dialog.dismiss();
			}
		});
		
		
		ad_conform_dialog.show();
	}
	

}
