/*
 * Maps HistoryBean to the HistoryBean table for the shared BeanSqlUtil store, keyed by historyID.
 * The single instance can only read or write after initDbHelp has opened the database, because mDb
 * stays null until then.
 */
package com.zenmeza.ychelpanswer.Bean;

import android.content.ContentValues;
import android.database.Cursor;

public class HistoryBeanSqlUtil extends BeanSqlUtil<HistoryBean> {
    private static final HistoryBeanSqlUtil instance = new HistoryBeanSqlUtil();

    private HistoryBeanSqlUtil() {
        // Both names must match the CREATE TABLE statement in BeanSqlUtil, or every query and
        // update fails.
        super("HistoryBean", "historyID");
    }

    public static HistoryBeanSqlUtil getInstance() {
        return instance;
    }

    @Override
    ContentValues toValues(HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("historyID", bean.getHistoryID());
        values.put("fromType", bean.getFromType());
        values.put("toType", bean.getToType());
        // The bean's from and to go to the columns fromText and toText, so the names differ here
        // and in fromCursor.
        values.put("fromText", bean.getFrom());
        values.put("toText", bean.getTo());
        values.put("time", bean.getTime());
        return values;
    }

    @Override
    HistoryBean fromCursor(Cursor cursor) {
        // Column 0 is _id, because the query asks for all columns and _id is declared first.
        return new HistoryBean(cursor.getLong(0), text(cursor, "historyID"), text(cursor, "fromType"),
                text(cursor, "toType"), text(cursor, "fromText"), text(cursor, "toText"), text(cursor, "time"));
    }
}
