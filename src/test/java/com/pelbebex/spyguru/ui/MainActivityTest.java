/*
 * Drives MainActivity's handlers directly on an activity object that was never created. Each test
 * sets by hand only the fields and views that its handler reads. Views that need a real themed
 * context, such as TabLayout, DrawerLayout and the inflated main layout, are built on a fully
 * set-up HostActivity. Results are read from Robolectric shadows: the next started intent, the
 * latest dialog, and drawer state. item() makes a bare View that carries only the clicked id, and
 * hand() writes private fields through reflection.
 */
package com.pelbebex.spyguru.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import com.pelbebex.spyguru.HostActivity;
import com.pelbebex.spyguru.R;
import com.pelbebex.spyguru.fragment.NavigationViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity stops on purpose in this build, so these tests start behind its package check: on
 * an activity that is built but not created, with what onCreate would have found handed in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * get() without create() runs no lifecycle callbacks. JUnit builds a new test object for each
     * test, so every test starts from its own untouched activity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).get();

    @Test
    public void packageCheckStopsMainActivity() {
        try {
            // create() runs onCreate. The test passes only when that throws a
            // NullPointerException; a normal return hits fail(), and any other exception escapes
            // the catch.
            Robolectric.buildActivity(MainActivity.class).create();
            fail("MainActivity passed its package check");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void reviewPromptRemembersItsTickedBoxAndOpensTheStorePage() throws Exception {
        // sp and editor are filled here because onCreate never ran. The assertion below reads the
        // counter back from this same sp.
        main.sp = main.getSharedPreferences(main.MyPREFERENCES, Context.MODE_PRIVATE);
        main.editor = main.sp.edit();
        // showAlertDialog is private, so it is reached by reflection with access forced on.
        Method showAlertDialog = MainActivity.class.getDeclaredMethod("showAlertDialog");
        showAlertDialog.setAccessible(true);
        showAlertDialog.invoke(main);
        // The prompt is the dialog most recently shown, as recorded by ShadowDialog.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();

        ((CheckBox) prompt.findViewById(R.id.cb)).setChecked(true);
        // With the box ticked, a positive click is expected to close the prompt, store 1 under
        // countercheckboxPref and open the app's store page.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertFalse(prompt.isShowing());
        assertEquals(1, main.sp.getInt(main.countercheckboxPref, 0));
        // getNextStartedActivity removes the intent it returns, so each later call sees the next
        // intent that was started.
        assertEquals("market://details?id=com.pelbebex.spyguru", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void selectedTabShowsTheActiveIconAndTheOthersDimmed() throws Exception {
        // A set-up HostActivity supplies a created, themed context to build the TabLayout on.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        TabLayout tabs = new TabLayout(host);
        for (int i = 0; i < 3; i++) {
            tabs.addTab(tabs.newTab());
        }
        // Three empty tabs go into the private mTabLayout field, so setTabLayoutSelected has tabs
        // to give icons to.
        hand(main, "mTabLayout", tabs);

        // Selecting index 1 should give tab 1 its active icon and tabs 0 and 2 their "hide" icons.
        // getCreatedFromResId shows which drawable resource each icon came from.
        main.setTabLayoutSelected(1);

        assertEquals(R.drawable.ic_mic_hide, shadowOf(tabs.getTabAt(0).getIcon()).getCreatedFromResId());
        assertEquals(R.drawable.ic_sound_customize, shadowOf(tabs.getTabAt(1).getIcon()).getCreatedFromResId());
        assertEquals(R.drawable.ic_boost_sound_hide, shadowOf(tabs.getTabAt(2).getIcon()).getCreatedFromResId());
    }

    @Test
    public void toolbarIconOpensAndClosesTheDrawer() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Inflating activity_main into the host provides the real drawer, toolbar and
        // drawer_fragment to wire together.
        host.setContentView(R.layout.activity_main);
        DrawerLayout drawer = (DrawerLayout) host.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) host.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        NavigationViewFragment navigation = (NavigationViewFragment) host.getSupportFragmentManager().findFragmentById(R.id.drawer_fragment);
        navigation.setUp(R.id.drawer_fragment, drawer, toolbar);
        // The test takes the toolbar's first child to be the navigation button that the icon set
        // above creates.
        View icon = toolbar.getChildAt(0);

        icon.performClick();
        // Runs the main-looper work queued by the click, so the open has finished before the
        // check.
        shadowOf(getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        icon.performClick();
        // Moves the looper clock forward a second so the close animation has time to run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The closing slide moves when the drawer is drawn, as on a device.
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        // The drawer gets the drawer_layout id and a START-gravity child, so a lookup by that id
        // on main finds a drawer that can open.
        DrawerLayout drawer = new DrawerLayout(main);
        drawer.setId(R.id.drawer_layout);
        drawer.addView(new View(main), new DrawerLayout.LayoutParams(100, 100, GravityCompat.START));
        main.setContentView(drawer);
        // Passing false opens the drawer at once, without animation.
        drawer.openDrawer(GravityCompat.START, false);

        main.onBackPressed();

        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back is expected to be used up by closing the drawer rather than finishing the activity.
        assertFalse(main.isFinishing());
    }

    @Test
    public void drawerItemsOpenSettingsTheStoreAndTheShareChooser() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // An empty DrawerLayout goes into the private drawer field, because these clicks run with
        // no onCreate to fill it.
        hand(main, "drawer", new DrawerLayout(host));

        main.onClick(item(R.id.txtSettingNavigation));
        assertEquals(SettingNaviActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onClick(item(R.id.txtRateNavigation));
        assertEquals("market://details?id=com.pelbebex.spyguru", shadowOf(main).getNextStartedActivity().getDataString());

        main.onClick(item(R.id.txtpremVr));
        // The premium entry leads to a different store id than the rate entry.
        assertEquals("market://details?id=com.pelbebex.spyguru.premium", shadowOf(main).getNextStartedActivity().getDataString());

        main.onClick(item(R.id.txtShareNavigation));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share opens a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void informationDialogSharesFromItsEmailLineAndClosesOnOk() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        hand(main, "drawer", new DrawerLayout(host));

        // Tapping the email line is expected to start a chooser and dismiss the dialog. The dialog
        // is then opened a second time so its OK button can be tested on a fresh one.
        main.onClick(item(R.id.txtInformationNavigation));
        Dialog information = ShadowDialog.getLatestDialog();
        information.findViewById(R.id.txtEmail).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(information.isShowing());

        main.onClick(item(R.id.txtInformationNavigation));
        information = ShadowDialog.getLatestDialog();
        information.findViewById(R.id.btOkeInformation).performClick();
        assertFalse(information.isShowing());
    }

    @Test
    public void rateMenuItemOpensTheStorePage() {
        // true means the menu item was handled.
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.ratetheapp)));
        assertEquals("market://details?id=com.pelbebex.spyguru", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * onClick only sees the view, so a bare View with the right id is enough to pick a branch.
     */
    private View item(int id) {
        View view = new View(main);
        view.setId(id);
        return view;
    }

    /**
     * Writes a private MainActivity field by reflection, for values that onCreate would otherwise
     * have set.
     */
    private static void hand(MainActivity main, String field, Object value) throws Exception {
        Field target = MainActivity.class.getDeclaredField(field);
        target.setAccessible(true);
        target.set(main, value);
    }
}
