/*
 * RelativeLayout whose height is always measured from its width, so it comes out square whenever
 * the width spec is exact. The four constructors only pass through to the parent.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The incoming height spec is dropped. With an exact width of 300 px, the height spec is also
     * exactly 300, which gives a 300 x 300 layout whatever height the parent asked for.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width spec for both dimensions keeps the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
