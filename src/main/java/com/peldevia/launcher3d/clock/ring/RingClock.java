/*
 * Builds an animated ring clock from 30 beads on a circle, 15 trail quads that each link a bead to
 * the one three places on, and minute and hour hands. Every onDrawStart advances a shared frame
 * counter and ticks the trails; a new second pulses one bead, and a new minute re-tweens the hands
 * and may start a staggered sweep. The four textures start empty and are filled by updateTextures
 * and freed by releaseTextures.
 */
package com.peldevia.launcher3d.clock.ring;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.format.DateFormat;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.shell.VInformation;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;

import java.util.ArrayList;
import java.util.Calendar;

public class RingClock extends Container3d {
	private static RingClock instance;
	int lastSecond;
	/**
	 * lastMinute holds whole minutes since the epoch, not the minute of the hour; because it
	 * starts at 0, the first unpaused frame always calls updateHands.
	 */
	private int lastHour, lastMinute;
	private long timeMillis;
	private Hand hourHand;
	private Hand minuteHand;
	private Group3d ringGroup, trailGroup;
	private TextureElement trailTexture, hourTexture, minuteTexture, ringTexture;
	private final int beadCount = 30;
	public boolean paused = false;
	/**
	 * Counts onDrawStart calls; trail start times and sweep spacing are measured in these frames,
	 * not milliseconds.
	 */
	private long frame = 0;
	private long lastSweep = 0;
	private long nextSweep = 0;
	private Bead[] beads;
	private ArrayList trails;
	private int beadSpacing;
    private int color;
    private Object lock;

	public RingClock() {
        this.trails = new ArrayList();
		this.beads = new Bead[beadCount];
        this.color = 0xFFFFFFFF;
        this.trailTexture = new TextureElement(0,false);
        this.minuteTexture = new TextureElement(0,false);
        this.hourTexture = new TextureElement(0,false);
        this.ringTexture = new TextureElement(0,false);
        this.lock = new Object();

		setup();

	}


	public void setup() {
        final float ratio = VInformation.XHDScale();
		ringGroup = new Group3d(beadCount, 40, 40, 40, null, false);
        ringGroup.textures().addElement(this.ringTexture);

		float offsetAngle;
		for (int i = 0; i < beadCount; i++) {
			Item3d bead = ringGroup.getItem(i);
			// Bead 0 sits at 90 degrees and each later bead is 12 degrees lower, e.g. bead 1 at 78
			// and bead 29 at 102.
			offsetAngle = 90 + -i * 360f / beadCount;
			// beads sit on a circle of radius 250 around the center
			beads[i] = new Bead(bead, 250, offsetAngle);

			bead.setTextureRegion(0, 0, 1, 1);
			bead.update();
		}

		// Must run after all beads are placed, since Trail reads both bead positions in its
		// constructor; even starts give 15 trails, and the wrap turns end 31 into bead 1.
		for (int i = 0; i < beadCount; i+=2) {
			Item3d startBead = ringGroup.getItem(i);
			int ti = i + 3;
			if(ti >= beadCount) {
				ti = ti % beadCount;
			}
			Item3d endBead = ringGroup.getItem(ti);
			Trail trail = new Trail(startBead, endBead);

			trails.add(trail);
		}

		ringGroup.calAABB();

		// Every linked pair is 36 degrees apart, so this one chord, about 2 * 250 * sin(18°) ≈
		// 154, sizes every trail quad and its texture.
		beadSpacing = (int) distanceBetween(ringGroup.getItem(0), ringGroup.getItem(3));

		final int trailCount = trails.size();
		trailGroup = new Group3d(trailCount, 1, beadSpacing, 4, null, true);
        trailGroup.textures().addElement(this.trailTexture);

		for (int i = 0; i < trailCount; i++) {
			Trail trail = (Trail) trails.get(i);
			Item3d bead = trailGroup.getItem(i);
			bead.setAlpha(0);
			bead.setTextureRegion(0, 0, beadSpacing, 4);

			trail.bindBead(bead);
		}

		minuteHand = new Hand(20,230);
		minuteHand.textures().addElement(this.minuteTexture);
		// Shifting the points up makes the hand turn about a point near one end: the minute hand
		// spans y -20 to 210 and the hour hand y -20 to 150.
		minuteHand.moveAllPointsPX(0,95,0);

		hourHand = new Hand(24,170);
		hourHand.textures().addElement(this.hourTexture);
		hourHand.moveAllPointsPX(0,65,0);
		hourHand.rotation().z = 30;

		// The fixed sizes above are scaled by the device ratio; the box set below covers ±300,
		// enough for the 250 ring plus beads.
		this.scale().x = ratio;
		this.scale().y = ratio;
		this.scale().z = ratio;

		addChild(trailGroup);
		addChild(ringGroup);
		addChild(minuteHand);
		addChild(hourHand);
        this.calAABB();
        this.setAABBPX(-300*ratio,-300*ratio,0,300*ratio,300*ratio,0);
	}


