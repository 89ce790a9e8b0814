package com.obvavan.fatbook.base;

/**
 * Lifecycle hooks that BaseActivity and BaseFragment forward to their view models.
 */
public interface LifecycleListener {

    void onStart();

    void onDestroy();
}
