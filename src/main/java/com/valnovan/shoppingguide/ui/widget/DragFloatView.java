/*
 * A LinearLayout that moves with the finger by shifting its x and y by how far the raw touch point
 * moved since the last event.
 */
package com.valnovan.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A floating view that follows the finger when dragged.
 */
public class DragFloatView extends LinearLayout {
    private float lastX, lastY;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used, because the view's own coordinates move along with it.
        // A drag from raw x 100 to 130 moves the view 30 pixels right.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        // Stored on every event, including the down, so the first move measures from the press
        // point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // The view always consumes the touch, so it receives the rest of the gesture. Its children
        // and parent never get these events through here.
        return true;
    }
}
