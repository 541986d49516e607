package com.fenvotro.szhistory;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvotro.szbadminton.MainActivity;
import com.fenvotro.szdao.GamesDAO;
import com.fenvotro.szdao.Tb_games;
import com.fenvotro.szgamedata.GameDataShow;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录：当前用户的各局（新的在前），点一局打开 GameDataShow（extra "games"）
 */
public class HistoryActivity extends ListActivity {
	private final List<Tb_games> games = new ArrayList<Tb_games>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("历史记录");
		GamesDAO gamesDAO = new GamesDAO(this);
		List<Tb_games> found = gamesDAO.find(MainActivity.email);
		gamesDAO.close();
		List<String> rows = new ArrayList<String>();
		for (int i = found.size() - 1; i >= 0; i--) {
			Tb_games game = found.get(i);
			games.add(game);
			rows.add(DateFormat.format("yyyy-MM-dd kk:mm", game.getStartTime()) + "    得分 " + game.getGrade()
					+ "    " + game.getKaluli() + "大卡");
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		startActivity(new Intent(this, GameDataShow.class).putExtra("games", games.get(position)));
	}
}
