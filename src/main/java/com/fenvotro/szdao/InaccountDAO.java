/*
 * Reads, adds and deletes per-shot rows in tb_index through a writable database opened in the
 * constructor. getGameData returns the shots whose millisecond time lies inside one game's span,
 * which is how shots are tied to a game. deteleAll removes every row for all users. close() must
 * be called when done.
 */
package com.fenvotro.szdao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvotro.szbadminton.Tb_index;

import java.util.ArrayList;
import java.util.List;

/**
 * 每拍数据（tb_index）的查询与清空；一个实例持有一个可写数据库，用完 close()
 */
public class InaccountDAO {
	private DBOpenHelper helper;
	private SQLiteDatabase db;

	public InaccountDAO(Context context) {
		helper = new DBOpenHelper(context);
		db = helper.getWritableDatabase();
	}

	/** 击球时间（longtime，毫秒）在 [start, end] 内的各拍，按时间先后 */
	public List<Tb_index> getGameData(long start, long end) {
		List<Tb_index> list = new ArrayList<Tb_index>();
		// The bounds are bound as text; because longtime has integer affinity, SQLite compares
		// them as numbers. Both ends are inclusive, so start 1000 and end 2000 return shots at
		// 1000 and at 2000.
		Cursor cursor = db.rawQuery("select _id,time,is_data,is_delete,shot_type,num_round,startAddr,speed,power,length,tap_moment,"
						+ "play_times,sum_powers,angle_of_pitch,angle_of_face,fore_back_hand,aaa,bbb,ccc,longtime,user,bUpload"
						+ " from tb_index where longtime >= ? and longtime <= ? order by longtime",
				new String[]{String.valueOf(start), String.valueOf(end)});
		while (cursor.moveToNext()) {
			// Argument order matches the select list; only longtime, at index 19, is read as long,
			// and time and user are read as strings.
			list.add(new Tb_index(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3),
					cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8),
					cursor.getInt(9), cursor.getInt(10), cursor.getInt(11), cursor.getInt(12), cursor.getInt(13),
					cursor.getInt(14), cursor.getInt(15), cursor.getInt(16), cursor.getInt(17), cursor.getInt(18),
					cursor.getLong(19), cursor.getString(20), cursor.getInt(21)));
		}
		cursor.close();
		return list;
	}

	/** 新增一拍（_id 自增） */
	public void insert(Tb_index t) {
		// _id is left out so SQLite assigns it; the 21 values follow the column list in order,
		// with getUpload going to bUpload.
		db.execSQL("insert into tb_index (time,is_data,is_delete,shot_type,num_round,startAddr,speed,power,length,tap_moment,"
						+ "play_times,sum_powers,angle_of_pitch,angle_of_face,fore_back_hand,aaa,bbb,ccc,longtime,user,bUpload)"
						+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[]{t.gettime(), t.getis_data(), t.getis_delete(), t.getshot_type(), t.getnum_round(), t.getstartAddr(),
						t.getspeed(), t.getpower(), t.getlength(), t.gettap_moment(), t.getplay_times(), t.getsum_powers(),
						t.getangle_of_pitch(), t.getangle_of_face(), t.getFore_back_hand(), t.getaaa(), t.getbbb(), t.getccc(),
						t.getlongtime(), t.getuser(), t.getUpload()});
	}

	/** 清空全部每拍数据 */
	public void deteleAll() {
		// Deletes every shot of every user; with autoincrement, new rows still get ids above the
		// old ones.
		db.execSQL("delete from tb_index");
	}

	public void close() {
		db.close();
		helper.close();
	}
}
