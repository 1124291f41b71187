/*
 * Manages one folder panel in a 3D scene: a stretchable card sprite with a resize handle, an items
 * panel, a slide-in shadow and a pair of page-flip cards. initialize builds the scene graph,
 * restores the saved size and position from SettingsStore, and must run before most other methods,
 * because itemsPanel, card and pageRoot are created there. Drags set a target position (posX,
 * posY) and resize gestures set a target width. pageRoot's onDrawStart eases toward both targets
 * each frame, and snapping to a screen edge picks one of six ItemLayout strategies that bound the
 * width and the show and hide points. expand and contract animate the card width, and hideContent
 * and showContent slide the whole root in and out.
 */
package com.peldevia.launcher3d.folder;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.api.element.info.LauncherFolder3DInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.config.SizeChangeListener;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.peldevia.launcher3d.LauncherContent;
import com.peldevia.launcher3d.bubble.PageFlipElement;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.element.page.PageChangeListener;
import com.peldevia.launcher3d.carousel.AngleResult;
import com.peldevia.launcher3d.carousel.ArcLayoutStrategy;
import com.peldevia.launcher3d.carousel.ItemLayout;
import com.peldevia.launcher3d.carousel.LeftCarouselLayout;
import com.peldevia.launcher3d.carousel.LeftCurvedLayout;
import com.peldevia.launcher3d.carousel.LinearLayout2;
import com.peldevia.launcher3d.carousel.LinearLayoutStrategy;
import com.peldevia.launcher3d.carousel.RightCarouselLayout;
import com.peldevia.launcher3d.carousel.RightCurvedLayout;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.manager.element.ThemeReloadHelper;
import com.peldevia.launcher3d.utils.AlphaUtils;
import com.peldevia.launcher3d.utils.BitmapUtils;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.StringUtils;

import java.util.ArrayList;

/**
 * Non-embedded instances register themselves in the constructor, so a screen resize or rotation
 * reaches onSizeChanged.
 */
public class Folder3D implements SizeChangeListener {

	/**
	 * Static limits in scaled pixels, reset by every constructor call, so all instances share the
	 * values set last; initialize raises a restored card width to at least minScale.
	 */
	public static float maxScale;
	public static float minScale;
	public static float spanSize;
	public static float thresholdSize;
	// height of the card's touch area; the layouts read it as hitHeight and height
	public static float cardHeight;
	public static float hitHeight;
	public static float height;

	/**
	 * These start at 0 and get their real values when the constructor calls initSizes.
	 */
	public static float cellPadX = 0;
	public static float cellPadY = 0;
	public static float cellPadZ = 0;

	/**
	 * Set in initialize to 100 scaled units.
	 */
	public static int itemSize;
	// the layouts read it as spaceMarginBorder
	public static int edgeMargin;
	public static int spaceMarginBorder;

	/**
	 * Six static layout strategies, replaced on each construction; snapVertical picks among the
	 * four corner ones and snapHorizontal picks rightState or leftState.
	 */
	public static ItemLayout bottomLeftState;
	public static ItemLayout bottomRightState;
	public static ItemLayout topLeftState;
	public static ItemLayout topRightState;
	public static ItemLayout rightState;
	public static ItemLayout leftState;

	/**
	 * Current layout. It supplies the width cap (getDuration) and the hide and show points, and
	 * its type decides snapping; applyState and changeState replace it.
	 */
	public ItemLayout state;

	private Container3d parent;
	/**
	 * Moved by drags and by the show and hide tweens; holds itemsPanel, card and pageContainer,
	 * plus the shadow as its first child while that is shown.
	 */
	Container3d pageRoot;
	private Container3d pageContainer;
	/**
	 * Child of card holding the handle; placeCard moves its x to the card's far end, and the snap
	 * methods rotate it opposite to the card.
	 */
	private Container3d flipRoot;
	ItemsPanel itemsPanel;

	/**
	 * Tween target used only as a clock: the expand and contract tweens drive placeCard from
	 * onStep.
	 */
	private TweenTargetHolder animator;

	/**
	 * targetScale is the width the per-frame easing heads for and currentScale is the eased width;
	 * easing is the fraction of the remaining gap closed per frame, so x=0 toward posX=100 goes
	 * 40, then 64, then 78.4.
	 */
	float targetScale;
	float posX = 0, posY = 0;
	float easing = 0.4f;
	/**
	 * Each flag is false while its value is still being eased in onDrawStart.
	 */
	boolean settled = true;
	boolean scaleSettled = true;
	boolean dragging = false;
	private Tween showScaleAnim;
	private Tween hideScaleAnim;
	ReflectionSprite card;
	GridMesh highlight;
	GridMesh shadow;
	Container3d iconHolder;
	float currentScale;
	PageFlipElement leftCard;
	PageFlipElement rightCard;
	/**
	 * showShadow reads it to choose the shadow's angle and length.
	 */
	boolean onRightSide = false;
	/**
	 * Embedded folders skip the screen listener, settings persistence and edge snapping.
	 */
	boolean embedded;
	private boolean opened;
	/**
	 * Cached 0–255 value, so setAlpha skips repeated values.
	 */
	private int alpha = 255;
	private float iconWidth;
	private float iconHeight;
	private float slotWidth;
	private float slotHeight;
	/**
	 * Guards showShadow and hideShadow so repeated calls queue no duplicate fades.
	 */
	private boolean shadowShown = false;
	/**
	 * Width asked for by the handle gesture; onDrawStart decides whether to adopt it.
	 */
	float pendingScale = 0;
	boolean expanded = false;
	/**
	 * When true, the items panel lays itself out, and drag ends and page changes do not expand the
	 * card.
	 */
	boolean autoLayout = false;
	private boolean layoutDirty = false;
	private float lastX = 0;
	private float lastY = 0;

