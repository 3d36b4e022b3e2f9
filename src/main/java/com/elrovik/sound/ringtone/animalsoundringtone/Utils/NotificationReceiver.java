package com.elrovik.sound.ringtone.animalsoundringtone.Utils;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

/**
 * Push handler given to OneSignal in Prefrncemanager: logs each notification that arrives.
 */
public class NotificationReceiver implements OneSignal.NotificationReceivedHandler {
    @Override
    public void notificationReceived(OSNotification notification) {
        Log.i("NotificationReceiver", "received: " + notification.payload.title + " " + notification.payload.body);
    }
}
