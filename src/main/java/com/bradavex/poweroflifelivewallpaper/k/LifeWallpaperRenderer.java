/*
 * Renders a live-wallpaper scene of tens of thousands of thin upright triangles, drawn by a shader
 * that receives colours, a texture and motion values as uniforms. The camera sways up and down on
 * its own and tilts left and right after horizontal swipes. Settings come from SharedPreferences:
 * onSharedPreferenceChanged reads all of them when create() calls it with a null key, or handles
 * one changed key later. Several branches write derived values back through an editor, and each
 * commit arrives again as a keyed change. GL objects are rebuilt only in render(), which consumes
 * the texture slot and shader pair that the listener records behind pending flags. A touch sets a
 * point on the ground plane, and that point is eased into a shader uniform.
 */
package com.bradavex.poweroflifelivewallpaper.k;

import android.content.SharedPreferences;
import android.graphics.Color;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.bradavex.poweroflifelivewallpaper.SettingsListenerBase;
import com.bradavex.poweroflifelivewallpaper.WallpaperRenderer;

import java.util.Calendar;

/**
 * Acts as both the preference listener, registered in the constructor, and the input processor,
 * installed in create().
 */
public class LifeWallpaperRenderer extends SettingsListenerBase {

	/**
	 * Kept from construction until dispose(). loadPreset, applyLifeBehavior and the colour-preset
	 * and save/load branches all write through it.
	 */
	private SharedPreferences sp;
	
	/**
	 * When false, render() zeroes swipeVelocity on every frame, so swipes never tilt the camera.
	 */
	private boolean animateLeftRight = false;	
	private float deltaTime = 0;
	
	/**
	 * Grows by 0.3 per second of clamped frame time and is never reset. It is sent as u_alpha.
	 */
	private float alphaValue = 0f;
	/**
	 * Chooses which shader table applyLifeBehavior uses. Only 0 and 1 are ever assigned.
	 */
	private float colorMode = 0f;
	private float elapsedTime = 0f;
	
	/**
	 * Set by applyFrameRate and passed to WallpaperRenderer.setFps, both there and on every
	 * resume().
	 */
	private float frameRate;
	/**
	 * Gates resize, touch handling and render. It is false until create() finishes, and it is
	 * cleared while resume() runs and in dispose().
	 */
	private boolean ready = false;
	/**
	 * True only when either screen dimension exceeds 1000 and the device does not report at least
	 * two CPUs with a maximum frequency above 1200000. It changes the swipe divisor and the
	 * default battery_pref.
	 */
	private boolean largeScreen = false;
	private long frameDelay = 25;
	/**
	 * Set to 4 when battery_pref changes and reset to 0 by resume().
	 */
	private int pendingRefresh = 0;
	
	private float lastTouchX;
	private float lastTouchY;
	
	/**
	 * Camera position before render() applies its two rotations. It differs by orientation:
	 * (0,20,40) in portrait and (0,20,35) in landscape.
	 */
	private Vector3 cameraOffset = new Vector3();	
	private PerspectiveCamera activeCamera;	
	private PerspectiveCamera landscapeCamera;
	private PerspectiveCamera portraitCamera;
	
	private Mesh particles = null;
	private ShaderProgram shader = null;
	
	/**
	 * Sway phase in radians. render() wraps it to 0 at 2π.
	 */
	private float wavePhase = 0f;
	private float cameraY = 0f;	
	
	/**
	 * The last horizontal drag step, already divided by the screen-dependent divisor.
	 */
	float swipeDelta = 0;	
	/**
	 * Tilt speed in degrees per second, added to cameraTilt and damped on every frame.
	 */
	private float swipeVelocity;
	/**
	 * Rotation of the camera about Y in degrees, kept within cameraMinTilt..cameraMaxTilt.
	 */
	private float cameraTilt = 0f;
	
	private float cameraMinTilt;
	private float cameraMaxTilt;
	
	/**
	 * The ground plane y = 0, with normal (0,1,0) and distance 0. Touch rays are intersected with
	 * it.
	 */
	private final Plane lookAtPlane = new Plane(new Vector3(0, 1, 0), 0);
	/**
	 * The scratch objects below are static, so all renderer instances share them. render() and the
	 * touch handlers reuse them instead of allocating per frame.
	 */
	static Vector2 touchVector = new Vector2();
	/**
	 * Where the last touch hit the ground plane. Any keyed preference change resets it to
	 * (0,0,-10), and currentPosition eases toward it.
	 */
	private final Vector3 targetPosition = new Vector3(0,0,-10);
	private final Vector3 currentPosition = new Vector3();
	private static Ray ray;
	static Vector3 tmpTransform = new Vector3();
	static Matrix4 tmpMatrix = new Matrix4();
	static final Vector3 axisX = new Vector3(1, 0, 0);
	static final Vector3 axisY = new Vector3(0, 1, 0);
	
	private boolean timerEnabled = false;
	/**
	 * Period of the last preset loaded by the timer. A value of -1 forces the next resume() to
	 * load a preset even if the period is unchanged.
	 */
	private int timerSlot = -1;
	/**
	 * Multiplier on swipe strength from applySwaySpeed, ranging from 0.4 to 1.2.
	 */
	private float swaySpeed = 1.0f;
	/**
	 * Rest pitch in degrees for the current orientation. render() subtracts a sway of 0 to 6 from
	 * it.
	 */
	private float baseCameraY = 0f;
	/**
	 * Stored preference divided by 2, so the default of 4 gives 2.0.
	 */
	private float colorIntensity = 2.0f;
	private float lifeY = 2.0f;
	private float lifeLength = 5.0f;
	private float lifeSpeed = 5.0f;
	
