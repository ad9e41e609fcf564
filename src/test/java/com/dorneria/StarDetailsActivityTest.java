/*
 * Checks the sign details screen as it is reached from the main grid. tapSign taps a grid
 * position, takes the intent MainActivity started, and builds the details screen from it, so the
 * extras both screens rely on are tested end to end. The tests read the one text view that the
 * buttons refill with each topic. They also check the menu, the more button, the analytics lines
 * and the two ways of leaving.
 */
package com.dorneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StarDetailsActivityTest extends AppTestCase {

    /** Taps the sign at the position on the main screen and starts the screen that the tap asks for. */
    static ActivityController<StarDetailsActivity> tapSign(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.starPageGridView);
        // Robolectric records the started activity instead of launching it, so the intent is taken
        // from the shadow and checked for the target class.
        shadowOf(grid).performItemClick(position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StarDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StarDetailsActivity.class, intent).setup();
    }

    static String text(StarDetailsActivity activity) {
        return ((TextView) activity.findViewById(R.id.introduce)).getText().toString();
    }

    @Test
    public void tapOpensTheSignsSummary() {
        // Position 4 is the fifth sign in the database's order. Its summary must match line for
        // line: seven labelled lines joined by newlines.
        StarDetailsActivity activity = tapSign(4).get();

        assertEquals("狮子座", activity.getTitle().toString());
        assertEquals("日期：7月23日-8月22日\n守护星：太阳\n属性：火象\n符号：狮子\n代表：领导、荣耀\n"
                + "最佳情人：白羊座、射手座\n个性：自信慷慨、爱面子", text(activity));
    }

    @Test
    public void buttonsSwitchTheTopic() {
        StarDetailsActivity activity = tapSign(0).get();
        // Each button is paired with the start its topic text must have. Every topic must also
        // span several lines and contain no "#" once the screen has shown it.
        int[] buttons = {R.id.chuanshuo, R.id.nanren, R.id.nvren, R.id.aiqing, R.id.peidui};
        String[] starts = {"传说中", "白羊男", "白羊女", "白羊座恋爱", "最配"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertTrue(text(activity), text(activity).startsWith(starts[i]));
            assertTrue(text(activity).contains("\n"));
            assertFalse(text(activity).contains("#"));
        }
        // The jiben button brings back the summary that was shown on open.
        activity.findViewById(R.id.jiben).performClick();
        assertTrue(text(activity).startsWith("日期：3月21日-4月19日"));
    }

    @Test
    public void offersFeedbackAndAnalytics() {
        ActivityController<StarDetailsActivity> controller = tapSign(1);
        StarDetailsActivity activity = controller.get();
        // The more button opens the offers wall, the same call the main screen's menu item 6
        // makes.
        activity.findViewById(R.id.more).performClick();
        assertLogged("OffersManager", "showOffersWall");
        shadowOf(activity).clickMenuItem(5);
        // The class name in the line shows the feedback agent was given this activity as its
        // context.
        assertLogged("FeedbackAgent", "startFeedbackActivity StarDetailsActivity");
        assertLogged("MobclickAgent", "onResume StarDetailsActivity");
        controller.pause();
        assertLogged("MobclickAgent", "onPause StarDetailsActivity");
    }

    @Test
    public void backClosesAtOnceAndTheExitDialogAsks() {
        StarDetailsActivity activity = tapSign(2).get();
        // The dialog is opened directly rather than through back, because back on this screen
        // closes at once, as the second half shows.
        assertExitDialogAsks(activity, activity::showExitDialog);

        StarDetailsActivity other = tapSign(3).get();
        // Sends a whole press, down then up, so the check holds whichever of the two events the
        // screen reacts to.
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }

    @Test
    public void picturesByName() {
        assertNotNull(StarDetailsActivity.getDrawableByname(RuntimeEnvironment.getApplication(), "mojie.png"));
        assertNull(StarDetailsActivity.getDrawableByname(RuntimeEnvironment.getApplication(), "missing.png"));
    }
}
