/*
 * Builds a brightness and timeout settings panel that folds in and out of the clock scene. The
 * constructor lays out a background, a Dial, and plus, minus and light buttons stacked at one
 * spot. Pressing the light button fans plus and minus out by tween, and dragging it changes the
 * system screen brightness and mirrors the value on the dial. open() and close() tween the panel's
 * x rotation and alpha and flip the shared opened flag, which toggle() and closeIfOpen() read.
 * close() also passes the dial's timeout to the TimeoutController.
 */
package com.peldevia.launcher3d.widget.cubeclock.settings;

import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.MotionEvent;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.event.VMouseEventListener;
import com.galranor.C3DEngine.api.primitives.VRectangle;
import com.galranor.C3DEngine.api.tween.VTween;
import com.galranor.C3DEngine.api.tween.VTweenParam;
import com.peldevia.launcher3d.widget.cubeclock.BitmapLoader;
import com.peldevia.launcher3d.widget.cubeclock.ClockContext;
import com.peldevia.launcher3d.widget.cubeclock.DrawableIds;
import com.peldevia.launcher3d.preview.flip.Logger;
import com.peldevia.launcher3d.widget.cubeclock.provider.TimeoutController;

public class BrightnessPanel extends VObject3dContainer {

	/**
	 * Set at the start of open() and close(), not when their tweens finish, so toggle() right
	 * after a close opens again at once.
	 */
	boolean opened = false;
	ClockContext clock;

	private TextureElement backgroundTexture;
	private TextureElement mPlusTexture;
	private TextureElement mMinusTexture;
	private TextureElement mLightTexture;

	Dial dial;
	
	
	/**
	 * Kept in [0.2, 1] by adjustBrightness; it starts at 1 and is not read from the system
	 * setting.
	 */
	public float brightness = 1.0f;

	private TimeoutController ctl;

	VObject3d plusButton;
	VRectangle minusButton;

