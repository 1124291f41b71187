/*
 * Builds the side menu's edge tab: an arrow button that calls the owning SideMenu's toggle on
 * click, and a pulsing add button inside its own container that starts hidden. Both textures load
 * on first draw and are freed by releaseTextures. showButtons and hideButtons cross-fade the two,
 * and the shown flag makes repeat calls do nothing. Each animation first stops any tween on the
 * same target, so a new request replaces one still running. rotateTo turns the arrow through a
 * separate tween holder.
 */
package com.peldevia.launcher3d.manager.menu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.guide.EditableNode;
import com.peldevia.launcher3d.dock.panel.EmptyEditerNode;

public class MenuButtons extends EmptyEditerNode {
   private GridMesh addButton;
   SideMenu owner;
   private boolean shown = false;
   Container3d addContainer;
   GridMesh arrowButton;
   TextureElement arrowTexture;
   TextureElement addTexture;
   /**
    * Rotation tweens are keyed on this holder instead of on arrowButton, so stopping the slide and
    * fade tweens on arrowButton never cancels a rotation, and the reverse also holds.
    */
   private TweenTargetHolder animator = new TweenTargetHolder();
   double pulsePhase;
   /**
    * Equals π/30 radians per draw call, so one full pulse cycle takes 60 draws.
    */
   double pulseStep = 0.10471975511965977D;

   public MenuButtons(SideMenu owner) {
      this.owner = owner;
      this.arrowTexture = new TextureElement(0, false);
      this.addContainer = new EmptyEditerNode();
      this.arrowButton = new GridMesh(ScreenLayout.dp(24.0F), ScreenLayout.dp(45.0F), false) {
         @Override
         public void onDrawStart() {
            // An id of 0 means the texture has not been loaded yet, so loading waits until the
            // first frame that draws the button.
            if (MenuButtons.this.arrowTexture.id == 0) {
               EngineState.getRenderer().loadTexture(MenuButtons.this.arrowTexture, R.drawable.scrollcontainer_arrow);
            }

         }
      };
      this.arrowButton.textures().addElement(this.arrowTexture);
      MouseListener clickListener = new MouseListener(this.arrowButton) {
         @Override
         public void onClick(MotionEvent event) {
            MenuButtons.this.owner.toggle();
         }
      };
      this.arrowButton.alpha(200.0F);
      this.arrowButton.calAABB(8.0F, 8.0F, 1.0F);
      this.arrowButton.setMouseEventListener(clickListener);
      ManagerRegistry.widgetManager.registerNode(this);
      this.addTexture = new TextureElement(0, false);
      this.addButton = new GridMesh(ScreenLayout.dp(70.0F), ScreenLayout.dp(70.0F), false) {
         @Override
         public void onDrawStart() {
            if (MenuButtons.this.addTexture.id == 0) {
               EngineState.getRenderer().loadTexture(MenuButtons.this.addTexture, R.drawable.side_menu_add_button);
            }

            // pulse the add button between 0.6 and 1.0 scale
            float scale = 0.8F + (float)(Math.sin(MenuButtons.this.pulsePhase) * 0.20000000298023224D);
            MenuButtons.this.pulsePhase += MenuButtons.this.pulseStep;
            this.scale().setAll(scale, scale, 1.0F);
         }
      };
      this.addButton.textures().addElement(this.addTexture);
      // Places the add button 28dp to the right of the arrow's origin inside this node.
      this.addContainer.position().x = ScreenLayout.dp(28.0F);
      this.addChild(this.arrowButton);
      this.addChild(this.addContainer);
      this.addContainer.addChild(this.addButton);
      // Starts hidden; showButtons checks this visibility to decide whether to reset alpha and
      // scale to zero before growing.
      this.addContainer.visible(false);
      this.calAABB();
   }

   /**
    * These three overrides only delegate; SideMenu's anonymous subclass replaces them with its
    * drop rules.
    */
   @Override
   public boolean canDrop(EditableNode node) {
      return super.canDrop(node);
   }

   @Override
   public boolean acceptDrop(EditableNode node, float x, float y) {
      return super.acceptDrop(node, x, y);
   }

   @Override
   public void onSelected(EditableNode node) {
      super.onSelected(node);
   }

   /**
    * Stopping first means a reversal mid-turn starts from the current angle, and an instant set is
    * not overwritten later by an older tween. The animated path interpolates linearly from the
    * current z to target over 500 (the char literal), with SMOOTH easing.
    */
   public void rotateTo(final float target, boolean animate) {
      TweenManager.stopTween(this.animator);
      if (animate) {
         final float startAngle = this.arrowButton.rotation().z;
         Tween rotateTween = new Tween() {
            @Override
            public void onStep(float ratio) {
               MenuButtons.this.arrowButton.rotation().z = startAngle + (target - startAngle) * ratio;
            }
         };
         rotateTween.setEasing(TweenEase.SMOOTH);
         TweenManager.startTween(this.animator, '\u01f4', rotateTween);
      } else {
         this.arrowButton.rotation().z = target;
      }

   }

   public void showButtons() {
      if (!this.shown) {
         this.shown = true;
         // Only a fully hidden container is reset to zero. If a hide tween is still running, the
         // container is still visible, so growth resumes from its current size instead of snapping
         // to zero.
         if (!this.addContainer.visible()) {
            this.addContainer.alpha(0.0F);
            this.addContainer.scale().setAll(0.0F, 0.0F, 1.0F);
         }

         this.addContainer.visible(true);
         Tween fadeTween = new Tween();
         fadeTween.setTargetAlpha(255);
         fadeTween.setScaleX(1.0F);
         fadeTween.setScaleY(1.0F);
         TweenManager.stopTween(this.addContainer);
         TweenManager.startTween(this.addContainer, 300, fadeTween);
         Tween slideTween = new Tween();
         // The arrow slides to x = 100dp and fades out completely while the add button grows in.
         slideTween.setX(ScreenLayout.dp(100.0F));
         slideTween.setTargetAlpha(0);
         TweenManager.stopTween(this.arrowButton);
         TweenManager.startTween(this.arrowButton, 300, slideTween);
      }

   }

   public void hideButtons() {
      if (this.shown) {
         this.shown = false;
         Tween fadeTween = new Tween() {
            @Override
            public void onTweenEnd() {
               // The add button turns invisible as soon as the shrink ends.
               MenuButtons.this.addContainer.visible(false);
            }
         };
         fadeTween.setTargetAlpha(0);
         fadeTween.setScaleX(0.0F);
         fadeTween.setScaleY(0.0F);
         TweenManager.stopTween(this.addContainer);
         TweenManager.startTween(this.addContainer, 300, fadeTween);
         Tween slideTween = new Tween();
         // Returns the arrow to x = 0 and alpha 200, the values the constructor gave it.
         slideTween.setX(0.0F);
         slideTween.setTargetAlpha(200);
         TweenManager.stopTween(this.arrowButton);
         TweenManager.startTween(this.arrowButton, 300, slideTween);
      }

   }

   /**
    * Only textures that were actually loaded, shown by a nonzero id, are passed to deleteTexture.
    */
   public void releaseTextures() {
      if (this.arrowTexture.id != 0) {
         EngineState.getRenderer().deleteTexture(this.arrowTexture);
      }

      if (this.addTexture.id != 0) {
         EngineState.getRenderer().deleteTexture(this.addTexture);
      }

   }
}
