/*
 * Draws a shrunken home screen as a list item: a translucent nine-slice frame and, inside it, a
 * container with a clock image and a dock image, all sized off the screen by sizeFactor. onAttach
 * reads the progress from ScreenLayout.unitScale and uploads any missing textures. Each onLayout
 * runs updateLayout, which sizes the frame and the item, places the clock and then calls
 * setProgress to place and scale the dock and clock. onDetach deletes the textures. setProgress
 * can also be called alone to rescale without resizing the frame.
 */
package com.peldevia.launcher3d.preference.preview;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.LayoutContainer;
import com.galranor.C3DEngine.ui.config.LayoutParams;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.slice.NinePatchTarget;
import com.galranor.C3DEngine.render.slice.NineSliceSprite;
import com.galranor.C3DEngine.ui.widget.ListItem;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.guide.ContainerElement;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut3D;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class ScreenPreview extends ListItem {
    /**
     * An id of 0 means the texture is not uploaded; loadTextures and releaseTextures test for it.
     */
    private TextureElement frameTexture = new TextureElement(0, false);
    private TextureElement clockTexture = new TextureElement(0, false);
    private TextureElement dockTexture = new TextureElement(0, false);
    private ContainerElement container;
    private ArrayList items;
    private NineSliceSprite frame;
    private GridMesh dockItem;
    private GridMesh clockItem;
    /**
     * The screen area is 40% of the real content width and view height.
     */
    private float sizeFactor = 0.4f;
    private float progress;
    private FolderLayoutConfig scaleParams = new FolderLayoutConfig(1.15f, 1.15f);

    public ScreenPreview() {
        setAlignment(1);
        setClickable(true);

        LayoutParams layoutParam = this.getLayoutParams();
        layoutParam.marginLeft = ScreenLayout.scaleValue(30.0f);
        layoutParam.marginRight = ScreenLayout.scaleValue(30.0f);

        NinePatchTarget patch = new NinePatchTarget(68, 68, 68, 68, 136, 136);
        frame = new NineSliceSprite(Workspace.pageWidth, Workspace.pageHeight, ScreenLayout.scale, patch);
        frame.textures().addElement(frameTexture);
        frame.alpha(80.0f);
        this.addChild(frame);

        container = new ContainerElement();
        this.addChild(container);

        clockItem = new GridMesh(289.0f, 336.0f, false);
        clockItem.textures().addElement(clockTexture);
        container.addChild(clockItem);

        dockItem = new GridMesh(392.0f, 95.0f, false);
        dockItem.textures().addElement(dockTexture);
        container.addChild(dockItem);

        items = new ArrayList();
        for (int i = 0; i < 8; i++) {
            PlaceholderShortcut3D dummy = new PlaceholderShortcut3D(scaleParams);
            dummy.prepare();
            items.add(dummy);
        }
    }

    @Override
    public void onAttach() {
        progress = ScreenLayout.unitScale;
        loadTextures();
    }

    private void updateLayout(){
        // r is progress over 3. With r 0.5 and contentWidthFull 1080, the frame is 432 + 20 = 452
        // wide and the container 452 - 20 = 432, so the container always matches the scaled screen
        // and the border totals 40 * r.
        float r = progress / 3;
        frame.setWidth(ScreenLayout.contentWidthFull * sizeFactor + 40 * r);
        frame.setHeight(ScreenLayout.viewHeight * sizeFactor + 40 * r);
        container.setSize(frame.getWidth() - 40 * r, frame.getHeight() - 40 * r);

        LayoutParams layoutParam = this.getLayoutParams();
        // The item spans from its top down by the frame height, and the list slot is sized to
        // match.
        layoutParam.bottom = -frame.getHeight();
        layoutParam.top = 0;
        this.setItemSize((int)frame.getHeight());

        // Moving the frame and container down by half the height centres them in that span.
        frame.position().y = container.position().y = -frame.getHeight() / 2;

        // The cast assumes the parent is a LayoutContainer.
        if(this.parent() != null){
            ((LayoutContainer)this.parent()).requestLayout();
        }

        // Landscape centres the clock horizontally; portrait puts it 150 * r in from the frame's
        // left edge.
        if(ScreenLayout.isLandscape){
            clockItem.position().x = 0;
            clockItem.position().y = 180 * r;
        }else{
            clockItem.position().x = -frame.getWidth() * 0.5f + 150 * r;
            clockItem.position().y = 50 * r;
        }

        // Dock and clock scale is set only in setProgress, so layout reuses the current progress
        // for it.
        setProgress(this.progress);
    }

    public void setProgress(float progress){
        this.progress = progress;

        float r = progress / 3;
        // The dock sits at the bottom of the scaled screen, lifted by half its scaled height of 95
        // and by 20 * 0.4 = 8; at r 1 that is 47.5 + 8 above the bottom.
        dockItem.position().y = -ScreenLayout.viewHeight * sizeFactor / 2 + dockItem.getHeight() * r / 2 + 20 * sizeFactor;
        dockItem.scale().x = dockItem.scale().y = r;

        if(ScreenLayout.isLandscape){
            clockItem.scale().x = clockItem.scale().y = r;
        }else{
            // In portrait the clock is drawn at three quarters of r.
            clockItem.scale().x = clockItem.scale().y = r * 0.75f;
        }
    }

    private void loadTextures(){
        Bitmap bitmap;

        // Only missing textures are uploaded, so a repeated attach does not upload twice.
        if(frameTexture.id == 0){
            // The frame bitmap is scaled to a dialogWidth square; the clock and dock load at their
            // own size.
            bitmap = MathUtils.loadScaledBitmap(R.drawable.preference_screen_frame, Dimens.dialogWidth, Dimens.dialogWidth);
            EngineState.getRenderer().uploadTexture(frameTexture, bitmap);
            // Recycled straight after upload, so the renderer must not hold on to the bitmap.
            bitmap.recycle();
        }

        if(clockTexture.id == 0){
            bitmap = MathUtils.loadBitmap(R.drawable.preference_screen_widget_clock);
            EngineState.getRenderer().uploadTexture(clockTexture, bitmap);
            bitmap.recycle();
        }

        if(dockTexture.id == 0){
            bitmap = MathUtils.loadBitmap(R.drawable.preference_screen_dock);
            EngineState.getRenderer().uploadTexture(dockTexture, bitmap);
            bitmap.recycle();
        }
    }

    private void releaseTextures() {
        if (frameTexture.id != 0) {
            EngineState.getRenderer().deleteTexture(frameTexture);
        }
        if (clockTexture.id != 0) {
            EngineState.getRenderer().deleteTexture(clockTexture);
        }
        if (dockTexture.id != 0) {
            EngineState.getRenderer().deleteTexture(dockTexture);
        }
    }

    @Override
    public void onDetach() {
        releaseTextures();
    }

    @Override
    public void onLayout(int size) {
        // The item size is updated before the base layout runs.
        updateLayout();
        super.onLayout(size);
    }
}
