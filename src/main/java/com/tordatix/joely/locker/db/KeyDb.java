/*
 * Stores keys in one SQLite table, "keys", with one column per Key field, and reads and writes
 * them for the activities. The read methods copy columns into a Key by position. getKey depends on
 * its projection order, while getAllKeys and getAllKeysByType use SELECT *, so they depend on the
 * column order in SQL_CREATE_ENTRIES. Any change of DATABASE_VERSION, up or down, drops and
 * recreates the table, so every stored key is lost. addKey and deleteKey close the database after
 * writing, and the other methods leave it open.
 */
package com.tordatix.joely.locker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tordatix.joely.locker.model.Key;

import java.util.ArrayList;
import java.util.List;

public class KeyDb extends SQLiteOpenHelper {

    //Database name and version
    private static final int DATABASE_VERSION = 14;
    private static final String DATABASE_NAME = "keys.db";

    //Database table names
    private static final String TABLE_KEY = "keys";

    //Database columns name
    private static final String KEY_ID = "id";
    /**
     * Column positions matter as well as names: index 0 is id and index 9 is note in every reader
     * below.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_UNAME = "username";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PASS = "password";
    private static final String KEY_TYPE = "type";
    private static final String KEY_URL = "url";
    private static final String KEY_QUESTION = "secret_question";
    private static final String KEY_ANSWER = "secret_answer";
    private static final String KEY_NOTE = "note";

    //SQL create table query
    public static String SQL_CREATE_ENTRIES =
            "CREATE TABLE IF NOT EXISTS "+ TABLE_KEY +"("
                    + KEY_ID + " INTEGER PRIMARY KEY, "
                    + KEY_TITLE + " VARCHAR,"
                    + KEY_UNAME + " VARCHAR,"
                    + KEY_EMAIL + " VARCHAR,"
                    + KEY_PASS + " VARCHAR,"
                    + KEY_TYPE + " INTEGER,"
                    + KEY_URL + " VARCHAR,"
                    + KEY_QUESTION + " VARCHAR,"
                    + KEY_ANSWER + " VARCHAR,"
                    + KEY_NOTE + " VARCHAR"
                    + ")";

    //SQL delete table query
    public static String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + TABLE_KEY;

    /**
     * The helper opens nothing yet. The file is created, or migrated on a version change, the
     * first time getReadableDatabase or getWritableDatabase is called.
     */
    public KeyDb(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps this harmless if the table is already there.
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    /**
     * There is no migration step, so a version bump replaces the table with an empty one instead
     * of keeping the rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        // Drop older table if existed
        db.execSQL(SQL_DELETE_ENTRIES);

        // Create tables again
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldversion, int newversion) {
        // Without this override SQLiteOpenHelper throws on a lower version. Here a downgrade wipes
        // the table the same way an upgrade does.
        onUpgrade(db, oldversion, newversion);
    }

    /**
     * key.id is not written, so the INTEGER PRIMARY KEY column receives a new rowid from SQLite.
     * Null string fields are stored as NULL.
     */
    public void addKey(Key key){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, key.title);
        values.put(KEY_UNAME, key.username);
        values.put(KEY_EMAIL, key.email);
        values.put(KEY_PASS, key.password);
        values.put(KEY_TYPE, key.type);
        values.put(KEY_URL, key.url);
        values.put(KEY_QUESTION, key.secret_question);
        values.put(KEY_ANSWER, key.secret_answer);
        values.put(KEY_NOTE, key.note);

        // The new rowid returned by insert is not handed back, so the caller's key.id stays as it
        // was.
        db.insert(TABLE_KEY, null, values);
        db.close();
    }

