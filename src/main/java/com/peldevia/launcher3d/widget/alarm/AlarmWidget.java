/*
 * Builds the alarm widget's scene under one root container: four digit planes and a colon cut from
 * a clock atlas, two date planes, a status plane and five buttons cut from a button atlas. A
 * main-thread Handler re-arms tick at each minute boundary, and tick queues updateClock onto the
 * engine thread. TouchHandler maps touches onto the buttons and edits the alarm fields;
 * updateStatus then redraws the status plane, and sendAlarm passes the values to the service
 * through one shared connection. The item's destroy stops the widget, unbinds that connection and
 * calls StaticStateReset.
 */
package com.peldevia.launcher3d.widget.alarm;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.core.VTextureManager;
import com.galranor.C3DEngine.api.primitives.VRectangle;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.widget.alarm.cache.RenderCache;
import com.peldevia.launcher3d.widget.alarm.cache.SceneHolder;
import com.peldevia.launcher3d.widget.alarm.service.AlarmConnectedCallback;
import com.peldevia.launcher3d.widget.alarm.service.AlarmInterface;
import com.peldevia.launcher3d.widget.alarm.service.AlarmListener;
import com.peldevia.launcher3d.widget.alarm.service.AlarmServiceConnection;
import com.peldevia.launcher3d.widget.alarm.texture.ButtonTexture;
import com.peldevia.launcher3d.widget.alarm.texture.DateTexture;
import com.peldevia.launcher3d.widget.alarm.texture.DigitalClockTexture;
import com.peldevia.launcher3d.widget.alarm.texture.StatusTexture;
import com.peldevia.launcher3d.widget.alarm.texture.TextureRegion;

import java.util.Calendar;

/**
 * Alarm clock widget: the time in digits, the date, the alarm status and the buttons that set the
 * alarm (on/off, +/-, hour/minute toggle, lock). The alarm itself runs in AlarmService.
 */
public class AlarmWidget extends VObject3dContainer implements AlarmWidgetCallback, AlarmListener {
	/**
	 * Static handles set by the constructor, so a newly built widget replaces any earlier one's.
	 */
	public static AlarmWidget instance;
	public static VObject3dContainer rootObject;
	public static VTextureManager textureManager;

	private final Context context;
	private final int widgetId;
	/**
	 * Main-looper handler that schedules tick; stop removes its pending run.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private DigitalClockTexture clockTexture;
	private DateTexture dateTexture;
	private StatusTexture statusTexture;
	private ButtonTexture buttonTexture;

	/**
	 * The HH MM digits, left to right; they share the clock texture and differ only in UVs.
	 */
	private final VRectangle[] digits = new VRectangle[4];
	private VRectangle colon;
	private VRectangle yearPlane;
	private VRectangle datePlane;
	private TexturedPlane statusPlane;
	private VRectangle switchButton;
	private VRectangle plusButton;
	private VRectangle minusButton;
	private VRectangle toggleButton;
	private VRectangle lockButton;

	public final TouchHandler touchHandler = new TouchHandler();
	private SelectableItem item;

	/**
	 * The alarm time being edited, starting at 07:00; step keeps the hour in 0..23 and the minute
	 * in 0..59.
	 */
	private int alarmHour = 7;
	private int alarmMinute = 0;
	private boolean alarmEnabled;
	/**
	 * Chooses what plus and minus change: the hour when true, otherwise the minute.
	 */
	private boolean editHour;
	/**
	 * While locked, every button but the lock ignores touches.
	 */
	private boolean locked;
	/**
	 * Day of year last shown; it stays -1 until the first updateClock, which records the day
	 * without redrawing the date the constructor already bound.
	 */
	private int shownDay = -1;

