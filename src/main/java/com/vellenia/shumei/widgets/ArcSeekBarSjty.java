/*
 * Progress lives in the int range 0 to max. Both drawing and touch convert it to degrees along the
 * arc. Angles follow Canvas.drawArc: 0 is three o'clock and angles grow clockwise. With the
 * defaults, 135 and 270, the arc starts at lower left, passes over the top and ends at lower
 * right. A drag maps each touch point to an angle, then to progress, and every change goes to the
 * listener.
 */
package com.vellenia.shumei.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellenia.shumei.R;

/**
 * A seek bar drawn as an arc from arcStartAngle over arcSweepAngle degrees: the part up to the
 * progress in the progress colour, the rest in the normal colour. Dragging along the arc sets the
 * progress and tells the listener.
 */
public class ArcSeekBarSjty extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float startAngle;
    private float sweepAngle;
    private float strokeWidth;
    private int normalColor;
    private int progressColor;
    private int max;
    private int progress;
    private OnChangeListener onChangeListener;

    public ArcSeekBarSjty(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcSeekBar);
        // These defaults apply when the layout leaves the attribute out. The stroke default is 24
        // pixels, not dp.
        startAngle = typedArray.getInt(R.styleable.ArcSeekBar_arcStartAngle, 135);
        sweepAngle = typedArray.getInt(R.styleable.ArcSeekBar_arcSweepAngle, 270);
        strokeWidth = typedArray.getDimension(R.styleable.ArcSeekBar_arcStrokeWidth, 24);
        normalColor = typedArray.getColor(R.styleable.ArcSeekBar_arcNormalColor, 0xFFC8C8C8);
        progressColor = typedArray.getColor(R.styleable.ArcSeekBar_arcProgressColor, 0xFF4A8CFF);
        max = typedArray.getInt(R.styleable.ArcSeekBar_arcMax, 100);
        progress = typedArray.getInt(R.styleable.ArcSeekBar_arcProgress, 0);
        typedArray.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean fromUser) {
        // The value is clamped before it is stored: 150 with max 100 becomes 100. The listener is
        // told even if the value did not change.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
        if (onChangeListener != null) {
            onChangeListener.onProgressChanged(this.progress, max, fromUser);
        }
    }

    /** The progress part runs from the first colour to the last. */
    public void setProgressColor(int... colors) {
        progressColor = colors[0];
        invalidate();
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc fits a centred square, inset by half the stroke plus 1 so the rounded stroke
        // stays inside it. For a 300×200 view with stroke 24, the square side is 200, the inset
        // 13, and the rect runs from 63,13 to 237,187.
        float inset = strokeWidth / 2 + 1;
        float size = Math.min(getWidth(), getHeight());
        arcRect.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(normalColor);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);
        paint.setColor(progressColor);
        // At 40 of 100 with sweep 270, the progress arc covers 108°. When max is 0 no progress arc
        // is drawn, which avoids dividing by zero.
        canvas.drawArc(arcRect, startAngle, max > 0 ? sweepAngle * progress / max : 0, false, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onChangeListener != null) {
                    onChangeListener.onStartTrackingTouch(true);
                }
                setProgress(progressAt(event.getX(), event.getY()), true);
                // Returning true on ACTION_DOWN claims the gesture, so the MOVE and UP events that
                // follow come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
                if (onChangeListener != null) {
                    onChangeListener.onStopTrackingTouch(true);
                    // onSingleTapUp fires on every lift, including after a drag.
                    onChangeListener.onSingleTapUp();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (onChangeListener != null) {
                    onChangeListener.onStopTrackingTouch(true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The progress at the point's angle along the arc, clamped to its ends. */
    private int progressAt(float x, float y) {
        // atan2 with y pointing down gives the clockwise angle from three o'clock, in -180 to 180,
        // matching drawArc.
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // The double modulo normalises the offset from startAngle to 0–360. With start 135, a
        // touch at the top (-90°) gives 135, which is progress 50 of 100.
        double along = ((angle - startAngle) % 360 + 360) % 360;
        if (along > sweepAngle) {
            // A point in the gap goes to the nearer end. At 285 with sweep 270 the gap is 15 past
            // the end versus 75 before the start, so the result is max. An exact tie goes to 0.
            along = along - sweepAngle < 360 - along ? sweepAngle : 0;
        }
        return (int) Math.round(along / sweepAngle * max);
    }

    public interface OnChangeListener {
        void onStartTrackingTouch(boolean isCanDrag);

        void onProgressChanged(float progress, float max, boolean isFromUser);

        void onStopTrackingTouch(boolean isCanDrag);

        void onSingleTapUp();
    }
}