	public BrightnessPanel(ClockContext ctx) {
		clock = ctx;
		ctl = clock.timeoutController;
		// Starts hidden and rotated 90 degrees on x, so open() swings it into view by tweening
		// rotationX to 0.
		clock.scene.addObject(this);
		visible(false);
		rotation().x = 90;

		loadTextures();
		
		float mViewUnit = clock.viewUnit;
		float w=588;
		float lb_w=49;
		float lb_h=49;
		float lb_top=135;
		// Width and height are divided by clock.viewUnit, while the spX/spY offsets below are
		// passed as raw values.
		VRectangle rect = new VRectangle(w/mViewUnit,144/mViewUnit);
		rect.textures().addElement(backgroundTexture);
		rect.position().spY(-125);
		addChild(rect);

		dial=new Dial(ctx);
		dial.position().spX(-20);
		dial.position().spY(-lb_top);
		addChild(dial);

		// Plus and minus start hidden at the light button's position; animateButtons slides plus
		// up to -70 and minus down to -200.
		plusButton=new VRectangle(lb_w/mViewUnit,lb_h/mViewUnit);
		plusButton.textures().addElement(mPlusTexture);
		plusButton.position().spX(185);
		plusButton.position().spY(-lb_top);
		plusButton.visible(false);
		addChild(plusButton);

		minusButton  =new VRectangle(lb_w/mViewUnit,lb_h/mViewUnit);
		minusButton.textures().addElement(mMinusTexture);
		minusButton.position().spX(185);
		minusButton.position().spY(-lb_top);
		minusButton.visible(false);
		addChild(minusButton);
		
		VRectangle lightButton=new VRectangle(lb_w/mViewUnit,lb_h/mViewUnit);
		lightButton.textures().addElement(mLightTexture);
		lightButton.position().spX(185);
		lightButton.position().spY(-lb_top);
		
		addChild(lightButton);
		
		clock.scene.addObject(plusButton);
		clock.scene.addObject(minusButton);
		clock.scene.addObject(lightButton);
		
		
		VMouseEventListener adapter = new VMouseEventListener(lightButton)
		{
			
			@Override
			public void onDown(MotionEvent event)
			{
				// A press on the light button stops the cube from treating it as a long press,
				// then reveals plus and minus.
				clock.cube.interceptMouseEventLongPressOnTimes();
				animateButtons(true);
			}

			@Override
			public void onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY)
			{
				// The raw vertical scroll distance goes through adjustBrightness first, so the
				// dial only ever gets the clamped value.
				adjustBrightness(distanceY);
				dial.setBrightness(brightness);
			}

			@Override
			public void onUp(MotionEvent event) {
				animateButtons(false);
			}
		};
		lightButton.calAABB();
		lightButton.setMouseEventListener(adapter);
		

	}
	
	private void adjustBrightness(float y)
	{
		// Example: a scroll distance of 40 adds 0.2, so 0.9 becomes 1.1 and is clamped to 1.
		brightness+=y/200;
		
		if(brightness>1f){
			brightness=1f;
		}else if(brightness<0.2f){
			brightness=0.2f;
		}
		
		
		
		Logger.log("Brightness:"+this.brightness);
		// Scales to the 0–255 system range: the 0.2 floor writes 51 and the 1.0 ceiling writes
		// 255.
		Settings.System.putInt(clock.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) (brightness * 255));
		
		
	}
	
	private void animateButtons(boolean show)
	{
		final int animTime = 300;
		if (show)
		{
			plusButton.visible(true);
			minusButton.visible(true);
			
			// Stops any hide tween still running, so it no longer pulls the buttons back toward
			// -135 while they fan out.
			VTween.killTween(plusButton);
			VTweenParam vTweenParam = new VTweenParam();
			vTweenParam.setSPY(-70);
			vTweenParam.setAlpha(255);
			VTween.to(plusButton, animTime, vTweenParam);
			
			VTween.killTween(minusButton);
			vTweenParam = new VTweenParam();
			vTweenParam.setSPY(-200);
			vTweenParam.setAlpha(255);
			VTween.to(minusButton, animTime, vTweenParam);

		}
		else
		{
			VTween.killTween(plusButton);
			VTween.killTween(minusButton);
			
			// One parameter object drives both tweens, so its completion runnable is set on each;
			// every run hides both buttons, so a second run changes nothing.
			VTweenParam vTweenParam = new VTweenParam();
			vTweenParam.setCompleteRunnable(new Runnable()
			{
				@Override
				public void run()
				{
					plusButton.visible(false);
					minusButton.visible(false);
				}
			});
			vTweenParam.setSPY(-135);
			vTweenParam.setAlpha(0);
			VTween.to(plusButton, 800, vTweenParam);
			VTween.to(minusButton, 800, vTweenParam);
		}
	}

	private void loadTextures()
	{
		Bitmap bitmap = BitmapLoader.load(clock.context, DrawableIds.cube_clock_widget_setting_bg);
		backgroundTexture = clock.textureManager.createTexture(bitmap, true);
		// Each bitmap is recycled right after its texture is created and is not used again.
		bitmap.recycle();
		
		bitmap = BitmapLoader.load(clock.context, DrawableIds.cube_clock_plus);
		mPlusTexture = clock.textureManager.createTexture(bitmap, true);
		bitmap.recycle();
		
		bitmap = BitmapLoader.load(clock.context, DrawableIds.cube_clock_minus);
		mMinusTexture = clock.textureManager.createTexture(bitmap, true);
		bitmap.recycle();
		
		bitmap = BitmapLoader.load(clock.context, DrawableIds.cube_clock_light);
		mLightTexture = clock.textureManager.createTexture(bitmap, true);
		bitmap.recycle();
	}

	public void toggle()
	{
		if(opened)
			close();
		else
			open();
	}
	
	public void open()
	{
		opened=true;
		
		clock.cube.interceptMouseEventScroll(true);
		clock.idleTimer.hold(60000);
		VTween.killTween(this);
		VTweenParam t=new VTweenParam();
		t.setEase(300);
		t.setRotationX(0);
		t.setAlpha(255);
		// visible(true) follows the tween start in the same call, so the panel shows from its
		// 90-degree, starting pose.
		VTween.to(this, 1500, t);
		visible(true);
		clock.cube.setSettingsOpen(true);
	}
	public void close()
	{
		opened=false;
		
		clock.cube.interceptMouseEventScroll(false);
		clock.idleTimer.release(3000);
		clock.cube.setSettingsOpen(false);
		VTween.killTween(this);
		VTweenParam t=new VTweenParam();
		// Hiding waits for the 400 close tween to end, so the fold-back stays visible while it
		// plays.
		t.setCompleteRunnable(new Runnable(){
			@Override
			public void run()
			{
				visible(false);
			}	
		});
		t.setRotationX(90);
		t.setAlpha(0);
		VTween.to(this, 400, t);
		// The dial's timeout is applied on every close, even if the user never changed it.
		applyTimeout(dial.getTimeout());
	}

	private void applyTimeout(int timeout)
	{
		ctl.timeout=timeout;
		ctl.apply();
	}

	public void closeIfOpen()
	{
		if(opened){
			close();
		}
	}
}
