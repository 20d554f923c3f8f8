/*
 * Main screen of the app: it keeps launch counters in private shared preferences to decide when to
 * show a rate-the-app dialog, sets up the ad controller, and builds a navigation drawer and a
 * three-page tab pager. onCreate runs these steps in a fixed order: preferences and the optional
 * rating dialog first, then ad setup, then setContentView, and only after that the toolbar,
 * drawer, click listeners and tabs, since those look up views in the inflated layout. Drawer
 * entries and the options menu are routed through onClick and onOptionsItemSelected to store
 * pages, sharing, an information dialog, or the settings screen opened through the ad controller.
 */
package com.pelbebex.spyguru.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelbebex.spyguru.R;
import com.pelbebex.spyguru.adapter.ViewPagerAdapter;
import com.pelbebex.spyguru.ads.Idelegate;
import com.pelbebex.spyguru.ads.MyAdsController;
import com.pelbebex.spyguru.ads.MyBaseActivityWithAds;
import com.pelbebex.spyguru.fragment.MicFragment;
import com.pelbebex.spyguru.fragment.NavigationViewFragment;
import com.pelbebex.spyguru.fragment.ProcessingMusicFragment;
import com.pelbebex.spyguru.fragment.VoiceFragment;
import com.pelbebex.spyguru.util.Util;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends MyBaseActivityWithAds implements View.OnClickListener{

    private DrawerLayout drawer;
    private NavigationViewFragment mNavigationView;
    private ViewPager mViewPager;
    private ViewPagerAdapter adapter;
    private TabLayout mTabLayout;

    /**
     * Drawer entries that initView looks up and event registers with this activity as click
     * listener, so they stay null until both have run inside onCreate.
     */
    private TextView txtSetting,txtRate,txtInformation,txtShare,txtPremium;
    private Toolbar toolbar;
    private SeekBar sbMain;
    /**
     * Passed unchanged to Util.shareEmail from both the drawer share entry and the information
     * dialog; nothing in this class assigns it beyond its empty initial value.
     */
    private String UriPath="";
    private Intent intent;
    private Button btOkeInformation;
    private TextView txtDialogEmail;
    /**
     * Holds the latest information dialog so its own button listeners can cancel it; each tap on
     * the information entry replaces it with a new Dialog.
     */
    private Dialog dialog;

    /**
     * Reassigned each time showAlertDialog inflates its layout; the dialog's button handlers read
     * it to decide whether to persist the opt-out flag.
     */
    CheckBox cb;
    /**
     * sp and editor are opened in onCreate, and the rating dialog handlers commit through editor,
     * so showAlertDialog may only run after onCreate has created them.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    //Preference
    String MyPREFERENCES = "MyPrefs" ;
    /**
     * Key for the launch counter that is reset to 0 each time the dialog is shown on a fifth
     * launch.
     */
    String counterPref = "CounterPref";
    /**
     * Key for a launch counter that is never reset, so it equals 2 only on the second launch.
     */
    String counterNewPref = "CounterNewPref";
    /**
     * Key that holds 1 once the user ticked the checkbox and pressed a dialog button; any nonzero
     * value stops onCreate from showing the dialog again.
     */
    String countercheckboxPref = "CounterCBPref";

    String sart1 = "com.e";
    String sart2 = "ar.sp";
    String sart3 = "yguru";

    /**
     * counter and counterNew mirror the stored launch counts after incrementing; cbCounter starts
     * from the stored opt-out flag and is then overwritten by the checkbox listener.
     */
    int counter, counterNew, cbCounter;

    /**
     * Builds and shows the rating dialog with a checkbox from R.layout.dialog_layout. The button
     * listeners are attached after show() because getButton returns null before the dialog is
     * shown, and an own listener replaces the default auto-dismiss, so each handler dismisses the
     * dialog itself.
     */
    private void showAlertDialog()
    {

        View alertLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Did you like "+getResources().getString(R.string.app_name) +" ?");
        alert.setMessage("Leave a review in play store");
        alert.setCancelable(true);
        alert.setPositiveButton("OK", null);
        alert.setNegativeButton("LATER", null);
        alert.setView(alertLayout);

        // check box
        cb = alertLayout.findViewById(R.id.cb);
        // Tracks the checkbox as 1 or 0 in cbCounter; the value is stored only when a button is
        // pressed while the box is checked, so ticking and then unticking stores nothing.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Log.e("Checkbox", ""+isChecked);
                    cbCounter = 1;
                } else {
                    Log.e("Checkbox", ""+isChecked);
                    cbCounter = 0;
                }
            }
        });

        final AlertDialog alertDialog = alert.create();
        alertDialog.show();
        Button defaultButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        defaultButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        defaultButton.setTextColor(getResources().getColor(R.color.colorAccent));

        defaultButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.e("Counter 00", ""+cbCounter);
                // Only a checked box is persisted, storing 1; pressing OK without ticking keeps
                // the stored flag at 0, so the dialog can come back on a later fifth launch.
                if(cb.isChecked()){
                    editor.putInt(countercheckboxPref, cbCounter);
                    editor.commit();
                }
                alertDialog.dismiss();
                final String appPackageName = getPackageName();// getPackageName() from Context or Activity object
                // Tries the Play Store app through the market scheme first; if no activity handles
                // it, ActivityNotFoundException falls back to the web page of the same listing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.progress_gray));
        // LATER behaves like OK, persisting the opt-out when the box is checked and dismissing,
        // but opens no store page.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.e("Counter 00", ""+cbCounter);
                if(cb.isChecked()){
                    editor.putInt(countercheckboxPref, cbCounter);
                    editor.commit();
                }
                alertDialog.dismiss();
            }

        });
}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash on purpose when the package name does not match the original one
        if (MainActivity.this.getPackageName().compareTo(sart1 + sart2 + sart3) != 0)
        {
            String temp = null;
            (temp).getBytes();
        }

        // Launch counters deciding when to ask for a review
        sp = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        editor = sp.edit();
        counterNew = sp.getInt(counterNewPref, 0);
        counter = sp.getInt(counterPref, 0);
        // Both counters are incremented and committed on every creation of this activity,
        // including recreation after a configuration change, before any decision is made.
        counter = counter + 1;
        counterNew = counterNew + 1;
        cbCounter = sp.getInt(countercheckboxPref, 0);
        editor.putInt(counterPref, counter);
        editor.putInt(counterNewPref, counterNew);
        editor.commit();
        Log.e("Counter", ""+cbCounter);
        // Example with no opt-out stored: launches 1 to 4 store counter 1 to 4; launch 5 matches,
        // stores 0 and shows the dialog, so it returns every fifth launch after that. counterNew
        // is never reset, so the second branch fires only on launch 2, where counter is 2 and the
        // first branch cannot match.
        if(counter == 5 && cbCounter == 0){
            counter = 0;
            editor.putInt(counterPref, counter);
            editor.commit();
            showAlertDialog();
        } else if ((counterNew == 2) && (cbCounter == 0)){
            showAlertDialog();
        }

        // The ad SDK is initialized with the application's ad id before the layout is set;
        // callbacks the controller registers for this activity are released again in onDestroy.
        MobileAds.initialize(this, MyAdsController.getApplicationAdsId(getApplicationContext()));
        MyAdsController.setTypeAds(getApplicationContext());
        MyAdsController.handleInterstitialAds(this);
        MyAdsController.listenNetworkChangeToRequestAdsFull(this);
        Log.d("%%P", "onCreate");
        // Views exist only after this call, so initializeMenu, initView, event and TabLayoutAction
        // must follow it, and initializeMenu also needs the toolbar assigned just below.
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initializeMenu();
        initView();
        event();
        TabLayoutAction();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("%%P", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("%%P", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("%%P", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("%%P", "onStop");
    }

    @Override
    protected void onDestroy() {
        // Releases the ad controller callbacks before the activity is torn down, pairing with the
        // setup done in onCreate.
        MyAdsController.releaseAds_Callbacks();
        super.onDestroy();
        Log.d("%%P", "onDestroy");
    }

    /**
     * Routes all five drawer entries to onClick, which tells them apart by view id.
     */
    private void event() {
        txtInformation.setOnClickListener(this);
        txtShare.setOnClickListener(this);
        txtRate.setOnClickListener(this);
        txtSetting.setOnClickListener(this);
        txtPremium.setOnClickListener(this);
    }

    private void initView() {
        mViewPager = findViewById(R.id.vpMain);
        mTabLayout = findViewById(R.id.tlMain);
        txtSetting = findViewById(R.id.txtSettingNavigation);
        txtRate = findViewById(R.id.txtRateNavigation);
        txtShare = findViewById(R.id.txtShareNavigation);
        txtInformation = findViewById(R.id.txtInformationNavigation);
        txtPremium = findViewById(R.id.txtpremVr);

        intent = new Intent();
        intent.setAction("MSG_TO_SERVICE");
    }

    /**
     * Finds the drawer fragment declared in the layout under drawer_fragment and hands it the
     * drawer and toolbar; the cast throws ClassCastException if that fragment is of another type.
     */
    private void initializeMenu() {
        drawer = findViewById(R.id.drawer_layout);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        mNavigationView = (NavigationViewFragment) getSupportFragmentManager().findFragmentById(R.id.drawer_fragment);
        mNavigationView.setUp(R.id.drawer_fragment, drawer, toolbar);
    }
    /**
     * Pages are added in the order mic, processing music, voice, giving positions 0, 1 and 2,
     * which setTabLayoutSelected relies on; titles are empty and the tabs get their icons there.
     */
    private void TabLayoutAction() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MicFragment(), "");
        adapter.addFragment(new ProcessingMusicFragment(), "");
        adapter.addFragment(new VoiceFragment(), "");
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager creates the tabs from the adapter, so icons can be set only after it;
        // position 0 is marked because the pager starts on its first page.
        setTabLayoutSelected(0);

        // Only selection needs handling, because setTabLayoutSelected resets all three icons
        // before highlighting one.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabLayoutSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Resets all three tabs to their hide icons and then gives tab i its active icon; for example
     * i = 1 leaves tabs 0 and 2 hidden and shows ic_sound_customize on tab 1. Any i outside 0 to 2
     * leaves all three hidden, and getTabAt returns null for a tab that does not exist.
     */
    public void setTabLayoutSelected(int i) {
        mTabLayout.getTabAt(0).setIcon(R.drawable.ic_mic_hide);
        mTabLayout.getTabAt(1).setIcon(R.drawable.ic_sound_customize_hide);
        mTabLayout.getTabAt(2).setIcon(R.drawable.ic_boost_sound_hide);
        switch (i) {
            case 0:
                mTabLayout.getTabAt(0).setIcon(R.drawable.ic_mic);

                break;

            case 1:
                mTabLayout.getTabAt(1).setIcon(R.drawable.ic_sound_customize);

                break;
            case 2:
                mTabLayout.getTabAt(2).setIcon(R.drawable.ic_boost_sound);

                break;
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }


    /**
     * Back first closes the drawer at the start edge if it is open; only when the drawer is
     * already closed does the default back behaviour run.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Only the rate entry is handled here, opening the store listing with the same market-then-web
     * fallback as the rating dialog and returning true; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.ratetheapp) {
            final String appPackageName = getPackageName();// getPackageName() from Context or Activity object
            try {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            return true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the listing of a separate premium package, falling back to its web page when
            // no market handler exists.
            case R.id.txtpremVr:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pelbebex.spyguru.premium")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.pelbebex.spyguru.premium")));
                }
                break;
            case R.id.txtSettingNavigation:
                // The drawer is closed first, and the settings screen is started from the callback
                // passed to showAdsFullBeforeDoAction rather than directly, with no transition
                // animation.
                drawer.closeDrawers();
                MyAdsController.showAdsFullBeforeDoAction(new Idelegate() {
                    @Override
                    public void callBack(Object what, int data) {
                        Intent intent = new Intent(MainActivity.this, SettingNaviActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        MainActivity.this.startActivity(intent);
                    }
                });


                break;
            case R.id.txtShareNavigation:
                Util.shareEmail(this,UriPath);
                break;
            case R.id.txtRateNavigation:
                Util.rate(this);
                break;

            case R.id.txtInformationNavigation:
                // A new untitled dialog is built on each tap; requestFeature must run before
                // setContentView, or Android throws. Both of its controls cancel it, and the email
                // one starts sharing first.
                dialog = new Dialog(this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_information_navi);
                btOkeInformation = dialog.findViewById(R.id.btOkeInformation);
                txtDialogEmail = dialog.findViewById(R.id.txtEmail);
                txtDialogEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.shareEmail(MainActivity.this,UriPath);
                        dialog.cancel();
                    }
                });
                btOkeInformation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                Util.showDialog(dialog);
                drawer.closeDrawers();
                break;

        }
    }

}
