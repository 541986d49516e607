package com.fenvotro.szmoreactivity;

//设备设置类
public class devSet_Config_Data
{
	/**
	 * Plain public fields with no range checks. Both start at zero.
	 */
	public byte flag_konghui=0;//空绘标志
	public int flag_progress = 0;//旋转速度补正
}
