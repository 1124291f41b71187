/*
 * Shows an overlay over the scene. enterWith renders the children offscreen into an EffectSlot
 * texture, shows it on the GuideMenu touch layer with an entry animation, and turns off this
 * view's mouse input and the TouchController listener. While inTransition is set, hit tests and
 * drawing go to the touch layer instead of the children. exitWith takes a fresh snapshot and
 * animates out; only the animation's completion undoes the steps of enterWith. Separately,
 * acquireTexture and releaseTexture switch the static renderMode, which makes dispatchDraw route
 * drawing through an offscreen slot texture whenever dirty is set.
 */
package com.peldevia.launcher3d.manager.preview;

import android.view.MotionEvent;

import com.galranor.C3DEngine.view.TouchController;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.input.EventCallback;
import com.galranor.C3DEngine.config.SizeChangeListener;
import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.carousel2.EffectManager;
import com.peldevia.launcher3d.carousel2.EffectSlot;
import com.peldevia.launcher3d.ui.guide.overlay.GuideMenu;
import com.peldevia.launcher3d.ui.guide.overlay.SnapshotDrawer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.wallpaper.Refreshable;
import com.peldevia.launcher3d.menu.carousel.BaseMenu;

public class PreviewView extends Container3d implements SizeChangeListener, Refreshable
{
	public static int renderMode = 0;
	public Object lock = new Object();
	boolean inTransition = false;
	EffectSlot snapshot;
	TapListener listener;
	private EffectSlot snapshotCache;
	private boolean running = false;
	private SnapshotDrawer drawer = new SnapshotDrawer();
	private boolean dirty = false;
	private GridMesh quad = new GridMesh(0, 0);
	private GuideMenu touchLayer;
	EventCallback tapListener;

	public PreviewView()
	{
		this.quad.uvs().set(0, 1, 0);
		this.quad.uvs().set(1, 0, 0);
		this.quad.uvs().set(2, 1, 1);
		this.quad.uvs().set(3, 0, 1);
		this.touchLayer = new GuideMenu();
		tapListener = new EventCallback()
		{
			@Override
			public void onEvent()
			{
				if (listener != null)
				{
					listener.onTap();
				}
			}
		};
		this.touchLayer.setMouseEventListener(new MouseListener(touchLayer)
		{
			@Override
			public void onClick(MotionEvent event)
			{
				if (listener != null)
				{
					listener.onTap();
				}
			}
		});
		// lock is also the key later passed to EffectManager.findEffect and stored as the slot
		// owner.
		EffectManager.register(lock, 1);
	}

	@Override
	public SceneObject getHittingTarget(float x, float y, boolean includeHidden)
	{
		// During a transition only the touch layer is hit-tested, so taps cannot reach the
		// children under the snapshot.
		if (!this.inTransition)
		{
			return super.getHittingTarget(x, y, includeHidden);
		}
		return this.touchLayer.getHittingTarget(x, y, false);
	}

	public GuideMenu getTouchLayer()
	{
		return this.touchLayer;
	}

	public void showElement(TextureElement texture, Runnable animation)
	{
		this.touchLayer.animateIn(texture, 128.0f, animation);
	}

	public void showElementAt(TextureElement texture, float fromX, Runnable animation)
	{
		this.touchLayer.animateIn(texture, fromX, animation);
	}

	public void showIndex(int fromIndex, Runnable animation)
	{
		this.touchLayer.animate(fromIndex, animation);
	}

	public void showIndexOpt(int index, Runnable run, boolean fromRight)
	{
		// With fromRight false the animation targets 0 instead of the given index.
		if (fromRight)
		{
			this.touchLayer.animate(index, run);
		}
		else
		{
			this.touchLayer.animate(0, run);
		}
	}

	public void setElement(TextureElement texture)
	{
		this.touchLayer.setTexture(texture);
	}

	public void prepareSnapshot()
	{
		this.snapshot = createSnapshot();
		this.touchLayer.setTexture(this.snapshot.texture);
		this.touchLayer.setProgress(1.0f);
	}

	public boolean isActive()
	{
		return this.running;
	}

	public void enter(TapListener listener)
	{
		enterWith(listener, 128, null);
	}

	public void setListener(TapListener listener)
	{
		this.listener = listener;
	}