	/**
	 * Empty until drawLabel and drawCard upload bitmaps in initialize; the meshes built there take
	 * their sizes from these textures, so the uploads must come first.
	 */
	private TextureElement cardTexture = new TextureElement(0, false);
	private TextureElement labelTexture = new TextureElement(0, false);
	private TextureElement shadowTexture = new TextureElement(0, false);
	Tween fadeInAnim;
	Tween fadeOutAnim;
	private PageTouchHandler pageTouchHandler;

	private Tween hideRootAnim;
	/**
	 * Built once by collapse and passed to the right card's flip; once it runs, it resets both
	 * flip cards and detaches iconHolder.
	 */
	public Runnable hideAction;
	private Tween showRootAnim;
	/**
	 * Starts false, so the first close in initialize really hides and the first open does nothing.
	 */
	boolean contentHidden = false;
	private GridMesh reflection;

	private FlipSequence handler = new FlipSequence(this);

	/**
	 * Embedded folders always start opened; others start opened only when the display manager's
	 * folder mode is 1. With scaleY 2, maxScale becomes 400 and minScale 276.
	 */
	public Folder3D(boolean isEmbedded) {
		embedded = isEmbedded;
		opened = isEmbedded || ManagerRegistry.displayManager.getFolderMode() == 1;
		if (!embedded) {
			ManagerRegistry.engineCache.addScreenListener(this);
		}
		if (isEmbedded)
			autoLayout = false;
		else
			autoLayout = SettingsStore.isAutoLayout();
		bottomLeftState = new LinearLayoutStrategy();
		bottomRightState = new LeftCurvedLayout();
		topLeftState = new ArcLayoutStrategy();
		topRightState = new RightCurvedLayout();
		rightState = new LeftCarouselLayout();
		leftState = new RightCarouselLayout();
		spanSize = 360 * ScreenLayout.scaleY;
		thresholdSize = 150 * ScreenLayout.scaleY;
		maxScale = 200 * ScreenLayout.scaleY;
		minScale = 138 * ScreenLayout.scaleY;
		initSizes();
	}

	public boolean isEmbedded() {
		return embedded;
	}

	/**
	 * Walks every row of the launcher content provider and keeps the last row's "child" column; no
	 * rows or a null value both give "". The cursor is closed after the loop.
	 */
	public static String queryChildName() {
		Cursor c = EngineState.getContext().getContentResolver()
				.query(LauncherContent.CONTENT_URI, null, null, null, null);

		String name = "";
		while (c.moveToNext()) {
			name = c.getString(c.getColumnIndex("child"));
		}
		if (name == null) {
			name = "";
		}
		c.close();
		return name;
	}

	public void toggle() {
		if (opened) {
			close(true);
		} else {
			open();
		}
	}

	/**
	 * open and close only set opened and slide the content; whether the items are expanded is
	 * tracked apart by expanded.
	 */
	public void open() {
		opened = true;
		showContent();
	}

	/**
	 * animated false hides at once, with no tween.
	 */
	public void close(boolean animated) {
		opened = false;
		hideContent(animated);
	}

	public boolean isOpen() {
		return opened;
	}

	public FlipSequence getHandler() {
		return handler;
	}

	/**
	 * Sizes in units that ScreenLayout.scaleValue converts for the screen: 54 for icons, 80 for
	 * slots, 60 for cell padding.
	 */
	private void initSizes() {
		iconWidth = ScreenLayout.scaleValue(54);
		iconHeight = ScreenLayout.scaleValue(54);
		slotWidth = ScreenLayout.scaleValue(80);
		slotHeight = ScreenLayout.scaleValue(80);
		cellPadX = ScreenLayout.scaleValue(60);
		cellPadY = ScreenLayout.scaleValue(60);
		cellPadZ = ScreenLayout.scaleValue(60);
	}

	/**
	 * Renders a small circle bitmap into labelTexture, which the handle and the reflection show;
	 * the bitmap is recycled right after upload.
	 */
	private void drawLabel() {
		Bitmap bitmap = BitmapUtils.createCircleBitmapDip(18, -1);
		EngineState.getRenderer().uploadTexture(labelTexture, bitmap);
		bitmap.recycle();
	}

