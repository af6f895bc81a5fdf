/*
 * Dot page indicator for a ViewPager: grey dots in a row centred in the view, and a white dot that
 * slides with the scroll, joined back to the dot of the current whole page by a curved band.
 * attachToViewPager must be called before the first draw, because onDraw reads the dot count from
 * the pager's adapter.
 */
package com.ralnolor.home.support.imagepreview.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class BezierBannerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A 4 dp radius in pixels; with gap = 4 * radius the dots sit 16 dp apart, centre to centre.
     */
    private final float radius = 4 * getResources().getDisplayMetrics().density;
    private ViewPager viewPager;
    private float position;

    public BezierBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {
                // position is fractional: page 1 scrolled 30% toward page 2 gives 1.3, and each
                // change redraws the view.
                position = page + offset;
                invalidate();
            }
        });
    }

    // The white dot moves to the next one, joined to where it left by two Bézier curves.
    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager.getAdapter().getCount();
        // With 3 dots, radius 8 px (gap 32) and width 200: x = (200 - 64) / 2 = 68, so dots sit at
        // 68, 100 and 132.
        float gap = 4 * radius, y = getHeight() / 2f, x = (getWidth() - (count - 1) * gap) / 2;
        paint.setColor(Color.GRAY);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
        // from is the dot of the whole page and to the fractional spot; with the numbers above,
        // position 1.5 gives from 100, to 116, middle 108.
        float from = x + (int) position * gap, to = x + position * gap, middle = (from + to) / 2;
        Path path = new Path();
        // The band runs along the top edge from the start dot to the moving dot, then back along
        // the bottom edge; both curves bend toward the centre line at middle, so the band is
        // pinched between the two dots.
        path.moveTo(from, y - radius);
        path.quadTo(middle, y, to, y - radius);
        path.lineTo(to, y + radius);
        path.quadTo(middle, y, from, y + radius);
        paint.setColor(Color.WHITE);
        canvas.drawPath(path, paint);
        canvas.drawCircle(to, y, radius, paint);
    }
}
