/*
 * Keeps fetched records in one static list on the nested AdData class; a writer swaps the whole
 * list through setArrAdData, and the exit screen reads it.
 */
package com.quarera.moneyframe.exit;

import java.util.ArrayList;

/**
 * Holds the promoted apps that the home screen fetched, so that the exit screen can list them.
 */
public class linkclass {

	public static class AdData {

		/**
		 * Starts empty, so a read before any fetch gets no entries; the getter hands out this list
		 * itself.
		 */
		private static ArrayList<AdData> arrAdData = new ArrayList<AdData>();

		private String app_name;
		private String package_name;
		private String app_icon;

		public static ArrayList<AdData> getArrAdData() {
			return arrAdData;
		}

		public static void setArrAdData(ArrayList<AdData> arrAdData) {
			AdData.arrAdData = arrAdData;
		}

		public String getApp_name() {
			return app_name;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public String getPackage_name() {
			return package_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}
	}
}
