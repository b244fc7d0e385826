/*
 * Shows a list of eight entries whose titles, and a shared subtitle, come from the "nabarun"
 * preferences. Tapping an entry's image opens a store link, through openStorePage, for the package
 * named under that entry's own key. On creation, the screen writes its "shoes" value as the "gamble"
 * marker that compressor's onResume inspects. It also runs the revision41 ad rule for adPackage
 * behind the same gates compressor uses. The options menu shares a link made from fallbackPrefix
 * and this app's package name.
 */
package com.ralnedex.wallpaperhd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class devaraj extends Activity {

    SharedPreferences prefs;
    String uriPrefix,fallbackPrefix,detailsPrefix;
    String empty;
    String hutchinsonSetting,liarSetting;
    SharedPreferences.Editor editor;
    String gambleValue;
    String adPackage;
    String targetPackage, shareType;


    /**
     * Has the public View-parameter form used by layout click handlers, and closes the screen like
     * the close button.
     */
    public void exits(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);



        Button closeButton = findViewById(R.id.graders);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        prefs = getSharedPreferences("nabarun",Context.MODE_PRIVATE);
        empty = "";

        // This value becomes the "gamble" marker just below.
        gambleValue = prefs.getString("shoes", empty);

        adPackage = prefs.getString("scottsdale", empty);
        uriPrefix = prefs.getString("ranch", empty);
        fallbackPrefix = prefs.getString("funky", empty);
        detailsPrefix = prefs.getString("propecia", empty);
        hutchinsonSetting = prefs.getString("hutchinson","");
        targetPackage = prefs.getString("lego", "");
        // The MIME type given to the share intent.
        shareType= prefs.getString("yielded", "");
        liarSetting = prefs.getString("liar", "");

        prefs.edit().putString("gamble",gambleValue).apply();



        ((TextView)findViewById(R.id.normalized)).setText(prefs.getString("vibhore",empty));
        ((TextView)findViewById(R.id.firewalls)).setText(prefs.getString("roofing",empty));
        ImageView imageView = findViewById(R.id.foia);
        ((TextView)findViewById(R.id.landscapes)).setText(prefs.getString("skill",empty));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener reads its package key at click time, so a value changed after
                // creation is still used.
                openStorePage(devaraj.this,prefs.getString("login",empty));
            }
        });

        ((TextView)findViewById(R.id.jay)).setText(prefs.getString("tracked",empty));
        ImageView imageView2 = findViewById(R.id.greg);
        ((TextView)findViewById(R.id.andover)).setText(prefs.getString("skill",empty));
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(devaraj.this,prefs.getString("incidents",empty));
            }
        });

        ((TextView)findViewById(R.id.prolyte)).setText(prefs.getString("laalamani",empty));
        ImageView imageView3 = findViewById(R.id.manners);
        ((TextView)findViewById(R.id.locals)).setText(prefs.getString("skill",empty));
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(devaraj.this,prefs.getString("occupy",empty));
            }
        });

        ((TextView)findViewById(R.id.commission)).setText(prefs.getString("feat",empty));
        ImageView imageView4 = findViewById(R.id.charleston);
        ((TextView)findViewById(R.id.jacqueline)).setText(prefs.getString("skill",empty));
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(devaraj.this,prefs.getString("madhuk",empty));
            }
        });

        ((TextView)findViewById(R.id.hughes)).setText(prefs.getString("theses",empty));
        ImageView imageView5 = findViewById(R.id.antibody);
        ((TextView)findViewById(R.id.pizza)).setText(prefs.getString("skill",empty));
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(devaraj.this,prefs.getString("quicktime",empty));
            }
        });

        ((TextView)findViewById(R.id.periodic)).setText(prefs.getString("replaces",empty));
        ImageView imageView6 = findViewById(R.id.unmaivilambi);
        ((TextView)findViewById(R.id.sulfate)).setText(prefs.getString("skill",empty));
        imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(devaraj.this,prefs.getString("friendship",empty));
            }
        });

        ((TextView)findViewById(R.id.tactic)).setText(prefs.getString("anglican",empty));
        ImageView imageView7 = findViewById(R.id.socially);
        ((TextView)findViewById(R.id.shirley)).setText(prefs.getString("skill",empty));
        imageView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(devaraj.this,prefs.getString("hold",empty));
            }
        });

        ((TextView)findViewById(R.id.diagnosis)).setText(prefs.getString("rough",empty));
        ImageView imageView8 = findViewById(R.id.struggling);
        ((TextView)findViewById(R.id.taruntapan)).setText(prefs.getString("skill",empty));
        imageView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(devaraj.this,prefs.getString("fastest",empty));
            }
        });


        RelativeLayout mainLayout = findViewById(R.id.mainLL);
        // The background is always set to black, whatever the layout declares.
        mainLayout.setBackgroundColor(Color.BLACK);


        Gson gson = new Gson();
        String jsonStr = prefs.getString("dimensions", "");
        AdRecord config2 = gson.fromJson(jsonStr, AdRecord.class);
        if(config2==null)config2 = new AdRecord();

        // A missing "dimensions" or revision41 becomes "", which gives an all-zero rule.
        String revision41=config2.revision41;
        if(revision41==null)revision41 = "";
        AdHelper.init(this);
        AdRule adrule41 = new AdRule(revision41);

        // All five tests must pass, and checkFrequency runs last because of short-circuiting. Once
        // "furnishing" is 1 or more, this ad call never runs.
        if(AdHelper.getDailyCount(this,adPackage)<adrule41.limitA &&
                AdHelper.getScrewedCount(this,adPackage)<adrule41.limitB &&
                prefs.getLong("furnishing",0)<1 &&
                prefs.getBoolean("liberation",false)&&
                AdHelper.checkFrequency(this,adPackage
                        ,adrule41.countA
                        ,adrule41.countB
                        ,adrule41.countC)){
            AdHelper.setAdType(adrule41.actionKey);
            AdHelper.loadAd(adrule41.actionValue,this,adrule41.delayA,adPackage);
        }


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.confess, menu);
        // The menu holds the share action handled below.
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            case R.id.action_share:
                // Sends fallbackPrefix + this package as plain text extra. startActivity is called
                // directly, with no chooser and no catch.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, fallbackPrefix+getPackageName());
                shareIntent.setType(shareType);
                startActivity(shareIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);



        }


    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onResume(){
        super.onResume();



    }




    /**
     * Works the same way as compressor.openStorePage, but uses this screen's prefixes and
     * targetPackage. The first matching activity from targetPackage is launched explicitly, and
     * otherwise the fallback URI goes to any handler.
     */
    public void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriPrefix + packageName));
        PackageManager pm = context.getPackageManager();

        // Activities that can handle the built URI.
        List<ResolveInfo> infolist = pm.queryIntentActivities(intent, 0);

        boolean hasGooglePlay = false;
        for (ResolveInfo info : infolist) {
            if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                hasGooglePlay = true;
                ComponentName comp = new ComponentName(
                        info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(comp);

                context.startActivity(intent);
                break;
            }
        }
        if(!hasGooglePlay){
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix + packageName)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to AdHelper.onActivityResult, as in compressor.
        AdHelper.onActivityResult(requestCode, resultCode, data);
    }
}
