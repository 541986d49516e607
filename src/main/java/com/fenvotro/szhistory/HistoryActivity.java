/*
 * Lists the current user's games, newest first, and opens a chosen game's details. The rows and
 * the games list are filled in the same loop, so a list position maps straight to a game. A click
 * shows a two-item dialog, and the chosen screen gets the game as the "games" extra.
 */
package com.fenvotro.szhistory;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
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
import com.fenvotro.szgamedata.sz_ScoreShow;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录：当前用户的各局（新的在前），点一局选看比赛数据（GameDataShow）或得分详情（sz_ScoreShow），extra "games"
 */
public class HistoryActivity extends ListActivity {
	private final List<Tb_games> games = new ArrayList<Tb_games>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("历史记录");
		GamesDAO gamesDAO = new GamesDAO(this);
		// Relies on MainActivity.email having been set; the DAO is closed as soon as the rows are
		// read.
		List<Tb_games> found = gamesDAO.find(MainActivity.email);
		gamesDAO.close();
		List<String> rows = new ArrayList<String>();
		// Walks backwards so that found [A, B, C] gives games and rows in the order C, B, A,
		// keeping each row's position equal to its index in games.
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
		final Tb_games game = games.get(position);
		new AlertDialog.Builder(this).setItems(new String[]{"比赛数据", "得分详情"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 opens GameDataShow; any other item opens sz_ScoreShow.
				Class<?> screen = which == 0 ? GameDataShow.class : sz_ScoreShow.class;
				startActivity(new Intent(HistoryActivity.this, screen).putExtra("games", game));
			}
		}).show();
	}
}
