/*
 * Links to the racket over a classic Bluetooth RFCOMM socket and exchanges framed binary messages
 * with it. Create loads the bound address and switches the adapter on. StartConnect then opens the
 * socket, keeps its input stream in is and starts ReadThread, which parses incoming frames and
 * hands complete ones to received. There, shots are saved to the database and values are forwarded
 * to SinglePager's handler. The send_* methods build outgoing frames and write them through
 * sendbytes on the same _socket. Create must run before StartConnect or Close, because both use
 * class_ble.
 */
package com.fenvotro.szbadminton;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fenvotro.szble.Class_ble;
import com.fenvotro.szdao.InaccountDAO;
import com.fenvotro.szdao.Transform;
import com.fenvotro.szuipage.SinglePager;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class BltClass extends Activity {

	public Class_ble class_ble = null;
	CommunicationClass communicationClass = null ;
	public  boolean  isconnected = false;
	public  Context context = null;	private String smsg = "";
	private String fmsg = "";
	public  String filename = "";
	BluetoothDevice _device = null;
	public  BluetoothSocket _socket = null;
	boolean _discoveryFinished = false;
	boolean bRun = true;
	boolean bThread = false;
	SharedPreferences sp = null;
	public String BindingName = "";
	public String str_blt_sta = "";
	private static final String  MY_UUID = "00001101-0000-1000-8000-00805F9B34FB";                   
	   public Handler mHandler;  
	   public InputStream is;

	
	public BltClass(Context context,Handler mHandler){
		this.context = context;
		this.mHandler = mHandler;
	
		smsg = fmsg;
		fmsg = smsg;
	}
	

	public  void Create() {
		class_ble = new Class_ble(mHandler);
				
		sp = context.getSharedPreferences("BT", Context.MODE_PRIVATE);
		Log.w("SP",sp.getString("BindingName", "本地存储没有远程蓝牙信息"));
		BindingName = sp.getString("BindingName", "ff:ff:ff:ff:ff:ff");  
		
		if (class_ble.mBtAdapter == null) {
			Toast.makeText(context, context.getString(R.string.blu_opened), Toast.LENGTH_LONG).show();
		} else {
			int i = 0;
			// try up to 10 times to switch the adapter on
			while ((!class_ble.mBtAdapter.isEnabled()) && (i++ < 10)) {
				try {
					class_ble.mBtAdapter.enable();
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (!class_ble.mBtAdapter.isEnabled()) {
				Toast.makeText(context, context.getString(R.string.blu_error),
						2000).show();
			} 
		}
	}

	
	public Boolean StartConnect(String address){
		Log.e("=========IN",address);
		if(!BindingName.equals(address)){
			BindingName = address;
		}
		// link to the racket over the serial port profile (MY_UUID); false when it does not answer
		try {
			_device = class_ble.mBtAdapter.getRemoteDevice(address);
			// On a reconnect the previous socket is closed first, so the old link is not left open
			// alongside the new one.
			if (_socket != null) {
				_socket.close();
			}
			_socket = _device.createRfcommSocketToServiceRecord(UUID.fromString(MY_UUID));
			_socket.connect();
			is = _socket.getInputStream();
		} catch (IOException | IllegalArgumentException e) {
			// On failure the half-built socket is closed and nulled, so sendbytes returns false
			// until a later connect succeeds.
			if (_socket != null) {
				try {
					_socket.close();
				} catch (IOException ignored) {
				}
			}
			_socket = null;
			isconnected = false;
			return false;
		}
		isconnected = true;
		// bThread lets at most one ReadThread be started; the thread clears it when it exits. The
		// thread reads the is field on every byte, so a reader still alive after a reconnect
		// continues on the new stream.
		if (!bThread) {
			bThread = true;
			new ReadThread().start();
		}
		
		str_blt_sta = BindingName;

		// The caller's handler learns the address only after the socket has connected.
		Message msg = mHandler.obtainMessage(MainActivity.MSG_DEVICE_ADDRESS);
		msg.obj = address;
		mHandler.sendMessage(msg);
		return true;
	}
	
	
	
	 
		public boolean send_tongbu_cmd(){
			return true;
		}

		
		public Boolean send_config(byte konghui,int progress){
			
			// frame: A5 5A length cmd payload checksum AA; checksum sums length, cmd and payload
			byte[] sendbytes = new byte[11];
			byte checksum = 0;
			int i = 0;
			sendbytes[i++] = (byte)0xA5;
			sendbytes[i++] = (byte)0x5A;
			sendbytes[i++] = (byte)0x09;
			sendbytes[i++] = (byte)0xA4;
			// 0xAD is LEN 0x09 plus CMD 0xA4, and the byte += keeps only the low 8 bits as it
			// goes. Example: konghui 1 and progress 300 write 2C 01 00 00, giving checksum
			// 0xAD+0x01+0x2C+0x01 = 0xDB.
			checksum = (byte)0xAD;
			sendbytes[i++] = konghui;
			checksum += konghui;
	
			// progress goes out little-endian in four bytes, low byte first. LEN 0x09 counts LEN,
			// CMD, konghui, these four bytes, CS and AA.
			sendbytes[i++] = (byte)(progress&0xff);
			checksum += (progress&0xff);
			sendbytes[i++] = (byte)(progress>>8&0xff);
			checksum += (progress>>8&0xff);
			
			sendbytes[i++] = (byte)(progress>>16&0xff);
			checksum += (progress>>16&0xff);
			
			sendbytes[i++] = (byte)(progress>>24&0xff);
			checksum += (progress>>24&0xff);
			
			sendbytes[i++] = (byte)(checksum%256);
	
			sendbytes[i++] = (byte)0xAA;
		
			return sendbytes(sendbytes);
		}
		
		
		public Boolean send_racket_config(byte cmd,Racket_Config config){
			
			// 86 bytes = 4 header bytes, 20 int fields of 4 bytes each, then CS and AA. LEN 0x54
			// (84) is the total minus the A5 5A start.
			byte[] sendbytes = new byte[86];
					
			byte checksum = 0;
			int i = 0;
			sendbytes[i++] = (byte)0xA5;
			sendbytes[i++] = (byte)0x5A;
			sendbytes[i++] = (byte)0x54;
			sendbytes[i++] = cmd;
			checksum = (byte)0x54;
			// The checksum starts from LEN and CMD. Each field then adds whatever
			// Transform.myintToByteArray returns after writing its four bytes at offset i.
			checksum += cmd;
			
			checksum += Transform.myintToByteArray(sendbytes, i, config.version);i += 4;
			
			checksum += Transform.myintToByteArray(sendbytes, i, config.tap_moment_offset);i += 4;
			
			checksum += Transform.myintToByteArray(sendbytes, i, config.kousha_gaoyuan_angle);i += 4;
			checksum += Transform.myintToByteArray(sendbytes, i, config.tuiqiu_angle);i += 4;
			
			checksum += Transform.myintToByteArray(sendbytes, i, config.diaoqiu_v);i += 4;
			checksum += Transform.myintToByteArray(sendbytes, i, config.sampling_ms);i += 4;
			checksum += Transform.myintToByteArray(sendbytes, i, config.T1);i += 4;
			checksum += Transform.myintToByteArray(sendbytes, i, config.T2);i += 4;
			
			checksum += Transform.myintToByteArray(sendbytes, i, config.YD);i += 4;
			checksum += Transform.myintToByteArray(sendbytes, i, config.JZ);i += 4;
			checksum += Transform.myintToByteArray(sendbytes, i, config.YDmin);i += 4;
			checksum += Transform.myintToByteArray(sendbytes, i, config.vpass);i += 4;
			
			
			checksum += Transform.myintToByteArray(sendbytes, i, config.num_correct_point);i += 4;
			checksum += Transform.myintToByteArray(sendbytes, i, config.standby_time);i += 4;

			checksum += Transform.myintToByteArray(sendbytes, i, config.temp1);i += 4;
			checksum += Transform.myintToByteArray(sendbytes, i, config.temp2);i += 4;
			
			checksum += Transform.myintToByteArray(sendbytes, i, config.temp3);i += 4;
			checksum += Transform.myintToByteArray(sendbytes, i, config.temp4);i += 4;

			checksum += Transform.myintToByteArray(sendbytes, i, config.temp5);i += 4;
			checksum += Transform.myintToByteArray(sendbytes, i, config.temp6);i += 4;
			
			// After the 20 fields i is 84, so CS lands at index 84 and the end byte at 85.
			sendbytes[i++] = (byte)(checksum%256);
			sendbytes[i++] = (byte)0xAA;
			return sendbytes(sendbytes);
		}
		

		
		
		
		public Boolean send_cmd(byte cmd,int value){
			
			// 10-byte frame: A5 5A, LEN 8, CMD, value as four little-endian bytes, CS, AA. The
			// checksum starts at 8 for LEN. Example: cmd 0x10 with value 1 gives 0x08+0x10+0x01 =
			// 0x19.
			byte[] sendbytes = new byte[10];
			byte checksum = 0x08;
			int i = 0;
			sendbytes[i++] = (byte)0xA5;
			sendbytes[i++] = (byte)0x5A;
			sendbytes[i++] = (byte)0x08;

			sendbytes[i++] = cmd;
			checksum += cmd;

			sendbytes[i++] = (byte)(value&0xff);
			checksum += (value&0xff);
			sendbytes[i++] = (byte)(value>>8&0xff);
			checksum += (value>>8&0xff);
			
			sendbytes[i++] = (byte)(value>>16&0xff);
			checksum += (value>>16&0xff);
			
			sendbytes[i++] = (byte)(value>>24&0xff);
			checksum += (value>>24&0xff);
			
			sendbytes[i++] = (byte)(checksum%256);

			sendbytes[i++] = (byte)0xAA;
		
			return sendbytes(sendbytes);
		}
			
		public String  send_dBcmd(byte cmd,int num){
			String[] dBmessgae = new String[5];
			String A5 = "1";
			String B5 = "1";
			String N = "2";
			String Command = "";
			byte[] cmdbyte = new byte[1];
			cmdbyte[0] = cmd;
			String cmdstring = new String(cmdbyte);
			dBmessgae[0] = cmdstring;
			dBmessgae[1] = A5;
			dBmessgae[2] = B5;
			dBmessgae[3] = N;
			dBmessgae[4] = String.valueOf(num);
			Command = dBmessgae.toString();
			return Command;
			
		}
		
		/**
		 * Reads what the racket sends, in the envelope the send_* methods write: A5 5A LEN CMD payload CS AA,
		 * LEN counting the bytes from LEN to AA, CS the low byte of LEN + CMD + payload; a frame whose
		 * checksum or end byte is wrong is dropped. The racket's commands: B1 a shot, its payload 15 int32
		 * (little-endian, as Transform writes them) in Tb_index's constructor order from shot_type to ccc:
		 * shot_type, num_round, startAddr, speed, power, length, tap_moment, play_times, sum_powers,
		 * angle_of_pitch, angle_of_face, fore_back_hand, aaa, bbb, ccc; B2 the burst and B3 the force
		 * timing, one int32 each.
		 */
		class ReadThread extends Thread {
			/**
			 * Parses byte by byte, with n counting the bytes of the frame being assembled. The
			 * 257-byte buffer holds the longest frame a one-byte LEN allows (255 + 2). Parsing
			 * stops when the stream ends or a read fails.
			 */
			public void run() {
				byte[] frame = new byte[257];
				int n = 0;
				while (bRun) {
					int b;
					try {
						b = is.read();
					} catch (IOException e) {
						break;
					}
					if (b < 0) {
						break;
					}
					frame[n++] = (byte) b;
					// Resynchronises on a bad start. A stray A5 in second place is kept as a new
					// first byte, so A5 A5 5A still yields a frame.
					if (n == 1 && b != 0xA5 || n == 2 && b != 0x5A) {
						n = b == 0xA5 ? 1 : 0;
					} else if (n == 3 && b < 4) {
						n = 0;
					} else if (n > 3 && n == (frame[2] & 0xff) + 2) {
						int sum = 0;
						// Sums LEN, CMD and payload (indexes 2 to n-3) and compares only the low
						// byte with CS.
						for (int i = 2; i < n - 2; i++) {
							sum += frame[i] & 0xff;
						}
						if ((frame[n - 1] & 0xff) == 0xAA && (byte) sum == frame[n - 2]) {
							// Payload length n - 6 removes A5, 5A, LEN, CMD, CS and AA; the
							// payload starts at index 4.
							received(frame[3] & 0xff, frame, n - 6);
						}
						n = 0;
					}
				}
				// Clearing bThread lets the next successful StartConnect start a fresh reader.
				bThread = false;
			}
		}

		/**
		 * Runs on ReadThread, so the database insert happens off the main thread and results reach
		 * SinglePager through its handler. Frames with other commands or lengths are ignored. A B1
		 * shot is stored even when no page handler is set, while B2 and B3 values are dropped
		 * without one.
		 */
		void received(int cmd, byte[] frame, int length) {
			Handler page = SinglePager.mHandler;
			// 60 bytes = 15 int32 values, read from offset 4 in steps of 4.
			if (cmd == 0xB1 && length == 60) {
				int[] v = new int[15];
				for (int i = 0; i < v.length; i++) {
					v[i] = Transform.myByteArrayToInt(frame, 4 + 4 * i);
				}
				long now = System.currentTimeMillis();
				// The same instant is stored both as a formatted local time string and as
				// milliseconds, along with MainActivity.email.
				Tb_index shot = new Tb_index(0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)), 0, 0, v[0], v[1], v[2],
						v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], now, MainActivity.email, 0);
				InaccountDAO dao = new InaccountDAO(context);
				dao.insert(shot);
				dao.close();
				if (page != null) {
					page.obtainMessage(SinglePager.RECV_DATA, shot).sendToTarget();
				}
			} else if ((cmd == 0xB2 || cmd == 0xB3) && length == 4 && page != null) {
				page.obtainMessage(cmd == 0xB2 ? SinglePager.RECV_DATA2 : SinglePager.RECV_DATA3, Transform.myByteArrayToInt(frame, 4)).sendToTarget();
			}
		}

		public Boolean sendbytes(byte[] sendbyte){
			// Returns false when no socket is connected or the write throws; the write runs on the
			// caller's thread.
			if (_socket == null) {
				return false;
			}
			try {
				_socket.getOutputStream().write(sendbyte);
			} catch (IOException e) {
				return false;
			}
			return true;
		}
		
		public void clear(){
			
		}
		

		public  void Close(){	
			// Turns the adapter off if it is on, then waits 100 ms.
			if(class_ble.mBtAdapter.isEnabled()){
				try {
					class_ble.mBtAdapter.disable();
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
}
