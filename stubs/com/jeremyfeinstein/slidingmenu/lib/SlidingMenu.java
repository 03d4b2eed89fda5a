// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
// serves: a small working replacement. Attached to an activity it takes the activity's content
// under itself and keeps a menu view on its left, hidden (GONE) until shown. Showing puts the menu
// in front of the content; toggling, a swipe from the left (touch mode) or a tap beside the open
// menu switch between them, and the open and close listeners are told. Touches that start on an
// ignored view never open the menu. Mode, shadow and fade settings have no effect.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {

    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private View content;
    private View menu;
    private boolean menuShowing;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;
    private final List<View> ignoredViews = new ArrayList<View>();

    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;

    private final int touchSlop;
    private final int edgeWidth;
    private float downX;
    private float downY;
    private boolean tracking;
    private boolean closeOnUp;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeWidth = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    /** Attaches to the activity: its content view (SLIDING_CONTENT) or its whole window view moves under this. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent;
        if (slideStyle == SLIDING_CONTENT) {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        } else {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        }
        View taken = parent.getChildCount() > 0 ? parent.getChildAt(0) : null;
        if (taken != null) {
            parent.removeView(taken);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (taken != null) {
            setContent(taken);
        }
    }

    private void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT);
        params.rightMargin = behindOffset;
        addView(view, params);
        view.setVisibility(menuShowing ? VISIBLE : GONE);
        // the menu takes the touches made on it, so they do not reach the content below
        view.setClickable(true);
    }

    /** Toggles between the menu and the content. */
    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    /** Whether the menu is showing. */
    public boolean isMenuShowing() {
        return menuShowing;
    }

    /**
     * Shows the menu at once in front of the content, unlike the library, which slides the content
     * aside with an animation.
     */
    public void showMenu() {
        if (menuShowing || menu == null) {
            return;
        }
        menuShowing = true;
        menu.setVisibility(VISIBLE);
        menu.bringToFront();
        if (openListener != null) {
            openListener.onOpen();
        }
    }

    public void showContent() {
        if (!menuShowing) {
            return;
        }
        menuShowing = false;
        menu.setVisibility(GONE);
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /** Touches that start on this view never open the menu. */
    public void addIgnoredView(View view) {
        if (!ignoredViews.contains(view)) {
            ignoredViews.add(view);
        }
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Ignored in this stub, which always keeps one menu on the left; in the library the mode
     * chooses a left, right or both-sided menu.
     */
    public void setMode(int mode) {
    }

    /**
     * TOUCHMODE_MARGIN: a swipe from the left edge opens the menu, TOUCHMODE_FULLSCREEN: a swipe
     * anywhere, TOUCHMODE_NONE: no swipe.
     */
    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(int resId) {
    }

    /** How much of the content stays visible beside the open menu. */
    public void setBehindOffsetRes(int resId) {
        this.behindOffset = getResources().getDimensionPixelSize(resId);
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
            menu.requestLayout();
        }
    }

    /**
     * The library fades the menu by this degree as it slides open; this stub draws no fade.
     */
    public void setFadeDegree(float fadeDegree) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (menuShowing) {
                    // a tap beside the open menu closes it
                    tracking = false;
                    closeOnUp = ev.getX() > menu.getRight();
                    return closeOnUp;
                }
                tracking = menu != null && !onIgnoredView(ev) && (touchModeAbove == TOUCHMODE_FULLSCREEN
                        || (touchModeAbove == TOUCHMODE_MARGIN && downX <= edgeWidth));
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    tracking = false;
                    showMenu();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (closeOnUp && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            closeOnUp = false;
            if (ev.getX() > menu.getRight()) {
                showContent();
            }
        }
        return menuShowing;
    }

    private boolean onIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View view : ignoredViews) {
            if (view.isShown() && view.getGlobalVisibleRect(rect)
                    && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }
}
