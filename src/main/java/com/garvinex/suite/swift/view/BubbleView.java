package com.garvinex.suite.swift.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.drarivo.ui.color.ColorPalette;
import com.garvinex.suite.swift.R;
import com.garvinex.suite.swift.core.SwiftSettings;

/**
 * The floating bubble: one overlay window above other apps. It follows a dragging finger, snaps to
 * the nearer side edge on release, and reports taps, long presses and landings to its listeners.
 */
public class BubbleView extends FrameLayout {

    private static BubbleView instance;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final View box;
    private final int bubbleWidth;
    private final int touchSlop;
    private int screenWidth;
    private int screenHeight;
    private boolean showing;

    /**
     * The side of the last landing, reported as from by the next one. A new bubble starts at the
     * left edge.
     */
    private Side side = Side.LEFT;

    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;
    private boolean longPressed;

    private OnBubbleClickListener clickListener;
    private OnBubbleLongClickListener longClickListener;
    private OnBubbleLandingListener landingListener;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (longClickListener != null) {
                longClickListener.onLongClick();
            }
        }
    };

    /**
     * Starts at the left edge, a third down the screen, in the stored colour and alpha.
     */
    private BubbleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bubble_view, this, true);
        box = findViewById(R.id.box_bubble);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        bubbleWidth = getResources().getDimensionPixelSize(R.dimen.bubble_size_w);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // From SDK 26 other apps' windows may only be covered by the overlay type.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so keys and touches outside the bubble still reach the app below.
        params = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        init();
        params.y = screenHeight / 3;
        setBubbleColor(ColorPalette.getInstance(context).getColor(SwiftSettings.getBubbleColorName()));
        setBubbleAlpha(SwiftSettings.getBubbleAlpha());
    }

    /**
     * The one bubble of the process, made on the first call with the application context.
     */
    public static BubbleView getInstance(Context context) {
        if (instance == null) {
            instance = new BubbleView(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * True while the bubble is in the window manager.
     */
    public static boolean isShowing() {
        return instance != null && instance.showing;
    }

    public void show() {
        if (!showing) {
            windowManager.addView(this, params);
            showing = true;
        }
    }

    public void hide() {
        if (showing) {
            removeCallbacks(longPress);
            windowManager.removeView(this);
            showing = false;
        }
    }

    /**
     * Reads the screen size again, as after a rotation; the position is left as it is.
     */
    public void init() {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public void setBubbleColor(int color) {
        ((GradientDrawable) box.getBackground().mutate()).setColor(color);
    }

    /**
     * alpha runs from 0, invisible, to 100, opaque.
     */
    public void setBubbleAlpha(int alpha) {
        box.setAlpha(alpha / 100f);
    }

    public int getTouchViewX() {
        return params.x;
    }

    public int getTouchViewY() {
        return params.y;
    }

    /**
     * Moves the window's top left corner to x, y in screen pixels.
     */
    public void updatePosition(int x, int y) {
        params.x = x;
        params.y = y;
        if (showing) {
            windowManager.updateViewLayout(this, params);
        }
    }

    public void setBubbleOnClickListener(OnBubbleClickListener listener) {
        clickListener = listener;
    }

    public void setBubbleOnLongClickListener(OnBubbleLongClickListener listener) {
        longClickListener = listener;
    }

    public void setBubbleOnLandingListener(OnBubbleLandingListener listener) {
        landingListener = listener;
    }

    /**
     * A move past the touch slop starts a drag and cancels the long press. Release after a drag
     * lands the bubble; release without one is a tap, unless the long press has fired.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                dragging = false;
                longPressed = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates, since the window itself moves under the finger.
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && dx * dx + dy * dy > touchSlop * touchSlop) {
                    dragging = true;
                    removeCallbacks(longPress);
                }
                if (dragging) {
                    updatePosition(downX + (int) dx, downY + (int) dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (dragging) {
                    land();
                } else if (!longPressed && event.getActionMasked() == MotionEvent.ACTION_UP
                        && clickListener != null) {
                    clickListener.onBubbleClick();
                }
                break;
        }
        return true;
    }

    /**
     * Snaps to the side edge nearer the bubble's centre, keeping y, and reports the landing.
     */
    private void land() {
        Side from = side;
        side = params.x * 2 + bubbleWidth < screenWidth ? Side.LEFT : Side.RIGHT;
        updatePosition(side == Side.LEFT ? 0 : screenWidth - bubbleWidth, params.y);
        if (landingListener != null) {
            landingListener.onBubbleLanding(from, side);
        }
    }
}
