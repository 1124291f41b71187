/*
 * Stand-in for TitlePageIndicator of the ViewPagerIndicator library, which is not served here.
 * Only what the launcher calls: inflation from a layout and setViewPager. It draws the title of the
 * current page in the middle and the titles of its neighbours at the sides, following the pager.
 */
package com.peldevia.launcher3d.plugin.themepicker.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class TitlePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TitlePageIndicator(Context context) {
        this(context, null);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        viewPager.setOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getFontSpacing() * 2);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        float width = getWidth();
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int page = currentPage - 1; page <= currentPage + 1; page++) {
            if (page < 0 || page >= adapter.getCount()) {
                continue;
            }
            CharSequence title = adapter.getPageTitle(page);
            if (title == null) {
                title = "";
            }
            // The current title sits in the middle, its neighbours a third of the width beside it.
            float x = width / 2f + (page - currentPage - pageOffset) * width / 3f;
            float distance = Math.min(1f, Math.abs(page - currentPage - pageOffset));
            paint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            canvas.drawText(title.toString(), x, y, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
