/*
 * Renders one contact as a card with a two-item textured strip above and a large text label below.
 * bindContact links the card and its BaseItem both ways, sizes the card, zeroes both parts' alpha
 * and builds the strip texture, whose bitmap holds the title after a left margin with a dot in it.
 * Item 0 of the strip shows that margin and carries the highlight color; item 1 shows the rest.
 * Clicks go to the bound item's notifyListener, and release undoes the binding and frees the
 * textures.
 */
package com.peldevia.launcher3d.contactmenu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.peldevia.launcher3d.manager.queue.model.BaseItem;
import com.peldevia.launcher3d.manager.text.TextRenderer;

public class ContactCard extends Container3d
{

	BaseItem contact;

	/**
	 * Id 0 means nothing is uploaded yet: rebuildTexture then draws a bitmap, and release skips
	 * the delete.
	 */
	private TextureElement texture = new TextureElement(0, false);

	private boolean highlighted = false;

	private Group3d background;

	private TextLabel textOverlay;

	private String contactName;

	public ContactCard()
	{
		background = new Group3d(2, 1, 1, true);
		textOverlay = new TextLabel();

		textOverlay.setFontSize(54);

		background.textures().addElement(texture);

		addChild(background);
		addChild(textOverlay);

		this.setMouseEventListener(new MouseListener(this)
		{
			@Override
			public void onClick(MotionEvent ev)
			{
				// Null before the first bind and after release, so clicks on an unbound card do
				// nothing.
				if (contact != null)
				{
					contact.notifyListener();
				}
			}
		});

		this.unhighlight();
	}

	public void bindContact(BaseItem contact)
	{
		// The item keeps a reference back to this card until release calls clearTarget.
		contact.setTarget(this);

		this.contact = contact;
		this.contactName = contact.getTitle();

		textOverlay.setText(contact.getName());

		textOverlay.updateLayout();
		float textWidth = (textOverlay.maxX() - textOverlay.minX());
		float maxWidth = ScreenLayout.scaleValue(720);
		// Width is at least 720 scaled units: a 500-wide label gives a 720-wide card, a 900-wide
		// label a 900-wide one; height is always 130.
		setAABBPX(textWidth < maxWidth ? maxWidth : textWidth, ScreenLayout.scaleValue(130));

		background.alpha(0);
		textOverlay.alpha(0);

		layoutTextures();

		rebuildTexture();
	}

	private void layoutTextures()
	{
		background.position().y = getTopOffset();
		textOverlay.position().y = this.getBottomOffset();
	}

	public float getTopOffset()
	{
		return ScreenLayout.scaleValue(30);
	}

	public float getBottomOffset()
	{
		return ScreenLayout.scaleValue(-30);
	}

	public SceneObject getBackground()
	{
		return background;
	}

	public SceneObject getTextOverlay()
	{
		return textOverlay;
	}

	public void highlight()
	{
		this.highlighted = true;
		background.getItem(0).color.set(0xFF, 0xFF, 0xFF, 0xFF);
	}

	public void unhighlight()
	{
		this.highlighted = false;
		background.getItem(0).color.set(0x3C, 0xFF, 0xFF, 0xFF);
	}

	private void rebuildTexture()
	{
		int contentOffset = (int)ScreenLayout.scaleValue(50);

		// Once a texture exists, only the layout below is redone, using that texture's size.
		if (texture.id == 0)
		{
			TextRenderer renderer = new TextRenderer();

			renderer.setTextSizeScaled(36);
			renderer.setTextColor(Color.WHITE);
			renderer.setMaxWidthScaled(400);

			// The 50-unit extra width and x offset leave an empty left margin in the bitmap, and
			// the 25-unit dot is centred in it.
			renderer.setExtraWidth(contentOffset);
			renderer.setOffsetX(contentOffset);

			Bitmap bitmap = renderer.renderBitmap(contactName);

			Canvas canvas = new Canvas(bitmap);

			float circleSize = ScreenLayout.scaleValue(25);

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);

			canvas.drawCircle(contentOffset / 2.0f, bitmap.getHeight() / 2.0f, circleSize / 2.0f, paint);

			EngineState.getRenderer().uploadTexture(texture, bitmap);

			bitmap.recycle();
		}

		background.setItemSize(1, texture.width, texture.height);

		Item3d divider = background.getItem(0);
		Item3d content = background.getItem(1);

		// With a 450-wide texture and a 50 margin, item 0 sits at x = -225 + 25 = -200 and item 1,
		// 400 wide, at x = 225 - 200 = 25, so together they span -225 to 225.
		divider.offset().x = -texture.width / 2.0f + contentOffset / 2.0f;
		divider.setRegion(0, 0, contentOffset, texture.height);
		divider.update();

		content.setRegion(contentOffset, 0, texture.width - contentOffset, texture.height);
		content.offset().x = texture.width / 2.0f - (texture.width - contentOffset) / 2.0f;
		content.update();

		// Reapplies the item 0 color that matches the stored flag after the relayout.
		if (this.highlighted)
		{
			highlight();
		}
		else
		{
			unhighlight();
		}
	}

	public void release()
	{
		if (texture.id != 0)
		{
			EngineState.getRenderer().deleteTexture(texture);
		}

		textOverlay.releaseTexture();

		contact.clearTarget();
		contact = null;

		unhighlight();
	}
}
