// Stand-in for the Youmi offers-wall SDK, which no registry serves: it shows no wall and only logs the call.
package net.youmi.android.offers;

import android.content.Context;
import android.util.Log;

public class OffersManager {

    private OffersManager() {
    }

    public static OffersManager getInstance(Context context) {
        return new OffersManager();
    }

    public void onAppLaunch() {
        Log.i("OffersManager", "onAppLaunch");
    }

    public void onAppExit() {
        Log.i("OffersManager", "onAppExit");
    }

    public void showOffersWall() {
        Log.i("OffersManager", "showOffersWall");
    }
}
