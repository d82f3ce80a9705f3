package com.FenviRix.Strawberrypictures.background;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

/**
 * Screen whose texts, links and limits all come from the "bond" preferences; each launch it
 * decides whether to show the rating bar and which buttons stay visible.
 */
public class andersen extends Activity{
    Button jaswant;
    Button stimuli;
    private InterstitialAd palms;
    SharedPreferences durham;
    SharedPreferences.Editor helpers;
    long javed;
    indukanta store;


    long stations;
    long simple;
    long toolkit;
    long funds;
    long kyle;
    long courtesy;
    long overdrive;


    String reset;
    String founding;
    String snatch;
    String proton;
    String buzz;
    String vagina;
    String amitbikram;
    String andale;
    String biopsy;
    String interval;
    String sangupt;
    String landlords;
    String prevents;
    String federation;
    String whilst;
    String appeals;
    String logo;
    String roger;
    String synthetic;
    String consumer;
    String capital;
    String readily;
    String washable;
    String ports;

    int path;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counts onResume calls. The first resume follows onCreate and is skipped, so only returns
        // to this screen are checked.
        javed =0;
        store = new indukanta();
        durham = getSharedPreferences("bond",0);

        interval = durham.getString("thirty","");
        roger = durham.getString("hammer","");
        snatch = durham.getString("happen","");
        synthetic = durham.getString("antilles","");
        federation = durham.getString("knights","");
        readily = durham.getString("tracey", "");
        consumer = durham.getString("placed", "");
        landlords = durham.getString("bachelor", "");
        founding = durham.getString("fairs","");
        vagina = durham.getString("polk","");
        logo = "";
        capital = durham.getString("baladhitya","");
        andale = durham.getString("succeeding", "");
        proton = durham.getString("demand","");
        reset = durham.getString("sport","");
        buzz = durham.getString("essays","");
        prevents = durham.getString("pepsi","");
        sangupt = durham.getString("carr", "");
        ports = durham.getString("gandharva","");
        whilst = durham.getString("grass","");
        appeals = durham.getString("contrib","");
        biopsy = durham.getString("jumbo","");

        amitbikram = durham.getString("tranny","");
        washable = durham.getString("burt","");

        // The stored "address" string is parsed as intent flags. When it is absent, the "tranny"
        // value is the default, so one of them must hold a decimal integer or parseInt throws.
        path=Integer.parseInt(durham.getString("address",amitbikram));
        SharedPreferences abc = getSharedPreferences("bond",0);

        // Sets the "sunglasses" marker to interval on start; onResume compares this marker to
        // decide whether the screen stays open.
        abc.edit().putString("sunglasses",interval).apply();

        Gson gson = new Gson();

        String json = durham.getString("screws","");
        indukanta obj = gson.fromJson(json,indukanta.class);

        stations = durham.getLong("germans", 0);
        simple = durham.getLong("aniteja",0);
        toolkit= durham.getLong("knowing",0);
        funds= durham.getLong("churches",0);
        kyle = durham.getLong("grade",0);
        overdrive = durham.getLong("sunasi",0);
        courtesy= durham.getLong("lakshman",0);

        setContentView(R.layout.pueblo);
        boolean rate;
        jaswant =  (Button)findViewById(R.id.hosts);
        jaswant.setText(durham.getString("passengers",""));
        stimuli = (Button) findViewById(R.id.vulnerable);
        stimuli.setText(durham.getString("dhikshit",""));

        jaswant.setOnClickListener(new hayward(this));

        stimuli.setOnClickListener(new packers(this));
        Button terms = (Button) findViewById(R.id.chinmayananda);
        RatingBar bar = (RatingBar)findViewById(R.id.salute);
        bar.setVisibility(View.GONE);
        terms.setOnClickListener(new harman(this));

        // Set to empty so kinshuk never receives null.
        if(obj.sudeep31 == null){obj.sudeep31 = "";}

        blow.init(this);

        kinshuk objk = new kinshuk(obj.sudeep31);
        int gk = 0;

        // gk becomes 1 only when every condition holds, including "sunasi" still being zero, that
        // is, the store button in hayward has not been pressed yet.
        if (blow.todayShows (this,roger) < objk.showLimit  &&  blow.todayClicks(this, roger) < objk.clickLimit && durham.getLong("sunasi", 0)  <1 && durham.getBoolean("balaram", false) && blow.isAdDue(this,roger, objk.showOffset, objk.showInterval, objk.rollLimit)){
            gk = 1;
        }

