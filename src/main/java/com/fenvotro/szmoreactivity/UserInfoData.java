/*
 * Holds a user's name, sex, playing hand, device ID and two integer stats, and is Serializable so
 * it can travel as an Intent extra between screens. setValue copies name, sex, hand and device
 * from a Tb_user record and leaves speed and power unchanged. The other methods are plain
 * accessors, with setStyle and getStyle holding the hand. The fixed serialVersionUID keeps the
 * stream identifier from being recomputed from the class shape.
 */
package com.fenvotro.szmoreactivity;

import com.fenvotro.szdao.Tb_user;

import java.io.Serializable;

public class UserInfoData implements Serializable
{

	private static final long serialVersionUID = 1L;
	private String username;// 用户昵称
	private int maxspeed;// 最大球速
	private int maxpower;// 爆发力
	private String sex;// 性别
	private String devID;// 设备ID标识
	private String style;// 握拍手
	
	public void setValue(Tb_user tb_user)
	{
		this.username = tb_user.getusername();// 用户昵称
		this.sex = tb_user.getsex();// 性别
		this.style = tb_user.gethand();
		this.devID = tb_user.getdevice();// 设备ID标识
	}
	
	public String getDevID()
	{
		return devID;
	}

	public void setDevID(String devID)
	{
		this.devID = devID;
	}

	public void setName(String _username)
	{
		this.username = _username;
	}

	public void setSpeed(int _MaxSpeed)
	{

		this.maxspeed = _MaxSpeed;
	}

	public void setPower(int _Power)
	{
		this.maxpower = _Power;
	}

	public void setSex(String _sex)
	{
		this.sex = _sex;
	}

	public void setStyle(String _style)
	{
		this.style = _style;
	}

	public String getName()
	{
		return username;
	}

	public int getSpeed()
	{
		return maxspeed;
	}

	public int getPower()
	{
		return maxpower;
	}

	public String getSex()
	{
		return sex;
	}

	public String getStyle()
	{

		return style;
	}

}
