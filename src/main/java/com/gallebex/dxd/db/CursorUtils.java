/*
 * Static helpers that read a typed value from the current cursor row by column name instead of by
 * index.
 */
package com.gallebex.dxd.db;

import android.database.Cursor;

public final class CursorUtils {
    public static final int ZERO = 0;
    public static final int ONE = 1;

    /**
     * Throws even when reached through reflection, so the class can never be instantiated.
     */
    private CursorUtils() {
        throw new AssertionError("No instances.");
    }

    /**
     * getColumnIndexOrThrow raises IllegalArgumentException for an unknown column name, so a
     * misspelled name fails loudly instead of reading a wrong index.
     */
    public static byte[] getBlob(Cursor c, String columnName) {
        return c.getBlob(c.getColumnIndexOrThrow(columnName));
    }

    /**
     * Only the value 1 counts as true. For example, 0 and 2 both return false.
     */
    public static boolean getBoolean(Cursor c, String columnName) {
        return getInt(c, columnName) == ONE;
    }

    public static int getInt(Cursor c, String columnName) {
        return c.getInt(c.getColumnIndexOrThrow(columnName));
    }

    public static long getLong(Cursor c, String columnName) {
        return c.getLong(c.getColumnIndexOrThrow(columnName));
    }

    public static String getString(Cursor c, String columnName) {
        return c.getString(c.getColumnIndexOrThrow(columnName));
    }


}
