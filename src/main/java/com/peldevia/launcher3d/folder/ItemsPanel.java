/*
 * Lays the folder's items along its card and animates them there. relayout and prepareExpand ask
 * host.state for target poses in positions. Items then ease toward those poses on each draw in
 * onDrawStart, fly out or back on arc tweens, or are placed at once. syncPositions keeps positions
 * at one CarouselItem per child before each use, because the layout writes poses by child index.
 * Touch calls update cursor in local coordinates, and touchMove queues a hit test guarded by busy.
 * saveOrder posts a job that builds the child id string, and that job posts a second one that
 * writes the string to the provider.
 */
package com.peldevia.launcher3d.folder;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.curve.ArcTween;
import com.peldevia.launcher3d.LauncherContent;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.multichoice.item.ItemListProvider;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.MultiSelectHelper;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

import java.util.ArrayList;

/**
 * The items of the dragger folder, laid along the card by the host's layout (host.state). The
 * track runs over startX (the card width) with startY and endX as paddings and endY as spacing.
 * A finger moving over the card magnifies the item under it; the item order is saved in the
 * provider's child column.
 */
public class ItemsPanel extends Container3d implements ItemListProvider {
	public float scale = 1f;
	boolean highlight = true;
	final Folder3D host;
	/**
	 * Target poses by child index. host.state fills them, and onDrawStart, placeItems and
	 * expandItems read them, so the list's size must match children() before any of those run.
	 */
	final ArrayList positions = new ArrayList();
	float startX, startY, endX, endY;
	final Number3d cursor = new Number3d(0, 0, 0);
	/**
	 * Set while a hit test is queued. touchMove queues no second test until ItemsPanel$2 clears
	 * this flag at the end of its run.
	 */
	boolean busy;
	/**
	 * True while no touch is in progress. touchMove ignores moves then, and dragTo uses it to
	 * start a new touch.
	 */
	boolean finished = true;
	/**
	 * True from the time saveOrder posts a save until that job starts, so repeated saveOrder calls
	 * in that span post only one save.
	 */
	boolean updating;
	final MultiSelectHelper selector;
	private SelectableItem selectedItem;
	private boolean animated = true;
	private boolean easing;
	private boolean dragging;
	private final Number3d touchPoint = new Number3d(0, 0, 0);

	public ItemsPanel(Folder3D host) {
		this.host = host;
		// The helper gets this panel as both source and item list provider. Its addSelected
		// highlights an item according to the highlight field.
		this.selector = new ItemsPanel$1(this, this, this);
	}

	@Override
	public ArrayList getItems() {
		return children();
	}

	/**
	 * Grows or trims positions to the child count and keeps existing entries. For example, 5
	 * entries and 3 children leaves the first 3 entries.
	 */
	private void syncPositions() {
		int n = children().size();
		while (positions.size() < n) {
			positions.add(new CarouselItem());
		}
		while (positions.size() > n) {
			positions.remove(positions.size() - 1);
		}
	}

	/**
	 * Lays the items flat along the track and lets them ease there.
	 */
	public void relayout() {
		syncPositions();
		// startX takes the scale value, so the card width set by setScale is the track length
		// passed to the layout.
		startX = scale;
		int n = children().size();
		// With no items or no layout the old poses stay as they are, but easing still starts
		// toward them.
		if (n > 0 && host.state != null) {
			host.state.layoutItems(positions, children(), n, startX, startY, endX, endY);
		}
		startEasing();
	}

	public void setCellSize(float width, float height) {
		// Half the cell height becomes both paddings and 30% of the width becomes the spacing. For
		// example, width 100 and height 80 give startY 40, endX 40 and endY 30.
		startY = height / 2;
		endX = height / 2;
		endY = width * 0.3f;
		relayout();
	}

	public void setScale(float value) {
		scale = value;
		relayout();
	}

	public float getScale() {
		return scale;
	}

	public void setZoom(float value) {
		setScale(value);
	}

	/**
	 * Applies a new card width at once and renders the labels again for it.
	 */
	public void updateZoom(float value) {
		setScale(value);
		// Items jump to their new poses. If setScale started easing, the next draw finds them in
		// place and ends it.
		placeItems();
		// Folders get their icon redrawn and line items their label, each queued as its own task.
		// Other children are skipped.
		for (Object obj : children()) {
			if (obj instanceof FolderItem) {
				EngineState.getListener().queueEvent(new ItemsPanel$4(this, (SelectableItem) obj));
			} else if (obj instanceof LineItem) {
				EngineState.getListener().queueEvent(new ItemsPanel$3(this, (SelectableItem) obj));
			}
		}
	}

	public void settle(float value) {
		setScale(value);
	}

