/*
 * Lists contact entries, each pairing a phone number and name with a ringtone file, and lets the
 * user preview or remove each one. Removal deletes the Database_Helper row, clears the contact's
 * custom ringtone through the contacts provider, and drops the list item. It then hides or shows
 * views owned by Set_Ringtone_Show. Preview uses the activity's static MediaPlayer and isPlay
 * counter, which the call, alarm and notification buttons also use, so a tap first resets those
 * three buttons to the play icon.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Adapter;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrovik.sound.ringtone.animalsoundringtone.Activity.Set_Ringtone_Show;
import com.elrovik.sound.ringtone.animalsoundringtone.Model.Contact;
import com.elrovik.sound.ringtone.animalsoundringtone.R;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.Database_Helper;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.Prefrncemanager;

import java.io.File;
import java.util.ArrayList;

public class Contact_Adapter  extends RecyclerView.Adapter<Contact_Adapter.ViewHolder> {
    LayoutInflater inflater;
    Set_Ringtone_Show activity;
    ArrayList<Contact> contacts;
    /**
     * Created once per adapter and used both for deletes and for the hasContacts check after the
     * last row is removed.
     */
    private final Database_Helper databaseHelper;

    public Contact_Adapter(Set_Ringtone_Show activity, ArrayList<Contact> contacts) {
        this.activity = activity;
        this.contacts = contacts;
        databaseHelper=new Database_Helper(activity);
        inflater = LayoutInflater.from(this.activity);
    }

    @NonNull
    @Override
    public Contact_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.contact_item, viewGroup, false);
        return new Contact_Adapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Contact_Adapter.ViewHolder holder, int i) {
        holder.contact.setText(contacts.get(i).getContact());
        // Ring names are stored without an extension. A ring of lion shows as lion.mp3, the same
        // name the play button looks for under Ringtones.
        holder.ring.setText(contacts.get(i).getRing()+".mp3");
        holder.contact_name.setText(contacts.get(i).getName());

        holder.contact_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // settingPermission is called first. The delete runs only if write-settings access
                // is granted by the time canWrite is checked; otherwise the tap does nothing.
                activity.settingPermission();
                if (Settings.System.canWrite(activity)) {
                    // The phone number is the key for both the table row and the contacts lookup,
                    // so both steps must run before removeAt drops the item at i.
                    databaseHelper.deleteData(contacts.get(i).getContact());
                    deleteRingtone(contacts.get(i).getContact());
                    removeAt(i);
                    notifyDataSetChanged();
                }
            }
        });


        holder.contact_ring_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three shared buttons go back to play because the single shared player can
                // hold only one sound.
                Set_Ringtone_Show.call_ring_play.setImageResource(R.drawable.button_play);
                Set_Ringtone_Show.alarm_ring_play.setImageResource(R.drawable.button_play);
                Set_Ringtone_Show.noty_ring_play.setImageResource(R.drawable.button_play);

                // The path is built the same way the ring name is shown: external storage, then
                // Ringtones, then the name plus .mp3.
                File dir = new File(Environment.getExternalStorageDirectory(), "Ringtones");
                File file = new File(dir, contacts.get(i).getRing() + ".mp3");
                // isPlay is 0 when nothing plays. A start raises it to 1 and a pause brings it
                // back to 0, so each tap switches between the two states.
                if (Set_Ringtone_Show.isPlay == 0) {
                    holder.contact_ring_play.setImageResource(R.drawable.button_pause);
                    Uri uri = Uri.parse(String.valueOf(file));
                    // The earlier player is released before its reference is replaced, so it does
                    // not keep holding audio resources.
                    if (Set_Ringtone_Show.mediaPlayer != null) Set_Ringtone_Show.mediaPlayer.release();
                    Set_Ringtone_Show.mediaPlayer = MediaPlayer.create(activity, uri);
                    if (Set_Ringtone_Show.mediaPlayer == null) {
                        // The file is gone or unreadable: nothing plays.
                        holder.contact_ring_play.setImageResource(R.drawable.button_play);
                        return;
                    }
                    Set_Ringtone_Show.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Looping keeps the preview playing until a play button is tapped again and
                    // pauses it.
                    Set_Ringtone_Show.mediaPlayer.setLooping(true);
                    Set_Ringtone_Show.mediaPlayer.start();
                    Set_Ringtone_Show.isPlay++;
                } else {
                    holder.contact_ring_play.setImageResource(R.drawable.button_play);
                    // Pauses whatever the shared player holds, no matter which row or button
                    // started it.
                    Set_Ringtone_Show.mediaPlayer.pause();
                    Set_Ringtone_Show.isPlay--;
                }
            }
        });

    }
    /**
     * Clears the custom ringtone of the contact found by this phone number.
     */
    private void deleteRingtone(String phoneNumber) {
        // PhoneLookup's filter URI matches contacts by phone number, not by exact string equality
        // of the stored value.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, phoneNumber);
        String[] projection_delete = new String[] {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
        };
        Cursor people = activity.getContentResolver().query(uri, projection_delete, null, null, null);
        // Only the first match is used. Columns 0 and 1 are the _ID and LOOKUP_KEY from the
        // projection above.
        people.moveToFirst();

        try {
            Uri person_delete = ContactsContract.Contacts.getLookupUri(people.getLong(0), people.getString(1));
            if(person_delete == null) {
                return;
            }
            // With no custom ringtone the contact rings with the default ringtone again.
            ContentValues values = new ContentValues(1);
            values.putNull(ContactsContract.Contacts.CUSTOM_RINGTONE);
            activity.getContentResolver().update(person_delete, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path out of the try, including the early return.
            people.close();
        }
    }

    /**
     * Removes the item and tells the RecyclerView which positions changed. When the list becomes
     * empty it also hides the contact section.
     */
    public void removeAt(int position) {
        contacts.remove(position);
        if(contacts.size()==0) {
            Set_Ringtone_Show.contact_item.setVisibility(View.GONE);
            // The single & evaluates all four checks. The "no data" view is shown only when all
            // three saved ringtones are empty and the table has no rows.
            if (Prefrncemanager.GetCallRingtone().equals("") & Prefrncemanager.GetAlarmRingtone().equals("") & Prefrncemanager.GetNotyRingtone().equals("") & !databaseHelper.hasContacts()){
                Set_Ringtone_Show.no_data.setVisibility(View.VISIBLE);
            }
        }
        notifyItemRemoved(position);
        // Later rows move up by one, so their bound positions are refreshed. For example, with 5
        // items, removing position 2 leaves 4 and marks 4 items from position 2 as changed.
        notifyItemRangeChanged(position, contacts.size());
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView contact;
        TextView ring;
        TextView contact_name;
        ImageView contact_del;
        ImageView contact_ring_play;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The contact field shows the phone number, the same value used as the delete key.
            contact = itemView.findViewById(R.id.contact_no);
            ring = itemView.findViewById(R.id.contact_ring_name);
            contact_name = itemView.findViewById(R.id.contact_name);
            contact_del = itemView.findViewById(R.id.contact_del);
            contact_ring_play = itemView.findViewById(R.id.contact_ring_play);

        }
    }


}
