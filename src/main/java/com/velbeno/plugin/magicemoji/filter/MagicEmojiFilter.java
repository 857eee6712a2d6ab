/*
 * Composite GL filter that owns a list of child filters and decides on each frame which of them
 * run and in what order. Calls from other threads, such as camera parameter changes or reset
 * requests, are not applied directly: they queue Runnables by key, and onDraw runs them on the
 * draw thread in a fixed key order. Each frame, drawFrame evaluates the PoseState conditions and
 * any script to fill the shouldClose map; collectActiveFilters keeps the filters mapped to true,
 * and drawFilterChain passes the image through them using two c objects in turn. The lifecycle
 * must run onInit, then onOutputSizeChanged, then onDraw, because the four c objects are only
 * created on a size change. onDestroy releases children, GL objects and sensor registration, and
 * resets PoseState.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.EmojiCallback;
import com.velbeno.gifshow.magicemoji.MagicEmojiResource;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.ToggleListener;
import com.velbeno.gifshow.magicemoji.effect.MagicEmojiListener;
import com.velbeno.gifshow.magicemoji.effect.camera.CameraParameterCallback;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.logic.timer.SequenceTimer;
import com.velbeno.plugin.magicemoji.filter.logic.tree.NodeIndex;
import com.velbeno.plugin.magicemoji.filter.logic.tree.TreeNode;
import com.velbeno.plugin.magicemoji.filter.logic.trigger.PoseCondition;
import com.velbeno.plugin.magicemoji.filter.logic.trigger.PoseKey;
import com.velbeno.plugin.magicemoji.filter.logic.trigger.PoseState;
import com.velbeno.plugin.magicemoji.filter.logic.trigger.ScriptState;
import com.velbeno.plugin.magicemoji.media.OrientationSensor;
import com.velbeno.plugin.magicemoji.module.ModuleRegistry;
import com.velbeno.plugin.magicemoji.module.beauty.BeautyModule;
import com.velbeno.plugin.magicemoji.module.camera.CameraListener;
import com.velbeno.plugin.magicemoji.module.face.FaceModule;
import com.velbeno.plugin.magicemoji.module.filter.FilterModule;
import com.velbeno.plugin.magicemoji.module.filter.FilterObservers;
import com.velbeno.plugin.magicemoji.module.frame.FrameModule;
import com.velbeno.plugin.magicemoji.module.frame.FrameScheduler;
import com.velbeno.plugin.magicemoji.module.gesture.ModelObserver;
import com.velbeno.plugin.magicemoji.module.render.RenderModule;
import com.velbeno.plugin.magicemoji.module.sticker.StickerModule;
import com.velbeno.plugin.magicemoji.module.sticker.StickerObservers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import jp.co.cyberagent.android.gpuimage.VPOpenGlUtils;
import jp.co.cyberagent.android.gpuimage.a_2;
import jp.co.cyberagent.android.gpuimage.c;
import jp.co.cyberagent.android.gpuimage.e;
import jp.co.cyberagent.android.gpuimage.f;
import jp.co.cyberagent.android.gpuimage.util.ICameraParameter;

public final class MagicEmojiFilter extends a_2 implements View.OnTouchListener, MagicEmojiResource, MagicEmojiListener, CameraParameterCallback, EmojiCallback, Resettable, FrameModule, CameraListener, ModelObserver, BeautyModule, FaceModule, RenderModule, StickerModule, FilterModule {
	/**
	 * Four x,y pairs covering clip space from -1 to 1 in the order (-1,-1), (1,-1), (-1,1), (1,1);
	 * used whenever outputFilter draws a texture across the whole output.
	 */
	private static final float[] VERTEX_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
	public MagicEmojiConfig config;
	private boolean directRender;
	/**
	 * Looked up per filter in collectActiveFilters; an entry with isReset == 1 resets a Resettable
	 * filter at the moment it turns on.
	 */
	private Map<a_2, MagicEmojiConfig.ToggleConfig> toggleConfigs;
	/**
	 * Filters drawn on the previous frame; compared with the current selection to tell which
	 * filters have just turned on or off.
	 */
	private List<a_2> lastFilters;
	private PoseState filterManager;
	private a_2 passFilter;
	private a_2 outputFilter;
	private List<a_2> filters;
	private boolean ready;
	private NodeIndex resultCache;
	private ICameraParameter cameraParameter;
	private OrientationSensor orientationSensor;
	private SequenceTimer frameTimer;
	private FrameScheduler faceTracking;
	private c bufferA;
	private c bufferB;
	private c bufferC;
	private c bufferD;
	/**
	 * Guards every lifecycle method, so a repeated onInit or onDestroy does nothing and draws
	 * before init are skipped.
	 */
	private boolean initialized;
	private int textureId;
	/**
	 * Together with bit 2 of captureFlags, requests a single pixel readback at the end of the next
	 * drawn frame; both are cleared after it.
	 */
	private MagicEmojiResource.ResourceMarker captureCallback;
	private int captureFlags;
	private boolean timingEnabled;
	/**
	 * Holds at most one task per key, so a later request with the same key replaces an earlier one
	 * not yet run.
	 */
	private Map<String, Runnable> pendingActions;
	private LinkedList<Runnable> pendingDraws;
	private Context context;
	private String tag;

	/**
	 * Runs queued tasks first in, first out while holding the queue lock, so tasks added from
	 * other threads wait until the drain ends; if removeFirst finds the queue empty, the queue is
	 * cleared and the loop ends.
	 */
	private void runPendingTasks() {
		synchronized (this.pendingDraws) {
			while (!this.pendingDraws.isEmpty()) {
				try {
					this.pendingDraws.removeFirst().run();
				} catch (NoSuchElementException exception) {
					com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(exception);
					this.pendingDraws.clear();
				}
			}

		}
	}

	@Override
	public final void onInit() {
		if (!this.initialized) {
			super.onInit();
			ModuleRegistry.registerComponent(this);
			// Needs context to be set before onInit, because the sensor is built from its
			// application context.
			this.orientationSensor = new OrientationSensor(this.context.getApplicationContext());
			this.outputFilter = new a_2();
			this.outputFilter.init();
			this.passFilter = new a_2();
			this.passFilter.init();
			// Each child that accepts camera parameters receives the stored one before its own
			// init; this value is null if onParameter has not been called yet.
			Iterator iterator = this.filters.iterator();

			while (iterator.hasNext()) {
				a_2 filter = (a_2) iterator.next();
				if (filter instanceof CameraParameterCallback) {
					((CameraParameterCallback) filter).onParameter(this.cameraParameter);
				}

				filter.init();
			}

			this.ready = true;
			this.initialized = true;
			GlErrorLogger.checkGlError("onInit " + this.tag);
		}
	}

	@Override
	public final void onDestroy() {
		// The flag is cleared first so a second onDestroy call is a no-op; queued draw tasks still
		// run before the superclass tears down.
		if (this.initialized) {
			this.initialized = false;
			this.runPendingTasks();
			super.onDestroy();
			ModuleRegistry.attachObserver(this);
			this.toggleConfigs.clear();
			// Puts PoseState back to its starting values (level 10, mask 1, ready and dirty set,
			// labels, selections, timestamps and items emptied) and releases the script if one is
			// loaded.
			PoseState manager = this.filterManager;

			for (PoseCondition condition : manager.items) {
			}

			manager.ready = true;
			manager.dirty = true;
			manager.level = 10;
			manager.mask = 1;
			manager.labels.clear();
			manager.selectedIds.clear();
			manager.timestamps = null;
			manager.startTime = 0L;
			manager.items.clear();
			if (manager.current != null) {
				manager.current = null;
			}

			if (manager.config != null) {
				ScriptState scriptState = manager.config;
				if (scriptState.script != null) {
					scriptState.script.release();
				}
			}

			this.frameTimer.clearState();
			if (this.orientationSensor != null) {
				OrientationSensor sensor = this.orientationSensor;
				// The listener is unregistered only if it was registered, and the flag is cleared
				// only when the SensorManager could be obtained.
				if (sensor.registered) {
					SensorManager sensorManager = (SensorManager) sensor.context.getSystemService("sensor");
					if (sensorManager != null) {
						sensorManager.unregisterListener(sensor);
						sensor.registered = false;
					}
				}
			}

			// Children are destroyed first, then the pass and output filters and the four c
			// objects; each field is nulled after release so it is never released twice.
			Iterator iterator = this.filters.iterator();

			a_2 filter;
			while (iterator.hasNext()) {
				filter = (a_2) iterator.next();
				filter.destroy();
			}

			if (this.passFilter != null) {
				this.passFilter.destroy();
				this.passFilter = null;
			}

			if (this.bufferA != null) {
				this.bufferA.c();
				this.bufferA = null;
			}

			if (this.bufferB != null) {
				this.bufferB.c();
				this.bufferB = null;
			}

			if (this.outputFilter != null) {
				this.outputFilter.destroy();
				this.outputFilter = null;
			}

			if (this.bufferC != null) {
				this.bufferC.c();
				this.bufferC = null;
			}

			if (this.bufferD != null) {
				this.bufferD.c();
				this.bufferD = null;
			}

			GlErrorLogger.checkGlError("onDestroy " + this.tag);
		}
	}

	@Override
	public final void onOutputSizeChanged(int width, int height) {
		// Ignored before init; otherwise every child and the two own filters are resized, and all
		// four c objects are released and recreated at the new size.
		if (this.initialized) {
			super.onOutputSizeChanged(width, height);
			int count = this.filters.size();

			for (int i = 0; i < count; ++i) {
				this.filters.get(i).onOutputSizeChanged(width, height);
			}

			this.outputFilter.onOutputSizeChanged(width, height);
			this.passFilter.onOutputSizeChanged(width, height);
			if (this.bufferA != null) {
				this.bufferA.c();
				this.bufferA = null;
			}

			if (this.bufferB != null) {
				this.bufferB.c();
				this.bufferB = null;
			}

			if (this.bufferC != null) {
				this.bufferC.c();
				this.bufferC = null;
			}

			if (this.bufferD != null) {
				this.bufferD.c();
				this.bufferD = null;
			}

			this.bufferA = new c(width, height, f.a());
			this.bufferA.a();
			this.bufferB = new c(width, height, f.a());
			this.bufferB.a();
			this.bufferC = new c(width, height, f.a());
			this.bufferC.a();
			this.bufferD = new c(width, height, f.a());
			this.bufferD.a();
		}
	}

	@Override
	@SuppressLint("WrongCall")
	public final synchronized void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
		if (this.initialized) {
			// Consumes queued scheduler frames whose offset from startNanos is below the
			// milliseconds elapsed since endNanos. Both bounds are taken once before the loop.
			// Example: startNanos 1000 and endNanos 50 ms ago give elapsed 50; a frame at 1030 (30
			// < 50) is removed, so startNanos becomes 1030 and endNanos becomes now; a next frame
			// at 1070 (70 ≥ 50) stays, and endNanos becomes now − 40.
			if (this.timingEnabled && this.faceTracking != null) {
				FrameScheduler scheduler = this.faceTracking;
				long now = System.currentTimeMillis();
				long elapsed = now - scheduler.endNanos;
				long start = scheduler.startNanos;
				if (!scheduler.pending.isEmpty()) {
					synchronized (scheduler.observers) {
						while (!scheduler.pending.isEmpty()) {
							FrameScheduler.Frame frame = scheduler.pending.peek();
							if (frame != null && frame.timestamp - start < elapsed) {
								scheduler.pending.remove();
								scheduler.startNanos = frame.timestamp;
								scheduler.endNanos = now;

								for (Object observer : scheduler.observers) {
								}
								continue;
							}

							if (frame != null) {
								scheduler.endNanos = scheduler.endNanos - (frame.timestamp - scheduler.startNanos);
								break;
							}
						}
					}
				}
			}

			// Queued actions run under the map lock in this fixed order, so reset always runs
			// before trigger and the setters. Each runAction removes its key; any key still
			// present was queued under a name not in this list, and that throws.
			synchronized (this.pendingActions) {
				this.runAction("reset");
				this.runAction("trigger");
				this.runAction("setFaces");
				this.runAction("setCameraFacing");
				this.runAction("setFilterRotation");
				this.runAction("addLoop");
				this.runAction("setTextureSize");
				this.runAction("setCameraRotation");
				this.runAction("setRecordingState");
				this.runAction("setAllowSkip");
				this.runAction("setOnExpressionTriggeredListener");
				this.runAction("setAudioEnabled");
				this.runAction("setCameraParameter");
				this.runAction("setUserInfo");
				this.runAction("setLocation");
				this.runAction("setAllFiltersFaces");
				this.runAction("setFilterIntensity");
				this.runAction("setText");
				this.runAction("videoSegmentChange");
				this.runAction("startRecording");
				if (this.pendingActions.size() > 0) {
					throw new RuntimeException("非法的key!");
				}
			}

			// Inherited on-draw tasks run before this filter's own pendingDraws queue, and both
			// run before any drawing.
			this.runPendingOnDrawTasks();
			this.runPendingTasks();
			textureBuffer.position(0);

			if (this.isInitialized()) {
				// Each filter that was drawn last frame gets the timer difference across this
				// tick. shouldClose still holds the previous frame's decisions here, because
				// drawFrame has not refreshed it yet.
				long currentTime = this.frameTimer.getTime();
				this.frameTimer.tick();
				long nextTime = this.frameTimer.getTime();

				for (a_2 filter : this.getEnabledFilters()) {
					filter.onFrame(nextTime - currentTime);
				}

				if (this.filters != null) {
					if (!this.directRender) {

						/*
						 * The input texture is copied into bufferD and the filter chain is drawn from that copy.
						 * Filters of type e are flagged through b_3 while drawing; when none is present,
						 * bufferC is bound around the chain and its texture is drawn by outputFilter afterwards.
						 */

						boolean notProcessAndDirectRender = true;
						// Only the first child of type e is flagged; finding one also turns off
						// the bufferC path below.
						for (int i = 0; i < this.filters.size(); i++) {
							a_2 filter = this.filters.get(i);
							if (filter instanceof e) {
								((e) filter).b_3 = true;
								notProcessAndDirectRender = false;
								break;
							}
						}

						if (notProcessAndDirectRender) {
							VPOpenGlUtils.a();
							this.bufferC.b();
						}

						// outputFilter copies the incoming texture into bufferD with a full-screen
						// quad, so the chain reads from that copy and not from the original
						// texture.
						VPOpenGlUtils.a();
						this.bufferD.b();
						this.outputFilter.onDraw(textureId, jp.co.cyberagent.android.gpuimage.a.c.a(VERTEX_COORDS),
								jp.co.cyberagent.android.gpuimage.a.c.a(jp.co.cyberagent.android.gpuimage.a.c.b));
						VPOpenGlUtils.b();
						this.drawFrame(this.bufferD.a[0], cubeBuffer, textureBuffer);

						// In the bufferC path the chain's result was written into bufferC; its
						// texture is then drawn out with the same full-screen quad.
						if (notProcessAndDirectRender) {
							VPOpenGlUtils.b();
							this.outputFilter.onDraw(this.bufferC.a[0], jp.co.cyberagent.android.gpuimage.a.c.a(VERTEX_COORDS),
									jp.co.cyberagent.android.gpuimage.a.c.a(jp.co.cyberagent.android.gpuimage.a.c.b));
						}

						// The flag is cleared on every child of type e, so it is only set while
						// this frame is drawn.
						for (int i = 0; i < this.filters.size(); ++i) {
							a_2 filter = this.filters.get(i);
							if (filter instanceof e) {
								((e) filter).b_3 = false;
							}
						}
					} else {
						this.drawFrame(textureId, cubeBuffer, textureBuffer);
					}
				}

				// Reads the whole output as RGBA at 4 bytes per pixel, so a 720×1280 output needs
				// 3,686,400 bytes, and copies it into an ARGB_8888 bitmap of the same size.
				if (this.captureCallback != null && (2 & this.captureFlags) != 0) {
					int captureWidth = this.getOutputWidth();
					int captureHeight = this.getOutputHeight();
					ByteBuffer strideBuffer = ByteBuffer.allocateDirect(captureWidth * captureHeight * 4).order(ByteOrder.nativeOrder());
					GLES20.glReadPixels(0, 0, captureWidth, captureHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, strideBuffer.position(0));
					Bitmap bitmap = Bitmap.createBitmap(captureWidth, captureHeight, Bitmap.Config.ARGB_8888);
					bitmap.copyPixelsFromBuffer(strideBuffer);
					new MagicEmojiResource.BitmapResourceMap(new MagicEmojiResource.BitmapResource(bitmap));
					// Clearing both fields makes the capture one-shot.
					this.captureCallback = null;
					this.captureFlags = 0;
				}

				GlErrorLogger.checkGlError("onDraw " + this.tag);
			}
		}
	}

	/**
	 * Stores the texture and marks the manager as playing. When the manager is ready it records
	 * each condition's enabled state, passes enabled priorities to the script, advances the script
	 * by the timer time, and collects the script's filter result into config.entries. It then sets
	 * shouldClose for each labelled filter. Finally it stops the manager and draws the chain that
	 * collectActiveFilters selects.
	 */
	private void drawFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
		this.textureId = textureId;
		this.filterManager.playing = true;
		if (this.filterManager.ready) {
			this.filterManager.activeItems.clear();

			for (PoseCondition state : this.filterManager.items) {
				boolean enable = state.isEnabled();
				this.filterManager.activeItems.put(state, enable);
				if (enable && this.filterManager.renderer != null) {
					for (Object observer : this.filterManager.renderer.observers) {
					}
				}
			}

			if (this.filterManager.config != null) {
				for (PoseCondition state : this.filterManager.items) {
					if (state.isEnabled()) {
						int priority = state.getPriority();
						if (this.filterManager.config != null) {
							ScriptState config = this.filterManager.config;
							if (config.script != null) {
								config.script.onTriggerDetected(priority);
							}
						}
					}
				}

				ScriptState config = this.filterManager.config;
				if (config.script != null) {
					config.script.startTrack();
				}

				// The timer counts milliseconds; the script is given seconds, so 2500 becomes 2.5.
				float time = config.timer.getTime() / 1000.0F;
				if (config.script != null) {
					config.script.updateTime(time);
				}

				if (config.script != null) {
					config.script.endTrack();
				}

				List entries = null;
				if (config.script != null) {
					int filterSize = 0;
					if (config.script != null) {
						filterSize = config.script.getManagerResultFilterSize();
					}

					int filterConfigLength = 0;
					if (config.script != null) {
						filterConfigLength = config.script.getManagerResultFilterConfigLength();
					}

					if (filterSize != 0 && filterConfigLength != 0) {
						// The script writes key/value pairs into a flat array, two slots per
						// entry. Example: filterSize 2 and filterConfigLength 3 give 12 slots, and
						// the key for i=1, j=2 sits at (1*3+2)*2 = 10 with its value at 11.
						String[] array = new String[2 * filterSize * filterConfigLength];
						Arrays.fill(array, "");
						if (config.script != null) {
							config.script.getManagerResult(filterSize, filterConfigLength, array);
						}

						entries = new ArrayList();

						for (int i = 0; i < filterSize; ++i) {
							Map entry = new HashMap();

							for (int j = 0; j < filterConfigLength; ++j) {
								entry.put(array[(i * filterConfigLength + j) * 2], array[(i * filterConfigLength + j) * 2 + 1]);
							}

							entries.add(entry);
						}
					}
				}

				// Set to null when no script is loaded or either count is zero.
				config.entries = entries;
			}

			// Per labelled filter: an invisible key maps its filter to true; a priority above the
			// manager level maps it to false; otherwise PoseState.applyEntry decides when no
			// script is loaded, or the script decides from the key's label.
			for (PoseKey key : this.filterManager.labels.keySet()) {
				a_2 filter = key.target;
				if (!key.visible) {
					this.filterManager.shouldClose.put(filter, true);
					continue;
				}

				if (key.priority > this.filterManager.level) {
					this.filterManager.shouldClose.put(filter, false);
				} else if (this.filterManager.config == null) {
					this.filterManager.applyEntry(key, filter);
				} else {
					String label = this.filterManager.labels.get(key);
					boolean apply = this.filterManager.config.applyFilterEntry(filter, label);
					this.filterManager.shouldClose.put(filter, apply);
				}
			}
		}

		this.filterManager.stop();

		List<a_2> chain = this.collectActiveFilters();
		this.drawFilterChain(textureId, vertexBuffer, textureBuffer, chain);
	}

	@android.support.annotation.NonNull
	private List<a_2> collectActiveFilters() {
		List<a_2> enabled = new ArrayList<>();
		List<a_2> nextLastFilters = new ArrayList<>();
		nextLastFilters.addAll(this.lastFilters);
		Map<a_2, Boolean> shouldClose = this.filterManager.shouldClose;

		for (a_2 filter : this.filters) {
			MagicEmojiConfig.ToggleConfig config = this.toggleConfigs.get(filter);
			Boolean should = shouldClose.get(filter);
			if (should == null || !should) {
				if (nextLastFilters.contains(filter)) {
					nextLastFilters.remove(filter);
					if (filter instanceof ToggleListener) {
					}
				}
				continue;
			}

			enabled.add(filter);
			if (!this.lastFilters.contains(filter)) {
				nextLastFilters.add(filter);
				if (config != null && config.isReset == 1 && filter instanceof Resettable) {
					((Resettable) filter).reset();
				}
			}
		}

		// execute runs at most once per frame, and only when some filter turned on; filters that
		// only turned off do not trigger it.
		for (a_2 filter : nextLastFilters) {
			if (!this.lastFilters.contains(filter)) {
				this.execute();
				break;
			}
		}

		this.lastFilters = nextLastFilters;
		return enabled;
	}

	/**
	 * Draws the list by alternating two c objects. Example with three filters: filter 0 draws the
	 * input texture into bufferA; filter 1 draws bufferA's texture into bufferB; filter 2 follows
	 * VPOpenGlUtils.b() and draws bufferB's texture. An empty list is drawn by passFilter straight
	 * from the input.
	 */
	private void drawFilterChain(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer, List<a_2> list) {
		VPOpenGlUtils.a();
		int count = list.size();
		c input = this.bufferA;
		c output = this.bufferB;

		c temp;
		if (count == 0) {
			VPOpenGlUtils.b();
			this.passFilter.onDraw(textureId, vertexBuffer, textureBuffer);
		} else {
			for (int i = 0; i < count; ++i) {
				boolean last = i == count - 1;
				a_2 filter = list.get(i);
				if (last) {
					VPOpenGlUtils.b();
				} else {
					input.b();
					GLES20.glClear(16384);
					GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
				}

				filter.onDraw(textureId, vertexBuffer, textureBuffer);
				// The next filter reads the texture of the object just drawn into, before the swap
				// below.
				textureId = input.a[0];
				if (!last) {
					// The default framebuffer is bound again after each intermediate draw.
					GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
				}

				temp = input;
				input = output;
				output = temp;
			}
		}

	}

	@Override
	public final List<a_2> getItems() {
		return this.filters;
	}

	/**
	 * Queues a task for the next onDraw; the key must be one that onDraw runs, or the next draw
	 * throws.
	 */
	private void addRenderTask(String type, Runnable task) {
		synchronized (this.pendingActions) {
			this.pendingActions.put(type, task);
		}
	}

	/**
	 * The caller must hold the pendingActions lock, as onDraw does; the key is removed even when
	 * no task was queued under it.
	 */
	private void runAction(String type) {
		Runnable action = this.pendingActions.get(type);
		if (action != null) {
			action.run();
		}

		this.pendingActions.remove(type);
	}


	/**
	 * Lists the filters whose current shouldClose entry is true, in list order, for the per-frame
	 * timing update.
	 */
	private List<a_2> getEnabledFilters() {
		ArrayList enabled = new ArrayList();

		for (a_2 filter : this.filters) {
			Boolean shouldClose = this.filterManager.shouldClose.get(filter);
			if (shouldClose != null && shouldClose) {
				enabled.add(filter);
			}
		}

		return enabled;
	}

	@Override
	public final void onParameter(final ICameraParameter parameter) {
		this.cameraParameter = parameter;
		this.addRenderTask("setCameraParameter", new Runnable() {
			@Override
			public final void run() {
				for (a_2 filter : filters) {
					if (filter instanceof CameraParameterCallback) {
						((CameraParameterCallback) filter).onParameter(parameter);
					}
				}

			}
		});
	}

	@Override
	public final void onClick() {
		this.filterManager.onClick();
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean consume = false;

		if (this.initialized) {
			for (a_2 filter : this.filters) {
				if (filter instanceof View.OnTouchListener) {
					consume |= ((View.OnTouchListener) filter).onTouch(v, event);
				}
			}
		}

		return consume;
	}

	@Override
	public final void reset() {
		// Queued only when no config is loaded or the config asks to reset when recording. The
		// task resets the children, the script and the timer, and empties the three per-frame
		// maps, so every filter counts as off until the next drawFrame; lastFilters is left
		// unchanged.
		if (this.config == null || this.config.mResetWhenRecord) {
			this.addRenderTask("reset", new Runnable() {
				@Override
				public final void run() {
					for (a_2 filter : filters) {
						if (filter instanceof Resettable) {
							((Resettable) filter).reset();
						}
					}

					PoseState manager = filterManager;
					manager.dirty = true;
					manager.ready = true;

					for (PoseCondition state : manager.items) {
					}

					if (manager.config != null) {
						ScriptState scriptState = manager.config;
						if (scriptState.script != null) {
							scriptState.script.reset();
						}
					}

					manager.wasApplied.clear();
					manager.shouldClose.clear();
					manager.wasEnabled.clear();
					frameTimer.reset();
				}
			});
		}
	}

	@Override
	public final void setCurrentFrameTimeMillis(long millis) {
		super.setCurrentFrameTimeMillis(millis);
		Iterator iterator = this.filters.iterator();

		while (iterator.hasNext()) {
			a_2 filter = (a_2) iterator.next();
			filter.setCurrentFrameTimeMillis(millis);
		}

	}

	@Override
	public final void execute() {
		PoseState manager = this.filterManager;
		TreeNode root = new TreeNode();
		TreeNode leftNode = new TreeNode();
		TreeNode rightNode = new TreeNode();
		TreeNode resultNode = new TreeNode();
		root.left = leftNode;
		root.right = rightNode;
		root.parent = resultNode;
		Map externalResults = new HashMap();
		externalResults.putAll(manager.shouldClose);
		HashMap innerResults = new HashMap();
		externalResults.putAll(manager.wasApplied);
		new HashMap();
		externalResults.putAll(manager.wasEnabled);

		for (PoseCondition condition : manager.items) {
		}

		resultNode.put("trigger_manager_filter_result_external", externalResults);
		resultNode.put("trigger_manager_filter_result_inner", innerResults);
		resultNode.put("trigger_manager_filter_result", innerResults);
		Iterator iterator = this.filters.iterator();

		a_2 filter;
		while (iterator.hasNext()) {
			filter = (a_2) iterator.next();
			if (filter instanceof EmojiCallback) {
				((EmojiCallback) filter).execute();
			}
		}

		long time = this.frameTimer.getTime();
		// A second execute at the same timer time replaces the earlier tree.
		this.resultCache.nodes.put(time, root);
	}

	@Override
	public final StickerObservers getObservers2() {
		return this.frameTimer.effects;
	}

	@Override
	public final FilterObservers getObservers() {
		return this.filterManager.renderer;
	}

	@Override
	public final FrameScheduler getScheduler() {
		return this.faceTracking;
	}
}
