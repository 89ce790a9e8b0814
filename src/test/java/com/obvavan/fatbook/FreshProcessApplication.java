package com.obvavan.fatbook;

import com.obvavan.fatbook.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's Application as a new process starts it (robolectric.properties names it). Robolectric
 * keeps library singletons from one test to the next; the default EventBus is one, and a
 * main-thread event still pending when a test ends (the looper is then reset) would block every
 * later main-thread delivery. So each test starts with an empty bus, as a process does.
 */
public class FreshProcessApplication extends BaseApplication {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        super.onCreate();
    }
}
