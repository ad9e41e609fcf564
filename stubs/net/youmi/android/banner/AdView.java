// Stand-in for the Youmi ad SDK's banner, which no registry serves: a plain view one banner line high.
package net.youmi.android.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private final int height;

    public AdView(Context context, AdSize size) {
        super(context);
        height = Math.round(size.heightDp * context.getResources().getDisplayMetrics().density);
        Log.i("AdView", "banner " + size.heightDp + "dp");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }
}
