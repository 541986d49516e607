package com.fenvotro.szdao;

/**
 * 帧编码：int 按小端写入 4 字节
 */
public class Transform {

	/**
	 * 把 value 按小端写入 buf[offset..offset+3]，返回这 4 个字节之和（供帧校验和累加）
	 */
	public static int myintToByteArray(byte[] buf, int offset, int value) {
		int sum = 0;
		for (int i = 0; i < 4; i++) {
			buf[offset + i] = (byte) (value >> (8 * i) & 0xff);
			sum += value >> (8 * i) & 0xff;
		}
		return sum;
	}

	/**
	 * buf[offset..offset+3] 按小端读成 int（与 myintToByteArray 相反）
	 */
	public static int myByteArrayToInt(byte[] buf, int offset) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value |= (buf[offset + i] & 0xff) << (8 * i);
		}
		return value;
	}
}