	/**
	 * RGB components in 0..1 for u_ac and u_bc, replaced by setColor.
	 */
	final Vector3 frontColor = new Vector3(1, 0, 0);
    final Vector3 backColor = new Vector3(0, 61f/255f, 216f/255f);
    
    /**
     * These hold the shader source text read from chunks, not file names.
     */
    private String vertexShaderName = null;
    private String fragmentShaderName = null;
    
	/**
	 * Chunk slots for the vertex source (index) and the fragment source (variant), chosen by
	 * applyLifeBehavior. render() sets both to -1 after building from them.
	 */
	private int shaderIndex = 0;
	private int shaderVariant = 0;
	
	/**
	 * Texture chunk slot from 26 to 58, set by setColorMulti, and -1 once loaded.
	 */
	private int multiColorSlot = 0;
	private Texture lifeTexture = null;
	
	/**
	 * When true, touches and drags move targetPosition.
	 */
	private boolean lifeMove = true;
	/**
	 * Set by the listener and consumed by render() under the object lock.
	 */
	private boolean multiColorPending = false;
	private boolean colorsPending = false;	
	
	/**
	 * Registers for changes at once, but no setting is read until create() calls the listener with
	 * a null key.
	 */
	public LifeWallpaperRenderer(SharedPreferences sp) {		 
		this.sp = sp;		
		this.sp.registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void resume() {
	
		// Cleared first so render and input ignore calls while a preset may be rewriting
		// preferences.
		ready = false;

		// switch to the preset saved for the current time of day
		if (timerEnabled)
		{
			Calendar cal = Calendar.getInstance();
			int h = cal.get(Calendar.HOUR_OF_DAY);
			
			// The branches are tested in order, so hour 14 takes the noon preset and hour 20 the
			// evening one. For example, at 13:05 h is 13, giving slot 1. loadPreset runs only when
			// the slot differs from the last one, so repeated resumes within one period do not
			// rewrite the settings.
			if (h >= 6 && h <= 11) {
				// morning
				if (timerSlot != 0) { this.loadPreset("0"); }
				timerSlot = 0;
			} else if (h >= 12 && h <= 14) {
				// noon
				if (timerSlot != 1) { this.loadPreset("1"); }
				timerSlot = 1;
			} else if (h >= 14 && h <= 17) {
				// afternoon
				if (timerSlot != 2) { this.loadPreset("2"); }
				timerSlot = 2;
			} else if (h >= 18 && h <= 20) {
				// evening
				if (timerSlot != 3) { this.loadPreset("3"); }
				timerSlot = 3;
			} else if (h >= 20 && h <= 23) {
				// night
				if (timerSlot != 4) { this.loadPreset("4"); }
				timerSlot = 4;
			} else if (h >= 0 && h <= 5) {
				// night
				if (timerSlot != 4) { this.loadPreset("4"); }
				timerSlot = 4;
			}		
		}
		
		// Reapplies the rate on every resume, including one set while paused by a battery_pref
		// change.
		WallpaperRenderer.setFps(frameRate);
		ready = true;
		pendingRefresh = 0;
	}
	
	/**
	 * Left empty, so scrolling between home-screen pages does not move the scene.
	 */
	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
		
	}

	/**
	 * Ignored before create() has built the cameras. Orientation is taken from Gdx.graphics, not
	 * from the width and height passed in.
	 */
	@Override
	public void resize(int width, int height) {

		if (!ready)
			return;

		portraitCamera.viewportHeight = height;
		portraitCamera.viewportWidth = width;
		landscapeCamera.viewportHeight = height;
		landscapeCamera.viewportWidth = width;

		// Must stay in step with the identical block in create(). It also resets the sway baseline
		// for the new orientation.
		if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			activeCamera = portraitCamera;
			cameraOffset.set(0f, 20f, 40f);
			cameraMaxTilt = 18f;
			cameraMinTilt = -cameraMaxTilt;
			baseCameraY = cameraY = -21f;
		} else {
			activeCamera = landscapeCamera;
			cameraOffset.set(0f, 20f, 35f);
			cameraMaxTilt = 13f;
			cameraMinTilt = -cameraMaxTilt;
			baseCameraY = cameraY = -17f;
		}
		
		// The landscape range of ±13 is narrower than the portrait range of ±18, so a tilt of 16
		// kept from portrait becomes 13 after rotating.
		if (cameraTilt > cameraMaxTilt)
			cameraTilt = cameraMaxTilt;

