/*
 * Maps LibBean to the LibBean table for the shared BeanSqlUtil store, keyed by libID, and adds a
 * lookup by that key. As with every BeanSqlUtil, initDbHelp must have run before any call here.
 */
package com.zenmeza.ychelpanswer.Bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public class LibBeanSqlUtil extends BeanSqlUtil<LibBean> {
    private static final LibBeanSqlUtil instance = new LibBeanSqlUtil();

    private LibBeanSqlUtil() {
        super("LibBean", "libID");
    }

    public static LibBeanSqlUtil getInstance() {
        return instance;
    }

    /**
     * The entry with that libID, or null.
     */
    public LibBean searchByID(String libID) {
        // libID is UNIQUE in the table, so at most one row matches and the list holds zero or one
        // entry.
        List<LibBean> list = search("libID=?", new String[]{libID});
        // An empty list means no such libID, which the caller sees as null rather than an
        // exception.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    ContentValues toValues(LibBean bean) {
        ContentValues values = new ContentValues();
        values.put("libName", bean.getLibName());
        values.put("libQuestion", bean.getLibQuestion());
        values.put("libAnswer", bean.getLibAnswer());
        values.put("libDetail", bean.getLibDetail());
        values.put("libType", bean.getLibType());
        values.put("libImg", bean.getLibImg());
        // libID has to be in the values: add() reads it back with getAsString as the key for its
        // update before falling back to insert.
        values.put("libID", bean.getLibID());
        return values;
    }

    @Override
    LibBean fromCursor(Cursor cursor) {
        // Column 0 is _id, the first column declared; the rest are looked up by name, so their
        // order in the table does not matter.
        return new LibBean(cursor.getLong(0), text(cursor, "libName"), text(cursor, "libQuestion"),
                text(cursor, "libAnswer"), text(cursor, "libDetail"), text(cursor, "libType"),
                text(cursor, "libImg"), text(cursor, "libID"));
    }
}
