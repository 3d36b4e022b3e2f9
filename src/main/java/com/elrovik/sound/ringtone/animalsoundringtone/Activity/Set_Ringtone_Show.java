/*
 * Shows the call, alarm and notification tone names stored in Prefrncemanager and the contact rows
 * from the database, and lets the user play or remove each tone. onCreate sets up the window and
 * calls initView. initView compares each stored name with the title of the device's current
 * default of that type and clears any stored name that no longer matches. It then decides which
 * rows, the contact list and the empty view are visible. onClick handles the six row buttons: the
 * remove buttons point the device default at a system sound found by systemTone, and the play
 * buttons share one static MediaPlayer and the isPlay counter, which onDestroy releases and
 * resets.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Activity;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrovik.sound.ringtone.animalsoundringtone.Adapter.Contact_Adapter;
import com.elrovik.sound.ringtone.animalsoundringtone.Model.Contact;
import com.elrovik.sound.ringtone.animalsoundringtone.R;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.Database_Helper;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.Prefrncemanager;

import java.io.File;
import java.util.ArrayList;

public class Set_Ringtone_Show extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "Set_Ringtone_Show";
    private TextView call_ring_name;
    private TextView alarm_ring_name;
    private TextView noty_ring_name;
    /**
     * Public and static, like the other static fields. Each play case sets the other two buttons
     * back to the play image before acting, so at most one shows the pause image.
     */
    public static ImageView call_ring_play;
    public static ImageView alarm_ring_play;
    public static ImageView noty_ring_play;
    private ImageView call_ring_del;
    private ImageView alarm_ring_del;
    private ImageView noty_ring_del;
    private Database_Helper databaseHelper;
    public static RecyclerView contact_recycler;
    public static LinearLayout contact_item;
    private LinearLayout call_item;
    private LinearLayout alarm_item;
    private LinearLayout noti_item;
    public static LinearLayout no_data;
    /**
     * Static, so the list outlives one activity instance; initView clears it before refilling so
     * reopening the screen does not duplicate rows.
     */
    public static ArrayList<Contact> contacts = new ArrayList<>();
    /**
     * One player shared by all three play buttons; null until a start succeeds and again after
     * onDestroy.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * 0 while nothing plays, 1 while a tone loops. A start increments it only after the player is
     * created, and a pause decrements it, so it stays at 0 or 1.
     */
    public static int isPlay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, so it comes right after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_set_ringtone_show);
        // Called without a null check, so the activity's theme must supply an action bar; the up
        // button enabled here is handled by the android.R.id.home case.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        initView();
    }
    /**
     * On API 23 and later, when the app may not write system settings, opens the system screen to
     * grant that with request code 200. The screen opens without blocking, so the canWrite check
     * right after it in onClick still sees the old answer, and a removal only takes effect on a
     * click made after access is granted.
     */
    public void settingPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 200);
            }
        }
    }


    /**
     * Must run after setContentView, because every findViewById here reads from the inflated
     * layout; visibility is then derived only from stored names and the contact table.
     */
    private void initView() {
        databaseHelper = new Database_Helper(this);



        call_ring_name = findViewById(R.id.call_ring_name);
        call_ring_del = findViewById(R.id.call_ring_del);
        call_ring_play = findViewById(R.id.call_ring_play);
        alarm_ring_name = findViewById(R.id.alarm_ring_name);
        alarm_ring_del = findViewById(R.id.alarm_ring_del);
        alarm_ring_play = findViewById(R.id.alarm_ring_play);
        noty_ring_name = findViewById(R.id.noty_ring_name);
        noty_ring_del = findViewById(R.id.noty_ring_del);
        noty_ring_play = findViewById(R.id.noty_ring_play);
        contact_recycler = findViewById(R.id.contact_recycler);
        call_item = findViewById(R.id.call_item);
        alarm_item = findViewById(R.id.alarm_item);
        noti_item = findViewById(R.id.noti_item);
        contact_item = findViewById(R.id.contact_item);
        no_data = findViewById(R.id.no_data);

        // The single & evaluates all four checks, including the database call. The empty view
        // appears only when no tone is stored and no contact row exists.
        if(Prefrncemanager.GetCallRingtone().equals("") & Prefrncemanager.GetAlarmRingtone().equals("")  & Prefrncemanager.GetNotyRingtone().equals("")  & !databaseHelper.hasContacts())
        {
            no_data.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.GONE);
        }

        // A stored name is kept only if it still equals the current default ringtone's title. For
        // example, stored "Lion" with a default titled "Lion" shows "Lion.mp3"; any other title
        // clears the stored name and hides the row.
        if (Prefrncemanager.GetCallRingtone().equals("")) {
            call_item.setVisibility(View.GONE);
        } else {
            Ringtone alert=RingtoneManager.getRingtone(this,RingtoneManager.getActualDefaultRingtoneUri(this,RingtoneManager.TYPE_RINGTONE));
            String CurrentCallRingtoneName= alert.getTitle(this);
            if(Prefrncemanager.GetCallRingtone().equals(CurrentCallRingtoneName)) {
                call_item.setVisibility(View.VISIBLE);
                call_ring_name.setText(Prefrncemanager.GetCallRingtone() + ".mp3");
            }else {
                Prefrncemanager.PutCallRingtone("");
                call_item.setVisibility(View.GONE);
            }
        }
        // Same check as the call row, against the title of the current default alarm sound.
        if (Prefrncemanager.GetAlarmRingtone().equals("")) {
            alarm_item.setVisibility(View.GONE);
        } else {
            Ringtone alert=RingtoneManager.getRingtone(this,RingtoneManager.getActualDefaultRingtoneUri(this,RingtoneManager.TYPE_ALARM));
            String CurrentAlarmRingtoneName= alert.getTitle(this);
            if(Prefrncemanager.GetAlarmRingtone().equals(CurrentAlarmRingtoneName)){
                alarm_item.setVisibility(View.VISIBLE);
                alarm_ring_name.setText(Prefrncemanager.GetAlarmRingtone() + ".mp3");
            }else {
                Prefrncemanager.PutAlarmRingtone("");
                alarm_item.setVisibility(View.GONE);
            }
        }
        // Same check again, against the title of the current default notification sound.
        if (Prefrncemanager.GetNotyRingtone().equals("")) {
            noti_item.setVisibility(View.GONE);
        } else {
            Ringtone alert=RingtoneManager.getRingtone(this,RingtoneManager.getActualDefaultRingtoneUri(this,RingtoneManager.TYPE_NOTIFICATION));
            String CurrentNotyRingtoneName= alert.getTitle(this);

            if(Prefrncemanager.GetNotyRingtone().equals(CurrentNotyRingtoneName)){
                noti_item.setVisibility(View.VISIBLE);
                noty_ring_name.setText(Prefrncemanager.GetNotyRingtone() + ".mp3");
            }else {
                Prefrncemanager.PutNotyRingtone("");
                noti_item.setVisibility(View.GONE);
            }
        }
        // Contact rows are shown only when the table has rows.
        if (databaseHelper.hasContacts()) {
            contact_item.setVisibility(View.VISIBLE);
            contacts.clear();
            contacts.addAll(databaseHelper.getAllContacts());
            initAdapter();
        } else {
            contact_item.setVisibility(View.GONE);
        }


        // Clicking on selected items
        call_ring_del.setOnClickListener(this);
        alarm_ring_del.setOnClickListener(this);
        noty_ring_del.setOnClickListener(this);
        noty_ring_play.setOnClickListener(this);
        call_ring_play.setOnClickListener(this);
        alarm_ring_play.setOnClickListener(this);
    }

    /**
     * Builds a new adapter over the shared contacts list on each call; the play handlers call it
     * as well, which rebinds the contact rows.
     */
    private void initAdapter() {
        Contact_Adapter adapter = new Contact_Adapter(this, contacts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        contact_recycler.setLayoutManager(layoutManager);
        contact_recycler.setAdapter(adapter);
    }

    /**
     * Up behaves like the back button and the ad item opens AdsActivity; the method returns false
     * in every case, including these two.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            case R.id.nav_ad:
                Intent intent = new Intent(this, AdsActivity.class);
                startActivity(intent);
                break;

        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The three remove cases follow one pattern for their tone type. Each requests write
        // access, and only when writing is already allowed does it clear the stored name, possibly
        // show the empty view, hide the row, show a toast and reset the device default.
        switch (v.getId()) {
            case R.id.call_ring_del:
                settingPermission();
                if (Settings.System.canWrite(this)) {
                    Prefrncemanager.PutCallRingtone("");
                    // Same four-way test as in initView, but with no else branch, because clearing
                    // a tone can only leave the screen emptier, never fuller.
                    if(Prefrncemanager.GetCallRingtone().equals("") & Prefrncemanager.GetAlarmRingtone().equals("")  & Prefrncemanager.GetNotyRingtone().equals("")  & !databaseHelper.hasContacts())
                    {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    call_item.setVisibility(View.GONE);
                    Toast.makeText(this, "Remove call ringtone", Toast.LENGTH_SHORT).show();
                    // IS_RINGTONE is passed as a column name, so systemTone picks an internal
                    // sound flagged as a ringtone; the stored name is already cleared by this
                    // point whatever URI comes back.
                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, systemTone(MediaStore.Audio.Media.IS_RINGTONE));
                }

                break;

            case R.id.alarm_ring_del:
                settingPermission();
                if (Settings.System.canWrite(this)) {
                    Prefrncemanager.PutAlarmRingtone("");
                    if(Prefrncemanager.GetCallRingtone().equals("") & Prefrncemanager.GetAlarmRingtone().equals("")  & Prefrncemanager.GetNotyRingtone().equals("")  & !databaseHelper.hasContacts())
                    {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    alarm_item.setVisibility(View.GONE);
                    Toast.makeText(this, "Remove alarm ringtone", Toast.LENGTH_SHORT).show();
                    // Same reset for the alarm type, using internal sounds flagged IS_ALARM.
                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, systemTone(MediaStore.Audio.Media.IS_ALARM));
                }

                break;

            case R.id.noty_ring_del:
                settingPermission();
                if (Settings.System.canWrite(this)) {
                    Prefrncemanager.PutNotyRingtone("");
                    if(Prefrncemanager.GetCallRingtone().equals("") & Prefrncemanager.GetAlarmRingtone().equals("")  & Prefrncemanager.GetNotyRingtone().equals("")  & !databaseHelper.hasContacts())
                    {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    noti_item.setVisibility(View.GONE);
                    Toast.makeText(this, "Remove notification ringtone", Toast.LENGTH_SHORT).show();
                    // Same reset for the notification type, using internal sounds flagged
                    // IS_NOTIFICATION.
                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, systemTone(MediaStore.Audio.Media.IS_NOTIFICATION));
                }
                break;
            case R.id.call_ring_play:
                // The file is found by stored name in a Ringtones folder on external storage; for
                // example, a stored "Lion" gives Ringtones/Lion.mp3 there.
                final File callDir = new File(Environment.getExternalStorageDirectory(), "Ringtones");
                final File callFile = new File(callDir, Prefrncemanager.GetCallRingtone() + ".mp3");


                // The other two icons go back to play first, since all three buttons drive the
                // same player.
                alarm_ring_play.setImageResource(R.drawable.button_play);
                noty_ring_play.setImageResource(R.drawable.button_play);
                initAdapter();
                // Every start releases the last MediaPlayer and creates a new one; a file that
                // can't be opened plays nothing. The pause branch acts on whichever player was
                // last created, whichever button started it.
                if (isPlay == 0) {
                    call_ring_play.setImageResource(R.drawable.button_pause);

                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(this, Uri.parse(String.valueOf(callFile)));
                    // Puts the play image back so a failed start shows no pause icon; the break
                    // skips the increment, leaving isPlay at 0.
                    if (mediaPlayer == null) {
                        call_ring_play.setImageResource(R.drawable.button_play);
                        break;
                    }
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Looping keeps the tone going until a play button pauses it or the screen is
                    // destroyed.
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                    isPlay++;
                } else {
                    call_ring_play.setImageResource(R.drawable.button_play);
                    // Pauses instead of releasing; the next start releases this player and builds
                    // a new one, so a paused tone restarts from the beginning rather than
                    // resuming.
                    mediaPlayer.pause();
                    isPlay--;
                }
                break;
            // Same flow as the call case, reading the stored alarm name instead.
            case R.id.alarm_ring_play:
                call_ring_play.setImageResource(R.drawable.button_play);
                noty_ring_play.setImageResource(R.drawable.button_play);
                final File alarmDir = new File(Environment.getExternalStorageDirectory(), "Ringtones");
                final File alarmFile = new File(alarmDir, Prefrncemanager.GetAlarmRingtone() + ".mp3");
                initAdapter();
                if (isPlay == 0) {
                    alarm_ring_play.setImageResource(R.drawable.button_pause);
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(this, Uri.parse(String.valueOf(alarmFile)));
                    if (mediaPlayer == null) {
                        alarm_ring_play.setImageResource(R.drawable.button_play);
                        break;
                    }
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                    isPlay++;
                } else {
                    alarm_ring_play.setImageResource(R.drawable.button_play);
                    mediaPlayer.pause();
                    isPlay--;
                }
                break;
            // Same flow as the call case, reading the stored notification name instead.
            case R.id.noty_ring_play:
                final File notyDir = new File(Environment.getExternalStorageDirectory(), "Ringtones");
                final File notyFile = new File(notyDir, Prefrncemanager.GetNotyRingtone() + ".mp3");
                call_ring_play.setImageResource(R.drawable.button_play);
                alarm_ring_play.setImageResource(R.drawable.button_play);
                initAdapter();
                if (isPlay == 0) {
                    noty_ring_play.setImageResource(R.drawable.button_pause);
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(this, Uri.parse(String.valueOf(notyFile)));
                    if (mediaPlayer == null) {
                        noty_ring_play.setImageResource(R.drawable.button_play);
                        break;
                    }
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                    isPlay++;
                } else {
                    noty_ring_play.setImageResource(R.drawable.button_play);
                    mediaPlayer.pause();
                    isPlay--;
                }
                break;
        }
    }

    /**
     * The first of the system's own sounds of this kind (IS_RINGTONE, IS_ALARM or
     * IS_NOTIFICATION), or null, which leaves the tone silent, when the system has none.
     */
    private Uri systemTone(String kind) {
        // Asks for the _ID column only, from internal media rows whose flag column is non-zero.
        // For example, kind IS_ALARM gives the selection "is_alarm != 0".
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, kind + " != 0", null, null);
        try {
            // No sort order is given, so "first" is whatever row the provider returns first; its
            // ID is appended to the internal content URI to build the tone's URI.
            return cursor != null && cursor.moveToFirst() ? ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, cursor.getLong(0)) : null;
        } finally {
            // Closed in finally so the cursor is released even when reading it throws.
            if (cursor != null) cursor.close();
        }
    }

    @Override
    protected void onDestroy() {
        // The tone stops with the screen, and the screen opened next starts with nothing playing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlay = 0;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu holding the ad item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.nav_item_ad, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
