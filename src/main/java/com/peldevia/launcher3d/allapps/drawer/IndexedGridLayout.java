/*
 * Lays out the group's children as a grid of fixed-size cells, filling rows left to right and
 * growing downward into negative y. onMeasure derives the column count from the width and
 * re-places every child offset through relayout, and onOffsetAdded places each new offset with the
 * same placeItem rule, so both paths share the column and spacing fields. The touch listener uses
 * findChildAt to select an AppInfo on long press and deselect it on the next click.
 */
package com.peldevia.launcher3d.allapps.drawer;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.TransformGroup;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.utils.MathUtils;

public class IndexedGridLayout extends TransformGroup {

    private int columns = 1;
    private float sidePadding = ScreenLayout.scaleValue(50.0f);
    private float contentWidth;
	private float itemSize = ScreenLayout.scaleValue(30.0f);
	private float spacing;
	private float cellWidth;
	private float cellHeight = ScreenLayout.scaleValue(30.0f);
	private float columnSpacing;

    /**
     * Last item selected by a long press; a click deselects it but keeps the reference.
     */
    AppInfo selected;
    
    public int getColumns() {
        return columns;
    }

    public IndexedGridLayout() {
    	
    	setMouseEventListener(new MouseListener(this){
    		@Override
    		public void onLongPress(MotionEvent e){
    			float[] coord = MathUtils.getEventPosition(e);
				SceneObject view = findChildAt(coord[0], coord[1]);
    			if(view != null && view instanceof AppInfo){
    				selected = (AppInfo) view;
    				selected.select();
    			}
    		}
    		
    		@Override
    		public void onClick(MotionEvent e){
    			if (selected!=null) {
    				selected.deselect();
				}
    		}
    	});
    }

	/**
	 * size is the cell width used for the column count and the horizontal centres, and gap is the
	 * vertical space between rows; the column count changes only on the next onMeasure.
	 */
	public void setSpacing(float size, float gap) {
		this.cellWidth = size;
		this.spacing = gap;
	}
	
	@Override
	public void onMeasure(int width, int height) {
		this.contentWidth = width - sidePadding;
        this.maxX(contentWidth);
        relayout();

	}

	/**
	 * Find sprite in screen
	 */
	public SceneObject findChildAt(float px, float py) {
		if (!visible()) {
			return null;
		}
		// Scans from the last child back, so where icons overlap the one later in the child list
		// wins.
		for (int index = children().size()-1; index >-1; index--) {
			SceneObject model = (SceneObject) children().get(index);
			// The engine tests hits on the exact bounds, with no touch radius around an icon.
			if (model instanceof AppInfo && model.calTouchCollision(px, py)) {
				return model;
			}
		}
		return null;
	}

    @Override
    public void onOffsetAdded(Number3d offset, int index) {
        placeItem(offset, index);
    }

    private void relayout() {
    	// The width is truncated to whole cells, with at least one column; e.g. width 400 and cell
    	// width 120 give 3 columns and (400 - 120) / 2 = 140 between centres, so the centres are
    	// 60, 200 and 340 and the last cell ends at the right edge.
    	this.columns = (int) (contentWidth / cellWidth);
    	this.columns = columns == 0 ? 1 : columns;
    	if (columns == 1) {
    		this.columnSpacing = 0.0f;
		} else {
			this.columnSpacing = (float)(this.contentWidth - this.cellWidth) / (float)(columns - 1);
		}
        updateBounds();
        for (int kk = 0; kk < numChildren(); kk++) {
            placeItem(getOffset(kk), kk);
        }
    }
    
    
    public void updateBounds() {
        // Row of the last child; 7 children in 3 columns give row 2, so minY is -(2 * (cellHeight
        // + spacing) + spacing).
        int row = (numChildren()-1) / columns;
        this.minY(-(row * (this.cellHeight + this.spacing) + this.spacing));
    }

	private void placeItem(Number3d placeholder, int index){
		int column = index % columns;
		int row = index / columns;
	 
		placeholder.x = (cellWidth / 2) + column * columnSpacing;
		placeholder.y = 0.0f - (this.spacing / 2) - row*(this.spacing + this.cellHeight);
     
	}
}
