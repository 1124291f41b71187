/*
 * One slot of the icon menu: a square mesh for the icon with a text label for the title. bindItem
 * gives it an action entry, and showLightIcon and refreshIcon swap the highlighted and normal
 * textures while telling the selected effect about the change. resetView puts the view back in a
 * neutral state after a close.
 */
package com.peldevia.launcher3d.ui.iconmenu;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.effect.carousel.EffectBase;

public class IconMenuItemView extends Container3d {
    public GridMesh iconView;
    public TextLabel labelView;
    /**
     * Fixed position 0 to 8 given by the IconMenu constructor.
     */
    public int index;
    public IconMenuItem menuItem;
    final IconMenu owner;
    public boolean selected = false;

    public IconMenuItemView(IconMenu _owner, int _index) {
        this.owner = _owner;
        this.index = _index;
        // The mesh is a square of card width, the same size at which the textures are loaded.
        this.iconView = new GridMesh(Dimens.cardWidth, Dimens.cardWidth, false);
        this.labelView = new TextLabel();
        labelView.setFontSize(36);
        labelView.setTextColor(0xCCFFFFFF);
        addChild(this.iconView);
        addChild(this.labelView);
    }

    /**
     * _item must not be null, because its title is read directly; IconMenu looks ids up in
     * menuItems, so every shown id needs an entry there.
     */
    public void bindItem(IconMenuItem _item) {
        this.menuItem = _item;
        this.labelView.setText(_item.title);
        refreshIcon(false);
    }

    /**
     * Replaces the textures with the light one, and tells the effect through onItemShow even when
     * no item is bound.
     */
    public void showLightIcon() {
        this.iconView.textures().clear();
        if (this.menuItem != null) {
            TextureElement texture = this.menuItem.getLightTexture();
            //选中背景块
            this.iconView.textures().addElement(texture);
        }
        ((EffectBase) ManagerRegistry.cameraManager.dragManager.getSelected()).onItemShow(this);

    }


    /**
     * bindItem passes false and only sets the texture; true also sends onItemHide to the effect,
     * which selectItem uses when the highlight moves away.
     */
    public void refreshIcon(boolean reset) {
        this.iconView.textures().clear();
        if (this.menuItem != null) {
            TextureElement texture = this.menuItem.getNormalTexture();
            this.iconView.textures().addElement( texture );
        }
        if (reset) {
            ((EffectBase) ManagerRegistry.cameraManager.dragManager.getSelected()).onItemHide( this );
        }
    }

    /**
     * Tweens are cancelled first so a running animation cannot write over the values reset below.
     * Dropping menuItem means the view needs bindItem again before it is shown.
     */
    public void resetView() {
        TweenManager.cancel(this.iconView);
        TweenManager.cancel(this.labelView);
        TweenManager.cancel(this);
        this.removeFromParent();
        this.selected = false;
        this.iconView.textures().clear();
        this.iconView.rotation().setAll(0f,0f,0f);
        this.iconView.position().setAll(0f,0f,0f);
        this.iconView.scale().setAll(1f,1f,1f);
        this.iconView.alpha(255f);

        this.position().setAll(0f,0f,0f);
        this.rotation().setAll(0f,0f,0f);
        this.scale().setAll(1f,1f,1f);
        this.alpha(255f);

        this.labelView.position().setAll(0f,0f,0f);
        this.labelView.rotation().setAll(0f,0f,0f);
        this.labelView.scale().setAll(1f,1f,1f);
        this.labelView.setHorizontalAlign(1);
        this.labelView.alpha(255f);
        this.removeFromParent();
        this.labelView.releaseTexture();
        // 释放icon
        if (this.menuItem != null) {
            this.menuItem.recycle();
            this.menuItem = null;
        }
    }

}
