package com.FenviRix.Strawberrypictures.background;

import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's part in the tests: the "bond" preferences, the main looper and launches. */
final class Host {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("bond", 0);
    }

    static String pref(String key) {
        return prefs().getString(key, "");
    }

    static long tire() {
        return Long.parseLong(pref("tire"));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static twink launch() {
        twink activity = Robolectric.buildActivity(twink.class).setup().get();
        idle();
        return activity;
    }

    /** Changes the cached settings that the next launch applies. */
    static void settings(Consumer<indukanta> change) {
        indukanta config = new Gson().fromJson(pref("screws"), indukanta.class);
        change.accept(config);
        prefs().edit().putString("screws", new Gson().toJson(config)).commit();
    }

    /** An ad line that passes isAdDue on every call: two shows and three clicks a day. */
    static String adLine(long baggage, String network, String unit) {
        return "3, " + baggage + ", " + (tire() + 1) + ", 0, 1, 2, " + network + ", " + unit;
    }

    static String today() {
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }
}
