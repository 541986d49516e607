// Stand-in for the wristband (the K18 band the ring screens talk to over BLE): it advertises its
// name to the phone's LE scan, offers the Nordic UART service on the GATT link Robolectric's
// Bluetooth shadows open, reads the frames the app writes to RX and answers on TX with the frames
// the app parses (68 CMD LEN 00 payload CS 16; CS = low byte of the sum of the bytes before it;
// LE fields; dates d m y-2000), 20 bytes a notification as the band's radio sends them.
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class BandStandIn {
    static final UUID UART = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * What a blank write stands for. The first commit sends many commands with no bytes (version,
     * heart open/look/close: nothing; alarm reads, switch reads and sets, camera: only "00 16"),
     * so the band cannot read them: the test says what the screen in front of the user asks for.
     * VERSION: answer 87. HEART: the first opens the heart sensor (86 ee), each next one is a
     * reading (86, LEN 0e). REMINDERS: the 8 alarm slots (89 record / c9 empty), then the switches
     * in the order the screen asks for them (85: SMS 2, call 3, anti-loss 1, WeChat 9, QQ a); later
     * blanks (switch sets) get no answer. CAMERA: 8d 00 (camera mode on).
     */
    public enum Blank { VERSION, HEART, REMINDERS, CAMERA }

    public final BluetoothDevice device;
    /** Firmware [4] of the 87 reply: 0x0f or 0x14 is the new band (a6 frames), else the old one (a1). */
    public int firmware = 0x0f;
    public int bluetooth = 0x15;
    public int software = 0x14;
    /** Today's totals: steps, metres, kcal, active seconds. */
    public int steps, meters, kcal, activeSeconds;
    /**
     * Earlier days the band still holds: steps, metres, kcal, active seconds. Asked for its history, it hands them over
     * before today's totals, oldest first, and lets each go once the app has acked it.
     */
    public final TreeMap<LocalDate, int[]> kept = new TreeMap<>();
    /** Today's sleep stages, one a quarter hour: 0 awake, 1 light, 2 deep (the rest of the day is sent as 3, no record). */
    public int[] sleep = new int[0];
    /** Today's heart log (0xff: no reading), sent 12 a packet. */
    public int[] heartLog = new int[0];
    /** Heart test: beats a minute now, steps a minute, metres a step, and what the test has counted so far. */
    public int heartRate = 96, cadence = 120, stride = 1;
    public int testSteps, testMeters, testKcal;
    private boolean heartOn;
    /** Alarm slots 0..7: {type 1..6, count, hour, minute, weekday mask bit0 = Sun}; null = empty. */
    public final int[][] alarms = new int[8][];
    /** Switch kinds 2 SMS, 3 call, 1 anti-loss, 9 WeChat, 10 QQ: 1 on, 0 off. */
    public final int[] switches = new int[11];
    /** The firmware image the last complete update wrote, or null. */
    public byte[] flashed;
    /** Every write the app made, as it came. */
    public final List<byte[]> heard = new ArrayList<>();
    /** The band clock the time sync set (Beijing seconds), 0 before. */
    public long clock;

    private final Handler air = new Handler(Looper.getMainLooper());
    private Blank blank = Blank.VERSION;
    private int reads;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic tx;
    private boolean notifying;
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    private final Set<String> acks = new HashSet<>();
    private Ota ota;

    private BandStandIn(BluetoothDevice device) {
        this.device = device;
    }

    /** A band with this name and address in range of the phone (which has BLE). */
    public static BandStandIn inRange(String name, String address) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        final BandStandIn band = new BandStandIn(d);
        shadowOf(d).setName(name);
        shadowOf(d).setGattConnectionInterceptor(band::linked);
        return band;
    }

    /** The band's advertisement reaches every LE scan the phone runs now. */
    public void advertise() {
        advertise(device);
    }

    /** A device's advertisement (its name) reaches every LE scan the phone runs now. */
    static void advertise(BluetoothDevice device) {
        byte[] name = device.getName().getBytes();
        byte[] record = new byte[name.length + 2];
        record[0] = (byte) (name.length + 1);
        record[1] = 0x09;
        System.arraycopy(name, 0, record, 2, name.length);
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            scan.onLeScan(device, -58, record);
        }
    }

    public void blanksMean(Blank what) {
        blank = what;
        reads = 0;
    }

    /** The phone opened a GATT link: the band offers its UART service and accepts the connection. */
    private void linked(BluetoothGatt g) {
        final ShadowBluetoothGatt link = shadowOf(g);
        gatt = g;
        app = link.getGattCallback();
        BluetoothGattService uart = new BluetoothGattService(UART, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        uart.addCharacteristic(rx);
        uart.addCharacteristic(tx);
        link.addDiscoverableService(uart);
        link.allowCharacteristicNotification(tx);
        link.setGattCallback(new End());
        final String address = device.getAddress();
        air.post(() -> link.notifyConnection(address));
    }

    /** The band's end of the link: it sees what the phone does and passes it on to the phone's callback. */
    private final class End extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                reads = 0;
                frame.reset();
            } else {
                notifying = false;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            notifying = CCCD.equals(d.getUuid()) && Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (RX.equals(c.getUuid())) {
                byte[] v = c.getValue() == null ? new byte[0] : c.getValue().clone();
                heard.add(v);
                hear(v);
            }
            app.onCharacteristicWrite(g, c, status);
        }
    }

    private void hear(byte[] v) {
        if (ota != null && ota.taking(v)) {
            return;
        }
        if (v.length == 0 || v.length == 2 && v[0] == 0 && v[1] == 0x16) {
            blank();
            return;
        }
        if (frame.size() == 0 && v.length == 6 && v[5] == 0x16 && v[4] == sum(v, 4) && ((v[0] & 0xff) != 0x68 || v[2] != 0)) {
            // time sync (its header is blank): Beijing seconds, then CS 16; its first byte may be 68, but then it is no
            // frame, as a 6-byte one has LEN 0
            clock = le(v, 0, 4);
            send(0xa0);
            return;
        }
        if (frame.size() == 0 && (v[0] & 0xff) != 0x68) {
            return;
        }
        frame.write(v, 0, v.length);
        byte[] f = frame.toByteArray();
        if (f.length < 4 || f.length < 6 + (f[2] & 0xff)) {
            return;
        }
        frame.reset();
        f = Arrays.copyOf(f, 6 + (f[2] & 0xff));
        if (f[f.length - 1] != 0x16 || f[f.length - 2] != sum(f, f.length - 2)) {
            return;
        }
        int[] d = {f.length > 4 ? f[4] & 0xff : 0, f.length > 5 ? f[5] & 0xff : 0, f.length > 6 ? f[6] & 0xff : 0};
        if (acks.remove(hex(f))) {
            // a kept day acked: the next one follows, or today's totals
            if (((f[1] & 0xff) == 0x21 || f[1] == 0x26 && f[7] == 0) && kept.remove(date(d)) != null) {
                totals(f[1] & 0xff, LocalDate.now());
            }
            return;
        }
        switch (f[1] & 0xff) {
            case 0x21:
                // old band
                totals(0x21, date(d));
                break;
            case 0x26:
                day(f, d);
                break;
            case 0x09:
                if (f[4] == 1 && (f[5] & 0xff) < 8) {
                    alarms[f[5] & 0xff] = new int[]{f[6] & 0xff, f[7] & 0xff, f[8] & 0xff, f[9] & 0xff, f[10] & 0xff};
                    reads = 0;
                    send(0x89, 1);
                }
                break;
            case 0x08:
                if (f[4] == 0) {
                    ota = new Ota((int) le(f, 5, 4));
                    send(0x88, 0);
                } else if (f[4] == 2 && ota != null && ota.done()) {
                    flashed = ota.image;
                    ota = null;
                    send(0x88, 2);
                }
                break;
            default:
                // 01 call, 0b message, 04 foot parameters: shown or kept, nothing to answer
                break;
        }
    }

    /** 26 d m y sub: 0 totals, 2 sleep, 3 (08 n) heart packet n; acks carry the same bytes. */
    private void day(byte[] f, int[] d) {
        int sub = f[7] & 0xff;
        if (sub == 0) {
            totals(0x26, date(d));
        } else if (sub == 2) {
            int[] stages = today(d) ? sleep : new int[0];
            int[] packed = new int[Math.max(24, (stages.length + 3) / 4)]; // a day: 96 quarter hours, 3 = no record
            for (int i = 0; i < packed.length * 4; i++) {
                packed[i / 4] |= (i < stages.length ? stages[i] : 3) << (6 - 2 * (i % 4));
            }
            send(0xa6, d[0], d[1], d[2], 2, packed);
            acks.add(hex(frame(0x26, d[0], d[1], d[2], 2)));
        } else if (sub == 3 && f.length > 10) {
            int[] log = today(d) ? heartLog : new int[0];
            int last = Math.max(1, (log.length + 11) / 12), n = Math.min(Math.max(1, f[9] & 0xff), last);
            int[] values = new int[12];
            for (int i = 0; i < 12; i++) {
                int at = (n - 1) * 12 + i;
                values[i] = at < log.length ? log[at] : 0xff;
            }
            send(0xa6, d[0], d[1], d[2], 3, n, last, values);
            acks.add(hex(frame(0x26, d[0], d[1], d[2], 3, n, last)));
        }
    }

    private void blank() {
        switch (blank) {
            case HEART:
                if (!heartOn) {
                    heartOn = true;
                    send(0x86, 0xee);
                } else {
                    // a second's walk: cumulative steps, metres and kcal since the sensor opened
                    testSteps += cadence / 60;
                    testMeters += cadence / 60 * stride;
                    testKcal = testSteps / 20;
                    send(0x86, heartRate, b(testSteps, 4), b(testMeters, 4), b(testKcal, 4), cadence / 60);
                }
                break;
            case REMINDERS:
                int r = reads++;
                if (r < 8) {
                    int[] a = alarms[r];
                    if (a == null) {
                        send(0xc9, r);
                    } else {
                        send(0x89, 0, r, a[0], a[1], a[2], a[3], a[4]);
                    }
                } else if (r < 13) {
                    int kind = new int[]{2, 3, 1, 9, 10}[r - 8];
                    send(0x85, 1, kind, switches[kind]);
                }
                break;
            case CAMERA:
                send(0x8d, 0);
                break;
            default:
                send(0x87, firmware, bluetooth, software);
                break;
        }
    }

    /** The day of a frame's date bytes (d m y-2000). */
    private static LocalDate date(int[] d) {
        return LocalDate.of(2000 + d[2], d[1], d[0]);
    }

    private boolean today(int[] d) {
        return date(d).equals(LocalDate.now());
    }

    /**
     * A day's totals, acked with the same bytes: 21 (old band) a1 steps metres kcal seconds; 26 .. 00: a6 .. 00 steps
     * kcal metres seconds. Today's come after the kept days.
     */
    private void totals(int cmd, LocalDate asked) {
        LocalDate day = asked.equals(LocalDate.now()) && !kept.isEmpty() ? kept.firstKey() : asked;
        int[] t = day.equals(LocalDate.now()) ? new int[]{steps, meters, kcal, activeSeconds} : kept.getOrDefault(day, new int[4]);
        int[] d = {day.getDayOfMonth(), day.getMonthValue(), day.getYear() - 2000};
        if (cmd == 0x21) {
            send(0xa1, d, b(t[0], 4), b(t[1], 4), b(t[2], 4), b(t[3], 4));
            acks.add(hex(frame(0x21, d)));
        } else {
            send(0xa6, d, 0, b(t[0], 4), b(t[2], 4), b(t[1], 4), b(t[3], 4));
            acks.add(hex(frame(0x26, d, 0)));
        }
    }

    /** The firmware update: packets total16 idx16 data CS 16 (200 bytes of data, the last one the rest), in 20-byte writes. */
    private final class Ota {
        final byte[] image;
        final ByteArrayOutputStream packet = new ByteArrayOutputStream();
        final boolean[] got;

        Ota(int size) {
            image = new byte[size];
            got = new boolean[(size + 199) / 200];
        }

        boolean taking(byte[] v) {
            if (packet.size() == 0 && v.length > 1 && (v[0] & 0xff) == 0x68 && v[1] == 0x08) {
                return false;
            }
            packet.write(v, 0, v.length);
            byte[] p = packet.toByteArray();
            if (p.length < 4) {
                return true;
            }
            int total = (int) le(p, 0, 2), idx = (int) le(p, 2, 2);
            int n = idx < total ? 200 : image.length - 200 * (total - 1);
            if (idx < 1 || idx > got.length || n < 0) {
                packet.reset();
                return true;
            }
            if (p.length < n + 6) {
                return true;
            }
            // the rest of the last write is stale buffer: the packet ends where its length says
            packet.reset();
            if (p[n + 5] == 0x16 && p[n + 4] == sum(p, n + 4)) {
                System.arraycopy(p, 4, image, (idx - 1) * 200, n);
                got[idx - 1] = true;
                send(0x88, 1, b(total, 2), b(idx, 2));
            }
            return true;
        }

        boolean done() {
            for (boolean g : got) {
                if (!g) {
                    return false;
                }
            }
            return true;
        }
    }

    /** Sends a frame, 20 bytes a notification, on the main looper as the radio delivers them. */
    private void send(int cmd, Object... payload) {
        byte[] f = frame(cmd, payload);
        for (int i = 0; i < f.length; i += 20) {
            final byte[] part = Arrays.copyOfRange(f, i, Math.min(f.length, i + 20));
            air.post(() -> {
                if (notifying && gatt != null) {
                    tx.setValue(part);
                    app.onCharacteristicChanged(gatt, tx, part);
                }
            });
        }
    }

    /** 68 cmd LEN 00 payload CS 16; payload items are ints (one byte each) or int arrays. */
    static byte[] frame(int cmd, Object... payload) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Object o : payload) {
            for (int v : o instanceof int[] ? (int[]) o : new int[]{(Integer) o}) {
                body.write(v);
            }
        }
        byte[] p = body.toByteArray();
        byte[] f = new byte[p.length + 6];
        f[0] = 0x68;
        f[1] = (byte) cmd;
        f[2] = (byte) p.length;
        System.arraycopy(p, 0, f, 4, p.length);
        f[f.length - 2] = sum(f, f.length - 2);
        f[f.length - 1] = 0x16;
        return f;
    }

    static byte sum(byte[] f, int n) {
        int s = 0;
        for (int i = 0; i < n; i++) {
            s += f[i] & 0xff;
        }
        return (byte) s;
    }

    static long le(byte[] f, int from, int n) {
        long v = 0;
        for (int i = n - 1; i >= 0; i--) {
            v = v << 8 | (f[from + i] & 0xff);
        }
        return v;
    }

    static int[] b(long v, int n) {
        int[] out = new int[n];
        for (int i = 0; i < n; i++) {
            out[i] = (int) (v >> 8 * i & 0xff);
        }
        return out;
    }

    static String hex(byte[] f) {
        StringBuilder s = new StringBuilder();
        for (byte x : f) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }
}
