/* Stand-in for the APICloud engine, which no registry serves: one script call, with its JSON
 * params and its callback. The callback here logs ret and err as JSON under the tag below. */
package com.uzmap.pkg.uzcore.uzmodule;

import android.util.Log;

import org.json.JSONObject;

public class UZModuleContext {

	public static final String TAG = "UZModuleContext";
	private final JSONObject params;

	public UZModuleContext(JSONObject params) {
		this.params = params;
	}

	/** The named param, or "" when absent. */
	public String optString(String name) {
		return params.optString(name);
	}

	public void error(JSONObject ret, JSONObject err, boolean delete) {
		Log.i(TAG, "{\"ret\":" + ret + ",\"err\":" + err + "}");
	}
}
