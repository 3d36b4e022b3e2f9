/*
 * Application subclass that, at startup, sets up crash reporting and push notifications. It also
 * opens four private preference files and keeps their handles in static fields. The static getters
 * and setters all use those shared handles. They work only after Application.onCreate has run:
 * before that the fields are null and any call throws a NullPointerException.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

public class Prefrncemanager extends Application {
    private static  PreferenceManager mInstance;
    /**
     * The call, alarm and notification ringtones each live in their own file under the same key
     * ring, so saving one never overwrites another.
     */
    static SharedPreferences ratePreferences,callPreferences,alarmPreferences,notyPreferences;
    static SharedPreferences.Editor rateEditor,callEditor,alarmEditor,notyEditor;
    public static void PutRate(boolean rate)
    {//Set rate value
        rateEditor.putBoolean("rateus",rate);
        rateEditor.commit();
    }

    public static boolean GetRate()
    {//Get rate value
        // With no stored value this returns true, so a fresh install reads true until PutRate
        // stores false.
        return  ratePreferences.getBoolean("rateus",true);
    }

    public static void PutCallRingtone(String ringName)
    {//Set call ringtone
        callEditor.putString("ring",ringName);
        callEditor.commit();
    }
    public static String GetCallRingtone()
    {//Get call ringtone
        // Each ringtone getter returns an empty string when no name has been saved for that kind.
        return  callPreferences.getString("ring","");
    }

    public static void PutAlarmRingtone(String ringName)
    {//Set alarm ringtone
        alarmEditor.putString("ring",ringName);
        alarmEditor.commit();
    }
    public static String GetAlarmRingtone()
    {//Get alarm ringtone
        return  alarmPreferences.getString("ring","");
    }

    public static void PutNotyRingtone(String ringName)
    {//Set notification ringtone
        notyEditor.putString("ring",ringName);
        notyEditor.commit();
    }
    public static String GetNotyRingtone()
    {//Get notification ringtone
        return  notyPreferences.getString("ring","");
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // Open the shared preferences and their editors
        ratePreferences = getSharedPreferences("mygamepreferences", MODE_PRIVATE);
        rateEditor = ratePreferences.edit();
        rateEditor.commit();

        callPreferences = getSharedPreferences("call_ringtone", MODE_PRIVATE);
        callEditor = callPreferences.edit();
        callEditor.commit();

        alarmPreferences = getSharedPreferences("alarm_ringtone", MODE_PRIVATE);
        alarmEditor = alarmPreferences.edit();
        alarmEditor.commit();

        notyPreferences = getSharedPreferences("noty_ringtone", MODE_PRIVATE);
        notyEditor = notyPreferences.edit();
        notyEditor.commit();

        OneSignal.startInit(this).init();
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.None)
                .init();
        // Each init takes over from the one before, so the last builder carries every setting.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.None)
                .setNotificationReceivedHandler(new NotificationReceiver())
                .init();
    }
}
