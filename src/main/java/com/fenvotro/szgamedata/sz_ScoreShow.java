/*
 * Shows the score breakdown for one recorded game. The activity reads a Tb_games from its launch
 * intent, looks up the stored user's handedness, and loads the Tb_index records that InaccountDAO
 * returns for the game's start and end times. computer() sorts each record into one of two hand
 * buckets (the f and b fields) and one of five shot categories, adding a score from the matching
 * formula. gradeAndLevel() turns the sums into per-bucket and per-category averages, writes them
 * to the layout and stores the total through GamesDAO. onCreate fixes the order initView,
 * computer, gradeAndLevel, because each step reads fields the previous one fills.
 */
package com.fenvotro.szgamedata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvotro.szbadminton.MainActivity;
import com.fenvotro.szbadminton.R;
import com.fenvotro.szbadminton.Tb_index;
import com.fenvotro.szdao.GamesDAO;
import com.fenvotro.szdao.InaccountDAO;
import com.fenvotro.szdao.Tb_games;
import com.fenvotro.szdao.Tb_user;
import com.fenvotro.szdao.UserDAO;
import com.tencent.tauth.Tencent;

import java.util.List;

/**
 * Screen state lives in instance fields that the three setup steps fill one after another; nothing
 * is recomputed after onCreate, so the figures reflect the records present when the activity was
 * created.
 */
public class sz_ScoreShow extends Activity {

	private Context context = null;
	private Tb_games mGames = null;
	private ImageView ret = null;
	private MyChart chart = null;

	private Tb_user userinfo = null;

	private TextView sz_Gross = null;

	private TextView tvCountF = null, tvCountB = null,

	gaoyuanL = null, gaoyuanB = null, gaoyuanCount = null,

	tiaoqiuL = null, tiaoqiuB = null, tiaoqiuCount = null,

	cuoqiuL = null, cuoqiuB = null, cuoqiuCount = null,

	diaoqiuL = null, diaoqiuB = null, diaoqiuCount = null,

	tuiqiuL = null, tuiqiuB = null, tuiqiuCount = null,

	tvTime = null, tvKaluli = null, tvSpeed = null, tvStrength = null,
			tvMaxSpeed = null, tvMaxStrength = null;

	private Tencent mTencent = null;
	/**
	 * Shot counts per bucket. The f and b prefixes are the two hand buckets, and Kousha, Tiaoqiu,
	 * Chuoqiu, Tuiqiu and Diaoqiu are the five categories computer() increments; each count
	 * divides the matching score sum below.
	 */
	private int fCount = 0, fGaoyuan = 0, fKousha = 0, fTiaoqiu = 0,
			fChuoqiu = 0, fDiaoqiu = 0, fTuiqiu = 0, bCount = 0, bGaoyuan = 0,
			bKousha = 0, bTiaoqiu = 0, bChuoqiu = 0, bDiaoqiu = 0, bTuiqiu = 0;

	/**
	 * Running sums of per-shot scores, kept parallel to the counts above so that sum divided by
	 * count gives the average shown on screen.
	 */
	private float fKoushaScore = 0f, fTiaoqiuScore = 0f, fChuoqiuScore = 0f,
			fDiaoqiuScore = 0f, fTuiqiuScore = 0f, bKoushaScore = 0f,
			bTiaoqiuScore = 0f, bChuoqiuScore = 0f, bDiaoqiuScore = 0f,
			bTuiqiuScore = 0f;

	/**
	 * Per-category averages over both buckets, floored to int, and BallGross, their sum, which is
	 * shown and stored as the game total.
	 */
	private int BallGross = 0, BallGrossGaoyuan = 0, BallGrosstiaoqiu = 0,
			BallGrosscuoqiu = 0, BallGrossdiaoqiu = 0, BallGrosstuiqiu = 0;

	int valid_temp = 0;

