/*
 * Builds and runs a row of drop-target buttons for a SelectableItem, one per type code: delete,
 * desktop, grid, hide, info and setting. createButtons loads the textures and wraps each editor
 * item in a DragCard. It also gives each item its own select, drop, release and cancel behaviour.
 * show picks the cards by code, spaces them across the screen and adds them to the container.
 * updateDrag passes finger positions to those cards, and hide reverses show. The shown flag and
 * the token that enterState returns tie each show to one leaveState.
 */
package com.peldevia.launcher3d.dock.panel;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.manager.linepicker.LineUpdater;
import com.peldevia.launcher3d.manager.menu.MenuState;
import com.peldevia.launcher3d.guide.EditableNode;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.utils.Debug;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class ElementEditer {
	
	/**
	 * Type codes that show accepts through its varargs, each picking one card; a value outside 0
	 * to 5 is logged and skipped.
	 */
	public static final int DELETE=0;
	public static final int DESKTOP=1;
	public static final int GRID=2;
	public static final int HIDE=3;
	public static final int SETTING=4;
	public static final int INFO=5;
	
	/**
	 * Loaded by createButtons; the delete texture is used by both the delete item and the hide
	 * item.
	 */
	private TextureElement deleteIcon;
	private TextureElement desktopIcon;
	private TextureElement gridIcon;
	private TextureElement infoIcon;
	private TextureElement settingIcon;
	private TextureElement shadowIcon;
	/**
	 * Each card holds one editor item as its icon and takes its bounds from that item.
	 */
	private DragCard deleteButton;
	private DragCard desktopButton;
	private DragCard gridButton;
	private DragCard hideButton;
	private DragCard infoButton;
	private DragCard settingButton;
	private Container3d container;
	/**
	 * Finger position given to show; updateDrag measures the reset distance from this point.
	 */
	private float touchX,touchY;
	private boolean dragging=false;
	/**
	 * Token that enterState returns in show and that hide hands to leaveState; show also passes
	 * the previous token back into enterState.
	 */
	private MenuState pendingState;
	/**
	 * True from a show that passes the selectable check until the next hide; updateDrag and hide
	 * do nothing while it is false.
	 */
	private boolean shown=false;
	
	
	
	public ElementEditer(){}
	
	/**
	 * Must run before show, which reads the cards and the container built here; clickAction is
	 * assigned last, before any selection can use it.
	 */
	public void createButtons(){
		deleteIcon=MathUtils.loadTexture(R.drawable.editer_icon_delete);
		desktopIcon=MathUtils.loadTexture(R.drawable.editer_icon_desktop);
		gridIcon=MathUtils.loadTexture(R.drawable.editer_icon_grid);
		infoIcon=MathUtils.loadTexture(R.drawable.editer_icon_info);
		settingIcon=MathUtils.loadTexture(R.drawable.editer_icon_setting);
		shadowIcon=MathUtils.loadTexture(R.drawable.editer_icon_shadow);
		deleteButton=new DragCard();
		desktopButton=new DragCard();
		gridButton=new DragCard();
		hideButton=new DragCard();
		infoButton=new DragCard();
		settingButton=new DragCard();
		
		// attaches itself to the scene on the first child and detaches once empty
		container=new Container3d(){
			public boolean removeChild(SceneObject child) {
				boolean r=super.removeChild(child);
			
				if(numChildren()==0){
					this.removeFromParent();
				}
				return r;
			}

			public void addChild(SceneObject child) {
				// The child is taken off any earlier parent first, so a card added again is moved
				// rather than attached twice; a lone card taken off this one has detached it.
				child.removeFromParent();
				if(parent()==null){
					ManagerRegistry.iconManager.attach(this);
				}
				super.addChild(child);
				invalidate();
			}
		};
		
		// Delete target: selecting it also vibrates and sets the indicator colour. canDrop accepts
		// every source. Release moves the dragged items to the icon manager and then updates their
		// lines.
		final DeleteCapButton dp=new DeleteCapButton(120*ScreenLayout.scale, 120*ScreenLayout.scale, false){
			@Override
			public void onSelected(EditableNode source) {
				super.onSelected(source);
				FeedbackUtils.vibrate(3);
				ManagerRegistry.notificationManager.setIndicatorColor(0xFFFF3200);
			}

			@Override
			public boolean canDrop(EditableNode source) {
				return true;
			}

			@Override
			public void onRelease(EditableNode source) {
				super.onRelease(source);
				// The source must be a SelectableItem; any other type makes this cast throw.
				SelectableItem item=(SelectableItem)source;
				ArrayList<SelectableItem>list=new ArrayList<SelectableItem>();
				// When the item belongs to an active multi-choice, every item of that selection is
				// collected; the dragged item itself is appended afterwards in every case.
				if(item instanceof MultiChoiceItem){
					MultiChoiceItem mc=(MultiChoiceItem)item;
					if(mc.isInMultiChoice()){
						for(MultiChoiceItem i:(ArrayList<MultiChoiceItem>)mc.getAllItems()){
							list.add(i);
						}
					}
				}
				
				list.add(item);
				
				// Each item is detached from its current parent and attached to the icon manager
				// before any line update.
				for(SelectableItem i:list){
					i.removeFromParent();
					ManagerRegistry.iconManager.attach(i);
				}
				
				// Several items update their lines with no callback. A lone folder item kept with
				// Cancel is put back on its page and animated back to its recorded origin.
				if(list.size()>1){
					for(SelectableItem i:list){
						LineUpdater.updateLine(i, null);
					}
				}else{
				
					if(item instanceof FolderItem){
	
						LineUpdater.updateLineWithCallback(item, new Runnable(){
		
							@Override
							public void run() {
								// The page comes from the screen stored in the item's info, and
								// the target point is the handler's recorded originX and originY.
								IconDragHandler handler=(IconDragHandler)item.getMouseEventListener();
								item.clearDefaultColor();
								item.removeFromParent();
								ManagerRegistry.workspace.findPageById(item.getInfo().screen).addItem(item);
								handler.animateBack(new float[]{handler.originX,handler.originY}, false);
							}
							
						}, null);
					}else{
						LineUpdater.updateLine(item, null);
					}
					
				}
			}

			@Override
			public void onCancel(EditableNode source) {
				// After the cap turns back, the item's default colour and the indicator colour set
				// in onSelected are cleared.
				super.onCancel(source);
				((SelectableItem)source).clearDefaultColor();
				ManagerRegistry.notificationManager.clearIndicator();
			}
			
		};
		
		// Hidden and collapsed in X and Y until its card shows it; the card's bounds are then
		// copied from the bounds that calAABB computes.
		dp.alpha(0);
		dp.scale().setAll(0, 0, 1);
		dp.calAABB(1.5f, 1.5f, 1.5f);
		deleteButton.icon=dp;	
		dp.textures().addElement(deleteIcon);
		deleteButton.addChild(dp);
		deleteButton.setAABBPX(dp.minX(), dp.minY(), dp.minZ(), dp.maxX(), dp.maxY(), dp.maxZ());
		
		
		
		
		
		// Desktop target: selecting it schedules clickAction after a delay of 400 for the source.
		// Release or cancel removes that callback and clears the target, so releaseItem runs only
		// if neither comes first.
		final EditerItem ap=new EditerItem(120*ScreenLayout.scale, 120*ScreenLayout.scale, false){
			@Override
			public void onSelected(final EditableNode source) {
				
				FeedbackUtils.vibrate(3);
				clickAction.target=source;
				EngineState.getListener().postDelayedOnce(clickAction, 400);
				ManagerRegistry.notificationManager.setIndicatorColor(0xFF00BFFF);
			}

			@Override
			public boolean canDrop(EditableNode source) {
				return false;
			}

			@Override
			public void onRelease(EditableNode source) {
				EngineState.getListener().removeCallbacks(clickAction);
				// Clearing the target also stops perform if the callback was already queued,
				// because PendingAction.run skips a null target.
				clickAction.target=null;
			}

			@Override
			public void onCancel(EditableNode source) {
				EngineState.getListener().removeCallbacks(clickAction);
				clickAction.target=null;
				ManagerRegistry.notificationManager.clearIndicator();
			}
			
		};
		ap.alpha(0);
		ap.scale().setAll(0, 0, 1);
		ap.calAABB(1.5f, 1.5f, 1.5f);
		desktopButton.icon=ap;
		ap.textures().addElement(desktopIcon);
		desktopButton.addChild(ap);
		desktopButton.setAABBPX(ap.minX(), ap.minY(), ap.minZ(), ap.maxX(), ap.maxY(), ap.maxZ());
		
		
		
		// Acts only when the reference grid is not already shown, so a repeated selection does not
		// bind the item twice. The editor is hidden before the item is bound to the grid.
		final EditerItem grid=new EditerItem(120*ScreenLayout.scale, 120*ScreenLayout.scale, false){
			@Override
			public void onSelected(EditableNode source) {
				if(!ManagerRegistry.resourceManager.pageState.isShowing()){
					ManagerRegistry.resourceManager.pageState.show(ManagerRegistry.resourceManager.getCurrentPage());
					ElementEditer.this.hide();
					ManagerRegistry.resourceManager.pageState.bindDesktop((SelectableItem) source);
					FeedbackUtils.vibrate(3);
				}
			}

			@Override
			public boolean canDrop(EditableNode source) {
				return false;
			}

			@Override
			public void onRelease(EditableNode source) {
				
			}

			@Override
			public void onCancel(EditableNode source) {
				ManagerRegistry.notificationManager.clearIndicator();
			}
			
		};
		
		grid.alpha(0);
		grid.scale().setAll(0, 0, 1);
		grid.calAABB(1.5f, 1.5f, 1.5f);
		gridButton.icon=grid;
		grid.textures().addElement(gridIcon);
		gridButton.addChild(grid);
		gridButton.setAABBPX(grid.minX(), grid.minY(), grid.minZ(), grid.maxX(), grid.maxY(), grid.maxZ());
		
		
		
		// Uses the delete texture and the cap animation. canDrop clears the drag colour and
		// indicator, then allows the drop only when the item is not locked.
		final EditerItem hide=new DeleteCapButton(120*ScreenLayout.scale, 120*ScreenLayout.scale, false){
			@Override
			public boolean isEnabled() {
				return super.isEnabled();
			}

			@Override
			public void onSelected(EditableNode source) {
				// Besides the cap tilt, the item is tinted with the drag colour, which canDrop and
				// onCancel clear again.
				super.onSelected(source);
				FeedbackUtils.vibrate(3);
				((SelectableItem)source).setDefaultColor(DragManager.dragColor);
				ManagerRegistry.notificationManager.setIndicatorColor(0xFFFF3200);
			}

			@Override
			public boolean canDrop(EditableNode source) {
				super.canDrop(source);
				SelectableItem item=((SelectableItem)source);
				item.clearDefaultColor();
				ManagerRegistry.notificationManager.clearIndicator();
				return !item.isLocked();
			}

			@Override
			public void onRelease(EditableNode source) {
				super.onRelease(source);
			}

			@Override
			public void onCancel(EditableNode source) {
				super.onCancel(source);
				((SelectableItem)source).clearDefaultColor();
				ManagerRegistry.notificationManager.clearIndicator();
			}
			
		};
		
		hide.alpha(0);
		hide.scale().setAll(0, 0, 1);
		hide.calAABB(1.5f, 1.5f, 1.5f);
		hideButton.icon=hide;
		hide.textures().addElement(deleteIcon);
		hideButton.addChild(hide);
		hideButton.setAABBPX(hide.minX(), hide.minY(), hide.minZ(), hide.maxX(), hide.maxY(), hide.maxZ());
		
		
		
		final EditerItem info=new EditerItem(120*ScreenLayout.scale, 120*ScreenLayout.scale, false){
			
			
			@Override
			public boolean isEnabled() {
				return super.isEnabled();
			}

			@Override
			public void onSelected(EditableNode source) {
				FeedbackUtils.vibrate(3);
				ManagerRegistry.notificationManager.setIndicatorColor(0xFF00BFFF);
			}

			// Info target: it refuses the drop but posts openInfo after a delay of 250 when the
			// source is an AppInfo; any other source gets nothing.
			@Override
			public boolean canDrop(final EditableNode source) {
				
				Runnable r=new Runnable(){
					@Override
					public void run() {
						if(source instanceof AppInfo){
							((AppInfo)source).openInfo();
						}
					}};
					
				EngineState.getListener().postDelayed(r, 250);
				return false;
			}

			@Override
			public void onRelease(EditableNode source) {
				
			}
			
			@Override
			public void onCancel(EditableNode source) {
				ManagerRegistry.notificationManager.clearIndicator();
			}
		};
		
		info.alpha(0);
		info.scale().setAll(0, 0, 1);
		info.calAABB(1.5f, 1.5f, 1.5f);
		infoButton.icon=info;
		info.textures().addElement(infoIcon);
		infoButton.addChild(info);
		infoButton.setAABBPX(info.minX(), info.minY(), info.minZ(), info.maxX(), info.maxY(), info.maxZ());
		
		
		// Setting item with no behaviour: every callback is empty and drops are refused.
		EditerItem set=new EditerItem(120*ScreenLayout.scale, 120*ScreenLayout.scale, false){
			@Override
			public void onSelected(EditableNode source) {
				
			}

			@Override
			public boolean canDrop(EditableNode source) {
				return false;
			}

			@Override
			public void onRelease(EditableNode source) {
				
			}

			@Override
			public void onCancel(EditableNode source) {
				
			}
		};
		
		
		set.alpha(0);
		set.scale().setAll(0, 0, 1);
		set.calAABB(1.5f, 1.5f, 1.5f);
		settingButton.icon=set;
		set.textures().addElement(settingIcon);
		settingButton.addChild(set);
		settingButton.setAABBPX(set.minX(), set.minY(), set.minZ(), set.maxX(), set.maxY(), set.maxZ());
		
		
		// Run by the desktop item's delayed post; releaseItem gets the target captured when that
		// item was selected.
		clickAction=new PendingAction(){

			@Override
			public void perform(EditableNode target) {
				
				ManagerRegistry.resourceManager.releaseItem((SelectableItem) target);
			}
			
		};
		
	}
	
	PendingAction clickAction;
	
	public TextureElement getShadowIcon(){
		return shadowIcon;
	}
	
	
	
	/**
	 * Does nothing for a source that is not selectable, and shown stays unchanged. types lists the
	 * cards to show, left to right in the given order.
	 */
	public void show(SelectableItem source, float x,float y,boolean isGrid,int ...types){
		if(!source.isSelectable()){
			return;
		}
		dragging=false;
		touchX=x;
		touchY=y;
		pendingState=ManagerRegistry.notificationManager.enterState(pendingState);
		shown=true;
		int len=types.length;
		float each=0,offset=0;
		// a single button sits at the center, several are spread across the content width
		if(len==1){
			offset=each=0;
		}else{
			// For three buttons, a content width of 900 and boundLeft of -450, each is 300 and
			// offset is -300, giving x positions -300, 0 and 300.
			each=ScreenLayout.contentWidthFull/(float)len;
			offset=ScreenLayout.boundLeft+each/2f;
		}
		
		// This local list hides the shown field for the rest of the method; the field was already
		// set above.
		ArrayList<DragCard>shown=new ArrayList<DragCard>();
		
		for(int i=0;i<len;i++){
			DragCard button=null;
			int type=types[i];
			switch(type){
			case DELETE:button=deleteButton;
				break;
			case DESKTOP:button=desktopButton;
				break;
			case GRID:button=gridButton;
				break;
			case HIDE:button=hideButton;
				break;
			case INFO:button=infoButton;
				break;
			case SETTING:button=settingButton;
				break;
			}
			// A type with no card is logged and skipped, but its index still takes a slot in the
			// spacing, which leaves a gap.
			if(button==null){
				Debug.log(this, "ElementEditer wrong show type:"+type);
				continue;
			}
			
			button.reset();
			// Every card gets the same y: half the screen height less half the indicator height.
			button.setHome(offset+i*each, ScreenLayout.halfHeight-ManagerRegistry.notificationManager.getIndicatorHeight()/2f, true);
			shown.add(button);
		}
		// Cards in the container from an earlier show that are not requested now are hidden.
		for(SceneObject obj:container.children()){
			DragCard card=(DragCard) obj;
			if(!shown.contains(card)){
				card.hide();
			}
		}
		for(DragCard card:shown){
			card.show();
			container.addChild(card);
		}
		
	}
	
	public void hide(){
		// scene changes have to run on the GL thread
		if(Thread.currentThread().getId()!=SceneRenderer.glThreadId){
			Runnable r=new Runnable(){
				@Override
				public void run() {
					hide();
				}
			};
			EngineState.getListener().queueEvent(r);
			return;
		}
		// Returns on a second hide, or on one without a show, so leaveState runs once for each
		// entered state.
		if(!shown){
			return;	
		}
		ManagerRegistry.notificationManager.leaveState(pendingState);
		shown=false;
		for(SceneObject obj:container.children()){
			DragCard card=(DragCard) obj;
			card.hide();
		}
	}
	
	public void updateDrag(float x,float y){
		if(!shown)return;
		if(dragging){
			
			// While dragging, moving further than scaleValue(250) from the point that show
			// received resets every card.
			if(MathUtils.distance(touchX, touchY, x, y)>ScreenLayout.scaleValue(250)){
				for(SceneObject obj:container.children()){
					((DragCard)obj).reset();
				}
			}
		}
		// On every call each card gets its current distance from the finger along with the finger
		// position.
		for(SceneObject obj:container.children()){
			DragCard card=(DragCard) obj;
			card.dragTo(MathUtils.distance(card.currentX, card.currentY, x, y), x,y);
		}
	}
	
	public DragCard getDeleteButton(){
		return deleteButton;
	}
	
}
