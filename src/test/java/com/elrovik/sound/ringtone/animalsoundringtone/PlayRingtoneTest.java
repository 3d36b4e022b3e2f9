package com.elrovik.sound.ringtone.animalsoundringtone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.elrovik.sound.ringtone.animalsoundringtone.Activity.Play_Ringtone;
import com.elrovik.sound.ringtone.animalsoundringtone.Model.Contact;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.Database_Helper;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.Prefrncemanager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import stubhost.StubContacts;

public class PlayRingtoneTest extends HostTest {
    @Before
    public void launch() {
        host.grantStorage();
        host.launch();
    }

    private File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Ringtones/" + name + ".mp3");
    }

    private String defaultTitle(int type) {
        return RingtoneManager.getRingtone(host.app, RingtoneManager.getActualDefaultRingtoneUri(host.app, type)).getTitle(host.app);
    }

    @Test
    public void aRowOpensItsAnimal() {
        host.tap("Wild");
        assertTrue(host.tap("ringtone", 1) instanceof Play_Ringtone);
        assertEquals(List.of("Elephant"), host.texts("tvName"));
        assertEquals(List.of("Loxodonta africana"), host.texts("tvSciname"));
        assertEquals(List.of("Mass: 6000 kg"), host.texts("tvMass"));
        assertEquals(List.of("Did you know? Elephants hear through their feet."), host.texts("tvDouknow"));
    }

    @Test
    public void playSavesTheSoundAndLoopsItUntilASecondTap() throws IOException {
        Activity play = host.tap("ringtone", 0);
        host.tap("ivPlay");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/audio/cow.mp3")), Files.readAllBytes(saved("Cow").toPath()));
        MediaPlayer player = ReflectionHelpers.getField(play, "mediaPlayer");
        assertEquals(DataSource.toDataSource(host.app, Uri.parse(saved("Cow").getPath())), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying() && player.isLooping());
        host.tap("ivPlay");
        assertFalse(player.isPlaying());
    }

    @Test
    public void setsTheCallAlarmAndNotificationTones() throws IOException {
        host.tap("ringtone", 0);
        host.tap("tvSetCall");
        host.back();
        host.tap("Birds");
        host.tap("ringtone", 0);
        host.tap("tvSetAlarm");
        host.tap("tvSetNoty");
        assertEquals("Cow", defaultTitle(RingtoneManager.TYPE_RINGTONE));
        assertEquals("Owl", defaultTitle(RingtoneManager.TYPE_ALARM));
        assertEquals("Owl", defaultTitle(RingtoneManager.TYPE_NOTIFICATION));
        assertEquals(List.of("Cow", "Owl", "Owl"),
                List.of(Prefrncemanager.GetCallRingtone(), Prefrncemanager.GetAlarmRingtone(), Prefrncemanager.GetNotyRingtone()));
        Uri alarm = RingtoneManager.getActualDefaultRingtoneUri(host.app, RingtoneManager.TYPE_ALARM);
        try (InputStream in = host.app.getContentResolver().openInputStream(alarm)) {
            assertArrayEquals(Files.readAllBytes(saved("Owl").toPath()), in.readAllBytes());
        }
    }

    @Test
    public void withoutWriteSettingsOpensItsScreenAndSetsNothing() {
        host.tap("ringtone", 0);
        host.writeSettings(false);
        host.tap("tvSetCall");
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, host.outside.get(host.outside.size() - 1).getAction());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(host.app, RingtoneManager.TYPE_RINGTONE));
        assertEquals("", Prefrncemanager.GetCallRingtone());
    }

    @Test
    public void setsAPickedContactsRingtoneAndUpdatesItsRowLater() {
        host.tap("ringtone", 0);
        host.tap("tvSetContact");
        host.pick(2);
        assertEquals(Uri.fromFile(saved("Cow")).toString(), StubContacts.rows.get(1).getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        host.back();
        host.tap("Birds");
        host.tap("ringtone", 1);
        host.tap("tvSetContact");
        host.pick(2);
        assertEquals(Uri.fromFile(saved("Crow")).toString(), StubContacts.rows.get(1).getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        List<Contact> rows = new Database_Helper(host.app).getAllContacts();
        assertEquals(1, rows.size());
        assertEquals(List.of("5550102", "Bob", "Crow"), List.of(rows.get(0).getContact(), rows.get(0).getName(), rows.get(0).getRing()));
    }
}
