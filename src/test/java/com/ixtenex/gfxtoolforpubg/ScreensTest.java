package com.ixtenex.gfxtoolforpubg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** The one view that shows the given text, the way a person finds a button by its word. */
    private static View find(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(
                found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static void click(Activity activity, int text) {
        assertTrue(find(activity, text).performClick());
    }

    private static Intent assertStarted(Activity activity, Class<?> screen) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void splashShowsThenOpensHomeAndFinishes() throws InterruptedException {
        ActivityInto splash = Robolectric.setupActivity(ActivityInto.class);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        ViewGroup content = splash.findViewById(android.R.id.content);
        TextView shown = (TextView) content.getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), shown.getText().toString());
        assertFalse(splash.isFinishing());

        long deadline = System.currentTimeMillis() + 10_000;
        while (!splash.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue(splash.isFinishing());
        Intent home = assertStarted(splash, ActivityHome.class);
        find(Robolectric.buildActivity(ActivityHome.class, home).setup().get(), R.string.how_to_use);
    }

    /** Back during the splash wait opens nothing; a rotation during it opens home once. */
    @Test
    public void splashWaitLeftByBackOrRotationOpensHomeOnlyFromTheShownScreen()
            throws InterruptedException {
        ActivityInto left = Robolectric.setupActivity(ActivityInto.class);
        left.onBackPressed();
        ActivityController<ActivityInto> rotated =
                Robolectric.buildActivity(ActivityInto.class).setup().recreate();
        Thread.sleep(4_000);
        assertStarted(rotated.get(), ActivityHome.class);
        assertEquals(null, shadowOf(rotated.get()).getNextStartedActivity());
        assertTrue(rotated.get().isFinishing());
    }

    @Test
    public void homeButtonOpensHowto() {
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        click(home, R.string.how_to_use);
        assertStarted(home, ActivityHowtouse.class);
        assertFalse(home.isFinishing());
    }

    @Test
    public void howtoButtonsOpenSettingsOrGoBack() {
        ActivityHowtouse toSettings = Robolectric.setupActivity(ActivityHowtouse.class);
        click(toSettings, R.string.open_settings);
        assertStarted(toSettings, ActivitySettings.class);
        assertTrue(toSettings.isFinishing());

        ActivityHowtouse back = Robolectric.setupActivity(ActivityHowtouse.class);
        click(back, R.string.back);
        assertTrue(back.isFinishing());
        assertEquals(null, shadowOf(back).getNextStartedActivity());
    }

    /**
     * The settings screen's fragment finds every view it looks up, of its field's type, and each
     * spinner offers every position that the fragment switches on.
     */
    @Test
    public void settingsLayoutHoldsEveryViewTheFragmentUses() {
        View gfx = LayoutInflater.from(Robolectric.setupActivity(ActivityHome.class))
                .inflate(R.layout.fragment_gfx, null);
        assertTrue(gfx.findViewById(R.id.accept) instanceof AppCompatButton);
        assertTrue(gfx.findViewById(R.id.rate) instanceof ImageView);
        assertTrue(gfx.findViewById(R.id.liner_rate) instanceof LinearLayout);
        for (int id : new int[] {R.id.google_play, R.id.china, R.id.kr, R.id.vn, R.id.lite,
                R.id.beta}) {
            assertTrue(gfx.findViewById(id) instanceof RadioButton);
        }
        int[][] positions = {{R.id.spinner_resolution, 6}, {R.id.spinner_graphics, 7},
                {R.id.spinnerFps, 4}, {R.id.spinnerMSAA, 3}, {R.id.spinnerBl, 4},
                {R.id.spinnerRe, 3}, {R.id.spinnerShadows, 2}, {R.id.spinnerStyles, 5},
                {R.id.spinnerControls, 2}, {R.id.spinnerGPU, 2}};
        for (int[] spinner : positions) {
            assertEquals(spinner[1], ((Spinner) gfx.findViewById(spinner[0])).getCount());
        }
    }
}
