/*
 * Stores breathing-exercise results and user-defined exercises in a local SQLite database and
 * returns them as lists, multimaps or strings. Results go into the stats table through insertData.
 * They come back through queries that filter by mode and date range and keep the best score per
 * day or per month. Custom exercises are keyed by a unique name and written with replace, so
 * saving an existing name overwrites it. Backup and restore copy the database file through
 * Settings.copyFile; restore closes this helper first, so the next database access reopens the
 * copied file.
 */
package com.meldalor.breathe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
    public static final String CONTACTS_COLUMN_DATE = "date";
    public static final String CONTACTS_COLUMN_SCORE = "score";
    public static final String CONTACTS_TABLE_NAME = "stats";
    public static final String DATABASE_NAME = "BreathStats.db";

    public DBHelper(Context context) {
        // Raising this version number makes the framework run onUpgrade on existing installs,
        // while new installs get onCreate, which already has the mode column.
        super(context, DATABASE_NAME, null, 12);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Every stats value, score included, is stored as text, so queries use score+0 to make MAX
        // compare numbers: as text "9" beats "10", as numbers it does not.
        database.execSQL("create table stats (id integer , date text,time text,score text, mode text)");
        // Because name is UNIQUE, the replace in insertData_exercises deletes an existing row with
        // the same name before inserting the new one.
        database.execSQL("create table custom_exercises (name text UNIQUE,in_dur text,exhale_dur text, hold_dur_1 text, hold_dur_2 text, cycle_count text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version increase adds the mode column unless the table already has it. Rows written
        // before it have a null mode, which "mode = ?" never matches.
        Cursor columns = database.rawQuery("select * from stats limit 0", null);
        if (newVersion > oldVersion && columns.getColumnIndex("mode") == -1) {
            database.execSQL("ALTER TABLE stats ADD mode VARCHAR");
        }
        columns.close();
    }

    public boolean insertData_exercises(String name, String inhaleDuration, String exhaleDuration, String holdDuration1, String holdDuration2, String cycleCount) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The columns are written in the order getCustomExercises reads them back: inhale, exhale,
        // first hold, second hold, cycle count.
        contentValues.put("name", name);
        contentValues.put("in_dur", inhaleDuration);
        contentValues.put("exhale_dur", exhaleDuration);
        contentValues.put("hold_dur_1", holdDuration1);
        contentValues.put("hold_dur_2", holdDuration2);
        contentValues.put("cycle_count", cycleCount);
        writableDatabase.replace("custom_exercises", null, contentValues);
        return true;
    }

    public boolean insertData(String mode, String date, String time, String score) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("mode", mode);
        contentValues.put("date", date);
        contentValues.put("time", time);
        contentValues.put("score", score);
        // Each call adds a new row, so one date and mode can hold several scores; the range
        // queries reduce them to one per day or month.
        writableDatabase.insert(CONTACTS_TABLE_NAME, null, contentValues);
        return true;
    }

    public ArrayList<String> getAllHold(String mode) {
        ArrayList<String> arrayList = new ArrayList<>();
        // Returns every stored score for the mode, with no date filter and no ORDER BY.
        Cursor cursor = getReadableDatabase().rawQuery("select* from stats where mode = ?", new String[]{mode});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            arrayList.add(cursor.getString(cursor.getColumnIndex(CONTACTS_COLUMN_SCORE)));
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }

    // getBreathHold_Date: returns a multimap of the highest score of each day during the range specified
    Multimap<String, String> getBreathHold_Date(String mode, String stDate, String endDate) {
        Multimap<String, String> multimap = ArrayListMultimap.create();
        try {
            // BETWEEN compares dates as text and includes both ends, which works only for sortable
            // dates such as year-month-day. The key is the score and the value is the date, so two
            // days with the same best score share one key and both dates are kept.
            Cursor cursor = getReadableDatabase().rawQuery("select MAX(score+0) as score, date from stats where (date between ? AND ?) AND mode = ? GROUP BY date ORDER BY date", new String[]{stDate, endDate, mode});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                multimap.put(cursor.getString(cursor.getColumnIndex(CONTACTS_COLUMN_SCORE)), cursor.getString(cursor.getColumnIndex(CONTACTS_COLUMN_DATE)));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return multimap;
    }

    String getBreathHold_DateAvg(String mode, String stDate, String endDate) {
        String average = "";
        try {
            // The mean of the daily bests in the range. An aggregate always yields one row, so a
            // range with no scores gives null. The empty string is returned only when the query
            // throws.
            Cursor cursor = getReadableDatabase().rawQuery("select AVG(score) as score from (Select MAX(score+0) as score from stats where (date between ? AND ?) AND mode = ? GROUP BY date)", new String[]{stDate, endDate, mode});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                // AVG yields a real, so daily bests of 30 and 45 give "37.5".
                average = cursor.getString(cursor.getColumnIndex(CONTACTS_COLUMN_SCORE));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return average;
    }

    // getMaxScoreYear is analogous to getBreathHold_Date but groups by month rather than day
    Multimap<String, String> getMaxScoreYear(String mode, String stDate, String endDate) {
        Multimap<String, String> multimap = ArrayListMultimap.create();
        // strftime("%Y-%m", date) puts every day of a month in one group, and with MAX SQLite
        // takes the date from the row holding the maximum. There is no ORDER BY and no catch here,
        // so query errors reach the caller.
        Cursor cursor = getReadableDatabase().rawQuery("select MAX(score+0) as score, date from stats where (date between ? AND ?) AND mode = ? group by strftime(\"%Y-%m\",date)", new String[]{stDate, endDate, mode});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            multimap.put(cursor.getString(cursor.getColumnIndex(CONTACTS_COLUMN_SCORE)), cursor.getString(cursor.getColumnIndex(CONTACTS_COLUMN_DATE)));
            cursor.moveToNext();
        }
        cursor.close();
        return multimap;
    }

    public Multimap<String, String> getCustomExercises() {
        Multimap<String, String> multimap = ArrayListMultimap.create();
        Cursor cursor = getReadableDatabase().rawQuery("select *from custom_exercises", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // ArrayListMultimap keeps insertion order per key, so each name maps to five values
            // where position 0 is inhale and position 4 is cycle count.
            multimap.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("in_dur")));
            multimap.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("exhale_dur")));
            multimap.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("hold_dur_1")));
            multimap.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("hold_dur_2")));
            multimap.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("cycle_count")));
            cursor.moveToNext();
        }
        cursor.close();
        return multimap;
    }

    public void deleteExercise(String name) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        name.replace(" ", "");
        // LIKE ignores ASCII case, so "Box" also removes "box", and % or _ in the name act as
        // wildcards.
        writableDatabase.delete("custom_exercises", "name like ?", new String[]{name});
        writableDatabase.close();
    }

    public File backUpDatabaseFile(String sourcePath, String destinationPath) throws IOException {
        File source = new File(sourcePath);
        File destination = new File(destinationPath);
        // A missing source gives null rather than an exception, so callers must check the result.
        if (!source.exists()) {
            return null;
        }
        Settings.copyFile(source, destination, false);
        return destination;
    }

    public void restoreDatabaseFile(Context context, String backupDir, String databaseName) throws IOException {
        close();
        String path = context.getDatabasePath(databaseName).getPath();
        File database = new File(path);
        File backup = new File(backupDir + "/" + databaseName);
        // A missing backup leaves the existing file untouched; the helper reopens it on the next
        // access.
        if (!backup.exists()) {
            return;
        }
        Settings.copyFile(backup, database, true);
    }
}
