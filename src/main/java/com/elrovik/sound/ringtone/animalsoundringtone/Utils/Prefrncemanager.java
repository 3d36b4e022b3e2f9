package com.elrovik.sound.ringtone.animalsoundringtone.Utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

/**
 * The static preferences and editors are set only in onCreate. Put/Get calls made before
 * Application.onCreate hit null fields.
 */
public class Prefrncemanager extends Application {
    private static  PreferenceManager mInstance;
    static SharedPreferences preferences,preferences1,preferences2,preferences3;
    static SharedPreferences.Editor prefEditor,prefEditor1,prefEditor2,prefEditor3;
    public static void PutRate(boolean Ratebtn)
    {//Set rate value
        prefEditor.putBoolean("rateus",Ratebtn);
        prefEditor.commit();
    }

    /**
     * Defaults to true when the user has never chosen.
     */
    public static boolean GetRate()
    {//Get rate value
        return  preferences.getBoolean("rateus",true);
    }

    /**
     * Call, alarm and notification tones all use the key "ring". Only the separate preference
     * files keep them apart.
     */
    public static void PutCallRingtone(String mur)
    {//Set call ringtone
        prefEditor1.putString("ring",mur);
        prefEditor1.commit();
    }
    public static String GetCallRingtone()
    {//Get call ringtone
        return  preferences1.getString("ring","");
    }

    public static void PutAlarmRingtone(String mur)
    {//Set alarm ringtone
        prefEditor2.putString("ring",mur);
        prefEditor2.commit();
    }
    public static String GetAlarmRingtone()
    {//Get alarm ringtone
        return  preferences2.getString("ring","");
    }

    public static void PutNotyRingtone(String mur)
    {//Set notification ringtone
        prefEditor3.putString("ring",mur);
        prefEditor3.commit();
    }
    public static String GetNotyRingtone()
    {//Get notification ringtone
        return  preferences3.getString("ring","");
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Crashlytics starts first, so failures in the rest of this setup are reported.
        Fabric.with(this, new Crashlytics());
        // Open the shared preferences and their editors
        preferences = getSharedPreferences("mygamepreferences", MODE_PRIVATE);
        prefEditor = preferences.edit();
        // Commits an empty edit, so nothing is written here. It only readies the editor for the
        // static setters.
        prefEditor.commit();

        preferences1 = getSharedPreferences("call_ringtone", MODE_PRIVATE);
        prefEditor1 = preferences1.edit();
        prefEditor1.commit();

        preferences2 = getSharedPreferences("alarm_ringtone", MODE_PRIVATE);
        prefEditor2 = preferences2.edit();
        prefEditor2.commit();

        preferences3 = getSharedPreferences("noty_ringtone", MODE_PRIVATE);
        prefEditor3 = preferences3.edit();
        prefEditor3.commit();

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
