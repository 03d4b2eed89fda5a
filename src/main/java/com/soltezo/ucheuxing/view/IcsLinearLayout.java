/*
 * Lays out children like a LinearLayout while painting a divider drawable in front of visible
 * children. The constructor reads the divider, its padding and the show-dividers flags from a
 * style, and setDividerDrawable caches the drawable's intrinsic size. During measurement,
 * measureChildWithMargins writes that size into a child's leading margin whenever
 * shouldDrawDividerAt approves its index, so the parent leaves a gap. onDraw then walks the
 * children again and paints the divider into each such gap, across the width for vertical
 * orientation or down the height for horizontal. Both passes use the same shouldDrawDividerAt
 * test, so the gaps and the painted dividers line up.
 */
package com.soltezo.ucheuxing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A {@link LinearLayout} that draws its own dividers between visible children,
 * reserving room for them through the children's margins.
 */
class IcsLinearLayout extends LinearLayout {

	/**
	 * Attribute order fixes the TypedArray indexes used in the constructor: 0 is the divider
	 * drawable, 1 the showDividers flags, 2 the divider padding.
	 */
	private static final int[] DIVIDER_ATTRS = { android.R.attr.divider,

	android.R.attr.showDividers, android.R.attr.dividerPadding };

	/**
	 * Bit values for showDividers; shouldDrawDividerAt tests the DIVIDER_MIDDLE bit.
	 */
	private static final int DIVIDER_NONE = 0;

	private static final int DIVIDER_BEGINNING = 1;

	private static final int DIVIDER_MIDDLE = 2;

	private Drawable divider;

	/**
	 * Intrinsic size of the divider, or 0 with no divider; used both as the reserved margin and as
	 * the drawn thickness.
	 */
	private int dividerWidth;

	private int dividerHeight;

	private int showDividers;

	private int dividerPadding;

	public IcsLinearLayout(Context context, int defStyle) {
		super(context);
		// A null AttributeSet means values come only from the defStyle theme attribute, with
		// defaults of no drawable, no padding and no dividers.
		TypedArray array = context.obtainStyledAttributes(null, DIVIDER_ATTRS,
				defStyle, 0);
		setDividerDrawable(array.getDrawable(0));
		dividerPadding = array.getDimensionPixelSize(2, 0);
		showDividers = array.getInteger(1, DIVIDER_NONE);
		array.recycle();
	}

	@Override
	public void setDividerDrawable(Drawable divider) {
		// Skipping an identical drawable avoids a needless relayout.
		if (divider == this.divider) {
			return;
		}
		this.divider = divider;
		if (divider != null) {
			dividerWidth = divider.getIntrinsicWidth();
			dividerHeight = divider.getIntrinsicHeight();
		} else {
			dividerWidth = 0;
			dividerHeight = 0;
		}
		// With a divider present the view must draw itself so onDraw runs, and the relayout lets
		// the new size reach the children's margins.
		setWillNotDraw(divider == null);
		requestLayout();
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec,
			int widthUsed, int parentHeightMeasureSpec, int heightUsed) {

		final int index = indexOfChild(child);
		final int orientation = getOrientation();
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child
				.getLayoutParams();

		// The margin is set before super measures the child, so the divider thickness counts in
		// the space the child takes. Example: vertical, dividerHeight 2, DIVIDER_MIDDLE set: the
		// second child gets topMargin 2.
		if (shouldDrawDividerAt(index)) {
			if (orientation == VERTICAL) {
				params.topMargin = dividerHeight;
			} else {
				params.leftMargin = dividerWidth;
			}
		}

		final int count = getChildCount();
		if (index == (count - 1)) {
			if (shouldDrawDividerAt(count)) {
				if (orientation == VERTICAL) {
					params.bottomMargin = dividerHeight;
				} else {
					params.rightMargin = dividerWidth;
				}
			}
		}

		super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
				parentHeightMeasureSpec, heightUsed);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (divider == null) {
			super.onDraw(canvas);
			return;
		}

		if (getOrientation() == VERTICAL) {
			drawDividersVertical(canvas);
		} else {
			drawDividersHorizontal(canvas);
		}

		super.onDraw(canvas);
	}

	private void drawDividersVertical(Canvas canvas) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);

			if (child != null && child.getVisibility() != GONE) {
				if (shouldDrawDividerAt(i)) {
					final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child
							.getLayoutParams();
					// Subtracting the top margin puts the divider at the start of the gap reserved
					// in measureChildWithMargins.
					final int top = child.getTop() - lp.topMargin;
					drawHorizontalDivider(canvas, top);
				}
			}
		}

		if (shouldDrawDividerAt(count)) {
			final View child = getChildAt(count - 1);
			int bottom = 0;
			if (child == null) {
				bottom = getHeight() - getPaddingBottom() - dividerHeight;
			} else {
				bottom = child.getBottom();
			}
			drawHorizontalDivider(canvas, bottom);
		}
	}

	private void drawDividersHorizontal(Canvas canvas) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child != null && child.getVisibility() != GONE) {
				if (shouldDrawDividerAt(i)) {
					final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child
							.getLayoutParams();
					final int left = child.getLeft() - lp.leftMargin;
					drawVerticalDivider(canvas, left);
				}
			}
		}

		if (shouldDrawDividerAt(count)) {
			final View child = getChildAt(count - 1);
			int right = 0;
			if (child == null) {
				right = getWidth() - getPaddingRight() - dividerWidth;
			} else {
				right = child.getRight();
			}
			drawVerticalDivider(canvas, right);
		}
	}

	private void drawHorizontalDivider(Canvas canvas, int top) {
		// The divider spans the content width, inset on each side by padding plus dividerPadding,
		// and is dividerHeight thick.
		divider.setBounds(getPaddingLeft() + dividerPadding, top,
				getWidth() - getPaddingRight() - dividerPadding, top
						+ dividerHeight);
		divider.draw(canvas);
	}

	private void drawVerticalDivider(Canvas canvas, int left) {
		// Same as the horizontal case turned sideways: dividerWidth wide, spanning the padded
		// content height.
		divider.setBounds(left, getPaddingTop() + dividerPadding, left
				+ dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
		divider.draw(canvas);
	}

	/**
	 * Returns true for an inner index when the middle flag is set and at least one earlier child
	 * is not GONE, so no divider precedes the first visible child. Example: children A (GONE), B,
	 * C: index 1 finds only A and returns false, index 2 finds B and returns true. Index 0 and the
	 * child count return false.
	 */
	private boolean shouldDrawDividerAt(int index) {
		if (index == 0 || index == getChildCount()) {
			return false;
		} else if ((showDividers & DIVIDER_MIDDLE) != 0) {
			for (int i = index - 1; i >= 0; i--) {
				if (getChildAt(i).getVisibility() != GONE) {
					return true;
				}
			}
		}
		return false;
	}
}
