/*
 * Keeps the running Application in a static field and, at start, loads the bundled dd_config.json
 * asset into DDConfig. It also inflates layouts and looks up drawable ids by name through that
 * instance.
 */
package com.alsavo.base.context;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alsavo.commons.config.DDConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class DDApplication extends Application {
	public static DDApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try (InputStream in = getAssets().open("dd_config.json"); Scanner s = new Scanner(in, "UTF-8")) {
			// The \\A delimiter makes next() return the whole file as one token, and an empty file
			// makes next() throw; a failed open stops the start with a RuntimeException.
			DDConfig.init(s.useDelimiter("\\A").next());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static View getView(Context context, int layoutId) {
		return LayoutInflater.from(context).inflate(layoutId, null);
	}

	/** 按名称取本应用的 drawable id，没有时为 0 */
	public static int getDrawableResId(String name) {
		return name == null ? 0 : instance.getResources().getIdentifier(name, "drawable", instance.getPackageName());
	}
}
