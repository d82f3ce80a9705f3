/*
 * Loads and shows interstitial ads from AdMob, Facebook or Unity. It picks the SDK by comparing
 * the name given to setNetwork with type names that init reads from the "bond" preferences.
 * loadAndShow shows its ad as soon as it loads, while preload keeps an ad for showPreloaded, and
 * loadAndShowFlow tells showLoadedAd which set of slots to use. showWhenLoaded and showPreloaded
 * bump per-day "carroll" keys, and click and Unity finish listeners bump per-day "agree" keys;
 * both kinds of key join a prefix, the dash-free date and a tag. A nonzero baggage routes the show
 * through vishesh and onActivityResult before showLoadedAd runs. All state is static, so init and
 * setNetwork must run before any load, and a load must run before any show.
 */
package com.FenviRix.Strawberrypictures.background;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class blow
{
    /**
     * Activity from the latest loadAndShow or preload call. Listeners, Unity shows and the class
     * check in isPreloadReady all read it, so each new load replaces it for ads that are still
     * pending.
     */
    private static Activity adActivity;
    /**
     * Set by showPreloaded to the activity asking for the show; vishesh is launched from it.
     */
    private static Activity visibleActivity;
    /**
     * Same object as adActivity, used as the toast context in the load paths and in
     * showWhenLoaded.
     */
    private static Context adContext;
    /**
     * Application context set only by showPreloaded. Toasts in isPreloadReady and showLoadedAd use
     * it, so it is null for them until the first showPreloaded call.
     */
    private static Context appContext;

    /**
     * Facebook ad built by loadAndShow; its own load callback shows it.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * AdMob ad built by loadAndShow. showLoadedAd shows it while loadAndShowFlow is true, and
     * release sets it to null.
     */
    private static InterstitialAd admobInterstitial;
    /**
     * Facebook ad built by preload and shown by showLoadedAd while loadAndShowFlow is false.
     */
    private static com.facebook.ads.InterstitialAd facebookPreloaded;
    /**
     * AdMob ad built by preload; isPreloadReady reports its isLoaded state.
     */
    public static InterstitialAd admobPreloaded;

    /**
     * Tag from the last preload call. The preload AdMob and Facebook click listeners build their
     * "agree" key from it at the moment they fire.
     */
    public static String preloadTag;

    /**
     * Parsed in init from the "kenny" preference, falling back to "closures". Both show paths
     * start vishesh with it, and onActivityResult accepts only this value. It stays 0 until init
     * parses it.
     */
    private static int requestCode;

    // true when the ad to show was loaded by loadAndShow, false when preloaded by preload
    private static boolean loadAndShowFlow;

    /**
     * Default for missing string preferences and the replacement for the date separator. It is set
     * by init and is null before that.
     */
    private static String emptyString;
    /**
     * Set to "-" by init and stripped from java.sql.Date strings, turning yyyy-mm-dd into yyyymmdd
     * for the daily keys. It is null before init, and String.replace then throws
     * NullPointerException while building any daily key.
     */
    private static String dateSeparator;

    /**
     * Text from the "baladhitya" preference, appended to AdMob error codes and to log lines.
     */
    private static String errorSuffix;
    /**
     * Value from "closures", used as the default when "kenny" is not set before requestCode is
     * parsed.
     */
    private static String fallbackCode;
    /**
     * init runs its body only while this is null, so it doubles as the initialized flag; after
     * init it holds the stored name or an empty string.
     */
    private static String facebookType;
    /**
     * Every network switch compares this first, so if two stored type names are equal the AdMob
     * branch wins.
     */
    private static String admobType;
    /**
     * Ids for this type are split on '#' into a game id and a placement.
     */
    private static String unityType;

    /**
     * Counts loadAndShow and preload calls since init ran. isPreloadReady reports nothing loaded
     * while it is zero.
     */
    private static int loadCount;

    /**
     * Lowercased name from setNetwork. It is null until then, and every equals call on it throws
     * NullPointerException; release is the only method that checks it for null.
     */
    private static String network;

    /**
     * Rebuilt with default builder settings for each AdMob load.
     */
    private static AdRequest adRequest;

    /**
     * Game id and placement parsed from the last preload Unity id. Both are reset to empty before
     * parsing, so a malformed id leaves them empty.
     */
    public static String unityPreloadGameId = "";
    public static String unityPreloadPlacement = "";

    /**
     * Game id and placement from the last loadAndShow Unity id. isPreloadReady clears both
     * whenever it checks the Unity network.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";

    /**
     * Handle to the "bond" preferences, reassigned at the start of most public methods.
     * showLoadedAd, release and the listeners use whatever the last assignment left, so it is null
     * before any such call.
     */
    private static SharedPreferences prefs;

    /**
     * Tag from the last loadAndShow call. The loadAndShow listeners read it when they fire, and so
     * does the preload Unity finish listener.
     */
    public static String loadTag;
    /**
     * Tag of whichever loadAndShow or preload call ran last; this class only writes it.
     */
    public static String lastTag;
    /**
     * Event tag of the last show request from showPreloaded or showWhenLoaded; this class only
     * writes it.
     */
    public static String shownTag;


    /**
     * Must be called before loadAndShow, preload, isPreloadReady and showLoadedAd, which all call
     * network.equals. The value is lowercased here, so the type names stored in prefs only match
     * if they are lowercase too.
     */
    public static void setNetwork(String _network)
    {
        // A null argument throws NullPointerException here.
        network = _network.toLowerCase();
    }

    /**
     * Reads the configuration from the "bond" preferences once. Repeat calls do nothing, so
     * preference changes made after the first call are not picked up.
     */
    public static void init(Activity _adActivity)
    {
        if (facebookType == null)
        {
            prefs = _adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);

            // loadCount starts at zero here and grows with each load call afterwards.
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("baladhitya", emptyString);
            fallbackCode = prefs.getString("closures", emptyString);
            facebookType = prefs.getString("tejas", emptyString);
            admobType = prefs.getString("advisers", emptyString);
            unityType = prefs.getString("charlotte", emptyString);

            // parseInt throws NumberFormatException when the chosen value is not an integer. The
            // type names above are already set by then, so later init calls skip this block,
            // requestCode stays 0 and dateSeparator stays null.
            requestCode = Integer.parseInt(prefs.getString("kenny", fallbackCode));

            dateSeparator = "-";
        }
    }

    /**
     * Reads today's "carroll" counter for a tag. That counter goes up once per show request in
     * showWhenLoaded and showPreloaded. Unset keys read as 0.
     */
    public static long todayShows(Activity _adActivity, String _tag)
    {
        // Example: for a date printed as yyyy-mm-dd and the tag "home", the key is "carroll" +
        // yyyymmdd + "home". java.sql.Date prints the date in the default time zone, so the count
        // starts over at local midnight.
        String entry = "carroll" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + _tag;

        // Reassigns the shared prefs handle as a side effect, and later listeners and showLoadedAd
        // use that handle.
        prefs = _adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);

        return prefs.getLong(entry, 0);
    }

    /**
     * Reads today's "agree" counter for a tag, which the AdMob leave-app, Facebook click and Unity
     * finish listeners bump. Unset keys read as 0.
     */
    public static long todayClicks(Activity _adActivity, String _tag)
    {
        String entry = "agree" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + _tag;

        prefs = _adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);

        return prefs.getLong(entry, 0);
    }

    // Counts this call for the tag's key and tells whether an ad is due now
    public static Boolean isAdDue(Activity _adActivity, String _tag, Long _adOffset, Long _adInterval, Long _adLimit)
    {
        prefs = _adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        // The "crown" key has no date in it, so this per-tag count keeps growing across days.
        String adQuotaEntryCurr = "crown" + _tag;

        // Every call is counted, whether or not it returns true.
        Long adQuotaCurr = prefs.getLong(adQuotaEntryCurr, 0) + 1;

        editor.putLong(adQuotaEntryCurr, adQuotaCurr);
        // apply updates the in-memory preferences at once, so the next call already reads the new
        // count.
        editor.apply();

        // Returns the same preferences, which already hold the count applied above.
        prefs = _adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);

        // The check reads the "sanctuary" roll for this tag; this method does not write it.
        Long adRoll = prefs.getLong("sanctuary" + _tag, 0);

        // Example: offset 2, interval 3 gives true on calls 3, 6, 9 and so on, provided the roll
        // is below the limit. An interval of 0 makes the modulo throw ArithmeticException. kinshuk
        // clamps interval to at least 1.
        Long adCount = adQuotaCurr - _adOffset - 1;

        // Example: offset 0 and interval 1 return true on every call while the roll is below the
        // limit, and false on every call once the roll reaches it. A null Long argument throws
        // NullPointerException on unboxing.
        if ((adQuotaCurr > _adOffset) && ((adCount % _adInterval) == 0) && (adRoll < _adLimit))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Loads an ad and shows it as soon as it is ready. AdMob goes through showWhenLoaded, Facebook
     * calls show in its load callback, and Unity shows on ready. It fills the admobInterstitial,
     * facebookInterstitial, unityGameId and unityPlacement slots used when loadAndShowFlow is true.
     */
    public static void loadAndShow(String _adUnitId, Activity _adActivity, Long _adBaggage, String _placement)
    {
        // Set before the try so the catch can read "symbols"; a null activity throws here, outside
        // the try.
        prefs = _adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);

        try
        {
            // Replaced before the network check, so listeners of earlier loads now refer to this
            // activity.
            adActivity = _adActivity;
            adContext = _adActivity;
            // loadTag is static and read by the listeners when they fire. A later loadAndShow call
            // therefore changes the tag that an earlier ad's click is counted under.
            loadTag = _placement;
            lastTag = _placement;

            // Counted before the network is checked, so even an unknown network or a malformed id
            // lets isPreloadReady pass its zero check.
            loadCount += 1;

            // A null network throws here and lands in the catch, after the tags and the counter
            // are already updated.
            if (network.equals(admobType))
            {
                // Each call replaces the slot. If an older ad loads after a newer call, its
                // onAdLoaded still calls showWhenLoaded, and showLoadedAd then shows whatever
                // object the slot holds at that moment.
                admobInterstitial = new InterstitialAd(_adActivity);

                admobInterstitial.setAdUnitId(_adUnitId);

                adRequest = new AdRequest.Builder().build();

                admobInterstitial.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdClosed()
                    {
                    }

                    @Override
                    public void onAdLeftApplication()
                    {
                        // Leaving the app through the ad counts as a click: the daily "agree" key
                        // for loadTag and the one for the tag stored under "placed" each go up by
                        // one.
                        SharedPreferences.Editor editor = prefs.edit();

                        String today = new Date(System.currentTimeMillis()).toString();

                        String adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString) + loadTag;

                        Long adQuota = prefs.getLong(adQuotaEntry, 0);

                        adQuota += 1;

                        editor.putLong(adQuotaEntry, adQuota);

                        // If "placed" holds the same tag as loadTag, both reads see the old value
                        // because nothing is applied yet, so that key ends one higher, not two.
                        adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString)
                                + prefs.getString("placed", emptyString);

                        adQuota = prefs.getLong(adQuotaEntry, 0);

                        adQuota += 1;

                        editor.putLong(adQuotaEntry, adQuota);

                        editor.apply();

                        prefs = adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdFailedToLoad(int arg0)
                    {
                        // The error code is printed with errorSuffix; nothing retries the load.
                        System.out.println(arg0 + errorSuffix);

                        // The "symbols" preference switches on on-screen toasts for errors
                        // throughout this class.
                        if (prefs.getBoolean("symbols", false))
                        {
                            Toast.makeText(adContext, arg0 + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded()
                    {
                        // showWhenLoaded is given the static adActivity, not the activity passed
                        // to this call. If another load ran in between, the ad is shown from that
                        // newer activity.
                        if (admobInterstitial != null)
                        {
                            showWhenLoaded(adActivity, _adBaggage, _placement);
                        }
                    }

                    @Override
                    public void onAdOpened()
                    {
                    }
                });

                admobInterstitial.loadAd(adRequest);
            }
            else
            {
                if (network.equals(facebookType))
                {
                    // The Facebook ad takes the unit id in its constructor rather than through a
                    // setter.
                    facebookInterstitial = new com.facebook.ads.InterstitialAd(_adActivity, _adUnitId);

                    facebookInterstitial.setAdListener(new InterstitialAdListener()
                    {
                        @Override
                        public void onAdClicked(Ad ad)
                        {
                            // Same double count as the AdMob leave-app listener, here triggered by
                            // onAdClicked.
                            SharedPreferences.Editor editor = prefs.edit();

                            String today = new Date(System.currentTimeMillis()).toString();

                            String adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString) + loadTag;

                            Long adQuota = prefs.getLong(adQuotaEntry, 0);

                            adQuota += 1;

                            editor.putLong(adQuotaEntry, adQuota);

                            adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString)
                                    + prefs.getString("placed", emptyString);

                            adQuota = prefs.getLong(adQuotaEntry, 0);

                            adQuota += 1;

                            editor.putLong(adQuotaEntry, adQuota);

                            editor.apply();

                            prefs = adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError)
                        {
                            // Only the message is printed, without errorSuffix, unlike the AdMob
                            // path.
                            System.out.println(adError.getErrorMessage());

                            if (prefs.getBoolean("symbols", false))
                            {
                                Toast.makeText(adContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad)
                        {
                            // Shown straight from the load callback, so the Facebook flow skips
                            // showWhenLoaded: there is no "carroll" count, no vishesh step, and
                            // _adBaggage goes unused.
                            if (facebookInterstitial != null)
                            {
                                facebookInterstitial.show();
                            }
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad)
                        {
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad)
                        {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad)
                        {
                        }
                    });

                    facebookInterstitial.loadAd();
                }
                else
                {
                    if (network.equals(unityType))
                    {
                        // Unity ids come as "gameId#placementId"
                        String[] _adUnitIdParts = _adUnitId.split("#");

                        // Cleared first, so a malformed id leaves both empty rather than holding
                        // the previous values.
                        unityGameId = "";
                        unityPlacement = "";

                        // Example: "123#video" gives game id "123" and placement "video". "123"
                        // alone or "1#2#3" fails the length check and only shows the "tracks"
                        // toast.
                        if (_adUnitIdParts.length == 2)
                        {
                            unityGameId = _adUnitIdParts[0];
                            unityPlacement = _adUnitIdParts[1];

                            // If the placement is already ready, nothing is initialized and this
                            // call shows nothing.
                            if (! UnityAds.isReady(unityPlacement))
                            {
                                // The last argument turns on the SDK's test mode whenever
                                // "symbols" is set.
                                UnityAds.initialize(adActivity, unityGameId, new IUnityAdsListener()
                                {
                                    @Override
                                    public void onUnityAdsReady(String placementId)
                                    {
                                        // Compares with the static unityPlacement when the event
                                        // fires, so only the placement parsed last is shown and
                                        // ready events for other placements are ignored.
                                        if (placementId.equals(unityPlacement))
                                        {
                                            UnityAds.show(adActivity, unityPlacement);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsStart(String placementId)
                                    {
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result)
                                    {
                                        // COMPLETED and ERROR both bump the daily "agree" counters
                                        // for loadTag and for the "placed" tag; SKIPPED bumps
                                        // nothing.
                                        if (result == UnityAds.FinishState.COMPLETED)
                                        {
                                            SharedPreferences.Editor editor = prefs.edit();

                                            String today = new Date(System.currentTimeMillis()).toString();

                                            String adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString) + loadTag;

                                            Long adQuota = prefs.getLong(adQuotaEntry, 0);

                                            adQuota += 1;

                                            editor.putLong(adQuotaEntry, adQuota);

                                            adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString)
                                                    + prefs.getString("placed", emptyString);

                                            adQuota = prefs.getLong(adQuotaEntry, 0);

                                            adQuota += 1;

                                            editor.putLong(adQuotaEntry, adQuota);

                                            editor.apply();

                                            prefs = adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);
                                        }
                                        else
                                        {
                                            if (result == UnityAds.FinishState.SKIPPED)
                                            {
                                                ;
                                            }
                                            else
                                            {
                                                if (result == UnityAds.FinishState.ERROR)
                                                {
                                                    // An error finish is counted exactly like a
                                                    // completion.
                                                    SharedPreferences.Editor editor = prefs.edit();

                                                    String today = new Date(System.currentTimeMillis()).toString();

                                                    String adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString) + loadTag;

                                                    Long adQuota = prefs.getLong(adQuotaEntry, 0);

                                                    adQuota += 1;

                                                    editor.putLong(adQuotaEntry, adQuota);

                                                    adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString)
                                                            + prefs.getString("placed", emptyString);

                                                    adQuota = prefs.getLong(adQuotaEntry, 0);

                                                    adQuota += 1;

                                                    editor.putLong(adQuotaEntry, adQuota);

                                                    editor.apply();

                                                    prefs = adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
                                    {
                                        // Printed without errorSuffix.
                                        System.out.println(message);

                                        if (prefs.getBoolean("symbols", false))
                                        {
                                            Toast.makeText(adContext, message, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }, prefs.getBoolean("symbols", false));
                            }
                        }
                        else
                        {
                            // Reached only for a Unity id without exactly one '#'. A network that
                            // matches none of the three type names gets no toast in this method.
                            if (prefs.getBoolean("symbols", false))
                            {
                                Toast.makeText(adContext, prefs.getString("tracks", emptyString), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Catches setup failures such as a null network; ad callbacks run later, outside this
            // try.
            System.out.println(ex.getMessage());

            if (prefs.getBoolean("symbols", false))
            {
                Toast.makeText(adContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an ad to be shown later by showPreloaded. Nothing is shown on load. It fills the
     * admobPreloaded, facebookPreloaded, unityPreloadGameId and unityPreloadPlacement slots used
     * when loadAndShowFlow is false.
     */
    public static void preload(String _adUnitId, Activity _adActivity, String _placementInt)
    {
        // Same setup order as loadAndShow; a null activity throws before the try.
        prefs = _adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);

        try
        {
            adActivity = _adActivity;
            adContext = _adActivity;

            // Static tag read later by the click listeners, so a newer preload call changes it for
            // an ad that is already loaded.
            preloadTag = _placementInt;
            lastTag = _placementInt;

            // Shares the counter with loadAndShow, so either kind of load lets isPreloadReady pass
            // its zero check.
            loadCount += 1;

            if (network.equals(admobType))
            {
                // Replaces the preloaded AdMob slot, so an earlier preloaded ad that was never
                // shown can no longer be reached.
                admobPreloaded = new InterstitialAd(_adActivity);

                admobPreloaded.setAdUnitId(_adUnitId);

                adRequest = new AdRequest.Builder().build();

                admobPreloaded.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdClosed()
                    {
                    }

                    @Override
                    public void onAdLeftApplication()
                    {
                        SharedPreferences.Editor editor = prefs.edit();

                        String today = new Date(System.currentTimeMillis()).toString();

                        String adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString) + preloadTag;

                        Long adQuota = prefs.getLong(adQuotaEntry, 0);

                        adQuota += 1;

                        editor.putLong(adQuotaEntry, adQuota);

                        adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString)
                                + prefs.getString("placed", emptyString);

                        adQuota = prefs.getLong(adQuotaEntry, 0);

                        adQuota += 1;

                        editor.putLong(adQuotaEntry, adQuota);

                        editor.apply();

                        prefs = adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdFailedToLoad(int arg0)
                    {
                        // Logged under the "roanoke" tag instead of printed.
                        Log.e("roanoke", arg0 + errorSuffix);

                        if (prefs.getBoolean("symbols", false))
                        {
                            Toast.makeText(adContext, arg0 + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Nothing happens on load; callers poll readiness through isPreloadReady.
                    @Override
                    public void onAdLoaded()
                    {
                    }

                    @Override
                    public void onAdOpened()
                    {
                    }
                });

                admobPreloaded.loadAd(adRequest);
            }
            else
            {
                if (network.equals(facebookType))
                {
                    facebookPreloaded = new com.facebook.ads.InterstitialAd(_adActivity, _adUnitId);

                    facebookPreloaded.setAdListener(new InterstitialAdListener()
                    {
                        @Override
                        public void onAdClicked(Ad ad)
                        {
                            SharedPreferences.Editor editor = prefs.edit();

                            String today = new Date(System.currentTimeMillis()).toString();

                            String adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString) + preloadTag;

                            Long adQuota = prefs.getLong(adQuotaEntry, 0);

                            adQuota += 1;

                            editor.putLong(adQuotaEntry, adQuota);

                            adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString)
                                    + prefs.getString("placed", emptyString);

                            adQuota = prefs.getLong(adQuotaEntry, 0);

                            adQuota += 1;

                            editor.putLong(adQuotaEntry, adQuota);

                            editor.apply();

                            prefs = adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError)
                        {
                            Log.e("roanoke", adError.getErrorMessage() + errorSuffix);

                            if (prefs.getBoolean("symbols", false))
                            {
                                Toast.makeText(adContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        // Nothing is shown on load; showLoadedAd shows this ad later.
                        @Override
                        public void onAdLoaded(Ad ad)
                        {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad)
                        {
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad)
                        {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad)
                        {
                        }
                    });

                    facebookPreloaded.loadAd();
                }
                else
                {
                    if (network.equals(unityType))
                    {
                        // Unity ids come as "gameId#placementId"
                        String[] _adUnitIdParts = _adUnitId.split("#");

                        // Reset before parsing, so a malformed id leaves isPreloadReady checking
                        // an empty placement.
                        unityPreloadGameId = "";
                        unityPreloadPlacement = "";

                        // Unlike loadAndShow, a malformed id gets no toast here; the toast below
                        // is for an unknown network.
                        if (_adUnitIdParts.length == 2)
                        {
                            unityPreloadGameId = _adUnitIdParts[0];
                            unityPreloadPlacement = _adUnitIdParts[1];

                            // If unityPreloadPlacement is already ready, initialization is
                            // skipped. isPreloadReady then reports it ready from the existing
                            // Unity state.
                            if (! UnityAds.isReady(unityPreloadPlacement))
                            {
                                UnityAds.initialize(adActivity, unityPreloadGameId, new IUnityAdsListener()
                                {
                                    // Nothing is shown on ready; the placement waits for
                                    // showLoadedAd.
                                    @Override
                                    public void onUnityAdsReady(String placementId)
                                    {
                                    }

                                    @Override
                                    public void onUnityAdsStart(String placementId)
                                    {
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result)
                                    {
                                        // Like loadAndShow, COMPLETED and ERROR increment the
                                        // "agree" counters and SKIPPED does not. The tag used is
                                        // loadTag, not preloadTag.
                                        if (result == UnityAds.FinishState.COMPLETED)
                                        {
                                            SharedPreferences.Editor editor = prefs.edit();

                                            String today = new Date(System.currentTimeMillis()).toString();

                                            String adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString) + loadTag;

                                            Long adQuota = prefs.getLong(adQuotaEntry, 0);

                                            adQuota += 1;

                                            editor.putLong(adQuotaEntry, adQuota);

                                            adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString)
                                                    + prefs.getString("placed", emptyString);

                                            adQuota = prefs.getLong(adQuotaEntry, 0);

                                            adQuota += 1;

                                            editor.putLong(adQuotaEntry, adQuota);

                                            editor.apply();

                                            prefs = adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);
                                        }
                                        else
                                        {
                                            if (result == UnityAds.FinishState.SKIPPED)
                                            {
                                                ;
                                            }
                                            else
                                            {
                                                if (result == UnityAds.FinishState.ERROR)
                                                {
                                                    SharedPreferences.Editor editor = prefs.edit();

                                                    String today = new Date(System.currentTimeMillis()).toString();

                                                    String adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString) + loadTag;

                                                    Long adQuota = prefs.getLong(adQuotaEntry, 0);

                                                    adQuota += 1;

                                                    editor.putLong(adQuotaEntry, adQuota);

                                                    adQuotaEntry = "agree" + today.replace(dateSeparator, emptyString)
                                                            + prefs.getString("placed", emptyString);

                                                    adQuota = prefs.getLong(adQuotaEntry, 0);

                                                    adQuota += 1;

                                                    editor.putLong(adQuotaEntry, adQuota);

                                                    editor.apply();

                                                    prefs = adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
                                    {
                                        System.out.println(message);

                                        if (prefs.getBoolean("symbols", false))
                                        {
                                            Toast.makeText(adContext, message, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }, prefs.getBoolean("symbols", false));
                            }
                        }
                    }
                    else
                    {
                        // Reached when the network matches none of the three type names.
                        if (prefs.getBoolean("symbols", false))
                        {
                            Toast.makeText(adContext, adContext.getSharedPreferences("bond", Context.MODE_PRIVATE).getString("tracks", emptyString), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // The message is printed and also logged with errorSuffix.
            System.out.println(ex.getMessage());

            Log.e("roanoke", ex.getMessage() + errorSuffix);

            if (prefs.getBoolean("symbols", false))
            {
                Toast.makeText(adContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when the preload slot of the current network holds a ready ad and the
     * caller is of the same activity class as the last load; every other path, exceptions
     * included, returns false.
     */
    public static boolean isPreloadReady(Activity _adActivity)
    {
        if (adActivity != null)
        {
            if (_adActivity != null)
            {
                prefs = _adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);

                // Compares class names, not instances, so a recreated activity of the same class
                // still matches.
                if (adActivity.getLocalClassName().equals(_adActivity.getLocalClassName()))
                {
                    try
                    {
                        if (loadCount != 0)
                        {
                            if (network.equals(admobType))
                            {
                                if (admobPreloaded != null)
                                {
                                    // Readiness comes from the preload slot alone; the loadAndShow
                                    // slot is never checked.
                                    return admobPreloaded.isLoaded();
                                }
                                else
                                {
                                    return false;
                                }
                            }
                            else
                            {
                                if (network.equals(facebookType))
                                {
                                    if (facebookPreloaded != null)
                                    {
                                        return facebookPreloaded.isAdLoaded();
                                    }
                                    else
                                    {
                                        return false;
                                    }
                                }
                                else
                                {
                                    if (network.equals(unityType))
                                    {
                                        // Clears the loadAndShow Unity ids as a side effect, so a
                                        // later showLoadedAd in the loadAndShow flow passes an
                                        // empty placement to UnityAds.show.
                                        unityGameId = "";
                                        unityPlacement = "";

                                        // Unity readiness is checked on unityPreloadPlacement, the
                                        // placement stored by preload.
                                        if (UnityAds.isReady(unityPreloadPlacement))
                                        {
                                            return true;
                                        }
                                        else
                                        {
                                            return false;
                                        }
                                    }
                                    else
                                    {
                                        if (prefs.getBoolean("symbols", false))
                                        {
                                            // appContext is set only by showPreloaded, so before
                                            // that call this toast gets a null context.
                                            Toast.makeText(appContext, prefs.getString("tracks", emptyString), Toast.LENGTH_LONG).show();
                                        }

                                        return false;
                                    }
                                }
                            }
                        }
                        else
                        {
                            return false;
                        }
                    }
                    catch (Exception ex)
                    {
                        Log.e("roanoke", ex.getMessage() + errorSuffix);

                        if (prefs.getBoolean("symbols", false))
                        {
                            Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        return false;
                    }
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Shows the preloaded ad (loadAndShowFlow false). It only does so when called from an
     * activity of the same class that ran the last load; otherwise it shows the "poetry" toast.
     */
    public static void showPreloaded(Activity _visibleActivity, long _adBaggage, String _eventTag)
    {
        // Set before the try, so a null activity throws here, uncaught.
        prefs = _visibleActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);

        // Set before anything can fail, so even a failed call points showLoadedAd at the preload
        // slots.
        loadAndShowFlow = false;

        try
        {
            visibleActivity = _visibleActivity;

            appContext = _visibleActivity.getApplicationContext();

            // adActivity is null until loadAndShow or preload has run. The resulting
            // NullPointerException ends up in the catch below.
            if (adActivity.getLocalClassName().equals(visibleActivity.getLocalClassName()))
            {
                shownTag = _eventTag;

                SharedPreferences.Editor editor = prefs.edit();

                String today = new Date(System.currentTimeMillis()).toString();

                // The show is counted here, before vishesh or the SDK runs. It therefore counts
                // even if vishesh does not return RESULT_OK or no ad is loaded.
                String adQuotaEntry = "carroll" + today.replace(dateSeparator, emptyString) + _eventTag;

                Long adQuota = prefs.getLong(adQuotaEntry, 0);

                adQuota += 1;

                editor.putLong(adQuotaEntry, adQuota);

                // A second count goes to the tag stored under "placed". If that tag equals
                // _eventTag, both reads see the old value and the key rises by one only.
                adQuotaEntry = "carroll" + today.replace(dateSeparator, emptyString)
                        + prefs.getString("placed", emptyString);

                adQuota = prefs.getLong(adQuotaEntry, 0);

                adQuota += 1;

                editor.putLong(adQuotaEntry, adQuota);

                editor.apply();

                prefs = _visibleActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);

                // A nonzero baggage first opens vishesh for a result. The ad is then shown by
                // onActivityResult only if that activity returns RESULT_OK. A zero baggage shows
                // the ad immediately.
                if (_adBaggage != 0)
                {
                    Intent _intent = new Intent(appContext, vishesh.class);

                    // vishesh receives the baggage value and the "imdb" preference as extras.
                    _intent.putExtra("baggage", _adBaggage);
                    _intent.putExtra("imdb", prefs.getString("imdb", emptyString));

                    // requestCode must match the one onActivityResult checks, so that result can be
                    // routed back here.
                    visibleActivity.startActivityForResult(_intent, requestCode);
                }
                else
                {
                    // With zero baggage the ad is shown at once; showLoadedAd picks the preload
                    // slots because of the flag set above.
                    showLoadedAd();
                }
            }
            else
            {
                // The class differs from the one that ran the last load, so nothing is counted or
                // shown.
                if (prefs.getBoolean("symbols", false))
                {
                    Toast.makeText(appContext, prefs.getString("poetry", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("roanoke", ex.getMessage() + errorSuffix);

            if (prefs.getBoolean("symbols", false))
            {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the ad loaded by loadAndShow (loadAndShowFlow true). It is called from the AdMob load
     * callback. Apart from reading prefs, it uses the static adActivity and adContext rather than
     * its parameter.
     */
    public static void showWhenLoaded(Activity _adActivity, long _adBaggage, String _eventTag)
    {
        prefs = _adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);

        // Set before the try, so showLoadedAd uses the loadAndShow slots.
        loadAndShowFlow = true;

        try
        {
            shownTag = _eventTag;

            SharedPreferences.Editor editor = prefs.edit();

            String today = new Date(System.currentTimeMillis()).toString();

            // Counted as soon as the ad loads, before vishesh decides whether it is shown.
            String adQuotaEntry = "carroll" + today.replace(dateSeparator, emptyString) + _eventTag;

            Long adQuota = prefs.getLong(adQuotaEntry, 0);

            adQuota += 1;

            editor.putLong(adQuotaEntry, adQuota);

            adQuotaEntry = "carroll" + today.replace(dateSeparator, emptyString)
                    + prefs.getString("placed", emptyString);

            adQuota = prefs.getLong(adQuotaEntry, 0);

            adQuota += 1;

            editor.putLong(adQuotaEntry, adQuota);

            editor.apply();

            prefs = _adActivity.getSharedPreferences("bond", Context.MODE_PRIVATE);

            if (_adBaggage != 0)
            {
                // Copies "antilles" into "sunglasses" before vishesh starts; showLoadedAd
                // overwrites it with "knights" when the ad is actually shown.
                prefs.edit().putString("sunglasses", prefs.getString("antilles", emptyString)).apply();

                // Uses the static adContext and adActivity, not the parameter, so the result
                // returns to the activity of the latest load.
                Intent _intent = new Intent(adContext, vishesh.class);

                _intent.putExtra("baggage", _adBaggage);
                _intent.putExtra("imdb", prefs.getString("imdb", emptyString));

                adActivity.startActivityForResult(_intent, requestCode);
            }
            else
            {
                showLoadedAd();
            }
        }
        catch (Exception ex)
        {
            // In this method errors are only toasted, never logged.
            if (prefs.getBoolean("symbols", false))
            {
                Toast.makeText(adContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases the ads of the current network. AdMob references are dropped by setting them to
     * null. Facebook ads are destroyed, but their references are kept, so isPreloadReady and
     * showLoadedAd can still reach them. Unity needs no release.
     */
    public static void release(Activity _adActivity)
    {
        try
        {
            // With no network set, nothing is released and no toast is shown.
            if (network != null)
            {
                if (network.equals(admobType))
                {
                    // Only the references are dropped; afterwards showLoadedAd skips the null slot
                    // and isPreloadReady returns false.
                    if (admobPreloaded != null)
                    {
                        admobPreloaded = null;
                    }

                    if (admobInterstitial != null)
                    {
                        admobInterstitial = null;
                    }
                }
                else
                {
                    if (network.equals(facebookType))
                    {
                        if (facebookPreloaded != null)
                        {
                            facebookPreloaded.destroy();
                        }

                        if (facebookInterstitial != null)
                        {
                            facebookInterstitial.destroy();
                        }
                    }
                    else
                    {
                        // Unity falls through without a toast; any other name shows the "tracks"
                        // toast.
                        if (! network.equals(unityType))
                        {
                            // Uses prefs from an earlier call, because release never reassigns it.
                            if (prefs.getBoolean("symbols", false))
                            {
                                Toast.makeText(_adActivity, prefs.getString("tracks", emptyString), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("roanoke", ex.getMessage());

            if (prefs.getBoolean("symbols", false))
            {
                Toast.makeText(_adActivity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the waiting ad only when the code matches the one parsed in init and the result is
     * RESULT_OK; the parameter shadows the field, hence the class-qualified name. Any other result
     * drops the show, though its "carroll" count was already taken.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if ((requestCode == blow.requestCode) && (resultCode == Activity.RESULT_OK))
        {
            showLoadedAd();
        }
    }

    /**
     * Shows whichever slot loadAndShowFlow points at, and does nothing if that slot is null. Every
     * show first copies "knights" into "sunglasses".
     */
    static void showLoadedAd()
    {
        try
        {
            // Read once and written to "sunglasses" just before each SDK show, so the value is in
            // place before the ad appears.
            String _agreeEnabledStatus = prefs.getString("knights", emptyString);

            // network is compared again here, so calling setNetwork between a load and a show
            // makes this pick a slot of another network.
            if (network.equals(admobType))
            {
                if (loadAndShowFlow)
                {
                    if (admobInterstitial != null)
                    {
                        prefs.edit().putString("sunglasses", _agreeEnabledStatus).apply();

                        // No isLoaded check is made before show.
                        admobInterstitial.show();
                    }
                }
                else
                {
                    if (admobPreloaded != null)
                    {
                        prefs.edit().putString("sunglasses", _agreeEnabledStatus).apply();

                        admobPreloaded.show();
                    }
                }
            }
            else
            {
                if (network.equals(facebookType))
                {
                    if (loadAndShowFlow)
                    {
                        if (facebookInterstitial != null)
                        {
                            prefs.edit().putString("sunglasses", _agreeEnabledStatus).apply();

                            facebookInterstitial.show();
                        }
                    }
                    else
                    {
                        if (facebookPreloaded != null)
                        {
                            prefs.edit().putString("sunglasses", _agreeEnabledStatus).apply();

                            facebookPreloaded.show();
                        }
                    }
                }
                else
                {
                    if (network.equals(unityType))
                    {
                        if (loadAndShowFlow)
                        {
                            prefs.edit().putString("sunglasses", _agreeEnabledStatus).apply();

                            // For Unity, unityPlacement (from loadAndShow) is shown in the
                            // loadAndShow flow and unityPreloadPlacement (from preload) otherwise.
                            // No readiness check is made here.
                            UnityAds.show(adActivity, unityPlacement);
                        }
                        else
                        {
                            prefs.edit().putString("sunglasses", _agreeEnabledStatus).apply();

                            UnityAds.show(adActivity, unityPreloadPlacement);
                        }
                    }
                    else
                    {
                        if (prefs.getBoolean("symbols", false))
                        {
                            Toast.makeText(appContext, prefs.getString("tracks", emptyString), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Logged without errorSuffix.
            Log.e("roanoke", ex.getMessage());

            if (prefs.getBoolean("symbols", false))
            {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
