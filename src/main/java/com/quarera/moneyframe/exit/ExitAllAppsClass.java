/*
 * Plain data for one listed app; every field defaults to an empty string.
 */
package com.quarera.moneyframe.exit;

public class ExitAllAppsClass {

	public String app_name = "";
	public String app_description = "";
	public String app_pakage_name = "";
	public String app_icon_url = "";
	
}
