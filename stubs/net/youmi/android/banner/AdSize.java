// Stand-in for the Youmi ad SDK's banner size, which no registry serves: one banner line, 50dp high.
package net.youmi.android.banner;

public class AdSize {

    public static final AdSize FIT_SCREEN = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
