/*
 * Reads and writes game summaries in tb_games through a writable database opened in the
 * constructor. Rows are inserted without _id and found by email. Later updates pick a game by its
 * exact start and end times. The caller must call close() when done, after which the instance can
 * no longer be used.
 */
package com.fenvotro.szdao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 每局汇总（tb_games）的存取；一个实例持有一个可写数据库，用完 close()
 */
public class GamesDAO {
	private DBOpenHelper helper;
	private SQLiteDatabase db;

	public GamesDAO(Context context) {
		helper = new DBOpenHelper(context);
		db = helper.getWritableDatabase();
	}

	/** 新增一局（_id 自增，tb_games 的 id 不用） */
	public void insert(Tb_games games) {
		db.execSQL("insert into tb_games (startTime,endTime,maxSpeed,maxStrength,grade,kaluli,email,upload) values (?,?,?,?,?,?,?,?)",
				new Object[]{games.getStartTime(), games.getEndTime(), games.getMaxSpeed(), games.getMaxStrength(),
						games.getGrade(), games.getKaluli(), games.getEmail(), games.getUpload()});
	}

	/** 该用户的各局，按开始时间先后 */
	public List<Tb_games> find(String email) {
		List<Tb_games> list = new ArrayList<Tb_games>();
		// Ascending by startTime; HistoryActivity reverses this to show the newest first.
		Cursor cursor = db.rawQuery("select _id,startTime,endTime,maxSpeed,maxStrength,grade,kaluli,email,upload from tb_games where email = ? order by startTime",
				new String[]{email});
		while (cursor.moveToNext()) {
			// Column positions follow the select list, with both times read as long.
			list.add(new Tb_games(cursor.getInt(0), cursor.getLong(1), cursor.getLong(2), cursor.getInt(3),
					cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7), cursor.getInt(8)));
		}
		cursor.close();
		return list;
	}

	/** 记下起止时间为 start、end 的那一局的得分 */
	public void addGrade(int grade, long start, long end) {
		// Every row whose start and end times match is updated, so two games with the same pair
		// both change.
		db.execSQL("update tb_games set grade = ? where startTime = ? and endTime = ?", new Object[]{grade, start, end});
	}

	/** 记下起止时间为 start、end 的那一局是否已上传（1 已上传） */
	public void setUpload(int upload, long start, long end) {
		db.execSQL("update tb_games set upload = ? where startTime = ? and endTime = ?", new Object[]{upload, start, end});
	}

	public void close() {
		// The database is closed before its helper.
		db.close();
		helper.close();
	}
}
