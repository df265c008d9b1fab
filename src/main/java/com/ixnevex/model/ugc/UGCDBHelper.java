/*
 * Keeps a local SQLite table that records, per comment id, an integer like flag. getInstace hands
 * out one lazily created shared helper. Rows are added with insertValue, changed by updateLike and
 * removed by deletLike, with the last two keyed on the commentid column. getLocalLikes reads every
 * row back into a map from comment id to boolean, and a schema version change drops and recreates
 * the table, discarding saved likes.
 */
package com.ixnevex.model.ugc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class UGCDBHelper extends SQLiteOpenHelper {
	/**
	 * 数据库文件名
	 */
	protected static final String DB_NAME = "ugcinfo.db";
	/**
	 * 表名
	 */
	protected static final String TBL_NAME = "likecoment";
	/**
	 * 创建表方式
	 */
	protected static final String CREATER_LIKECOMMENT = " create table " + TBL_NAME
			+ "(_id integer primary key autoincrement,commentid text,islike INTEGER) ";
	/**
	 * 数据库版本号
	 */
	protected static final int DB_VER = 2;

	public static UGCDBHelper getInstace(Context c) {
		if (mInstace == null) {
			mInstace = new UGCDBHelper(c);
		}
		return mInstace;
	}

	private static UGCDBHelper mInstace;

	public UGCDBHelper(Context c) {
		super(c, DB_NAME, null, DB_VER);
	}

	/**
	 * The name and version arguments are ignored in favour of the class constants.
	 */
	public UGCDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DB_NAME, factory, DB_VER);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATER_LIKECOMMENT);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TBL_NAME);
		onCreate(db);
	}

	public long insertValue(ContentValues initialValues) {
		return getWritableDatabase().insert(TBL_NAME, null, initialValues);
	}

	/**
	 * Only an islike value of exactly 1 maps to true, and any other integer maps to false; when a
	 * comment id appears twice, the row read last wins.
	 */
	public HashMap<String, Boolean> getLocalLikes() {
		HashMap<String, Boolean> maps = new HashMap<String, Boolean>();
		String sqlstr = "select * from likecoment";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db.rawQuery(sqlstr, null);
		if (cur.getCount() > 0) {
			int isLike;
			String commentid;
			boolean liked;
			while (cur.moveToNext()) {
				isLike = cur.getInt(cur.getColumnIndex("islike"));
				if (isLike == 1) {
					liked = true;
				} else {
					liked = false;
				}
				commentid = cur.getString(cur.getColumnIndex("commentid"));
				Log.i("test", "commentid:" + commentid);
				maps.put(commentid, liked);
			}
		}
		cur.close();
		// Closes the database after reading, so the next helper call has to reopen it.
		db.close();
		return maps;
	}

	public void deletLike(String id) {
		SQLiteDatabase db = getWritableDatabase();
		String deleteSQL = "delete from " + TBL_NAME + " where commentid=?";
		db.execSQL(deleteSQL, new Object[] { id });
	}

	public int updateLike(String id, int islike) {
		ContentValues values = new ContentValues();
		values.put("islike", islike);
		SQLiteDatabase db = getWritableDatabase();
		// Returns the number of rows changed, which is 0 when no row has that comment id; nothing
		// is inserted in that case.
		return db.update(TBL_NAME, values, "commentid=?", new String[] { String.valueOf(id) });
	}
}