	/**
	 * Queues the clock redraw, then re-posts itself at the next minute boundary: at 12:00:45 the
	 * delay is (60-45)*1000 = 15000 ms.
	 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			EngineState.getListener().queueEvent(new Runnable() {
				@Override
				public void run() {
					updateClock();
				}
			});
			Calendar now = Calendar.getInstance();
			handler.postDelayed(this, (60 - now.get(Calendar.SECOND)) * 1000L);
		}
	};

	/**
	 * A null id becomes widget id 0. The order matters: the root is added before the planes attach
	 * to it, and the textures exist before bindDate, addButton and updateStatus use them. tick.run
	 * queues the first clock draw and arms the timer.
	 */
	public AlarmWidget(Context context, Integer id) {
		this.context = context;
		this.widgetId = id == null ? 0 : id;
		instance = this;
		SharedWidgetState.instance = this;
		SharedWidgetState.context = context;
		textureManager = EngineState.getTextureManager();

		VObject3dContainer root = new VObject3dContainer();
		rootObject = root;
		SceneHolder.scene = root;
		addChild(root);

		clockTexture = new DigitalClockTexture(context, textureManager);
		dateTexture = new DateTexture(context, textureManager);
		statusTexture = new StatusTexture(context, textureManager);
		buttonTexture = new ButtonTexture(context, textureManager);

		float x = -100;
		// Digit x positions: -100 and -59, then a 72 gap after the second digit leaves room for
		// the colon, giving 13 and 54.
		for (int i = 0; i < 4; i++) {
			digits[i] = new VRectangle(41, 86);
			digits[i].textures().addElement(clockTexture.getTexture());
			digits[i].position().x = x;
			digits[i].position().y = 40;
			root.addChild(digits[i]);
			x += i == 1 ? 72 : 41;
		}
		colon = new VRectangle(31, 43);
		colon.textures().addElement(clockTexture.getTexture());
		clockTexture.colonRegion.applyUvs(colon);
		// Midway between the hour and minute digits: (-59 + 13) / 2 = -23.
		colon.position().x = (digits[1].position().x + digits[2].position().x) / 2;
		colon.position().y = 40;
		root.addChild(colon);

		yearPlane = new VRectangle(256, 64);
		yearPlane.position().y = 130;
		root.addChild(yearPlane);
		datePlane = new VRectangle(256, 64);
		datePlane.position().y = 100;
		root.addChild(datePlane);
		bindDate();

		statusPlane = new TexturedPlane(256, 128);
		statusPlane.position().y = -60;
		root.addChild(statusPlane);

		switchButton = addButton(root, buttonTexture.offRegion, -90, -150);
		minusButton = addButton(root, buttonTexture.minusRegion, -20, -150);
		plusButton = addButton(root, buttonTexture.plusRegion, 20, -150);
		toggleButton = addButton(root, buttonTexture.toggleRegion, 60, -150);
		lockButton = addButton(root, buttonTexture.lockRegion, 100, -150);

		// the row of buttons takes its touches; the rest of the widget is the item's to pick up
		root.setAABBPX(-124, -184, 0, 117, -116, 0);
		root.setMouseEventListener(new ScreenTouchListener(this, root));

		updateStatus();
		tick.run();
		WidgetFlags.initialized = true;
		start();
	}

	/**
	 * The desktop item that carries this widget; WidgetLoader places it and gives it its item
	 * info. Removing it from the desktop stops the alarms and lets go of the shared state.
	 */
	@Override
	public SceneObject getVirtualTarget() {
		if (item == null) {
			item = new SelectableItem(null) {
				@Override
				public void destroy() {
					// Stop goes through connection(), so it is issued before the shared connection
					// is unbound and StaticStateReset is called.
					AlarmWidget.this.stop();
					if (WidgetCache.instance != null) {
						WidgetCache.instance.unbind();
					}
					StaticStateReset.resetStaticState();
					super.destroy();
				}
			};
			// the date planes at the top to the buttons at the bottom
			item.setAABBPX(-128, -184, 0, 128, 162, 0);
			item.addChild(this);
		}
		return item;
	}

	/**
	 * Sizes a plane to the region's pixel size, maps it onto that region of the shared button
	 * atlas, and places it under root at (x, y).
	 */
	private VRectangle addButton(VObject3dContainer root, TextureRegion region, float x, float y) {
		VRectangle button = new VRectangle(region.width, region.height);
		button.textures().addElement(buttonTexture.getTexture());
		region.applyUvs(button);
		button.position().x = x;
		button.position().y = y;
		root.addChild(button);
		return button;
	}

	/**
	 * Rebinds both planes to the date texture's current texture, the top region on the year plane
	 * and the bottom region on the date plane.
	 */
	private void bindDate() {
		yearPlane.textures().removeAll();
		yearPlane.textures().addElement(dateTexture.getTexture());
		dateTexture.topRegion.applyUvs(yearPlane);
		datePlane.textures().removeAll();
		datePlane.textures().addElement(dateTexture.getTexture());
		dateTexture.bottomRegion.applyUvs(datePlane);
	}

	/**
	 * Digits come from the 24-hour time, so 09:47 gives 0, 9, 4, 7. On a new day the planes are
	 * rebound to the refreshed date texture before recycleTextures runs.
	 */
	private void updateClock() {
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		clockTexture.applyDigitUvs(digits[0], hour / 10);
		clockTexture.applyDigitUvs(digits[1], hour % 10);
		clockTexture.applyDigitUvs(digits[2], minute / 10);
		clockTexture.applyDigitUvs(digits[3], minute % 10);
		int day = now.get(Calendar.DAY_OF_YEAR);
		if (day != shownDay) {
			if (shownDay != -1) {
				dateTexture.refresh();
				bindDate();
				dateTexture.recycleTextures();
			}
			shownDay = day;
		}
		invalidate();
	}

	/**
	 * Zero-pads both fields: hour 7 and minute 5 give "07:05".
	 */
	private String alarmTime() {
		return (alarmHour < 10 ? "0" : "") + alarmHour + ":" + (alarmMinute < 10 ? "0" : "") + alarmMinute;
	}

