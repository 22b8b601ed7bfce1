/*
 * Runs the live-wallpaper service under Robolectric, feeds its engine the system's callbacks and
 * touch events, and reads back by reflection what the renderer holds: uniforms, the active camera,
 * shader sources and static fields. Settings are committed straight to the service's preference
 * file, and most checks run a few frames first, so changes must be picked up while the engine
 * runs; the timer and battery checks assert straight after commit.
 */
package com.bradavex.poweroflifelivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.bradavex.poweroflifelivewallpaper.k.LifeWallpaperRenderer;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {

    private WallpaperService service;
    private LiveWallpaperEngine engine;
    private SharedPreferences prefs;

    @Before
    public void start() {
        service = Robolectric.setupService(WallpaperService.class);
        prefs = service.getSharedPreferences("com.bradavex.poweroflifelivewallpaper.settings", Context.MODE_PRIVATE);
    }

    /** The callbacks the system makes when it shows the wallpaper. */
    private void startEngine() {
        engine = (LiveWallpaperEngine) service.onCreateEngine();
        engine.onCreate(null);
        // In the stub base engine, onSurfaceCreated builds the listener if none exists, and
        // onSurfaceChanged then calls create() once and resize(480, 800), so this order is needed.
        engine.onSurfaceCreated(null);
        engine.onSurfaceChanged(null, PixelFormat.RGB_565, 480, 800);
        engine.onVisibilityChanged(true);
    }

    /** Waits for the refresh timer to ask for each frame, and runs it on the main thread. */
    private void frames(int count) throws InterruptedException {
        for (int n = 0; n < count; n++) {
            // Polls for posted work for at most 400 sleeps of 5 ms, about two seconds, then idle()
            // runs it; a frame that never arrives still counts.
            for (int wait = 0; wait < 400 && shadowOf(Looper.getMainLooper()).isIdle(); wait++) {
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // Looks the field up on the given class, not the owner's runtime class, so fields a
        // superclass declares are reachable; a null owner reads a static field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private Object renderer(String name) throws Exception {
        // The service's listener is a WallpaperRenderer whose delegate field holds the
        // LifeWallpaperRenderer being read.
        Object delegate = field(service.listener, WallpaperRenderer.class, "delegate");
        return field(delegate, LifeWallpaperRenderer.class, name);
    }

    private float[] uniform(String name) throws Exception {
        return ((ShaderProgram) renderer("shader")).uniforms.get(name);
    }

    private void touch(int action, int x, int y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static String chunk(int id) {
        return WallpaperRenderer.readStreamToString(WallpaperRenderer.openChunk(id));
    }

    @Test
    public void framesDrawWithTheSettings() throws Exception {
        prefs.edit().putInt("colorsLife_pref", Color.GREEN).putInt("colorsBack_pref", 0xff336699)
                .putInt("colorIntensity_pref", 6).commit();
        startEngine();
        assertEquals(Color.BLACK, engine.onComputeColors().getPrimaryColor().toArgb());

        frames(3);
        assertArrayEquals(new float[] {0, 1, 0}, uniform("u_ac"), 1e-6f);
        // Alpha is dropped and each byte scaled to 0..1, so 0x33, which is 51, gives 0.2; an
        // intensity setting of 6 reaches the shader as 3.
        assertArrayEquals(new float[] {0x33 / 255f, 0x66 / 255f, 0x99 / 255f}, uniform("u_bc"), 1e-6f);
        assertArrayEquals(new float[] {3}, uniform("u_int"), 1e-6f);

        prefs.edit().putInt("colorsLife_pref", Color.BLUE).commit();
        // No restart: the new life colour must show within two frames.
        frames(2);
        assertArrayEquals(new float[] {0, 0, 1}, uniform("u_ac"), 1e-6f);
    }

    @Test
    public void touchMovesTheClickPointOnlyWithLifeMove() throws Exception {
        prefs.edit().putBoolean("lifeMoveBox_pref", false).commit();
        startEngine();
        // With lifeMove off, this tap on the 480 by 800 surface must leave the click point's x at
        // 0.
        touch(MotionEvent.ACTION_DOWN, 100, 700);
        frames(5);
        assertEquals(0, uniform("u_click")[0], 0);

        prefs.edit().putBoolean("lifeMoveBox_pref", true).commit();
        touch(MotionEvent.ACTION_DOWN, 100, 700);
        frames(5);
        assertTrue(uniform("u_click")[0] < -1);
    }

    @Test
    public void sidewaysDragTurnsTheCameraOnlyWithAnimLR() throws Exception {
        prefs.edit().putBoolean("animLR_pref", false).commit();
        startEngine();
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        touch(MotionEvent.ACTION_MOVE, 400, 400);
        frames(5);
        // A 160 pixel drag to the right must leave the camera within 1e-6 of x 0 with animLR off,
        // and move it by more than 0.1 with it on.
        assertEquals(0, ((PerspectiveCamera) renderer("activeCamera")).position.x, 1e-6f);

        prefs.edit().putBoolean("animLR_pref", true).commit();
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        touch(MotionEvent.ACTION_MOVE, 400, 400);
        frames(5);
        assertNotEquals(0, ((PerspectiveCamera) renderer("activeCamera")).position.x, 0.1f);
    }

    @Test
    public void settingsPickTheShaderAndTextureChunks() throws Exception {
        startEngine();
        frames(1);
        // chunk() reads packed sources through WallpaperRenderer's own helpers, so whole strings
        // are compared; default settings pick chunk 4 for the vertex and chunk 0 for the fragment
        // source.
        assertEquals(chunk(4), ((ShaderProgram) renderer("shader")).vertexSource);
        assertEquals(chunk(0), ((ShaderProgram) renderer("shader")).fragmentSource);

        // Each setting change must swap the shader within one frame.
        prefs.edit().putString("colorsMode_pref", "1").commit();
        frames(1);
        assertEquals(chunk(17), ((ShaderProgram) renderer("shader")).vertexSource);
        assertEquals(chunk(13), ((ShaderProgram) renderer("shader")).fragmentSource);

        prefs.edit().putString("lifeBehaviors_pref", "4").commit();
        frames(1);
        assertEquals(chunk(18), ((ShaderProgram) renderer("shader")).vertexSource);
        assertEquals(10, prefs.getInt("lifeY_pref", 0));

        prefs.edit().putInt("colorsMulti2_pref", 5).commit();
        frames(1);
        assertEquals(31, ((int[]) field(null, WallpaperRenderer.class, "slotIds"))[0]);
    }

    @Test
    public void timerSavesAndLoadsThemes() throws Exception {
        startEngine();
        // "-1", the idle value, read back as its own string object, loads and saves nothing.
        prefs.edit().putString("timerLoad_pref", new String("-1")).commit();
        prefs.edit().putString("timerSave_pref", new String("-1")).commit();
        assertFalse(prefs.contains("save-1"));

        prefs.edit().putString("timerSave_pref", "2").commit();
        // Slot 2 stores the current settings as one comma-separated string under save2, and the
        // save setting is then set back to -1.
        assertEquals("4,2,5,5,0,0,0,-65536,-16761384,1", prefs.getString("save2", null));
        assertEquals("-1", prefs.getString("timerSave_pref", null));

        prefs.edit().putInt("colorsLife_pref", Color.GREEN).putInt("colorIntensity_pref", 8).commit();
        prefs.edit().putString("timerLoad_pref", "2").commit();
        // Loading slot 2 at once replaces the green just committed with the red saved above, and
        // replaces the intensity of 8 so the shader gets 2.
        assertEquals(Color.RED, prefs.getInt("colorsLife_pref", 0));
        frames(2);
        assertArrayEquals(new float[] {1, 0, 0}, uniform("u_ac"), 1e-6f);
        assertArrayEquals(new float[] {2}, uniform("u_int"), 1e-6f);

        // Seven in the evening here: resuming with the timer on loads the evening slot, 3.
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Offset that makes the local hour 19: with utcHour 22, (19 - 22 + 24) % 24 is 21 hours,
        // and 22 + 21 wraps to 19.
        TimeZone.setDefault(new SimpleTimeZone((19 - utcHour + 24) % 24 * 3600000, "evening"));
        try {
            prefs.edit().putString("save3", "7,2,5,5,0,0,0,-65536,-16761384,1").putBoolean("timerBox_pref", true).commit();
            engine.onVisibilityChanged(false);
            // Hiding then showing the wallpaper with the timer on loads slot 3, so the intensity
            // becomes 7.
            engine.onVisibilityChanged(true);
            assertEquals(7, prefs.getInt("colorIntensity_pref", 0));
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void batteryPrefSetsTheFrameRate() throws Exception {
        // An empty setting read back as its own string object keeps the default rate.
        prefs.edit().putString("battery_pref", new String("")).commit();
        startEngine();
        prefs.edit().putString("battery_pref", "25").commit();
        // No frames run: a setting of 25 gives 50 frames per second, and an empty setting gives
        // 60.
        assertEquals(50f, (float) field(null, WallpaperRenderer.class, "fps"), 0);
        prefs.edit().putString("battery_pref", new String("")).commit();
        assertEquals(60f, (float) field(null, WallpaperRenderer.class, "fps"), 0);
    }

    @Test
    public void packedAssetHoldsEveryChunk() throws Exception {
        startEngine();
        for (int id = 0; id < 26; id++) {
            String source = chunk(id);
            assertTrue(id + "", source.startsWith("#version 100"));
            // Ids 0 to 25 are GLSL ES 1.00 sources, 0 and 13 fragment shaders and the rest vertex
            // shaders; the id is the failure message.
            assertTrue(id + "", source.contains(id == 0 || id == 13 ? "gl_FragColor" : "gl_Position"));
        }
        for (int id = 26; id < 59; id++) {
            // Ids 26 to 58 decode, with these arguments, to bitmaps 32 pixels wide.
            assertEquals(32, WallpaperRenderer.loadTexture(id, 1, Pixmap.Format.RGB565, false).data.pixmap.bitmap.getWidth());
        }

        // A stream that hands out 100 bytes a read, and says no more are ready, still gives it all.
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        ByteArrayInputStream trickle = new ByteArrayInputStream(data) {
            @Override public int read(byte[] b, int off, int len) { return super.read(b, off, Math.min(len, 100)); }
            @Override public int available() { return 0; }
        };
        byte[][] read = new byte[1][];
        // A daemon thread joined for at most 10 s, so a read that never ends fails with read[0]
        // null instead of hanging the run.
        Thread reader = new Thread(() -> read[0] = WallpaperRenderer.readBytesFully(1000, 1500, trickle));
        reader.setDaemon(true);
        reader.start();
        reader.join(10000);
        // Offset 1000 and length 1500 select bytes 1000 to 2499; byte values wrap every 256, so a
        // copy from the wrong offset shows as a mismatch.
        assertArrayEquals(Arrays.copyOfRange(data, 1000, 2500), read[0]);
    }
}
