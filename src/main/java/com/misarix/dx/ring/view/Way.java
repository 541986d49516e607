/*
 * Static helpers for byte arrays, numeric strings and time values; they share no state, so they
 * can be called in any order. The byte helpers join arrays, build a little-endian 4-byte value and
 * append a sum byte plus a fixed trailing byte, while the time helpers take seconds since the
 * epoch and format them in the device's default time zone.
 */
package com.misarix.dx.ring.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Way {

	public static byte[] merge(byte[] a, byte[] b) {
		// a is copied first and b after it, so {1,2} and {3} give {1,2,3}.
		byte[] merged = new byte[a.length + b.length];
		System.arraycopy(a, 0, merged, 0, a.length);
		System.arraycopy(b, 0, merged, a.length, b.length);
		return merged;
	}

	/**
	 * 计算并描述最后一组校验码
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] lastone(byte[] data) {

		int sum = 0;
		for (int h = 0; h < data.length; h++) {
			// Bytes are signed, so a 0xFF byte adds -1; {1,2} sums to 3 and returns {3,22}.
			sum = sum + data[h];
		}

		return new byte[] { (byte) (sum % 256), (byte) 22 };
	}

	public static byte[] getBytes(long s) {
		byte[] buf = new byte[4];

		// Lowest byte first: 0x01020304 gives {0x04,0x03,0x02,0x01}, and bits above 32 are
		// dropped.
		buf[0] = (byte) ((s) & 0xFF);
		buf[1] = (byte) ((s >> 8) & 0xFF);
		buf[2] = (byte) ((s >> 16) & 0xFF);
		buf[3] = (byte) ((s >> 24) & 0xFF);

		return buf;

	}

	/**
	 * 获取版本号
	 * 
	 * @param x
	 * @return
	 */
	public static double getVersion(String x) {

		String copy[] = (" " + x).split("");
		double reValue = 0;

		// Each character is parsed as one hex digit: the first becomes the whole part and the next
		// adds hundredths, so "1A" gives 1 + 10/100 = 1.10.
		if (copy.length >= 3) {
			double currentversion = 0;
			double versiontwo = 0;
			currentversion = Integer.parseInt(copy[1], 16);
			versiontwo = Integer.parseInt(copy[2], 16) / 100.0;
			reValue = currentversion + versiontwo;

		} else {
			double currentversion = 0;
			double versiontwo = 0;
			currentversion = Integer.parseInt(copy[copy.length - 1], 16) / 100.0;
			reValue = currentversion + versiontwo;

		}

		return reValue;

	}

	/**
	 * 转换时间戳
	 *
	 * @param time        秒级时间戳
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Seconds are turned into milliseconds for Date and formatted in the default time zone.
		Date date = new Date(time * 1000l);
		return format.format(date);
	}

	public static  ArrayList<Byte> getAList(byte[] bytesIn){
		ArrayList<Byte>  bytes=new ArrayList<>();
		for (int i = 0;i<bytesIn.length;i++){
			bytes.add(Byte.valueOf(bytesIn[i]));
		}

		return  bytes;
	}


	public  static byte[] getByte(ArrayList<Byte>bytes){

		byte by[]=new byte[bytes.size()];
		for (int i = 0;i<bytes.size();i++){
			by[i]=bytes.get(i);
		}
		return by;
	}

	public static double[] getDouble(String str) {

		String[] str_array = str.split(",");

		double[] values = new double[str_array.length];

		for (int i = 0; i < str_array.length; i++) {
			values[i] = Double.valueOf(str_array[i]);

		}

       return values;

	}

	/**
	 *秒数转为字符串
	 *
	 * @param time 以秒为单位的值
	 * @return
	 */
	public static String StringTime(int time) {
		String s = "";
		if (time < 60) {
			// Under an hour the seconds are kept, as in 125 to "2min5s"; from an hour on they are
			// dropped, as in 3725 to "1h2min".
			s = time + "s";
		} else {
			if (time < 3600) {
				int sec = time % 60;
				int min = (time - sec) / 60;
				s = min + "min" + sec + "s";

			} else {
				int sec = time % 60;
				int totalMin = (time - sec) / 60;
				int min = totalMin % 60;
				int hour = (totalMin - min) / 60;
				s = hour + "h" + min + "min";
			}
		}
		return s;
	}


	public static String getTime2(long time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date date = new Date(time * 1000l);
		return format.format(date);
	}

	/**
	 * 获取时间戳
	 *
	 * @return 秒级时间戳
	 */
	public static long gettime() {
		// Milliseconds are truncated by integer division.
		return new Date().getTime()/1000;
	}


	public static String getTime3(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(time * 1000l);
		return format.format(date);
	}

	/**
	 * 字符串转换为整形
	 *
	 * @param text
	 * @return
	 */
	public static int[] getInteager(String text) {

		String[] split = text.split(",");
		int values[] = new int[split.length];

		for (int x = 0; x < split.length; x++) {
			values[x] = Integer.parseInt(split[x]);

		}
		return  values;
	}

	public static int average(int [] array)
	{
		int sum=0;
		for (int i=0;i<array.length;i++)
		{
			sum+=array[i];
		}
		// Integer division truncates, so {1,2} averages to 1, and an empty array throws
		// ArithmeticException.
		return sum/array.length;
	}
		public static  int min(int time){

		// Remainder after whole sixties, so 125 gives 5 while hour(125) gives the quotient 2.
		return time%60;

	}
	public static  int hour(int time){
		return (time-min(time))/60;

	}


	public static  int max(ArrayList<Integer>in)
	{

		// The first element seeds the search, so an empty list throws IndexOutOfBoundsException.
		int max=in.get(0);
		for (int i=0;i<in.size();i++){
			if (max<in.get(i))
			{

				max=in.get(i);

			}

		}
		return max;
	}

	public static  int min(ArrayList<Integer>in)
	{

		int min=in.get(0);
		for (int i=0;i<in.size();i++){
			if (min>in.get(i))
			{

				min=in.get(i);

			}

		}
		return min;
	}



}
