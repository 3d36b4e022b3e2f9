/*
 * Stand-in for the device's contacts provider, which Robolectric lacks: a few contacts in memory,
 * answering the picked phone row (data/phones/<id>), PhoneLookup by number, and contact rows by id
 * or lookup uri, whose CUSTOM_RINGTONE can be updated.
 */
package stubhost;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class StubContacts extends ContentProvider {
    public static final List<ContentValues> rows = new ArrayList<>();

    public static void add(long id, String name, String number) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Contacts._ID, id);
        row.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
        row.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        row.put(ContactsContract.Contacts.LOOKUP_KEY, "key" + id);
        row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        row.putNull(ContactsContract.Contacts.CUSTOM_RINGTONE);
        rows.add(row);
    }

    private static boolean matches(Uri uri, ContentValues row) {
        String last = uri.getLastPathSegment();
        if (uri.getPathSegments().get(0).equals("phone_lookup")) {
            return last.equals(row.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        // Any non-numeric last segment, such as a lookup key, matches every row here, while the
        // real contacts provider returns only the contact it names.
        return !last.matches("\\d+") || last.equals(row.getAsString(ContactsContract.Contacts._ID));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            if (!matches(uri, row)) continue;
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        for (ContentValues row : rows) {
            if (matches(uri, row)) {
                row.putAll(values);
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed and 0 is returned, whereas the real contacts provider deletes the
        // contacts the uri and selection match.
        return 0;
    }
}
