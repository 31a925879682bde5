package com.valdetix.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings that outlive a login, kept in the private preferences file "app_setting".
 */
public class SharedPreferencesHelper {
	public Context context;
	public String prefsName = "app_setting";

	public SharedPreferencesHelper(Context context) {
		this.context = context;
	}

	/** "1" once the user has accepted the user agreement and privacy policy. */
	public String getIsShowProtocol() {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("_IsShowProtocol", "0");
	}

	public void setIsShowProtocol(String isShow) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putString("_IsShowProtocol", isShow);
		editor.commit();
	}
}
