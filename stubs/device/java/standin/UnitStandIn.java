// Stand-in for the measuring unit: a BLE peripheral (service ffe0, characteristic ffe1) answering Modbus RTU frames through Robolectric's Bluetooth shadows.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadow.api.Shadow;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The measuring unit as the app meets it over Bluetooth LE. Usage (in a Robolectric test or the
 * start command, once per test, before the app looks for the unit):
 *
 * <pre>
 *   UnitStandIn unit = UnitStandIn.install();   // adapter on, unit advertising (found by a scan)
 *   unit.setSerial(1001);                       // name "UPPA-1001" unless setName was called
 *   unit.setFlow(1.25f);                        // m3/h; volume grows by it while a run is on
 *   ...
 *   unit.cancelRun();                           // the unit's own cancel: flag 2, run stops
 *   unit.powerOff();                            // link lost: the app gets STATE_DISCONNECTED
 * </pre>
 *
 * <p>Link: {@code connectGatt} to {@link #address()} is taken over through the device shadow's
 * connection interceptor; after one connection interval the unit reports STATE_CONNECTED,
 * {@code discoverServices} finds service 0000ffe0-… with characteristic 0000ffe1-… (write,
 * write without response, notify; descriptor 2902). Replies are sent only after the app has
 * written ENABLE_NOTIFICATION_VALUE to that descriptor, as notifications of at most 20 bytes,
 * one per connection interval ({@link #setInterval}, default 10 ms).
 *
 * <p>Protocol (Modbus RTU, slave 0x01, CRC-16/MODBUS low byte first; frames with another address
 * or a bad CRC get no answer). Holding registers:
 * <ul>
 * <li>0x10..0x24 measurement block: battery %, flow m3/h, volume l, time ms (int32), water °C,
 * air °C, pressure Pa, humidity % (float32 big-endian, two registers each), 0x20..0x23 zero,
 * 0x24 flag: 0 idle or run finished, 1 run on (delay or measuring), 2 run cancelled at the unit.
 * <li>0x26..0x2A command block: delay ms (int32), duration ms (int32), command: writing 2
 * starts a run (volume and time restart from 0 after the delay and grow for the duration),
 * writing 1 stops it.
 * <li>0x98..0xBF parameter block: 0x9C flow min, 0x9E flow max (float32), 0xA0.. FIF (32 ASCII
 * bytes, space padded), 0xB0.. type text (8 ASCII bytes, razr at [1], type at [3]), 0xB4
 * serial (int32), 0xBA / 0xBB firmware major / minor (int16); the rest zero.
 * </ul>
 * Function 03 reads any of them (reply {@code 01 03 n data CRC}); 06 writes one register and 16
 * several (echo {@code 01 06 reg value CRC} / {@code 01 10 reg count CRC}); anything else gets a
 * Modbus exception (fn | 0x80, code 1 function, 2 address, 3 value).
 *
 * <p>Time is the unit's own clock: real time times {@link #setSpeed} (default 1).
 */
public final class UnitStandIn {
    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final String ADDRESS = "C8:FD:19:4A:10:01";

    private static UnitStandIn current;

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "unit-standin");
        t.setDaemon(true);
        return t;
    });
    private final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());

    // link
    private volatile boolean powered = true;
    private volatile long interval = 10;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic characteristic;
    private volatile boolean linked, notifying;

    // parameters
    private int serial = 1001;
    private String name;
    private String fif = "90000-23";
    private char razr = '2', type = 'M';
    private float flowMin = 0.0150f, flowMax = 3.0000f;
    private int firmwareMajor = 1, firmwareMinor = 7;

    // measurements
    private float battery = 87.5f, flow = 0f, water = 20.5f, air = 22.0f, pressure = 101325f, humidity = 45.0f;
    private double volume;
    private long time;
    private int flag;

    // run
    private final int[] command = new int[5];
    private boolean running;
    private long runStart, delay, duration, advanced;
    private double speed = 1;
    private long clockBase = System.nanoTime(), clockAt;

    private UnitStandIn() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
        rename();
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, System.nanoTime()));
    }

    /** Registers a fresh unit with the shadow adapter (switching it on) and returns it. */
    public static synchronized UnitStandIn install() {
        if (current != null) {
            current.powerOff();
            current.radio.shutdown();
            try {
                current.radio.awaitTermination(2, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        current = new UnitStandIn();
        return current;
    }

    /** The unit installed last, or null. */
    public static synchronized UnitStandIn current() {
        return current;
    }

    public String address() {
        return ADDRESS;
    }

    public BluetoothDevice device() {
        return device;
    }

    public synchronized String name() {
        return name != null ? name : "UPPA-" + serial;
    }

    /** Lists the unit among the adapter's bonded devices as well. */
    public void setBonded(boolean bonded) {
        shadowOf(device).setBondState(bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
        shadowOf(adapter).setBondedDevices(bonded ? new HashSet<>(Collections.singleton(device)) : new HashSet<>());
    }

    public synchronized void setSerial(int serial) {
        this.serial = serial;
        rename();
    }

    public synchronized void setName(String name) {
        this.name = name;
        rename();
    }

    public synchronized void setFif(String fif) {
        this.fif = fif;
    }

    public synchronized void setTypeText(char razr, char type) {
        this.razr = razr;
        this.type = type;
    }

    public synchronized void setFlowRange(float min, float max) {
        flowMin = min;
        flowMax = max;
    }

    public synchronized void setFirmware(int major, int minor) {
        firmwareMajor = major;
        firmwareMinor = minor;
    }

    /** Charge in percent. */
    public synchronized void setBattery(float percent) {
        battery = percent;
    }

    /** Flow through the unit in m3/h. */
    public synchronized void setFlow(float m3h) {
        advance();
        flow = m3h;
    }

    public synchronized void setWaterTemperature(float c) {
        water = c;
    }

    public synchronized void setAirTemperature(float c) {
        air = c;
    }

    /** Air pressure in kPa (sent in Pa). */
    public synchronized void setAirPressure(float kPa) {
        pressure = kPa * 1000;
    }

    public synchronized void setHumidity(float percent) {
        humidity = percent;
    }

    /** The unit's clock runs this many times faster than real time (e.g. 60: a minute per second). */
    public synchronized void setSpeed(double speed) {
        advance();
        clockAt = now();
        clockBase = System.nanoTime();
        this.speed = speed;
    }

    /** Connection interval in ms: the time per notification packet and before each answer. */
    public void setInterval(long ms) {
        interval = ms;
    }

    /**
     * The operator cancels the run at the unit: the run stops and the flag becomes 2. It happens on
     * the radio thread, after the frames the app has already written.
     */
    public void cancelRun() {
        radio.execute(() -> {
            synchronized (this) {
                advance();
                running = false;
                flag = 2;
            }
        });
    }

    public synchronized boolean isRunning() {
        advance();
        return running;
    }

    public synchronized int flag() {
        advance();
        return flag;
    }

    /** Volume of the current or last run in litres. */
    public synchronized double volume() {
        advance();
        return volume;
    }

    /** Measuring time of the current or last run in ms. */
    public synchronized long time() {
        advance();
        return time;
    }

    /** Every frame the app has written, in order. */
    public List<byte[]> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public boolean isLinked() {
        return linked;
    }

    /** Switched off or out of range: an open link drops (STATE_DISCONNECTED), new ones wait. */
    public void powerOff() {
        powered = false;
        radio.execute(() -> {
            BluetoothGatt g = gatt;
            if (linked && g != null) {
                linked = false;
                notifying = false;
                ((ShadowBluetoothGatt) Shadow.extract(g)).notifyDisconnection(ADDRESS);
            }
        });
    }

    /** Switched on again: a pending connectGatt (autoConnect) now connects. */
    public void powerOn() {
        powered = true;
        radio.execute(this::link);
    }

    // ---------------------------------------------------------------- link

    private void rename() {
        shadowOf(device).setName(name());
    }

    private void onNewGattConnection(BluetoothGatt g) {
        ShadowBluetoothGatt shadow = Shadow.extract(g);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        ch.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(ch);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(ch);
        BluetoothGattCallback appCallback = shadow.getGattCallback();
        shadow.setGattCallback(new Peripheral(appCallback));
        radio.execute(() -> {
            if (gatt != null && gatt != g && linked) {
                linked = false;
                ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(ADDRESS);
            }
            gatt = g;
            app = appCallback;
            characteristic = ch;
            notifying = false;
            link();
        });
    }

    /** On the radio thread: connects the pending client when powered. */
    private void link() {
        if (!powered || linked || gatt == null || ((ShadowBluetoothGatt) Shadow.extract(gatt)).isClosed()) {
            return;
        }
        pause(interval);
        linked = true;
        ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyConnection(ADDRESS);
    }

    /** What the app's GATT client sees: its own callback, with the unit listening in on writes. */
    private final class Peripheral extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Peripheral(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == android.bluetooth.BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
                linked = false;
                notifying = false;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CCCD.equals(descriptor.getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] frame = ch.getValue() == null ? new byte[0] : ch.getValue().clone();
            received.add(frame);
            app.onCharacteristicWrite(g, ch, status);
            radio.execute(() -> answer(g, frame));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            app.onCharacteristicRead(g, ch, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }
    }

    /** On the radio thread: one connection interval, then the reply in packets of at most 20 bytes. */
    private void answer(BluetoothGatt g, byte[] frame) {
        byte[] reply;
        synchronized (this) {
            reply = handle(frame);
        }
        if (reply == null) {
            return;
        }
        for (int off = 0; off < reply.length; off += 20) {
            pause(interval);
            if (!linked || !notifying || g != gatt) {
                return;
            }
            byte[] packet = Arrays.copyOfRange(reply, off, Math.min(reply.length, off + 20));
            synchronized (characteristic) {
                characteristic.setValue(packet);
                app.onCharacteristicChanged(g, characteristic, packet);
            }
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---------------------------------------------------------------- Modbus

    /** The reply to one request frame, or null when the unit stays silent. */
    private byte[] handle(byte[] f) {
        if (f.length < 4 || f[0] != 0x01 || !crcOk(f)) {
            return null;
        }
        int fn = f[1] & 0xFF;
        int n = f.length - 2;
        if (fn == 0x03 && n == 6) {
            int start = word(f, 2), count = word(f, 4);
            if (count < 1 || count > 125) {
                return exception(fn, 3);
            }
            byte[] data = new byte[count * 2];
            byte[] measurements = measurementBlock(), parameters = parameterBlock();
            for (int i = 0; i < count; i++) {
                int v = register(start + i, measurements, parameters);
                if (v < 0) {
                    return exception(fn, 2);
                }
                data[2 * i] = (byte) (v >> 8);
                data[2 * i + 1] = (byte) v;
            }
            ByteBuffer b = ByteBuffer.allocate(3 + data.length);
            b.put((byte) 0x01).put((byte) fn).put((byte) data.length).put(data);
            return withCrc(b.array());
        }
        if (fn == 0x06 && n == 6) {
            if (!write(word(f, 2), new int[]{word(f, 4)})) {
                return exception(fn, 2);
            }
            return withCrc(Arrays.copyOf(f, 6));
        }
        if (fn == 0x10 && n >= 7) {
            int start = word(f, 2), count = word(f, 4), bytes = f[6] & 0xFF;
            if (count < 1 || bytes != count * 2 || n != 7 + bytes) {
                return exception(fn, 3);
            }
            int[] values = new int[count];
            for (int i = 0; i < count; i++) {
                values[i] = word(f, 7 + 2 * i);
            }
            if (!write(start, values)) {
                return exception(fn, 2);
            }
            return withCrc(Arrays.copyOf(f, 6));
        }
        return exception(fn, 1);
    }

    /** A register's value 0..0xFFFF, or -1 for an address the unit does not have. */
    private int register(int a, byte[] measurements, byte[] parameters) {
        if (a >= 0x10 && a <= 0x24) {
            return word(measurements, 2 * (a - 0x10));
        }
        if (a >= 0x26 && a <= 0x2A) {
            return command[a - 0x26];
        }
        if (a >= 0x98 && a <= 0xBF) {
            return word(parameters, 2 * (a - 0x98));
        }
        return -1;
    }

    /** Writes the command registers; a write that reaches 0x2A runs the command. */
    private boolean write(int start, int[] values) {
        if (start < 0x26 || start + values.length - 1 > 0x2A) {
            return false;
        }
        System.arraycopy(values, 0, command, start - 0x26, values.length);
        if (start + values.length - 1 == 0x2A) {
            advance();
            if (command[4] == 2) {
                delay = ((long) command[0] << 16 | command[1]) & 0xFFFFFFFFL;
                duration = ((long) command[2] << 16 | command[3]) & 0xFFFFFFFFL;
                runStart = advanced;
                volume = 0;
                time = 0;
                running = true;
                flag = 1;
            } else if (command[4] == 1) {
                running = false;
                if (flag == 1) {
                    flag = 0;
                }
            }
        }
        return true;
    }

    private byte[] measurementBlock() {
        advance();
        ByteBuffer b = ByteBuffer.allocate(42);
        b.putFloat(battery).putFloat(flow).putFloat((float) volume).putInt((int) time)
                .putFloat(water).putFloat(air).putFloat(pressure).putFloat(humidity);
        b.position(40);
        b.putShort((short) flag);
        return b.array();
    }

    private byte[] parameterBlock() {
        ByteBuffer b = ByteBuffer.allocate(80);
        b.position(8);
        b.putFloat(flowMin).putFloat(flowMax);
        b.put(ascii(fif, 32));
        b.put(ascii(" " + razr + "-" + type + "    ", 8));
        b.putInt(serial);
        b.position(68);
        b.putShort((short) firmwareMajor).putShort((short) firmwareMinor);
        return b.array();
    }

    private static byte[] ascii(String s, int len) {
        byte[] out = new byte[len];
        Arrays.fill(out, (byte) ' ');
        byte[] in = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(in, 0, out, 0, Math.min(len, in.length));
        return out;
    }

    // ---------------------------------------------------------------- the unit's clock

    private long now() {
        return clockAt + (long) ((System.nanoTime() - clockBase) / 1e6 * speed);
    }

    /** Brings the run up to the unit's present time: time and volume grow inside the measuring window. */
    private void advance() {
        long t = now();
        if (running) {
            long from = Math.max(advanced, runStart + delay), to = Math.min(t, runStart + delay + duration);
            if (to > from) {
                time += to - from;
                volume += flow * (to - from) / 3600.0;
            }
            if (t >= runStart + delay + duration) {
                running = false;
                flag = 0;
            }
        }
        advanced = t;
    }

    // ---------------------------------------------------------------- frames

    private static byte[] exception(int fn, int code) {
        return withCrc(new byte[]{0x01, (byte) (fn | 0x80), (byte) code});
    }

    private static int word(byte[] b, int off) {
        return (b[off] & 0xFF) << 8 | (b[off + 1] & 0xFF);
    }

    private static boolean crcOk(byte[] f) {
        int crc = crc(f, f.length - 2);
        return (f[f.length - 2] & 0xFF) == (crc & 0xFF) && (f[f.length - 1] & 0xFF) == (crc >>> 8);
    }

    private static byte[] withCrc(byte[] body) {
        byte[] out = Arrays.copyOf(body, body.length + 2);
        int crc = crc(body, body.length);
        out[body.length] = (byte) crc;
        out[body.length + 1] = (byte) (crc >>> 8);
        return out;
    }

    /** CRC-16/MODBUS: init 0xFFFF, reflected polynomial 0xA001. */
    private static int crc(byte[] b, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= b[i] & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