        // The rating layout appears only while "sunasi" (overdrive) is below 1 and "lakshman"
        // (courtesy) is below 5, so it shows at most five times.
        if(blow.todayShows(this, consumer) == 0 && gk == 0 && overdrive < 1 && courtesy <5){
            TextView ci = (TextView)findViewById(R.id.analyzing);
            ci.setText(durham.getString("spite", ""));
            bar.setVisibility(View.VISIBLE);

            json = durham.getString("screws","");
            obj = gson.fromJson(json,indukanta.class);
            if(obj.sudeep32 == null){obj.sudeep32 = "";}
            new kinshuk(obj.sudeep32);

            if((!durham.getBoolean("balaram", false) || blow.todayShows(this, consumer) == 0) && stations + simple > obj.scenario && obj.hierarchy.equals(washable)){
                rate = true;
            }else{
                // With toolkit 10 and funds 6 the sum is 16, above 15, and stations + simple must
                // also be at least 2 for rate to be true.
                rate = toolkit + funds > 15 && stations + simple > 1;
            }
            // When rate is set, the second button is hidden and the first is centred, leaving it
            // and terms as the only actions.
            if (rate){
                Button remove = (Button)findViewById(R.id.vulnerable);
                remove.setVisibility(View.GONE);
                Button dak = (Button)findViewById(R.id.hosts);
                RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) dak.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
                dak.setLayoutParams(params);

                // The increment is saved and mirrored in courtesy, so the limit of five in the
                // check above advances once per display.
                helpers = durham.edit();
                helpers.putLong("lakshman", durham.getLong("lakshman",0)+1);
                helpers.apply();

                durham = getSharedPreferences("bond",0);
                courtesy = courtesy+1;
            }
        }else{
            TextView ci = (TextView)findViewById(R.id.analyzing);
            ci.setText(durham.getString("proxy", ""));
        }

        TextView cright = (TextView)findViewById(R.id.pranjivan);
        cright.setText(durham.getString("yachts", ""));
        TextView cotext = (TextView)findViewById(R.id.laurence);
        cotext.setText(durham.getString("shiromani", ""));


        if (gk != 0){
            blow.setNetwork(objk.network);
            blow.loadAndShow(objk.adUnitId, this, objk.messageDuration,roger);
        }



        // obj is either the second parse from the rating branch or the first one; both are
        // null-guarded before kinshuk gets the field.
        if(obj.sudeep32 == null){obj.sudeep32 = "";}

        kinshuk objz = new kinshuk(obj.sudeep32);
        if (blow.todayShows (this,snatch) < objz.showLimit  &&  blow.todayClicks(this, snatch) < objz.clickLimit && durham.getLong("sunasi", 0)  <1 && durham.getBoolean("balaram", false)){
            blow.setNetwork(objz.network);
            blow.preload(objz.adUnitId, this, snatch);

        }

    }

    @Override
    protected void onDestroy() {

        SharedPreferences abc = getSharedPreferences("bond",0);
        abc.edit().putString("sunglasses",interval).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean chk = false;
        javed = javed+1;

        if(javed > 1){

            if(javed > 1){

                // The marker written before leaving this screen decides the result: synthetic or
                // interval counts as accepted, and federation counts only when blow.shownTag equals
                // roger.
                if(getSharedPreferences("bond",0).getString("sunglasses","").equals(synthetic)){
                    chk = true;
                }else if(getSharedPreferences("bond", 0).getString("sunglasses","").equals(federation)){
                    if(blow.shownTag.equals(roger)){
                        chk = true;
                    }else if(blow.shownTag.equals(snatch)){

                    }
                }else if(getSharedPreferences("bond",0).getString("sunglasses","").equals(interval)){
                    chk = true;
                }
            }
            if(chk == true) {
                Gson gson = new Gson();
                String json = durham.getString("screws","");
                indukanta obj = gson.fromJson(json,indukanta.class);

                if(obj.sudeep32 == null){obj.sudeep32 = "";}

                kinshuk objk = new kinshuk(obj.sudeep32);
                if (blow.todayShows (this,snatch) < objk.showLimit  &&  blow.todayClicks(this, snatch) < objk.clickLimit && durham.getLong("sunasi", 0)  <1 && durham.getBoolean("balaram", false)){

                    if(blow.isPreloadReady(this)) {

                        if (blow.preloadTag.equals(snatch)) {

                        }else{
                            blow.release(this);
                            blow.setNetwork(objk.network);
                            blow.preload(objk.adUnitId, this, snatch);
                        }
                    }else{
                        blow.setNetwork(objk.network);
                        blow.preload(objk.adUnitId, this, snatch);
                    }

                }
            }

            // An unrecognised marker closes the screen. In both branches the marker goes back to
            // interval, so the next resume starts from the default.
            if(chk==false){
                SharedPreferences abc = getSharedPreferences("bond", 0);

                abc.edit().putString("sunglasses", interval).apply();
                finish();
            }else{
                getSharedPreferences("bond",0).edit().putString("sunglasses", interval).apply();
            }
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        blow.onActivityResult(requestCode,resultCode,data);

    }
    /**
     * Opens ports + pkg in the app whose package name equals vagina, if that app resolves the
     * intent; otherwise it falls back to whilst + pkg with any handler.
     */
    public void formula(Context ctx, String pkg)
    {
        String aleph = ports + pkg;

        Intent rateInGooglePlay=new Intent(Intent.ACTION_VIEW,Uri.parse(aleph));
        List<ResolveInfo> otherApps=ctx.getPackageManager().queryIntentActivities(rateInGooglePlay,0);

        boolean noAppsFound = true;
        for(ResolveInfo otherApp: otherApps) {

            if(otherApp.activityInfo.applicationInfo.packageName.equals(vagina)) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName,otherAppActivity.name);
                // NEW_TASK opens the target in its own task and lets the call work from any
                // Context; the other flags reuse or clear an existing task of that app.
                rateInGooglePlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                rateInGooglePlay.setComponent(componentName);
                ctx.startActivity(rateInGooglePlay);
                noAppsFound = false;
                break;
            }
        }
        if (noAppsFound) {
            // This start has no try here, so an ActivityNotFoundException reaches the caller,
            // which in hayward closes the screen.
            Intent webIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(whilst + pkg));
            ctx.startActivity(webIntent);
        }
    }
    class hayward implements View.OnClickListener{
        andersen sunirmal;
        indukanta aran;
        hayward(andersen a){
            sunirmal = a;
            Gson gson = new Gson();
            String json = durham.getString("screws","");
            aran = gson.fromJson(json,indukanta.class);
        }
        @Override
        public void onClick(View v) {

            // Same limits as the display check in onCreate, so this button opens the store only
            // while the rating layout is eligible.
            if(blow.todayShows(sunirmal, consumer) == 0 && overdrive< 1 && courtesy < 5){
                try {

                    formula(sunirmal, sunirmal.getPackageName());

                    // "sunasi" is raised after the store opens, which turns off the rating branch,
                    // the gk checks and the packers action on later launches.
                    helpers = sunirmal.durham.edit();
                    helpers.putLong("sunasi", sunirmal.durham.getLong("sunasi",0)+1);
                    helpers.apply();

                    durham = getSharedPreferences("bond",0);
                    overdrive = overdrive+1;
                }catch(ActivityNotFoundException e){
                    sunirmal.finish();


                }
            }else{

                // && binds tighter than ||, so a sept matching founding passes whatever the parity
                // of stations + simple.
                if((stations + simple) % 2 == 0 && aran.sept.toLowerCase().equals(landlords) || aran.sept.toLowerCase().equals(founding) ){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder(appeals).append(sunirmal.durham.getString("ivan","")).toString()));
                    intent.addFlags(path);

                    try{
                        SharedPreferences abc = getSharedPreferences("bond",0);
                        // The marker is set to readily before leaving; on return onResume compares
                        // it against synthetic, federation and interval.
                        abc.edit().putString("sunglasses",readily).apply();
                        sunirmal.startActivity(intent);
                    }catch(ActivityNotFoundException anf){
                        sunirmal.finish();
                    }
                }else {

                    sunirmal.startActivity(new Intent(sunirmal, paris.class));
                }

            }
        }
    }
    class packers implements View.OnClickListener{
        andersen accused;
        packers(andersen a){
            accused = a;
        }

        @Override
        public void onClick(View v) {

            Gson gson = new Gson();
            String json = durham.getString("screws","");
            indukanta obj = gson.fromJson(json,indukanta.class);

            if(obj.sudeep32 == null){obj.sudeep32 = "";}

            kinshuk objk = new kinshuk(obj.sudeep32);
            // Same gate as in onCreate but keyed on snatch; if any condition fails, the screen
            // just closes.
            if (blow.todayShows (accused,snatch) < objk.showLimit  &&  blow.todayClicks(accused, snatch) < objk.clickLimit && durham.getLong("sunasi", 0)  <1 && durham.getBoolean("balaram", false) && blow.isAdDue(accused,snatch, objk.showOffset, objk.showInterval, objk.rollLimit)){

                if(blow.isPreloadReady(accused)){

                    blow.showPreloaded(accused, objk.messageDuration, snatch);
                }else{
                    accused.finish();
                }

            }else{
                accused.finish();
            }
        }
    }
    class harman implements View.OnClickListener{
        andersen accused;

        harman(andersen a){

            accused = a;
        }

        @Override
        public void onClick(View v) {
            // Closes without writing any counter, so the screen can appear again on a later
            // launch.
            accused.finish();
        }
    }
}
