/*
 * Clamps widget rectangles and item positions to the content bounds held in ScreenLayout, and
 * fills ItemInfo fields from cursor columns. The fit methods take rect as {x, y, width, height},
 * correct it in place and return whether anything changed. They differ in whether the rectangle is
 * trimmed, moved or resized. Cursor strings hold one or two comma-separated numbers, which are
 * parsed into shared pair arrays and copied straight into the base and H fields.
 */
package com.peldevia.launcher3d.manager.r;

import android.database.Cursor;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.guide.ResizableWidget;

public class ItemBoundsHelper {

	/**
	 * Scratch array that every parseIntPair call overwrites; callers copy both values out before
	 * the next parse.
	 */
	public static int[] intPair = new int[2];
	public static float[] floatPair = new float[2];

	/**
	 * 尝试将矩形放入屏幕
	 */
	public static boolean fitRectInScreen(int[] rect) {
		// Keeps the rectangle inside contentCenterX..contentCenterY horizontally and
		// contentSpanY..contentSpanX vertically, at least ResizableWidget.minSize on each side. Writes back
		// into rect only when something changed.
		boolean didChange = false;
		int x = rect[0];
		int y = rect[1];
		int w = rect[2];
		int h = rect[3];

		int min_w = (int) ResizableWidget.minSize;
		int min_h = (int) ResizableWidget.minSize;

		// x is clamped before the width checks so that they see the corrected start. With bounds
		// 0..1000 and a minimum of 100, x=-30, w=80 becomes x=0, w=50 here, and the minimum branch
		// then gives x=max(0-50, 0)=0, w=100.
		if (x < ScreenLayout.contentCenterX) {
			w -= ScreenLayout.contentCenterX - x;
			x = ScreenLayout.contentCenterX;
			didChange = true;
		} else if (x > ScreenLayout.contentCenterY - min_w) {
			x = ScreenLayout.contentCenterY - min_w;
			didChange = true;
		}

		// x is now at most the right bound minus min_w, so this clip never leaves less than min_w.
		if (x + w > ScreenLayout.contentCenterY) {
			w = ScreenLayout.contentCenterY - x;
			didChange = true;
		} else if (w < min_w) {
			// Growth goes leftward so the right edge stays put, stopping at the left bound.
			x = Math.max(x - (min_w - w), ScreenLayout.contentCenterX);
			w = min_w;
			didChange = true;
		}

		if (y < ScreenLayout.contentSpanY) {
			h -= ScreenLayout.contentSpanY - y;
			y = ScreenLayout.contentSpanY;
			didChange = true;
		} else if (y > ScreenLayout.contentSpanX - min_h) {
			y = ScreenLayout.contentSpanX - min_h;
			didChange = true;
		}

		if (y + h > ScreenLayout.contentSpanX) {
			h = ScreenLayout.contentSpanX - y;
			didChange = true;
		} else if (h < min_h) {
			y = Math.max(y - (min_h - h), ScreenLayout.contentSpanY);
			h = min_h;
			didChange = true;
		}

		if (didChange) {
			rect[0] = x;
			rect[1] = y;
			rect[2] = w;
			rect[3] = h;
		}

		return didChange;
	}

