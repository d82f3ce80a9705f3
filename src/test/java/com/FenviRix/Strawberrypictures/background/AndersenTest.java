/*
 * Tests the `andersen` screen, which follows setting a wallpaper in the gallery. The rating part
 * stays visible for five opens, counted in "lakshman", and then hides. The first button opens the
 * store page, or `paris`, or a link, depending on the stored counts and on whether a store app is
 * installed. The close button and a return from another activity both finish the screen. `open`
 * reuses the intent captured from one wallpaper set, so later opens skip the gallery.
 */
package com.FenviRix.Strawberrypictures.background;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.FenviRix.Strawberrypictures.background.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndersenTest {
    /**
     * Holds the intent the gallery started after the first wallpaper set. It is kept per test
     * instance so each `open` replays the same intent.
     */
    private Intent afterSet;

    /** Sets a wallpaper in the gallery and opens the screen that follows, as the app does. */
    ActivityController<andersen> open() {
        // Only the first call launches the gallery and sets a wallpaper; later calls reuse the
        // captured intent.
        if (afterSet == null) {
            twink home = launch();
            home.findViewById(R.id.strain).performClick();
            afterSet = shadowOf(home).getNextStartedActivity();
        }
        ActivityController<andersen> screen = Robolectric.buildActivity(andersen.class, afterSet).setup();
        // Runs posted main-looper work so the screen is fully set up before the test inspects it.
        idle();
        return screen;
    }

    private String analyzing(andersen screen) {
        return ((TextView) screen.findViewById(R.id.analyzing)).getText().toString();
    }

    @Test
    public void theRatingShowsWhileItsCounterAllows() {
        // Each of the first five opens shows the rating and raises "lakshman" to the open's
        // number; the sixth open finds 5 and hides it.
        for (long shown = 1; shown <= 5; shown++) {
            andersen screen = open().get();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.salute).getVisibility());
            assertEquals(pref("spite"), analyzing(screen));
            assertEquals(shown, prefs().getLong("lakshman", 0));
        }
        andersen screen = open().get();
        assertEquals(View.GONE, screen.findViewById(R.id.salute).getVisibility());
        assertEquals(pref("proxy"), analyzing(screen));
        assertEquals(5, prefs().getLong("lakshman", 0));
    }

    @Test
    public void theFirstButtonOpensTheStoreThenParisOrTheLink() {
        andersen screen = open().get();
        screen.findViewById(R.id.hosts).performClick();
        // With no store app installed, the link is the "grass" prefix plus the package name, and
        // the click sets "sunasi" to 1.
        assertEquals(pref("grass") + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(1, prefs().getLong("sunasi", 0));

        // Clears "sunasi" and registers a store app, so the same button now resolves to the store
        // package.
        prefs().edit().putLong("sunasi", 0).commit();
        ParisTest.installStore(pref("gandharva"), screen.getPackageName());
        screen = open().get();
        screen.findViewById(R.id.hosts).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(pref("polk"), store.getComponent().getPackageName());
        assertEquals(pref("gandharva") + screen.getPackageName(), store.getDataString());
        assertEquals(1, prefs().getLong("sunasi", 0));

        // one action so far: the odd count opens paris
        screen.findViewById(R.id.hosts).performClick();
        assertEquals(paris.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // With "germans" at 2, an even count, the button opens the link built from "contrib" and
        // "ivan" instead of `paris`.
        prefs().edit().putLong("germans", 2).commit();
        screen = open().get();
        screen.findViewById(R.id.hosts).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(pref("contrib") + pref("ivan"), link.getDataString());
        // The intent flags must equal the integer stored under "address".
        assertEquals(Integer.parseInt(pref("address")), link.getFlags());
    }

    @Test
    public void theCloseButtonCloses() {
        andersen screen = open().get();
        screen.findViewById(R.id.chinmayananda).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReturnWithAnUnknownMarkerCloses() {
        ActivityController<andersen> screen = open();
        // A plain pause and resume with nothing started in between keeps the screen open.
        screen.pause().resume();
        assertFalse(screen.get().isFinishing());

        screen.pause();
        // Starting `paris` while the screen is paused makes the next resume finish it.
        Robolectric.buildActivity(paris.class).setup();
        screen.resume();
        assertTrue(screen.get().isFinishing());
    }
}
