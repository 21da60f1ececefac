package com.gallebex.dxd.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite3.BriteDatabase;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.Goods;
import com.gallebex.dxd.db.CursorUtils;
import com.gallebex.dxd.db.GoodsTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods categories the tab pagers show, kept in the ykgoods table: GoodsPresenter replaces
 * them with the backend's list, the pagers read them in the backend's order. A category's
 * customer service (service_id) is its zone's chat id (zonechatid).
 */
public class GoodsManager {

    private static volatile GoodsManager instance;

    public static GoodsManager getInstance() {
        if (instance == null) {
            synchronized (GoodsManager.class) {
                if (instance == null) {
                    instance = new GoodsManager();
                }
            }
        }
        return instance;
    }

    /**
     * The stored categories; empty while none were fetched.
     */
    public List<Goods> getGoodsList() {
        List<Goods> goodsList = new ArrayList<>();
        BriteDatabase database = AMTApplication.getDatabase();
        if (database == null) {
            return goodsList;
        }
        try (Cursor cursor = database.query("SELECT * FROM " + GoodsTable.TABLE_NAME + " ORDER BY " + GoodsTable._ID)) {
            while (cursor.moveToNext()) {
                Goods goods = new Goods();
                goods.setGoodsId(CursorUtils.getString(cursor, GoodsTable.COLUMN_GOODS_ID));
                goods.setGoodsName(CursorUtils.getString(cursor, GoodsTable.COLUMN_GOODS_NAME));
                goods.setService_id(CursorUtils.getString(cursor, GoodsTable.COLUMN_ZONE_CHAT_ID));
                goodsList.add(goods);
            }
        }
        return goodsList;
    }

    /**
     * Replaces the stored categories with goodsList in one transaction.
     */
    public void saveGoodsList(List<Goods> goodsList) {
        BriteDatabase database = AMTApplication.getDatabase();
        if (database == null || goodsList == null) {
            return;
        }
        try (BriteDatabase.Transaction transaction = database.newTransaction()) {
            database.delete(GoodsTable.TABLE_NAME, null);
            for (Goods goods : goodsList) {
                ContentValues values = new ContentValues();
                values.put(GoodsTable.COLUMN_GOODS_ID, goods.getGoodsId());
                values.put(GoodsTable.COLUMN_GOODS_NAME, goods.getGoodsName());
                values.put(GoodsTable.COLUMN_ZONE_CHAT_ID, goods.getService_id());
                database.insert(GoodsTable.TABLE_NAME, SQLiteDatabase.CONFLICT_NONE, values);
            }
            transaction.markSuccessful();
        }
    }
}
