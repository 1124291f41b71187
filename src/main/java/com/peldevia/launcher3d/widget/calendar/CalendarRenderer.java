/*
 * Draws a month calendar onto a bitmap loaded from the widget's calendar drawable and returns it
 * after BitmapUtils.convertBitmap. One GregorianCalendar is moved around in turn: first for the
 * centred month-year title and the previous and next month names, then for the weekday header,
 * whose order follows the locale's first day of the week, then for six week-of-year numbers. A
 * fresh calendar then walks a 6 by 7 grid of days. Every coordinate is a fixed pixel value plus
 * shadowOffset, and the caller's Date is set to the first of its month as a side effect.
 */
package com.peldevia.launcher3d.widget.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;

import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.utils.BitmapUtils;
import com.peldevia.launcher3d.preview.flip.Logger;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarRenderer {


	public static Bitmap drawCalendar(Context context, Date currentDate) {
		Bitmap calendarDial = BitmapUtils.loadBitmap(context,
				R.drawable.widget_preview_calendar_content);

		Canvas canvas = new Canvas(calendarDial);
		Paint calendarPaint = new Paint();
		Calendar calendar = new GregorianCalendar();
		DateFormatSymbols symbols = new DateFormatSymbols();
		String[] monthNameArray = symbols.getMonths();

		calendar.setTime(currentDate);
		// The title is the localized full month name, a hyphen and the year; getMonths is indexed
		// 0 to 11, matching Calendar.MONTH.
		final String dateString = new String(
				monthNameArray[calendar.get(Calendar.MONTH)]) + "-"
				+ calendar.get(Calendar.YEAR);

		int calendarMargin = (int) (12);
		float shadowOffset = 2;

		calendarPaint.setTextSize(25);
		calendarPaint.setColor(0xffffffff);
		calendarPaint.setAntiAlias(true);
		calendarPaint.setTextAlign(Paint.Align.CENTER);
		calendarPaint.setStrokeWidth(0.5f);
		calendarPaint.setStrokeCap(Paint.Cap.ROUND);
		calendarPaint.setStyle(Style.FILL_AND_STROKE);

		// Centre alignment puts the title's middle at x 270, between the left label starting at x
		// 14 and the right label ending at x 534.
		canvas.drawText(dateString, 270 + shadowOffset, calendarMargin + 32
				+ shadowOffset, calendarPaint);

		calendarPaint.setTextSize(18);
		calendarPaint.setColor(0xAAFFFFFF);

		// Stepping back one month also rolls the year, so January gives December; the later add of
		// 2 then lands on the month after the current one.
		calendar.add(Calendar.MONTH, -1);
		String monthNameString = "\u25cf " + monthNameArray[calendar.get(Calendar.MONTH)];

		calendarPaint.setTextAlign(Align.LEFT);
		canvas.drawText(monthNameString, calendarMargin + shadowOffset,
				calendarMargin + 32 + shadowOffset, calendarPaint);

		calendar.add(Calendar.MONTH, 2);
		monthNameString = "\u25cf " + monthNameArray[calendar.get(Calendar.MONTH)];

		calendarPaint.setTextAlign(Align.RIGHT);
		canvas.drawText(monthNameString, 532 + shadowOffset, calendarMargin + 32
				+ shadowOffset, calendarPaint);
		// getShortWeekdays is indexed by the Calendar constants, 1 for Sunday to 7 for Saturday,
		// so index 0 is never drawn.
		String[] dayNameArray = symbols.getShortWeekdays();
		final int dayX = 68;
		final int dayY = 94;
		final int startX = 82;

		calendarPaint.setTextSize(18);
		calendarPaint.setColor(0xffDD380F);
		calendarPaint.setTextAlign(Align.CENTER);

		// The first day of the week comes from the locale, not the date, so it does not matter
		// that the calendar now sits on the next month.
		int firstDayOfWeek = calendar.getFirstDayOfWeek();
		Logger.log("mFirstDay:" + firstDayOfWeek);
		// Sunday-first layout: Sunday goes in column 0 and Saturday in column 6, both in the
		// accent colour, before the paint turns grey for Monday to Friday in columns 1 to 5.
		// Column x is startX plus column times dayX, so column 6 is at 82 + 408 = 490.
		if (firstDayOfWeek == Calendar.SUNDAY) {
			canvas.drawText(dayNameArray[1], startX + shadowOffset, dayY
					+ shadowOffset, calendarPaint);
			canvas.drawText(dayNameArray[7], startX + 6 * dayX + shadowOffset, dayY
					+ shadowOffset, calendarPaint);
			calendarPaint.setColor(0xff333333);
			canvas.drawText(dayNameArray[2], startX + dayX + shadowOffset, dayY
					+ shadowOffset, calendarPaint);
			canvas.drawText(dayNameArray[3], startX + 2 * dayX + shadowOffset,
					dayY + shadowOffset, calendarPaint);
			canvas.drawText(dayNameArray[4], startX + 3 * dayX + shadowOffset,
					dayY + shadowOffset, calendarPaint);
			canvas.drawText(dayNameArray[5], startX + 4 * dayX + shadowOffset,
					dayY + shadowOffset, calendarPaint);
			canvas.drawText(dayNameArray[6], startX + 5 * dayX + shadowOffset,
					dayY + shadowOffset, calendarPaint);
		} else {
			// Any other first day gives a Monday-first layout: Monday to Friday in columns 0 to 4,
			// Saturday in 5 and Sunday in 6.
			canvas.drawText(dayNameArray[1], startX + 6 * dayX + shadowOffset,
					dayY + shadowOffset, calendarPaint);
			canvas.drawText(dayNameArray[7], startX + 5 * dayX + shadowOffset, dayY
					+ shadowOffset, calendarPaint);
			calendarPaint.setColor(0xff333333);
			canvas.drawText(dayNameArray[2], startX + shadowOffset, dayY
					+ shadowOffset, calendarPaint);
			canvas.drawText(dayNameArray[3], startX + dayX + shadowOffset, dayY
					+ shadowOffset, calendarPaint);
			canvas.drawText(dayNameArray[4], startX + 2 * dayX + shadowOffset, dayY
					+ shadowOffset, calendarPaint);
			canvas.drawText(dayNameArray[5], startX + 3 * dayX + shadowOffset, dayY
					+ shadowOffset, calendarPaint);
			canvas.drawText(dayNameArray[6], startX + 4 * dayX + shadowOffset, dayY
					+ shadowOffset, calendarPaint);
		}

		calendarPaint.setColor(0xff666666);
		final int weekY = 38;

		// Clearing and resetting to the first of the month restarts from a known date, since the
		// calendar was last left on the next month.
		calendar.clear();
		calendar.setTime(currentDate);
		calendar.set(Calendar.DATE, 1);

		final int inputX = 24;
		final int inputY = 29 + 106;

		// Week-of-year numbers in the left column
		for (int k = 0; k < 6; k++) {
			// Row k is drawn at y = 38k + 135 + 2, the same rows as the day grid below; each pass
			// steps one week, so six numbers cover six grid rows.
			canvas.drawText(calendar.get(Calendar.WEEK_OF_YEAR) + "", inputX
					+ shadowOffset, weekY * k + inputY + shadowOffset,
					calendarPaint);
			calendar.add(Calendar.WEEK_OF_YEAR, 1);
		}

		calendarPaint.setTextSize(22);
		calendar = new GregorianCalendar();
		// Setting day 1 changes the caller's Date object; the calendar is then moved back to the
		// first day of the week containing the first, so the grid's first cells may belong to the
		// previous month.
		currentDate.setDate(1);
		calendar.setTime(currentDate);
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		// getMonth is zero-based like Calendar.MONTH, so the two compare directly.
		int rootMonth = currentDate.getMonth();

		int pageNumberX = 68;
		int pageNumberY = 38;

		int pageNumberStartX = 82;
		int pageNumberStartY = 135;

		// 6 x 7 grid of day numbers starting at the first day of the week
		for (int i = 0; i < 42; i++) {
			// Cell i maps to row i / 7 and column i % 7; for i = 9 that is row 1, column 2, drawn
			// at x 2*68+82 = 218 and y 38+135 = 173, plus the shadow offset.
			int row = i / 7;
			int col = i % 7;
			int x = col * pageNumberX + pageNumberStartX;
			int y = row * pageNumberY + pageNumberStartY;
			// Days outside the current month are light grey; inside it, Saturday and Sunday take
			// the accent colour and the other days mid grey.
			if (calendar.get(Calendar.MONTH) == rootMonth) {
				int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
				if (day_of_week == Calendar.SATURDAY
						|| day_of_week == Calendar.SUNDAY) {
					calendarPaint.setColor(0xffDD380F);
				} else {
					calendarPaint.setColor(0xff757575);
				}
			} else {
				calendarPaint.setColor(0xffCCCCCC);
			}
			canvas.drawText(calendar.get(Calendar.DAY_OF_MONTH) + "", x
					+ shadowOffset, y + shadowOffset, calendarPaint);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		calendarDial = BitmapUtils.convertBitmap(calendarDial);

		return calendarDial;
	}
}