	public void setAnimated(boolean value) {
		animated = value;
		// Turning animation off snaps items to their poses at once. Turning it on moves nothing
		// until the next relayout.
		if (!animated) {
			placeItems();
		}
	}

	/**
	 * The item scale the layout gives the items on a track of the given length.
	 */
	public float getScaledRatio(float length) {
		int n = children().size();
		if (n == 0 || host.state == null) {
			// An empty panel or a missing layout gives 1, the unscaled size.
			return 1f;
		}
		return host.state.computeScale(children(), n, length, startY, endX, endY);
	}

	public void attachItem(MultiChoiceItem item, boolean save) {
		item.setSelectHelper(selector);
		selector.initItem(item);
		if (save) {
			saveOrder();
		}
	}

	final void saveOrder() {
		if (!updating) {
			updating = true;
			EngineState.getListener().post(new ItemsPanel$8(this));
		}
	}

	/**
	 * Puts every item at the card's origin, hidden, ready for expandItems.
	 */
	public void prepareExpand() {
		syncPositions();
		startX = scale;
		int n = children().size();
		if (n > 0 && host.state != null) {
			host.state.layoutItems(positions, children(), n, startX, startY, endX, endY);
		}
		// Poses are computed first so that expandItems has targets. Easing is stopped so that
		// onDrawStart does not pull items away from the origin.
		easing = false;
		for (Object obj : children()) {
			SceneObject child = (SceneObject) obj;
			// Running tweens are stopped so that none of them moves the item off the origin.
			TweenManager.stopTween(child);
			child.position().x = 0;
			child.position().y = 0;
			child.scale().x = 0;
			child.scale().y = 0;
			child.visible(false);
		}
	}

	/**
	 * Items fly out along arcs to their places; each takes touches once it lands.
	 */
	public void expandItems() {
		// Easing is off so the per-draw easing does not fight the arc tweens.
		easing = false;
		for (int i = 0; i < children().size(); i++) {
			SceneObject child = (SceneObject) children().get(i);
			CarouselItem item = (CarouselItem) positions.get(i);
			child.visible(!item.hidden);
			// Touches stay off until ItemsPanel$7's onTweenEnd turns them on at landing.
			child.mouseEnabled(false);
			ItemsPanel$7 tween = new ItemsPanel$7(this, child, 1, ScreenLayout.scaleValue(40), child);
			tween.setX(item.x);
			tween.setY(item.y + item.offset);
			tween.setScaleX(item.scale);
			tween.setScaleY(item.scale);
			TweenManager.stopTween(child);
			// Duration grows by 40 per index, so the third item (i = 2) takes 480 and later items
			// land later.
			TweenManager.startTween(child, 400 + i * 40, tween);
		}
	}

	/**
	 * Items fly back along arcs into the card and hide there.
	 */
	public void collapseItems() {
		easing = false;
		// The selection is cleared first so no item stays highlighted inside the closed card.
		setSelectedItem(null);
		for (int i = 0; i < children().size(); i++) {
			SceneObject child = (SceneObject) children().get(i);
			child.mouseEnabled(false);
			// ItemsPanel$6 also hides the item at the end, after which ItemsPanel$7 turns touches
			// back on.
			ItemsPanel$6 tween = new ItemsPanel$6(this, child, 1, ScreenLayout.scaleValue(40), child);
			tween.setX(0);
			tween.setY(0);
			tween.setScaleX(0);
			tween.setScaleY(0);
			TweenManager.stopTween(child);
			TweenManager.startTween(child, 400, tween);
		}
	}

	private void startEasing() {
		// Nothing eases while the folder is neither expanded nor embedded. The poses wait for a
		// later call.
		if (!host.expanded && !host.embedded) {
			return;
		}
		if (animated) {
			easing = true;
			// Flagging the animation state and invalidating keep draws coming, so onDrawStart
			// runs.
			setAnimationObjectState(true);
			invalidate();
		} else {
			placeItems();
		}
	}

	/**
	 * Sets every child to its pose with no easing: y takes the offset added, both axes take the
	 * same scale, and alpha and visibility are applied.
	 */
	private void placeItems() {
		syncPositions();
		for (int i = 0; i < children().size(); i++) {
			SceneObject child = (SceneObject) children().get(i);
			CarouselItem item = (CarouselItem) positions.get(i);
			child.position().x = item.x;
			child.position().y = item.y + item.offset;
			child.scale().x = item.scale;
			child.scale().y = item.scale;
			child.alpha(item.alpha);
			child.visible(!item.hidden);
		}
		invalidate();
	}

