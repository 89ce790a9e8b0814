/*
 * Robolectric tests start MainActivity under different session states and intents, then check
 * which tab shows, which screens are started and what HTTP traffic is logged. Server exchanges are
 * confirmed through the "HttpLogger" log tag. Home reloads are counted through
 * BookLatestListViewModel's error-level "loadLatest done" entries, so ShadowLog.clear() before a
 * start sets the baseline. start keeps the controller in a field so tearDown can destroy the
 * activity after each test; tabsOneAndTwoNeedSignIn also calls tearDown itself before starting a
 * second activity. openedLogin drains the application's started-activity queue, so each call sees
 * only the starts since the previous one.
 */
package com.obvavan.fatbook.activity.main;

import static com.obvavan.fatbook.AppTestSupport.idleUntil;
import static com.obvavan.fatbook.AppTestSupport.signIn;
import static com.obvavan.fatbook.SocialSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.activity.book.BookDetailActivity;
import com.obvavan.fatbook.activity.book.BookTestSupport;
import com.obvavan.fatbook.activity.contact.ContactFragment;
import com.obvavan.fatbook.activity.home.HomeFragment;
import com.obvavan.fatbook.activity.login.LoginActivity;
import com.obvavan.fatbook.activity.mail.MailListFragment;
import com.obvavan.fatbook.activity.me.MeFragment;
import com.obvavan.fatbook.activity.setting.SettingActivity;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.base.BaseApplication;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.databinding.FragmentMeBinding;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.viewmodel.ComposeState;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The app's start: Application, main screen and its jobs, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The controller from the latest start call; each start overwrites it.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Null when a test never calls start.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void guestLandsOnHome() {
        MainActivity activity = start(new Intent());
        assertTrue(visibleTab(activity) instanceof HomeFragment);
        assertFalse(ApiSession.instance.isSignin());
    }

    @Test
    public void signedInSessionIsCheckedWithTheServer() {
        signIn();
        // Clears the log so only the session check made by this start is found.
        ShadowLog.clear();
        start(new Intent());
        idleUntil(() -> logged("200 /mm/sessions/me"));
        // Asserted again because idleUntil on its own does not fail the test.
        assertTrue(logged("200 /mm/sessions/me") && ApiSession.instance.isSignin());
    }

    @Test
    public void tokenTheServerNoLongerKnowsLeadsToLogin() {
        Hawk.put("accessToken", "never-issued"); // the session a former run saved
        // Reloads the saved token into ApiSession, so the app counts as signed in before the
        // server has checked it.
        BaseApplication.initSession();
        assertTrue(ApiSession.instance.isSignin());
        start(new Intent());
        // The server rejects the token and the app drops the session.
        idleUntil(() -> !ApiSession.instance.isSignin());
        assertTrue(openedLogin());
    }

    @Test
    public void tabsOneAndTwoNeedSignIn() {
        MainActivity guest = start(new Intent());
        guest.findViewById(R.id.tab_bar_contact_rb).performClick();
        // A guest tapping the contact tab stays on Home and is sent to login instead.
        idle();
        assertTrue(visibleTab(guest) instanceof HomeFragment);
        assertTrue(openedLogin());
        // Destroys the guest activity before the signed-in one is built.
        tearDown();

        signIn();
        MainActivity user = start(new Intent());
        user.findViewById(R.id.tab_bar_contact_rb).performClick();
        idle();
        assertTrue(visibleTab(user) instanceof ContactFragment);
        user.findViewById(R.id.tab_bar_mail_rb).performClick();
        idle();
        assertTrue(visibleTab(user) instanceof MailListFragment);
        user.findViewById(R.id.tab_bar_my_rb).performClick();
        idle();
        assertTrue(visibleTab(user) instanceof MeFragment);
        assertFalse(openedLogin());
    }

    @Test
    public void longPressOnMesAvatarOpensTheSettingsAloneWhenTheFingerLifts() {
        signIn();
        MainActivity user = start(new Intent());
        user.findViewById(R.id.tab_bar_my_rb).performClick();
        idle();
        View avatar = ((FragmentMeBinding) DataBindingUtil.getBinding(visibleTab(user).getView())).avatarImage;
        // Drains the start intents queued during startup so the only start left is the one from
        // the long press.
        while (shadowOf(BaseApplication.getInstance()).getNextStartedActivity() != null) { } // the start's permission requests
        long down = SystemClock.uptimeMillis();
        // Down and up share the same down time, making them one gesture at point (1, 1).
        avatar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advances the main looper's clock 100 ms past the long-press timeout while the finger is
        // still down, so the long press fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        avatar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertEquals(SettingActivity.class.getName(), shadowOf(BaseApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        // Exactly one screen starts: settings, opened only when the finger lifts.
        assertNull(shadowOf(BaseApplication.getInstance()).getNextStartedActivity());
    }

    @Test
    public void locatesUploadsThePositionAndReloadsHome() throws Exception {
        signIn();
        // Granted before the start so the startup location request can run.
        grantPermissions();
        BookTestSupport.locateAt(31.23, 121.47);
        BookTestSupport.publish("边城J3", 10);
        ShadowLog.clear();
        MainActivity activity = start(new Intent());
        // Waits for both the position upload reply and the latest-list request.
        idleUntil(() -> logged("200 /fb/books/uploadUserBookLocation") && logged("POST /fb/wrap/latest/"));
        assertTrue(logged("200 /fb/books/uploadUserBookLocation") && logged("POST /fb/wrap/latest/"));
        assertEquals(31.23, ApiSession.instance.getLocation().getLatitude(), 1e-6);
        RecyclerView list = BookTestSupport.first(visibleTab(activity).getView(), RecyclerView.class);
        idleUntil(() -> homeLoads() == 3); // Home loads for its start, its position and the session check
        // The book, published at the located point, shows a distance of 0 m.
        assertTrue(BookTestSupport.texts(BookTestSupport.row(list, "边城J3")).contains("|0m|"));

        // signed out through the app, a new position still reloads Home from there
        ShadowLog.clear();
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        // Signing out through settings is expected to reload Home twice, as the next wait counts.
        setting.get().findViewById(R.id.setting_sign_out_btn).performClick();
        idleUntil(() -> homeLoads() == 2); // Home reloads for the sign-out and for the position it locates again
        setting.pause().stop().destroy();
        Location known = new Location(LocationManager.GPS_PROVIDER);
        known.setLatitude(39.90);
        known.setLongitude(116.40);
        known.setTime(System.currentTimeMillis());
        // A second known GPS position, set on the shadow location manager so the next locate finds
        // it.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, known);
        tapLocate(activity);
        // Waits until the row shows a distance in kilometres, measured from the new position.
        idleUntil(() -> BookTestSupport.row(list, "边城J3") != null && BookTestSupport.texts(BookTestSupport.row(list, "边城J3")).contains("km|"));
        assertTrue(BookTestSupport.texts(BookTestSupport.row(list, "边城J3")).contains("|106"));
    }

    @Test
    public void errorCode12ShowsTheGpsDialog() {
        grantPermissions();
        MainActivity activity = start(new Intent());
        // With GPS enabled, starting shows no dialog.
        assertNull(ShadowDialog.getLatestDialog()); // GPS on: no dialog
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The locate tap is made after GPS is disabled, so no position is found.
        tapLocate(activity);
        idle(); // no position known: code 12
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareLinkOpensTheBook() throws Exception {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/book/share.html?id=1"));
        // The manifest's intent filter sends a share link in a browser intent to MainActivity.
        assertEquals(MainActivity.class.getName(), BaseApplication.getInstance().getPackageManager().resolveActivity(browser, 0).activityInfo.name);
        signIn();
        BookVO book = BookTestSupport.publish("围城", 10);

        // The link is built from apiHost and the published book's id.
        Uri link = Uri.parse(ServerConfig.apiHost + "/book/share.html?id=" + book.getId());
        start(new Intent(Intent.ACTION_VIEW, link));
        assertNotNull(nextStarted(BookDetailActivity.class)); // the book loads on io; the screen first asks for permissions
        // ComposeState.current holds the book that was loaded for the detail screen.
        assertEquals(book.getId(), ComposeState.current.getBookVO().getId());
    }

    private MainActivity start(Intent intent) {
        // setup runs create, start and resume; idle then runs the main-thread work they posted.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Whether the screens started since the last call include the login screen. */
    private static boolean openedLogin() {
        boolean login = false;
        for (Intent i; (i = shadowOf(BaseApplication.getInstance()).getNextStartedActivity()) != null; ) {
            // Implicit intents have no component and are skipped; |= keeps the result true once
            // login is seen.
            login |= i.getComponent() != null && i.getComponent().getClassName().equals(LoginActivity.class.getName());
        }
        return login;
    }

    private static Fragment visibleTab(MainActivity activity) {
        // Returns the first visible fragment, or null when none is visible.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static void grantPermissions() {
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static LocationManager locationManager() {
        return (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Whether the app's HTTP log has a line "{method or status} {apiHost}{path}...". */
    private static boolean logged(String what) {
        // For example, "200 /mm/sessions/me" becomes "200 " + apiHost + "/mm/sessions/me"; replace
        // rewrites every " /" in the argument.
        String prefix = what.replace(" /", " " + ServerConfig.apiHost + "/");
        return ShadowLog.getLogsForTag("HttpLogger").stream().anyMatch(l -> l.msg.startsWith(prefix));
    }

    /** Taps Home's title-bar left icon, which locates again. */
    private static void tapLocate(MainActivity activity) {
        ArrayList<View> locate = new ArrayList<>();
        // Home's locate icon is found by its content description, not by its id.
        activity.getWindow().getDecorView().findViewsWithText(locate, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        locate.get(0).performClick();
    }

    /** How many times Home's latest list has loaded since the log was cleared. */
    private static long homeLoads() {
        // Only error-level entries starting with "loadLatest done" count as loads.
        return ShadowLog.getLogsForTag("BookLatestListViewModel").stream()
                .filter(l -> l.type == Log.ERROR && l.msg.startsWith("loadLatest done")).count();
    }

    private static void idle() {
        // Runs the main looper tasks that are already due, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
