/*
 * An AppCompatEditText that puts a grey clear control in its right compound drawable slot whenever
 * it holds text. A touch released over that area empties the text. onTextChanged then removes the
 * control again, and onTouchEvent checks the slot to tell whether the control is active.
 */
package com.valnovan.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An edit text with a clear control at its right end while it holds text; a tap on it empties
 * the text.
 */
public class CleanableEditText extends AppCompatEditText {
    /**
     * A flat colour drawable serves as the control. Its bounds, set in the constructor, also give
     * the hit width.
     */
    private final Drawable clear = new ColorDrawable(0xFFCCCCCC);

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 dp in pixels: at density 3 this is 48, so the control is 48 by 48.
        int size = (int) (getResources().getDisplayMetrics().density * 16);
        // setCompoundDrawables draws at the drawable's own bounds, so the bounds must be set or
        // the control is not drawn.
        clear.setBounds(0, 0, size, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The slot is empty for empty text, so onTouchEvent can use it to tell whether the control
        // is shown.
        setCompoundDrawables(null, null, text.length() > 0 ? clear : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable. The hit area starts at width - paddingRight - drawable
        // width: for width 600, padding 20 and width 48, an x above 532 counts.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clear.getBounds().width()) {
            // Clearing the text triggers onTextChanged with empty text, which removes the control.
            setText("");
            // The touch is consumed, so it does not also move the cursor or open the keyboard.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