	/**
	 * Shows the unpadded hour and minute when the alarm is on and "--" when it is off; the third
	 * value is always "--". Old status textures are recycled before the new bitmap is made.
	 */
	private Bitmap statusBitmap(String subtitle) {
		statusTexture.setValues(alarmEnabled ? String.valueOf(alarmHour) : "--",
				alarmEnabled ? String.valueOf(alarmMinute) : "--", "--", subtitle);
		statusTexture.recycleTextures();
		return statusTexture.createBitmap();
	}

	private void updateStatus() {
		// Gives a subtitle such as "ON 07:30 *", with the star shown while locked.
		String subtitle = (alarmEnabled ? "ON " : "OFF ") + alarmTime() + (locked ? " *" : "");
		Bitmap bitmap = statusBitmap(subtitle);
		// The prior bitmap is kept as previous while the new one becomes current.
		RenderCache.previous = RenderCache.current;
		RenderCache.current = bitmap;
		Object3dBatch.distribute(new VObject3d[] { statusPlane }, 0, bitmap, 1, 1, 0);
		(alarmEnabled ? buttonTexture.onRegion : buttonTexture.offRegion).applyUvs(switchButton);
	}

	private void sendAlarm() {
		// Values are copied at call time, so a touch made before the service connects cannot
		// change what this call sends.
		final boolean enable = alarmEnabled;
		final int hour = alarmHour;
		final int minute = alarmMinute;
		final String time = alarmTime();
		connection().runWhenConnected(new AlarmConnectedCallback() {
			@Override
			public void onConnected(AlarmInterface service) throws RemoteException {
				service.setAlarm(widgetId, enable, hour, minute, 0, false, "alarm", time);
			}
		});
	}

	/**
	 * Creates the shared connection lazily and re-registers this widget as its listener on each
	 * call, so the latest caller receives onAlarm.
	 */
	private AlarmServiceConnection connection() {
		if (WidgetCache.instance == null) {
			WidgetCache.instance = new AlarmServiceConnection(context);
		}
		WidgetCache.instance.setAlarmListener(this);
		return WidgetCache.instance;
	}

	@Override
	public void start() {
		connection().runWhenConnected(new AlarmConnectedCallback() {
			@Override
			public void onConnected(AlarmInterface service) throws RemoteException {
				service.setEnabled(true);
				service.start();
			}
		});
	}

	@Override
	public void stop() {
		// Cancels the pending minute tick before the service is told to stop.
		handler.removeCallbacks(tick);
		connection().runWhenConnected(new AlarmConnectedCallback() {
			@Override
			public void onConnected(AlarmInterface service) throws RemoteException {
				service.stop();
			}
		});
	}

	@Override
	public void onAlarm(final int id, final byte[] data) {
		// Callbacks meant for other widget ids are ignored.
		if (id != widgetId) {
			return;
		}
		// A null payload gives an empty name; the bytes are decoded with the platform default
		// charset.
		final String name = data == null ? "" : new String(data);
		EngineState.getListener().queueEvent(new Runnable() {
			@Override
			public void run() {
				// Shows the alarm name and time on the status plane, leaving RenderCache and the
				// switch button as they are.
				Object3dBatch.distribute(new VObject3d[] { statusPlane }, 0, statusBitmap(name + " " + alarmTime()), 1, 1, 0);
			}
		});
	}

	/**
	 * Maps a touch in root space to the button under it.
	 */
	public class TouchHandler {
		/**
		 * Hit test against a w-by-h box centred on the button's position, edges included.
		 */
		private boolean hit(VRectangle button, float w, float h, float x, float y) {
			return Math.abs(x - button.position().x) <= w / 2 && Math.abs(y - button.position().y) <= h / 2;
		}

		/**
		 * The lock is tested first, so it works even while locked. The toggle only switches the
		 * edited field and returns without a redraw or send; a miss also returns. Every other hit
		 * ends in updateStatus and sendAlarm.
		 */
		public void handleTouch(float x, float y) {
			if (hit(lockButton, buttonTexture.lockRegion.width, buttonTexture.lockRegion.height, x, y)) {
				locked = !locked;
			} else if (locked) {
				return;
			} else if (hit(switchButton, buttonTexture.onRegion.width, buttonTexture.onRegion.height, x, y)) {
				alarmEnabled = !alarmEnabled;
			} else if (hit(toggleButton, buttonTexture.toggleRegion.width, buttonTexture.toggleRegion.height, x, y)) {
				editHour = !editHour;
				return;
			} else if (hit(plusButton, buttonTexture.plusRegion.width, buttonTexture.plusRegion.height, x, y)) {
				step(1);
			} else if (hit(minusButton, buttonTexture.minusRegion.width, buttonTexture.minusRegion.height, x, y)) {
				step(-1);
			} else {
				return;
			}
			updateStatus();
			sendAlarm();
		}

		private void step(int delta) {
			if (editHour) {
				// Adding the range before the modulo keeps the result non-negative: hour 0 minus 1
				// gives (0+24-1)%24 = 23, and minute 59 plus 1 gives 0.
				alarmHour = (alarmHour + 24 + delta) % 24;
			} else {
				alarmMinute = (alarmMinute + 60 + delta) % 60;
			}
		}
	}
}
