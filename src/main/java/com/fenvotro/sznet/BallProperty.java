/*
 * Upload data for one shot, with its time as text; Lombok generates getters and setters for each
 * field.
 */
package com.fenvotro.sznet;

import lombok.Getter;
import lombok.Setter;

/**
 * 上传用的一拍数据（playTime 为 yyyy-MM-dd kk:mm:ss 文本）
 */
@Getter
@Setter
public class BallProperty {
	private String email;
	private int style;
	private int maxSpeed;
	private int maxStrength;
	private int hitmoment;
	private int angleFace;
	private int angleStick;
	private int backHand;
	private int dataLength;
	private String playTime;
	private int kaluli;
	private int score;
	private int extend1;
	private int extend2;
	private int extend3;
	private int baofali;
	private int falishiji;

	/**
	 * Lombok skips a setter when a method of that name exists, ignoring case, so these two are the
	 * only setters for their fields.
	 */
	public void setbaofali(int baofali) {
		this.baofali = baofali;
	}

	public void setfalishiji(int falishiji) {
		this.falishiji = falishiji;
	}
}
