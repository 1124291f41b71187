/*
 * Builds the app drawer transition menu page: a single random toggle plus a carousel whose cells
 * come from the workspace transition set. Each cell is the transition's own overlay scene rather
 * than a recycled node, so the adapter resets that scene's textures and state on every bind. Taps
 * go to transitionSet.onPageClicked. Recycling releases each transition's preview and the shared
 * preview textures, then persists the selection.
 */
package com.peldevia.launcher3d.menu.effect;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.arrange.CarouselContainer;
import com.galranor.C3DEngine.arrange.ItemAdapter;
import com.galranor.C3DEngine.arrange.ItemListener;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.transition.BaseTransition;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuItem;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuToggle;
import com.peldevia.launcher3d.ui.menu.carousel.base.MenuPage;
import com.peldevia.launcher3d.scene.effect.IconEffectScene;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class DrawerEffectMenu extends MenuPage
{
	public MenuHost parentMenu;
	
	/**
	 * Carousel of transition overlays. The random toggle only uses it when switched, after the
	 * constructor has assigned it.
	 */
	CarouselContainer contentView;
	
	public DrawerEffectMenu(MenuHost parent)
	{
		super(R.string.mn_drawer);

		parentMenu = parent;
		
		ArrayList<EffectMenuItem> functions = new ArrayList<EffectMenuItem>();
		
		EffectMenuItem randomItem = new EffectMenuItem(R.drawable.effect_setting_desktop_menu_random, MathUtils.getString(R.string.text_random),
				new EffectMenuToggle(){
					// Random mode is the transition set's multi-select flag. Invalidating the
					// carousel redraws the cells for the new mode.
					@Override
					public boolean isOn(){return ManagerRegistry.cameraManager.workspace.transitionSet.isMultiSelect();}
					@Override
					public void turnOn(){ManagerRegistry.cameraManager.workspace.transitionSet.setMultiSelect(true);contentView.invalidate();}
					@Override
					public void turnOff(){ManagerRegistry.cameraManager.workspace.transitionSet.setMultiSelect(false);contentView.invalidate();}
				});
		functions.add(randomItem);
		
		setFunctions(functions);
		
		// 20 units scaled to the screen, used as both side margins. Scale 2 gives 40.
		float screenShift = ScreenLayout.scale * 20.0f;
		
		contentView = new CarouselContainer(ScreenLayout.contentWidthFull, parent.getHeight(), screenShift, screenShift,
				IconConfig.DisplayConfig.cellWidth * 0.9f,
				IconConfig.DisplayConfig.cellHeight * 0.9f);
		
		contentView.setAdapter(new ItemAdapter()
		{
			@Override
			public int getCount()
			{
				return ManagerRegistry.cameraManager.workspace.transitionSet.getItemCount();
			}
			
			@Override
			public SceneObject getView(int position, SceneObject convertView)
			{	
				// convertView is not used here. The returned view is always the overlay of the
				// transition at this position, so each transition keeps one fixed cell.
				BaseTransition transition = (BaseTransition) ManagerRegistry.cameraManager.workspace.transitionSet.getItem(position);
				IconEffectScene scene = (IconEffectScene) transition.getOverlay();
				// Clearing before adding leaves exactly one texture entry, the one from
				// IconEffectScene.loadTextures, however often the cell is rebound.
				scene.content.textures().clear();
				scene.content.textures().addElement(IconEffectScene.loadTextures());
				
				if(transition.isSelected()){
					scene.useEnabledTexture();
				}else{
					scene.useDisabledTexture();
				}
				
				return scene;
			}
		});

		contentView.setItemListener(new ItemListener()
		{
			@Override
			public void onItemClick(SceneObject obj, int position, MotionEvent event)
			{
				EffectBase effect = (EffectBase) ManagerRegistry.cameraManager.workspace.transitionSet.getItem(position);
				// Click feedback plays before the selection changes.
				FeedbackUtils.playClickFeedback();
				// The carousel is then invalidated so every cell's selected texture is redrawn.
				ManagerRegistry.cameraManager.workspace.transitionSet.onPageClicked(effect);
				contentView.invalidate();
			}
		});
	}
	
	@Override
	public Container3d getContentContainer()
	{
		return contentView;
	}
	
	@Override
	public void onLayout(float offX, float offY, float rX, float rY)
	{
		contentView.setBounds(offX, offY, rX, rY);
	}

	@Override
	public void onShow()
	{
		contentView.invalidate();
	}

	@Override
	public void onRecycle()
	{
		super.onRecycle();
        // Previews are released per transition before the shared PreviewNode textures, and the
        // selection is persisted last.
        int count = ManagerRegistry.cameraManager.workspace.transitionSet.getItemCount();
        for(int i=0; i<count; i++){
        	EffectBase effectNoWarp = (EffectBase) ManagerRegistry.cameraManager.workspace.transitionSet.getItem(i);
			effectNoWarp.releasePreview();
		}
        PreviewNode.releaseTextures();
        ManagerRegistry.cameraManager.workspace.transitionSet.persistSelection();
    }
}