	public void enterWith(TapListener listener, int fromIndex, Runnable animation)
	{
		// A second call while running returns early, so callbacks are not registered twice and the
		// first listener is kept.
		if (this.running)
		{
			return;
		}
		this.running = true;
		this.inTransition = true;
		setListener(listener);
		// The snapshot is taken before the layer animates, so the entry shows the children as they
		// are at this moment.
		this.snapshot = createSnapshot();
		showElementAt(this.snapshot.texture, fromIndex, animation);
		ManagerRegistry.modelManager.addCallback(this.tapListener);
		mouseEnabled(false);
		TouchController.getInstance().getListener().setEnabled(false);
		ManagerRegistry.resourceManager.getCurrentContainer().onOverlayShown();
		ManagerRegistry.engineCache.register(this);

		// Sizes the touch layer to the whole screen, centred on the origin; onSizeChanged repeats
		// this.
		this.touchLayer.setAABBPX(-ScreenLayout.halfWidth, -ScreenLayout.halfHeight, 0, ScreenLayout.halfWidth, ScreenLayout.halfHeight, 0);
	}

	public void captureSnapshot()
	{
		this.snapshot = createSnapshot();
		setElement(this.snapshot.texture);
	}

	public void exit()
	{
		exitThen(null, true);
	}

	public void exitWith(int exitOffset, final Runnable then, boolean already)
	{
		if (!this.running)
		{
			return;
		}
		// running and listener are cleared at once, so taps during the exit animation reach no
		// listener, while inTransition stays true until the animation ends.
		this.running = false;
		this.listener = null;
		captureSnapshot();
		showIndexOpt(exitOffset, new Runnable()
		{
			@Override
			public void run()
			{
				// The completion undoes what enterWith set up; then runs last, after input is
				// restored.
				inTransition = false;
				snapshot.owner = null;
				mouseEnabled(true);

				TouchController.getInstance().getListener().setEnabled(true);
				ManagerRegistry.resourceManager.getCurrentContainer().onOverlayHidden();
				ManagerRegistry.engineCache.unregister(PreviewView.this);
				ManagerRegistry.modelManager.removeCallback(tapListener);

				if (then != null)
				{
					then.run();
				}
			}
		}, already);
	}

	public void exitThen(Runnable then, boolean fromRight)
	{
		// exit() comes through here, so it runs exitWith(380, null, true).
		exitWith(380, then, fromRight);
	}

	public void pushLayer(TapListener listener, int fromIndex, Runnable animation)
	{
		enterWith(listener, fromIndex, animation);
	}

	public void popLayer(Runnable then, boolean fromRight)
	{
		exitThen(then, fromRight);
	}

	public void showSnapshot(TextureElement texture, Runnable animation)
	{
		showElement(texture, animation);
	}

	public void showMask(TapListener listener)
	{
		enter(listener);
	}

	public void hideSnapshot(int exitOffset, Runnable then, boolean already)
	{
		exitWith(exitOffset, then, already);
	}

	public void hideMask(int exitOffset, Runnable then, boolean already)
	{
		exitWith(exitOffset, then, already);
	}

	/** Lets go of the snapshot slot once nothing shows it. */
	public void releaseSnapshot()
	{
		// Skipped during a transition, while the touch layer still shows the slot texture.
		if (this.snapshot != null && !this.inTransition)
		{
			this.snapshot.owner = null;
			this.snapshot = null;
		}
	}

	/** The layer the snapshot is shown on. */
	public GuideMenu getLayer()
	{
		return this.touchLayer;
	}

	/** Shows the node on the layer over the scene; the callback runs once it is in. */
	public void open(SceneObject node, float width, Runnable shown)
	{
		this.touchLayer.setContent(node);
		enterWith(null, 128, shown);
	}

	public void dismiss(int exitOffset, Runnable then)
	{
		exitWith(exitOffset, then, false);
	}

	/** What Back does while the layer is shown; the tap listener gets it. */
	public void setBackAction(final Runnable action)
	{
		setListener(new TapListener()
		{
			@Override
			public void onTap()
			{
				// A null action throws on the first tap.
				action.run();
			}
		});
	}

	public void clearBackAction()
	{
		setListener(null);
	}

