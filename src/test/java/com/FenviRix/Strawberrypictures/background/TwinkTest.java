/*
 * Tests the `twink` gallery under Robolectric with native graphics. A launch updates the stored
 * counters and cached settings and fills the gallery from the `talin` array. Setting, saving and
 * sharing a picture each touch the system service or file involved and then start `andersen`. The
 * Firebase test covers how the settings node and the cached copy sync, depending on whether Play
 * services are installed. A picture is identified by its top-left pixel, compared against the
 * bitmap decoded from its resource.
 */
package com.FenviRix.Strawberrypictures.background;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static com.FenviRix.Strawberrypictures.background.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwinkTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    private int wallpaperColor(int position) {
        // Looks the picture up by name from `talin`, with the resource type taken from the string
        // under "designing".
        String name = res.getStringArray(R.array.talin)[position];
        int id = res.getIdentifier(name, pref("designing"), RuntimeEnvironment.getApplication().getPackageName());
        return BitmapFactory.decodeResource(res, id).getPixel(0, 0);
    }

    private int previewColor(twink activity) {
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.terrace)).getDrawable();
        // Returns 0 while no drawable is set, so `waitFor` keeps polling until the preview is
        // loaded.
        return shown == null ? 0 : shown.getBitmap().getPixel(0, 0);
    }

    private String started(twink activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launchLoadsSettingsAndShowsGallery() throws Exception {
        // Seeds the counters so the launch's effect on them can be checked: "grade" goes from 4 to
        // 5, and the other three are set to 0.
        prefs().edit().putLong("grade", 4).putLong("germans", 3).putLong("aniteja", 2).putLong("lakshman", 1).commit();
        twink activity = launch();

        assertEquals(5, prefs().getLong("grade", 0));
        assertEquals(0, prefs().getLong("germans", -1) + prefs().getLong("aniteja", -1) + prefs().getLong("lakshman", -1));
        indukanta cached = new Gson().fromJson(pref("screws"), indukanta.class);
        // After the launch, the cached settings carry the "kinky" value and "jeff" holds `tire()`.
        assertEquals(pref("kinky"), cached.appraiser);
        assertEquals(tire(), prefs().getLong("jeff", 0));

        Gallery gallery = activity.findViewById(R.id.zach);
        // The gallery shows exactly one item for each name in `talin`.
        assertEquals(res.getStringArray(R.array.talin).length, gallery.getAdapter().getCount());
        waitFor(() -> previewColor(activity) == wallpaperColor(0));
    }

    @Test
    public void selectingAnotherItemShowsItInThePreview() throws Exception {
        twink activity = launch();
        waitFor(() -> previewColor(activity) == wallpaperColor(0));
        ((Gallery) activity.findViewById(R.id.zach)).setSelection(2);
        waitFor(() -> previewColor(activity) == wallpaperColor(2));
    }

    @Test
    public void setAsWallpaper() {
        twink activity = launch();
        activity.findViewById(R.id.strain).performClick();

        // The wallpaper set on the system flag has the first item's colour, and the click raises
        // "germans" and "knowing" to 1.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(wallpaperColor(0), wallpaper.getPixel(0, 0));
        assertEquals(1, prefs().getLong("germans", 0));
        assertEquals(1, prefs().getLong("knowing", 0));
        assertEquals(andersen.class.getName(), started(activity));
    }

    @Test
    public void saveAsksForPermissionThenReplacesTheFileInDownloads() throws Exception {
        twink activity = launch();
        activity.findViewById(R.id.nederlands).performClick();
        // Without the permission, the first click only requests it and writes nothing to
        // Downloads.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertFalse(downloads.exists() && downloads.list().length > 0);
        // Takes the activity the first click started off the queue, so the check at the end sees
        // the one started by the second click.
        shadowOf(activity).getNextStartedActivity();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Grants the permission and delivers the callback by hand, as the system would after the
        // dialog.
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        activity.findViewById(R.id.nederlands).performClick();

        File[] saved = downloads.listFiles();
        // Downloads holds exactly one file, and its bytes equal the raw resource of the first
        // picture.
        assertEquals(1, saved.length);
        String name = res.getStringArray(R.array.talin)[0];
        try (InputStream image = res.openRawResource(res.getIdentifier(name, pref("designing"), activity.getPackageName()))) {
            assertArrayEquals(image.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }
        try (Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // The media store ends with two rows. The last row's path column, whose name joins
            // "fetisch" and "victories", points at the saved file.
            assertEquals(2, rows.getCount());
            rows.moveToLast();
            assertEquals(saved[0].getAbsolutePath(), rows.getString(rows.getColumnIndex(pref("fetisch") + pref("victories"))));
        }
        // Both clicks are counted in "aniteja" and "churches", giving 2.
        assertEquals(2, prefs().getLong("aniteja", 0));
        assertEquals(2, prefs().getLong("churches", 0));
        assertEquals(andersen.class.getName(), started(activity));
    }

    @Test
    public void shareSendsTheCachedPngThroughTheFileProvider() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        twink activity = launch();
        activity.findViewById(R.id.revolving).performClick();

        // The shared picture is written as a PNG into the cache subfolder named by "capability".
        File[] cached = new File(activity.getCacheDir(), pref("capability")).listFiles();
        assertEquals(1, cached.length);
        assertEquals(wallpaperColor(0), BitmapFactory.decodeFile(cached[0].getPath()).getPixel(0, 0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's authority is the package name, the URI is typed image/png, and read
        // permission is granted to the receiver.
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private DatabaseReference node() {
        // The settings node's path joins the values under "scrolling" and "drive".
        return FirebaseDatabase.getInstance().getReference(pref("scrolling") + pref("drive"));
    }

    /**
     * Reads the node once. The listener is delivered on the main looper, so `idle` must run before
     * the result is read; it gives null if nothing arrived.
     */
    private DataSnapshot read(DatabaseReference ref) {
        DataSnapshot[] got = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                got[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return got[0];
    }

    private void installPlayServices() {
        // An installed package with this name is what makes the app treat Play services as
        // present.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    @Test
    public void settingsSync() {
        launch();
        // Empties the node and marks the cache with "pururava", so any overwrite from the node
        // would be visible.
        node().setValue(null);
        settings(c -> c.appraiser = pref("pururava"));

        // without Play services the cached settings apply and the node is left alone
        launch();
        assertTrue(prefs().getBoolean("symbols", false));
        // Without Play services, the settings still apply ("symbols") and nothing is written to
        // the node.
        assertNull(read(node().child("eternity")).getValue(Long.class));

        // an empty node gets the defaults; matching versions apply the cache
        installPlayServices();
        launch();
        // The empty node receives the defaults: version `tire()` and the "kinky" value.
        veil pushed = read(node()).getValue(veil.class);
        assertEquals(tire(), pushed.eternity);
        assertEquals(pref("kinky"), pushed.divx.appraiser);
        assertTrue(prefs().getBoolean("symbols", false));

        // another version downloads, caches and applies the node
        settings(c -> c.appraiser = pref("kinky"));
        pushed.eternity = tire() + 1;
        pushed.divx.appraiser = pref("pururava");
        node().setValue(pushed);
        launch();
        assertEquals(tire() + 1, prefs().getLong("jeff", 0));
        assertEquals(pref("pururava"), new Gson().fromJson(pref("screws"), indukanta.class).appraiser);
        assertTrue(prefs().getBoolean("symbols", false));
    }
}
