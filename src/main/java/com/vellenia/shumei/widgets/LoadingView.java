/*
 * Draws a spinner of eight rounded spokes around the view center, each fainter than the last,
 * turning 45 degrees per frame. start schedules a redraw, and onDraw re-posts itself every 200 ms
 * while run is true. stop clears the flag, so the chain ends after the next frame.
 */
package com.vellenia.shumei.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vellenia.shumei.App;
import com.vellenia.shumei.R;

public class LoadingView extends View {

    //半径
    private int radius = 75;

    //画笔
    private Paint paint;

    //第count次绘画
    private int count = 0;

    //刷新ui
    private boolean run = false;

    public LoadingView(Context context) {
        super(context);

        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private RectF rectF;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Always measures radius * 2 = 150 px square, ignoring the parent's specs.
        setMeasuredDimension(radius * 2, radius * 2);
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(App.getInstance().getColor(R.color.button_color));
        // One spoke from x 67 to 77 and y 23 to 40, just above the center at (75, 75).
        rectF = new RectF(radius - 8, 23, radius + 2, 40);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //根据第几次绘画旋转
        canvas.rotate(count * 45, radius, radius);

        // Alpha drops by 20 per spoke, from 255 down to 115 for the eighth; the eight 45-degree
        // turns add up to a full circle.
        for (int i = 0; i < 8; i++) {
            //依次降低透明度
            paint.setAlpha(255 - i * 20);

            //画圆角矩形
            canvas.drawRoundRect(rectF, 20, 20, paint);
            //旋转
            canvas.rotate(45, radius, radius);
        }

        //画完圆统计器+1
        count++;

        //超过最后一个就清空
        if (count > 7) {
            // count cycles through 0 to 7, so the pattern repeats every eight frames, about 1.6 s.
            count = 0;
        }

        if (run) {
            postInvalidateDelayed(200);
        }
    }

    //开始画
    public void start() {
        // The guard stops a second chain of delayed redraws from starting while one is already
        // running.
        if (!run) {
            postInvalidateDelayed(200);
            run = true;
        }
    }

    //停止
    public void stop() {
        run = false;
    }
}
