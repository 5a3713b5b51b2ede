/*
 * Copies each promoted-app record from the shared linkclass list into a row object and shows the
 * rows through an ExitAllAppsAdapter, in the list's order.
 */
package com.quarera.moneyframe.exit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.quarera.moneyframe.R;

import java.util.ArrayList;

/**
 * Exit screen: lists the promoted apps that the home screen fetched.
 */
public class ExitListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_list);

		ArrayList<ExitAllAppsClass> apps = new ArrayList<ExitAllAppsClass>();
		// Read once at creation; with nothing stored the list is still empty and no rows show.
		for (linkclass.AdData data : linkclass.AdData.getArrAdData()) {
			ExitAllAppsClass app = new ExitAllAppsClass();
			app.app_name = data.getApp_name();
			app.app_pakage_name = data.getPackage_name();
			app.app_icon_url = data.getApp_icon();
			apps.add(app);
		}

		ListView listView = (ListView) findViewById(R.id.exit_list);
		listView.setAdapter(new ExitAllAppsAdapter(this, R.layout.exit_3dlist_row_layout, apps));
	}
}
