/*
 * Lays out a list row with a left block, made of a 57-unit icon and the demo label, plus an empty
 * overlay container that subclasses fill through getOverlay. onAttach uploads the icon texture,
 * and onDetach frees it along with the label's texture. onLayout pins the icon and label to the
 * row's left edge.
 */
package com.peldevia.launcher3d.preference.preview;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.ui.config.LayoutParams;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.ui.widget.ListItem;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.utils.MathUtils;
import com.galranor.C3DEngine.EngineState;

public class VideoPreview extends ListItem {

    private Container3d leftContainer;
    private Container3d overlay;
    private GridMesh icon;
    private TextureElement iconTexture;
    private TextLabel label;

    public VideoPreview(float werdith) {
        // The width is truncated to int for the item size.
        setItemSize((int)werdith);
        setAlignment(1);
        leftContainer = new Container3d();
        LayoutParams layoutParam = new LayoutParams();
        layoutParam.marginLeft = ScreenLayout.scaleValue(10.0f);
        layoutParam.marginRight = ScreenLayout.scaleValue(20.0f);
        // The left block spans 28.5 above and below the centre, unscaled.
        layoutParam.bottom = -28.5f;
        layoutParam.top = 28.5f;
        leftContainer.setLayoutParams(layoutParam);

        icon = ScreenLayout.scalePoint(57.0f, 57.0f);
        iconTexture = new TextureElement(0,false);
        icon.textures().addElement(iconTexture);
        leftContainer.addChild(icon);

        label = new TextLabel();
        label.setHorizontalAlign(1);
        label.setTextResource(R.string.text_demo);
        label.setFontSize(50);
        leftContainer.addChild(label);
        addChild(leftContainer);

        overlay = new Container3d();
        LayoutParams overlayParam = new LayoutParams();
        overlayParam.marginLeft = ScreenLayout.scaleValue(20.0f);
        overlayParam.marginRight = ScreenLayout.scaleValue(20f);
        // The overlay spans half the scaled width above and below the centre, so its height equals
        // the scaled width.
        overlayParam.bottom = -ScreenLayout.scaleValue(werdith/2);
        overlayParam.top = ScreenLayout.scaleValue(werdith/2);
        overlay.setLayoutParams(overlayParam);
        // The overlay takes no mouse input.
        overlay.mouseEnabled(false);
        addChild(overlay);
    }

    public Container3d getOverlay(){
        return overlay;
    }

    @Override
    public void onLayout(int size) {
        // Example: size 600 at scale 1 puts the icon centre at -271.5, flush with the left edge,
        // and the label at -223, 20 past the icon's right edge.
        icon.position().x = -size/2.0f + ScreenLayout.scaleValue(57.0f)/2.0f;
        label.position().x = -size/2.0f + ScreenLayout.scaleValue(77.0f);
    }

    @Override
    public void onAttach() {
        // Unlike ScreenPreview, there is no id check: every attach uploads and onDetach deletes,
        // so the two must alternate.
        Bitmap bitmap = MathUtils.loadScaledBitmap(R.drawable.preference_video_ico , (int) ScreenLayout.scaleValue(57.0f), (int) ScreenLayout.scaleValue(57.0f));
        EngineState.getRenderer().uploadTexture(iconTexture, bitmap);
        // Recycled at once after upload.
        bitmap.recycle();
    }

    @Override
    public void onDetach() {

        label.releaseTexture();
        EngineState.getRenderer().deleteTexture(iconTexture);
    }
}
