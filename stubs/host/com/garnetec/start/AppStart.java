// Start driver: runs the app from its manifest under Robolectric, playing the system, and takes steps (screen, tap, type, ...) from a file or standard input.
package com.garnetec.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.server.ApiServer;
import com.garnetec.server.LongDistanceRooms;
import com.garnetec.server.RoomServer;
import com.garnetec.toy.Toy;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import javax.xml.parsers.DocumentBuilderFactory;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Header;
import okhttp3.WebSocket;

/**
 * Usage: java ... com.garnetec.start.AppStart [steps-file] (steps from standard input without a file).
 * Steps, one a line: screen | tap ID|TEXT|ID/N | longtap ID|TEXT | type ID TEXT | seek ID VALUE |
 * drag ID X1,Y1 X2,Y2 [hold] | release | notification ACTION | mic AMPLITUDE | back | wait MS | shot FILE.png | toy |
 * toy add CODE[,VERSION,BITS] | toy drop | toy send HEX... | bluetooth off|on | media FILE TITLE ARTIST | home | return |
 * room drop.
 * Lines starting with # are skipped.
 * The API and room servers are started on 127.0.0.1:18080 and :18081 unless another instance has
 * them already; the toy stand-in advertises before the launcher activity starts. Permission
 * requests are answered "allow", as a person would, and so is the overlay-permission screen (switched on).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private static final PrintStream out = System.out;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, ShadowActivity.PermissionsRequest> answered = new IdentityHashMap<>();
    private final Map<String, Service> services = new HashMap<>();
    private int startId;
    private Application app;
    private View heldRoot;
    private MotionEvent held;
    private final List<Toy> toys = new ArrayList<>();

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("start.steps", args[0]);
        ApiServer api = null;
        try {
            api = ApiServer.start(18080);
            out.println("api server: " + api.getBaseUrl());
        } catch (RuntimeException e) {
            out.println("api server: 127.0.0.1:18080 is taken, using the server there");
        }
        RoomServer room = RoomServer.start(18081);
        out.println(room != null ? "room server: " + room.getUrl() : "room server: 127.0.0.1:18081 is taken, using the server there");
        // The long-distance rooms live on both servers; another instance serves them with its own.
        if (api != null && room != null) LongDistanceRooms.attach(api, room);
        Result result = new JUnitCore().run(Request.method(AppStart.class, "start"));
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        if (api != null) api.stop();
        if (room != null) room.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MediaSessionService.install(app);
        // Frames (layout, drawing, animations) come as main-looper time passes, as on a phone. Unpaused, Robolectric moves
        // the clock on by a frame for each one, so a running animation pushes time ahead (a tip shown beside it closes unseen).
        ShadowChoreographer.setPaused(true);
        // The system's media player: a clip the app opens (the room screens' silent keep-alive clip) plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The toy on offer: -Dstart.toy=CODE or CODE,VERSION,FUNCTION_BITS (see Toy.install), product 26 by default.
        String[] spec = System.getProperty("start.toy", "26").split(",");
        Toy toy = spec.length == 1 ? Toy.install(Integer.decode(spec[0])) : Toy.install("Garnetec Toy", "AA:BB:CC:DD:EE:01",
                Integer.decode(spec[0]), Integer.decode(spec[1]), Integer.decode(spec[2]));
        toys.add(toy);
        out.println("toy: " + toy.name + " " + toy.address + " advertising");
        // The system creates the app's content providers as its process starts (utilcode's initialises Utils there).
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            out.println("system: provider " + info.name + " created");
        }
        bindServices();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        out.println("boot: " + app.getClass().getName() + ", launcher " + launch.getComponent().getClassName());
        launch(launch);
        settle();
        String file = System.getProperty("start.steps");
        BufferedReader in = new BufferedReader(file != null ? new FileReader(file) : new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            try {
                drawFrame();
                step(line);
            } catch (Throwable t) {
                report("error", t);
            }
            settle();
            out.flush();
        }
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "screen":
                screen();
                break;
            case "tap":
                tap(arg);
                break;
            case "longtap":
                longTap(arg);
                break;
            case "type": {
                String[] a = arg.split("\\s+", 2);
                type(a[0], a.length > 1 ? a[1] : "");
                break;
            }
            case "seek": {
                String[] a = arg.split("\\s+");
                seek(a[0], Integer.parseInt(a[1]));
                break;
            }
            case "drag": {
                String[] a = arg.split("\\s+");
                drag(a[0], a[1], a[2], a.length > 3 && a[3].equals("hold"));
                break;
            }
            case "release":
                release();
                break;
            case "notification":
                notificationAction(arg);
                break;
            case "mic": {
                // what the microphone hears from the next recording on: a steady sound of that amplitude
                short amplitude = Short.parseShort(arg);
                ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                    @Override
                    public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                        Arrays.fill(data, offset, offset + size, amplitude);
                        return size;
                    }
                });
                out.println("microphone: amplitude " + amplitude + " from the next recording");
                break;
            }
            case "back":
                back();
                break;
            case "wait":
                waitFor(Long.parseLong(arg));
                break;
            case "shot":
                shot(arg);
                break;
            case "home":
                // the user leaves the app: its screen pauses and stops
                stack.get(stack.size() - 1).pause().stop();
                out.println("system: home screen, " + top().getClass().getName() + " stopped");
                break;
            case "return":
                // the user comes back to the app
                stack.get(stack.size() - 1).restart().resume();
                out.println("system: back in the app, " + top().getClass().getName() + " resumed");
                break;
            case "room":
                if (arg.equals("drop")) dropRoomLinks();
                else out.println("unknown: room " + arg + " (room drop)");
                break;
            case "toy":
                toy(arg);
                break;
            case "bluetooth":
                // the user switches Bluetooth in the system: the adapter changes and the state broadcast goes out
                if (arg.equals("off")) Toy.bluetoothOff();
                else if (arg.equals("on")) Toy.bluetoothOn();
                out.println(arg.matches("on|off") ? "system: bluetooth " + arg : "bluetooth off|on");
                break;
            case "media":
                media(arg);
                break;
            default:
                out.println("unknown step: " + w[0] + " (screen, tap, longtap, type, seek, drag, release, notification, mic, back, wait, shot, toy, bluetooth, media, home, return, room)");
        }
    }

    // ---- the system: activities, permissions, time

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent) {
        // The permission dialog is answered in settle().
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return;
        if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction()) && top() != null) {
            allowOverlay(intent);
            return;
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            out.println("system: " + intent + " is not a screen of the app (the system would open it; left out here)");
            return;
        }
        ActivityInfo ai = info.activityInfo;
        String name = ai.targetActivity != null ? ai.targetActivity : ai.name;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // the task's screens close first (a relaunch)
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.remove(i);
                try {
                    if (i == stack.size()) c.pause().stop();
                    c.destroy();
                } catch (Throwable t) {
                    report("app error", t);
                }
                out.println("system: finished " + c.get().getClass().getName());
            }
        }
        ActivityController<? extends Activity> prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        try {
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            if (prev != null) prev.pause();
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            if (prev != null) prev.stop();
            out.println("system: started " + name + (name.equals(ai.name) ? "" : " (as " + ai.name + ")"));
        } catch (Throwable t) {
            report("app crashed starting " + name, t);
            if (prev != null && prev == stack.get(stack.size() - 1)) prev.resume();
        }
    }

    /**
     * The system's overlay-permission screen over the app: the user switches it on and comes back with Back, so
     * the screen that asked gets RESULT_CANCELED and no data, as from the system.
     */
    private void allowOverlay(Intent intent) {
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
        c.pause().stop();
        ShadowSettings.setCanDrawOverlays(true);
        out.println("system: " + intent.getAction() + " " + intent.getData() + " shown, switched on, back");
        try {
            shadowOf(c.get()).receiveResult(intent, Activity.RESULT_CANCELED, null);
            c.restart().resume();
        } catch (Throwable t) {
            report("app error", t);
        }
    }

    /**
     * The system's side of bindService: each manifest service that gives a binder for one of its
     * intent-filter actions is created now, and binding that action hands over its binder.
     */
    private void bindServices() throws Exception {
        Properties config = new Properties();
        try (InputStream in = AppStart.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(config.getProperty("android_merged_manifest"))).getElementsByTagName("service");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element service = (Element) nodes.item(i);
            String name = service.getAttribute("android:name");
            NodeList actions = service.getElementsByTagName("action");
            for (int j = 0; j < actions.getLength(); j++) {
                ComponentName component = new ComponentName(app, name);
                Intent intent = new Intent(((Element) actions.item(j)).getAttribute("android:name")).setComponent(component);
                IBinder binder = service(name).onBind(intent);
                if (binder != null) {
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
                    out.println("system: service " + name + " created, bindable for " + intent.getAction());
                }
            }
        }
    }

    private Service service(String name) throws ClassNotFoundException {
        Service service = services.get(name);
        if (service == null) {
            service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get();
            services.put(name, service);
        }
        return service;
    }

    /** Runs what is due on the main looper and plays the system until nothing more happens. */
    private void settle() {
        for (Toy t : toys) t.advertise();
        for (int round = 0; round < 100; round++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                report("app error", t);
            }
            boolean changed = false;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
                launch(next);
            }
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; changed = true) {
                try {
                    service(next.getComponent().getClassName()).onStartCommand(next, 0, ++startId);
                    out.println("system: service " + next.getComponent().getClassName() + " started");
                } catch (Throwable t) {
                    report("app error", t);
                }
            }
            Activity top = top();
            if (top != null) {
                ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
                if (request != null && answered.get(top) != request) {
                    answered.put(top, request);
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    int[] results = new int[request.requestedPermissions.length];
                    Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                    out.println("system: permission request " + Arrays.toString(request.requestedPermissions) + " -> allowed");
                    try {
                        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    } catch (Throwable t) {
                        report("app error", t);
                    }
                    changed = true;
                }
            }
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> c = stack.remove(i);
                    c.destroy();
                    out.println("system: finished " + c.get().getClass().getName());
                    changed = true;
                }
            }
            if (top != null && top.isFinishing()) {
                ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
                try {
                    c.pause();
                    if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                    c.stop().destroy();
                } catch (Throwable t) {
                    report("app error", t);
                }
                out.println("system: finished " + top.getClass().getName()
                        + (stack.isEmpty() ? "; the app has no screen left" : ", back to " + top().getClass().getName()));
                changed = true;
            }
            if (!changed) return;
        }
    }

    /** Main-looper time passes along with real time, so background threads keep their pace. */
    private void waitFor(long ms) throws InterruptedException {
        long start = System.nanoTime();
        for (long done = 0; done < ms; ) {
            Thread.sleep(Math.min(10, ms - done));
            long now = Math.min(ms, Math.max(done + 1, (System.nanoTime() - start) / 1_000_000));
            idleFor(now - done);
            done = now;
            settle();
        }
        out.println("waited " + ms + " ms");
    }

    /** The frame the screen asks for is drawn before a step: main-looper time passes by one frame. */
    private static void drawFrame() {
        if (ShadowChoreographer.getNextVsyncTime() > 0) idleFor(ShadowChoreographer.getFrameDelay().toMillis());
    }

    /** Main-looper time passes by that much; an app error on the way is reported. */
    private static void idleFor(long ms) {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        } catch (Throwable t) {
            report("app error", t);
        }
    }

    // ---- the toys and the device's storage

    /**
     * toy: the frames the connected toy received (each toy's while none is connected); toy add CODE[,VERSION,BITS]:
     * another toy advertises; toy drop: the connected toy drops the link; toy send HEX...: it notifies the app of a frame.
     */
    private void toy(String arg) {
        String[] a = arg.split("\\s+", 2);
        Toy connected = null;
        for (Toy t : toys) if (t.isConnected()) connected = t;
        if (a[0].isEmpty()) {
            for (Toy t : toys) {
                if (connected != null && t != connected) continue;
                out.println("toy" + (toys.size() > 1 ? " " + t.name + " " + t.address : "") + ": "
                        + (t.isConnected() ? "connected" : "not connected") + ", " + t.frames().size() + " frames received");
                out.print(t.framesText());
            }
        } else if (a[0].equals("add") && a.length > 1) {
            String[] spec = a[1].split(",");
            int n = toys.size() + 1;
            Toy t = Toy.install("Garnetec Toy " + n, String.format("AA:BB:CC:DD:EE:%02X", n), Integer.decode(spec[0]),
                    spec.length > 1 ? Integer.decode(spec[1]) : Toy.VER_2_0, spec.length > 2 ? Integer.decode(spec[2]) : 0);
            toys.add(t);
            out.println("toy: " + t.name + " " + t.address + " advertising");
        } else if (connected == null && a[0].matches("drop|send")) {
            out.println("toy: none is connected");
        } else if (a[0].equals("drop")) {
            connected.drop();
            out.println("toy: " + connected.name + " dropped the link");
        } else if (a[0].equals("send") && a.length > 1) {
            String[] hex = a[1].split("\\s+");
            byte[] frame = new byte[hex.length];
            for (int i = 0; i < hex.length; i++) frame[i] = (byte) Integer.parseInt(hex[i], 16);
            connected.notify(frame);
            out.println("toy: " + connected.name + " sent " + a[1].toUpperCase());
        } else {
            out.println("toy | toy add CODE[,VERSION,BITS] | toy drop | toy send HEX...");
        }
    }

    /** media FILE TITLE ARTIST ("..." for a text with spaces): the file goes into the device's Music folder and media store. */
    private void media(String arg) throws Exception {
        List<String> a = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(arg);
        while (m.find()) a.add(m.group(1) != null ? m.group(1) : m.group(2));
        if (a.size() != 3) {
            out.println("media FILE TITLE ARTIST");
            return;
        }
        File source = new File(a.get(0));
        long duration = durationMs(source);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, source.getName());
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC);
        values.put(MediaStore.Audio.Media.TITLE, a.get(1));
        values.put(MediaStore.Audio.Media.ARTIST, a.get(2));
        values.put(MediaStore.Audio.Media.SIZE, source.length());
        values.put(MediaStore.Audio.Media.DURATION, duration);
        Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // the media store names the file's place on the storage
        File target;
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            target = new File(c.getString(0));
        }
        target.getParentFile().mkdirs();
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        out.println("media: " + uri + " " + target + ", " + source.length() + " bytes, " + duration + " ms");
    }

    private static long durationMs(File file) throws Exception {
        if (file.getName().toLowerCase().endsWith(".mp3")) {
            float ms = 0;
            try (InputStream in = new FileInputStream(file)) {
                Bitstream stream = new Bitstream(in);
                for (Header h; (h = stream.readFrame()) != null; stream.closeFrame()) ms += h.ms_per_frame();
            }
            return Math.round(ms);
        }
        AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
        return Math.round(format.getFrameLength() * 1000.0 / format.getFormat().getFrameRate());
    }

    /** The app's room links drop, as when its network goes: their sockets are cut from the app's side; the servers keep running. */
    private void dropRoomLinks() throws Exception {
        boolean dropped = false;
        for (Object manager : new Object[]{RemoteManager.getInstance(), LongDistanceSocketManager.getInstance()}) {
            Field field = manager.getClass().getDeclaredField("webSocket");
            field.setAccessible(true);
            WebSocket socket = (WebSocket) field.get(manager);
            if (socket == null) continue;
            socket.cancel();
            dropped = true;
            // the app hears of it on OkHttp's thread, then on the main looper
            for (long end = System.currentTimeMillis() + 5000; field.get(manager) == socket && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                settle();
            }
            out.println("room link dropped: " + manager.getClass().getSimpleName());
        }
        if (!dropped) out.println("no room link open");
    }

    // ---- what is on the screen

    /** Roots from the top down: overlay windows, shown dialogs (latest first), popup windows, the top activity. */
    private List<View> roots() {
        List<View> roots = overlays();
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        if (window != null && window.isShowing() && window.getContentView() != null) roots.add(window.getContentView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** The windows that the app put over other apps through WindowManager (TYPE_APPLICATION_OVERLAY). */
    private List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(v);
            }
        }
        return overlays;
    }

    private void screen() {
        out.println("activity: " + (top() == null ? "(none)" : top().getClass().getName()));
        List<View> overlays = overlays();
        for (View root : roots()) {
            if (top() == null || root != top().getWindow().getDecorView()) {
                out.println((overlays.contains(root) ? "overlay window: " : "window: ") + root.getClass().getSimpleName());
            }
            dump(root, 1);
        }
        Toast toast = ShadowToast.getLatestToast();
        CharSequence text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast != null && toast.getView() != null) text = texts(toast.getView());
        out.println("last toast: " + (toast == null ? "(none)" : "\"" + text + "\""));
        for (Notification n : notifications()) {
            StringBuilder s = new StringBuilder("notification: \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\" \"" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
            for (Notification.Action action : n.actions != null ? n.actions : new Notification.Action[0]) s.append(" [").append(action.title).append(']');
            out.println(s);
        }
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    // The texts of a custom toast view (utilcode's ToastUtils shows one).
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) s.append(s.length() > 0 ? " " : "").append(t);
            }
        }
        return s.toString();
    }

    private void dump(View v, int depth) {
        if (!v.isShown()) return;
        String line = describe(v);
        if (line != null) out.println("  ".repeat(depth) + line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), line != null ? depth + 1 : depth);
        }
    }

    /** One line for a view worth showing (an id, a text, a popup or a state), else null. */
    private String describe(View v) {
        String id = idName(v);
        StringBuilder s = new StringBuilder(v instanceof BasePopupView ? "popup " : "").append(v.getClass().getSimpleName());
        boolean worth = id != null || v instanceof BasePopupView || v instanceof Checkable || v instanceof ProgressBar;
        if (id != null) s.append(" #").append(id);
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text.length() > 0) {
                s.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
                worth = true;
            }
            CharSequence hint = ((TextView) v).getHint();
            if (v instanceof EditText && hint != null && hint.length() > 0) s.append(" hint=\"").append(hint).append('"');
        }
        if (v instanceof ProgressBar) s.append(" progress=").append(((ProgressBar) v).getProgress()).append('/').append(((ProgressBar) v).getMax());
        if (v instanceof Checkable) s.append(((Checkable) v).isChecked() ? " [checked]" : " [not checked]");
        if (v.isSelected()) s.append(" [selected]");
        if (!v.isEnabled()) s.append(" [disabled]");
        if (!worth && v.getParent() instanceof AdapterView && idName((View) v.getParent()) != null && texts(v).isEmpty()) {
            // a cell with no text or id (an image tile) is shown with the way to tap it
            ViewGroup list = (ViewGroup) v.getParent();
            s.append(" (tap ").append(idName(list)).append('/').append(list.indexOfChild(v) + 1).append(')');
            worth = true;
        }
        return worth ? s.toString() : null;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) return null; // generated ids have no name
        try {
            if ("android".equals(v.getResources().getResourcePackageName(v.getId()))) return null;
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The topmost shown view with that id name, else with that text (exact, then ignoring case, then contained);
     * ID/N is the N-th shown child (from 1) of the view with that id, a cell of a list or grid.
     */
    private View find(String key) {
        String[] cell = key.split("/");
        if (cell.length == 2 && cell[1].matches("\\d+")) {
            View list = find(cell[0]);
            int n = Integer.parseInt(cell[1]);
            if (list instanceof ViewGroup && n >= 1 && n <= ((ViewGroup) list).getChildCount()) return ((ViewGroup) list).getChildAt(n - 1);
            if (list != null) out.println("no cell " + n + " in " + name(list));
            return null;
        }
        String k = key.toLowerCase();
        List<Predicate<View>> tests = Arrays.asList(
                v -> key.equals(idName(v)),
                v -> v instanceof TextView && key.equals(((TextView) v).getText().toString().trim()),
                v -> v instanceof TextView && k.equals(((TextView) v).getText().toString().trim().toLowerCase()),
                v -> v instanceof EditText && ((EditText) v).getHint() != null && key.equals(((EditText) v).getHint().toString()),
                v -> v instanceof TextView && ((TextView) v).getText().toString().toLowerCase().contains(k));
        for (Predicate<View> test : tests) {
            for (View root : roots()) {
                View found = find(root, test);
                if (found != null) return found;
            }
        }
        out.println("not on the screen: " + key);
        return null;
    }

    // Children last to first: the view drawn on top comes first.
    private static View find(View v, Predicate<View> test) {
        if (!v.isShown()) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), test);
                if (found != null) return found;
            }
        }
        // only a view with a part on the screen (not scrolled away) can be touched
        return test.test(v) && v.getGlobalVisibleRect(new Rect()) ? v : null;
    }

    private String name(View v) {
        String id = idName(v);
        return v.getClass().getSimpleName() + (id != null ? " #" + id : "")
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
    }

    // ---- the person

    /** A finger down and up at the middle of the view's part on the screen, dispatched to its window like a real touch. */
    private void tap(String key) {
        View v = find(key);
        if (v == null) return;
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            out.println("tapped " + name(v) + " (no size: clicked directly) -> " + v.performClick());
            return;
        }
        View root = v.getRootView();
        // relative to the window's root view, like the touch that the root is given
        Rect shown = new Rect();
        v.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        idleFor(50);
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        out.println("tapped " + name(v));
    }

    private void longTap(String key) {
        View v = find(key);
        while (v != null && !v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        if (v == null || !v.isLongClickable()) {
            out.println("nothing long-clickable there: " + key);
            return;
        }
        out.println("long-tapped " + name(v) + " -> " + v.performLongClick());
    }

    private void type(String key, String text) {
        View v = find(key);
        if (v == null) return;
        if (!(v instanceof EditText)) {
            out.println("not a text field: " + name(v));
            return;
        }
        EditText e = (EditText) v;
        e.requestFocus();
        e.setText(text);
        e.setSelection(e.getText().length());
        out.println("typed into " + name(v));
    }

    /** Drags the thumb to the value: down at the thumb, move, up, as a finger would. */
    private void seek(String key, int value) throws Exception {
        View v = find(key);
        if (v == null) return;
        if (!(v instanceof AbsSeekBar)) {
            out.println("not a seek bar: " + name(v));
            return;
        }
        AbsSeekBar bar = (AbsSeekBar) v;
        int available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        int range = bar.getMax() - bar.getMin();
        if (available > 0 && range > 0) {
            float y = bar.getHeight() / 2f;
            float from = bar.getPaddingLeft() + available * (bar.getProgress() - bar.getMin()) / (float) range;
            float to = bar.getPaddingLeft() + available * (value - bar.getMin()) / (float) range;
            long t = SystemClock.uptimeMillis();
            for (Object[] e : new Object[][]{{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}}) {
                MotionEvent event = MotionEvent.obtain(t, SystemClock.uptimeMillis(), (int) e[0], (float) e[1], y, 0);
                bar.dispatchTouchEvent(event);
                event.recycle();
            }
        }
        if (bar.getProgress() != value) {
            // Not laid out or not draggable: set it as a user change.
            Method m = ProgressBar.class.getDeclaredMethod("setProgressInternal", int.class, boolean.class, boolean.class);
            m.setAccessible(true);
            m.invoke(bar, value, true, false);
        }
        out.println("seek " + name(bar) + " -> " + bar.getProgress());
    }

    /**
     * A finger put down at one point of the view, moved to another in steps and lifted (held down with hold, until
     * release); points in percent of its size.
     */
    private void drag(String key, String from, String to, boolean hold) {
        View v = find(key);
        if (v == null) return;
        int[] at = new int[2], r = new int[2];
        v.getLocationInWindow(at);
        v.getRootView().getLocationInWindow(r);
        String[] a = from.split(","), b = to.split(",");
        float x1 = Float.parseFloat(a[0]) / 100 * v.getWidth(), y1 = Float.parseFloat(a[1]) / 100 * v.getHeight();
        float x2 = Float.parseFloat(b[0]) / 100 * v.getWidth(), y2 = Float.parseFloat(b[1]) / 100 * v.getHeight();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= (hold ? 10 : 11); i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 10) / 10f;
            MotionEvent event = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action,
                    at[0] - r[0] + x1 + (x2 - x1) * f, at[1] - r[1] + y1 + (y2 - y1) * f, 0);
            v.getRootView().dispatchTouchEvent(event);
            if (hold && i == 10) {
                heldRoot = v.getRootView();
                held = MotionEvent.obtain(event);
            }
            event.recycle();
            idleFor(20);
        }
        out.println("dragged on " + name(v) + " from " + from + " to " + to + (hold ? ", finger held down" : ""));
    }

    /** The finger held down by drag ... hold is lifted where it is. */
    private void release() {
        if (held == null) {
            out.println("no finger held down");
            return;
        }
        MotionEvent up = MotionEvent.obtain(held.getDownTime(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, held.getX(), held.getY(), 0);
        heldRoot.dispatchTouchEvent(up);
        up.recycle();
        held.recycle();
        held = null;
        out.println("finger lifted");
    }

    /** The notification's action with that title is tapped: the system sends its PendingIntent. */
    private void notificationAction(String title) throws Exception {
        for (Notification n : notifications()) {
            for (Notification.Action action : n.actions != null ? n.actions : new Notification.Action[0]) {
                if (title.equals(String.valueOf(action.title))) {
                    action.actionIntent.send();
                    out.println("notification action " + title + ": sent " + shadowOf(action.actionIntent).getSavedIntent());
                    return;
                }
            }
        }
        out.println("no notification action: " + title);
    }

    /** The Back key goes to the topmost window: a dialog, else the activity (popups in it take it first). */
    private void back() {
        Activity top = top();
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Dialog dialog = null;
        for (Dialog d : dialogs) if (d.isShowing()) dialog = d;
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, KeyEvent.KEYCODE_BACK, 0);
            if (dialog != null) {
                dialog.dispatchKeyEvent(event);
            } else if (top != null) {
                top.dispatchKeyEvent(event);
            }
        }
        out.println("back pressed" + (dialog != null ? " on " + dialog.getClass().getSimpleName() : top != null ? " on " + top.getClass().getSimpleName() : ""));
    }

    /** The top activity's window with the shown dialogs drawn centred over it, dimmed behind, and overlay windows at their place. */
    private void shot(String file) throws Exception {
        if (top() == null) {
            out.println("no screen to take");
            return;
        }
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x7F000000);
            canvas.save();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        for (View overlay : overlays()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
            canvas.save();
            canvas.translate(params.x, params.y);
            overlay.draw(canvas);
            canvas.restore();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("shot " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void report(String what, Throwable t) {
        out.println(what + ": " + t);
        StackTraceElement[] trace = t.getStackTrace();
        for (int i = 0; i < Math.min(6, trace.length); i++) out.println("    at " + trace[i]);
        for (Throwable c = t.getCause(); c != null && c != t; c = c.getCause()) {
            out.println("  caused by: " + c);
            if (c.getStackTrace().length > 0) out.println("    at " + c.getStackTrace()[0]);
        }
    }
}
