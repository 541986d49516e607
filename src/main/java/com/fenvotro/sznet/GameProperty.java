/*
 * Upload data for one game, with its times as text; Lombok generates getters and setters.
 */
package com.fenvotro.sznet;

import lombok.Getter;
import lombok.Setter;

/**
 * 上传用的一局数据（时间为 yyyy-MM-dd kk:mm:ss 文本）
 */
@Getter
@Setter
public class GameProperty {
	private String email;
	private String startTime;
	private String endTime;
	private int maxSpeed;
	private int maxStrength;
	private int score;
	private int kaluli;
	private int extend1;
	private int extend2;
}
