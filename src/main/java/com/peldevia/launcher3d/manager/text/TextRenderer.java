/*
 * Configurable text-to-bitmap renderer: callers set size, color, width limits, alignment and
 * background through fields or setters, then call renderBitmap. renderBitmap runs measureLayout to
 * fill measuredWidth and measuredHeight, picks the bitmap size from them and hands drawing to
 * ShortcutStyles.drawLabel. All instances share one static TextPaint, reset and configured again
 * on each createPaint call.
 */
package com.peldevia.launcher3d.manager.text;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.galranor.C3DEngine.config.ScreenLayout;

public class TextRenderer {
	public boolean bold;
	public boolean roundCorners;
	public float cornerRadius;
	public int backgroundColor;
	public boolean multiLine;
	/**
	 * 0 means not fixed; only when both fixed sizes are nonzero does measureLayout skip measuring
	 * and the maxWidth cap.
	 */
	public int fixedWidth = 0;
	public int fixedHeight = 0;
	/**
	 * 0 means no limit; otherwise caps measuredWidth and, for multi-line text, sets the wrapping
	 * width.
	 */
	public int maxWidth;
	public int textSize = 12;
	public int textColor = -1;
	public boolean centered = false;
	public boolean verticalCenter = true;
	public int extraWidth;
	public int extraHeight;
	public int offsetX;
	public int offsetY;
	/**
	 * Outputs of measureLayout, read by renderBitmap.
	 */
	public int measuredWidth;
	public int measuredHeight;
	public Typeface typeface;
	public Paint.Style style;

	public TextRenderer() {
		this.bold = false;
		this.roundCorners = false;
		this.cornerRadius = 0.0F;
		this.backgroundColor = -1475276527;
		this.multiLine = false;
		typeface = com.peldevia.launcher3d.manager.font.FontManager.getTypeface();
	}

	public void setFixedWidth(int width) {
		fixedWidth = width;
	}

	public void setFixedHeight(int height) {
		fixedHeight = height;
	}

	public void setCentered(boolean value) {
		centered = value;
	}

	public void setVerticalCenter(boolean value) {
		verticalCenter = value;
	}

	public void setExtraWidth(int width) {
		extraWidth = width;
	}

	public void setOffsetX(int x) {
		offsetX = x;
	}

	public void setMaxWidth(int width) {
		maxWidth = width;
	}

	public void setMaxWidthScaled(int width) {
		// Scales by ScreenLayout.scale and truncates to int: 100 at scale 1.5 gives 150.
		maxWidth = ((int) (width * ScreenLayout.scale));
	}

	public void setMultiLine(boolean value) {
		multiLine = value;
	}

	public void setTextSize(float size) {
		textSize = ((int) size);
	}

	/**
	 * Enabling also scales the radius by ScreenLayout.scale.
	 */
	public void setRoundCorners(float radius) {
		roundCorners = true;
		cornerRadius = (radius * ScreenLayout.scale);
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setBold(boolean value) {
		bold = value;
	}

	public void setTextSizeScaled(int size) {
		textSize = ((int) (size * ScreenLayout.scale));
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public Bitmap renderBitmap(String text) {
		// This is the shared paint; measureLayout obtains and configures it again with the same
		// values, so it is still set up when drawLabel uses it.
		TextPaint paint = createPaint();

		// Unless both fixed sizes are set, text must be non-null, because measuring calls
		// text.length().
		measureLayout(text);
		// Returns null instead of a bitmap when either measured size is 0.
		if ((measuredWidth == 0) || (measuredHeight == 0)) {
			return null;
		}
		int width;
		// Multi-line bitmaps take maxWidth when set, even if the text is narrower, so wrapping
		// happens at the cap.
		if (multiLine) {
			if (maxWidth == 0)
				width = measuredWidth;
			else
				width = maxWidth;
		}

		else {
			width = measuredWidth;
		}

		// A height of 0 lets drawLabel lay the text out over several lines
		int height;
		// measuredHeight is not passed on for multi-line text; drawLabel measures the wrapped
		// height again with width plus extraWidth.
		if (multiLine)
			height = 0;
		else {
			height = measuredHeight;
		}
		return ShortcutStyles.drawLabel(text, width, height, extraWidth,
				extraHeight, paint, centered, verticalCenter, offsetX,
				offsetY, roundCorners, backgroundColor, cornerRadius);
	}

	private TextPaint createPaint() {
		TextPaint paint = obtainSharedPaint(textSize, textColor, typeface);

		if (style != null) paint.setStyle(style);
		paint.setFakeBoldText(bold);
		return paint;
	}

	public static int measureLineHeight(Paint paint) {
		Paint.FontMetrics m = paint.getFontMetrics();

		// Line height from top to descent, rounded up, plus 2: top -20.3 and descent 5.1 give
		// ceil(25.4) + 2 = 28.
		return (int) Math.ceil(m.descent - m.top) + 2;
	}

	public void measureLayout(String text) {
		StaticLayout layout = null;
		TextPaint paint = createPaint();
		if ((fixedWidth != 0) && (fixedHeight != 0)) {
			measuredWidth = fixedWidth;
			measuredHeight = fixedHeight;
		} else {
			if (multiLine) {
				// Wrapping width comes from fixedWidth, else maxWidth, else the unwrapped text
				// width plus 2.
				if (fixedWidth == 0)
					if (maxWidth == 0)
						measuredWidth = ((int) (paint.measureText(text, 0,
								text.length()) + 2.0F));
					else
						measuredWidth = maxWidth;
				else {
					measuredWidth = fixedWidth;
				}

				Layout.Alignment align = centered ? Layout.Alignment.ALIGN_CENTER
						: Layout.Alignment.ALIGN_NORMAL;

				layout = new StaticLayout(text, paint, measuredWidth, align,
						1.0F, 0.0F, false);

				if (fixedHeight == 0)
					measuredHeight = layout.getHeight();
				else {
					measuredHeight = fixedHeight;
				}
			} else {
				if (fixedWidth == 0)
					measuredWidth = ((int) (paint.measureText(text, 0,
							text.length()) + 2.0F));
				else {
					measuredWidth = fixedWidth;
				}

				if (fixedHeight == 0)
					measuredHeight = measureLineHeight(paint);
				else {
					measuredHeight = fixedHeight;
				}

			}

			// The cap applies after fixedWidth too, so a fixed width larger than maxWidth is
			// reduced unless fixedHeight is also set.
			if (maxWidth != 0)
				measuredWidth = (measuredWidth > maxWidth ? maxWidth
						: measuredWidth);
		}
	}

	private static TextPaint sharedPaint;

	/**
	 * Every call returns the same object, so a paint obtained earlier is reconfigured by the next
	 * call; reset clears style, shadow and the CENTER alignment drawLabel can leave behind.
	 */
	private static TextPaint obtainSharedPaint(float textSize, int color,
			Typeface typeface) {
		if (sharedPaint == null) {
			sharedPaint = new TextPaint();
		}
		sharedPaint.reset();
		sharedPaint.setColor(color);
		// With a null typeface the paint keeps the default typeface that reset restored.
		if (typeface != null) {
			sharedPaint.setTypeface(typeface);
		}
		sharedPaint.setTextSize(textSize);
		sharedPaint.setAntiAlias(true);
		sharedPaint.setTextAlign(Paint.Align.LEFT);
		return sharedPaint;
	}
}
