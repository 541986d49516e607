/*
 * Builds command frames for a ring device and writes them through
 * UartService.writeRXCharacteristic, which reports success as a boolean. Frames with a literal
 * header start with 0x68, a command byte, a length byte and a fourth byte, then carry a payload;
 * Way.lastone is computed over everything before it and its bytes are appended with Way.merge. A
 * failed write is handled in one of three ways: a bounded loop of repeated writes, one delayed
 * retry by the inner task on a new Timer, or not at all. Frames longer than 20 bytes are split,
 * either into two writes spaced by a timer or into a loop of 20-byte writes with a 20 ms sleep.
 * Every method takes its own UartService parameter except the three upgrade methods, which use the
 * field set by the constructor.
 */
package com.misarix.dx.ring;

import android.util.Log;

import com.misarix.dx.ring.Service.UartService;
import com.misarix.dx.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送消息-操作手環
 */
public class SendMes {

    /**
     * Read only by UpGraded_Start, UpGraded_Updata and UpGraded_End; every other method declares a
     * UartService parameter of the same name that shadows this field.
     */
    public UartService mService = null;
    public static final String TAG = "doinit_ring";


    /**
     * Stores the service the upgrade methods write to; if it is null, those methods throw a
     * NullPointerException on their first write.
     */
    public SendMes(UartService mService) {

        this.mService = mService;
    }

    /**
     * 获取电量
     *
     */
    public void lookelectric(UartService mService) {
        Log.i(TAG, "electric");
        byte[] ft = new byte[]{};
        // Single write whose boolean result is ignored, so a failed write is not repeated.
        mService.writeRXCharacteristic(ft);

    }


    /**
     * 获取版本号
     *
     */
    public void lookversion(UartService mService) {
        Log.i(TAG, "version");
        byte[] ft = new byte[]{};
        int num = 0;
        // Each pass writes twice, once in the condition and once in the body. The loop ends when a
        // condition write returns true, or when num reaches 11, so at most 22 writes are made.
        while (!mService.writeRXCharacteristic(ft)) {
            mService.writeRXCharacteristic(ft);
            if (++num > 10) {
                break;
            }
        }

    }


