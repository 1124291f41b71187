/*
 * Builds the desktop effect menu page. The page has three toggle items and a carousel with one
 * preview cell for each effect in the workspace effect set. The adapter and the click listener
 * read and change that shared set directly. A tap calls onPageClicked, and invalidate then redraws
 * every cell from the set's selected and marked flags. Hiding the page stops previews and
 * refreshes the bound tip node. Recycling releases previews and the shared preview textures, then
 * persists the selection.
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
import com.peldevia.launcher3d.manager.tips.TipNode;
import com.peldevia.launcher3d.manager.tips.TipTreeManager;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.FrameHelper;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuItem;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuToggle;
import com.peldevia.launcher3d.ui.menu.carousel.base.MenuPage;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class DesktopEffectMenu extends MenuPage
{
	public MenuHost parentMenu;
	
	/**
	 * Tip node returned by bindTitleIcon at the end of the constructor. onHide refreshes it, so it
	 * is expected to be set by then.
	 */
	private TipNode refreshTask;
	/**
	 * Held in a field. It is built first but added to the list last.
	 */
	private EffectMenuItem swingItem;
	
	/**
	 * Carousel of effect previews. It is assigned late in the constructor, but the toggles below
	 * only use it when they are switched, after construction.
	 */
	CarouselContainer contentView;
	
	public DesktopEffectMenu(MenuHost parent)
	{
		super(R.string.menu_effect_desktop);

		parentMenu = parent;
		ArrayList<EffectMenuItem> functions = new ArrayList<EffectMenuItem>();
		
		// Swing
		swingItem = new EffectMenuItem(R.drawable.effect_setting_desktop_menu_swing, MathUtils.getString(R.string.menu_effect_swing),
				new EffectMenuToggle(){
					// Swing counts as on when the icon manager reports a physics page. Turning it
					// on or off steps the icon manager's selection forward or back, and restarting
					// the animation makes the change show at once.
					@Override
					public boolean isOn(){return ManagerRegistry.cameraManager.iconManager.isPhysicsPage();}
					@Override
					public void turnOn(){ManagerRegistry.cameraManager.iconManager.selectNext();ManagerRegistry.cameraManager.workspace.effectSet.restartAnimation();}
					@Override
					public void turnOff(){ManagerRegistry.cameraManager.iconManager.selectPrevious();ManagerRegistry.cameraManager.workspace.effectSet.restartAnimation();}
				});
		
		// Random
		EffectMenuItem randomItem = new EffectMenuItem(R.drawable.effect_setting_desktop_menu_random, MathUtils.getString(R.string.text_random),
				new EffectMenuToggle(){
					// Random mode is the effect set's multi-select flag. Invalidating the carousel
					// redraws every cell for the new mode.
					@Override
					public boolean isOn(){return ManagerRegistry.cameraManager.workspace.effectSet.isMultiSelect();}
					@Override
					public void turnOn(){ManagerRegistry.cameraManager.workspace.effectSet.setMultiSelect(true);contentView.invalidate();}
					@Override
					public void turnOff(){ManagerRegistry.cameraManager.workspace.effectSet.setMultiSelect(false);contentView.invalidate();}
				});
		functions.add(randomItem);
		
		// Page border
		EffectMenuItem pageBorderMenu = new EffectMenuItem(R.drawable.effect_setting_desktop_menu_page_border, MathUtils.getString(R.string.text_border),
			new EffectMenuToggle(){
				// Border state lives in FrameHelper, and the effect animation is restarted after
				// each change.
				@Override
				public boolean isOn(){return FrameHelper.isActive();}
				@Override
				public void turnOn(){FrameHelper.setEnabled(true);ManagerRegistry.cameraManager.workspace.effectSet.restartAnimation();}
				@Override
				public void turnOff(){FrameHelper.setEnabled(false);ManagerRegistry.cameraManager.workspace.effectSet.restartAnimation();}
			});
		functions.add(pageBorderMenu);
		
		functions.add(swingItem);
		
		// The list order is the display order: random, border, then swing.
		setFunctions(functions);
		
		// Side margin of 20 units scaled to the screen. With scale 1.5 this gives 30 on each side.
		float screenShift = ScreenLayout.scale * 20.0f;
		
		// The carousel spans the full content width and the host's height. Each cell is 90% of an
		// icon cell, so a 100 by 120 cell becomes 90 by 108.
		contentView = new CarouselContainer(ScreenLayout.contentWidthFull, parent.getHeight(), screenShift, screenShift,
				IconConfig.DisplayConfig.cellWidth * 0.9f,
				IconConfig.DisplayConfig.cellHeight * 0.9f);

		contentView.setAdapter(new ItemAdapter()
		{
			@Override
			public int getCount()
			{
				return ManagerRegistry.cameraManager.workspace.effectSet.getItemCount();
			}
			
			@Override
			public SceneObject getView(int position, SceneObject convertView)
			{	
				// A node is created only when the carousel has none to reuse, and calAABB computes
				// its bounds once at creation.
				if (convertView == null)
				{
					convertView = new PreviewNode();
					convertView.calAABB();
				}

				EffectBase effectNoWarp = (EffectBase) ManagerRegistry.cameraManager.workspace.effectSet.getItem(position);
				
				PreviewNode node = (PreviewNode) convertView;
				
				// The selected flag picks the texture variant, while the marked flag decides
				// whether the cell is visible at all.
				if(effectNoWarp.isSelected()){
					node.useEnabledTexture();
				}else{
					node.useDisabledTexture();
				}
				
				if(effectNoWarp.isMarked()){
					node.show();
				}else{
					node.hide();
				}
				
				// Clearing first means a reused node holds only this effect's preview, not the one
				// it showed before.
				node.content.textures().clear();
				node.content.textures().addElement(effectNoWarp.getPreviewTexture(PreviewNode.getPreviewWidth(), PreviewNode.getPreviewHeight()));
				
				return convertView;
			}
		});

		contentView.setItemListener(new ItemListener()
		{
			@Override
			public void onItemClick(SceneObject obj, int position, MotionEvent event)
			{
				EffectBase effect = (EffectBase) ManagerRegistry.cameraManager.workspace.effectSet.getItem(position);
				FeedbackUtils.playClickFeedback();
				ManagerRegistry.cameraManager.workspace.effectSet.onPageClicked(effect);
				contentView.invalidate();
			}
		});

		// Binds the page title icon to a tip tree node. The returned node is refreshed on each
		// hide.
		refreshTask = ManagerRegistry.themeStore.bindTitleIcon(this, TipTreeManager.ID_210);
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
	public void onHide()
	{
		super.onHide();
		// Each effect's preview is only stopped here. Releasing it waits for onRecycle.
		refreshTask.refresh();
		int count = ManagerRegistry.cameraManager.workspace.effectSet.getItemCount();
		for(int i=0; i<count; i++){
			EffectBase effectNoWarp = (EffectBase) ManagerRegistry.cameraManager.workspace.effectSet.getItem(i);
			effectNoWarp.stopPreview();
		}
	}

	@Override
	public void onRecycle()
	{
		super.onRecycle();
        int count = ManagerRegistry.cameraManager.workspace.effectSet.getItemCount();
        for(int i=0; i<count; i++){
        	EffectBase effectNoWarp = (EffectBase) ManagerRegistry.cameraManager.workspace.effectSet.getItem(i);
			effectNoWarp.releasePreview();
		}
        // Shared PreviewNode textures are released after every effect has released its own
        // preview, and the selection is saved last.
        PreviewNode.releaseTextures();
        ManagerRegistry.cameraManager.workspace.effectSet.persistSelection();
    }
}
