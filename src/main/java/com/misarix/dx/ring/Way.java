/*
 * Static helpers used by the ring code, covering four areas. They build and split byte frames:
 * little-endian integers, checksums, slices, merges and stream reads. They turn hex version
 * strings and epoch-second timestamps into display text, and parse comma-separated numbers into
 * arrays. They also query system settings for notification-listener and accessibility access for
 * this package. The class holds no state: every method works only on its arguments, the current
 * clock or system settings, so calls can be made in any order.
 */
package com.misarix.dx.ring;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.misarix.dx.MyApplication;
import com.misarix.dx.ring.Service.NeNotificationService;
import com.misarix.dx.utils.LOG;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Way {

	/**
	 * Result is one followed by two; a null argument throws NullPointerException.
	 */
	public static byte[] merge(byte[] one, byte[] two) {
        byte[] merged = new byte[one.length + two.length];
        System.arraycopy(one, 0, merged, 0, one.length);
        System.arraycopy(two, 0, merged, one.length, two.length);
        return merged;
    }

	public static byte[] lastone(byte[] b) {//累加校验和，后接结束符0x16

		int sum=0;
		for(int h = 0; h < b.length;h++) {
			// Bytes are added as signed values, so 0x80 contributes -128; for {0x10, 0x20} the sum
			// is 48 and the result is {0x30, 0x16}.
			sum = sum + b[h];

		}

		return new byte[] { (byte)(sum % 256), (byte)0x16};
	}

	/**
	 * 将一个long值转为4字节的byte数组
	 * @param val
	 * @return
	 */
	public static byte[] getBytes(long val) {
		byte[] byteArray = new byte[4];
		// Little-endian: the low byte goes first and bits above 32 are dropped, e.g. 0x12345678
		// gives {0x78, 0x56, 0x34, 0x12}.
		byteArray[0] = (byte) (val & 0xFF);
		byteArray[1] = (byte) ((val >> 8) & 0xFF);
		byteArray[2] = (byte) ((val >> 16) & 0xFF);
		byteArray[3] = (byte) ((val >> 24) & 0xFF);
		return byteArray;
	}
	
	public static double getVersion(String m){
		double version;
		String[] digits= (" " + m).split("");//拆成单个字符
			if(digits.length >= 3){

			// The first two characters are read as hex major and hundredths: "15" gives 1.05 and
			// "1a" gives 1.10; later characters are ignored.
			version = Integer.parseInt(digits[1],16) + Integer.parseInt(digits[2],16)/100.0;
		}else{
			// A single character is treated as the minor part only, so "5" gives 0.05.
			version = 0 + Integer.parseInt(digits[digits.length - 1],16)/100.0;
		}
		return version;
	}
	public static Integer getFirmVersion(String M){
		// Parses the whole string as hex, e.g. "1a" gives 26; a non-hex string throws
		// NumberFormatException.
		return Integer.parseInt(M,16);
	}
	public static String getBlueVersion(String m){
		String version;
		// A null or empty version is shown as "0.0" instead of being parsed.
		if(m==null||m.equals("")){
			version = "0.0";
		}else{
			if(m.length()<2){
				m = "0" + m;
			}
			// digits[1] and digits[2] are read as the two hex digits; split("") yields no empty
			// first element, so a blank is put in front. "15" gives "1.05", "1a" gives "1.10", and
			// "5" is padded to "0.05".
			String[] digits = (" " + m).split("");//拆成单个字符
			Integer major =  Integer.parseInt(digits[1],16) ;
			Integer minor =   Integer.parseInt(digits[2],16) ;
			// The minor number is padded to two digits so 5 shows as "05" rather than "5".
			if(minor<10){
				version = major+"."+"0"+minor;
			}else{
				version = major+"."+minor;
			}
		}
		return version;
	}
	public static String getRingVersion(String m){
		return  getBlueVersion(m);
	}
	/**
	 * 获取固定格式的时间
	 * @param time
	 * @param pattern
	 * @return
	 */
	public static String getTimeFormat(long time,String pattern) {


			// Time is given in epoch seconds and formatted in the device's default time zone and
			// locale; in a UTC zone, 0 formats as "1970-01-01 00:00:00".
			SimpleDateFormat sim = new SimpleDateFormat(pattern);
			Date date = new Date(time * 1000);
			return sim.format(date);

	}

	public static String getTime(long time) {
		return getTimeFormat(time,"yyyy-MM-dd HH:mm:ss");
	}

	public static String getTime4(long time){
		return getTimeFormat(time,"MM-dd HH:mm");
	}

	public static ArrayList<Byte> getAList(byte[] b) {
		ArrayList<Byte> ts = new ArrayList<>();
		for (int y = 0; y < b.length; y++) {
			ts.add(b[y]);
		}
		return ts;
	}

	/**
	 * Unboxes each element, so a null entry in the list throws NullPointerException.
	 */
	public static byte[] getByte(ArrayList<Byte> b) {
		byte[] by = new byte[b.size()];
		for (int y = 0; y < b.size(); y++) {
			by[y] = b.get(y);
		}
		return by;
	}

	public static double[] getDouble(String s) {
		// Each comma-separated field must be a number; an empty field such as the middle of "1,,2"
		// throws NumberFormatException.
		String[] fields = s.split(",");
		double[] values = new double[fields.length];
		for (int x = 0; x < fields.length; x++) {
			values[x] = Double.valueOf(fields[x]);
		}
		return values;
	}

	public static String StringTime(int time) {
		String AllTime;
		// Negative input shows as "0s"; 45 gives "45s", 125 gives "2m5s", and 3725 gives "1h2m"
		// because seconds are dropped once an hour is reached.
		if (time < 0){
			AllTime =  "0s";
		}else if (time < 60) {
			AllTime = time +  "s";
		} else if(time < 3600){
			int sec = time%60;
			int min = (time-sec)/60;
			AllTime =  min + "m" + sec + "s";
		}else{
			int sec = time%60;
			int totalMin = (time-sec)/60;
			int min = totalMin%60;
			int hour = (totalMin - min)/60;
			AllTime = hour + "h" + min  + "m";
		}
		return AllTime;
	}

	public static String getTime2(long time) {
			SimpleDateFormat sim = new SimpleDateFormat("HH:mm");
			Date date = new Date(time * 1000);
			return sim.format(date);

	}

	public static String getTime3(long time) {
			SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(time * 1000);
			return sim.format(date);
}
	public static String getTime5(long time) {
			SimpleDateFormat sim = new SimpleDateFormat("yyyy:MM:dd");
			Date date = new Date(time * 1000);
			return sim.format(date);
	}


	/**
	 * Month is 1-based here because it is parsed from text with the MM pattern; the result is in
	 * milliseconds, unlike the second-based time helpers.
	 */
	public static long getMillions(int year,int month,int day,int hour,int min) {//返回毫秒

		String timee = year + "-"+	  month + "-" + day + " " +hour + ":" + min;

		Calendar c = Calendar.getInstance();

		try {
			// Parsed in the default time zone; if parsing fails, the calendar keeps the current
			// time, so the current time is returned.
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(timee));
		} catch (ParseException e) {
			e.printStackTrace();
		}



		return c.getTimeInMillis();
	}
	public static int[]getInteager(String text) {
		int[] values ;
		// Null or empty text yields {0} rather than an empty array.
		if(text== null ||text.equals("")){
			values = new int[]{0};
		}else{
		// Only one leading comma is removed; empty fields become 0, so ",3,,5" gives {3, 0, 5}.
		if(text.substring(0,1).equals(",")){
			LOG.RING("substring:" + text.substring(0));
			text = text.substring(1,text.length());
		}
		String[] fields = text.split(",");
		values= new int[fields.length];
		for(int x = 0 ;x<fields.length;x++){
			if(fields[x]==null ||fields[x].equals("")){
				values[x] = 0;
			}else {
				values[x] = Integer.parseInt(fields[x]);
			}
		}
		}
		return values;
	}
	public static int average(int[] a){
		int sum = 0;
			for(int x = 0; x<a.length ;x++){
				sum = sum + a[x];
			}
		// Integer division truncates, e.g. {1, 2} gives 1; an empty array throws
		// ArithmeticException.
		return sum/a.length;
	}
	/**
	 * With hour below it splits a total into quotient and remainder of 60: 125 gives min 5 and
	 * hour 2.
	 */
	public static int min(int x){
		return  x%60;
	}

	public static int hour(int x){
		return (x - min(x))/60;
	}
	/*     将byte按每两位拆成4个值，高位在前    */
	public static byte[] getBit(final byte b) {

		byte[] c = new byte[4];
		// Each output value is one 2-bit field of b, highest bits first: 0xD8 (11011000) gives {3,
		// 1, 2, 0}.
		c[0] = (byte) ((b >> 7&0x1)*2+(byte)(b >> 6&0x1));
		c[1] = (byte) ((b >> 5&0x1)*2+(byte)(b >> 4&0x1));
		c[2] = (byte) ((b >> 3&0x1)*2+(byte)(b >> 2&0x1));
		c[3] = (byte) ((b >> 1&0x1)*2+(byte)(b >> 0&0x1));

		return c;
	}

	public static int max(ArrayList<Integer> a){
		// The list must be non-empty; a.get(0) throws IndexOutOfBoundsException otherwise.
		int largest = a.get(0);
		for (int x = 0 ; x<a.size();x++){
			if(largest<a.get(x)){
				largest=a.get(x);
			}
		}

		return largest;
	}
	public static int min(ArrayList<Integer> a){
		int smallest = a.get(0);
		for (int x = 0 ; x<a.size();x++){
			if(smallest>a.get(x)){
				smallest=a.get(x);
			}
		}

		return smallest;
	}
	public static String getTwo(String text){
		String padded ;
		if(text.length()<2){
			padded = "0" + text;
		}else{
			padded= text;
		}
		return padded;
	}
	public static long gettime(){
		Date now = new Date();
		// Current time in epoch seconds, the unit the getTime formatters expect.
		return now.getTime()/1000;
	}

	public static byte[] gettest(String tel){
		ArrayList<String> s = new ArrayList<>();


		// Fixed 15-byte field: each character is cast to its low 8 bits, unused bytes stay 0, and
		// text longer than 15 characters throws ArrayIndexOutOfBoundsException.
		byte[] telBytes = new byte[15];
		for (int x = 0 ; x < tel.length();x++){
			s.add("" + (int) tel.charAt(x));

			telBytes[x] = (byte)tel.charAt(x);
		}
		for (int x = 0 ; x < 15 - tel.length();x++){
			s.add("00");

		}

		return telBytes;
	}
	public static String getUtf8(String content) throws UnsupportedEncodingException {
		byte[] utf8Decode = content.getBytes("utf-8");
		StringBuffer buffer = new StringBuffer();
		for (byte b : utf8Decode) {
			// Hex is not zero-padded, so "A" gives "41" but a 0x0A byte gives "a"; "é" gives
			// "c3a9".
			buffer.append(Integer.toHexString(b & 0xFF));
		}
		return buffer.toString();
	}
	//判断是否开启通知权限
	public static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
	public static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
	public static boolean isEnabled(Context mContext){
		String pkgName = MyApplication.getInstance().getPkgName();
		final String flat = Settings.Secure.getString(mContext.getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
		if(!TextUtils.isEmpty(flat)){
			// The setting holds flattened component names separated by colons; access counts as
			// granted if any entry's package equals this app's package name.
			final String[] names = flat.split(":");
			for(int i = 0; i < names.length; i++){
				final ComponentName cn = ComponentName.unflattenFromString(names[i]);
				if(cn != null){
					if(TextUtils.equals(pkgName, cn.getPackageName())){
						return true;
					}
				}
			}
		}
		return false;
	}
	//开启通知权限
	public static void openNotificationAccess(Context mContext){
		mContext.startActivity(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS));
	}
	//判断是否开启辅助功能权限
	public static boolean isAccessibilitySettingsOn(Context mContext) {
		int accessibilityEnabled = 0;
		// Matches entries in the form package/fully.qualified.ClassName, compared
		// case-insensitively below.
		String service = MyApplication.getInstance().getPkgName() + "/" + NeNotificationService.class.getCanonicalName();

		try {
			// If the setting is missing, accessibilityEnabled stays 0 and the method returns
			// false.
			accessibilityEnabled = Settings.Secure.getInt(
					mContext.getApplicationContext().getContentResolver(),
					Settings.Secure.ACCESSIBILITY_ENABLED);
			LOG.RING( "accessibilityEnabled = " + accessibilityEnabled);
		} catch (Settings.SettingNotFoundException e) {
			LOG.RING( "Error finding setting, default accessibility to not found: "
					+ e.getMessage());
		}
		TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

		if (accessibilityEnabled == 1) {
			LOG.RING( "***ACCESSIBILITY IS ENABLED*** -----------------");
			String settingValue = Settings.Secure.getString(
					mContext.getApplicationContext().getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			if (settingValue != null) {
				mStringColonSplitter.setString(settingValue);
				while (mStringColonSplitter.hasNext()) {
					String accessibilityService = mStringColonSplitter.next();

					LOG.RING( "-------------- > accessibilityService :: " + accessibilityService + " " + service);
					if (accessibilityService.equalsIgnoreCase(service)) {
						LOG.RING( "We've found the correct setting - accessibility is switched on!");
						return true;
					}
				}
			}
		} else {
			LOG.RING( "***ACCESSIBILITY IS DISABLED***");
		}

		return false;
	}

	public static final String NEWRING = "f";
	public static final String NEWRING2 = "14";
	public static boolean getNew(String version){
		// True only for the two exact version strings in NEWRING and NEWRING2; a null version
		// throws NullPointerException.
		return version.equals(NEWRING)||version.equals(NEWRING2);
	}

	/**
	 * 　* int转为4字节的byte[]，低位在前
	 * 　* @param value
	 * 　* @return
	 * 　
	 */

	public static byte[] intToBytes( int value)
	{
		byte[] src = new byte[4];
		src[3] = (byte) ((value>>24)&0xFF);
		src[2] = (byte) ((value>>16)&0xFF);
		src[1] = (byte) ((value>>8)&0xFF);
		src[0] = (byte) (value & 0xFF);
		return src;
	}

	public static byte[] intToTwoBytes( int value)
	{
		byte[] src = new byte[2];
		// Keeps only the low 16 bits, low byte first: 0x1234 gives {0x34, 0x12}.
		src[1] = (byte) ((value>>8)&0xFF);
		src[0] = (byte) (value & 0xFF);
		return src;
	}

	/**
	 *  byte[] 数组截取
	 * @param src
	 * 被截取的数组
	 * @param begin
	 * 新数组在原数组中的首位脚标
	 * @param count
	 * 新数组的长度
	 * @return
	 */
	public static byte[] subBytes(byte[] src, int begin, int count) {
		byte[] bs = new byte[count];
		// begin + count must not exceed src.length, or ArrayIndexOutOfBoundsException is thrown; a
		// count of 0 gives an empty array.
		for (int i=begin; i<begin+count; i++) bs[i-begin] = src[i];
		return bs;
	}

	public static byte[] toByteArray(InputStream input)throws IOException
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n = 0;
		// Reads in 4096-byte chunks until end of stream; the stream is left open for the caller to
		// close.
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
		}
		return output.toByteArray();
	}
}
