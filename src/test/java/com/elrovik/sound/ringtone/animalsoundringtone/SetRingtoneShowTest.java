/*
 * Drives the app's My ringtones screen, Set_Ringtone_Show, through Host under Robolectric. Each
 * test launches the app with storage granted and sets tones with the app's own buttons and the
 * contact picker. It then checks the rows shown, the static player Set_Ringtone_Show.mediaPlayer
 * and its flag isPlay, the saved preferences, and the device's defaults and contacts. Any check of
 * rows needs setTones first, since before it the screen shows only no_data.
 */
package com.elrovik.sound.ringtone.animalsoundringtone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.elrovik.sound.ringtone.animalsoundringtone.Activity.AdsActivity;
import com.elrovik.sound.ringtone.animalsoundringtone.Activity.MainActivity;
import com.elrovik.sound.ringtone.animalsoundringtone.Activity.Set_Ringtone_Show;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.Database_Helper;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.Prefrncemanager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.List;

import stubhost.StubContacts;

public class SetRingtoneShowTest extends HostTest {
    @Before
    public void launch() {
        // Storage permission is held before the launcher activity starts, so the app finds it
        // already granted.
        host.grantStorage();
        host.launch();
    }

    /** Cow as the three tones and Alice's, Crow as Carol's, all through Play_Ringtone; then My ringtones. */
    private void setTones() {
        host.tap("ringtone", 0);
        // tvSetContact leaves the app for the contact picker, which stays open until pick answers
        // it; pick(1) is Alice in Host's contacts.
        for (String button : List.of("tvSetCall", "tvSetAlarm", "tvSetNoty", "tvSetContact")) host.tap(button);
        host.pick(1);
        host.back();
        // No view has the id name Birds, so find falls back to the view showing that text.
        host.tap("Birds");
        host.tap("ringtone", 1);
        host.tap("tvSetContact");
        host.pick(3);
        host.back();
        host.menu("nav_ringtone");
    }

