/*
 * Tests the app's interstitial ads. Ad lines placed in the cached settings decide when an ad loads
 * and shows: at launch, after the message screen `vishesh` ends, or from a preload on the
 * `andersen` screen. The tests also cover the gates that hold an ad back, the call spacing of
 * `blow.isAdDue`, and the daily counters. Every test reads and writes the "bond" preferences
 * through `Host`. Shows are counted under "carroll" plus today's date plus a tag, and the counter
 * that `todayClicks` reads is kept under "agree" plus the date plus the tag.
 */
package com.FenviRix.Strawberrypictures.background;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.FenviRix.Strawberrypictures.background.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Reads today's show counter for the tag, so "T" on 20240105 would read "carroll20240105T". It
     * gives 0 when nothing has been shown today.
     */
    private long shows(String tag) {
        return prefs().getLong("carroll" + today() + tag, 0);
    }

    /** A launch whose cached settings carry an ad line of this network for the launch placement. */
    private twink launchWith(long baggage, String networkKey, String unit) {
        // The first launch writes the "screws" settings that `settings` parses; without it,
        // `settings` would have no JSON to edit. The second launch is the one that applies the
        // edited line.
        launch();
        settings(c -> {
            c.sudeep21 = adLine(baggage, pref(networkKey), unit);
            // The ad only runs while `slopes` equals `tire()`; `gatesHoldTheAdBack` shows that
            // setting it to 0 stops the ad.
            c.slopes = tire();
        });
        return launch();
    }

    @Test
    public void aLaunchLineLoadsAndShowsAtOnce() {
        launchWith(0, "advisers", "unit");
        // After an ad shows, the value under "sunglasses" matches the value under "knights". The
        // message-step tests check the two differ before the ad shows.
        assertEquals(pref("knights"), pref("sunglasses"));
        // A single show raises both the "upset" tag counter and the "placed" tag counter by one.
        assertEquals(1, shows(pref("upset")));
        assertEquals(1, shows(pref("placed")));
    }

    @Test
    public void aUnityLaunchLineShowsWhenReadyAndCountsTheFinish() {
        launchWith(0, "charlotte", "game#launch");
        // With a Unity line, the finish of the ad is counted under the "agree" keys for both tags.
        assertEquals(1, prefs().getLong("agree" + today() + pref("upset"), 0));
        assertEquals(1, prefs().getLong("agree" + today() + pref("placed"), 0));
    }

    @Test
    public void theMessageStepShowsTheAdWhenItEndsWithOk() {
        // A nonzero baggage of 300 makes the launch open the message step first instead of showing
        // the ad at once.
        twink home = launchWith(300, "advisers", "unit");
        assertEquals(pref("antilles"), pref("sunglasses"));
        ShadowActivity.IntentForResult step = shadowOf(home).getNextStartedActivityForResult();
        vishesh message = Robolectric.buildActivity(vishesh.class, step.intent).setup().get();
        // Idling 300 ms, the baggage, lets the message screen end itself with its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The message screen's result is handed back to home by hand, because Robolectric does not
        // pass it along on its own.
        shadowOf(home).receiveResult(step.intent, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
        assertEquals(pref("knights"), pref("sunglasses"));
        assertEquals(1, shows(pref("placed")));
    }

    @Test
    public void aPreloadedAdShowsOnRequest() {
        launch();
        settings(c -> {
            // Uses `sudeep32` rather than the launch line `sudeep21`, so the ad is preloaded for a
            // later request instead of being shown at launch.
            c.sudeep32 = adLine(300, pref("tejas"), "unit");
            c.slopes = tire();
        });
        andersen screen = new AndersenTest().open().get();
        // The preload is ready, but nothing has been shown under "happen" yet.
        assertTrue(blow.isPreloadReady(screen));
        assertEquals(0, shows(pref("happen")));

        screen.findViewById(R.id.vulnerable).performClick();
        ShadowActivity.IntentForResult step = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(vishesh.class.getName(), step.intent.getComponent().getClassName());
        // Clicking starts the message step, and the ad stays unshown until that step returns.
        assertNotEquals(pref("knights"), pref("sunglasses"));
        shadowOf(screen).receiveResult(step.intent, Activity.RESULT_OK, null);
        assertEquals(pref("knights"), pref("sunglasses"));
        assertEquals(1, shows(pref("happen")));
        assertEquals(1, shows(pref("placed")));
    }

    @Test
    public void gatesHoldTheAdBack() {
        launch();
        String tag = pref("upset");
        // Each gate blocks the ad on its own: "sunasi" set to 1, `slopes` set to 0, two shows
        // already today (the line's show limit), or three clicks already today (its click limit).
        Runnable[] gates = {
            () -> prefs().edit().putLong("sunasi", 1).commit(),
            () -> settings(c -> c.slopes = 0),
            () -> prefs().edit().putLong("carroll" + today() + tag, 2).commit(),
            () -> prefs().edit().putLong("agree" + today() + tag, 3).commit(),
        };
        for (Runnable gate : gates) {
            // Resets every gate and restores a passing ad line, so only the gate run in this pass
            // can be what holds the ad back.
            prefs().edit().putLong("sunasi", 0).remove("carroll" + today() + tag).remove("agree" + today() + tag).commit();
            settings(c -> {
                c.sudeep21 = adLine(0, pref("advisers"), "unit");
                c.slopes = tire();
            });
            gate.run();
            launch();
            assertNotEquals(pref("knights"), pref("sunglasses"));
            assertEquals(0, shows(pref("placed")));
        }
    }

    @Test
    public void isAdDueCountsEveryCallAndSpacesTheAds() {
        // Any built activity serves as the context; `isAdDue` only needs it to reach the
        // preferences.
        Activity screen = Robolectric.buildActivity(vishesh.class).setup().get();
        prefs().edit().putLong("sanctuaryT", 5).commit();
        List<Integer> due = new ArrayList<>();
        for (int call = 1; call <= 7; call++) {
            // With the arguments 2, 3 and 10 and "sanctuaryT" at 5, seven calls come out due only
            // on calls 3 and 6.
            if (blow.isAdDue(screen, "T", 2L, 3L, 10L)) due.add(call);
        }
        assertEquals(List.of(3, 6), due);
        // "crownT" counts every call, due or not, so seven calls leave it at 7.
        assertEquals(7, prefs().getLong("crownT", 0));

        prefs().edit().putLong("sanctuaryT", 10).commit();
        // Once "sanctuaryT" reaches 10, the last argument, even an interval of 1 is not due, yet
        // the call is still counted (8).
        assertFalse(blow.isAdDue(screen, "T", 2L, 1L, 10L));
        assertEquals(8, prefs().getLong("crownT", 0));
    }

    @Test
    public void dailyCountersReadTodaysKeysOnly() {
        Activity screen = Robolectric.buildActivity(vishesh.class).setup().get();
        // Initialises `blow` before its counters are read.
        blow.init(screen);
        // The 20000101 entries stand for another day; the counters must ignore them and return
        // only today's 4 and 2.
        prefs().edit().putLong("carroll" + today() + "T", 4).putLong("carroll20000101T", 9)
                .putLong("agree" + today() + "T", 2).putLong("agree20000101T", 9).commit();
        assertEquals(4, blow.todayShows(screen, "T"));
        assertEquals(2, blow.todayClicks(screen, "T"));
    }
}
