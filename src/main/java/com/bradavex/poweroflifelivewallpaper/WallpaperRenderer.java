/*
 * Rendering is driven by a timer instead of running continuously: create() builds a fresh Timer,
 * and setFps schedules a RefreshTask that requests one frame per period. The static helpers read
 * chunks packed back to back in the asset data/p.png, locating each by a fixed size table.
 * loadTexture decodes a chunk as an image and keeps the Pixmap in one of eight caller-chosen
 * slots, while openChunk returns a gzip stream that readStreamToString turns into text. Every
 * instance shares the static timer, cache and loading flag.
 */
package com.bradavex.poweroflifelivewallpaper;

import android.content.SharedPreferences;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.bradavex.poweroflifelivewallpaper.k.LifeWallpaperRenderer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.zip.GZIPInputStream;

/**
 * Forwards wallpaper lifecycle and input callbacks to a LifeWallpaperRenderer created in create(), and
 * holds the static texture cache and chunk reader shared by the renderer.
 */
public class WallpaperRenderer implements SharedPreferences.OnSharedPreferenceChangeListener ,ApplicationListener,AndroidWallpaperListener,InputProcessor {
    /**
     * Stays 1 when the sysfs listing in the static block fails.
     */
    public static int cpuCount = 1;
    /**
     * Set to the first line of cpu0's cpuinfo_max_freq parsed as an int, or 0 when reading or
     * parsing fails.
     */
    public static int maxCpuFreq;
    private SharedPreferences preferences;
    private SettingsListenerBase delegate = null;
    /**
     * Byte lengths of consecutive chunks in data/p.png, indexed by chunk id; an id outside the
     * table throws ArrayIndexOutOfBoundsException before any read is attempted.
     */
    private static final int[] chunkSizes;
    public static Timer timer;


    /**
     * Requires timer to be set, which create() does. Restarts the refresh task at a fixed rate. For
     * example, 60 fps gives a frameInterval of 0.0166 s, which truncates to a 16 ms period.
     */
    public static void setFps(float inputFps){
        fps = inputFps;
        frameInterval = 1/fps;

        // Cancelling the earlier task leaves a single RefreshTask firing, so repeated calls do not
        // stack frame requests.
        if(frameTask != null){
            frameTask.cancel();
            frameTask = null;
        }
        // With continuous rendering off, frames are drawn only when the task calls
        // requestRendering.
        Gdx.graphics.setContinuousRendering(false);
        frameTask = new RefreshTask();
        // The int cast truncates, so an fps above 1000 gives a period of 0, and
        // scheduleAtFixedRate throws IllegalArgumentException for that.
        int frameSle = (int)(frameInterval*1000);
        timer.scheduleAtFixedRate(frameTask, 0,frameSle);
        // Removes cancelled tasks from the timer's queue.
        timer.purge();
    }