	/**
	 * Each frame the panel follows the card and the items move 30% of the way to their places.
	 */
	@Override
	public void onDrawStart() {
		if (host.state != null && host.card != null) {
			// This call runs on every draw, before the easing check, even when no item moves.
			host.state.onAttach(this, host.card);
		}
		if (!easing) {
			return;
		}
		syncPositions();
		boolean moving = false;
		for (int i = 0; i < children().size(); i++) {
			SceneObject child = (SceneObject) children().get(i);
			CarouselItem item = (CarouselItem) positions.get(i);
			float ty = item.y + item.offset;
			float dx = item.x - child.position().x;
			float dy = ty - child.position().y;
			float ds = item.scale - child.scale().x;
			// An item within half a unit on both axes and within 0.005 in scale snaps to its pose.
			// Otherwise it moves 30% of the gap, so a 10-unit gap becomes 7 and then 4.9.
			if (Math.abs(dx) < 0.5f && Math.abs(dy) < 0.5f && Math.abs(ds) < 0.005f) {
				child.position().x = item.x;
				child.position().y = ty;
				child.scale().x = item.scale;
				child.scale().y = item.scale;
			} else {
				child.position().x += dx * 0.3f;
				child.position().y += dy * 0.3f;
				child.scale().x += ds * 0.3f;
				// The y scale copies the x scale, so items always stay uniformly scaled while
				// easing.
				child.scale().y = child.scale().x;
				moving = true;
			}
			child.alpha(item.alpha);
			child.visible(!item.hidden);
		}
		// While a drag lasts, easing stays on even with every item settled, so pose changes from
		// later hit tests are followed.
		if (!moving && !dragging) {
			easing = false;
			setAnimationObjectState(false);
		}
	}

	private Number3d toLocal(float x, float y) {
		// Screen pixels (origin top-left, y down) become scene coordinates centred on the screen
		// with y up, then this panel's local space. For example, (540, 960) on a 1080x1920 screen
		// gives (0, 0) before globalToLocal. The shared touchPoint is overwritten by the next
		// call.
		touchPoint.x = x - ScreenLayout.screenWidth / 2f;
		touchPoint.y = -(y - ScreenLayout.screenHeight / 2f);
		touchPoint.z = 0;
		return globalToLocal(touchPoint);
	}

	public void touchDown(float x, float y) {
		dragging = true;
		finished = false;
		Number3d p = toLocal(x, y);
		cursor.x = p.x;
		cursor.y = p.y;
	}

	/**
	 * Hit-tests the finger on the GL thread; the layout magnifies the item under it.
	 */
	public void touchMove(float x, float y) {
		if (finished) {
			return;
		}
		Number3d p = toLocal(x, y);
		// cursor is updated on every move, even with a test pending, so a queued test reads the
		// newest point.
		cursor.x = p.x;
		cursor.y = p.y;
		if (!busy && children().size() > 0 && host.state != null) {
			busy = true;
			syncPositions();
			EngineState.getListener().queueEvent(new ItemsPanel$2(this));
			// Easing is turned on so that poses changed by the hit test are followed.
			easing = true;
		}
	}

	public void touchUp() {
		// Only the first touchUp after a touch acts: it clears the selection and lets the items
		// ease back flat.
		if (!finished) {
			finished = true;
			setSelectedItem(null);
			resetDrag();
		}
	}

	public void setPosition(float x, float y) {
		touchDown(x, y);
	}

	public void moveTo(float x, float y) {
		touchMove(x, y);
	}

	public void commit() {
		touchUp();
	}

	public void resetDrag() {
		dragging = false;
		relayout();
	}

	public boolean canDropAt(float x, float y) {
		int n = children().size();
		if (n == 0 || host.state == null) {
			return false;
		}
		syncPositions();
		return host.state.findItemIndex(toLocal(x, y), positions, n) >= 0;
	}

	public void dragTo(float x, float y) {
		// With no touch in progress, a drag first starts one at this point.
		if (finished) {
			touchDown(x, y);
		}
		touchMove(x, y);
	}

	public SceneObject getHittingObjectTarget(MotionEvent event, boolean exact) {
		int n = children().size();
		if (n == 0 || host.state == null) {
			return null;
		}
		syncPositions();
		int index = host.state.findItemIndex(toLocal(event.getX(), event.getY()), positions, n);
		// Any index outside the children, including a negative one, gives no target.
		if (index < 0 || index >= n) {
			return null;
		}
		return (SceneObject) children().get(index);
	}

	public void setSelectedItem(SelectableItem item) {
		// Selecting the same item again does nothing. The old item is unhighlighted before the new
		// one goes to the selector.
		if (selectedItem == item) {
			return;
		}
		if (selectedItem != null) {
			selectedItem.setHighlight(false);
		}
		selectedItem = item;
		if (item != null) {
			selector.select(item);
		}
	}

	class ItemsPanel$1 extends MultiSelectHelper {
		final ItemsPanel outer;

