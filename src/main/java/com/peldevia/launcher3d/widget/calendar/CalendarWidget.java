/*
 * Shows a calendar preview built on a page-flip view, whose parts receive eight drawable textures
 * plus one bitmap drawn from the current date. The constructor fills the WidgetEnv statics and the
 * static instance before it builds the flip view. loadResources queues the textures and a
 * CalendarRenderTask, whose result comes back through uploadBitmap. releaseResources deletes all
 * nine textures, and animation start and stop are passed on to the flip view.
 */
package com.peldevia.launcher3d.widget.calendar;

import android.content.Context;
import android.graphics.Bitmap;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.core.VTextureManager;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.shell.VInformation;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.preview.flip.BaseWidget;

import java.util.Date;

public class CalendarWidget extends BaseWidget {
    /**
     * Set by every constructor call, so it refers to the most recently built widget.
     */
    public static CalendarWidget instance;

    private PageFlipContainer clockView;
    private VObject3dContainer container;

    private TextureElement mainBgTexture;
    private TextureElement pointTexture;
    private TextureElement photo1Texture;
    private TextureElement photo2Texture;
    private TextureElement photo3Texture;
    private TextureElement lineTexture;
    private TextureElement refreshTexture;
    private TextureElement detailBarTexture;
    private TextureElement bitmapTexture;

    public CalendarWidget(VTextureManager tm, Context context) {
        super(tm, context);
        // These statics are assigned first, so they already hold values when the flip view is
        // built below.
        WidgetEnv.context = context;
        WidgetEnv.density = VInformation.engineDensity();
        WidgetEnv.scale = VInformation.Scale();
        WidgetEnv.textureManager = tm;
        instance = this;

        container = new VObject3dContainer();
        // The flip view is given the container that it is then added to.
        clockView = new PageFlipContainer(container);
        container.addChild(clockView);

        setAnimationObjectState(true);
        addChild(container);
    }

    @Override
    public void startAnimation() {
        clockView.startFlip();
    }

    @Override
    public void stopAnimation() {
        clockView.hidePhysics();
    }

    @Override
    public void loadResources(boolean HQ) {
        if (!loaded) {
            loaded = true;
            // Each drawable is bound to one part of the flip view: the panel, the spinner's disc
            // and three rings, and the top, left and bottom rects.
            loadTexture(R.drawable.widget_preview_calendar_main_bg, new VObject3d[]{clockView.buttonPanel});
            loadTexture(R.drawable.widget_preview_calendar_point, new VObject3d[]{clockView.spinner.centerDisc});
            loadTexture(R.drawable.widget_preview_calendar_photo1, new VObject3d[]{clockView.spinner.ringBack});
            loadTexture(R.drawable.widget_preview_calendar_photo2, new VObject3d[]{clockView.spinner.ringMid});
            loadTexture(R.drawable.widget_preview_calendar_photo3, new VObject3d[]{clockView.spinner.ringFront});
            loadTexture(R.drawable.widget_preview_calendar_line, new VObject3d[]{clockView.topRect});
            loadTexture(R.drawable.widget_preview_calendar_refresh, new VObject3d[]{clockView.leftRect});
            loadTexture(R.drawable.widget_preview_calendar_detil_bar, new VObject3d[]{clockView.bottomRect});
            // The bitmap render is added to the widget's task list before startLoading(HQ) is
            // called.
            tasks.add(new CalendarRenderTask(this));
            startLoading(HQ);
        }
    }

    @Override
    public void setTexture(int id, TextureElement texture) {
        // Stores each delivered texture by drawable id for releaseResources; unknown ids are
        // dropped.
        if (id == R.drawable.widget_preview_calendar_main_bg) {
            mainBgTexture = texture;
        } else if (id == R.drawable.widget_preview_calendar_point) {
            pointTexture = texture;
        } else if (id == R.drawable.widget_preview_calendar_photo1) {
            photo1Texture = texture;
        } else if (id == R.drawable.widget_preview_calendar_photo2) {
            photo2Texture = texture;
        } else if (id == R.drawable.widget_preview_calendar_photo3) {
            photo3Texture = texture;
        } else if (id == R.drawable.widget_preview_calendar_line) {
            lineTexture = texture;
        } else if (id == R.drawable.widget_preview_calendar_refresh) {
            refreshTexture = texture;
        } else if (id == R.drawable.widget_preview_calendar_detil_bar) {
            detailBarTexture = texture;
        }
    }

    /**
     * Called from CalendarRenderTask's doInBackground. The date is taken at call time, so the
     * bitmap shows the date on which it was rendered.
     */
    public Bitmap renderClock() {
        Date dateRef = new Date();
        return CalendarRenderer.drawCalendar(context, dateRef);
    }

    public void uploadBitmap(Bitmap bitmap) {
        // A null bitmap is skipped, which leaves bitmapTexture unchanged. One texture is shared by
        // the underlay and the physics target, so both show the same rendered bitmap.
        if (bitmap != null) {
            bitmapTexture = textureManager.createTexture(bitmap, true);
            clockView.underlay.textures().addElement(bitmapTexture);
            clockView.physics.getTarget().addTexture(bitmapTexture);
        }
    }

    @Override
    public void releaseResources() {
        if (loaded) {
            loaded = false;
            textureManager.deleteTexture(mainBgTexture);
            textureManager.deleteTexture(pointTexture);
            textureManager.deleteTexture(photo1Texture);
            textureManager.deleteTexture(photo2Texture);
            textureManager.deleteTexture(photo3Texture);
            textureManager.deleteTexture(lineTexture);
            textureManager.deleteTexture(refreshTexture);
            textureManager.deleteTexture(detailBarTexture);
            // Includes the rendered bitmap's texture, and then hands over to
            // clockView.releaseTextures.
            textureManager.deleteTexture(bitmapTexture);
            clockView.releaseTextures();
        }
    }
}
