/* Stand-in for the APICloud engine, which no registry serves: the page, made over its Activity,
 * and the window that modules put their views into. It runs no script. */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;

public class UZWebView extends RelativeLayout {

	private UZModule resultModule;

	public UZWebView(Activity activity) {
		super(activity);
	}

	/** Starts the activity; its result goes to the module that asked for it. */
	public void startActivityForResult(UZModule module, Intent intent, int requestCode) {
		resultModule = module;
		((Activity) getContext()).startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultModule != null) {
			resultModule.onActivityResult(requestCode, resultCode, data);
		}
	}
}
