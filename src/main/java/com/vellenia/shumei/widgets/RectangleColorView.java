/*
 * The size attributes default to 0, and 0 means the view's size is used instead. The rectangle is
 * centred in the view and only the colour is read back.
 */
package com.vellenia.shumei.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vellenia.shumei.R;

/**
 * A colour swatch: a rectangle filled with rectangle_color, rectangle_width by rectangle_height
 * (the view's own size when they are not given).
 */
public class RectangleColorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;
    private float rectangleWidth;
    private float rectangleHeight;

    public RectangleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectangleColorView);
        color = typedArray.getColor(R.styleable.RectangleColorView_rectangle_color, 0xFFFFFFFF);
        rectangleWidth = typedArray.getDimension(R.styleable.RectangleColorView_rectangle_width, 0);
        rectangleHeight = typedArray.getDimension(R.styleable.RectangleColorView_rectangle_height, 0);
        typedArray.recycle();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a positive size counts as set. A 0 or missing attribute falls back to the current
        // view size, so the swatch fills the view.
        float width = rectangleWidth > 0 ? rectangleWidth : getWidth();
        float height = rectangleHeight > 0 ? rectangleHeight : getHeight();
        // Centring example: a 40×20 rectangle in a 100×60 view is drawn from 30,20 to 70,40. A
        // rectangle larger than the view gets negative offsets and reaches past every edge
        // equally.
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        paint.setColor(color);
        canvas.drawRect(left, top, left + width, top + height, paint);
    }
}
