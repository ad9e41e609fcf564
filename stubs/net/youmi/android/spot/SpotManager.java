// Stand-in for the Youmi spot-ad SDK, which no registry serves: it shows no ad and only logs the call.
package net.youmi.android.spot;

import android.content.Context;
import android.util.Log;

public class SpotManager {

    private SpotManager() {
    }

    public static SpotManager getInstance(Context context) {
        return new SpotManager();
    }

    public void loadSpotAds() {
        Log.i("SpotManager", "loadSpotAds");
    }

    public void showSpotAds(Context context) {
        Log.i("SpotManager", "showSpotAds " + context.getClass().getSimpleName());
    }
}
