/*
 * Holds the invite broadcast as rows of dxdyaoqing so the ticker can step through it across calls.
 * setList swaps in a new set of names in one transaction. next() reads the unread row with the
 * lowest _id and flags it as read in the same call, so each name is handed out at most once per
 * setList.
 */
package com.gallebex.dxd.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.YaoQingBean;
import com.squareup.sqlbrite3.BriteDatabase;

import java.util.List;

/**
 * The invite page's ticker over dxdyaoqing: setList keeps the broadcast's nicknames unread
 * (yaoqingred 0); next() hands out the first unread one and marks it read, null once all are read.
 */
public class UserInfoManager {

    private static volatile UserInfoManager instance;

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    public void setList(List<YaoQingBean> list) {
        BriteDatabase database = AMTApplication.getDatabase();
        if (database == null) {
            return;
        }
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            // Deleting first means names from an earlier setList are gone once the transaction
            // commits, whether they were read or not.
            database.delete("dxdyaoqing", null);
            for (YaoQingBean bean : list) {
                ContentValues values = new ContentValues();
                // Only the nickname is stored. yaoqingred is not written, so the row takes the
                // column's default.
                values.put("yaoqingname", bean.getNickname());
                database.insert("dxdyaoqing", SQLiteDatabase.CONFLICT_NONE, values);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    public YaoQingBean next() {
        BriteDatabase database = AMTApplication.getDatabase();
        if (database == null) {
            return null;
        }
        // ORDER BY _id LIMIT 1 takes the oldest unread row, so names come out in the order setList
        // inserted them. For A, B, C the calls give A, B, C, then null.
        try (Cursor cursor = database.query("SELECT _id, yaoqingname FROM dxdyaoqing WHERE yaoqingred=0 ORDER BY _id LIMIT 1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ContentValues read = new ContentValues();
            read.put("yaoqingred", 1);
            // The row is marked read before the bean is returned, so the next call moves on even
            // if the caller drops this one.
            database.update("dxdyaoqing", SQLiteDatabase.CONFLICT_NONE, read, "_id=?", cursor.getString(0));
            YaoQingBean bean = new YaoQingBean();
            // The bean carries only the nickname; head_img and generate_time stay null.
            bean.setNickname(cursor.getString(1));
            return bean;
        }
    }
}
