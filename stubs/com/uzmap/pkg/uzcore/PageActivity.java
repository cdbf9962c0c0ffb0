/* Stand-in for the APICloud engine, which no registry serves: the activity whose content is the
 * page. Its launch Intent names a module class, a method and JSON params, and it calls that
 * module's jsmethod_<method> as a page script's api.require(module).method(params, callback)
 * would. Every activity result goes to the module that asked for it. */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.uzmap.pkg.uzcore.annotation.UzJavascriptMethod;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PageActivity extends Activity {

	private UZWebView page;
	private final Map<String, UZModule> modules = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = new UZWebView(this);
		setContentView(page);
		Intent intent = getIntent();
		String module = intent.getStringExtra("module");
		if (module != null) {
			String params = intent.getStringExtra("params");
			call(module, intent.getStringExtra("method"), params == null ? "{}" : params);
		}
	}

	/** A page script's call: one module of each class per page, as api.require gives. */
	public void call(String module, String method, String params) {
		try {
			UZModule m = modules.get(module);
			if (m == null) {
				m = (UZModule) Class.forName(module).getConstructor(UZWebView.class).newInstance(page);
				modules.put(module, m);
			}
			Method js = m.getClass().getMethod("jsmethod_" + method, UZModuleContext.class);
			if (!js.isAnnotationPresent(UzJavascriptMethod.class)) {
				throw new NoSuchMethodException(method + " is not open to scripts");
			}
			js.invoke(m, new UZModuleContext(new JSONObject(params)));
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot call " + module + "." + method, e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		page.onActivityResult(requestCode, resultCode, data);
	}
}
