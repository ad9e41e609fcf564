// Stand-in for the Youmi ad SDK, which no registry serves: it only logs the call.
package net.youmi.android;

import android.content.Context;
import android.util.Log;

public class AdManager {

    private AdManager() {
    }

    public static AdManager getInstance(Context context) {
        return new AdManager();
    }

    public void init(String appId, String appSecret, boolean testMode) {
        Log.i("AdManager", "init " + appId);
    }
}