	private void drawCard() {
		// A pill whose middle column is stretched along the card, and a soft shadow strip.
		Bitmap bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// White at alpha 0x66, about 40 percent; corner radius 64 on a 128 square rounds the whole
		// edge.
		paint.setColor(0x66FFFFFF);
		canvas.drawRoundRect(new RectF(0, 0, 128, 128), 64, 64, paint);
		EngineState.getRenderer().uploadTexture(cardTexture, bitmap);
		bitmap.recycle();

		bitmap = Bitmap.createBitmap(4, 64, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		paint = new Paint();
		// Vertical gradient over the 64 rows, from transparent to half-opaque black; CLAMP holds
		// the end colours.
		paint.setShader(new LinearGradient(0, 0, 0, 64, 0x00000000, 0x80000000, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, 4, 64, paint);
		EngineState.getRenderer().uploadTexture(shadowTexture, bitmap);
		bitmap.recycle();
	}

	public ItemsPanel getItemsPanel() {
		return itemsPanel;
	}

	public Container3d getPageRoot() {
		return pageRoot;
	}

	/**
	 * Adds the filtered items, then zooms the panel to targetScale capped by the layout's limit at
	 * the current spot: a target of 300 with a cap of 250 gives 250. Then it either lets the panel
	 * arrange itself (autoLayout) or expands the card at once without a tween.
	 */
	public void loadItems(final ArrayList itemAddArrayList,
			final String addedApps) {

		ArrayList apps2 = (ArrayList) StringUtils.filterItems(itemAddArrayList,
				addedApps, ",", false);
		for (ItemInfo info : (ArrayList<ItemInfo>) apps2) {
			addItem(info);
		}
		float maxScale2 = state.getDuration(posX, posY);
		if (targetScale > maxScale2) {
			itemsPanel.setScale(maxScale2);
		} else {
			itemsPanel.setScale(targetScale);
		}
		if (autoLayout) {
			itemsPanel.prepareExpand();
			itemsPanel.expandItems();
		} else {
			expand(null, false);
		}
	}

	/**
	 * itemType 1 builds a nested folder item; every other type goes through ThemeReloadHelper. The
	 * item is attached to the panel before it is added as a scene child.
	 */
	private void addItem(ItemInfo info) {
		MultiChoiceItem item;
		if (info.itemType == 1) {
			item = FolderItem.create((LauncherFolder3DInfo) info);
		} else {
			item = ThemeReloadHelper.createItem(info, true);
		}
		itemsPanel.attachItem(item, false);
		itemsPanel.addChild(item);
	}

	/**
	 * Converts the 0–255 value to the engine's alpha range and applies it to pageContainer and the
	 * handle only; save also persists it.
	 */
	public void setAlpha(int value, boolean save) {
		if (alpha != value) {
			alpha = value;
			int convertAlpha = AlphaUtils.toEngineAlpha(value);
			pageContainer.alpha(convertAlpha);
			highlight.alpha(convertAlpha);
			if (save) {
				SettingsStore.setFolderAlpha(value);
			}
		}
	}

	public int getAlpha() {
		return alpha;
	}

	/**
	 * Builds the scene once. itemsPanel must exist before applyState and applyCellSize, the
	 * textures before the meshes sized from them, and card before placeCard.
	 */
	public void initialize(Container3d parentRoot,
			final Offset3D offset) {
		// Passed as false to the GridMesh constructors, then reused to mean that neither
		// orientation has a saved size.
		boolean flag = false;
		showScaleAnim = new Tween();
		showScaleAnim.setScaleX(1);
		showScaleAnim.setScaleY(1);
		hideScaleAnim = new Tween() {
			@Override
			public void onTweenEnd() {
				// The handle is hidden after the shrink ends, not as it starts.
				highlight.visible(false);
			}

		};

		hideScaleAnim.setScaleX(0);
		hideScaleAnim.setScaleY(0);

		parent = parentRoot;

		// Example: scaleY 1.5 gives a margin of 75 and an item size of 150.
		edgeMargin = spaceMarginBorder = (int) (50 * ScreenLayout.scaleY);
		itemSize = (int) (100 * ScreenLayout.scaleY);
		itemsPanel = new ItemsPanel(this);
		// Embedded panels start at scale 0.1 instead of the panel's default.
		if (embedded) {
			itemsPanel.scale = 0.1f;
		}

		applyState(leftState);

		applyCellSize();

		flipRoot = new Container3d();
		pageContainer = new Container3d();
		animator = new TweenTargetHolder();
		// Per-frame easing for position and width; it stops once both coordinates are within 0.2
		// and no drag is active, then snaps exactly and clears the animation flag that beginDrag
		// set.
		pageRoot = new Container3d() {
			@Override
			public void onDrawStart() {
				if (!settled && !contentHidden) {
					position().x += (posX - position().x) * easing;
					position().y += (posY - position().y) * easing;

					if (Math.abs(position().x - posX) < 0.2F
							&& Math.abs(position().y - posY) < 0.2F && !dragging) {

						position().x = posX;
						position().y = posY;
						settled = true;
						pageRoot.setAnimationObjectState(false);
					}
				}
				if (!scaleSettled) {
					// 本身超过了最小缩放比,在缩放变化时也按缩放值处理
					float minRatio = itemsPanel.getScaledRatio(pendingScale);
					// A requested shrink is refused when the panel's ratio at that width is 0.32
					// or less: with a target of 300, a request of 200 and a ratio of 0.25, the
					// target stays 300.
					if (minRatio > 0.32F || pendingScale > targetScale) {
						targetScale = pendingScale;
					}
					// getShift gives the width last set by placeCard; shift 100 toward 200 gives
					// 140 this frame.
					float abc = card.getShift();
					currentScale = abc + (targetScale - abc) * easing;
					placeCard(currentScale, true);
					itemsPanel.setZoom(currentScale);

					// Within 0.2 the width snaps to the target, and non-embedded folders save it
					// for the current orientation.
					if (Math.abs(currentScale - targetScale) < 0.2F) {
						currentScale = targetScale;
						placeCard(currentScale, true);
						itemsPanel.setZoom(currentScale);
						card.setAnimationObjectState(false);
						scaleSettled = true;
						if (!embedded) {
							if (ScreenLayout.isLandscape) {
								SettingsStore.setLandscapeFolderSize(currentScale);
							} else {
								SettingsStore.setPortraitFolderSize(currentScale);
							}
						}
					}
				}
			}
		};
		parent.addChild(pageRoot);
		// Provisional spot in the bottom-left corner; moveTo replaces it near the end of
		// initialize.
		pageRoot.position().x = posX = ScreenLayout.boundLeft + edgeMargin;
		pageRoot.position().y = posY = ScreenLayout.boundBottom + edgeMargin;

		drawLabel();
		drawCard();

		iconHolder = new Container3d();
		// Two flip cards in iconHolder, which alignToSlot moves into the icon overlay.
		leftCard = new PageFlipElement();
		leftCard.initPoints(0f);
		iconHolder.addChild(leftCard);
		rightCard = new PageFlipElement();
		rightCard.initPoints(0f);
		iconHolder.addChild(rightCard);

		pageTouchHandler = new PageTouchHandler(pageContainer, this);
		pageContainer.setMouseEventListener(pageTouchHandler);

		// The handle: rotated 90 degrees, hidden and at scale 0 until showPreview grows it.
		highlight = new GridMesh(labelTexture.width, labelTexture.height,
				flag);
		highlight.rotation().z = 90;
		highlight.calAABB(3, 3, 1);
		highlight.scale().setAll(0, 0, 1);
		highlight.visible(false);
		highlight.textures().addElement(labelTexture);
		// reflection
		reflection = new GridMesh(labelTexture.width, labelTexture.height,
				flag);
		reflection.textures().addElement(labelTexture);

		pageContainer.addChild(reflection);

		pageContainer.calAABB(3, 3, 1);

		// Handle gesture, ignored in auto layout. A long press records the starting width and the
		// cap. Later two-event callbacks first wait for more than 20 pixels of movement along the
		// card's axis (X when its rotation is a multiple of 180, else Y), then turn the gesture
		// into pendingScale, clamped to between minScale*scaleY and the cap, and start the width
		// easing.
		highlight.setMouseEventListener(new MouseListener(highlight) {
			private boolean scrolling = false;
			private float startScale;
			private float maxScale;

			@Override
			public void onClick(MotionEvent evt) {
				FeedbackUtils.performClickFeedback();
			}

			@Override
			public void onLongPress(MotionEvent evt) {
				scrolling = false;
				startScale = card.getShift();
				maxScale = state.getDuration(posX, posY);
			}

			@Override
			public void onDoubleTap(MotionEvent evt1,
					MotionEvent evt2) {
				if (!autoLayout) {

					boolean flag = card.rotation().z % 180 == 0;

					if (scrolling) {
						float delta = state.getScrollDelta(startScale, evt1,
								evt2);
						// Example with scaleY 1: cap 250, request 300 gives 250; request 100 gives
						// 138.
						if (delta > maxScale) {
							delta = maxScale;
						}
						if (delta < minScale * ScreenLayout.scaleY) {
							delta = minScale * ScreenLayout.scaleY;
						}
						pendingScale = delta;
						scaleSettled = false;
						card.setAnimationObjectState(true);
						card.invalidate();

					} else if (flag) {
						if (Math.abs(evt2.getX() - evt1.getX()) > 20) {
							scrolling = true;
						}
					} else {
						if (Math.abs(evt2.getY() - evt1.getY()) > 20) {
							scrolling = true;
						}
					}
				}
			}
		});


		// Zero width until showShadow sets it from the screen size; starts fully transparent.
		shadow = new GridMesh(0, shadowTexture.height
				* ScreenLayout.scaleY);
		shadow.textures().addElement(shadowTexture);
		shadow.alpha(0);

		fadeInAnim = new Tween();
		fadeInAnim.setTargetAlpha(255);
		fadeOutAnim = new Tween() {
			@Override
			public void onTweenEnd() {
				// The shadow is detached as soon as the fade-out ends.
				shadow.removeFromParent();
			}
		};
		fadeOutAnim.setTargetAlpha(0);
		// All three static heights are 130 scaled units; placeCard spans the card half of this
		// above and below its centre line.
		cardHeight = hitHeight = height = ScreenLayout.scaleValue(130);
		CardSize cardSize = new CardSize(cardTexture.width / 2,
				cardTexture.height / 2, cardTexture.height);
		// A hit on the handle wins over the card, and a miss on both returns null so the touch
		// goes to whatever lies below.
		card = new ReflectionSprite(cardTexture.width, cardTexture.height,
				cardSize) {
			@Override
			public SceneObject getHittingTarget(float x, float y,
					boolean wantsShift) {
				SceneObject hitTarget = this;

				if (highlight.calTouchCollision(x, y)) {
					hitTarget = highlight;
				} else if (!calTouchCollision(x, y)) {
					hitTarget = null;
				}
				return hitTarget;
			}
		};
		card.textures().addElement(cardTexture);
		// Scrolls on the card go to the items panel as one touch sequence, with touchDown on the
		// first event and touchUp on the next show-press. A long press picks the item under the
		// finger, and the click, double-tap, release and down events that follow go to that item's
		// listener until the next long press.
		card.setMouseEventListener(new MouseListener(card) {
			private boolean firstEvent = true;
			private boolean touchActive = true;
			private SceneObject hitTarget;
			private MouseListener hitListener;

			@Override
			public void onScroll(MotionEvent evt1, MotionEvent evt2,
					float distanceX, float distanceY) {
				if (firstEvent) {
					firstEvent = false;
					itemsPanel.touchDown(evt2.getX(), evt2.getY());
				}
				itemsPanel.touchMove(evt2.getX(), evt2.getY());
			}

			@Override
			public void onLongPress(MotionEvent evt) {
				hitTarget = null;
				hitListener = null;
				hitTarget = itemsPanel.getHittingObjectTarget(evt, true);
				if (hitTarget != null && hitTarget.getMouseEventListener() != null) {
					hitListener = hitTarget.getMouseEventListener();
					hitListener.onLongPress(evt);
				}
			}

			@Override
			public void onShowPress(MotionEvent evt) {
				if (!firstEvent) {
					firstEvent = true;
					itemsPanel.touchUp();
				}
			}

			@Override
			public void onClick(MotionEvent evt) {
				if (hitListener != null) {
					hitListener.onClick(evt);
				}
			}

			@Override
			public void onDoubleTap(MotionEvent event1,
					MotionEvent event2) {
				if (hitListener != null) {
					hitListener.onDoubleTap(event1, event2);
				}
			}

			@Override
			public void onRelease(MotionEvent evt) {
				touchActive = false;
				if (hitListener != null) {
					hitListener.onRelease(evt);
				}
			}

			@Override
			public void onDown(MotionEvent evt) {
				touchActive = false;
				if (hitListener != null) {
					hitListener.onDown(evt);
				}
			}

		});

		// Handle inside flipRoot inside card; pageRoot holds panel, card and pageContainer in that
		// order, and the card starts at width 0.
		flipRoot.addChild(highlight);

		card.addChild(flipRoot);

		pageRoot.addChild(itemsPanel);
		pageRoot.addChild(card);
		pageRoot.addChild(pageContainer);
		placeCard(0, true);

		float scaleFactor;
		if (ScreenLayout.isLandscape) {
			scaleFactor = SettingsStore.getLandscapeFolderSize();
		} else {
			scaleFactor = SettingsStore.getPortraitFolderSize();
		}

		float locX, locY;

		if (!embedded) {
			flag = SettingsStore.getLandscapeFolderSize() == 0 && SettingsStore.getPortraitFolderSize() == 0;
			// No saved size for this orientation: the default is six drawer cells times 0.95,
			// truncated, centred at the bottom. With cellSize 100 that gives 570 and x = -285.
			if (scaleFactor == 0) {
				float defaultScale = (int) (IconConfig.DrawerSizes.cellSize * 6 * 0.95f);

				scaleFactor = defaultScale;

				locX = -scaleFactor / 2;
				locY = ScreenLayout.boundBottom;
			} else {

				Number3d endPoint;
				if (ScreenLayout.isLandscape) {
					endPoint = SettingsStore.getLandscapePosition();
				} else {
					endPoint = SettingsStore.getPortraitPosition();
				}
				locX = endPoint.x;
				locY = endPoint.y;
			}
			if (scaleFactor < minScale) {
				scaleFactor = minScale;
			}
		} else {
			// An embedded folder takes its position from offsetX and offsetY and its width from
			// offsetZ.
			scaleFactor = offset.offsetZ;
			locX = offset.offsetX;
			locY = offset.offsetY;
			flag = false;
		}
		targetScale = scaleFactor;
		currentScale = scaleFactor;
		moveTo(locX, locY, false);
		// Only when neither orientation had a saved size, the snapped position and width are
		// stored for the current orientation.
		if (!embedded && flag) {
			if (ScreenLayout.isLandscape) {
				SettingsStore.setLandscapeFolderSize(currentScale);
				SettingsStore.setLandscapePosition(posX, posY);
			} else {
				SettingsStore.setPortraitFolderSize(currentScale);
				SettingsStore.setPortraitPosition(posX, posY);
			}
		}

		// 初始化透明度
		setAlpha(SettingsStore.getFolderAlpha(), false);

		// Page index -1 contracts the card; any other page expands it when auto layout is off.
		// Leaving contracts, and entering expands unless the current page is -1.
		ManagerRegistry.resourceManager.getContainerNotifier().addListener(new PageChangeListener() {
			@Override
			public void onPageChanged(ItemContainer container) {
				if (container.getIndex() == -1) {
					if (expanded) {
						contract();
					}
				} else if (!autoLayout && !expanded) {
					expandAnimated();
				}
			}

			@Override
			public void onLeave() {
				if (expanded) {
					contract();
				}
			}

			@Override
			public void onEnter() {
				if (!autoLayout && !expanded
						&& ManagerRegistry.resourceManager.getCurrentContainer().getIndex() != -1) {
					expandAnimated();
				}
			}
		});

		// At this point contentHidden is false, so open() changes nothing visible, while
		// close(false) hides the content at once.
		if (opened) {
			open();
		} else {
			close(false);
		}
	}

	public int computeSlot(float angle) {
		return state.getDirection(angle, rightCard.rotation().z, 0);
	}

	/**
	 * Asks the layout where the flip cards should point; null leaves everything as is. iconHolder
	 * is detached before being re-added to the overlay at pageRoot's position, and the right card
	 * stays hidden while expanded.
	 */
	public void alignToSlot() {
		float radius = rightCard.radius;
		AngleResult slot = state
				.computeHit(pageRoot, radius, 8, 4, 24);
		if (slot == null) {
			return;
		}
		rightCard.visible(!expanded);
		rightCard.rotation().z = slot.rightRotation;
		leftCard.rotation().z = slot.leftRotation;
		rightCard.flipTo(slot.rightAngle);
		leftCard.flipTo(slot.leftAngle);

		iconHolder.removeFromParent();
		iconHolder.position().setAllFrom(pageRoot.position());

		ManagerRegistry.iconManager.addToOverlay(iconHolder);
	}

	/**
	 * Runs collapse later on the engine's event queue, not on the calling thread.
	 */
	public void collapseLater() {
		EngineState.getListener().queueEvent(new Runnable() {
			@Override
			public void run() {
				collapse();
			}
		});
	}

	public void collapse() {
		if (hideAction == null) {
			hideAction = new Runnable() {
				@Override
				public void run() {
					rightCard.initPoints(0);
					leftCard.initPoints(0);
					iconHolder.removeFromParent();
				}
			};
		}
		rightCard.flipTo(0, hideAction);
		leftCard.flipTo(0);
	}

	/**
	 * The flag is set at once and the scene work is queued. The shadow becomes pageRoot's first
	 * child; on the left it is turned 90 degrees and sized to twice the screen height, otherwise
	 * to twice the screen width, then it fades in over 400 ms.
	 */
	public void showShadow() {
		if (!shadowShown) {
			shadowShown = true;
			EngineState.getListener().queueEvent(new Runnable() {

				@Override
				public void run() {
					if (shadow.parent() == null) {
						pageRoot.addChildAt(shadow, 0);
					}
					if (!onRightSide) {
						shadow.rotation().z = 90;
						shadow.setWidth(ScreenLayout.screenHeight * 2);
					} else {
						shadow.rotation().z = 0;
						shadow.setWidth(ScreenLayout.screenWidth * 2);
					}
					TweenManager.stopTween(shadow);
					TweenManager.startTween(shadow, 400, fadeInAnim);
				}
			});
		}
	}

	/**
	 * fadeOutAnim detaches the shadow when it ends, so the next showShadow inserts it again.
	 */
	public void hideShadow() {
		if (shadowShown) {
			shadowShown = false;
			EngineState.getListener().queueEvent(new Runnable() {

				@Override
				public void run() {
					TweenManager.stopTween(shadow);
					TweenManager.startTween(shadow, 400, fadeOutAnim);
				}
			});
		}
	}

	/**
	 * The card's box runs from x 0 to width and spans cardHeight around y 0: width 200 with height
	 * 130 gives (0,-65) to (200,65). The width is also stored as the shift that the easing reads.
	 */
	public void placeCard(float width, boolean moveFlipRoot) {
		card.setAABBPX(0, -cardHeight / 2, 0, width, cardHeight / 2, 0);
		card.setShift(width);
		if (moveFlipRoot) {
			flipRoot.position().x = width;
		}
	}

	/**
	 * Unlike changeState, this relayouts even when the layout is unchanged.
	 */
	private void applyState(ItemLayout newState) {
		state = newState;
		itemsPanel.relayout();
	}

	private void changeState(ItemLayout newState) {
		if (newState != state) {
			state = newState;
			itemsPanel.relayout();
		}
	}

	private void applyCellSize() {
		itemsPanel.setCellSize(iconWidth, iconHeight);
	}

	/**
	 * Pins one coordinate to its margin line by state.itemCount: 3 pins posY to the bottom, 0 pins
	 * posX to the left, 1 to the right; other values change nothing.
	 */
	private void alignToSide() {
		if (embedded) {
			return;
		}
		if (state.itemCount == 3) {
			posY = ScreenLayout.boundBottom + edgeMargin;
		} else if (state.itemCount == 0) {
			posX = ScreenLayout.boundLeft + edgeMargin;
		} else if (state.itemCount == 1) {
			posX = ScreenLayout.boundRight - edgeMargin;
		}
	}

	/**
	 * Clamps posY between the margin lines: with boundTop 960 and margin 50, 1000 becomes 910. The
	 * upper half turns the card -90 degrees and the lower half 90, with flipRoot counter-rotated;
	 * the sign of posX then picks the left or right corner layout. The turn is animated over 300
	 * ms only while the card has a width.
	 */
	private void snapVertical() {
		if (embedded) {
			return;
		}
		if (posY > ScreenLayout.boundTop - edgeMargin) {
			posY = ScreenLayout.boundTop - edgeMargin;
		} else if (posY < ScreenLayout.boundBottom + edgeMargin) {
			posY = ScreenLayout.boundBottom + edgeMargin;
		}
		boolean oldStateOnRightSide = card.getShift() != 0;
		if (posY > 0) {
			if (oldStateOnRightSide) {
				Tween rotAnim = new Tween();
				rotAnim.setRotationZ(-90);
				TweenManager.stopTween(card);
				TweenManager.startTween(card, 300, rotAnim);
			} else {
				card.rotation().z = -90;
			}
			flipRoot.rotation().z = 90;
			if (posX < 0) {
				onRightSide = false;
				changeState(topLeftState);
			} else {
				onRightSide = false;
				changeState(topRightState);
			}
		} else {
			if (oldStateOnRightSide) {
				Tween rotAnim = new Tween();
				rotAnim.setRotationZ(90);
				TweenManager.stopTween(card);
				TweenManager.startTween(card, 300, rotAnim);
			} else {
				card.rotation().z = 90;
			}
			flipRoot.rotation().z = -90;
			if (posX < 0) {
				onRightSide = false;
				changeState(bottomLeftState);
			} else {
				onRightSide = false;
				changeState(bottomRightState);
			}
		}
	}

	/**
	 * Clamps posX between the margin lines. The right half turns the card 180 degrees and uses
	 * rightState; the left half resets it to 0 and uses leftState. flipRoot is counter-rotated,
	 * and the turn is animated only while the card has a width.
	 */
	private void snapHorizontal() {
		if (embedded) {
			return;
		}
		if (posX > ScreenLayout.boundRight - edgeMargin) {
			posX = ScreenLayout.boundRight - edgeMargin;
		} else if (posX < ScreenLayout.boundLeft + edgeMargin) {
			posX = ScreenLayout.boundLeft + edgeMargin;
		}
		boolean oldStateOnRightSide = card.getShift() != 0;
		if (posX > 0) {

			if (oldStateOnRightSide) {
				Tween rotAnim = new Tween();
				rotAnim.setRotationZ(180);
				TweenManager.stopTween(card);
				TweenManager.startTween(card, 300, rotAnim);
			} else {
				card.rotation().z = 180;
			}
			flipRoot.rotation().z = -180;

			onRightSide = true;
			changeState(rightState);
		} else {

			if (oldStateOnRightSide) {
				Tween rotAnim = new Tween();
				rotAnim.setRotationZ(0);

				TweenManager.stopTween(card);
				TweenManager.startTween(card, 300, rotAnim);
			} else {
				card.rotation().z = 0;
			}
			flipRoot.rotation().z = 0;

			onRightSide = true;

			changeState(leftState);
		}
	}

	/**
	 * Persists the flag through the engine listener's postEvent; embedded folders never persist
	 * it.
	 */
	private void saveAutoLayout() {
		if (!embedded) {
			EngineState.getListener().postEvent(
					new Runnable() {
						@Override
						public void run() {
							SettingsStore.setAutoLayout(autoLayout);
						}
					});
		}
	}

	public boolean isEditMode() {
		return itemsPanel.selector.isSelectionMode();
	}

	public void enterEditMode() {
		itemsPanel.selector.enterSelectionMode();
	}

	public void exitEditMode() {
		itemsPanel.selector.exitSelectionMode();
	}

	public boolean isExpanded() {
		return expanded;
	}

	public boolean isAutoLayout() {
		return autoLayout;
	}

	/**
	 * Copies the real position into the targets so the easing starts from where the root is, and
	 * contracts the card for the drag.
	 */
	public void beginDrag() {
		FeedbackUtils.performFeedback();
		dragging = true;
		settled = false;
		pageRoot.setAnimationObjectState(true);
		pageRoot.invalidate();
		posX = pageRoot.position().x;
		posY = pageRoot.position().y;
		contract();

	}

	/**
	 * Sets only the target; onDrawStart glides pageRoot there while settled is false.
	 */
	public void setPosition(float x, float y) {
		posX = x;
		posY = y;
	}

	/**
	 * Jumps at once with no easing and leaves targetScale alone; the card and zoom follow only
	 * while expanded.
	 */
	public void setScaleAndPosition(float scale, float x, float y) {
		posX = x;
		posY = y;
		pageRoot.position().setAll(posX, posY, 0);
		currentScale = scale;
		if (expanded) {
			itemsPanel.setZoom(scale);
			placeCard(scale, true);
		}
	}

	public float getCurrentScale() {
		return currentScale;
	}

	/**
	 * Clearing dragging lets onDrawStart settle. The position then snaps to the nearest edge and
	 * is saved, and the card either expands or the panel settles at the width capped for the new
	 * spot.
	 */
	public void endDrag() {
		dragging = false;
		snapToEdge(false);
		if (!embedded) {
			if (ScreenLayout.isLandscape) {
				SettingsStore.setLandscapePosition(posX, posY);
			} else {
				SettingsStore.setPortraitPosition(posX, posY);
			}
		}

		if (!autoLayout) {
			expandAnimated();
		} else {
			float scale = currentScale;
			float maxScale = state.getDuration(posX, posY);
			if (scale > maxScale) {
				scale = maxScale;
			}
			itemsPanel.settle(scale);
		}
	}

	/**
	 * Sets the target, snaps it, then places the root at once with no easing.
	 */
	private void moveTo(float x, float y, boolean snap) {
		posX = x;
		posY = y;
		snapToEdge(snap);
		pageRoot.position().setAll(posX, posY, 0);
	}

	/**
	 * Without snap the nearest of the left, right and bottom edges wins, and ties go to the
	 * bottom. Example: bounds -540 and 540, bottom -960, point (-500,0) gives distances 40, 1040
	 * and 960, so it pins left. With snap, a linear layout pins to the bottom; any other layout
	 * pins to the nearer side.
	 */
	private void snapToEdge(boolean snap) {
		float xOffset = Math.abs(posX - ScreenLayout.boundLeft);
		float rightOffset = Math.abs(ScreenLayout.boundRight - posX);
		float yOffset = Math.abs(posY - ScreenLayout.boundBottom);
		if (snap && state != null) {
			if (state instanceof LinearLayoutStrategy) {
				posY = ScreenLayout.boundBottom + edgeMargin;
				snapHorizontal();
			} else {
				if (xOffset > rightOffset) {
					posX = ScreenLayout.boundRight - edgeMargin;
				} else {
					posX = ScreenLayout.boundLeft + edgeMargin;
				}
				snapVertical();
			}
		} else {
			if (xOffset < rightOffset && xOffset < yOffset) {
				posX = ScreenLayout.boundLeft + edgeMargin;
				snapVertical();
			} else if (rightOffset < xOffset && rightOffset < yOffset) {
				posX = ScreenLayout.boundRight - edgeMargin;
				snapVertical();
			} else {
				posY = ScreenLayout.boundBottom + edgeMargin;
				snapHorizontal();
			}
		}
		if (snap && !embedded) {
			if (state instanceof LinearLayoutStrategy) {
				SettingsStore.setLandscapePosition(posX, posY);
			} else {
				SettingsStore.setPortraitPosition(posX, posY);
			}
		}
	}

	/**
	 * Both toggles act only while the folder is open.
	 */
	public void disableAutoLayout() {
		if (opened) {
			FeedbackUtils.performFeedback();
			autoLayout = false;
			expandAnimated();
			saveAutoLayout();
		}
	}

	public void enableAutoLayout() {
		if (opened) {
			FeedbackUtils.performFeedback();
			autoLayout = true;
			contract();
			saveAutoLayout();
		}
	}

	/**
	 * Collapses the items and shrinks the card from its current width to 0 over 600 ms, then
	 * shrinks the handle.
	 */
	public void contract() {
		if (expanded) {
			itemsPanel.collapseItems();
			expanded = false;
			final float startScale = card.getShift();
			Tween anim = new Tween() {
				@Override
				public void onStep(float factor) {
					placeCard(startScale * (1 - factor), true);
				}
			};
			TweenManager.stopTween(animator);
			TweenManager.startTween(animator, 600, anim);
			hidePreview();
		}
	}

	private void showPreview(boolean animate) {
		highlight.visible(true);
		if (animate) {
			TweenManager.stopTween(highlight);
			TweenManager.startTween(highlight, 600, showScaleAnim);
		} else {
			highlight.scale().setAll(1, 1, 1);
		}
	}

	private void hidePreview() {
		TweenManager.stopTween(highlight);
		TweenManager.startTween(highlight, 600, hideScaleAnim);
	}

	public float getPosY() {
		return posY;
	}

	public void expandAnimated() {
		expand(null, true);
	}

	/**
	 * Acts only when not expanded. The end width is currentScale capped by the layout, and the
	 * tween moves the width linearly: start 0, end 250, factor 0.5 gives 125. The handle moves
	 * with the card only when auto layout is off.
	 */
	public void expand(final Runnable onEnd, boolean animated) {
		if (!expanded) {
			final boolean allowLayout = !autoLayout;
			expanded = true;
			float oldScale = currentScale;
			float maxScale = state.getDuration(posX, posY);
			final float endScale = oldScale > maxScale ? maxScale : oldScale;
			itemsPanel.settle(endScale);

			itemsPanel.setAnimated(animated);
			final float startScale = card.getShift();

			if (animated) {
				Tween anim = new Tween() {
					@Override
					public void onStep(float factor) {
						float delta = endScale - startScale;
						delta *= factor;
						float scale = startScale + delta;
						placeCard(scale, allowLayout);
					}

					@Override
					public void onTweenEnd() {
						// onEnd runs when the tween finishes, not when it begins.
						if (onEnd != null) {
							onEnd.run();
						}
					}
				};
				TweenManager.stopTween(animator);
				TweenManager.startTween(animator, 500, anim);
			} else {
				placeCard(endScale, allowLayout);
				if (onEnd != null) {
					onEnd.run();
				}
			}
			showPreview(animated);
		}
	}

	/**
	 * Hides with a tween but leaves opened unchanged.
	 */
	public void contractWrapper() {
		hideContent(true);

	}

	public void hideContent(boolean animated) {
		if (!contentHidden) {
			contentHidden = true;
			// Touch is turned off at once, while the page is hidden when the tween ends. The
			// contentHidden guard ignores repeat calls.
			pageRoot.mouseEnabled(false);
			// The layout gives the off-screen point the root slides to over 600 ms.
			Number3d startPoint = state.getStartPoint(pageRoot);
			if (animated) {
				if (hideRootAnim == null) {
					hideRootAnim = new Tween() {
						@Override
						public void onTweenEnd() {
							pageRoot.visible(false);
						}
					};
				}
				hideRootAnim.setX(startPoint.x);
				hideRootAnim.setY(startPoint.y);
				TweenManager.stopTween(pageRoot);
				TweenManager.startTween(pageRoot, 600, hideRootAnim);
			} else {
				pageRoot.visible(false);
				pageRoot.position().x = startPoint.x;
				pageRoot.position().y = startPoint.y;
			}
		}
	}

	public void showContent() {
		// Does nothing while closed, so open() must set opened first. Touch comes back when the
		// show tween ends.
		if (contentHidden && opened) {
			contentHidden = false;
			pageRoot.visible(true);
			// The layout gives the on-screen point the root slides back to over 600 ms.
			Number3d endPoint = state.getEndPoint(pageRoot);
			if (showRootAnim == null) {
				showRootAnim = new Tween() {
					@Override
					public void onTweenEnd() {
						pageRoot.mouseEnabled(true);
					}
				};
			}
			showRootAnim.setX(endPoint.x);
			showRootAnim.setY(endPoint.y);
			TweenManager.stopTween(pageRoot);
			TweenManager.startTween(pageRoot, 600, showRootAnim);
		}
	}

	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		// Snap mode is chosen when a linear layout meets landscape or LinearLayout2 meets
		// portrait.
		boolean flag = false;
		if (state instanceof LinearLayoutStrategy
				&& ScreenLayout.isLandscape
				|| state instanceof LinearLayout2
				&& !ScreenLayout.isLandscape) {
			flag = true;
		}
		Number3d saved = null;
		if (ScreenLayout.isLandscape) {
			saved = SettingsStore.getLandscapePosition();
		} else {
			saved = SettingsStore.getPortraitPosition();
		}

		float x, y;

		// A saved position of (0,0) counts as none, so the current spot is pinned to a side
		// instead.
		if (saved.x == 0 && saved.y == 0) {
			alignToSide();
			x = posX;
			y = posY;
		} else {
			x = saved.x;
			y = saved.y;
		}
		moveTo(x, y, flag);

		float scale;

		if (ScreenLayout.isLandscape) {
			scale = SettingsStore.getLandscapeFolderSize();
		} else {
			scale = SettingsStore.getPortraitFolderSize();
		}
		// A width of 0 means none saved, so the current width is kept. It is then clamped to the
		// minimum and the layout cap and set as both target and current, with no easing.
		if (scale == 0) {
			scale = currentScale;
		}
		if (scale != 0) {
			if (scale < minScale * ScreenLayout.scaleY) {
				scale = minScale * ScreenLayout.scaleY;
			}
			float maxScale2 = state.getDuration(posX, posY);
			if (scale > maxScale2) {
				scale = maxScale2;

			}
			targetScale = scale;
			currentScale = scale;
			if (expanded) {
				placeCard(currentScale, true);
				itemsPanel.updateZoom(currentScale);
				itemsPanel.invalidate();

			}
		}
	}

}
