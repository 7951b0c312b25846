/*
 * Stores user name and password pairs in a single SQLite table and reads them back newest first,
 * so the head of the list is the most recently saved account. One helper is kept per application
 * context, and every data method is synchronized on it, so calls from different threads run one at
 * a time.
 */
package com.game.sdk.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.game.sdk.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts saved on this device after a login, newest first.
 */
public class UserLoginInfodao extends SQLiteOpenHelper {
    private static final String DB_NAME = "huo_sdk_user.db";
    private static final String TABLE = "user_login_info";
    private static UserLoginInfodao instance;

    private final Context appContext;

    private UserLoginInfodao(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, 1);
        appContext = context.getApplicationContext();
    }

    public static synchronized UserLoginInfodao getInstance(Context context) {
        // A different application context replaces the cached helper; otherwise, repeated calls
        // share one helper and its open database.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new UserLoginInfodao(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE user name makes a second insert of the same name fail: SQLiteDatabase.insert
        // then returns -1 and keeps the old row and password, so updating an account needs a
        // delete before the save.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT UNIQUE, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized boolean findUserLoginInfoByName(String username) {
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"_id"}, "username = ?", new String[]{username}, null, null, null)) {
            // True when at least one row has exactly this user name.
            return c.moveToFirst();
        }
    }

    public synchronized void saveUserLoginInfo(String username, String password) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("password", password);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized void deleteUserLoginByName(String username) {
        getWritableDatabase().delete(TABLE, "username = ?", new String[]{username});
    }

    public synchronized List<UserInfo> getUserLoginInfo() {
        List<UserInfo> list = new ArrayList<>();
        // Autoincrement ids only grow, so ordering by _id descending lists the latest insert
        // first. A name re-saved without a delete keeps its old place because its insert fails.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"username", "password"}, null, null, null, null, "_id DESC")) {
            while (c.moveToNext()) {
                list.add(new UserInfo(c.getString(0), c.getString(1)));
            }
        }
        return list;
    }

    public synchronized UserInfo getUserInfoLast() {
        List<UserInfo> list = getUserLoginInfo();
        // Null when no account is saved; otherwise, the newest row.
        return list.isEmpty() ? null : list.get(0);
    }
}
