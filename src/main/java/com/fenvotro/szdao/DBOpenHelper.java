/*
 * Creates the racket database schema: a user table, a per-game summary table and a per-shot table.
 * SQLiteOpenHelper calls onCreate only when the database file does not exist yet. The DAO classes
 * each open their own helper on this file.
 */
package com.fenvotro.szdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 球拍数据库：用户（tb_user）、每局汇总（tb_games）、每拍数据（tb_index）
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which does nothing here, so existing
	 * tables keep their columns.
	 */
	private static final int VERSION = 1;
	private static final String DBNAME = "szbadminton.db";

	public DBOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// tb_user's _id has no autoincrement, and loadtime holds milliseconds, as MainActivity
		// stores them.
		db.execSQL("create table tb_user (_id integer primary key, password varchar(20), level integer,"
				+ " username varchar(50), sex varchar(10), hand varchar(10), intico integer, loadtime integer,"
				+ " device varchar(50), email varchar(100), other varchar(100), image blob)");
		// Start and end times are epoch milliseconds; GamesDAO uses that pair, not _id, to find a
		// game.
		db.execSQL("create table tb_games (_id integer primary key autoincrement, startTime integer, endTime integer,"
				+ " maxSpeed integer, maxStrength integer, grade integer, kaluli integer, email varchar(100), upload integer)");
		// longtime holds the shot time in milliseconds and is the column InaccountDAO queries by
		// range.
		db.execSQL("create table tb_index (_id integer primary key autoincrement, time varchar(20), is_data integer,"
				+ " is_delete integer, shot_type integer, num_round integer, startAddr integer, speed integer, power integer,"
				+ " length integer, tap_moment integer, play_times integer, sum_powers integer, angle_of_pitch integer,"
				+ " angle_of_face integer, fore_back_hand integer, aaa integer, bbb integer, ccc integer, longtime integer,"
				+ " user varchar(100), bUpload integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