    @Test
    public void listsTheTonesSetAndDropsOneThatIsNoLongerTheDefault() {
        host.menu("nav_ringtone");
        // Before any tone is set, the screen shows exactly one no_data view and no rows.
        assertEquals(1, host.find("no_data").size());
        host.back();
        setTones();
        assertEquals(List.of("Cow.mp3", "Cow.mp3", "Cow.mp3"),
                List.of(host.texts("call_ring_name").get(0), host.texts("alarm_ring_name").get(0), host.texts("noty_ring_name").get(0)));
        assertEquals(List.of("Alice", "Carol"), host.texts("contact_name"));
        assertEquals(List.of("5550101", "5550103"), host.texts("contact_no"));
        assertEquals(List.of("Cow.mp3", "Crow.mp3"), host.texts("contact_ring_name"));
        assertTrue(host.find("no_data").isEmpty());
        ContentValues other = new ContentValues();
        other.put(MediaStore.MediaColumns.TITLE, "Bell");
        // A new media row titled Bell becomes the device's default ringtone, so the saved Cow no
        // longer matches it.
        RingtoneManager.setActualDefaultRingtoneUri(host.app, RingtoneManager.TYPE_RINGTONE,
                host.app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, other));
        host.back();
        host.menu("nav_ringtone");
        // On reopening, the screen compares the saved call tone with the device's default, drops
        // the row and empties the saved value.
        assertTrue(host.find("call_item").isEmpty());
        assertEquals("", Prefrncemanager.GetCallRingtone());
    }

    @Test
    public void upGoesBackAndItsMenuOpensMoreApps() {
        host.menu("nav_ringtone");
        assertTrue(host.menu("nav_ad") instanceof AdsActivity);
        host.back();
        assertTrue(host.menu("home") instanceof MainActivity);
    }

    @Test
    public void everyRowPlaysAndPausesWithTheOneToggleAndTheToneStopsWithTheScreen() {
        setTones();
        host.tap("call_ring_play");
        MediaPlayer call = Set_Ringtone_Show.mediaPlayer;
        assertTrue(call.isPlaying());
        // screen() prints an ImageView as its id name and its drawable's resource name, so this
        // shows the play icon switched to button_pause.
        assertTrue(host.screen().contains("[call_ring_play] button_pause"));
        // All rows share one play flag. Tapping another row while a tone plays first pauses it,
        // and the next tap starts that row's own tone.
        host.tap("contact_ring_play", 1);
        assertFalse(Set_Ringtone_Show.mediaPlayer.isPlaying());
        host.tap("contact_ring_play", 1);
        assertTrue(Set_Ringtone_Show.mediaPlayer.isPlaying());
        File crow = new File(Environment.getExternalStorageDirectory(), "Ringtones/Crow.mp3");
        // The contact's tone is played from its file in the Ringtones folder, passed as a uri of
        // the bare path, so the data source is compared in that form.
        assertEquals(DataSource.toDataSource(host.app, Uri.parse(crow.getPath())), shadowOf(Set_Ringtone_Show.mediaPlayer).getDataSource());
        // Starting Crow ended the call row's player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(call).getState());
        MediaPlayer contact = Set_Ringtone_Show.mediaPlayer;
        host.back();
        // Leaving the screen ends the player that was playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(contact).getState());
        host.menu("nav_ringtone");
        host.tap("call_ring_play");
        // After the screen is reopened, a single tap plays again, so no paused state carries over.
        assertTrue(Set_Ringtone_Show.mediaPlayer.isPlaying());
    }

    @Test
    public void aToneWhoseFileIsGoneDoesNotPlay() {
        setTones();
        for (String name : List.of("Cow", "Crow")) {
            File file = new File(Environment.getExternalStorageDirectory(), "Ringtones/" + name + ".mp3");
            assertTrue(file.delete());
            // The shadow player never reads the file, so setDataSource is made to throw
            // IOException for the same source the app builds.
            ShadowMediaPlayer.addException(DataSource.toDataSource(host.app, Uri.parse(file.getPath())), new IOException("no such file"));
        }
        host.tap("call_ring_play");
        host.tap("contact_ring_play", 1);
        // Neither tap started a tone, so the shared flag stays 0 and the call row keeps its play
        // icon.
        assertEquals(0, Set_Ringtone_Show.isPlay);
        assertTrue(host.screen().contains("[call_ring_play] button_play"));
    }

    @Test
    public void removesEachRowOnlyWithWriteSettingsAndShowsNoDataWhenAllAreGone() {
        setTones();
        // With WRITE_SETTINGS refused, the delete taps below leave every row in place.
        host.writeSettings(false);
        host.tap("call_ring_del");
        host.tap("contact_del", 0);
        assertEquals(1, host.find("call_item").size());
        assertEquals(2, host.find("contact_name").size());
        host.writeSettings(true);
        for (String button : List.of("call_ring_del", "alarm_ring_del", "noty_ring_del")) host.tap(button);
        assertTrue(host.find("call_item").isEmpty() && host.find("alarm_item").isEmpty() && host.find("noti_item").isEmpty());
        assertEquals(List.of("", "", ""),
                List.of(Prefrncemanager.GetCallRingtone(), Prefrncemanager.GetAlarmRingtone(), Prefrncemanager.GetNotyRingtone()));
        // Deleting the three rows puts back the system sounds that Host placed in the internal
        // volume.
        assertTrue(host.device().contains("call ringtone: Classic Ring\nalarm tone: Morning\nnotification tone: Chime\n"));
        host.tap("contact_del", 0);
        assertEquals(List.of("Carol"), host.texts("contact_name"));
        // Row 0 is Alice, the first contact Host adds, and her custom ringtone is now cleared in
        // the contacts provider.
        assertNull(StubContacts.rows.get(0).getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        // Carol's row is still listed, so no_data stays hidden.
        assertTrue(host.find("no_data").isEmpty());
        host.tap("contact_del", 0);
        // The last delete empties the app's contact table and brings no_data back.
        assertTrue(new Database_Helper(host.app).getAllContacts().isEmpty());
        assertTrue(host.find("contact_item").isEmpty());
        assertEquals(1, host.find("no_data").size());
    }
}
