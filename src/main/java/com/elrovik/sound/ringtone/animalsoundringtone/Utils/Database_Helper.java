/*
 * Keeps the per-contact ringtone choices in one SQLite table, contact_set, with contact_ring as
 * the primary key and the contact name and ring name beside it. The table is created on the first
 * open. addRing inserts rows, update changes the ring name for one key, deleteData removes one
 * key, and getAllContacts reads every row back into Contact objects.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elrovik.sound.ringtone.animalsoundringtone.Model.Contact;

import java.util.ArrayList;
import java.util.List;

public class Database_Helper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    private static final String DATABASE_NAME = "animal_ringtone";
    /**
     * Raising this number makes onUpgrade run on the next open, which drops contact_set and
     * recreates it empty, so every saved contact choice is lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String CONTACT_TABLE_NAME = "contact_set";
    private static final String CONTACT_NAME = "contact_name";
    private static final String COLUMN_CONTACT = "contact_ring";
    private static final String COLUMN_RINGNAME = "ring_name";

    // contact table create statement
    private String CREATE_CONTACT_TABLE = "CREATE TABLE " + CONTACT_TABLE_NAME + "("
            + COLUMN_CONTACT + " TEXT  PRIMARY KEY ," + CONTACT_NAME + " TEXT,"
            + COLUMN_RINGNAME + " TEXT " + ")";

    // drop table sql query
    private String DROP_CONTACT_TABLE = "DROP TABLE IF EXISTS " + CONTACT_TABLE_NAME;

    /**
     * Only stores the name and version; the file is opened or created on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public Database_Helper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_CONTACT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(DROP_CONTACT_TABLE);
        // Create tables again
        onCreate(sqLiteDatabase);
    }

    /**
     * tableName comes from the caller, but the values use contact_set's column names, so the
     * target table must have those three columns. insert returns -1 without throwing when the
     * contact key already exists, and the old row stays unchanged. Use update to change the ring
     * of a contact that is already stored.
     */
    public void addRing(String tableName, String contact, String contactname, String ringname) {
        // Open the database for writing
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTACT, contact);
        values.put(CONTACT_NAME, contactname);
        values.put(COLUMN_RINGNAME, ringname);
        // Insert a new row into the given table
        db.insert(tableName, null, values);
        Log.d(TAG, "addUser: " + ringname + tableName);
        // Close the database
        db.close();
    }
    /**
     * Reports whether contact_set has any rows: true for one or more, false when empty.
     */
    public boolean hasContacts() {
        SQLiteDatabase database = this.getReadableDatabase();
        if (database.isOpen()) {
            if (database == null || !database.isOpen()) {
                database = this.getReadableDatabase();
            }
            if (!database.isReadOnly()) {
                database.close();
                database = this.getReadableDatabase();
            }
        }
        // The full SELECT is used only to count rows: a count of 3 returns true and a count of 0
        // returns false.
        String query = "SELECT * FROM "+CONTACT_TABLE_NAME;
        // Execute the query
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                // Table contains records
                cursor.close();
                return true;
            } else {
                // Table contains no records
                cursor.close();
                return false;
            }
        } else
            return false;

    }
    /**
     * Columns are looked up by name, so column order in the table doesn't matter. An empty table
     * makes moveToFirst false and returns an empty list. The database is closed at the end; the
     * next helper call opens it again.
     */
    public List<Contact> getAllContacts() {
        List<Contact> returnList = new ArrayList<>();
        // Open the database for reading
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from " + CONTACT_TABLE_NAME, null);
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setContact(cursor.getString(cursor.getColumnIndex(COLUMN_CONTACT)));
                contact.setRing(cursor.getString(cursor.getColumnIndex(COLUMN_RINGNAME)));
                contact.setName(cursor.getString(cursor.getColumnIndex(CONTACT_NAME)));
                returnList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Close the database
        db.close();
        return returnList;
    }

    /**
     * Matches the contact key exactly through the bound ? argument. An unknown number updates zero
     * rows and reports nothing.
     */
    public void update(String number, String ringtone) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_RINGNAME, ringtone);
        db.update(CONTACT_TABLE_NAME, values, COLUMN_CONTACT + " = ?", new String[]{number});
        db.close();
    }
    /**
     * Returns how many rows were removed: 1 for a stored contact, 0 when the number isn't in the
     * table.
     */
    public Integer deleteData (String number) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(CONTACT_TABLE_NAME, COLUMN_CONTACT+" = ?",new String[] {number});
    }
}
