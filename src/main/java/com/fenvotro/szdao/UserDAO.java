/*
 * Stores and looks up Tb_user rows in the tb_user SQLite table through one writable connection
 * that is opened in the constructor and shared by every method. Callers create it, run replace,
 * find, detele or clear, then call close, after which the connection can no longer be used.
 */
package com.fenvotro.szdao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class UserDAO {

	private DBOpenHelper helper;
	private SQLiteDatabase db;

	/*
	 * 在构造方法中获取DBOpenHelper实例
	 */
	public UserDAO(Context context) {
		helper = new DBOpenHelper(context);
		db = helper.getWritableDatabase();
	}

	/*
	 * 添加或替换用户信息
	 */
	public void replace(Tb_user tb_user) {

		// SQLite's replace into removes any row that clashes on a unique key such as _id and then
		// inserts the new one, so it serves for both adding and updating; the twelve arguments
		// must match the order of the column list.
		db.execSQL(
				"replace into tb_user (_id,password,level,username,sex,hand,intico,loadtime,device,email,other,image) values (?,?,?,?,?,?,?,?,?,?,?,?) ",
				new Object[] { tb_user.getid(), tb_user.getPassword(),
						tb_user.getLevel(), tb_user.getusername(),
						tb_user.getsex(), tb_user.gethand(),
						tb_user.getintico(), tb_user.getloadtime(),
						tb_user.getdevice(), tb_user.getemail(),
						tb_user.getother(), tb_user.getimage() });

	}

	/*
	 * 根据电子邮箱查询用户信息
	 */
	public Tb_user find(String email) {
		Cursor cursor = db
				.rawQuery(
						"select _id,password,level,username,sex,hand,intico,loadtime,device,email,other,image from tb_user where email = ?",
						new String[] { email });
		// Only the first matching row is used, so duplicate emails yield just one user; no match
		// returns null.
		if (cursor.moveToNext()) {

			Tb_user tb_user = new Tb_user(cursor.getInt(cursor
					.getColumnIndex("_id")), cursor.getString(cursor
					.getColumnIndex("password")), cursor.getInt(cursor
					.getColumnIndex("level")), cursor.getString(cursor
					.getColumnIndex("username")), cursor.getString(cursor
					.getColumnIndex("sex")), cursor.getString(cursor
					.getColumnIndex("hand")), cursor.getInt(cursor
					.getColumnIndex("intico")), cursor.getLong(cursor
					.getColumnIndex("loadtime")), cursor.getString(cursor
					.getColumnIndex("device")), cursor.getString(cursor
					.getColumnIndex("email")), cursor.getString(cursor
					.getColumnIndex("other")), cursor.getBlob(cursor
					.getColumnIndex("image")));

			if (cursor != null) {
				cursor.close();
			}
			return tb_user;
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}

	}
	
	/*
	 *删除用户信息
	 */
	public void detele(Integer... ids) {
		if (ids.length > 0) {
			// Builds one placeholder per id: for example, three ids give "?,?,?," and trimming the
			// last comma leaves "?,?,?". With no ids, nothing is run.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < ids.length; i++) {
				sb.append('?').append(',');
			}
			sb.deleteCharAt(sb.length() - 1);
			db = helper.getWritableDatabase();
			db.execSQL("delete from tb_user where _id in (" + sb + ")", (Object[]) ids);
		} 
	
	}
	
	public void clear() {
		db.execSQL("delete from tb_user ");
	}
	public void close() {
		db.close();
		helper.close();
	}
}