	/**
	 * 比fitRectInScreen宽松
	 */
	public static boolean fitRectInScreenLoose(int[] rect) {
		// Same order as fitRectInScreen, but a start-edge overhang only moves x without shortening
		// the size, and growth to the minimum keeps x. With bounds 0..1000 and a minimum of 100,
		// x=-30, w=80 becomes x=0, w=100.
		boolean didChange = false;
		int x = rect[0];
		int y = rect[1];
		int w = rect[2];
		int h = rect[3];

		int min_w = (int) ResizableWidget.minSize;
		int min_h = (int) ResizableWidget.minSize;

		if (x < ScreenLayout.contentCenterX) {
			x = ScreenLayout.contentCenterX;
			didChange = true;
		} else if (x > ScreenLayout.contentCenterY - min_w) {
			x = ScreenLayout.contentCenterY - min_w;
			didChange = true;
		}

		if (x + w > ScreenLayout.contentCenterY) {
			w = ScreenLayout.contentCenterY - x;
			didChange = true;
		} else if (w < min_w) {
			w = min_w;
			didChange = true;
		}

		if (y < ScreenLayout.contentSpanY) {
			y = ScreenLayout.contentSpanY;
			didChange = true;
		} else if (y > ScreenLayout.contentSpanX - min_h) {
			y = ScreenLayout.contentSpanX - min_h;
			didChange = true;
		}

		if (y + h > ScreenLayout.contentSpanX) {
			h = ScreenLayout.contentSpanX - y;
			didChange = true;
		} else if (h < min_h) {
			h = min_h;
			didChange = true;
		}

		if (didChange) {
			rect[0] = x;
			rect[1] = y;
			rect[2] = w;
			rect[3] = h;
		}

		return didChange;
	}

	/**
	 * 尝试缩放矩形尺寸到屏幕中
	 */
	public static boolean fitRectMaxSize(int[] rect) {
		// Sizes are forced into minSize..contentWidth and minSize..contentHeight first, then x and
		// y are shifted toward the bounds without resizing. With bounds 0..1000 and a width
		// already in range, x=900, w=300 becomes x=700.
		boolean didChange = false;
		int x = rect[0];
		int y = rect[1];
		int w = rect[2];
		int h = rect[3];

		// These start as the lower limit, which the else branches apply as the minimum size.
		int max_w = (int) ResizableWidget.minSize;
		int max_h = (int) ResizableWidget.minSize;

		if (w > ScreenLayout.contentWidth) {
			w = max_w = ScreenLayout.contentWidth;
			didChange = true;
		} else if (w < max_w) {
			w = max_w;
			didChange = true;
		}

		if (x < ScreenLayout.contentCenterX) {
			x = ScreenLayout.contentCenterX;
			didChange = true;
		} else if (x + w > ScreenLayout.contentCenterY) {
			x = ScreenLayout.contentCenterY - w;
			didChange = true;
		}

		if (h > ScreenLayout.contentHeight) {
			h = max_h = ScreenLayout.contentHeight;
			didChange = true;
		} else if (h < max_h) {
			h = max_h;
			didChange = true;
		}

		if (y < ScreenLayout.contentSpanY) {
			y = ScreenLayout.contentSpanY;
			didChange = true;
		} else if (y + h > ScreenLayout.contentSpanX) {
			y = ScreenLayout.contentSpanX - h;
			didChange = true;
		}

		if (didChange) {
			rect[0] = x;
			rect[1] = y;
			rect[2] = w;
			rect[3] = h;
		}

		return didChange;
	}

	/**
	 * 得到矫正后的位置
	 */
	public static float[] clampPosition(SelectableItem item, float x, float y) {
		// A new array is returned on each call. The item's minX..maxX and minY..maxY, times its
		// scale factor, give its extent around (x, y), and the position is shifted so that extent
		// meets a violated bound. The right and bottom checks come first and win if both edges
		// overflow. Example: boundRight 1000, x=950, maxX 40, scale 2 gives x=920.
		float[] result = { x, y };
		float scaleFactor = item.getScaleFactor();

		// 当为文件夹时, x轴只限制坐标本身
		if (!(item instanceof FolderItem)) {
			// 若在X轴超出边界，则重置x
			if (x + item.maxX() * scaleFactor > ScreenLayout.boundRight) {
				result[0] = ScreenLayout.boundRight - item.maxX() * scaleFactor;
			} else if (x + item.minX() * scaleFactor < ScreenLayout.boundLeft) {
				result[0] = ScreenLayout.boundLeft - item.minX() * scaleFactor;
			}

			// y
			if (y + item.maxY() * scaleFactor > ScreenLayout.contentBottom) {
				result[1] = ScreenLayout.contentBottom - scaleFactor * item.maxY();
			} else if (y + item.minY() * scaleFactor < ScreenLayout.headerBottom) {
				result[1] = ScreenLayout.headerBottom - scaleFactor * item.minY();
			}
		} else {
            // x
            if (x > ScreenLayout.boundRight) {
                // Folders clamp only the point itself on x; y uses the same scaled check as other
                // items.
                result[0] = ScreenLayout.boundRight;
            } else if (x < ScreenLayout.boundLeft) {
                result[0] = ScreenLayout.boundLeft;
            }

            // y
            if (y + item.maxY() * scaleFactor > ScreenLayout.contentBottom) {
                result[1] = ScreenLayout.contentBottom - scaleFactor * item.maxY();
            } else if (y + item.minY() * scaleFactor < ScreenLayout.headerBottom) {
                result[1] = ScreenLayout.headerBottom - scaleFactor * item.minY();
            }
        }

		return result;
	}

