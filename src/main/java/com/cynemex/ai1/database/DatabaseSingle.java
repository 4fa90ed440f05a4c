/*
 * Keeps one AppDatabase for the process and hands it out through getDb. getDb builds the database
 * lazily on the file ai1.db, against the current application object.
 */
package com.cynemex.ai1.database;

import android.content.Context;

import androidx.room.Room;

import com.cynemex.ai1.MyApplication;

/**
 * The one database of the app, as DatabaseSingle.instance or DatabaseSingle.getInstance(); db
 * opens on first use for the running application (queries may run on the main thread).
 */
public class DatabaseSingle {
    public static final DatabaseSingle instance = new DatabaseSingle();
    private AppDatabase db;
    private Context context;

    public static DatabaseSingle getInstance() {
        return instance;
    }

    public synchronized AppDatabase getDb() {
        Context app = MyApplication.getInstance();
        // Rebuilds when MyApplication returns a different object than last time, so the database
        // stays tied to the current one; synchronized keeps two threads from building two
        // instances.
        if (db == null || context != app) {
            context = app;
            // allowMainThreadQueries turns off Room's check that throws on queries made from the
            // main thread.
            db = Room.databaseBuilder(app, AppDatabase.class, "ai1.db").allowMainThreadQueries().build();
        }
        return db;
    }
}
