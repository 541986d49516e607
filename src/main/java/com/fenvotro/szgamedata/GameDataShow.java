/*
 * Shows the statistics of one recorded game: the Tb_games passed in the launching intent under
 * "games" gives the time span, and the shot records in that span from InaccountDAO are averaged
 * for speed and strength. onCreate runs initView, then computer, then OnEventControl; that order
 * matters because the later two read mGames, userinfo and the views set up by initView. The stored
 * user found by MainActivity.email decides the player's hand, which sets how forehand and backhand
 * are read and how the chart is drawn.
 */
package com.fenvotro.szgamedata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvotro.szbadminton.MainActivity;
import com.fenvotro.szbadminton.R;
import com.fenvotro.szbadminton.Tb_index;
import com.fenvotro.szdao.InaccountDAO;
import com.fenvotro.szdao.Tb_games;
import com.fenvotro.szdao.Tb_user;
import com.fenvotro.szdao.UserDAO;
import com.tencent.tauth.Tencent;

import java.util.Iterator;
import java.util.List;

public class GameDataShow extends Activity {

	private Context context = null;
	private TextView tvShow = null;
	private Tb_games mGames = null;
	private ImageView ret = null;
	private MyChart chart = null;
	private Tb_user userinfo = null;
	private int sz_CountSum = 0;
	private TextView tvCountF = null;
	private TextView tvCountB = null;
	private TextView tvTime = null;
	private TextView tvKaluli = null;
	private TextView tvSpeed = null;
	private TextView tvStrength = null;
	private TextView tvMaxSpeed = null;
	private TextView tvMaxStrength = null;
	private Tencent mTencent = null;
	/**
	 * As a field it keeps its count between calls, so each run of gradeAndLevel adds to the
	 * previous total.
	 */
	int valid_temp = 0;// 存放击球次数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newgames_data);
		context = this;
		initView();
		computer();
		OnEventControl();
	}

	private void initView() {
		ret = (ImageView) findViewById(R.id.sz_datagame_back);

		Intent intent = getIntent();
		// The launching intent must carry extras with a Tb_games under "games", since computer
		// uses mGames without a null check.
		mGames = (Tb_games) intent.getExtras().get("games");
		chart = (MyChart) findViewById(R.id.myChart1);
		tvTime = (TextView) findViewById(R.id.sz_gametime);
		tvKaluli = (TextView) findViewById(R.id.sz_kaluli);
		tvSpeed = (TextView) findViewById(R.id.sz_averspeed);
		tvStrength = (TextView) findViewById(R.id.sz_averlidu);
		tvMaxSpeed = (TextView) findViewById(R.id.sz_maxspeed);
		tvMaxStrength = (TextView) findViewById(R.id.sz_maxlidu);
		UserDAO userdao = new UserDAO(context);
		// Yields null when no user has that email; computer then treats the player as not
		// right-handed, and OnEventControl shows an error toast.
		userinfo = userdao.find(MainActivity.email);
		userdao.close();
	}

	private void gradeAndLevel() {
		int Gaoyuan = 0;
		int Kousha = 0;
		int Tiaoqiu = 0;
		int Chuoqiu = 0;
		int Tuiqiu = 0;
		int Diaoqiu = 0;
		Tb_index tempIndex = null;
		if (userinfo == null)
			Log.w("userinfo == null", "userinfo");
		if (mGames == null)
			Log.w("mGames == null", "mGames");
		InaccountDAO controlDAO = new InaccountDAO(context);
		List<Tb_index> listIndex = controlDAO.getGameData(
				mGames.getStartTime(), mGames.getEndTime());
		Iterator ITindex = listIndex.iterator();
		while (ITindex.hasNext()) {
			tempIndex = (Tb_index) ITindex.next();
			switch (tempIndex.getshot_type()) {
			case 1:
				Gaoyuan++;
				break;
			case 2:
				Kousha++;
				break;
			case 3:
				Tiaoqiu++;
				break;
			case 4:
				Chuoqiu++;
				break;
			case 5:
				Tuiqiu++;
				break;
			case 6:
				Diaoqiu++;
				break;
			}
			valid_temp++;
		}

		int Other = valid_temp - (Gaoyuan + Kousha + Tiaoqiu + Chuoqiu
				+ Tuiqiu + Diaoqiu);
		String gradeAndLevel = "";
		// Each ratio is a percentage of all shots, and the ratios are checked in order. For
		// example, 10 shots with 5 Kousha or Diaoqiu (50%) and 4 Gaoyuan or Tiaoqiu (40%, not
		// above 40) give assessment 2. With no shots the division is 0/0, and the resulting NaN
		// fails every test, so the last branch gives assessment 1.
		if (((float) (Kousha + Diaoqiu) / valid_temp) * 100 > 40) {
			if (((float) (Gaoyuan + Tiaoqiu) / valid_temp) * 100 > 40) {
				gradeAndLevel = getString(R.string.game_assess1) + "!!";
			} else {
				gradeAndLevel = getString(R.string.game_assess2) + "!!";
			}
		} else if (((float) (Gaoyuan + Tiaoqiu) / valid_temp) * 100 > 40) {
			gradeAndLevel = getString(R.string.game_assess3) + "!!";
		} else if (((float) (Tuiqiu + Chuoqiu) / valid_temp) * 100 > 40) {
			gradeAndLevel = getString(R.string.game_assess1) + "!!";
		} else if (((float) (Gaoyuan + Tiaoqiu) / valid_temp) * 100 < 30) {
			gradeAndLevel = getString(R.string.game_assess2) + "!!";
		} else if (((float) (Kousha + Diaoqiu) / valid_temp) * 100 < 30) {
			gradeAndLevel = getString(R.string.game_assess3) + "!!";
		} else {
			gradeAndLevel = getString(R.string.game_assess1) + "!!";
		}
	}

	private void computer() {
		int averageSpeed = 0;
		int averageStrength = 0;

		int countF = 0;
		int countB = 0;

		InaccountDAO controlDAO = new InaccountDAO(context);
		List<Tb_index> listIndex = controlDAO.getGameData(
				mGames.getStartTime(), mGames.getEndTime());
		Tb_index tempIndex = null;
		Iterator ITindex = listIndex.iterator();
		while (ITindex.hasNext()) {
			tempIndex = (Tb_index) ITindex.next();
			// For a right-handed user a Fore_back_hand of 2 counts as backhand; otherwise,
			// including when no user was found, 1 counts as backhand. Any other value counts as
			// forehand.
			if (userinfo != null && userinfo.gethand().equalsIgnoreCase("右手")) {
				if (tempIndex.getFore_back_hand() == 2) {
					countB++;
				} else {
					countF++;
				}
			} else {
				if (tempIndex.getFore_back_hand() == 1) {
					countB++;
				} else {
					countF++;
				}
			}
			averageSpeed += tempIndex.getspeed();
			averageStrength += tempIndex.getpower();
		}
		// The averages use integer division and are truncated; the size check keeps an empty game
		// from dividing by zero and leaves both averages at 0.
		if (listIndex.size() > 0) {
			averageSpeed /= listIndex.size();
			averageStrength /= listIndex.size();
		}

		long tempTime = mGames.getEndTime() - mGames.getStartTime();
		// Example: 125000 ms gives mill 125 and minute 2. Then mill becomes 125 - 120 = 5, shown as
		// "02:05h".
		long mill = (long) Math.ceil(tempTime / 1000);
		long minute = tempTime / 60000;
		mill = mill - minute * 60;
		// 时间以00:00h的形式显示
		if (minute < 10) {
			if (mill < 10) {
				tvTime.setText("0" + minute + ":" + "0" + mill + "h");
			} else {
				tvTime.setText("0" + minute + ":" + mill + "h");
			}
		} else {
			if (mill < 10) {
				tvTime.setText(minute + ":" + "0" + mill + "h");
			} else {
				tvTime.setText(minute + ":" + mill + "h");
			}
		}
		tvKaluli.setText(mGames.getKaluli() + "大卡");
		tvSpeed.setText(averageSpeed + "");
		tvStrength.setText(averageStrength + "");

		tvMaxSpeed.setText(mGames.getMaxSpeed() + "");
		tvMaxStrength.setText(mGames.getMaxStrength() + "");
		controlDAO.close();
	}

	private void OnEventControl() {
		// The chart is set up only when a user exists; its flag is false when the stored hand
		// matches the right_hand string and true otherwise. The back button is wired in either
		// case.
		if (userinfo == null) {
			Toast.makeText(context, getString(R.string.error_data), 1000)
					.show();
		} else {
			if (userinfo.gethand().equalsIgnoreCase(getString(R.string.right_hand))) {
				chart.setValue(mGames, false);
			} else {
				chart.setValue(mGames, true);
			}
		}
		ret.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameDataShow.this.finish();
			}

		});
	}

}
