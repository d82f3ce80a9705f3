/*
 * Tests `paris`: its tiles open store pages, its share item sends text, and its close button
 * finishes it. `installStore` registers a fake store app for one exact link, which `AndersenTest`
 * also uses, so a tile resolves to that app instead of the web link. Each `open` launches the
 * gallery first so the cached settings exist.
 */
package com.FenviRix.Strawberrypictures.background;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.FenviRix.Strawberrypictures.background.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParisTest {
    /** Makes the store app answer links made of the prefix and the value. */
    static void installStore(String prefix, String value) {
        // The resolve info is owned by the package named under "polk", so the started intent
        // targets that package.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = pref("polk");
        // The match is registered for an exact `ACTION_VIEW` intent with the URI prefix plus
        // value, so only that one link resolves to the store.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(prefix + value)), store);
    }

    private paris open() {
        // The launch writes the cached settings that `paris` reads; `opensWithoutCachedSettings`
        // covers the case without them.
        launch();
        return Robolectric.buildActivity(paris.class).setup().get();
    }

    @Test
    public void aTileOpensItsPageInTheStoreAppElseOnTheWeb() {
        paris screen = open();
        screen.findViewById(R.id.downloads).performClick();
        // With no store app, the "downloads" tile opens the "grass" prefix plus the "enlisted"
        // value.
        assertEquals(pref("grass") + pref("enlisted"), shadowOf(screen).getNextStartedActivity().getDataString());

        // After registering the store for the "staple" page, the "finch" tile resolves to the
        // store package and uses the "gandharva" prefix.
        installStore(pref("gandharva"), pref("staple"));
        screen.findViewById(R.id.finch).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(pref("polk"), page.getComponent().getPackageName());
        assertEquals(pref("gandharva") + pref("staple"), page.getDataString());
    }

    @Test
    public void theShareItemSendsTheText() {
        paris screen = open();
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the "grass" prefix plus the app's own package, and the MIME type is
        // the value under "firstgov".
        assertEquals(pref("grass") + screen.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(pref("firstgov"), send.getType());
    }

    @Test
    public void doverCloses() {
        paris screen = open();
        screen.findViewById(R.id.dover).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void opensWithoutCachedSettings() {
        launch();
        // Removing "screws" after the launch makes `paris` start with no cached settings; it must
        // still open and close normally.
        prefs().edit().remove("screws").commit();
        paris screen = Robolectric.buildActivity(paris.class).setup().get();
        screen.findViewById(R.id.dover).performClick();
        assertTrue(screen.isFinishing());
    }
}
