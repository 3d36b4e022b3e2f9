package com.elrovik.sound.ringtone.animalsoundringtone.Activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.elrovik.sound.ringtone.animalsoundringtone.Model.Contact;
import com.elrovik.sound.ringtone.animalsoundringtone.Model.Data;
import com.elrovik.sound.ringtone.animalsoundringtone.R;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.Database_Helper;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.HttpUtility;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.Prefrncemanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows one animal (the Data in the "array" extra) and plays its sound. The sound is saved as
 * <external storage>/Ringtones/<name>.mp3, where Set_Ringtone_Show and Contact_Adapter play it
 * from, and can be set as the call, alarm or notification tone, or as a contact's ringtone.
 */
public class Play_Ringtone extends AppCompatActivity implements View.OnClickListener {
    private static final int PICK_CONTACT = 102;
    private Data data;
    private File ringFile;
    private ImageView ivPlay;
    private MediaPlayer mediaPlayer;
    private Database_Helper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_ringtone);
        data = (Data) getIntent().getSerializableExtra("array");
        databaseHelper = new Database_Helper(this);
        ringFile = new File(new File(Environment.getExternalStorageDirectory(), "Ringtones"), data.getName() + ".mp3");
        getSupportActionBar().setTitle(data.getName());

        ((TextView) findViewById(R.id.tvName)).setText(data.getName());
        ((TextView) findViewById(R.id.tvSciname)).setText(data.getSciname());
        ((TextView) findViewById(R.id.tvTropicallevel)).setText("Tropical level: " + data.getTropicallevel());
        ((TextView) findViewById(R.id.tvMass)).setText("Mass: " + data.getMass());
        ((TextView) findViewById(R.id.tvLifespan)).setText("Lifespan: " + data.getLifespan());
        ((TextView) findViewById(R.id.tvGestationperiod)).setText("Gestation period: " + data.getGestationperiod());
        ((TextView) findViewById(R.id.tvDescription)).setText(data.getDescription());
        ((TextView) findViewById(R.id.tvDouknow)).setText("Did you know? " + data.getDouknow());
        Glide.with(this).load(data.getImgurl()).into((ImageView) findViewById(R.id.ivImage));

        ivPlay = findViewById(R.id.ivPlay);
        ivPlay.setOnClickListener(this);
        findViewById(R.id.tvSetCall).setOnClickListener(this);
        findViewById(R.id.tvSetAlarm).setOnClickListener(this);
        findViewById(R.id.tvSetNoty).setOnClickListener(this);
        findViewById(R.id.tvSetContact).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPlay:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    ivPlay.setImageResource(R.drawable.button_play);
                } else {
                    withRingFile(new Runnable() {
                        @Override
                        public void run() {
                            play();
                        }
                    });
                }
                break;
            case R.id.tvSetCall:
                setTone(RingtoneManager.TYPE_RINGTONE);
                break;
            case R.id.tvSetAlarm:
                setTone(RingtoneManager.TYPE_ALARM);
                break;
            case R.id.tvSetNoty:
                setTone(RingtoneManager.TYPE_NOTIFICATION);
                break;
            case R.id.tvSetContact:
                withRingFile(new Runnable() {
                    @Override
                    public void run() {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
                    }
                });
                break;
        }
    }

    private void play() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, Uri.parse(String.valueOf(ringFile)));
            mediaPlayer.setLooping(true);
        }
        mediaPlayer.start();
        ivPlay.setImageResource(R.drawable.button_pause);
    }

    /**
     * Writing a system tone needs WRITE_SETTINGS; without it the settings screen opens, as in
     * Set_Ringtone_Show.settingPermission, and nothing is set.
     */
    private void setTone(final int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getApplicationContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 200);
            return;
        }
        withRingFile(new Runnable() {
            @Override
            public void run() {
                Uri uri;
                try {
                    uri = addToMediaStore(type);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Play_Ringtone.this, "Could not add the ringtone", Toast.LENGTH_SHORT).show();
                    return;
                }
                RingtoneManager.setActualDefaultRingtoneUri(Play_Ringtone.this, type, uri);
                if (type == RingtoneManager.TYPE_RINGTONE) {
                    Prefrncemanager.PutCallRingtone(data.getName());
                    Toast.makeText(Play_Ringtone.this, "Set as call ringtone", Toast.LENGTH_SHORT).show();
                } else if (type == RingtoneManager.TYPE_ALARM) {
                    Prefrncemanager.PutAlarmRingtone(data.getName());
                    Toast.makeText(Play_Ringtone.this, "Set as alarm tone", Toast.LENGTH_SHORT).show();
                } else {
                    Prefrncemanager.PutNotyRingtone(data.getName());
                    Toast.makeText(Play_Ringtone.this, "Set as notification tone", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adds the saved sound to the media store, titled with the animal's name, and returns its uri.
     */
    private Uri addToMediaStore(int type) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, data.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, ringFile.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("The media store refused " + ringFile);
        }
        try (InputStream in = new FileInputStream(ringFile); OutputStream out = getContentResolver().openOutputStream(uri)) {
            copy(in, out);
        }
        return uri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != PICK_CONTACT || resultCode != RESULT_OK || intent == null) {
            return;
        }
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(intent.getData(), projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                setContactRingtone(cursor.getLong(0), cursor.getString(1), cursor.getString(2));
            }
        }
    }

    /**
     * Sets the sound as the contact's CUSTOM_RINGTONE and records it in contact_set, updating the
     * row of a number that already has one.
     */
    private void setContactRingtone(long contactId, String number, String contactName) {
        ContentValues values = new ContentValues(1);
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Uri.fromFile(ringFile).toString());
        getContentResolver().update(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), values, null, null);
        boolean recorded = false;
        for (Contact contact : databaseHelper.getAllContacts()) {
            recorded |= contact.getContact().equals(number);
        }
        if (recorded) {
            databaseHelper.update(number, data.getName());
        } else {
            databaseHelper.addRing("contact_set", number, contactName, data.getName());
        }
        Toast.makeText(this, "Ringtone set for " + contactName, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs then on the main thread once the sound is saved, downloading it first if needed.
     */
    private void withRingFile(Runnable then) {
        if (ringFile.exists()) {
            then.run();
        } else {
            new SaveRingtone(then).execute(data.getAudio());
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private class SaveRingtone extends AsyncTask<String, Integer, Boolean> {
        private final Runnable then;

        SaveRingtone(Runnable then) {
            this.then = then;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            File part = new File(ringFile.getPath() + ".part");
            ringFile.getParentFile().mkdirs();
            try (InputStream in = HttpUtility.sendGetRequest(strings[0]).getInputStream(); OutputStream out = new FileOutputStream(part)) {
                copy(in, out);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                HttpUtility.disconnect();
            }
            return part.renameTo(ringFile);
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (saved) {
                then.run();
            } else {
                Toast.makeText(Play_Ringtone.this, "Could not download the sound", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