    public void updateTextures() {
        // Bitmaps use 0.45 of the ratio, except the trail strip, which stays beadSpacing by 4 to
        // match its texture region.
        final float ratio = VInformation.XHDScale() * 0.45f;
        Bitmap rBit = createDotBitmap(this.color,(int)(40*ratio));
        EngineState.getRenderer().uploadTexture(ringTexture,rBit);
        rBit.recycle();

        Bitmap tBit = createRectBitmap(this.color,beadSpacing,4);
        EngineState.getRenderer().uploadTexture(trailTexture,tBit);
        tBit.recycle();

        Bitmap mBit = createHandBitmap(this.color,(int)(20*ratio),(int)(230*ratio));
        EngineState.getRenderer().uploadTexture(minuteTexture,mBit);
        mBit.recycle();

        Bitmap hBit = createHandBitmap(this.color,(int)(24*ratio),(int)(170*ratio));
        EngineState.getRenderer().uploadTexture(hourTexture,hBit);
        hBit.recycle();
    }


    public void releaseTextures() {
        EngineState.getRenderer().deleteTexture(trailTexture);
        EngineState.getRenderer().deleteTexture(minuteTexture);
        EngineState.getRenderer().deleteTexture(hourTexture);
        EngineState.getRenderer().deleteTexture(ringTexture);
    }


	@Override
	public void onDrawStart() {
		frame++;

		for (Object trailObj : trails) {
			Trail trail = (Trail) trailObj;
			trail.tick(frame);
		}

		int sec, hour, min;
		// While paused the time fields stay frozen, but the trails above still tick.
		if (!paused) {
			timeMillis  = System.currentTimeMillis();
			sec = (int) (timeMillis / 1000 % 60);
			if (sec != lastSecond) {
				lastSecond = sec;
				pulseBead();
			}
			// min counts minutes since the epoch, so it differs from lastMinute exactly when a
			// minute rolls over.
			min = (int) (timeMillis / 1000 / 60);
			if (min != lastMinute) {
				lastMinute = min;
				updateHands();
				hour = min / 60;
				if (hour != lastHour) {
					lastHour = hour;
				}
			}
		}
	}


    /**
     * The radius argument is the bitmap's side; an 18 pixel bitmap gets a circle of radius 7
     * centered at (9, 9).
     */
    private Bitmap createDotBitmap(int color,int radius){
        Bitmap bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG| Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawCircle(radius/2f, radius/2f, radius/2f-2, paint);
        return bitmap;
    }


    private Bitmap createRectBitmap(int color,int width,int height){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG| Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawRect(1,1,width-1,height-1,paint);
        return bitmap;
    }


    private Bitmap createHandBitmap(int color,int width,int height){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG| Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        // rounded bar: a rectangle capped by a circle at each end
        canvas.drawRect(1,(width-2)/2,width-1,height-1-(width-2)/2,paint);
        canvas.drawCircle(width/2f,width/2f,width/2f-1,paint);
        canvas.drawCircle(width/2f,height-(width-2)/2,width/2f-1,paint);
        return bitmap;
    }


	private float distanceBetween(Item3d a, Item3d b) {
		float dx = b.position().x - a.position().x;
		float dy = b.position().y - a.position().y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	private void updateHands() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());

		// The h pattern yields 1 to 12, so noon and midnight give 360 degrees, the same pose as 0.
		int hour = Integer.parseInt(DateFormat.format("h", cal).toString());
		int minute = Integer.parseInt(DateFormat.format("mm", cal).toString());


		// rotate hour hand
		float hourAngle = 360 * ((float) hour / 12) + (360 * ((float) minute / 60)) / 12;
		Tween tween = new Tween() {
			@Override
			public void onStep(float t) {
			}
		};
		// Each hour is 30 degrees plus 0.5 per minute, so 3:30 gives 105, applied as -105; onStep
		// is empty, so setRotationZ carries the motion.
		tween.setRotationZ(-hourAngle);
		tween.setEasing(TweenEase.SMOOTH);

		// Stopping first lets the new 1500-long tween replace one still running.
		TweenManager.stopTween(hourHand);
		TweenManager.startTween(hourHand, 1500, tween);

		// rotate minute hand
		float minuteAngle = 360 * ((float) minute / 60);
		float ds = Math.abs(hourAngle - minuteAngle);

		if (ds < 6) {
		}

		tween = new Tween() {
			@Override
			public void onValue(float t) {
			}

			@Override
			public void onStep(float t) {
			}
		};
		tween.setRotationZ(-minuteAngle);
		tween.setEasing(TweenEase.SMOOTH);

		TweenManager.stopTween(minuteHand);
		TweenManager.startTween(minuteHand, 1500, tween);


		// Called every minute, but it sweeps only once 360 frames have passed since the last
		// sweep.
		startSweepIfDue();
	}

	public void startSweepIfDue() {
		if (frame >= nextSweep) {
			lastSweep = frame;
			nextSweep = lastSweep + 360;

			for (int i = 0, size = trails.size(); i < size; i++) {
				Trail trail = (Trail) trails.get(i);
				// Trail i waits i*100/16 frames: trail 1 starts 6 frames later, trail 14 about 87.
				trail.start(i * 100, frame);
			}
		}
	}

	private void pulseBead() {
		// Maps 60 seconds onto 30 beads, two seconds per bead; second 15 gives 7.5, truncated to
		// bead 7.
		int idx = (int) ((float) lastSecond / 60 * beads.length);

		beads[idx].animate();

		this.invalidate();
	}

	/**
	 * Lazily creates one shared clock, separate from the one ClockWidget builds with new.
	 */
	public static RingClock getInstance() {
		if (instance == null) {
			instance = new RingClock();
		}
		return instance;
	}
}
