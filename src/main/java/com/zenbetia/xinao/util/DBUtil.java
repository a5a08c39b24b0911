/*
 * Checks whether a table's CREATE statement in sqlite_master mentions a column. It uses a LIKE
 * substring match, so any SQL text containing the name counts. Exceptions are logged and give
 * false, and the cursor is closed on both paths.
 */
package com.zenbetia.xinao.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbetia.android.log.LogUtil;

public class DBUtil {

    private static final String TAG = DBUtil.class.getSimpleName();

    public static boolean checkColumnExistence(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + columnName + "%"});
            result = (cursor != null && cursor.moveToFirst());
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }
}
