/*
 * An Android activity that shows a gallery of bundled images with a large preview, and lets the
 * user set the selected image as wallpaper, save it to Downloads, or share it. On creation it
 * fills the private preferences file "bond" from an encoded raw resource and reads many string
 * settings from it. It then uses a stored version number to choose between a cached JSON copy of
 * ad settings and a Firebase Realtime Database node, and applySettings decides from those settings
 * whether to show or preload interstitials through the blow helper. Selecting a gallery item
 * decodes the full image on an ImageLoadTask, cancelling any decode still running. ImageAdapter
 * counts thumbnail bindings and uses that count to trigger interstitials. Most methods share state
 * through the preferences: they apply their writes and then re-read prefs.
 */
package com.FenviRix.Strawberrypictures.background;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class twink extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    veil remoteSettings;
    veil settings;
    veil unusedSettings;
    String rateMarker,rateShowTag,ratePreloadTag,moreAppsMarker,moreAppsTag,otherTag3;
    Long savedVersion;

    String otherTag2,otherTag1, galleryMarker;

    String galleryShowTag;

    String galleryPreloadTag;

    String launchMarker;

    String nameEnd;

    String nameSuffix;

    /**
     * Thumbnail drawable ids shown by ImageAdapter. Its size sets the gallery's item count, and
     * the same gallery position is used to index imageIds, so the two lists are expected to line
     * up.
     */
    private ArrayList<Integer> thumbIds;

    String  cameValue,fallback, linkFlagsFallback, expectedAppraiser;

    /**
     * scrollCount counts ImageAdapter.getView calls since the last interstitial attempt.
     * pendingAction remembers which button is waiting on the permission result: 1 means save, 2
     * means share.
     */
    int scrollCount=0,pendingAction;

    /**
     * resumeCount counts onResume calls on this instance, including the first one after onCreate.
     * interstitialCount counts interstitial attempts from the adapter and selects which threshold
     * applies.
     */
    long resumeCount,interstitialCount;

    private ImageLoadTask loadTask;

    /**
     * While true, onItemSelected starts no new decode.
     */
    boolean busy;

    private ArrayList<Integer> imageIds;

    private ImageView preview;
    /**
     * Set to true once the first Firebase read returns or is cancelled.
     */
    boolean dataLoaded;

    /**
     * Bitmap currently shown in the preview. It is recycled when ImageLoadTask replaces it.
     */
    private Bitmap currentWallpaper;

    private Gallery gallery;

    SharedPreferences.Editor editor;

    /**
     * Passed as the request code. onRequestPermissionsResult does not compare it and relies on
     * pendingAction instead.
     */
    int permissionRequestCode;

    long plannersValue;

    /**
     * Parsed from the "tire" setting. It is the upper bound for the random rolls in onCreate and
     * is also passed as the compress quality in shareImage.
     */
    int bound;

    String resourceType;

    String resourceName;

    String nameMiddle;

    String namePrefix;

    String chooserTitle;

    String fileBase;

    String cacheDirName;

    String pathSeparator;

    String dateKey;

    String displayNameKey;

    String mimeKey;

    String ratingHierarchy;

    boolean unusedFlag;

    long defaultVersion;

    indukanta mLocalConfig;

    String empty;

    String messageMarker;
    SharedPreferences prefs;
    FirebaseDatabase database;
    DatabaseReference settingsRef;
    String databasePath;
    Long remoteVersion;

    indukanta newConfig;
    String appraiserId;
    /**
     * Random value from 1 to bound, drawn once per onCreate and compared with config.slopes in
     * applySettings.
     */
    long roll;

    indukanta config;
    String errorSuffix;
    String adMarker;

    String resetValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount=0;
        interstitialCount=0;

        // All settings live in this private preferences file. The editor field is reused by the
        // other methods.
        prefs=this.getSharedPreferences(  "bond", Context.MODE_PRIVATE);
        editor=prefs.edit();

        // This must run before the reads below; otherwise, on a first launch, those keys would not
        // exist yet.
        loadPrefsFromRaw();

        empty="";
        // Every read falls back to the empty string, so a key missing from the raw file yields "".
        fallback = prefs.getString("closures",empty);
        linkFlagsFallback=prefs.getString("tranny",empty);
        galleryMarker=prefs.getString("laurent",empty);
        otherTag1=prefs.getString("modems",empty);
        otherTag2=prefs.getString("orbitz",empty);
        launchMarker=prefs.getString("javesh",empty);
        galleryShowTag=prefs.getString("upset",empty);
        galleryPreloadTag=prefs.getString("learner",empty);
        rateMarker=prefs.getString("thirty",empty);
        rateShowTag=prefs.getString("hammer",empty);
        ratePreloadTag=prefs.getString("happen",empty);
        moreAppsMarker=prefs.getString("comma",empty);
        moreAppsTag=prefs.getString("voyager",empty);
        otherTag3=prefs.getString("baskets",empty);
        databasePath=prefs.getString("scrolling",empty);
        adMarker=prefs.getString("knights",empty);
        messageMarker  = prefs.getString("antilles",empty);
        expectedAppraiser = prefs.getString("pururava",empty);
        appraiserId = prefs.getString("kinky",empty);

        errorSuffix = prefs.getString("baladhitya",empty);

        fileBase = prefs.getString("succeeding",empty);
        cacheDirName = prefs.getString("capability",empty);
        nameMiddle = prefs.getString("demand",empty);
        namePrefix = prefs.getString("fetisch",empty);
        resetValue = prefs.getString("sport",empty);
        pathSeparator = prefs.getString("essays",empty);
        nameEnd = prefs.getString("pepsi",empty);
        nameSuffix = prefs.getString("carr",empty);
        displayNameKey = prefs.getString("victories",empty);
        dateKey = prefs.getString("scams",empty);
        mimeKey = prefs.getString("anjasa",empty);
        linkFlagsFallback = prefs.getString("tranny",empty);
        ratingHierarchy = prefs.getString("burt",empty);
        resourceType = prefs.getString("designing",empty);
        chooserTitle = prefs.getString("tourists",empty);

        // "tire" and "planners" fall back to the value stored under "closures". If neither holds
        // digits, parseLong throws NumberFormatException and onCreate stops here.
        defaultVersion = Long.parseLong(prefs.getString("tire",fallback));
        plannersValue = Long.parseLong(prefs.getString("planners",fallback));
        // This reads the same key as defaultVersion, so with "tire" = "5" both defaultVersion and
        // bound become 5.
        bound =Integer.parseInt(prefs.getString("tire",fallback));

        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
}
        catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        scrollCount=0;

        // blow is initialised here, before applySettings or the adapter can call it.
        blow.init(this);


        // nextInt(bound) returns a value from 0 to bound-1, so roll ranges from 1 to bound; with
        // bound 10 it lies between 1 and 10. A bound of zero or less makes nextInt throw
        // IllegalArgumentException.
        roll = new Random().nextInt(bound)+1;
        editor=prefs.edit();
        // onResume compares the "sunglasses" marker written here with galleryMarker.
        editor.putString("sunglasses",launchMarker);
        // "grade" counts launches across sessions. The three counters below restart at 0 on every
        // onCreate, so the onWallpaperSet and onImageSaved increments count only the current
        // session.
        long n=prefs.getLong("grade",0);
        n=n+1;
        editor.putLong("grade",n);
        n=0;
        editor.putLong("germans",n);
        n=0;
        editor.putLong("aniteja",n);
        n=0;
        editor.putLong("lakshman",n);


        // Each ad tag gets its own random value from 1 to bound, stored under "sanctuary" followed
        // by the tag. If two tags hold the same string, the later write wins.
        n=new Random().nextInt(bound)+1;
        editor.putLong("sanctuary"+otherTag1,n);
        n=new Random().nextInt(bound)+1;
        editor.putLong("sanctuary"+otherTag2,n);
        n=new Random().nextInt(bound)+1;
        editor.putLong("sanctuary"+galleryShowTag,n);
        n=new Random().nextInt(bound)+1;
        editor.putLong("sanctuary"+galleryPreloadTag,n);

        n=new Random().nextInt(bound)+1;
        editor.putLong("sanctuary"+rateShowTag,n);
        n=new Random().nextInt(bound)+1;
        editor.putLong("sanctuary"+ratePreloadTag,n);
        n=new Random().nextInt(bound)+1;
        editor.putLong("sanctuary"+moreAppsTag,n);
        n=new Random().nextInt(bound)+1;
        editor.putLong("sanctuary"+otherTag3,n);


        // "balaram" enables ads for this launch and can be cleared in applySettings. "symbols"
        // enables error toasts and is set only when the appraiser matches.
        editor.putBoolean("balaram",true);
        editor.putBoolean("symbols",false);

        String message = prefs.getString("outpatient","");
        editor.putString("imdb",message);

        editor.apply();
        // prefs is re-read after apply so that later reads in this method see the new values.
        prefs=this.getSharedPreferences(  "bond", Context.MODE_PRIVATE);
        // Views are built before the settings load, so ImageAdapter.getView can run while "screws"
        // is still empty. Gson returns null for the empty string, and the adapter then skips its
        // ad checks.
        setupViews();

        Gson gson = new Gson();

        settings = new veil();
        savedVersion = 0L;
        // "screws" holds the cached settings JSON and "jeff" its version. If either is missing or
        // zero, local defaults are written, and savedVersion becomes defaultVersion so the
        // savedVersion >= defaultVersion checks below pass.
        String json = prefs.getString("screws", empty);
        if(!json.equals(empty)) {
             settings.divx = gson.fromJson(json, indukanta.class);
            savedVersion = prefs.getLong("jeff", 0L);
            settings.eternity = savedVersion;
        }
        // savedVersion is also 0 when the JSON exists but "jeff" was never written or was stored
        // as 0.
        if(savedVersion == 0L) {
            saveLocalSettings();
            savedVersion = defaultVersion;
        }

        if(isNetworkAvailable()) {

            try {
                if (isPlayServicesAvailable(this)) {

                    // remoteVersion is cleared so that only the listener's result decides which
                    // branch runs.
                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance();
                    settingsRef = database.getReference(databasePath + prefs.getString("drive", empty)).child("eternity");
                    dataLoaded = false;
                    // The node path is databasePath followed by the "drive" value. Only its
                    // "eternity" child is read first, so the full node is downloaded only when the
                    // versions differ.
                    database.getReference(databasePath + prefs.getString("drive", empty)).child("eternity")
                            .addListenerForSingleValueEvent(
                                    new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot snapshot) {
                                            dataLoaded = true;
                                            remoteVersion = snapshot.getValue(Long.class);

                                            // A missing remote "eternity" value means the node has
                                            // no settings yet. The defaults are pushed there and
                                            // treated as version defaultVersion.
                                            if (remoteVersion == null) {
                                                // This writes the whole node, with local defaults
                                                // and eternity set to defaultVersion.
                                                pushRemoteSettings();
                                                remoteVersion = defaultVersion;
                                            }
                                            // equals compares Long values, not references. A
                                            // matching version reuses the cached JSON. The value
                                            // 999 also reuses it, as long as the cached version
                                            // has reached defaultVersion; any other value
                                            // downloads the whole node first.
                                            if (remoteVersion.equals(savedVersion)) {
                                                applySettings();
                                            } else if(remoteVersion == 999L && savedVersion >= defaultVersion) {
                                                applySettings();
                                            }else {
                                                // applySettings runs inside that method's callback
                                                // once the download succeeds.
                                                fetchRemoteSettings();
                                            }

                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            dataLoaded = true;
                                            // Preferences are fetched again here to read the
                                            // current "symbols" flag, which applySettings may have
                                            // set.
                                            if(twink.this.getSharedPreferences(  "bond", Context.MODE_PRIVATE).getBoolean("symbols", false) == true)
                                                Toast.makeText(twink.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();

                                            // Without a remote answer, settings are applied only
                                            // when the cached copy is at least defaultVersion.
                                            if (savedVersion >= defaultVersion) {
                                                applySettings();
                                            }
                                        }
                                    }
                            );
                } else {
                    // Play services are missing: the toast appears only in "symbols" mode, and the
                    // cached settings are used under the same version rule.
                    if(twink.this.getSharedPreferences(  "bond", Context.MODE_PRIVATE).getBoolean("symbols", false) == true)
                    Toast.makeText(this, "noticeable", Toast.LENGTH_LONG).show();

                    if (savedVersion >= defaultVersion) {
                        applySettings();
                    }
                }
            } catch (Exception e) {
                // Any exception while setting up the database read falls back to the cached
                // settings under the same version rule.
                if(twink.this.getSharedPreferences(  "bond", Context.MODE_PRIVATE).getBoolean("symbols", false) == true)
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (savedVersion >= defaultVersion) {
                    applySettings();
                }
            }
        }
        else{
            // Offline: only the cached copy is used, and only when its version is at least
            // defaultVersion.
            if (savedVersion >= defaultVersion) {
                applySettings();
            }
        }





    }

    private void requestStoragePermissions() {

        // The answer arrives in onRequestPermissionsResult, which runs the action stored in
        // pendingAction.
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
    }
    /**
     * Builds default settings from preference keys, wraps them in a veil with eternity =
     * defaultVersion, and writes them at the node root with setValue, replacing what was there.
     * Each numeric key must hold digits or parseLong throws. The eight sudeep fields start empty,
     * so each kinshuk ad line is parsed from "" until the node is edited.
     */
    private void pushRemoteSettings() {
        newConfig= new indukanta();
        newConfig.slopes =  Long.parseLong(prefs.getString("gandhar",empty));
        newConfig.dwight =  0L;
        newConfig.clone =  Long.parseLong(prefs.getString("diabetic",empty));
        newConfig.retaining = Long.parseLong(prefs.getString("antitrust",empty));
        newConfig.scenario =  Long.parseLong(prefs.getString("pinkworld",empty));
        newConfig.hierarchy = prefs.getString("sooner",empty);
        newConfig.sept = prefs.getString("squid",empty);
        newConfig.thematic = prefs.getString("ivan",empty);
        newConfig.appraiser = appraiserId;

        newConfig.sudeep11 = empty;
        newConfig.sudeep12 = empty;
        newConfig.sudeep21 = empty;
        newConfig.sudeep22 = empty;
        newConfig.sudeep31 = empty;
        newConfig.sudeep32 = empty;
        newConfig.sudeep41 = empty;
        newConfig.sudeep42 = empty;
        veil wrapper = new veil();
        wrapper.eternity = defaultVersion;
        wrapper.divx = newConfig;
        database.getReference(databasePath + prefs.getString("drive", empty)).setValue(wrapper);
    }
    /**
     * Builds the same defaults as pushRemoteSettings but stores them as Gson JSON under "screws".
     * The two builders must be kept identical, or the local and remote defaults will differ.
     */
    private void saveLocalSettings() {
        newConfig= new indukanta();
        newConfig.slopes =  Long.parseLong(prefs.getString("gandhar",empty));
        newConfig.dwight =  0L;
        newConfig.clone =  Long.parseLong(prefs.getString("diabetic",empty));
        newConfig.retaining =  Long.parseLong(prefs.getString("antitrust",empty));
        newConfig.scenario =  Long.parseLong(prefs.getString("pinkworld",empty));
        newConfig.hierarchy = prefs.getString("sooner",empty);
        newConfig.sept = prefs.getString("squid",empty);
        newConfig.thematic = prefs.getString("ivan",empty);
        newConfig.appraiser = appraiserId;

        newConfig.sudeep11 = empty;
        newConfig.sudeep12 = empty;
        newConfig.sudeep21 = empty;
        newConfig.sudeep22 = empty;
        newConfig.sudeep31 = empty;
        newConfig.sudeep32 = empty;
        newConfig.sudeep41 = empty;
        newConfig.sudeep42 = empty;
        Gson gson = new Gson();
        String json = gson.toJson(newConfig);

        // The cached version is set to defaultVersion, so a remote value equal to defaultVersion
        // counts as up to date.
        editor.putLong("jeff", defaultVersion );
        editor.putString("screws", json );
        editor.apply();
        prefs=this.getSharedPreferences(  "bond", Context.MODE_PRIVATE);
    }
    /**
     * Reads the whole node as a veil. When the snapshot holds data, it caches divx as JSON and
     * eternity as the version, then applies the settings. A null result changes nothing and
     * applies nothing.
     */
    private void fetchRemoteSettings() {
        database.getReference(databasePath + prefs.getString("drive", empty))
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                remoteSettings = null;
                                remoteSettings = snapshot.getValue(veil.class);
                                if (remoteSettings != null) {
                                    editor=prefs.edit();
                                    Gson gson = new Gson();
                                    String json = gson.toJson(remoteSettings.divx);
                                    editor.putString("screws", json );
                                    // Stores the remote version so that the next launch can match
                                    // it and skip the download.
                                    editor.putLong("jeff", remoteSettings.eternity );
                                    editor.apply();
                                    prefs=twink.this.getSharedPreferences(  "bond", Context.MODE_PRIVATE);
                                    applySettings();
                                }

                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                // This toast is shown whether or not "symbols" mode is on.
                                Toast.makeText(twink.this, "venetian", Toast.LENGTH_LONG).show();
                            }
                        }
                );
    }

    /**
     * Always reads the settings from the "screws" cache, so the same code serves the cached,
     * downloaded and default paths.
     */
    private void applySettings() {
        Gson gson = new Gson();
        String json = prefs.getString("screws", empty);
        config = gson.fromJson(json, indukanta.class);



        // This turns ads off for this launch when roll exceeds config.slopes. With bound 10 and
        // slopes 7, rolls of 8, 9 and 10 disable them, which happens on about 3 launches in 10.
        if (roll > config.slopes) {
            editor.putBoolean("balaram", false);
            editor.apply();
            prefs = this.getSharedPreferences("bond", Context.MODE_PRIVATE);
        }
        // A matching appraiser turns on "symbols" mode and skips every ad step below.
        if(config.appraiser.equals(expectedAppraiser)){
            editor.putBoolean("symbols", true);
            editor.apply();
            prefs = this.getSharedPreferences("bond", Context.MODE_PRIVATE);
        }
        else{

            if(config.sudeep21 == null) config.sudeep21 = "";
            // kinshuk parses the sudeep21 line into limits. Every gate must pass in turn: today's
            // shows and clicks under their limits, "sunasi" below 1, "balaram" set, and isAdDue
            // true for the offset, interval and roll limit. Only then is an ad loaded and shown.
            kinshuk adLine = new kinshuk(config.sudeep21);

            if (blow.todayShows(this, galleryShowTag) < adLine.showLimit) {
                if (blow.todayClicks(this, galleryShowTag) < adLine.clickLimit) {
                    if (prefs.getLong("sunasi", 0) < 1) {
                        if (prefs.getBoolean("balaram", false) == true) {
                            if(blow.isAdDue(this, galleryShowTag,  adLine.showOffset , adLine.showInterval, adLine.rollLimit))
                            {
                                blow.setNetwork(adLine.network);
                                blow.loadAndShow(adLine.adUnitId,  this, adLine.messageDuration, galleryShowTag);
                            }
                        }
                    }
                }

            }

            if(config.sudeep22 == null) config.sudeep22 = "";
            // The sudeep22 line drives the preload tag. Only preloading happens here, without the
            // isAdDue check, so that showInterstitialIfReady and onResume can show or refresh it
            // later.
            adLine = new kinshuk(config.sudeep22);

            if (blow.todayShows(this, galleryPreloadTag) < adLine.showLimit) {
                if (blow.todayClicks(this, galleryPreloadTag) < adLine.clickLimit) {
                    if (prefs.getLong("sunasi", 0) < 1) {
                        if (prefs.getBoolean("balaram", false) == true) {
                                blow.setNetwork(adLine.network);
                                blow.preload(adLine.adUnitId, this, galleryPreloadTag);
                        }
                    }
                }
            }

        }
    }

    // Whether write access to external storage has been granted
    public boolean hasStoragePermission() {
        int permissionCheckRead = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheckRead == PackageManager.PERMISSION_GRANTED) {

            // permission granted
            return true;
        }
        return false;

    }


    /**
     * Called from ImageLoadTask so the task can update the activity's private field.
     */
    static void setCurrentWallpaper(twink wallpaperActivity, Bitmap result) {
        wallpaperActivity.currentWallpaper = result;
    }

    /**
     * Lets ImageLoadTask clear the activity's reference once its result is shown.
     */
    static void setLoadTask(twink wallpaperActivity, ImageLoadTask object) {
        wallpaperActivity.loadTask = object;
    }

    /**
     * onWallpaperSet runs only when setWallpaper did not throw.
     */
    private void setWallpaperFromResource(int selectedItemPosition) {
        // try-with-resources closes the raw stream whether or not setWallpaper succeeds.
        try (InputStream in = getResources().openRawResource(imageIds.get(selectedItemPosition))) {
            setWallpaper(in);
            setResult(RESULT_OK);

            onWallpaperSet();
        }
        catch (IOException e) {
            Log.e("pete", e.getMessage());
        }
    }


    /**
     * Re-reads the cached settings on each call and applies the preload-tag gates as early
     * returns. It then shows an ad only if one is due and already preloaded; it never starts a
     * load itself.
     */
    private void showInterstitialIfReady() {
        Gson gson = new Gson();
        String json = prefs.getString("screws", empty);
        config = gson.fromJson(json, indukanta.class);

        if(config.sudeep22 == null) config.sudeep22 = "";
        kinshuk adLine = new kinshuk(config.sudeep22);

        if(blow.todayShows( this, galleryPreloadTag) >= adLine.showLimit) return;
        if( blow.todayClicks(this, galleryPreloadTag) >= adLine.clickLimit) return;
        if(  prefs.getLong("sunasi",0)>=1) return;

        if( prefs.getBoolean("balaram", false)==true) {
            if(blow.isAdDue(this, galleryPreloadTag, adLine.showOffset , adLine.showInterval, adLine.rollLimit)){
                if(blow.isPreloadReady(this)) {
                    blow.showPreloaded(this, adLine.messageDuration, galleryPreloadTag);
                }
            }
        }


    }


    /**
     * Turns each name in the two string arrays into a resource id of type resourceType. Names that
     * resolve to 0 are skipped, so a list can end up shorter than its array, and later positions
     * then shift by one.
     */
    private void loadResourceIds(Resources res, String pkgName, int nameListResId, int thumbListResId) {
        String[] names = res.getStringArray(nameListResId);
        for (String name : names) {
            int resId = res.getIdentifier(name, resourceType, pkgName);
            if (resId != 0)
                imageIds.add(resId);
        }
        names = res.getStringArray(thumbListResId);
        for (String name : names) {
            int resId = res.getIdentifier(name, resourceType, pkgName);
            if (resId != 0)
                thumbIds.add(resId);
        }
    }

    private void initResourceLists() {
        // 24 is only the initial capacity; the lists grow as needed.
        thumbIds = new ArrayList<>(24);
        imageIds = new ArrayList<>(24);

        Resources res = getResources();
        String pkgName = this.getApplication().getPackageName();

        // Names from the talin array fill imageIds, and names from the wanting array fill
        // thumbIds.
        loadResourceIds(res, pkgName, R.array.talin, R.array.wanting);

    }

    // Updates the counters and opens the next screen after setting the wallpaper
    public void onWallpaperSet() {

        editor=prefs.edit();

        // Stores the "degrees" text under "shiromani" before the andersen screen starts.
        String resultText = prefs.getString("degrees","");
        editor.putString("shiromani",resultText);

        // "germans" was reset in onCreate, so it counts this session; "knowing" is not reset in
        // onCreate and keeps counting across launches.
        long n=prefs.getLong("germans",0);
        n=n+1;
        editor.putLong("germans",n);

        n=prefs.getLong("knowing",0);
        n=n+1;
        editor.putLong("knowing",n);
        editor.apply();
        prefs=this.getSharedPreferences(  "bond", Context.MODE_PRIVATE);

        Intent newIntent = new Intent(this, andersen.class);
        startActivity(newIntent);
    }
    // Stores the saved file's path, updates the counters and opens the next screen
    public void onImageSaved(){

        editor=prefs.edit();


        // Built from the same name parts as the file written by saveImageToDownloads, but with the
        // "spokesman" value in front instead of the Downloads path.
        String resultText = prefs.getString("spokesman","")+prefs.getString("berlios",empty)+namePrefix +resourceName +nameMiddle +nameSuffix;
        editor.putString("shiromani",resultText);

        // "aniteja" counts saves in this session, while "churches" keeps counting across launches.
        long n=prefs.getLong("aniteja",0);
        n=n+1;
        editor.putLong("aniteja",n);

        n=prefs.getLong("churches",0);
        n=n+1;
        editor.putLong("churches",n);
        editor.apply();
        prefs=this.getSharedPreferences(  "bond", Context.MODE_PRIVATE);

        Intent newIntent = new Intent(this, andersen.class);
        startActivity(newIntent);
    }
    @Override
    public void onClick(View v) {
        // The three buttons act on the item currently centred in the gallery: strain sets the
        // wallpaper, nederlands saves, and revolving shares.
        switch (v.getId()) {
            case R.id.strain:

                setWallpaperFromResource(gallery.getSelectedItemPosition());
                break;

            case R.id.nederlands:
                // From API 23, storage access needs a runtime grant. Without it, the action is
                // parked in pendingAction and resumed after the user answers.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean res = hasStoragePermission();
                    if(res) {
                        if (saveImageToDownloads(gallery.getSelectedItemPosition())) onImageSaved();
                    }
                    else{
                        pendingAction=1;
                        requestStoragePermissions();
                    }
                }
                else{
                    if (saveImageToDownloads(gallery.getSelectedItemPosition())) onImageSaved();
                }
                break;
            case R.id.revolving:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean res = hasStoragePermission();
                    if(res) {
                        shareImage(gallery.getSelectedItemPosition());

                    }
                    else{
                        pendingAction=2;
                        requestStoragePermissions();
                    }
                }
                else{

                    shareImage(gallery.getSelectedItemPosition());
                }

                break;
        }
    }

    /**
     * Decodes the selected image, re-encodes it as PNG into a cache subdirectory, and shares it
     * through FileProvider. The file name is fixed, so each share overwrites the previous file.
     */
    private void shareImage(int position) {

        InputStream raw = getResources().openRawResource(imageIds.get(position));
        Bitmap bm = BitmapFactory.decodeStream(raw);
        try {
        raw.close();
        File f = new File(getCacheDir(), cacheDirName);
            // mkdirs returns false when the directory already exists; its result is not needed
            // because the stream open below fails if the directory is truly missing.
            f.mkdirs();
            FileOutputStream fos = null;

            fos = new FileOutputStream(f + pathSeparator + fileBase+ nameMiddle +nameEnd);

        // PNG is lossless, so the quality argument does not change the output.
        bm.compress(Bitmap.CompressFormat.PNG, bound, fos);
        fos.close();
        } catch (IOException e) {
        e.printStackTrace();
        // Returning here stops the share when the file could not be written.
        return;
    }

        File file = new File(getCacheDir(), cacheDirName);
        // The authority must match the provider declared for this package. The share goes ahead
        // only when writing the file above succeeded.
        Uri contentUri = FileProvider.getUriForFile(this, "com.FenviRix.Strawberrypictures.background", new File(file, fileBase + nameMiddle +nameEnd));
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // The MIME type is taken from the content resolver for the provider URI.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }



    @Override
    protected void onDestroy() {
        // blow releases its resources before the activity is torn down.
        blow.release(this);

        super.onDestroy();
        // A running decode is cancelled; AsyncTask then calls onCancelled instead of
        // onPostExecute, so the preview is not touched after destruction.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }



    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // cancelDecode also asks BitmapFactory to stop early, which saves work when the user
        // flicks quickly through items.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!busy) {
            loadTask = (ImageLoadTask) new ImageLoadTask(this)
                    .execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs=this.getSharedPreferences(  "bond", Context.MODE_PRIVATE);
        // The first resume follows onCreate directly, so a count of 1 means the screen is being
        // shown for the first time.
        resumeCount++;

        if(prefs.getString("sunglasses",empty).equals(galleryMarker))
        {
        }

        if(resumeCount==1)
        {

        }
        else{
            // Every count from 2 upward sets showPopUp, so each return to this screen re-checks
            // the preload.
            boolean showPopUp=false;
            if(resumeCount==2){
                showPopUp=true;
            }
            else if(resumeCount==3){
                showPopUp=true;
            }
            else if(resumeCount>3){
                showPopUp=true;
            }
            if(showPopUp) {

                if(config.sudeep22 == null) config.sudeep22 = "";
                kinshuk adLine = new kinshuk(config.sudeep22);

                // These are the same daily-limit and "sunasi" gates used in applySettings.
                if(blow.todayShows( this, galleryPreloadTag) >= adLine.showLimit) return;
                if( blow.todayClicks(this, galleryPreloadTag) >= adLine.clickLimit) return;
                if(  prefs.getLong("sunasi",0)>=1) return;

                if( prefs.getBoolean("balaram", false)==true) {
                    if(blow.isPreloadReady(this)) {
                        // A ready ad that belongs to a different tag is released and replaced by a
                        // preload for the gallery tag.
                        if(!blow.preloadTag.equals(galleryPreloadTag)){
                            blow.release(this);
                            blow.setNetwork(adLine.network);
                            blow.preload(adLine.adUnitId, this, galleryPreloadTag);
                        }
                    }
                    else{
                        blow.setNetwork(adLine.network);
                        blow.preload(adLine.adUnitId, this, galleryPreloadTag);
                    }

                }
            }
            if(!showPopUp)finish();
        }
    }

    /**
     * Supplies thumbnail views to the gallery and uses each bind as a scroll tick that can trigger
     * an interstitial.
     */
    private class ImageAdapter extends BaseAdapter {
        twink activity;


        private LayoutInflater inflater;

        ImageAdapter(twink context) {
            activity = context;
            inflater = context.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.thumbIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This runs on every bind, including re-binds while scrolling, so scrollCount measures
            // scrolling activity rather than distinct images.
            scrollCount++;

            Gson gson = new Gson();
            String json = prefs.getString("screws", empty);
            config = gson.fromJson(json, indukanta.class);

            if(config != null) {
                if (interstitialCount == 0) {
                    // The first attempt needs scrollCount - 5 > clone; for example, with clone 10
                    // the 16th bind triggers it. Later attempts need scrollCount > retaining, so
                    // retaining 20 means 21 binds. The count resets after each attempt, whether or
                    // not an ad appeared.
                    if((activity.scrollCount-5) > config.clone) {
                        activity.showInterstitialIfReady();
                        activity.scrollCount = 0;
                        interstitialCount++;
                    }
                }
                else if(activity.scrollCount > config.retaining) {
                    activity.showInterstitialIfReady();
                    activity.scrollCount = 0;
                    interstitialCount++;
                }
            }

            ImageView imageView;
            // A recycled view from the gallery is reused instead of being inflated again.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.searches, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            int thumbId = activity.thumbIds.get(position);
            imageView.setImageResource(thumbId);
            Drawable thumbDrawable = imageView.getDrawable();
            if (thumbDrawable != null) {
                // Dithering smooths colour banding when the thumbnail is drawn.
                thumbDrawable.setDither(true);
            } else {
                Log.e("being", String.format("advice", thumbId, position));
            }
            return imageView;
        }

    }

    // True only when the file was written, so that callers run onImageSaved() only after a save.
    private boolean saveImageToDownloads(int selectedItemPosition) {

        InputStream raw = getResources().openRawResource(imageIds.get(selectedItemPosition));
        Bitmap icon = BitmapFactory.decodeStream(raw);
        // resourceName is read by index from the same array as imageIds. The two line up only
        // while every name in it resolved. onImageSaved() reads this field, so it must run after
        // this method.
        resourceName = getResources().getStringArray(R.array.talin)[selectedItemPosition];
        // The file goes straight into the public Downloads directory, under a name made of the
        // "berlios" value, namePrefix, the resource name, nameMiddle and nameSuffix.
        String fullPath= Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                +pathSeparator+ prefs.getString("berlios", "") +namePrefix +resourceName +nameMiddle +nameSuffix;
        File i = new File(fullPath);
        // The name is resolved again to get the copy source, so the file holds the raw resource
        // bytes unchanged, not a re-encoded bitmap.
        int resid = getResources().getIdentifier(resourceName,resourceType,getPackageName());
        InputStream ins = getResources().openRawResource(resid);
        try {
            raw.close();
            copyToFile(ins, i);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the caller skips onImageSaved, so no counters or screen change follow a
            // failed save.
            return false;
        }

    }
    // Copies the stream into the file and registers the file in the media store
    public void copyToFile(InputStream in, File outFile) throws IOException {
        // The parent directories are created first so that the stream open below does not fail on
        // a missing path.
        outFile.getParentFile().mkdirs();
        outFile.createNewFile();

        // The file opens without append, so an existing file of that name is replaced.
        FileOutputStream out = new FileOutputStream(outFile);

        // Copies in 1 KB chunks until read returns -1 at end of stream.
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
        // The file is registered only after both streams are closed and its contents are complete.
        addImageToMediaStore(outFile);
    }

    private void addImageToMediaStore(File f) {
        ContentValues values = new ContentValues();
        values.put(namePrefix + displayNameKey, f.getAbsolutePath());
        values.put(mimeKey, fileBase+ "/*");
        values.put(dateKey, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    // Creates the directory if it is missing; false when that fails
    public static boolean ensureDirectory(String path) {
        File dirHandle = new File(path);

        // Only exists() is checked, so an existing regular file at that path also returns true.
        if (!dirHandle.exists()) {
            if (!dirHandle.mkdirs()) {
                Log.e("lifestyles :: ", "book");
                return false;
            }
        }

        return true;
    }
    // Whether Google Play services are available
    public boolean isPlayServicesAvailable(Context ctx) {

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(ctx);
        if(result == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded to blow.
        blow.onActivityResult(requestCode,resultCode,data);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked, which is WRITE_EXTERNAL_STORAGE, the first entry in
        // requestStoragePermissions. On denial nothing runs and pendingAction keeps its value.
        if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            if(pendingAction==1){
                if (saveImageToDownloads(gallery.getSelectedItemPosition())) onImageSaved();
            }
            if(pendingAction==2){

                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Reports only that an active network exists and is connected; it does not check that the
        // database can be reached.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    // Decodes the bundled settings file and copies its key/value pairs into the preferences
    private String loadPrefsFromRaw() {
    String line="";
            BufferedReader reader = null;
            String content, buffer;
            try {
                InputStream aIS = getResources().openRawResource(R.raw.phuket);
                reader = new BufferedReader(new InputStreamReader(aIS));
                char[] data = new char[aIS.available()];
                reader.read(data); // read the whole file
                reader.close();
                content = new String(data);
                // The key passed to mixStrings is itself the hex string that mixStringsHex builds
                // from two fixed literals.
                buffer = twink.mixStringsHex("com.FenviRix.Strawberrypictures.backgroundgoogle","dnuorgkcab.serutcipyrrebwartS.DHrepapllawyrrebwartS.moc");
                content  = twink.mixStrings(content, buffer);

                editor=prefs.edit();

                // Each line is split on double quotes. A line such as "name" : "value" splits into
                // "", "name", " : ", "value"; Java drops trailing empty parts, leaving four, so
                // name maps to value. Lines with fewer than four parts are skipped.
                String lines[] = content.split("\n");
                for(int i=0;i<lines.length;i++){
                    String word[] = lines[i].split("\"");
                    if(word.length>3){
                        editor.putString(word[1], word[3]);
                    }
                }
                editor.apply();
                prefs=this.getSharedPreferences(  "bond", Context.MODE_PRIVATE);


            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
            } finally {
                try {
                    if (reader != null)
                        reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }


            }
        return line;
    }

    // Reads hex byte pairs and XORs each with the repeated key
    private static String mixStrings(String content, String overlap) {
        StringBuilder stringBuilder = new StringBuilder();
        // Every two hex digits yield one output character, so the key is doubled until it is at
        // least half the content's length; 10 content characters need 5 key characters.
        while (overlap.length() < content.length() / 2) {
            overlap += overlap;
        }
        for (int i = 0; i < content.length(); i += 2) {
            // The content must have even length; with an odd length, the final substring runs past
            // the end and throws StringIndexOutOfBoundsException.
            int x = Integer.parseInt(content.substring(i, i + 2),16);
            // Output character i/2 is the parsed byte XORed with key character i/2; the pair "4A"
            // gives 74 XOR that key character.
            stringBuilder.append(Character.toString((char) (x ^ overlap.charAt(i / 2))));
        }
        return stringBuilder.toString();
    }


    private void setupViews() {
        scrollCount=0;

        setContentView(R.layout.applause);
        // The resource lists must be filled before the adapter is attached, because getCount reads
        // thumbIds at once.
        initResourceLists();
        setContentView(R.layout.applause);

        gallery = findViewById(R.id.zach);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With this off, onItemSelected fires only when a fling settles, which avoids starting a
        // decode for every item passed.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.strain).setOnClickListener(this);
        findViewById(R.id.nederlands).setOnClickListener(this);
        findViewById(R.id.revolving).setOnClickListener(this);

        preview = findViewById(R.id.terrace);

    }
    // XORs each character with the repeated key and returns the result as hex pairs
    private static String mixStringsHex(String coolData, String cryptwords){
        String encodedData = "";
        // The key is doubled until it covers every character of the data.
        while (cryptwords.length() < coolData.length()) {
            cryptwords += cryptwords;
        }
        for (int i=0; i<coolData.length(); i++){
            // Each XOR result is written in hex, and values below 16 are padded, so 0x7 becomes
            // "07" and the output is twice the input length. A result above 0xFF would give more
            // than two digits.
            String eHex = Integer.toHexString(Integer.valueOf(coolData.charAt(i)) ^ Integer.valueOf(cryptwords.charAt(i)));
            if(eHex.length() < 2){
                eHex = "0" + eHex;
            }
            if (i==0) {
                encodedData = eHex;
            }
            else{
                encodedData += eHex;
            }
        }
        return encodedData;
    }
    /**
     * Decodes the full-size image off the UI thread, then puts it into the preview and recycles
     * the bitmap it replaces.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        twink activity;

        BitmapFactory.Options options;

        ImageLoadTask(twink activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            // ARGB_8888 keeps full colour at four bytes per pixel, which is why decoding can run
            // out of memory.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            // requestCancelDecode sets options.mCancel, which onPostExecute checks alongside the
            // task's cancelled state.
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.imageIds.get(params[0]),
                        options);
            } catch (OutOfMemoryError e) {
                // Running out of memory yields null, and onPostExecute ignores a null bitmap.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null)
                return;
            // Both flags are checked so that a decode cancelled after it finished is discarded
            // rather than shown.
            if (!isCancelled() && !options.mCancel) {
                if (activity.currentWallpaper != null) {
                    // The old bitmap is recycled before being replaced, so it must not be drawn
                    // anywhere else afterwards.
                    activity.currentWallpaper.recycle();
                }
                ImageView view = activity.preview;
                view.setImageBitmap(b);
                twink.setCurrentWallpaper(activity, b);

                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();

                // Clearing the reference means the next selection does not try to cancel a
                // finished task.
                twink.setLoadTask(activity, null);

            } else {
                // A result that is no longer wanted is recycled right away to free its pixel
                // memory.
                b.recycle();
            }
        }
    }

}
