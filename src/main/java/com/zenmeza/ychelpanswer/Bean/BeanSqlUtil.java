package com.zenmeza.ychelpanswer.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The store shared by LibBeanSqlUtil and HistoryBeanSqlUtil: one table per bean in the app's
 * database, rows keyed by the bean's own id column and read back in the order they were added.
 */
public abstract class BeanSqlUtil<T> {
    private static final String DB_NAME = "ychelpanswer.db";
    private final String mTable;
    private final String mKey;
    private SQLiteDatabase mDb;

    BeanSqlUtil(String table, String key) {
        mTable = table;
        mKey = key;
    }

    public void initDbHelp(Context context) {
        mDb = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE LibBean (_id INTEGER PRIMARY KEY AUTOINCREMENT, libName TEXT, libQuestion TEXT,"
                        + " libAnswer TEXT, libDetail TEXT, libType TEXT, libImg TEXT, libID TEXT UNIQUE)");
                db.execSQL("CREATE TABLE HistoryBean (_id INTEGER PRIMARY KEY AUTOINCREMENT, historyID TEXT UNIQUE,"
                        + " fromType TEXT, toType TEXT, fromText TEXT, toText TEXT, time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * Inserts the bean, or updates the row that has the same id, which keeps its place in the
     * order.
     */
    public void add(T bean) {
        ContentValues values = toValues(bean);
        String[] args = {values.getAsString(mKey)};
        if (mDb.update(mTable, values, mKey + "=?", args) == 0) {
            mDb.insert(mTable, null, values);
        }
    }

    public void delByID(String id) {
        mDb.delete(mTable, mKey + "=?", new String[]{id});
    }

    public void delAll() {
        mDb.delete(mTable, null, null);
    }

    public List<T> searchAll() {
        return search(null, null);
    }

    List<T> search(String selection, String[] args) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = mDb.query(mTable, null, selection, args, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        }
        return list;
    }

    static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    abstract ContentValues toValues(T bean);

    abstract T fromCursor(Cursor cursor);
}