    /**
     * A cache hit in any slot builds a new Texture over that slot's Pixmap; a miss decodes the
     * chunk into slot channel, which must be 0 to 7. Textures built from one slot share its
     * Pixmap, and that Pixmap is disposed when a later miss reuses the slot. An exception while
     * reading or decoding is retried every 200 ms until an attempt succeeds.
     */
    public static Texture loadTexture(int id, int channel, Pixmap.Format format, boolean useMipMaps) {
        for (int i=0; i<cacheSize; i++) {
            if (slotIds[i] == id) {
                Pixmap pm = textureSlots[i];
                PixmapTextureData d = new PixmapTextureData(pm, format, useMipMaps, false);
                return new Texture(d);
            }
        }

        // The offset is 23 plus the sizes of all earlier chunks; for id 2 that is 23 + 162 + 1069
        // = 1254, with a length of 1071 bytes.
        int start = 23;
        for (int i=0; i<id; i++) start+=chunkSizes[i];
        int length = chunkSizes[id];

        Texture textureNew = null;

        // loading is a static flag that openChunk also sets and clears.
        loading = true;
        while (loading) {
            try {
// Reading Texture into buffered byte stream
                byte[] text = readBytesFully(start, length, Gdx.files.internal("data/p.png").read());

                // Decodes the bytes as an image; an exception here or while building the Texture
                // goes to the retry branch.
                Pixmap pm = new Pixmap(text, 0, text.length);
                PixmapTextureData d = new PixmapTextureData(pm, format, useMipMaps, false);
                textureNew = new Texture(d);

                // The slot changes only after decoding and Texture creation succeed, so a failed
                // attempt leaves the cache as it was.
                if (textureSlots[channel] != null) textureSlots[channel].dispose();
                slotIds[channel] = id;
                textureSlots[channel] = pm;

                loading = false;
            } catch (Exception e) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                }
                loading = true;
            }
        }

        return textureNew;
    }

    /**
     * Skips start bytes and reads length bytes in full; when an exception is thrown it sleeps
     * 200 ms and tries again.
     */
    public static byte[] readBytesFully(int start, int length, InputStream input1) {
        byte[] result = new byte[length];

        boolean retry = true;
        while (retry) {
            try {
                // Each attempt wraps the same input1, so an attempt after an exception continues
                // from wherever that stream stopped.
                DataInputStream input = new DataInputStream(new BufferedInputStream(input1));
                int skip = input.skipBytes(start);
                input.readFully(result, 0, length);
                // Closing the wrapper also closes input1.
                input.close();
                // Only a skip of the full start count ends the loop; a shorter skip leaves retry
                // true and runs another attempt.
                if (skip == start) {
                    retry = false;
                }
            } catch (Exception e) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                }
                retry = true;
            }
        }

        return result;
    }

    /**
     * Uses the same offset arithmetic as loadTexture and opens a fresh asset stream on each
     * attempt. The returned stream reads from an in-memory copy of the chunk, so no file stays
     * open. Creating the GZIPInputStream reads the gzip header, so a bad header also lands in the
     * 500 ms retry.
     */
    public static GZIPInputStream openChunk(int id) {
        int start = 23;
        for (int i=0; i<id; i++) start+=chunkSizes[i];
        int length = chunkSizes[id];
        GZIPInputStream result = null;

        loading = true;
        while (loading) {
            try {
// Reading file into buffered byte stream
                InputStream input = Gdx.files.internal("data/p.png").read();
                byte[] bytes = readBytesFully(start, length, input);

                ByteArrayInputStream byteInputStream = new ByteArrayInputStream(bytes);
                GZIPInputStream gIn1 = new GZIPInputStream(byteInputStream);

                result = gIn1;
                loading = false;
            } catch (Exception e) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                }
                loading = true;
            }
        }

        return result;
    }

    /**
     * A separator is appended after every line, so input "a\nb" yields "a", separator, "b",
     * separator. An IOException ends reading and the text read so far is returned, and the stream
     * is closed in every case.
     */
    public static String readStreamToString(GZIPInputStream in) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        String newLine = System.getProperty("line.separator");
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line + newLine);
            }
        } catch (IOException e) {
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return builder.toString();
    }

    /**
     * Registered as a listener in the constructor, yet the body is empty, so a preference change
     * does nothing here.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
    }

    /**
     * Every callback returns early, or returns false, until create() has built the delegate.
     */
    public void resume() {
        // Every callback is a no-op, or returns false, until create() has created the delegate.
        if(delegate==null){return;}
        delegate.resume();
    }

    public void offsetChange(float xOffset, float yOffset,
                  float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        if(delegate==null){return;}
        delegate.offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    }

    public void dispose() {
        if(delegate==null){return;}
        delegate.dispose();
    }

    public void resize(int width, int height) {
        if(delegate==null){return;}
        delegate.resize(width, height);
    }

    public void render() {
        if(delegate==null){return;}
        delegate.render();
    }

    public void previewStateChange(boolean isPreview) {}

    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * The touch goes to the delegate, but returning false reports it to libGDX as unhandled.
     */
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if(delegate==null){return false;}
        delegate.touchDown(screenX, screenY, pointer, button);
        return false;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if(delegate==null){return false;}
        delegate.touchDragged(screenX, screenY, pointer);
        return false;
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if(delegate==null){return false;}
        delegate.touchUp(screenX, screenY, pointer, button);
        return false;
    }

    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    public boolean keyDown(int keycode) {
        return false;
    }

    public boolean keyUp(int keycode) {
        return false;
    }

    public boolean scrolled(int amount) {
        return false;
    }

    public void pause() {
        if(delegate==null){return;}
        delegate.pause();
    }

    /**
     * Replaces the timer, cancelling any earlier one, before anything can call setFps. Any
     * previous delegate gets its dispose() call before it is replaced, so a second create() does
     * not leave the old renderer alive.
     */
    public void create() {
        // Makes this object the input processor, so touchDown, touchDragged and touchUp reach the
        // delegate.
        Gdx.input.setInputProcessor(this);
        Gdx.graphics.setContinuousRendering(false);
        if(timer != null){timer.cancel();}
        timer = new Timer();
        if(delegate != null){
            delegate.dispose();
        }
        delegate = null;
        // The new delegate gets the preferences stored by the constructor, and its create() runs
        // at once.
        delegate = new LifeWallpaperRenderer(preferences);
        delegate.create();
    }

    /**
     * prefs must be non-null, because registering the listener dereferences it; the reference is
     * kept for the delegate that create() builds.
     */
    public WallpaperRenderer(SharedPreferences prefs) {
        preferences = prefs;
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    private static int[] slotIds;
    private static Pixmap[] textureSlots;
    private static int cacheSize;

    private static boolean loading;
    private static RefreshTask frameTask;
    private static float fps;
    private static float frameInterval;

    static {
        int help = 0;
        try {
            // listFiles returns null when the directory cannot be listed, so reading length throws
            // and cpuCount stays 1.
            cpuCount = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
        }catch (Exception ignored){}
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")), 20);
            // cpu max frequency
            String line = reader.readLine();
            reader.close();
            // A null line or non-numeric text makes parseInt throw, and the catch leaves help at
            // 0.
            help = Integer.parseInt(line);
        } catch (Exception ignored) {}
        maxCpuFreq = help;

        frameTask = null;
        cacheSize = 8;
        slotIds = new int[cacheSize];
        // -1 marks an empty slot, since chunk ids index chunkSizes, are never negative and so can
        // never match it.
        slotIds[0] = -1;
        slotIds[1] = -1;
        slotIds[2] = -1;
        slotIds[3] = -1;
        slotIds[4] = -1;
        slotIds[5] = -1;
        slotIds[6] = -1;
        slotIds[7] = -1;
        // Slots start null, which is why loadTexture checks for null before disposing.
        textureSlots = new Pixmap[cacheSize];

        chunkSizes = new int[]{162, 1069, 1071, 1113, 1079, 1075, 1051, 1057, 1122, 1143, 1115, 1115, 1130, 272, 1068, 1073, 1112, 1177, 1078, 1051, 1065, 1085, 1103, 1077, 1077, 1088, 14632, 15962, 13321, 14075, 11208, 15833, 15701, 17015, 16059, 13178, 14347, 15301, 16376, 15396, 14701, 14675, 14120, 15092, 16240, 11835, 14388, 15528, 16739, 12824, 15313, 15921, 14842, 15926, 14893, 14837, 16212, 12486, 15913};
        timer = null;
        // The default 60 gives a frameInterval of about 0.0167 s, but nothing is scheduled until
        // setFps runs.
        fps = 60;
        frameInterval = 1/fps;

    }
}