		if (cameraTilt < cameraMinTilt)
			cameraTilt = cameraMinTilt;
	}

	@Override
	public void previewStateChange(boolean preview) {
		
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	/**
	 * Records the press as the start point, so the first drag delta is measured from here rather
	 * than from an older touch. It returns false so the event is not consumed.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (!ready)
			return false;

		lastTouchX = screenX;
		lastTouchY = screenY;
		
		touchVector.x = screenX;
		touchVector.y = screenY;
		
		if (lifeMove)
		{
			// The pick ray through the touch point is intersected with the ground plane, and the
			// hit is written into targetPosition.
			ray = activeCamera.getPickRay(lastTouchX, lastTouchY);
			
			Intersector.intersectRayPlane(ray, lookAtPlane, targetPosition);
		}
		
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (!ready)
			return false;

		// Only the first pointer swipes, so a second finger cannot double the tilt.
		if (pointer != 0)
			return false;

		// larger divisor means slower swiping
		float divisor = 10f;

		// Portrait always uses a divisor of 10. Landscape uses 15, or 20 on large screens.
		if (largeScreen) {
			if (Gdx.graphics.getWidth() >= Gdx.graphics.getHeight())
				divisor = 20f;
		} else if (Gdx.graphics.getWidth() >= Gdx.graphics.getHeight()) {
			divisor = 15f;
		}

		swipeDelta = (screenX - lastTouchX) / divisor;

		lastTouchX = screenX;
		lastTouchY = screenY;

		// Drag events add up. With divisor 10 and swaySpeed 1, a 30-pixel drag to the right gives
		// a swipeDelta of 3 and lowers swipeVelocity by 3, so dragging right tilts the camera
		// toward negative angles.
		swipeVelocity -= swipeDelta * swaySpeed;

		if (lifeMove)
		{
			ray = activeCamera.getPickRay(lastTouchX, lastTouchY);

			Intersector.intersectRayPlane(ray, lookAtPlane, targetPosition);
		}

		return false;
	}

	/**
	 * ready is cleared before anything is released, so render and input return early from then on.
	 * The listener is unregistered before the GL objects are released.
	 */
	@Override
	public void dispose() {
		ready = false;
		
		try {
			sp.unregisterOnSharedPreferenceChangeListener(this);
			sp = null;
			
			shader.dispose();
			shader = null;
			
			particles.dispose();
			particles = null;
			
			lifeTexture.dispose();
			lifeTexture = null;
			
		} catch (Exception exc) {};
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public void create() {

		// For example, a 1080×1920 screen with 4 CPUs reporting 1500000 ends with largeScreen
		// false.
		if (Gdx.graphics.getWidth() > 1000 || Gdx.graphics.getHeight() > 1000) {
			largeScreen = true;
			
			if (WallpaperRenderer.cpuCount >= 2 && WallpaperRenderer.maxCpuFreq > 1200000)
				largeScreen = false;
			
		} else {
			largeScreen = false;
		}

		// A null key loads every setting, the shader pair, the texture slot and the frame rate
		// before the GL objects below are built from them.
		this.onSharedPreferenceChanged(sp, null);

		Gdx.input.setInputProcessor(this);	

		portraitCamera = new PerspectiveCamera(48, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		landscapeCamera = new PerspectiveCamera(45, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		portraitCamera.position.set(0f, 20f, 40f);
		landscapeCamera.position.set(0f, 20f, 35f);
		
		portraitCamera.fieldOfView = 48f;
		landscapeCamera.fieldOfView = 45f;
		
		// This is the same point render() aims at on every frame.
		portraitCamera.lookAt(0f, 15f, 0f);
		landscapeCamera.lookAt(0f, 15f, 0f);
		
		portraitCamera.near = 1f;
		portraitCamera.far = 1000;
		landscapeCamera.near = 1f;
		landscapeCamera.far = 1000;
		
		// Same orientation setup as resize(), so the two blocks must stay identical.
		if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			activeCamera = portraitCamera;
			cameraOffset.set(0f, 20f, 40f);
			cameraMaxTilt = 18f;
			cameraMinTilt = -cameraMaxTilt;
			baseCameraY = cameraY = -21f;
		} else {
			activeCamera = landscapeCamera;
			cameraOffset.set(0f, 20f, 35f);
			cameraMaxTilt = 13f;
			cameraMinTilt = -cameraMaxTilt;
			baseCameraY = cameraY = -17f;
		}
		
		// multiColorSlot is set to -1 afterwards, so render() reloads the texture only when a
		// later change marks it pending.
		loadTexture(multiColorSlot);
				
		multiColorSlot = -1;		
		// With pedantic off, setting a uniform that the chosen shader does not declare is ignored
		// instead of throwing. render() sets the same uniforms for every shader pair.
		ShaderProgram.pedantic = false;
		colorsPending = false;
		
		rebuildShader(shaderIndex, shaderVariant);
		
		// A static mesh with 90,000 position-only vertices and no indices, filled once below.
		particles = new Mesh(false, true, 30 * 3000, 0, new VertexAttributes(new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position")));

		// 3000 × 30 × 3 = 270,000 floats: 30,000 triangles of three vertices with three
		// coordinates each. The loop therefore runs 30,000 times.
		float[] vertices = new float[3000 * 30 * 3];
    	
		float y = 0;
		float z = 0;
		float step = 900f;
		int count = 0;
		
		// each particle is one triangle of three vertices
		for (float itm = 0; itm < (3000 * 30 * 3); itm+=9) {
			
			// X is uniform in [-60, 60). The first two vertices sit on y = 0, and the third is
			// raised above the first, making a thin upright blade.
			vertices[(int)itm] = ((float)(Math.random() - 0.5)) * 120f;
			vertices[(int)itm + 1] = y;
			// The base depth is the row's z plus 10, minus up to 3. With rows every 900 particles,
			// 30,000 particles fill 34 rows, from z = 0 down to z = -99, and the last row holds
			// 300.
			vertices[(int)itm + 2] = z - ((float)Math.random() * 3f) + 10f;
			
			// The second vertex sits 0.5 to the right and 0.1 further back, so the triangle's
			// winding must stay compatible with the CCW culling set in render().
			vertices[(int)itm + 3] = vertices[(int)itm] + 0.5f;
			vertices[(int)itm + 4] = y;
			vertices[(int)itm + 5] = vertices[(int)itm + 2] - 0.1f;			
			
			vertices[(int)itm + 6] = vertices[(int)itm];
			// The apex height is uniform in [3.5, 6.5).
			vertices[(int)itm + 7] = ((float)Math.random() * 3f) + 3.5f;
			vertices[(int)itm + 8] = vertices[(int)itm + 2];

			// move back one row every 900 particles
			if (++count >= step) {
				count = 0;
				z -= 3f;
			}
		}
		
    	particles.setVertices(vertices);
    	
    	ready = true;
	}
	
	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public void render() {
		if (!ready)
			return;

		// Texture and shader rebuilds are deferred from the preference listener to here, so GL
		// objects are only created in the draw call. The lock keeps the listener from setting a
		// new slot or pair while they are taken and cleared.
		synchronized (this) {
			// A slot of -1 is written after loading, so the same texture is not rebuilt on later
			// frames.
			if (multiColorPending) {
				this.loadTexture(multiColorSlot);
				multiColorSlot = -1;
				multiColorPending = false;
			}
			
			if (colorsPending) {
				rebuildShader(shaderIndex, shaderVariant);			
				shaderIndex = -1;
				shaderVariant = -1;
				colorsPending = false;
			}
		}
		
		AndroidGL20 g = (AndroidGL20)(Gdx.graphics.getGL20());

		g.glClearColor(0, 0, 0, 1);
		g.glClear(AndroidGL20.GL_COLOR_BUFFER_BIT | AndroidGL20.GL_DEPTH_BUFFER_BIT);

		g.glEnable(AndroidGL20.GL_DEPTH_TEST);
		g.glClearDepthf(1.0f);
		g.glDepthFunc(AndroidGL20.GL_LEQUAL);
		
		activeCamera.update();

		// Frame time is clamped to [0.001, 0.1]. A 0.5-second stall counts as 0.1, which keeps the
		// tilt and alpha from jumping.
		deltaTime = Math.min(Math.max(Gdx.graphics.getDeltaTime(), 0.001f), 0.1f);
				
		elapsedTime = elapsedTime + deltaTime;
		alphaValue = alphaValue + (deltaTime * 0.3f);
		
		wavePhase += deltaTime;

		if (wavePhase >= 6.2831855f)
			wavePhase = 0f;
		
		if (!animateLeftRight)
			swipeVelocity = 0;
		
		if (swipeVelocity != 0) {
			// Damping depends on frame time. At dt = 0.02, the velocity is multiplied by 0.98 ×
			// 0.95 ≈ 0.931 on each frame, and it snaps to 0 below 0.01.
			cameraTilt += swipeVelocity * deltaTime;
			swipeVelocity *= (1f - deltaTime) * 0.95f;
			
			if (cameraTilt > cameraMaxTilt)
				cameraTilt = cameraMaxTilt;

			if (cameraTilt < cameraMinTilt)
				cameraTilt = cameraMinTilt;

			if (Math.abs(swipeVelocity) < 0.01f)
				swipeVelocity = 0f;		
		}
		
		// The camera position is the orientation offset rotated by cameraTilt degrees about Y,
		// then by cameraY degrees about X, always looking at (0,15,0).
		tmpTransform.set(cameraOffset);		
		
		tmpMatrix.setToRotation(axisY, cameraTilt);
		tmpTransform.mul(tmpMatrix);
		
		float t = (float)Math.sin(wavePhase);
		// This maps sin from [-1, 1] to [0, 6]. In portrait, the pitch therefore swings between
		// -21 and -27 degrees over about 6.28 seconds.
		t = (t + 1) * 3f;

		cameraY = baseCameraY - t;
		
		tmpMatrix.setToRotation(axisX, cameraY);
		tmpTransform.mul(tmpMatrix);
		activeCamera.position.set(tmpTransform);
		
		activeCamera.lookAt(0, 15, 0);
		
		// Each axis moves 10% of the remaining distance per frame, regardless of frame time, and
		// snaps to the target once the step falls below 0.01. Going from 0 to 10, the steps are 1,
		// 0.9, 0.81 and so on.
		if (targetPosition.x != currentPosition.x) {
			float delta =  (targetPosition.x - currentPosition.x) * 0.1f;			
			currentPosition.x += delta;
			
			if (Math.abs(delta) < 0.01f)
				currentPosition.x = targetPosition.x;				
		}
		
		if (targetPosition.z != currentPosition.z) {
			float delta = (targetPosition.z - currentPosition.z) * 0.1f;			
			currentPosition.z += delta;
			
			if (Math.abs(delta) < 0.01f)
				currentPosition.z = targetPosition.z;
		}
		
		try
		{		
			g.glEnable(AndroidGL20.GL_TEXTURE_2D);		
			g.glDisable(AndroidGL20.GL_BLEND);
	        g.glDepthMask(true);
			
			shader.begin();
			shader.setUniformi("u_texture0", 0);
			shader.setUniformMatrix("u_mvpMatrix", activeCamera.combined);
			shader.setUniformf("u_alpha", alphaValue);
			// The y component is always 0, matching the ground plane the target comes from.
			shader.setUniformf("u_click", currentPosition.x, 0, currentPosition.z);
			shader.setUniformf("u_ac", frontColor.x, frontColor.y, frontColor.z);
			shader.setUniformf("u_bc", backColor.x, backColor.y, backColor.z);
			shader.setUniformf("u_speedSS", lifeSpeed);
			shader.setUniformf("u_speedLEN", lifeLength);
			shader.setUniformf("u_speedY", lifeY);
			shader.setUniformf("u_int", colorIntensity);
			
			// Counter-clockwise triangles are front faces, and culling drops back faces, so blades
			// seen from behind are not drawn.
			g.glFrontFace(AndroidGL20.GL_CCW);
		    g.glEnable(AndroidGL20.GL_CULL_FACE);
	        
		    // Bound to unit 0, matching the u_texture0 value set above.
		    lifeTexture.bind(0);
			// Triangles, matching the three-vertex layout built in create().
			particles.render(shader, AndroidGL20.GL_TRIANGLES);
			
			shader.end();
		}
		catch (Exception exc) {}
	}

	@Override
	public void pause() {

	}
	
	/**
	 * The vertex source comes from chunk vertexSlot and the fragment source from chunk
	 * fragmentSlot, each read in full as text.
	 */
	private void rebuildShader(int vertexSlot, int fragmentSlot) {
		
		// The old program is released before a new one is built. A negative slot leaves shader
		// null, and render() then draws nothing.
		if (shader != null) {
			shader.dispose();
			shader = null;	
		}		
		
		if (vertexSlot >= 0 && fragmentSlot >= 0) {
			vertexShaderName = WallpaperRenderer.readStreamToString(WallpaperRenderer.openChunk(vertexSlot));
			fragmentShaderName = WallpaperRenderer.readStreamToString(WallpaperRenderer.openChunk(fragmentSlot));
			
			shader = new ShaderProgram(vertexShaderName, fragmentShaderName);
		}		
	}	
	
	/**
	 * A negative slot keeps the current texture. Otherwise the old texture is released before the
	 * new one is loaded from the chunk in RGB565 format, with mipmap minification, linear
	 * magnification and repeat wrapping on both axes.
	 */
	private void loadTexture(int slot) {
		
		if (slot >= 0) {			
			if (lifeTexture != null) {
				try {
					lifeTexture.dispose();
				} catch (Exception exc) {};
			}
			
			lifeTexture = WallpaperRenderer.loadTexture(slot, 0, Pixmap.Format.RGB565, true);				
			lifeTexture.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Linear);
			lifeTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		}		
	}

	/**
	 * Synchronized on the same lock render() uses for the pending flags. Only the null-key and
	 * battery_pref paths reach the frame-rate update at the end, and every other key returns
	 * early.
	 */
	@Override
	public synchronized void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
		Long delay = null;
		
		// any changed setting re-centres the touch target
		if (key != null) {
			targetPosition.set(0f, 0f, -10f);
		}
			
		if (key == null) {
			
			animateLeftRight = sharedPreferences.getBoolean("animLR_pref", true);
			timerEnabled = sharedPreferences.getBoolean("timerBox_pref", false);
			lifeMove = sharedPreferences.getBoolean("lifeMoveBox_pref", true);
			// Stored integers are halved, so a stored 3 gives 1.5.
			colorIntensity = sharedPreferences.getInt("colorIntensity_pref", 4) / 2f;
			lifeY = sharedPreferences.getInt("lifeY_pref", 5);
			lifeLength = sharedPreferences.getInt("lifeLEN_pref", 5);
			lifeSpeed = sharedPreferences.getInt("lifeSS_pref", 5);
			this.applySwaySpeed(Integer.parseInt(sharedPreferences.getString("animLRSpeed_pref", "3")));
			
			int colorsMode = Integer.parseInt(sharedPreferences.getString("colorsMode_pref", "0"));
			
    		// Values other than 0 and 1 leave colorMode unchanged.
    		switch (colorsMode) {
    		case 0:
    			colorMode = 0f;
    			break;
    		case 1:
    			colorMode = 1f;
    			break;
    		default:
    			break;
    		}
    		
    		this.setColorMulti(sharedPreferences.getInt("colorsMulti2_pref", 0));
    		// Runs after colorMode is set, because it chooses the shader table by mode. The motion
    		// values it writes back arrive later as separate keyed changes.
    		this.applyLifeBehavior(Integer.parseInt(sharedPreferences.getString("lifeBehaviors_pref", "0")));
    		
    		this.setColor(0, sharedPreferences.getInt("colorsLife_pref", Color.RED));
    		this.setColor(1, sharedPreferences.getInt("colorsBack_pref", -16761384));
			
			String pref = sharedPreferences.getString("battery_pref", "");
			
			// An empty value defaults to "1" on small screens, giving 60 fps, and to "30" on large
			// ones, giving 40 fps.
			if (pref.equals("")) {
				if (!largeScreen)
					pref = "1";
				else
					pref = "30";					
			}
			
			delay = new Long(pref);
			
		} else if (key.equalsIgnoreCase("battery_pref")) {
			
			// pendingRefresh is cleared again by resume().
			pendingRefresh = 4;
			
			String pref = sharedPreferences.getString(key, "");
			
			if (pref.equals("")) {
				if (!largeScreen)
					pref = "1";
				else
					pref = "30";
			}
			
			delay = new Long(pref);
			
		} else if (key.equalsIgnoreCase("animLR_pref")) {
			
			animateLeftRight = sharedPreferences.getBoolean(key, true);				
			return;
		
		} else if (key.equalsIgnoreCase("timerBox_pref")) {
			
			// Forces the next resume() to load the preset for the current period.
			timerSlot = -1;
			timerEnabled = sharedPreferences.getBoolean("timerBox_pref", false);
			return;
			
		} else if (key.equalsIgnoreCase("lifeMoveBox_pref")) {
			
			lifeMove = sharedPreferences.getBoolean("lifeMoveBox_pref", true);				
			return;
		
		} else if (key.equalsIgnoreCase("animLRSpeed_pref")) {
			
			this.applySwaySpeed(Integer.parseInt(sharedPreferences.getString("animLRSpeed_pref", "3")));				
			return;
			
		} else if (key.equalsIgnoreCase("colorsMode_pref")) {
			
			int colorsMode = Integer.parseInt(sharedPreferences.getString("colorsMode_pref", "0"));
			
    		switch (colorsMode) {
    		case 0:
    			colorMode = 0f;
    			break;
    		case 1:
    			colorMode = 1f;
    			break;
    		default:
    			break;
    		}
    		
    		// The shader pair depends on colorMode, so the behavior is reapplied after the mode
    		// changes and the rebuild is flagged for render().
    		this.applyLifeBehavior(Integer.parseInt(sharedPreferences.getString("lifeBehaviors_pref", "0")));	    		
    		colorsPending = true;
			
    		return;
    		
		} else if (key.equalsIgnoreCase("colorsCustom2_pref")) {
			
			// Each case writes a life colour, a background colour and an intensity. The commit
			// fires keyed changes that update frontColor, backColor and colorIntensity. Values
			// outside 0..10 write nothing.
			int colorsPreset = sharedPreferences.getInt("colorsCustom2_pref", 0);
			SharedPreferences.Editor e = sp.edit();
			
			switch (colorsPreset) {
			case 0:
				e.putInt("colorsLife_pref", -65536);
				e.putInt("colorsBack_pref", -16761384);
				e.putInt("colorIntensity_pref", 4);
				break;
			case 1:
				e.putInt("colorsLife_pref", -43008);
				e.putInt("colorsBack_pref", -16626405);
				e.putInt("colorIntensity_pref", 3);
				break;
			case 2:
				e.putInt("colorsLife_pref", -65536);
				e.putInt("colorsBack_pref", -14152602);
				e.putInt("colorIntensity_pref", 3);
				break;
			case 3:
				e.putInt("colorsLife_pref", -16711706);
				e.putInt("colorsBack_pref", -11655662);
				e.putInt("colorIntensity_pref", 4);
				break;
			case 4:
				e.putInt("colorsLife_pref", -6813247);
				e.putInt("colorsBack_pref", -16234175);
				e.putInt("colorIntensity_pref", 4);
				break;
			case 5:
				e.putInt("colorsLife_pref", -4056398);
				e.putInt("colorsBack_pref", -11260919);
				e.putInt("colorIntensity_pref", 4);
				break;
			case 6:
				e.putInt("colorsLife_pref", -15571014);
				e.putInt("colorsBack_pref", -11396017);
				e.putInt("colorIntensity_pref", 3);
				break;
			case 7:
				e.putInt("colorsLife_pref", -12750888);
				e.putInt("colorsBack_pref", -12698050);
				e.putInt("colorIntensity_pref", 4);
				break;
			case 8:
				e.putInt("colorsLife_pref", -6336371);
				e.putInt("colorsBack_pref", -14340805);
				e.putInt("colorIntensity_pref", 3);
				break;
			case 9:
				e.putInt("colorsLife_pref", -1602761);
				e.putInt("colorsBack_pref", -13686756);
				e.putInt("colorIntensity_pref", 4);
				break;
			case 10:
				e.putInt("colorsLife_pref", -13778676);
				e.putInt("colorsBack_pref", -15252840);
				e.putInt("colorIntensity_pref", 4);
				break;				
			}
			
			e.commit();				
			return;				

		} else if (key.equalsIgnoreCase("colorsLife_pref")) {
			
			this.setColor(0, sharedPreferences.getInt("colorsLife_pref", Color.RED));				
			return;				
			
		} else if (key.equalsIgnoreCase("colorsBack_pref")) {
			
			this.setColor(1, sharedPreferences.getInt("colorsBack_pref", -16761384));				
			return;
			
		} else if (key.equalsIgnoreCase("colorsMulti2_pref")) {
			
    		this.setColorMulti(sharedPreferences.getInt("colorsMulti2_pref", 0));
    		// render() loads the texture for the slot just chosen and then clears the flag.
    		multiColorPending = true;
    		
    		return;
			
		} else if (key.equalsIgnoreCase("lifeBehaviors_pref")) {
			
    		this.applyLifeBehavior(Integer.parseInt(sharedPreferences.getString("lifeBehaviors_pref", "0")));	    		
    		colorsPending = true;
    		
    		return;
		
		} else if (key.equalsIgnoreCase("colorIntensity_pref")) {
			
			colorIntensity = sharedPreferences.getInt("colorIntensity_pref", 4) / 2f;	    		
    		return;
    		
		} else if (key.equalsIgnoreCase("lifeY_pref")) {
			
			lifeY = sharedPreferences.getInt("lifeY_pref", 5);	    		
    		return;
    		
		} else if (key.equalsIgnoreCase("lifeLEN_pref")) {
			
			lifeLength = sharedPreferences.getInt("lifeLEN_pref", 5);	    		
    		return;			
    		
		} else if (key.equalsIgnoreCase("lifeSS_pref")) {
			
			lifeSpeed = sharedPreferences.getInt("lifeSS_pref", 5);	    		
    		return;
			
		} else if (key.equalsIgnoreCase("timerSave_pref")) {
			
			SharedPreferences.Editor e = sp.edit();
			String slot = sharedPreferences.getString(key, "0");
			
			// "-1" is the idle value this branch writes back after saving, so the change caused by
			// that write returns here.
			if (slot.equals("-1")) {
				return;
			} else {					
   		
				// colorIntensity, colorLifeY, colorSpeedLen, colorSpeedSS, colorMode, multiColorSlot, lifeBehavior, colorLife, colorBack, lifeMove
				String saveString = "";
				saveString += sp.getInt("colorIntensity_pref", 4) + ",";
				saveString += sp.getInt("lifeY_pref", 5) + ",";
				saveString += sp.getInt("lifeLEN_pref", 5) + ",";
				saveString += sp.getInt("lifeSS_pref", 5) + ",";
				saveString += sp.getString("colorsMode_pref", "0") + ",";					
				saveString += sp.getInt("colorsMulti2_pref", 0) + ",";
				saveString += sp.getString("lifeBehaviors_pref", "0") + ",";
				saveString += sp.getInt("colorsLife_pref", Color.RED) + ",";
				saveString += sp.getInt("colorsBack_pref", -16761384) + ",";
				// lifeMove comes from the field, not from the stored preference.
				saveString += (lifeMove ? 1 : 0) + "";
				
				SharedPreferences.Editor ep = sp.edit();					
				ep.putString("save" + slot, saveString);
				ep.commit();
				
				e.putString("timerSave_pref", "-1");
				e.commit();
			}
			
			return;
		
		} else if (key.equalsIgnoreCase("timerLoad_pref")) {
			
			SharedPreferences.Editor e = sp.edit();
			String slot = sharedPreferences.getString(key, "0");
			
			// As with saving, "-1" is the idle value, and resetting it returns here.
			if (slot.equals("-1")) {
				return;
			} else {					
				loadPreset(slot);
				
				e.putString("timerLoad_pref", "-1");
				e.commit();
			}
			
			return;
			
		} else {
			return;
		}
		
		// Reached only for a null key or battery_pref.
		frameDelay = delay;
		
		this.applyFrameRate(frameDelay);		
	}
	
	/**
	 * Maps the delay setting to frames per second: 1 gives 60, 25 gives 50, 30 gives 40, 40 gives
	 * 30, and any other value gives 60.
	 */
	private void applyFrameRate(long delay) {
		frameRate = 60;
		
		if (delay == 1)
			frameRate = 60;
		else if (delay == 25)
			frameRate = 50;
		else if (delay == 30)
			frameRate = 40;
		else if (delay == 40)
			frameRate = 30;
		
		WallpaperRenderer.setFps(frameRate);
	}
	
	/**
	 * Slots 0 to 4 fall back to the built-in string when nothing has been saved under "save" plus
	 * the slot. The ten fields are parsed in save order.
	 */
	private void loadPreset(String slot) {
		
		// colorIntensity, colorLifeY, colorSpeedLen, colorSpeedSS, colorMode, multiColorSlot, lifeBehavior, colorLife, colorBack, lifeMove
		String presetString = "";
		
		if (
				Integer.parseInt(slot) == 0 ||
				Integer.parseInt(slot) == 1 ||
				Integer.parseInt(slot) == 2 ||
				Integer.parseInt(slot) == 3 ||
				Integer.parseInt(slot) == 4
			
			) {				
			presetString = "4,5,5,5,0,0,0,-65536,-16761384,1";
		}
		
		presetString = sp.getString("save" + slot, presetString);
		String[] presetLoad = presetString.split(",");
		SharedPreferences.Editor e = sp.edit();
		
		e.putInt("colorIntensity_pref", Integer.parseInt(presetLoad[0]));
		e.putInt("lifeY_pref", Integer.parseInt(presetLoad[1]));
		e.putInt("lifeLEN_pref", Integer.parseInt(presetLoad[2]));
		e.putInt("lifeSS_pref", Integer.parseInt(presetLoad[3]));
		e.putString("colorsMode_pref", presetLoad[4]);
		e.putInt("colorsMulti2_pref", Integer.parseInt(presetLoad[5]));
		e.putString("lifeBehaviors_pref", presetLoad[6]);
		e.putInt("colorsLife_pref", Integer.parseInt(presetLoad[7]));
		e.putInt("colorsBack_pref", Integer.parseInt(presetLoad[8]));
		e.putBoolean("lifeMoveBox_pref", (presetLoad[9].equalsIgnoreCase("1") ? true : false));
		
		// Committing fires a keyed change for each updated preference, so the renderer picks up
		// the preset through the listener. This includes the pending shader and texture rebuilds.
		e.commit();
	}
	
	/**
	 * Alpha is dropped and each 8-bit channel is scaled to 0..1. For example, 0xFF336699 gives
	 * (0.2, 0.4, 0.6). Index 0 sets the front colour, and any other index sets the background.
	 */
	private void setColor(int index, int color)
	{
		int r = (color & 0x00ff0000) >> 16;
		int g = (color & 0x0000ff00) >> 8;
		int b = (color & 0x000000ff);
		Vector3 currColor = (index == 0) ? frontColor : backColor;
		currColor.set(r / 255f, g / 255f, b / 255f);
	}
	
	/**
	 * Selection n from 0 to 32 maps to texture slot n + 26, so 5 gives 31. Other values keep the
	 * previous slot.
	 */
	private void setColorMulti(int colorSlot) {
		switch (colorSlot) {
		case 0:
			multiColorSlot = 26;		
			break;
		case 1:
			multiColorSlot = 27;		
			break;
		case 2:
			multiColorSlot = 28;		
			break;
		case 3:
			multiColorSlot = 29;		
			break;
		case 4:
			multiColorSlot = 30;		
			break;
		case 5:
			multiColorSlot = 31;		
			break;
		case 6:
			multiColorSlot = 32;		
			break;
		case 7:
			multiColorSlot = 33;		
			break;
		case 8:
			multiColorSlot = 34;		
			break;
		case 9:
			multiColorSlot = 35;		
			break;
		case 10:
			multiColorSlot = 36;		
			break;
		case 11:
			multiColorSlot = 37;		
			break;
		case 12:
			multiColorSlot = 38;		
			break;
		case 13:
			multiColorSlot = 39;		
			break;
		case 14:
			multiColorSlot = 40;		
			break;
		case 15:
			multiColorSlot = 41;		
			break;
		case 16:
			multiColorSlot = 42;		
			break;
		case 17:
			multiColorSlot = 43;		
			break;
		case 18:
			multiColorSlot = 44;		
			break;
		case 19:
			multiColorSlot = 45;		
			break;
		case 20:
			multiColorSlot = 46;		
			break;
		case 21:
			multiColorSlot = 47;		
			break;
		case 22:
			multiColorSlot = 48;		
			break;
		case 23:
			multiColorSlot = 49;		
			break;
		case 24:
			multiColorSlot = 50;		
			break;
		case 25:
			multiColorSlot = 51;		
			break;
		case 26:
			multiColorSlot = 52;		
			break;
		case 27:
			multiColorSlot = 53;		
			break;
		case 28:
			multiColorSlot = 54;		
			break;
		case 29:
			multiColorSlot = 55;		
			break;
		case 30:
			multiColorSlot = 56;		
			break;
		case 31:
			multiColorSlot = 57;		
			break;
		case 32:
			multiColorSlot = 58;		
			break;
		}
	}
	
	/**
	 * Writes fixed motion values for the behaviour and picks the shader pair for the current
	 * colorMode. For example, id 4 in mode 1 gives vertex chunk 18 and fragment chunk 13, with
	 * lifeSS 12 and lifeY 10. Unknown ids change nothing.
	 */
	private void applyLifeBehavior(int id) {
		
		SharedPreferences.Editor e = sp.edit();
		
		switch (id) {
		case 0:
			e.putInt("lifeLEN_pref", 5);
			e.putInt("lifeSS_pref", 5);
			e.putInt("lifeY_pref", 2);
			break;
		case 1:
			e.putInt("lifeLEN_pref", 5);
			e.putInt("lifeSS_pref", 5);
			e.putInt("lifeY_pref", 3);
			break;
		case 3:
			e.putInt("lifeLEN_pref", 5);
			e.putInt("lifeSS_pref", 6);
			e.putInt("lifeY_pref", 2);
			break;
		case 4:
			e.putInt("lifeLEN_pref", 5);
			e.putInt("lifeSS_pref", 12);
			e.putInt("lifeY_pref", 10);
			break;
		case 8:
			e.putInt("lifeLEN_pref", 5);
			e.putInt("lifeSS_pref", 6);
			e.putInt("lifeY_pref", 5);
			break;
		case 2:
		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
		case 11:
			e.putInt("lifeLEN_pref", 5);
			e.putInt("lifeSS_pref", 5);
			e.putInt("lifeY_pref", 5);
			break;
		default:
			break;
		}
		
		// Mode 0 pairs fragment chunk 0 with vertex chunks 1 to 12, and mode 1 pairs fragment
		// chunk 13 with vertex chunks 14 to 25. In both modes, id 0 takes the fourth vertex chunk
		// of its range.
		if (colorMode == 0) {
			switch (id) {
			case 0:
				shaderIndex = 4; shaderVariant = 0;
				break;
			case 1:
				shaderIndex = 1; shaderVariant = 0;
				break;
			case 2:
				shaderIndex = 2; shaderVariant = 0;
				break;
			case 3:
				shaderIndex = 3; shaderVariant = 0;
				break;
			case 4:
				shaderIndex = 5; shaderVariant = 0;
				break;
			case 5:
				shaderIndex = 6; shaderVariant = 0;
				break;
			case 6:
				shaderIndex = 7; shaderVariant = 0;
				break;
			case 7:
				shaderIndex = 8; shaderVariant = 0;
				break;
			case 8:
				shaderIndex = 9; shaderVariant = 0;
				break;
			case 9:
				shaderIndex = 10; shaderVariant = 0;
				break;
			case 10:
				shaderIndex = 11; shaderVariant = 0;
				break;
			case 11:
				shaderIndex = 12; shaderVariant = 0;
				break;
			}
		}
		else if (colorMode == 1) {
			switch (id) {
			case 0:
				shaderIndex = 17; shaderVariant = 13;
				break;
			case 1:
				shaderIndex = 14; shaderVariant = 13;
				break;
			case 2:
				shaderIndex = 15; shaderVariant = 13;
				break;
			case 3:
				shaderIndex = 16; shaderVariant = 13;
				break;
			case 4:
				shaderIndex = 18; shaderVariant = 13;
				break;
			case 5:
				shaderIndex = 19; shaderVariant = 13;
				break;
			case 6:
				shaderIndex = 20; shaderVariant = 13;
				break;
			case 7:
				shaderIndex = 21; shaderVariant = 13;
				break;
			case 8:
				shaderIndex = 22; shaderVariant = 13;
				break;
			case 9:
				shaderIndex = 23; shaderVariant = 13;
				break;
			case 10:
				shaderIndex = 24; shaderVariant = 13;
				break;
			case 11:
				shaderIndex = 25; shaderVariant = 13;
				break;
			}
		}
				
		e.commit();
	}
	
	/**
	 * Settings 0 to 4 map to 0.4 through 1.2 in steps of 0.2. Other values keep the current speed.
	 */
	private void applySwaySpeed(int id) {
		
		switch (id) {
		case 0:			
			swaySpeed = 0.4f;			
			break;
		case 1:			
			swaySpeed = 0.6f;			
			break;
		case 2:			
			swaySpeed = 0.8f;			
			break;
		case 3:			
			swaySpeed = 1.0f;			
			break;
		case 4:			
			swaySpeed = 1.2f;	
			break;
		}
	}
}