		ItemsPanel$1( ItemsPanel outer, Object source, ItemListProvider provider ) {
			super( source, provider );
			this.outer = outer;
		}
	
		@Override
		public void addSelected(SelectableItem item) {
			item.setHighlight( outer.highlight );
		}
	}

	class ItemsPanel$2 implements Runnable {
		final ItemsPanel outer;

		ItemsPanel$2( ItemsPanel outer ) {
			this.outer = outer;
		}

		@Override
		public void run() {
			int where = outer.host.state.findTargetIndex( outer.positions, outer.children(), outer.children().size(), outer.startX, outer.startY, outer.endX, outer.endY, outer.cursor.x, outer.cursor.y );
			// negative results select no item
			if( where == -3 || where == -4 ) {
				outer.setSelectedItem( null );
				outer.resetDrag();
				outer.finished = true;
			} 
			else if( where == -1 || where == -2 ) {
				outer.host.exitEditMode();
				outer.setSelectedItem( null );
			} 
			else {
				if( !outer.host.isEditMode() ) {
					outer.host.enterEditMode();
				}
				outer.setSelectedItem( (SelectableItem)outer.children().get( where ) );
			}

			// busy is cleared last so the next move can queue another test, and a redraw is
			// requested so easing shows the result.
			outer.busy = false;
			outer.setAnimationObjectState( true );
			outer.invalidate();
		}
	}

	class ItemsPanel$3 implements Runnable {
		final ItemsPanel outer;

		ItemsPanel$3( ItemsPanel outer, final SelectableItem item_ ) {
			this.outer = outer;
			this.item = item_;
		}

		@Override
		public void run() {
			((LineItem)item).refreshLabel();
		}
		private final SelectableItem item;
	}

	class ItemsPanel$4 implements Runnable {
		final ItemsPanel outer;

		ItemsPanel$4( ItemsPanel outer, final SelectableItem item_ ) {
			this.outer = outer;
			this.item = item_;
		}

		@Override
		public void run() {
			((FolderItem)item).refreshIcon();
		}
		private final SelectableItem item;
	}

	class ItemsPanel$5 implements Runnable {
		final ItemsPanel outer;

		ItemsPanel$5( ItemsPanel outer, final MultiChoiceItem item_ ) {
			this.outer = outer;
			this.item = item_;
		}

		@Override
		public void run() {
			// Removes the item given at construction from the panel when run.
			outer.removeChild( this.item );
		}
		private final MultiChoiceItem item;
	}

	class ItemsPanel$6 extends ItemsPanel$7 {

		ItemsPanel$6( ItemsPanel outer, SceneObject target, int duration, float value, SceneObject t ) {
			super( outer, target, duration, value, t );
		}
	
		@Override
		public void onTweenEnd() {
			// The item is hidden before the parent's onTweenEnd turns its touches back on.
			this.t.visible( false );
			super.onTweenEnd();
		}
	}

	class ItemsPanel$7 extends ArcTween {
	
		final ItemsPanel outer;
		final SceneObject t;

		ItemsPanel$7( ItemsPanel outer, SceneObject target, int duration, float value, SceneObject t ) {
			super( target, duration, value );
			this.outer = outer;
			this.t = t;
		}
	
		@Override
		public void onTweenEnd() {
			this.t.mouseEnabled( true );
		}
	}

	class ItemsPanel$8 implements Runnable {
		final ItemsPanel outer;

		ItemsPanel$8( ItemsPanel outer ) {
			this.outer = outer;
		}

		@Override
		public void run() {
			// Cleared first, so a saveOrder call made while this job builds the string posts
			// another save.
			outer.updating = false;

			String r = "";
			for( Object obj : outer.children() ) {
				// Children that are not SelectableItem add nothing; each other child appends its
				// id and a comma.
				if( obj instanceof SelectableItem ) {
					SelectableItem item = (SelectableItem)obj;
					ItemInfo info = item.getItemInfo();
					r = r + info.id + ",";
				}
			}

			// The string is written by a second posted task rather than in this run.
			ItemsPanel$8$1 task = new ItemsPanel$8$1( this, r );
			EngineState.getListener().post( task );
		}

		class ItemsPanel$8$1 implements Runnable {
			final ItemsPanel$8 outer;
			private final String childp;

			ItemsPanel$8$1( ItemsPanel$8 outer, String childp ) {
				this.outer = outer;
				this.childp = childp;
			}

			@Override
			public void run() {
				ContentResolver cr = EngineState.getContext().getContentResolver();
				ContentValues values = new ContentValues();
				values.put( "child", childp );
				cr.update( ContentUris.withAppendedId(LauncherContent.CONTENT_URI, 1), values, null, null );
				values.clear();
			}
		}
	}
}
