/*
 * Keeps one process-wide stack of live activities, which the application's lifecycle callbacks
 * push on create and remove on destroy. The top is the most recently created activity and the
 * bottom is the oldest one still recorded. finishAllActivity closes every recorded activity at
 * once, and exitApp does the same before ending the process.
 */
package com.obvavan.fatbook.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;

import com.obvavan.fatbook.util.LogUtil;

import java.util.Stack;

/**
 * 对Activity进行管理 AppManager
 */
public final class AppManager {

    private final Stack<Activity> activityStack ;

    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily without explicit locking.
     */
    private static class SingletonHolder {
        private static AppManager instance = new AppManager();
    }

    //构造函数,将activityStack对象初始化出来
    private AppManager() {
        activityStack = new Stack<>();
    }

    /**
     * 单一实例
     */
    public static AppManager getInstance() {
        return SingletonHolder.instance;
    }

    public boolean isEmpty(){
        return activityStack.isEmpty();
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * 获取栈顶Activity（堆栈中最后一个压入的）
     */
    public Activity peekActivity() {
        Activity activity = null;
        activity = activityStack.isEmpty() ? null : activityStack.peek();
        return activity;
    }

    public Activity bottomActivity(){
        Activity activity = null;
        // A Stack iterates from index 0, the first element pushed, so this returns the oldest
        // recorded activity.
        activity = activityStack.isEmpty() ? null :  activityStack.iterator().next();
        return activity;
    }

    /**
     * 移除当前Activity
     */
    public void removeActivity(@NonNull Activity activity) {

        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }

    }


    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {

        // Walks a snapshot array, so clearing the stack below does not disturb it; activities that
        // are already finishing are skipped.
        io.reactivex.Observable.fromArray(activityStack.toArray(new Activity[]{}))
                .filter(activity -> !activity.isFinishing())
                .subscribe(Activity::finish);

        // Clearing here means the later destroy callbacks find nothing left, and removeActivity
        // skips them.
        activityStack.clear();

    }

    /**
     * 退出应用程序
     */
    public void exitApp() {

        try {
            finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) BaseApplication.getInstance()
                    .getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(BaseApplication.getInstance().getApplicationContext()
                    .getPackageName());
            System.exit(0);
        } catch (Exception ex) {
            LogUtil.e("AppManager", ex);
        }

    }

}