	/**
	 * Copied from mGames in computer() and passed to GamesDAO.addGrade() at the end of
	 * gradeAndLevel(), so they must be set before that call.
	 */
	private long start_time = 0, end_time = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initView() sets mGames and userinfo, computer() needs both to fetch and
		// bucket the records, and gradeAndLevel() divides the sums computer() produced.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score);
		context = this;
		initView();
		computer();
		gradeAndLevel();
		OnEventControl();
	}

	private void initView() {
		ret = (ImageView) findViewById(R.id.sz_socreback);

		gaoyuanL = (TextView) findViewById(R.id.tv_gaoyuanl);
		gaoyuanB = (TextView) findViewById(R.id.tv_gaoyuanb);
		gaoyuanCount = (TextView) findViewById(R.id.fv_gaoyuanscore);

		tiaoqiuL = (TextView) findViewById(R.id.tv_tiaoqiul);
		tiaoqiuB = (TextView) findViewById(R.id.tv_tiaoqiub);
		tiaoqiuCount = (TextView) findViewById(R.id.fv_tiaoqiuscore);

		cuoqiuL = (TextView) findViewById(R.id.tv_cuoqiul);
		cuoqiuB = (TextView) findViewById(R.id.tv_cuoqiub);
		cuoqiuCount = (TextView) findViewById(R.id.fv_cuoqiuscore);

		diaoqiuL = (TextView) findViewById(R.id.tv_diaoqiul);
		diaoqiuB = (TextView) findViewById(R.id.tv_diaoqiub);
		diaoqiuCount = (TextView) findViewById(R.id.fv_diaoqiuscore);

		tuiqiuL = (TextView) findViewById(R.id.tv_tuiqiul);
		tuiqiuB = (TextView) findViewById(R.id.tv_tuiqiub);
		tuiqiuCount = (TextView) findViewById(R.id.fv_tuiqiuscore);

		sz_Gross = (TextView) findViewById(R.id.tv_gross);

		// The launching intent must carry a Tb_games under the key "games"; if the intent has no
		// extras, getExtras() returns null and this line throws.
		Intent intent = getIntent();
		mGames = (Tb_games) intent.getExtras().get("games");

		UserDAO userdao = new UserDAO(context);
		// null when no stored user has MainActivity.email; computer() then scores as for a
		// non-right-handed user.
		userinfo = userdao.find(MainActivity.email);
		// The DAO is closed right after the single lookup; userinfo keeps the returned Tb_user.
		userdao.close();
	}

	private void gradeAndLevel() {
		// Each category average adds both buckets' sums and counts, which is float division. With
		// no shots of that kind it is 0f/0, giving NaN, and Math.floor(NaN) cast to int yields 0,
		// so an empty category contributes 0 rather than throwing. Example: sums 78 and 40 over
		// counts 2 and 1 give floor(118/3) = 39.
		BallGrossGaoyuan = (int) Math
				.floor((bKoushaScore + fKoushaScore) / (bKousha + fKousha));
		BallGrosstiaoqiu = (int) Math
				.floor((bTiaoqiuScore + fTiaoqiuScore) / (bTiaoqiu + fTiaoqiu));
		BallGrosscuoqiu = (int) Math
				.floor((fChuoqiuScore + bChuoqiuScore) / (fChuoqiu + bChuoqiu));
		BallGrosstuiqiu = (int) Math
				.floor((bTuiqiuScore + fTuiqiuScore) / (bTuiqiu + fTuiqiu));
		BallGrossdiaoqiu = (int) Math
				.floor((bDiaoqiuScore + fDiaoqiuScore) / (bDiaoqiu + fDiaoqiu));

		// The total adds the five category averages rather than averaging over all shots, so each
		// category weighs the same whatever its shot count.
		BallGross = BallGrossGaoyuan + BallGrosstiaoqiu + BallGrosscuoqiu
				+ BallGrosstuiqiu + BallGrossdiaoqiu;

		// Per-bucket averages are shown without a unit; the zero check writes "0" directly instead
		// of dividing by zero.
		if (fKousha == 0) {
			gaoyuanL.setText("0");
		} else {
			gaoyuanL.setText((int) Math.floor(fKoushaScore / fKousha) + "");
		}

		if (bKousha == 0) {
			gaoyuanB.setText("0");
		} else {
			gaoyuanB.setText((int) Math.floor(bKoushaScore / bKousha) + "");
		}

		// The combined score gets a trailing unit character. The text is set first and then read
		// back, so the spans can be placed on its last character.
		if ((fKousha + bKousha) == 0) {
			gaoyuanCount.setText("0分");

			SpannableStringBuilder style = new SpannableStringBuilder(
					gaoyuanCount.getText().toString());

			ForegroundColorSpan gSpan = new ForegroundColorSpan(
					Color.parseColor("#999999"));

			// Colours only the final character (the unit after the number) gray, from length − 1
			// to length; for "39分" that is index 2 to 3.
			style.setSpan(gSpan, gaoyuanCount.getText().toString().length() - 1,
					gaoyuanCount.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// AbsoluteSizeSpan with an int argument sets the size in pixels, so the unit is drawn
			// at 17px next to the number.
			style.setSpan(new AbsoluteSizeSpan(17), gaoyuanCount.getText()
					.toString().length() - 1, gaoyuanCount.getText().toString()
					.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			// Replaces the plain text with the styled copy; the same set, read, style, set pattern
			// repeats for every category below.
			gaoyuanCount.setText(style);

		} else {
			// Same styling as the zero branch; only the number before the unit differs.
			gaoyuanCount.setText(BallGrossGaoyuan + "分");

			SpannableStringBuilder style = new SpannableStringBuilder(
					gaoyuanCount.getText().toString());

			ForegroundColorSpan gSpan = new ForegroundColorSpan(
					Color.parseColor("#999999"));

			style.setSpan(gSpan, gaoyuanCount.getText().toString().length() - 1,
					gaoyuanCount.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			style.setSpan(new AbsoluteSizeSpan(17), gaoyuanCount.getText()
					.toString().length() - 1, gaoyuanCount.getText().toString()
					.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			gaoyuanCount.setText(style);
		}

		// Tiaoqiu, fed by shot type 3 through pick_ball_score, uses the same zero checks and unit
		// styling as the block above.
		if (fTiaoqiu == 0) {
			tiaoqiuL.setText("0");
		} else {
			tiaoqiuL.setText((int) Math.floor(fTiaoqiuScore / fTiaoqiu) + "");
		}

		if (bTiaoqiu == 0) {
			tiaoqiuB.setText("0");
		} else {
			tiaoqiuB.setText((int) Math.floor(bTiaoqiuScore / bTiaoqiu) + "");
		}

		if ((fTiaoqiu + bTiaoqiu) == 0) {
			tiaoqiuCount.setText("0分");

			SpannableStringBuilder style = new SpannableStringBuilder(
					tiaoqiuCount.getText().toString());

			ForegroundColorSpan gSpan = new ForegroundColorSpan(
					Color.parseColor("#999999"));

			style.setSpan(
					gSpan,
					tiaoqiuCount.getText().toString().length() - 1,
					tiaoqiuCount.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			style.setSpan(new AbsoluteSizeSpan(17),
					tiaoqiuCount.getText().toString().length() - 1, tiaoqiuCount
							.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			tiaoqiuCount.setText(style);

		} else {
			tiaoqiuCount.setText(BallGrosstiaoqiu + "分");

			SpannableStringBuilder style = new SpannableStringBuilder(
					tiaoqiuCount.getText().toString());

			ForegroundColorSpan gSpan = new ForegroundColorSpan(
					Color.parseColor("#999999"));

			style.setSpan(
					gSpan,
					tiaoqiuCount.getText().toString().length() - 1,
					tiaoqiuCount.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			style.setSpan(new AbsoluteSizeSpan(17),
					tiaoqiuCount.getText().toString().length() - 1, tiaoqiuCount
							.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			tiaoqiuCount.setText(style);
		}

		// Chuoqiu, fed by shot type 4 through rub_ball_socre, follows the same pattern.
		if (fChuoqiu == 0) {
			cuoqiuL.setText("0");
		} else {

			cuoqiuL.setText((int) Math.floor(fChuoqiuScore / fChuoqiu) + "");
		}

		if (bChuoqiu == 0) {
			cuoqiuB.setText("0");
		} else {
			cuoqiuB.setText((int) Math.floor(bChuoqiuScore / bChuoqiu) + "");
		}

		if ((fChuoqiu + bChuoqiu) == 0) {
			cuoqiuCount.setText("0分");

			SpannableStringBuilder style = new SpannableStringBuilder(
					cuoqiuCount.getText().toString());

			ForegroundColorSpan gSpan = new ForegroundColorSpan(
					Color.parseColor("#999999"));

			style.setSpan(
					gSpan,
					cuoqiuCount.getText().toString().length() - 1,
					cuoqiuCount.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			style.setSpan(new AbsoluteSizeSpan(17),
					cuoqiuCount.getText().toString().length() - 1, cuoqiuCount
							.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			cuoqiuCount.setText(style);

		} else {

			cuoqiuCount.setText(BallGrosscuoqiu + "分");

			SpannableStringBuilder style = new SpannableStringBuilder(
					cuoqiuCount.getText().toString());

			ForegroundColorSpan gSpan = new ForegroundColorSpan(
					Color.parseColor("#999999"));

			style.setSpan(
					gSpan,
					cuoqiuCount.getText().toString().length() - 1,
					cuoqiuCount.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			style.setSpan(new AbsoluteSizeSpan(17),
					cuoqiuCount.getText().toString().length() - 1, cuoqiuCount
							.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			cuoqiuCount.setText(style);
		}

		// Tuiqiu, fed by shot type 5 through push_ball_score, follows the same pattern.
		if (fTuiqiu == 0) {
			tuiqiuL.setText("0");
		} else {
			tuiqiuL.setText((int) Math.floor(fTuiqiuScore / fTuiqiu) + "");
		}

		if (bTuiqiu == 0) {
			tuiqiuB.setText("0");
		} else {
			tuiqiuB.setText((int) Math.floor(bTuiqiuScore / bTuiqiu) + "");
		}

		if ((fTuiqiu + bTuiqiu) == 0) {
			tuiqiuCount.setText("0分");

			SpannableStringBuilder style = new SpannableStringBuilder(
					tuiqiuCount.getText().toString());

			ForegroundColorSpan gSpan = new ForegroundColorSpan(
					Color.parseColor("#999999"));

			style.setSpan(
					gSpan,
					tuiqiuCount.getText().toString().length() - 1,
					tuiqiuCount.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			style.setSpan(new AbsoluteSizeSpan(17),
					tuiqiuCount.getText().toString().length() - 1, tuiqiuCount
							.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			tuiqiuCount.setText(style);

		} else {
			tuiqiuCount.setText(BallGrosstuiqiu + "分");

			SpannableStringBuilder style = new SpannableStringBuilder(
					tuiqiuCount.getText().toString());

			ForegroundColorSpan gSpan = new ForegroundColorSpan(
					Color.parseColor("#999999"));

			style.setSpan(
					gSpan,
					tuiqiuCount.getText().toString().length() - 1,
					tuiqiuCount.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			style.setSpan(new AbsoluteSizeSpan(17),
					tuiqiuCount.getText().toString().length() - 1, tuiqiuCount
							.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			tuiqiuCount.setText(style);
		}

		// Diaoqiu, fed by shot type 6 through hang_ball_score, follows the same pattern.
		if (fDiaoqiu == 0) {
			diaoqiuL.setText("0");
		} else {
			diaoqiuL.setText((int) Math.floor(fDiaoqiuScore / fDiaoqiu) + "");
		}

		if (bDiaoqiu == 0) {
			diaoqiuB.setText("0");
		} else {
			diaoqiuB.setText((int) Math.floor(bDiaoqiuScore / bDiaoqiu) + "");
		}

		if ((bDiaoqiu + fDiaoqiu) == 0) {
			diaoqiuCount.setText("0分");

			SpannableStringBuilder style = new SpannableStringBuilder(
					diaoqiuCount.getText().toString());

			ForegroundColorSpan gSpan = new ForegroundColorSpan(
					Color.parseColor("#999999"));

			style.setSpan(
					gSpan,
					diaoqiuCount.getText().toString().length() - 1,
					diaoqiuCount.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			style.setSpan(new AbsoluteSizeSpan(17),
					diaoqiuCount.getText().toString().length() - 1, diaoqiuCount
							.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			diaoqiuCount.setText(style);

		} else {
			diaoqiuCount.setText(BallGrossdiaoqiu + "分");

			SpannableStringBuilder style = new SpannableStringBuilder(
					diaoqiuCount.getText().toString());

			ForegroundColorSpan gSpan = new ForegroundColorSpan(
					Color.parseColor("#999999"));

			style.setSpan(
					gSpan,
					diaoqiuCount.getText().toString().length() - 1,
					diaoqiuCount.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			style.setSpan(new AbsoluteSizeSpan(17),
					diaoqiuCount.getText().toString().length() - 1, diaoqiuCount
							.getText().toString().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			diaoqiuCount.setText(style);
		}

		// The total is shown as a bare number, without the unit or spans.
		sz_Gross.setText(BallGross + "");

		GamesDAO gamedao = new GamesDAO(context);

		// Stores the total with the game's start and end times. Each creation of this activity
		// runs this call again.
		gamedao.addGrade(BallGross, start_time, end_time);

		gamedao.close();
	}

	private void computer() {
		InaccountDAO controlDAO = new InaccountDAO(context);
		// Fetches the game's Tb_index records, then adds each one to a hand bucket and a category,
		// accumulating both the count and the formula score.
		List<Tb_index> listIndex = controlDAO.getGameData(
				mGames.getStartTime(), mGames.getEndTime());

		start_time = mGames.getStartTime();
		end_time = mGames.getEndTime();

		// for a non-right-handed user the fore/back hand counters are swapped
		if (userinfo != null && userinfo.gethand().equalsIgnoreCase(getString(R.string.right_hand))) {
			// For the right-hand setting, records with getFore_back_hand() == 2 go to the f
			// bucket, and every other value, not just one specific code, goes to the b bucket.
			for (Tb_index tempIndex : listIndex) {

				if (tempIndex.getFore_back_hand() == 2) {
					switch (tempIndex.getshot_type()) {
					// Shot types 1 and 2 share the Kousha bucket and both use high_ball_score;
					// gradeAndLevel() shows that bucket in the gaoyuan row.
					case 1:
						fKousha++;
						fKoushaScore += high_ball_score(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 2:
						fKousha++;
						fKoushaScore += high_ball_score(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 3:
						fTiaoqiu++;
						fTiaoqiuScore += pick_ball_score(
								tempIndex.getspeed(), tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 4:
						fChuoqiu++;
						fChuoqiuScore += rub_ball_socre(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 5:
						fTuiqiu++;
						fTuiqiuScore += push_ball_score(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 6:
						fDiaoqiu++;
						fDiaoqiuScore += hang_ball_score(
								tempIndex.getspeed(), tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					// An unknown shot type adds no score and no category count, but fCount below
					// still increments.
					default:
						break;
					}
					// fCount and bCount count every record in their bucket, including unknown shot
					// types.
					fCount++;

				} else {

					switch (tempIndex.getshot_type()) {
					case 1:
						bKousha++;
						bKoushaScore += high_ball_score(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 2:
						bKousha++;
						bKoushaScore += high_ball_score(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 3:
						bTiaoqiu++;
						bTiaoqiuScore += pick_ball_score(
								tempIndex.getspeed(), tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 4:
						bChuoqiu++;
						bChuoqiuScore += rub_ball_socre(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 5:
						bTuiqiu++;
						bTuiqiuScore += push_ball_score(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 6:
						bDiaoqiu++;
						bDiaoqiuScore += hang_ball_score(
								tempIndex.getspeed(), tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					default:
						break;
					}
					bCount++;

				}

			}
		} else {
			// Mirror of the branch above with the bucket choice reversed: value 2 goes to b and
			// everything else to f; the per-type cases are the same.
			for (Tb_index tempIndex : listIndex) {

				if (tempIndex.getFore_back_hand() == 2) {
					switch (tempIndex.getshot_type()) {
					case 1:
						bKousha++;
						bKoushaScore += high_ball_score(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 2:
						bKousha++;
						bKoushaScore += high_ball_score(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 3:
						bTiaoqiu++;
						bTiaoqiuScore += pick_ball_score(
								tempIndex.getspeed(), tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 4:
						bChuoqiu++;
						bChuoqiuScore += rub_ball_socre(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 5:
						bTuiqiu++;
						bTuiqiuScore += push_ball_score(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 6:
						bDiaoqiu++;
						bDiaoqiuScore += hang_ball_score(
								tempIndex.getspeed(), tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					default:
						break;
					}
					bCount++;

				} else {

					switch (tempIndex.getshot_type()) {
					case 1:
						fKousha++;
						fKoushaScore += high_ball_score(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 2:
						fKousha++;
						fKoushaScore += high_ball_score(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 3:
						fTiaoqiu++;
						fTiaoqiuScore += pick_ball_score(
								tempIndex.getspeed(), tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 4:
						fChuoqiu++;
						fChuoqiuScore += rub_ball_socre(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 5:
						fTuiqiu++;
						fTuiqiuScore += push_ball_score(tempIndex.getspeed(),
								tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					case 6:
						fDiaoqiu++;
						fDiaoqiuScore += hang_ball_score(
								tempIndex.getspeed(), tempIndex.getpower(),
								tempIndex.gettap_moment());
						break;
					default:
						break;
					}
					fCount++;

				}

			}
		}

		// Closed after the loop, once every record has been scored.
		controlDAO.close();
	}

	// 高球得分
	public float high_ball_score(float ball_maxspeed, float ball_maxstrength,
			int ball_hitmoment) {
		// Scores one shot as fixed 10 + 10 points plus a speed-to-strength term and a hit-moment
		// term, rounded. Example: speed 180, strength 9, moment 1000 gives 10 + 10 + (20 −
		// 5)/35·10 ≈ 4.29 + 15 = 39.29, returned as 39.
		float ball_score1 = 10f;
		float ball_score2 = 10f;
		float ball_score3 = 10f;
		float ball_score4 = 10f;
		// Speed is clamped to 100–240 and strength to 6–21 before dividing, so the divisor is
		// never below 6 and the ratio stays between about 4.76 and 40.
		if (ball_maxspeed < 100) {
			ball_maxspeed = 100f;
		} else if (ball_maxspeed > 240) {
			ball_maxspeed = 240f;
		}

		if (ball_maxstrength < 6) {
			ball_maxstrength = 6f;
		} else if (ball_maxstrength > 21) {
			ball_maxstrength = 21f;
		}
		// Math.abs turns ratios below 5 into positive points. At the extremes the term is 10 for
		// ratio 40 and about 0.07 for 100/21.
		ball_score3 = Math
				.abs((ball_maxspeed / ball_maxstrength - 5f) / 35f * 10f);

		// The moment term grows linearly with |moment| up to 2000 and is capped at 30; the sign is
		// ignored.
		if (Math.abs(ball_hitmoment) > 2000) {
			ball_score4 = 30f;
		} else {
			ball_score4 = Math.abs(Math.abs(ball_hitmoment) / 2000f * 30f);
		}

		// Math.round(float) yields an int that widens back to float, so callers always get a whole
		// number.
		return Math.round(ball_score1 + ball_score2 + ball_score3 + ball_score4);
	}

	// 挑球得分

	public float pick_ball_score(float ball_maxspeed, float ball_maxstrength,
			int ball_hitmoment) {
		// Same shape as high_ball_score with other bounds: speed 10–200, strength 3–20, and a
		// ratio term of (ratio − 1)/66·10. Example: speed 100, strength 5, moment 2500 gives 10 +
		// 10 + 19/66·10 ≈ 2.88 + 30 = 52.88, rounded to 53.
		float ball_score1 = 10f;
		float ball_score2 = 10f;
		float ball_score3 = 0f;
		float ball_score4 = 0f;
		if (ball_maxspeed < 10) {
			ball_maxspeed = 10f;
		} else if (ball_maxspeed > 200) {
			ball_maxspeed = 200f;
		}
		if (ball_maxstrength < 3) {
			ball_maxstrength = 3f;
		} else if (ball_maxstrength > 20) {
			ball_maxstrength = 20f;
		}
		// The ratio runs from 0.5 (10/20) to about 66.7 (200/3), so this term stays between about
		// 0.08 and 9.95.
		ball_score3 = Math
				.abs(((ball_maxspeed / ball_maxstrength) - 1f) / 66f * 10f);

		if (Math.abs(ball_hitmoment) > 2000) {
			ball_score4 = 30f;
		} else {
			ball_score4 = Math.abs(Math.abs(ball_hitmoment) / 2000f * 30f);
		}
		return Math.round(ball_score1 + ball_score2 + ball_score3 + ball_score4);
	}

	// 搓球得分

	public float rub_ball_socre(float ball_maxspeed, float ball_maxstrength,
			int ball_hitmoment) {
		// No fixed points here. Three terms of up to 40, 40 and 20 reward low speed, low strength
		// and a moment near 210, so the result lies in 0–100.
		float ball_score2 = 0f;
		float ball_score3 = 0f;
		float ball_score4 = 0f;
		if (ball_maxspeed < 15) {
			ball_maxspeed = 15f;
		} else if (ball_maxspeed > 80) {
			ball_maxspeed = 80f;
		}
		// Linear from 40 at speed 15 down to 0 at 80; for example, 47.5 gives 20.
		ball_score2 = Math.abs((80f - ball_maxspeed) / 65f * 40f);

		if (ball_maxstrength < 1) {
			ball_maxstrength = 1f;
		} else if (ball_maxstrength > 6) {
			ball_maxstrength = 6f;
		}

		// Linear from 40 at strength 1 down to 0 at strength 6; for example, 3.5 gives 20.
		ball_score3 = Math.abs((6f - ball_maxstrength) / 5f * 40f);

		// The moment is clamped by magnitude into 20–400. A small value of either sign becomes +20
		// and a large one becomes +400, while values in range keep their sign and are read through
		// Math.abs below.
		if (Math.abs(ball_hitmoment) < 20) {
			ball_hitmoment = 20;
		}

		if (Math.abs(ball_hitmoment) > 400) {
			ball_hitmoment = 400;
		}

		// A tent shape peaking at 210 with 20 points, falling to 0 at 20 and at 400. Example: 115
		// gives 95/190·20 = 10, and 305 gives (400 − 305)/190·20 = 10.
		if (Math.abs(ball_hitmoment) <= 210) {
			ball_score4 = (Math.abs(ball_hitmoment) - 20) / 190f * 20f;
		} else {
			ball_score4 = Math.abs((400 - Math.abs(ball_hitmoment)) / 190f * 20f);
		}

		// Example: speed 47.5, strength 3.5, moment 210 gives 20 + 20 + 20 = 60.
		return Math.round(ball_score2 + ball_score3 + ball_score4);
	}

	// 推球得分

	public float push_ball_score(float ball_maxspeed, float ball_maxstrength,
			int ball_hitmoment) {
		// Same fixed 20 points and moment term as pick_ball_score, but the speed term divides by
		// strength − 1 and has no offset. Example: speed 132, strength 3, moment 1000 gives 10 +
		// 10 + 132/2/66·10 + 15 = 45.
		float ball_score1 = 10f;
		float ball_score2 = 10f;
		float ball_score3 = 0f;
		float ball_score4 = 0f;
		if (ball_maxspeed < 10) {
			ball_maxspeed = 10f;
		} else if (ball_maxspeed > 200) {
			ball_maxspeed = 200f;
		}
		if (ball_maxstrength < 3) {
			ball_maxstrength = 3f;
		} else if (ball_maxstrength > 20) {
			ball_maxstrength = 20f;
		}
		// Strength is at least 3 after clamping, so the divisor strength − 1 is at least 2. The
		// term ranges from about 0.08 (10/19/66·10) to about 15.15 (200/2/66·10).
		ball_score3 = Math
				.abs(((ball_maxspeed / (ball_maxstrength - 1f)) / 66f) * 10f);

		if (Math.abs(ball_hitmoment) > 2000) {
			ball_score4 = 30f;
		} else {
			ball_score4 = Math.abs(Math.abs(ball_hitmoment) / 2000f * 30f);
		}
		return Math.round(ball_score1 + ball_score2 + ball_score3 + ball_score4);
	}

	// 吊球得分

	public float hang_ball_score(float ball_maxspeed, float ball_maxstrength,
			int ball_hitmoment) {
		// Adds fixed 10 + 10 to a speed term, a strength term and a moment term. The initial
		// values of score3 and score4 are overwritten below.
		float ball_score1 = 10f;
		float ball_score2 = 10f;
		float ball_score3 = 20f;
		float ball_score4 = 20f;

		// With speed clamped to 30–100, the speed term is (speed − 1)/65·20, from about 8.9 at 30
		// to about 30.5 at 100; for example, 66 gives 20.
		if (ball_maxspeed < 30) {
			ball_maxspeed = 30f;
		} else if (ball_maxspeed > 100) {
			ball_maxspeed = 100f;
		}

		if (Math.abs(ball_maxspeed) <= 100f) {
			ball_score3 = Math.abs((Math.abs(ball_maxspeed) - 1f) / 65f * 20f);
		} else {
			ball_score3 = Math.abs((100 - Math.abs(ball_maxspeed)) / 65f * 20f);
		}

		// Strength is clamped to 2–15. The strength formula is picked by the clamped speed, and
		// since speed is at least 30 here the term is (15 − strength)/8.5·20; for example, 6.5
		// gives 20 and 2 gives about 30.6.
		if (ball_maxstrength < 2) {
			ball_maxstrength = 2f;
		} else if (ball_maxstrength > 15) {
			ball_maxstrength = 15f;
		}

		if (Math.abs(ball_maxspeed) <= 15f) {
			ball_score4 = Math.abs((Math.abs(ball_maxstrength) - 2f) / 8.5f
					* 20f);
		} else {
			ball_score4 = Math.abs((15 - Math.abs(ball_maxstrength)) / 8.5f
					* 20f);
		}

		// Only the magnitude is capped: |moment| above 1000 becomes 1000, so the term
		// |moment|/500·20 tops out at 40. For example, 500 or −500 gives 20.
		if (Math.abs(ball_hitmoment) > 1000) {
			ball_hitmoment = 1000;
		}
		float ball_score5 = 0f;
		if (Math.abs(ball_hitmoment) <= 1000) {
			ball_score5 = Math.abs(Math.abs(ball_hitmoment) / 500f * 20f);
		} else {
			ball_score5 = Math
					.abs((1000 - Math.abs(ball_hitmoment)) / 500f * 20f);
		}

		// Example: speed 66, strength 6.5, moment 500 gives 10 + 10 + 20 + 20 + 20 = 80.
		return Math.round(ball_score1 + ball_score2 + ball_score3 + ball_score4
				+ ball_score5);
	}

	private void OnEventControl() {
		// The back image only ends this activity through finish(); no result is set for the
		// caller.
		ret.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
	}

}
