/*
 * Keeps chat notice records and a single unread count in a local SQLite database opened through
 * the nested DbHelper, which creates both tables the first time the database is opened.
 * saveMessage appends one row per notice; saveUnreadMessageCount keeps the count table to one row
 * by deleting and then inserting. Both save methods lock on the same instance, so their writes
 * through it do not interleave.
 */
package com.briterel.nchechem.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.briterel.nchechem.dochat.InviteMessage;

/**
 * Stores chat notice records and the unread notice count in a small SQLite database. Messages
 * arrive on the chat SDK's threads, so every method is synchronized.
 */
public class InviteMessgeDao {
    private static final String DB_NAME = "invite_message.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_MESSAGES = "invite_messages";
    private static final String TABLE_UNREAD = "invite_unread";

    private DbHelper dbHelper;

    public InviteMessgeDao(Context context) {
        // The application context keeps the helper from holding an Activity alive.
        dbHelper = new DbHelper(context.getApplicationContext());
    }

    /**
     * Inserts the record and returns its row id, or -1 when the insert failed.
     */
    public synchronized Integer saveMessage(InviteMessage message) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("msg_from", message.getFrom());
        values.put("msg_time", message.getTime());
        values.put("reason", message.getReason());
        // A null status is stored as SQL NULL; otherwise the enum name, such as
        // MULTI_DEVICE_CONTACT_ACCEPT, so a reader must map it back with valueOf.
        values.put("status", message.getStatus() == null ? null : message.getStatus().name());
        return (int) db.insert(TABLE_MESSAGES, null, values);
    }

    /**
     * Replaces the stored unread count.
     */
    public synchronized void saveUnreadMessageCount(int count) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Inside one transaction, a failure after the delete rolls back and leaves the old count
        // rather than an empty table.
        db.beginTransaction();
        try {
            db.delete(TABLE_UNREAD, null, null);
            ContentValues values = new ContentValues();
            values.put("unread_count", count);
            db.insert(TABLE_UNREAD, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_MESSAGES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "msg_from TEXT, msg_time INTEGER, reason TEXT, status TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_UNREAD + " (unread_count INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
