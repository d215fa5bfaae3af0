/*
 * Keeps a list of search strings in the SQLite table search_recode, with one text column con
 * behind an autoincrement _id. insertCon first calls checkDouble to count equal rows and inserts
 * only when there are none. getRecord reads all strings back and clear deletes every row. The
 * methods open the database through the shared db field and close it again before returning.
 */
package com.elbetor.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 搜索记录存储数据库.
 *
 */
public class SearchReCodeDBHelper extends SQLiteOpenHelper {

	/**
	 * 数据库名.
	 */
	public static final String DATABASE_NAME = "search_recode.db";
	/**
	 * 数据库版本.
	 */
	public static final int DATABASE_VERSION = 1;
	/**
	 * 数据库表名.
	 */
	public static final String TABLE_NAME = "search_recode";
	
	public static final String _ID = "_id";
	public static final String CON = "con";

	SQLiteDatabase db = null;

	/**
	 * 构造函数.
	 *
	 * @param context
	 *             上下文.
	 */
	public SearchReCodeDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no unique constraint on con, so duplicates are kept out only by
		// insertCon's count check.
		String sql = "create table " + TABLE_NAME+ " (";
				sql += _ID;
				sql += " INTEGER PRIMARY KEY AUTOINCREMENT,";
				sql += CON;
				sql += " text);";
		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any DATABASE_VERSION bump drops the table, which discards all stored search strings
		// before the table is recreated.
		String sql = "drop table if exists " + TABLE_NAME;
		db.execSQL(sql);

		onCreate(db);

	}

	/**
	 * 向数据库添加数据
	 * 
	 * @param con
	 */
	public void insertCon(String con) {
		
		// Example: if the same string is inserted twice, the second call sees count 1 and skips
		// the insert. A failed count query returns 0, so the insert still runs.
		if(checkDouble(con)<=0){
			db = getWritableDatabase();
			StringBuffer sql = new StringBuffer();
			sql.append("insert into ");
			sql.append(TABLE_NAME);
			sql.append(" (");
			sql.append(CON);
			sql.append(") values(");
			try {
				sql.append("?");
				sql.append(");");
				// The value is bound to the ?, so quotes inside con need no escaping.
				db.execSQL(sql.toString(), new Object[] { con });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}
	public int checkDouble(String con) {
		int count = 0;
		db = getWritableDatabase();
		String CHECK_DATA = "select count(*) from " + TABLE_NAME + " where con=?";

		try {
			Cursor cursor = db.rawQuery(CHECK_DATA, new String[] { con });
			// count(*) yields exactly one row, so on success this reads the match count.
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return count;
	}

	public ArrayList<String> getRecord() {
		db = getReadableDatabase();
		Cursor cursor = null;
		ArrayList<String> conList = new ArrayList<String>();
		String[] columns = { _ID, CON };
		try {
			// No ORDER BY is given, so SQLite decides the order of the returned strings.
			cursor = db.query(TABLE_NAME, columns, null, null, null, null, null);
			while (cursor.moveToNext()) {
				// Index 1 is CON because columns lists _ID first; reorder both together.
				conList.add(cursor.getString(1));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return conList;
	}
	
	/**
	 * 清空数据库数据
	 */
	public void clear(){
		// Reopens only when db is null or closed. The null whereClause removes every row, and with
		// no try block any failure reaches the caller.
		if(db==null||!db.isOpen()){
			db = getWritableDatabase();
		}
		db.delete(TABLE_NAME, null, null);
		db.close();
	}

}