    /**
     * Looks up one row by id, passed as a bound argument. It returns null when no row matches, and
     * SingleKeyActivity relies on that to finish.
     */
    public Key getKey(int id){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_KEY, new String[] {
                        KEY_ID,
                        KEY_TITLE,
                        KEY_UNAME,
                        KEY_EMAIL,
                        KEY_PASS,
                        KEY_TYPE,
                        KEY_URL,
                        KEY_QUESTION,
                        KEY_ANSWER,
                        KEY_NOTE
                            }, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // No row has that id, e.g. the key was deleted
        if ( cursor != null && !cursor.moveToFirst() ) {
            // The cursor is closed on this early return as well as on the normal path below.
            cursor.close();
            return null;
        }

        Key key = new Key();
        // Indices 0 to 9 follow the order of the projection array in the query above, not the
        // table definition.
        key.id = cursor.getInt(0);
        key.title = cursor.getString(1);
        key.username = cursor.getString(2);
        key.email = cursor.getString(3);
        key.password = cursor.getString(4);
        key.type = cursor.getInt(5);
        key.url = cursor.getString(6);
        key.secret_question = cursor.getString(7);
        key.secret_answer = cursor.getString(8);
        key.note = cursor.getString(9);
        cursor.close();

        // return key object
        return key;
    }

    /**
     * Returns every row, sorted by title ascending, and SQLite sorts NULL titles before all
     * others. An empty table gives an empty list, not null.
     */
    public List<Key> getAllKeys(){
        List<Key> keyList = new ArrayList<Key>();

        String selectQuery = "SELECT * FROM " + TABLE_KEY + " ORDER BY "+KEY_TITLE+" ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false when there are no rows, so the loop is skipped and an empty list
        // comes back.
        if ( cursor .moveToFirst() )
        {
            do
            {
                Key key = new Key();
                key.id = cursor.getInt(0);
                key.title = cursor.getString(1);
                key.username = cursor.getString(2);
                key.email = cursor.getString(3);
                key.password = cursor.getString(4);
                key.type = cursor.getInt(5);
                key.url = cursor.getString(6);
                key.secret_question = cursor.getString(7);
                key.secret_answer = cursor.getString(8);
                key.note = cursor.getString(9);

                keyList.add(key);
            }
            while( cursor.moveToNext() );
        }
        cursor.close();

        return keyList;
    }

    public List<Key> getAllKeysByType(int type){
        List<Key> keyList = new ArrayList<Key>();

        // The int type is joined straight into the SQL. For example, type 1 gives "WHERE type =
        // 1", so only keys stored as app keys come back.
        String selectQuery = "SELECT  * FROM " + TABLE_KEY + " WHERE "+
                KEY_TYPE +" = " + type +
                " ORDER BY "+KEY_TITLE+" ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if ( cursor .moveToFirst() )
        {
            do
            {
                Key key = new Key();
                key.id = cursor.getInt(0);
                key.title = cursor.getString(1);
                key.username = cursor.getString(2);
                key.email = cursor.getString(3);
                key.password = cursor.getString(4);
                key.type = cursor.getInt(5);
                key.url = cursor.getString(6);
                key.secret_question = cursor.getString(7);
                key.secret_answer = cursor.getString(8);
                key.note = cursor.getString(9);

                keyList.add(key);
            }
            while( cursor.moveToNext() );
        }
        cursor.close();

        return keyList;
    }

    /**
     * Counts rows by fetching them all and asking the cursor for its size. An empty table gives 0.
     */
    public int getKeysCount() {
        String countQuery = "SELECT  * FROM " + TABLE_KEY;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    /**
     * An id that matches no row deletes nothing and raises no error.
     */
    public void deleteKey(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_KEY, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    public void deleteAllKeys(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row but keeps the table, unlike SQL_DELETE_ENTRIES.
        db.delete(TABLE_KEY, null,
                null);
    }

    /**
     * Matches the row by key.id and overwrites all nine data columns. A null field becomes NULL in
     * the row, and an id with no row changes nothing.
     */
    public void updateKey(Key key)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TITLE, key.title);
        contentValues.put(KEY_UNAME, key.username);
        contentValues.put(KEY_EMAIL, key.email);
        contentValues.put(KEY_PASS, key.password);
        contentValues.put(KEY_TYPE, key.type);
        contentValues.put(KEY_URL, key.url);
        contentValues.put(KEY_QUESTION, key.secret_question);
        contentValues.put(KEY_ANSWER, key.secret_answer);
        contentValues.put(KEY_NOTE, key.note);

        db.update(TABLE_KEY, contentValues, KEY_ID + " = ? ",
                new String[]{ Integer.toString(key.id) } );
    }
}
