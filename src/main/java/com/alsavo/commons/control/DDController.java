/*
 * Starts the user center through an implicit intent with a custom action; nothing handling it
 * throws ActivityNotFoundException.
 */
package com.alsavo.commons.control;

import android.app.Activity;
import android.content.Intent;

public class DDController {
	public static final String ACTION_USER_CENTER = "com.alsavo.action.USER_CENTER";

	/** 用户中心在本代码之外，按其 action 启动 */
	public static void goToUserCenter(Activity activity) {
		activity.startActivity(new Intent(ACTION_USER_CENTER));
	}
}
