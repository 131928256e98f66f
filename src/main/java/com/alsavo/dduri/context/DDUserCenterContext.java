/*
 * Routes URI requests for the user center: openUri handles no URI and returns null, while home
 * opens the user center screen only when the app config enables it in settings, so the context
 * passed in must be an Activity.
 */
package com.alsavo.dduri.context;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.control.DDController;
import com.alsavo.dduri.DDUriContext;
import com.alsavo.dduri.callback.DDUriCallback;

import java.util.Map;

public class DDUserCenterContext implements DDUriContext{
    @Override
    public Object openUri(Context context, Uri uri, DDUriCallback callback, Object object) {
        return null;
    }
    
    public void home(Context context, Map<String, Object> params, DDUriCallback callback, Object agent) {
        if(DDConfig.appConfig.extras.uCenterInSetting){
            DDController.goToUserCenter((Activity)context);
        }
    }
    
}