    /**
     * 脚印标定
     *
     */
    public void footparam(UartService mService, int hight, int wight, int sex, int num) {
        Log.i(TAG, "footparam");
        // The ints are cast to byte, so only their low 8 bits are sent, e.g. 300 becomes 44. The
        // third byte, 4, matches the four payload bytes after the 4-byte header.
        byte[] ft = new byte[]{0x68, 4, 4, 0, (byte) hight, (byte) wight, (byte) sex, (byte) num};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);
        mService.writeRXCharacteristic(value);

    }


    /**
     * 开启心跳
     *
     */
    public void openheart(UartService mService) {
        Log.i(TAG, "openheart");
        byte[] ft = new byte[]{};
        int num = 0;
        // Same bounded retry as lookversion: the loop stops at the first successful condition
        // write or after 11 passes.
        while (!mService.writeRXCharacteristic(ft)) {
            mService.writeRXCharacteristic(ft);
            if (++num > 10) {
                break;
            }
        }


    }

    /**
     * 关闭心跳
     *
     */
    public void closeheart(UartService mService) {
        Log.i(TAG, "openheart");
        byte[] ft = new byte[]{};

        int num = 0;
        // Same bounded retry loop as lookversion, up to 22 writes.
        while (!mService.writeRXCharacteristic(ft)) {
            mService.writeRXCharacteristic(ft);
            if (++num > 10) {
                break;
            }
        }

    }

    /**
     * 轮询心跳（获取心率）
     *
     */
    public void lookheart(UartService mService) {
        Log.i(TAG, "lookheart");
        byte[] ft = new byte[]{};
        int num = 0;
        // Same bounded retry loop as lookversion, up to 22 writes.
        while (!mService.writeRXCharacteristic(ft)) {
            mService.writeRXCharacteristic(ft);
            if (++num > 10) {
                break;
            }
        }

    }

    /**
     * 查看解除失去報警
     *
     */
    public void unlose(UartService mService) {
        Log.i(TAG, "unlose");
        byte[] ft = new byte[]{};
        // Single write with no retry; the result is discarded.
        mService.writeRXCharacteristic(ft);

    }


    /**
     * 开启失去報警
     *
     */
    public void openUnlose(UartService mService) {
        Log.i(TAG, "openunlose");
        byte[] ft = new byte[]{};
        mService.writeRXCharacteristic(ft);

    }

    /**
     * 关闭失去報警
     *
     */
    public void closeunlose(UartService mService) {
        Log.i(TAG, "closeunlose");
        byte[] ft = new byte[]{};
        mService.writeRXCharacteristic(ft);

    }


    /**
     * 开启疲劳测试
     *
     */
    public void tiredTestOpen(UartService mService) {
        Log.i(TAG, "tiredTestOpen");
        byte[] ft = new byte[]{};
        mService.writeRXCharacteristic(ft);

    }

    /**
     * 关闭疲劳测试
     *
     */
    public void tiredTestClose(UartService mService) {
        Log.i(TAG, "tiredTestClose");
        byte[] ft = new byte[]{};
        mService.writeRXCharacteristic(ft);

    }

    /**
     * 对時
     *
     */
    public void alignTime(UartService mService) {

        Log.i(TAG, "alignTime");
        // Adds 28,800,000 ms (8 hours) to the epoch milliseconds and truncates to whole seconds,
        // e.g. 1,000,000,000,000 ms becomes 1,000,028,800.
        long beijing = (System.currentTimeMillis() + 28800000) / 1000;


        Log.i(TAG, "" + beijing);

        byte[] ft1 = new byte[]{};
        // The seconds value is serialized by Way.getBytes and appended after the literal header
        // bytes.
        byte[] t = Way.getBytes(beijing);
        byte[] ft = Way.merge(ft1, t);
        // The trailer is computed over header plus time bytes, so the time must be merged in
        // first.
        ft = Way.merge(ft, Way.lastone(ft));

        int num = 0;
        // Bounded retry: up to 11 passes of two writes each, stopping at the first successful
        // condition write.
        while (!mService.writeRXCharacteristic(ft)) {
            mService.writeRXCharacteristic(ft);
            if (++num > 10) {
                break;
            }
        }

    }

    public void callShow(UartService mService, String number, String name) {

        // Call display header is 0x68, 0x01, then a length byte and two 0x00 bytes.
        byte[] ft = new byte[]{0x68, 0x01};
        byte[] numberBytes = Way.gettest(number);
        byte[] nameBytes = new byte[0];
        try {
            nameBytes = name.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The length counts the bytes after the fourth header byte: the 0x00 fifth byte plus
        // number and name bytes, e.g. 11 number bytes and the 3-byte name "Ann" give 15. The
        // trailer is not counted, and values above 255 keep only their low 8 bits in the cast
        // below.
        int length = numberBytes.length + nameBytes.length + 1;
        byte[] ft2 = new byte[]{(byte) length, 0x00, 0x00};
        byte[] ft4 = Way.merge(ft, ft2);
        ft = Way.merge(ft4, numberBytes);
        ft = Way.merge(ft, nameBytes);
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);


        int mLenght = value.length;
        // The finished frame is split at byte 20: the first 20 bytes are written now and the rest
        // is sent by a timer task.
        byte[] firstPart = new byte[20];
        for (int i = 0; i < 20; i++) {
            firstPart[i] = value[i];
        }
        byte[] secondPart = new byte[value.length - 20];
        for (int i = 20; i < value.length; i++) {
            secondPart[i - 20] = value[i];
        }


        // Logs a timestamp before the first write; task.run logs another, so the gap between the
        // two parts can be read from the log.
        LOG.RING2("" + System.currentTimeMillis());

        // The second part is scheduled only if the first write succeeds; if it fails, neither part
        // is sent again.
        boolean result = mService.writeRXCharacteristic(firstPart);
        if (result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, secondPart);
            // The delay before the second part depends on Way.getNew for the stored ring version:
            // 24 ms when true, 200 ms otherwise.
            if (Way.getNew(BaseAct.RING_VERSION)) {
                LOG.RING2("new");
                timer.schedule(sendTask, 24);
            } else {
                LOG.RING2("old");
                timer.schedule(sendTask, 200);
            }

        }


    }


    //消息
    public void msgShow(UartService mService, String firstContent) {

        byte[] ft = new byte[]{0x68, 0x0b};
        byte[] sendContent = new byte[0];
        try {
            sendContent = firstContent.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Same length rule as callShow: content bytes plus the 0x00 fifth byte, e.g. the 5-byte
        // "hello" gives 6.
        int length = sendContent.length + 1;
        byte[] ft2 = new byte[]{(byte) length, 0x00, 0x00};
        byte[] ft4 = Way.merge(ft, ft2);
        ft = Way.merge(ft4, sendContent);
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);

        LOG.RING(Way.getAList(value).toString());

        // Sent in one write with no retry and no 20-byte split, whatever the content length.
        mService.writeRXCharacteristic(value);

    }


    /**
     * 停止来电
     *
     */
    public void closeCall(UartService mService) {
        byte[] ft = new byte[]{};
        mService.writeRXCharacteristic(ft);

    }


    /**
     * 闹钟设置
     */
    public void AlarmSeting(UartService mService, int AlarmNo, int AlarmType, int AlarmNum, int AlarmHour, int AlarmMinutes, int AlarmCycle) {
        // The third byte, 7, counts the seven bytes after the fourth: 0x01 and the six alarm
        // values, each cast to its low 8 bits.
        byte[] ft = new byte[]{0x68, 0x9, 0x07, 0x00, 0x01, (byte) AlarmNo, (byte) AlarmType, (byte) AlarmNum, (byte) AlarmHour, (byte) AlarmMinutes, (byte) AlarmCycle};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);
        mService.writeRXCharacteristic(value);

    }


    /**
     * 读取闹铃
     *
     * @param mService
     */
    public void alarmRead(UartService mService, int type) {
        byte[] ft = new byte[]{};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);
        DateFormat format2 = DateFormat.getTimeInstance();
        String hms = format2.format(new Date());
        // Single write; the result is ignored.
        mService.writeRXCharacteristic(value);


    }

    public void AlarmDele(UartService mService, int a) {
        byte[] ft = new byte[]{};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);
        DateFormat format2 = DateFormat.getTimeInstance();
        String hms = format2.format(new Date());
        // Single write; the result is ignored.
        mService.writeRXCharacteristic(value);


    }

    /**
     * 历史数据
     */
    public void getToday(UartService mService) {

        Calendar c = Calendar.getInstance();
        Date d = new Date(System.currentTimeMillis());
        // The year is sent as an offset from 2000, and Calendar.MONTH is zero-based, so 1 is added
        // to give 1 to 12.
        int year = c.get(Calendar.YEAR) - 2000;
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Date order in the payload is day, month, year; length byte 3 matches those three bytes.
        byte[] ft = new byte[]{0x68, 0x21, 0x03, 0x00, (byte) day, (byte) month, (byte) year};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);

        DateFormat format2 = DateFormat.getTimeInstance();
        String hms = format2.format(new Date());
        mService.writeRXCharacteristic(value);


    }

    /**
     * 历史步数
     */
    public void getToday_new(UartService mService) {
        Calendar c = Calendar.getInstance();
        Date d = new Date(System.currentTimeMillis());
        int year = c.get(Calendar.YEAR) - 2000;
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Same date payload as getToday under command 0x26, plus a trailing selector byte 0x00;
        // length 4 counts day, month, year and the selector.
        byte[] ft = new byte[]{0x68, 0x26, 0x04, 0x00, (byte) day, (byte) month, (byte) year, 0x00};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);
        DateFormat format2 = DateFormat.getTimeInstance();
        String hms = format2.format(new Date());
        int num = 0;
        // Bounded retry: up to 11 passes of two writes each, stopping at the first successful
        // condition write.
        while (!mService.writeRXCharacteristic(value)) {

            mService.writeRXCharacteristic(value);
            if (++num > 10) {
                break;
            }
        }

    }

    /**
     * 历史睡眠状态
     */
    public void getToday_new_sleepStatus(UartService mService) {
        Calendar c = Calendar.getInstance();
        Date d = new Date(System.currentTimeMillis());
        int year = c.get(Calendar.YEAR) - 2000;
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Same frame as getToday_new except the selector byte is 0x02.
        byte[] ft = new byte[]{0x68, 0x26, 0x04, 0x00, (byte) day, (byte) month, (byte) year, 0x02};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);
        DateFormat format2 = DateFormat.getTimeInstance();
        String hms = format2.format(new Date());
        int num = 0;
        while (!mService.writeRXCharacteristic(value)) {
            mService.writeRXCharacteristic(value);
            if (++num > 10) {
                break;
            }
        }

    }

    /**
     * 睡眠質量
     */
    public void getToday_new_sleepRate(UartService mService, int a) {
        Calendar c = Calendar.getInstance();
        Date d = new Date(System.currentTimeMillis());
        int year = c.get(Calendar.YEAR) - 2000;
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Length 6 counts day, month, year, 0x03, 0x08 and the argument a, which keeps only its
        // low 8 bits.
        byte[] ft = new byte[]{0x68, 0x26, 0x06, 0x00, (byte) day, (byte) month, (byte) year, 0x03, 0x08, (byte) a};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);
        DateFormat format2 = DateFormat.getTimeInstance();
        String hms = format2.format(new Date());
        int num = 0;
        // Same bounded retry loop as getToday_new.
        while (!mService.writeRXCharacteristic(value)) {
            mService.writeRXCharacteristic(value);
            if (++num > 10) {
                break;
            }
        }

    }

    /**
     * 开启、关闭 消息通知输出
     */
    public void Mess(UartService mService, boolean isSend) {
        byte[] ft;
        if (isSend) {
            ft = new byte[]{};

        } else {
            ft = new byte[]{};

        }
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);


        // Only a failed first write is retried, once, by a task on a new Timer after 300 ms; that
        // task may itself write twice.
        boolean result = mService.writeRXCharacteristic(value);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value);
            timer.schedule(sendTask, 300);
        }


    }


    public void Look(UartService mService) {

        byte[] ft = new byte[]{};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);


        byte[] ft1 = new byte[]{};
        byte[] lastone1 = Way.lastone(ft1);
        byte[] value1 = Way.merge(ft1, lastone1);


        // Two frames in sequence: the second is scheduled 24 ms after the first succeeds; if the
        // first write fails, nothing more is sent.
        boolean result = mService.writeRXCharacteristic(value);
        if (result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value1);
            timer.schedule(sendTask, 24);
        }

    }

    public void LookCall(UartService mService) {
        byte[] ft = new byte[]{};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);


        // Same pattern as Mess: one immediate write, and on failure one delayed task after 300 ms.
        boolean result = mService.writeRXCharacteristic(value);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value);
            timer.schedule(sendTask, 300);
        }


    }

    public void LookMess(UartService mService) {
        byte[] ft = new byte[]{};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);

        // One immediate write, and on failure one delayed task after 300 ms.
        boolean result = mService.writeRXCharacteristic(value);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value);
            timer.schedule(sendTask, 300);
        }


    }

    public void LookWx(UartService mService) {
        byte[] ft = new byte[]{};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);


        // One immediate write, and on failure one delayed task after 300 ms.
        boolean result = mService.writeRXCharacteristic(value);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value);
            timer.schedule(sendTask, 300);
        }


    }

    public void LookQQ(UartService mService) {
        byte[] ft = new byte[]{};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);


        // One immediate write, and on failure one delayed task after 300 ms.
        boolean result = mService.writeRXCharacteristic(value);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value);
            timer.schedule(sendTask, 300);
        }


    }

    public void LookLost(UartService mService) {
        byte[] ft = new byte[]{};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);


        // One immediate write, and on failure one delayed task after 300 ms.
        boolean result = mService.writeRXCharacteristic(value);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value);
            timer.schedule(sendTask, 300);
        }


    }

    public void Call(UartService mService, boolean isOpen) {
        byte[] ft;
        if (isOpen) {
            ft = new byte[]{};
        } else {
            ft = new byte[]{};
        }
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);


        // The flag only chooses which literal frame is built; sending and the 300 ms retry are the
        // same for both.
        boolean result = mService.writeRXCharacteristic(value);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value);
            timer.schedule(sendTask, 300);
        }


    }

    ;

    public void Wx(UartService mService, boolean isOpen) {
        byte[] ft;
        if (isOpen) {
            ft = new byte[]{};
        } else {
            ft = new byte[]{};
        }
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);


        // Same send and 300 ms retry as Call.
        boolean result = mService.writeRXCharacteristic(value);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value);
            timer.schedule(sendTask, 300);
        }


    }

    ;

    public void QQ(UartService mService, boolean isOpen) {
        byte[] ft;
        if (isOpen) {
            ft = new byte[]{};
        } else {
            ft = new byte[]{};
        }
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);


        // Same send and 300 ms retry as Call.
        boolean result = mService.writeRXCharacteristic(value);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value);
            timer.schedule(sendTask, 300);
        }


    }

    ;

    public void Lost(UartService mService, boolean isOpen) {
        byte[] ft;
        if (isOpen) {
            ft = new byte[]{};
        } else {
            ft = new byte[]{};
        }
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);


        // Same send and 300 ms retry as Call.
        boolean result = mService.writeRXCharacteristic(value);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value);
            timer.schedule(sendTask, 300);
        }


    }

    ;


    public void WxShow(UartService mService, String firstContent) {

        byte[] ft = new byte[]{0x68, 0x0b};
        byte[] contentBytes = new byte[0];
        try {
            contentBytes = firstContent.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int length = contentBytes.length + 1;
        // Same frame as msgShow under command 0x0b, except the fifth byte is 0x01 instead of 0x00;
        // QQShow uses 0x02.
        byte[] ft2 = new byte[]{(byte) length, 0x00, 0x01};
        byte[] ft4 = Way.merge(ft, ft2);
        ft = Way.merge(ft4, contentBytes);
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);
        LOG.RING(Way.getAList(value).toString());
        // Single write with no split and no retry, as in msgShow.
        mService.writeRXCharacteristic(value);

    }


    public void QQShow(UartService mService, String firstContent) {

        byte[] ft = new byte[]{0x68, 0x0b};
        byte[] contentBytes = new byte[0];
        try {
            contentBytes = firstContent.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int length = contentBytes.length + 1;
        // Fifth byte 0x02 separates this frame from msgShow (0x00) and WxShow (0x01); the length
        // rule is the same.
        byte[] ft2 = new byte[]{(byte) length, 0x00, 0x02};
        byte[] ft4 = Way.merge(ft, ft2);
        ft = Way.merge(ft4, contentBytes);
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);
        LOG.RING(Way.getAList(value).toString());
        mService.writeRXCharacteristic(value);

    }


    public void Camera(UartService mService, boolean isOpen) {
        byte[] ft;
        if (isOpen) {
            ft = new byte[]{};
        } else {
            ft = new byte[]{};
        }
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);


        // Same send and 300 ms retry as Call.
        boolean result = mService.writeRXCharacteristic(value);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value);
            timer.schedule(sendTask, 300);
        }


    }

    ;


    public void TakeCamera(UartService mService) {
        byte[] ft = new byte[]{};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);


        // One immediate write, and on failure one delayed task after 300 ms.
        boolean result = mService.writeRXCharacteristic(value);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value);
            timer.schedule(sendTask, 300);
        }


    }


    /**
     * Writes through the field set by the constructor, not a parameter. Unboxing a null size
     * throws a NullPointerException.
     */
    public void UpGraded_Start(Integer size) {
        byte[] ints = Way.intToBytes(size);
        // Length 5 counts the 0x00 step byte and the first four bytes from Way.intToBytes;
        // UpGraded_End sends the same layout with step byte 0x02.
        byte[] ft = new byte[]{0x68, 0x08, 0x05, 0x00, (byte) 0x00, ints[0], ints[1], ints[2], ints[3]};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);
        boolean result = mService.writeRXCharacteristic(value);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value);
            timer.schedule(sendTask, 300);
        }

    }


    /**
     * Frame has no 0x68 header: two bytes from package_size, two from size, the package data, then
     * the Way.lastone trailer.
     */
    public void UpGraded_Updata(int package_size, int size, byte[] packageData) {
        UartService.bytesToHexString(packageData);
        byte[] frame = new byte[]{};
        frame = Way.merge(frame, Way.intToTwoBytes(package_size));
        frame = Way.merge(frame, Way.intToTwoBytes(size));
        frame = Way.merge(frame, packageData);
        byte[] lastone = Way.lastone(frame);
        byte[] value = Way.merge(frame, lastone);

        String s = UartService.bytesToHexString(value);
        LOG.RING2(s + "");

        // 按 20 字节分包发送
        int count = (value.length / 20);
        byte[] data = new byte[20];
        int more = value.length - (count * 20);


        for (int i = 0; i < count; i++) {
            // The same 20-byte buffer is refilled on each pass before it is written.
            System.arraycopy(value, i * 20, data, 0, 20);
            boolean result = mService.writeRXCharacteristic(data);
            if (result) {

            } else {
                // A failed chunk write is repeated once at once; its result is not checked.
                mService.writeRXCharacteristic(data);

            }

            try {
                // Sleeps 20 ms after each whole chunk, blocking the caller, e.g. about 40 ms for a
                // 47-byte frame.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // With an exact multiple of 20 bytes there is no remainder to send.
        if (more == 0) {
            return;
        }
        data = new byte[more];
        System.arraycopy(value, count * 20, data, 0, more);
        // The remainder gets its own array; on failure one task retries it after 20 ms.
        boolean result = mService.writeRXCharacteristic(data);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, data);
            timer.schedule(sendTask, 20);
        }

    }

    public void UpGraded_End(Integer path) {
        byte[] ints = Way.intToBytes(path);
        // Same layout as UpGraded_Start with step byte 0x02, using the first four bytes from
        // Way.intToBytes.
        byte[] ft = new byte[]{0x68, 0x08, 0x05, 0x00, (byte) 0x02, ints[0], ints[1], ints[2], ints[3]};
        byte[] lastone = Way.lastone(ft);
        byte[] value = Way.merge(ft, lastone);
        boolean result = mService.writeRXCharacteristic(value);
        if (!result) {
            Timer timer = new Timer();
            task sendTask = new task(mService, value);
            timer.schedule(sendTask, 300);
        }


    }


    //分包距离
    class task extends TimerTask {
        /**
         * Service and frame are fixed at construction and read when the timer fires.
         */
        UartService mService;
        byte[] frame;

        /**
         * Leaves both fields null, so run would throw a NullPointerException if this instance were
         * scheduled.
         */
        public task() {
        }

        public task(UartService mService, byte[] frame) {
            this.mService = mService;
            this.frame = frame;

        }

        /**
         * Runs on the Timer's thread: writes the frame once and, if that fails, once more,
         * ignoring the second result.
         */
        @Override
        public void run() {

            LOG.RING2("" + System.currentTimeMillis());

            boolean result2 = mService.writeRXCharacteristic(frame);
            if (!result2) {
                mService.writeRXCharacteristic(frame);
            }
        }
    }
}
