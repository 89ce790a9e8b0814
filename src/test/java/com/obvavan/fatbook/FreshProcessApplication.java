package com.obvavan.fatbook;

import com.e.a.a.a_2;
import com.obvavan.fatbook.activity.mail.MailListFragment;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.base.BaseApplication;

import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's Application as a new process starts it (robolectric.properties names it). Robolectric
 * keeps library singletons from one test to the next; the default EventBus is one, and a
 * main-thread event still pending when a test ends (the looper is then reset) would block every
 * later main-thread delivery. So each test starts with an empty bus, as a process does. Robolectric
 * ends each test with onTerminate, where the app closes its chat socket; while a user is still
 * signed in, the socket's disconnect listener opens it again, so sockets of finished tests stayed
 * logged in and posted chat events into later tests. An HTTP call still running at the end would
 * answer on the next test's main looper, into views whose activity is gone, so onTerminate lets
 * the app's calls finish first.
 */
public class FreshProcessApplication extends BaseApplication {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        MailListFragment.instance = null; // else the last test's mail tab stands in for this test's until it is made
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        SessionApi.currentUser = null; // the process ends signed out, so the chat socket that super closes stays closed
        super.onTerminate();
        Dispatcher calls = a_2.getOkHttpClient().dispatcher();
        for (long end = System.currentTimeMillis() + 5_000; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
