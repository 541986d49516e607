/*
 * One game summary as stored in tb_games. It is Serializable so HistoryActivity can pass it to
 * other screens as an Intent extra. Values are set only through the constructor.
 */
package com.fenvotro.szdao;

import java.io.Serializable;

/**
 * 一局比赛/练习的汇总（表 tb_games）：起止时间（毫秒）、最高速度、最大力量、得分、卡路里、用户邮箱、是否已上传
 */
public class Tb_games implements Serializable {
	/**
	 * Filled from _id by GamesDAO.find but never read through a getter.
	 */
	private int id;
	private long startTime;
	private long endTime;
	private int maxSpeed;
	private int maxStrength;
	private int grade;
	private int kaluli;
	private String email;
	/**
	 * GamesDAO.setUpload writes 1 here once a game is uploaded.
	 */
	private int upload;

	public Tb_games(int id, long startTime, long endTime, int maxSpeed, int maxStrength, int grade, int kaluli, String email, int upload) {
		this.id = id;
		this.startTime = startTime;
		this.endTime = endTime;
		this.maxSpeed = maxSpeed;
		this.maxStrength = maxStrength;
		this.grade = grade;
		this.kaluli = kaluli;
		this.email = email;
		this.upload = upload;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getMaxSpeed() {
		return maxSpeed;
	}

	public int getMaxStrength() {
		return maxStrength;
	}

	public int getGrade() {
		return grade;
	}

	public int getKaluli() {
		return kaluli;
	}

	public String getEmail() {
		return email;
	}

	public int getUpload() {
		return upload;
	}
}