	/**
	 * 设置itemInfo值
	 */
	public static void loadItemInfo(ItemInfo info, Cursor c, int _id, int _screen, int _cellX, int _cellY, int _width, int _height, int _scale, int _rotation) {
		// _id is the id value itself, while the other int arguments are column indexes. Null or
		// unparsable columns fall back to 0 for cells and rotation, 100 for width and height, and
		// 1 for scale.
		info.screen = c.getInt(_screen);
		info.id = _id;

		// Both elements are read before the next parse reuses the same array.
		int[] cellX = parseIntPair(c.getString(_cellX), 0);
		info.cellX = cellX[0];
		info.cellXH = cellX[1];

		int[] cellY = parseIntPair(c.getString(_cellY), 0);
		info.cellY = cellY[0];
		info.cellYH = cellY[1];

		int[] width = parseIntPair(c.getString(_width), 100);
		info.width = width[0];
		info.widthH = width[1];

		int[] height = parseIntPair(c.getString(_height), 100);
		info.height = height[0];
		info.heightH = height[1];

		float[] scale = parseFloatPair(c.getString(_scale), 1);
		info.scale = scale[0];
		info.scaleH = scale[1];

		int[] rotation = parseIntPair(c.getString(_rotation), 0);
		info.rotation = rotation[0];
		info.rotationH = rotation[1];
	}

	/**
	 * 解析以逗号分隔的两个值，为空时使用默认值
	 */
	private static int[] parseIntPair(String str, int defaultValue) {
		// A single value fills both slots, so "5" gives {5, 5}; "3,7" gives {3, 7}, and any parts
		// after the second are ignored.
		if (str == null) {
			intPair[0] = defaultValue;
			intPair[1] = defaultValue;
		} else {
			// If the second number fails after the first was stored, the catch still resets both,
			// so "3,x" gives the default twice.
			try {
				String[] parts = str.split(",");
				if (parts.length == 1) {
					intPair[0] = intPair[1] = Integer.parseInt(parts[0]);
				} else {
					intPair[0] = Integer.parseInt(parts[0]);
					intPair[1] = Integer.parseInt(parts[1]);
				}
			} catch (Exception e) {
				// Unparsable value: fall back to the default
				intPair[0] = defaultValue;
				intPair[1] = defaultValue;
			}
		}

		return intPair;
	}

	/**
	 * Float counterpart of parseIntPair with the same rules, writing into floatPair.
	 */
	private static float[] parseFloatPair(String str, float defaultValue) {
		if (str == null) {
			floatPair[0] = defaultValue;
			floatPair[1] = defaultValue;
		} else {
			try {
				String[] parts = str.split(",");
				if (parts.length == 1) {
					floatPair[0] = floatPair[1] = Float.parseFloat(parts[0]);
				} else {
					floatPair[0] = Float.parseFloat(parts[0]);
					floatPair[1] = Float.parseFloat(parts[1]);
				}
			} catch (Exception e) {
				// Unparsable value: fall back to the default
				floatPair[0] = defaultValue;
				floatPair[1] = defaultValue;
			}
		}

		return floatPair;
	}
}
