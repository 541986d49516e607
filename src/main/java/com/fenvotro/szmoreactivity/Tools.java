/*
 * Reports whether external storage is mounted: true only when its state equals MEDIA_MOUNTED.
 */
package com.fenvotro.szmoreactivity;

import android.os.Environment;

public class Tools
{
	
	public static boolean hasSdcard()
	{
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
		{// true if sd卡 存在
			return true;
		}

		else
		{
			return false;
		}
	}

}
