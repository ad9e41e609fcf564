/*
 * Follows the path from the main grid, through the details screen's pairing button, to
 * SuPeiActivity, which is built from the intent the button started. It checks that the list holds
 * one row per sign and that a row shows the pairing result and the love rating. It also checks
 * that back asks for confirmation through the exit dialog.
 */
package com.dorneria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuPeiActivityTest extends AppTestCase {

    @Test
    public void pairingButtonListsTheSignsPairingsAndBackAsks() {
        // Position 5 is the sign whose pairings are listed. Row 1 pairs it with the second sign in
        // the grid's order, so the result text starts with both names.
        StarDetailsActivity details = StarDetailsActivityTest.tapSign(5).get();
        details.findViewById(R.id.peidui).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(SuPeiActivity.class.getName(), intent.getComponent().getClassName());
        SuPeiActivity activity = Robolectric.buildActivity(SuPeiActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.myList);
        assertEquals(12, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("处女座与金牛座：同为土象，志趣相投，一拍即合。",
                ((TextView) row.findViewById(R.id.result)).getText().toString());
        assertEquals("爱情：★★★★★", ((TextView) row.findViewById(R.id.love)).getText().toString());

        assertExitDialogAsks(activity, () -> pressBack(activity));
    }
}
