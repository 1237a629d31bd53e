/*
 * Draws barCount vertical bars with random heights. Bars up to index use leftColor and the rest
 * use rightColor. While play is set, a Handler message advances index every 200 ms, wrapping back
 * to 0 after the last bar, and redraws. doPlay starts or restarts the chain. doPause and doStop
 * only clear the flag, so the chain ends after the pending tick. onSizeChanged draws new random
 * heights and spaces the bars to fit the new width.
 */
package com.vellenia.shumei.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellenia.shumei.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SoundLineView extends View {

    public interface OnEvent {
        void onDragTouchEvent(MotionEvent event);

        void onMoveEnd();
    }

    private OnEvent onEventListener;
    private int viewWid = 1000;
    private int viewHeight = 100;

    List<Integer> heights = new ArrayList<>();

    private final Paint paint = new Paint();

    private int leftColor = getResources().getColor(R.color.button_color);
    private int rightColor = getResources().getColor(R.color.grey);
    private float barWidDp = 2;
    private float barWidPx = 20;
    private final int barCount = 30;
    private float barGapPx = barWidPx * 4;

    public SoundLineView(Context context) {
        this(context, null);
    }


    public SoundLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWid = w;
        viewHeight = h;
        heights.clear();
        for (int i = 0; i < barCount; i++) {
            // Heights fall in 8 to 99, and each bar spans h above and below the centre line. A
            // size change produces a new random set.
            int num = new Random().nextInt(92) + 8;
            heights.add(num);
        }
        // Makes each bar plus its gap equal the width divided by barCount (integer division).
        // Example: 1080 / 30 = 36, minus 20 gives a 16 px gap.
        barGapPx = (viewWid / barCount) - barWidPx;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < heights.size(); i++) {
            float h = heights.get(i);
            // Bars start 100 px from the left. Example: with a 36 px pitch in 1080, bar 27 sits at
            // 1072 and bar 28 would be at 1108, so the loop stops there.
            float x = 100 + ((barWidPx + barGapPx) * i);
            if (x < 0) {
                continue;
            }
            if (x > viewWid) {
                break;
            }
            // 已播放的部分用左侧颜色
            if (i <= index) {
                paint.setColor(leftColor);
            } else {
                paint.setColor(rightColor);
            }
            paint.setStrokeWidth(barWidPx);
            canvas.drawLine(x, viewHeight / 2 - h, x, viewHeight / 2 + h, paint);
        }

    }


    private final int PLAY = 1;
    private final int PAUSE = 2;


    /**
     * -1 means no bar is highlighted until the first tick.
     */
    private int index = -1;
    boolean play = false;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PLAY:
                    index++;
                    // Wraps so the highlight loops. Example: index 30 with 30 bars becomes 0.
                    if (index >= barCount) {
                        index = (index % barCount);
                    }
                    setIndex(index);
                    if (play) {
                        doPlay();
                    } else {

                        // This only clears the flag. The chain stops because no new message is
                        // sent.
                        doPause();
                    }
                    break;

            }
        }
    };


    public void doPlay() {
        play = true;
        // Removing pending PLAY messages keeps repeated doPlay calls from starting parallel
        // chains.
        handler.removeMessages(PLAY);
        handler.sendEmptyMessageDelayed(PLAY, 200);
    }


    public void doPause() {
        play = false;
    }

    public void doStop() {
        play = false;

        index = 0;
    }


    void setIndex(int index) {
        this.index = index;
        invalidate();
    }


}
