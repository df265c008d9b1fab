/*
 * Manages a local SQLite database file holding one table of shake records, each with a type,
 * credit amount, exchange value, activity id and date. getInstace returns one lazily created
 * shared helper. Callers add rows through insertValueShake with ContentValues, remove rows by
 * exchange value and read every row back as BindingInfo objects through getLocalPrize. Raising the
 * schema version drops the table and recreates it empty, so stored rows do not survive an upgrade.
 */
package com.ixnevex.model.dbs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnevex.model.shake.BindingInfo;

import java.util.ArrayList;

public class ShakeDBHelper extends SQLiteOpenHelper {
	/**
	 * 数据库文件名
	 */
	protected static final String DB_NAME = "shakeinfo.db";
	/**
	 * 表名
	 */
	protected static final String TBL_SHAKENAME = "shake";
	/**
	 * 创建表方式
	 */
	protected static final String CREATER_SHAKE = " create table " + TBL_SHAKENAME
			+ " (_id integer primary key autoincrement,type INTEGER,credit INTEGER,exchange text,activityid text,date text) ";
	/**
	 * 数据库版本号
	 */
	protected static final int DB_VER = 2;

	/**
	 * Returns the one shared helper, creating it on the first call; once it exists, later Context
	 * arguments are ignored.
	 */
	public static ShakeDBHelper getInstace(Context c) {
		if (mInstace == null) {
			mInstace = new ShakeDBHelper(c);
		}
		return mInstace;
	}

	private static ShakeDBHelper mInstace;

	public ShakeDBHelper(Context c) {
		super(c, DB_NAME, null, DB_VER);
	}

	/**
	 * The name and version arguments are ignored; the file name and version always come from the
	 * class constants.
	 */
	public ShakeDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DB_NAME, factory, DB_VER);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATER_SHAKE);
	}

	public void createTable() {
		getWritableDatabase().execSQL(CREATER_SHAKE);
	}

	public long insertValueShake(ContentValues initialValues) {
		SQLiteDatabase db = getWritableDatabase();
		Log.i("test", "insertValueShake");
		return db.insert(TBL_SHAKENAME, null, initialValues);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TBL_SHAKENAME);
		onCreate(db);
	}

	public void deleteTable() {
		getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + TBL_SHAKENAME);
	}

	/**
	 * Matches on the exchange column, not _id, so every row sharing that exchange value is
	 * removed.
	 */
	public void deletPize(String id) {
		SQLiteDatabase db = getWritableDatabase();
		String deleteSQL = "delete from shake where exchange=?";
		db.execSQL(deleteSQL, new Object[] { id });
	}

	/**
	 * 获取所有摇一摇从活动中获得的啊积分
	 */
	public ArrayList<BindingInfo> getLocalPrize() {
		// Stays null when the table has no rows or the query throws, so callers must check for
		// null rather than an empty list.
		ArrayList<BindingInfo> data = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "select * from shake";
			Cursor cur = db.rawQuery(sql, null);
			if (cur.getCount() > 0) {
				data = new ArrayList<BindingInfo>();
				while (cur.moveToNext()) {
					BindingInfo item = new BindingInfo();
					item.setActivityid(cur.getString(cur.getColumnIndex("activityid")));
					item.setCredit(cur.getInt(cur.getColumnIndex("credit")));
					item.setExchange(cur.getString(cur.getColumnIndex("exchange")));
					item.setType(cur.getInt(cur.getColumnIndex("type")));
					item.setDate(cur.getLong(cur.getColumnIndex("date")));
					data.add(item);
				}
				cur.close();
				return data;
			} else {
				cur.close();
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

}
