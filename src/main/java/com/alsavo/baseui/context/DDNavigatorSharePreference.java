package com.alsavo.baseui.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsavo.base.context.DDApplication;

/**
 * Navigator flags by url (e.g. whether its "new" mark still shows).
 */
public class DDNavigatorSharePreference {

    public static SharedPreferences getSp() {
        // Needs DDApplication.onCreate to have run; each call looks up the same private
        // "dd_navigator" file.
        return DDApplication.instance.getSharedPreferences("dd_navigator", Context.MODE_PRIVATE);
    }
}
