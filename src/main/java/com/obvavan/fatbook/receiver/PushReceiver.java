/*
 * Turns JPush broadcasts into EventBus events that carry the alert text and the extra payload;
 * other actions are dropped.
 */
package com.obvavan.fatbook.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvavan.fatbook.event.PushClickOpenEvent;
import com.obvavan.fatbook.event.PushReceiverEvent;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送接收器：通知到达时发出PushReceiverEvent，用户点开通知时发出PushClickOpenEvent
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alert and extras are read before the action is checked, so both events get the same
        // two strings.
        Bundle bundle = intent.getExtras();
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            EventBus.getDefault().post(new PushReceiverEvent(message, extras));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            EventBus.getDefault().post(new PushClickOpenEvent(message, extras));
        }
    }
}
