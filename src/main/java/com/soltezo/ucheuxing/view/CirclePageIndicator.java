package com.soltezo.ucheuxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of the bound ViewPager, drawn centred in a row; the current page's dot is
 * filled. The filled dot slides with the page while it is being scrolled, so a caller that only
 * forwards onPageScrolled still keeps it in step.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float pageOffset;
    private int scrollState;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFDDDDDD);
        strokePaint.setStrokeWidth(1 * density);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter is bound, and nothing at all for zero
        // pages.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        final int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // The adapter may have shrunk since the last page change.
        final int page = Math.min(currentPage, count - 1);

        // Dots are 3 radii apart, centre to centre, and the row is centred in the view.
        final float distance = radius * 3;
        final float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        final float rowWidth = (count - 1) * distance;
        // With radius 3 px and four pages, distance is 9 and rowWidth 27, so in a 100 px view
        // without padding the dots sit at x 36.5, 45.5, 54.5 and 63.5.
        final float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;

        // Every page gets a ring; the current page's dot is filled on top of its ring.
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * distance, centerY, radius, strokePaint);
        }

        // pageOffset runs from 0 toward 1 while scrolling to the next page, so page 1 at offset
        // 0.5 puts the filled dot halfway between dots 1 and 2.
        float cx = startX + (page + pageOffset) * distance;
        canvas.drawCircle(cx, centerY, radius, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureLong(widthMeasureSpec), measureShort(heightMeasureSpec));
    }

    /**
     * Width: the spec's exact size, or the room the row of dots needs.
     */
    private int measureLong(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // An exact width, or no bound pager, takes the spec size; UNSPECIFIED with no pager gives
        // just the padding.
        if (specMode == MeasureSpec.EXACTLY || viewPager == null || viewPager.getAdapter() == null) {
            return specMode == MeasureSpec.UNSPECIFIED ? getPaddingLeft() + getPaddingRight() : specSize;
        }
        final int count = viewPager.getAdapter().getCount();
        // count diameters plus count - 1 radii of gap, plus 1 against the int cast. This matches
        // the span onDraw uses: radius 3 and four pages give 24 + 9 + 1 = 34 px for a 33 px row.
        int result = (int) (getPaddingLeft() + getPaddingRight()
                + (count * 2 * radius) + (count - 1) * radius + 1);
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * Height: the spec's exact size, or one dot's diameter.
     */
    private int measureShort(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        // One diameter plus padding, plus 1 against the int cast; radius 3 px without padding
        // gives 7 px.
        int result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        // The adapter must exist at bind time, because measuring and drawing read its count.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        // This takes the pager's listener slot; other code registers through
        // setOnPageChangeListener here, and every event is forwarded to it.
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // currentPage is set here too, so the dot moves even if the pager sends no scroll
        // callback.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        // A new page count changes the measured width, so layout runs again as well as drawing.
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While the user drags, onPageScrolled already moves the dot; a page chosen without a
        // drag (setCurrentItem) jumps there.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            pageOffset = 0;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Kept so onPageSelected can tell whether a drag is under way.
        scrollState = state;
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