	@Override
	public void onSizeChanged(int oldWidth, int oldHeight, int width, int height)
	{
		this.touchLayer.setAABBPX(-ScreenLayout.halfWidth, -ScreenLayout.halfHeight, 0, ScreenLayout.halfWidth, ScreenLayout.halfHeight, 0);

		// While the overlay is shown, the snapshot is re-rendered so its texture matches the new
		// screen size.
		if (this.inTransition)
		{
			this.snapshot = createSnapshot();
			this.touchLayer.setTexture(this.snapshot.texture);
		}
	}

	@Override
	public void dispatchDraw()
	{
		if (renderMode != 0)
		{
			// With dirty set, drawing goes into the slot texture keyed by lock. In mode 3 only the
			// wallpaper goes into it and the offscreen pass ends at once. In other modes the pass
			// stays open, so the drawing below also lands in the texture.
			if (this.dirty)
			{
				this.snapshotCache = EffectManager.findEffect(lock);
				ManagerRegistry.touchManager.beginOffscreen(EffectManager.getCachedTexture(), this.snapshotCache.texture);
				if (renderMode == 3)
				{
					ManagerRegistry.wallpaperManager.getWallpaperObject().dispatchDraw();
					ManagerRegistry.touchManager.endOffscreen();
				}
			}
		}

		if (this.inTransition)
		{
			// In a transition the children are skipped: only this view and the touch layer are
			// drawn, tinted by this view's alpha and default colour.
			MatrixStack.glPushMatrix();

			draw();

			MatrixStack.glColor(alpha(), getDefaultColor());
			this.touchLayer.dispatchDraw();
			MatrixStack.glPopMatrix();
		}
		else
		{
			super.dispatchDraw();
		}

		if (renderMode != 0)
		{
			if (this.dirty)
			{
				this.drawer.draw(snapshotCache.texture, 0x10);
				// Outside mode 3 the offscreen pass ends here. The captured texture is then drawn
				// back through quad, which is resized to the texture's width and height when they
				// differ.
				if (renderMode != 3)
				{
					ManagerRegistry.touchManager.endOffscreen();

					if (((TextureElement) this.snapshotCache.texture).width != this.quad.getWidth())
					{
						this.quad.setWidth(((TextureElement) this.snapshotCache.texture).width);
					}

					if (((TextureElement) this.snapshotCache.texture).height != this.quad.getHeight())
					{
						this.quad.setHeight(((TextureElement) this.snapshotCache.texture).height);
					}

					this.quad.textures().clear();
					this.quad.textures().addElement(this.snapshotCache.texture);
					this.quad.dispatchDraw();
				}
			}
			// Mode 1 keeps dirty set, so the texture is redrawn every frame; other modes redraw
			// only after refresh or acquireTexture sets dirty again.
			if (renderMode == 1)
			{
				this.dirty = true;
			}
			else
			{
				this.dirty = false;
			}
		}
	}

	public TextureElement acquireTexture(BaseMenu item)
	{
		// renderMode is static, so this switches the pipeline for every PreviewView. Registering
		// as a Refreshable with the wallpaper manager exposes refresh(), which marks the texture
		// dirty.
		renderMode = 3;
		ManagerRegistry.wallpaperManager.addRefreshable(this);
		TextureElement texture;
		if (this.touchLayer.hasTexture())
		{
			texture = this.touchLayer.getTexture();
		}
		else
		{
			// Without a layer texture, dirty forces an offscreen render on the next draw, and the
			// drawer's texture is returned.
			this.dirty = true;
			texture = this.drawer.texture;
		}
		return texture;
	}

	public void releaseTexture(BaseMenu item)
	{
		this.dirty = false;
		renderMode = 0;
		ManagerRegistry.wallpaperManager.removeRefreshable(this);
	}

	// Renders the children into an offscreen texture owned by this view
	private EffectSlot createSnapshot()
	{
		EffectSlot snapshot = EffectManager.findEffect(lock);
		snapshot.owner = lock;
		ManagerRegistry.touchManager.beginOffscreen(EffectManager.getCachedTexture(), snapshot.texture);
		// super.dispatchDraw is used rather than this view's override, so the transition branch
		// and the renderMode pass are bypassed and only the children are drawn.
		super.dispatchDraw();
		ManagerRegistry.touchManager.endOffscreen();
		return snapshot;
	}

	@Override
	public void refresh()
	{
		this.dirty = true;
	}
}
