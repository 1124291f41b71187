/*
 * Lets a folder's items follow a line drawn by the finger. Touch moves passed to addTrailPoints
 * become trail points about 5 pixels apart, stored relative to the item group's origin. The first
 * move posts a start task to the engine; that task lifts the target out of its layout through
 * attach and seeds one point per item. After each frame, the trail view's onDrawEnd calls
 * updateItems, which eases every item toward a point along the trail until they settle and back is
 * enabled. finish, reached through the back key or finishDrag, puts the target back, releases what
 * attach took and calls reset so a new drag can start.
 */
package com.peldevia.launcher3d.folder3;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.PositionNumber3d;
import com.galranor.C3DEngine.api.element.info.LauncherDrawerFolder3DInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.MainThreadTaskQueue;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.effect.SpritePool;
import com.peldevia.launcher3d.input.KeyHandler;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class LineDragController{
	  FolderItem host;
      Container3d trailView;
      Container3d itemGroup;
      SelectableItem target;
      ArrayList trailPoints;//储存触摸点(即路线)
      /**
       * Number of entries in trailPoints. Every add increments it, and updateItems picks indices
       * below it, so it has to match the list size.
       */
      int pointCount;
      /**
       * Checked once before each move's batch of points, so one long move can still push the count
       * past this value.
       */
      private static int maxLineCount=800;
      int itemCount;
      /**
       * Screen pixel position of the item group's origin, set in the start task; trail points are
       * stored relative to it.
       */
      int originX;
      int originY;
      float lastX;
      float lastY;
      /**
       * updateItems can only settle while this is true. arm sets it and the start task clears it.
       */
      boolean pendingStart=false;
      private boolean settled=false;
      private boolean firstTouch=true;
      /**
       * Sprite from SpritePool that holds the target's slot in its parent while the target sits in
       * the icon layer. It is null when attach made no swap.
       */
      LineItem placeholder;
      /**
       * Target's z rotation before attach. finish restores it, reading it from the placeholder
       * when there is one.
       */
      float savedRotation;
      boolean rotating=false;
      /**
       * Set by enableBack once the items settle. It lets the back key call finishDrag and is
       * cleared at the start of finish.
       */
      boolean backEnabled=false;
      boolean dragging=false;
      private KeyHandler keyHandler;
      
      public LineDragController(FolderItem host)
      {
    	  this.host=host;
	      trailPoints = new ArrayList();
	      // This end-of-draw hook drives the per-frame easing in updateItems for as long as the
	      // trail view is a child of the target.
	      trailView = new Container3d()
	      {
	        @Override
	        public void onDrawEnd()
	        {
	          LineDragController.this.updateItems();

	        }
	      };
	      this.target=host;
	      this.keyHandler=new KeyHandler()
		    {
		      @Override
		      public void onKeyUp(int keyCode, KeyEvent event)
		      {

		      }

		      @Override
		      public void onKeyDown(int keyCode, KeyEvent event)
		      {
		        // back key ends the line view once the items have settled
		        if ((keyCode == 4) && (LineDragController.this.backEnabled))
		        {
		          LineDragController.this.finishDrag();

		        }
		      }
		    };
	  }

      /**
       * Tears the controller down. trailPoints becomes null, so reset, and finish through it,
       * would throw afterwards.
       */
      public void release()
      {
    	  trailView.destroy();
	      trailPoints.clear();
	      trailPoints = null;
	      host = null;
	      itemGroup = null;
	      target = null;
      }

      /**
       * Returns to the pre-drag state so the next addTrailPoints call starts a fresh drag; finish
       * zeroes pointCount before calling this.
       */
      final void reset()
      {
    	  trailView.removeFromParent();
          pendingStart=false;
          settled=false;
          firstTouch=true;
          trailPoints.clear();
	      }

      /**
       * Moves the target into the icon manager's layer for the drag. A target whose container is
       * not -1, or whose info is a drawer folder, is swapped for a placeholder so finish can
       * return it to the same slot. Its position is set to its global position so it keeps its
       * place on screen.
       */
      final void attach()
      {
    	  if ((target.getInfo().container != -1) || ((target.getInfo() instanceof LauncherDrawerFolder3DInfo)))
	      {
	   	    Number3d.TEMPNUMBER3D.reset();
	        target.localToGlobal(Number3d.TEMPNUMBER3D);
	        placeholder = SpritePool.obtain(target);
	        ((Container3d)target.parent()).replaceChild(target, this.placeholder);
	        target.position().setAllFrom(Number3d.TEMPNUMBER3D);

		  }
	       // A tilted target is straightened over 250 ms, and rotating tells finish to restore the
	       // rotation as well as the scale.
	       this.savedRotation = target.rotation().z;
	      if (this.savedRotation != 0.0F)
	      {
	        this.rotating = true;
	        Tween tween = new Tween();
	        tween.setRotationZ(0.0F);
	        tween.setScaleX(1.0F);
	        tween.setScaleY(1.0F);
	        TweenManager.addTween(target);
	        TweenManager.startTween(target, 250, tween);

		  }else
		  {
		    if (target.scale().x != 1.0F)
		    {
		          Tween tween = new Tween();
		          ((Tween)tween).setScaleX(1.0F);
		          ((Tween)tween).setScaleY(1.0F);
		        TweenManager.addTween(target);
		        TweenManager.startTween(target, 250, (Tween)tween);

			}
		    this.rotating = false;
		}
		    FolderItem.folderStyle.apply(host);
		    // The lock, beginLayout and engine-cache bind here are undone in finish's task, so
		    // each attach needs a matching finish.
		    MainThreadTaskQueue.getInstance().lock("LineViewer");
		    host.setInteractive(false);
		    target.mouseSkip(true);
		    target.removeFromParent();
		    Container3d layer = ManagerRegistry.iconManager.getContainer(this.keyHandler);
		    ManagerRegistry.iconManager.beginLayout();
		    layer.addChild(target);
		    ManagerRegistry.engineCache.bind(Home.getInstance());
	  }
      public void onDetach()
      {

      }
      /**
       * Ends the drag and restores the target. itemGroup must already be set, so the start task
       * has to have run. With animated false, rotation is set at once and scale is copied from the
       * placeholder; with animated true, both are tweened over 250 ms.
       */
      public void finish(final boolean animated)
      {
	    backEnabled=false;
    	Iterator iterator = this.itemGroup.children().iterator();
        while (iterator.hasNext())
        {
	        ((LineItem)iterator.next()).mouseEnabled(false);
	    }
	    if (this.placeholder != null)
	      this.savedRotation = this.placeholder.rotation().z;
	    if (!animated)
	      this.target.rotation().z =this.savedRotation;
	      Runnable finishTask = new Runnable()
	      {
	        @Override
	        public void run()
	        {
		       ManagerRegistry.iconManager.runLayout(new Runnable()
		        {
		          @Override
		          public void run()
		          {
		            if (rotating)
		            {
		              if (animated)
		              {
		            	Tween tween = new Tween();
		                if (placeholder != null){
		                 	tween.setScaleX(placeholder.scale().x);
		                   	tween.setScaleY(placeholder.scale().y);
		                }
		                tween.setRotationZ(savedRotation);
		                TweenManager.addTween(target);
		                TweenManager.startTween(target, 250, tween);
		               }else
		               if (placeholder != null)
		               target.scale().setAllFrom(placeholder.scale());
		              }else
		              if ((placeholder != null) && (target.scale().x != placeholder.scale().x))
		              {
		            	Tween tween = new Tween();
		                tween.setScaleX(placeholder.scale().x);
		                tween.setScaleY(placeholder.scale().y);
		                TweenManager.addTween(target);
		                TweenManager.startTween(target, 250, tween);
		              }
		              // A target without a placeholder goes into the resource manager's item
		              // container instead of its old slot.
		              ItemContainer itemContainer = ManagerRegistry.resourceManager.getItemContainer();
		              target.removeFromParent();
		              if (placeholder != null)
		              {
		                ((Container3d)placeholder.parent()).replaceChild(placeholder, target);
		                SpritePool.recycle(placeholder);
		                placeholder = null;

			          }else
			          {
			            itemContainer.add(target);

				      }
			          target.mouseSkip(false);
			          host.setInteractive(true);
			          ManagerRegistry.iconManager.endLayout();
			          // Releases the lock taken in attach. Zeroing pointCount stops updateItems
			          // from moving items until the next start task.
			          MainThreadTaskQueue.getInstance().unlock("LineViewer");
			          pointCount = 0;
			          reset();
			          ManagerRegistry.engineCache.unbind(Home.getInstance());

            }
   });

}
};
 host.animate(finishTask, animated);
	    dragging=false;
      }
      public void finishDrag()
      {
    	  // The back-key path always animates.
    	  finish(true);
      }
      private void enableBack()
      {
	    trailView.setAnimationObjectState(false);
	    backEnabled = true;

     }
      /**
       * Item i follows trail index (0.1 + 0.9 * i / itemCount) * pointCount. For example, 4 items
       * and 100 points give indices 10, 32, 55 and 77. Item 0 stays near the start of the line,
       * and the index is always below pointCount.
       */
      final void updateItems()
      {
    	if (!settled&&pointCount > 0)
        {
   	      for (int i = 0; i < itemCount; i++)
   	      {
   
   	        SceneObject child = itemGroup.getChildAt(i);
   	       
   	        // each item follows a point further along the trail
   	        int j = (int)((0.1F + 0.9F * ((float) i / this.itemCount)) * this.pointCount);
   	        float[]point=(float[]) this.trailPoints.get(j);
   	        
   	        PositionNumber3d position=child.position();
   	        // Each frame, an item covers 20% of its remaining distance to its point, so x going
   	        // from 0 toward 100 reads 20, 36, 48.8. Its z rotation halves toward 0. Its scale
   	        // grows by 10% of the gap to 1 and snaps to 1 once within 0.05.
   	        position.x=(float) (position.x+(point[0]-child.position().x)*0.2);
   	        position=child.position();
   	        position.y=(float) (position.y+(point[1]-child.position().y)*0.2);
   	        Number3d vector=child.rotation();
   	        vector.z=(float) (vector.z+(0-child.rotation().z)*0.5);
   	        if (child.scale().x<1.0F)
   	        {
   		      vector=child.scale();
   		      vector.x=(float) (vector.x+(1.0F-child.scale().x)*0.1);
   		      child.scale().y=child.scale().x;
   		      if (1.0F - child.scale().x < 0.05)
   		      {
   			    child.scale().x=1.0F;
   			    child.scale().y = 1.0F;

   			  }

   	      }
   	      // Settles when the first item comes within 5 units of its point while pendingStart is
   	      // set. After that, updateItems does nothing and back is enabled.
   	      if (pendingStart&&(i==0)&&
   	          (MathUtils.distance(child.position().x, child.position().y, point[0], point[1])<5.0F)){
   	    	  settled=true;
   	    	  enableBack();
   	      }

   	    }

   	  }
     }
     public boolean isDragging()
     {
       return this.dragging;

    }
      /**
       * Adds one move to the trail. The first call after reset or arm posts the start task, and
       * points are only added once that task has set dragging.
       */
      public void addTrailPoints(MotionEvent lastEvent, MotionEvent currentEvent)
      {
   	    if (this.firstTouch)
   	    {
   	      this.dragging = false;
   	      this.firstTouch = false;
   	      Runnable startTask = new Runnable()
   	      {
   	        @Override
   	        public void run()
   	        {
   	          LineDragController controller = LineDragController.this;

   	          controller.attach();

   	          controller.pendingStart = false;
   	          controller.trailView.setAnimationObjectState(true);
   	          controller.target.addChild(controller.trailView);
   	          controller.trailPoints.clear();
   	          // One zero point per item makes pointCount start at itemCount, so updateItems has
   	          // valid indices before the finger moves.
   	          controller.itemGroup = host.getContent();
   	          controller.itemCount = controller.itemGroup.numChildren();
   	          for (int i = 0; i < controller.itemCount; i++)
   	          {

   		        float[] point = { 0, 0 };
   		        controller.trailPoints.add(point);
   		    }
   	          controller.pointCount = controller.itemCount;

   	          Number3d origin = controller.itemGroup.localToGlobal(new Number3d(0.0F, 0.0F, 0.0F));

   	          // Converts the scene origin to screen pixels with x offset from halfWidth and y
   	          // flipped around halfHeight. For example, halfWidth 540 and origin.x -100 give 440.
   	          controller.originX = (int)(ScreenLayout.halfWidth+origin.x);

   	          controller.originY = (int)(ScreenLayout.halfHeight-origin.y);

   	          controller.lastX = currentEvent.getX();
   	          controller.lastY = currentEvent.getY();
   	          Iterator iterator = controller.itemGroup.children().iterator();
   	          while (iterator.hasNext())
   	          {
   		       LineItem item = (LineItem)iterator.next();
   	           item.alpha(255.0F);
   	           item.visible(true);
   	           item.setScale(1.0F);
   	           item.mouseEnabled(true);

   	          }

   	          controller.dragging = true;

   	        }

   	      };
   	      EngineState.getListener().post(startTask);

   	    }
   	    if ((this.pointCount<=maxLineCount)&&(this.dragging))
   	    {
   		  float x = currentEvent.getX();
   		  float y = currentEvent.getY();
   		  // one trail point every 5 pixels of movement
   		  int i = (int)(MathUtils.distance(x, y, lastX, lastY) / 5.0F);
          


   		  // A move shorter than 5 pixels adds nothing and leaves lastX and lastY unchanged, so
   		  // short moves add up until they reach 5. A move from (0,0) to (30,40) is 50 pixels long,
   		  // so i is 10 and the points run from (3,4) to (30,40).
   		  if (i >= 1)
   		  {
   			  float stepX = (x - lastX) / i;
   			  float stepY = (y - lastY) / i;
   			  for (int j = 0; j < i; j++)
   			  {
   			    float pointX = lastX+stepX * (j + 1);
   			    float pointY = lastY+stepY * (j + 1);
   			    // Stored relative to originX and originY, with y flipped so it grows upward. With
   			    // originX 440, a touch at x 500 gives 60.
   			    float[] point = { (pointX - this.originX), (this.originY-pointY) };
   			    this.trailPoints.add(point);

                pointCount+=1;

   		     }
   		     lastX=x;
   		     lastY=y;
   		  }

   	    }
      }
      /**
       * Sets firstTouch so the next addTrailPoints posts a new start task, and sets pendingStart
       * so updateItems may settle; the start task clears pendingStart again.
       */
      public void arm()
      {
        firstTouch=true;
        pendingStart=true;
      }

  }
