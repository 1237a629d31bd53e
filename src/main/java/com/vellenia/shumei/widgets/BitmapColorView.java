/*
 * Custom view that shows a bitmap scaled to fit and centred, with a focus marker the user drags
 * over it to pick a pixel colour. setBitmap scales and positions the image and reports the centre
 * colour. Touch events and reDraw clamp the marker inside the image, read the pixel under it and
 * pass that colour to OnPointChangeListener. onSizeChanged has to run before setBitmap, because
 * the fit scale and margins use mWidth and mHeight. onDraw paints the image first and the marker
 * on top.
 */
package com.vellenia.shumei.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.vellenia.shumei.R;
import com.vellenia.shumei.utils.DisplayUtils;

public class BitmapColorView extends View {

    private static final String TAG = "BitmapColorView";
    private Paint mPaint;
    /**
     * Shared scaling matrix, reset with setScale for the marker in onSizeChanged and for the image
     * in setBitmap. In init it is still the identity, so the first marker copy is unscaled.
     */
    private Matrix mMatrix;

    private RectF mRectF;
    private int mWidth;
    private int mHeight;
    private Rect mRect;
    private Bitmap mPointBitmap;
    private float mPointSize;
    private int mColor;
    private OnPointChangeListener mPointChangeListener;
    private Bitmap mBitmap;
    /**
     * Source rect covering the whole scaled image; mBitmapRectF is the destination that centres it
     * in the view.
     */
    private Rect mBitmapRect;
    private RectF mBitmapRectF;
    /**
     * Marker centre in view coordinates. It starts at the view centre and is clamped by update and
     * reDraw.
     */
    private Point mPoint;
    /**
     * Scaled image size, which stays 0 until setBitmap receives a non-null bitmap.
     */
    private int mBitmapWidth;
    private int mBitmapHeight;

    public BitmapColorView(Context context) {
        this(context, null);
    }

    public BitmapColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BitmapColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mMatrix = new Matrix();
        mRect = new Rect();
        mRectF = new RectF();
        mBitmapRect = new Rect();
        mBitmapRectF = new RectF();
        mPoint = new Point();
        // The marker icon is decoded once here, and onSizeChanged later resizes the copy made
        // below.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_colorpicker_focus);
        Log.e(TAG, "===init: " + bitmap.getWidth() + " : " + bitmap.getHeight());
        mPointBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mMatrix, false);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes as they are, ignoring the mode, so the view takes whatever size the
        // parent offers.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mPointSize = DisplayUtils.dp2px(20f);
        int bitmapWidth = mPointBitmap.getWidth();
        int bitmapHeight = mPointBitmap.getHeight();
        // Scales the marker to mPointSize square. For example, if dp2px(20f) returns 60 and the
        // icon is 90x90, both factors are 0.667 and the marker becomes 60x60.
        float scaleWidth = 1f * mPointSize / bitmapWidth;
        float scaleHeight = 1f * mPointSize / bitmapHeight;
        mMatrix.setScale(scaleWidth, scaleHeight);
        // Every size change puts the marker back at the view centre.
        mPoint.x = mWidth / 2;
        mPoint.y = mHeight / 2;
        // Rescales from the current marker copy using that copy's own size, so repeated size
        // changes still end at mPointSize.
        mPointBitmap = Bitmap.createBitmap(mPointBitmap, 0, 0, bitmapWidth, bitmapHeight, mMatrix, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBitmap(canvas);
        drawPoint(canvas);
    }

    private void drawPoint(Canvas canvas) {
        int bitmapWidth = mPointBitmap.getWidth();
        int bitmapHeight = mPointBitmap.getHeight();

        mRect.set(0, 0, bitmapWidth, bitmapHeight);
        // The destination rect centres the marker on mPoint, and the source rect covers the whole
        // marker bitmap.
        mRectF.set(mPoint.x - bitmapWidth / 2f,
                mPoint.y - bitmapHeight / 2f,
                mPoint.x + bitmapWidth / 2f,
                mPoint.y + bitmapHeight / 2f);
        canvas.drawBitmap(mPointBitmap, mRect, mRectF, mPaint);
    }

    private void drawBitmap(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mBitmapRect, mBitmapRectF, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // With no image, touches are still consumed but the marker does not move.
                // Returning true on ACTION_DOWN keeps the later MOVE and UP events of the gesture
                // coming to this view.
                if (mBitmap != null) {
                    update(x, y);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void update(float x, float y) {
        // spaceX and spaceY are the margins between the view and the centred image, equal to
        // mBitmapRectF's left and top. For example, a 1080x1500 view with a 1080x720 image gives
        // spaceX 0 and spaceY 390.
        float spaceX = (mWidth - mBitmapWidth) / 2f;
        float spaceY = (mHeight - mBitmapHeight) / 2f;
        // Clamping keeps the marker centre at least half a marker inside the image. With spaceX 0,
        // mPointSize 60 and mWidth 1080, x runs from 30 to 1050.
        if (x < (mPointSize / 2f + spaceX)) {
            mPoint.x = (int) (mPointSize / 2f + spaceX);
        } else if (x > (mWidth - spaceX - mPointSize / 2f)) {
            mPoint.x = (int) (mWidth - spaceX - mPointSize / 2f);
        } else {
            mPoint.x = (int) x;
        }
        if (y < (mPointSize / 2f + spaceY)) {
            mPoint.y = (int) (mPointSize / 2f + spaceY);
        } else if (y > (mHeight - spaceY - mPointSize / 2f)) {
            mPoint.y = (int) (mHeight - spaceY - mPointSize / 2f);
        } else {
            mPoint.y = (int) y;
        }

        // Subtracting the margins turns view coordinates into scaled-bitmap pixels. Given the
        // clamping, x - spaceX lies between mPointSize/2 and mBitmapWidth - mPointSize/2, which is
        // inside the bitmap when the image is at least one marker wide.
        mColor = mBitmap.getPixel((int) (mPoint.x - spaceX), (int) (mPoint.y - spaceY));
        if (mPointChangeListener != null) {
            mPointChangeListener.onChange(mColor);
        }
        invalidate();
    }

    /**
     * Same clamping and pixel lookup as update, but on the given bitmap and position. The margins
     * still come from the image set by setBitmap, so the passed bitmap needs that scaled size for
     * getPixel to stay in range. mBitmap is not replaced.
     */
    public void reDraw(Bitmap bitmap, float x, float y) {
        Log.d("dddd", "reDraw: bitmap = " + bitmap);
        float spaceX = (mWidth - mBitmapWidth) / 2f;
        float spaceY = (mHeight - mBitmapHeight) / 2f;
        if (x < (mPointSize / 2f + spaceX)) {
            mPoint.x = (int) (mPointSize / 2f + spaceX);
        } else if (x > (mWidth - spaceX - mPointSize / 2f)) {
            mPoint.x = (int) (mWidth - spaceX - mPointSize / 2f);
        } else {
            mPoint.x = (int) x;
        }
        if (y < (mPointSize / 2f + spaceY)) {
            mPoint.y = (int) (mPointSize / 2f + spaceY);
        } else if (y > (mHeight - spaceY - mPointSize / 2f)) {
            mPoint.y = (int) (mHeight - spaceY - mPointSize / 2f);
        } else {
            mPoint.y = (int) y;
        }


        mColor = bitmap.getPixel((int) (mPoint.x - spaceX), (int) (mPoint.y - spaceY));
        if (mPointChangeListener != null) {
            mPointChangeListener.onChange(mColor);
        }
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            int bitmapW = bitmap.getWidth();
            int bitmapH = bitmap.getHeight();
            // Fit-inside scale: width first, then height if the result would be too tall. In a
            // 1080x1500 view, a 500x500 bitmap gets scale 2.16 and becomes 1080x1080. A 500x1000
            // bitmap would be 2160 tall, so its scale becomes 1.5 and it is drawn at 750x1500.
            float scale = 1f * mWidth / bitmapW;
            if (bitmapH * scale > mHeight) {
                scale = 1f * mHeight / bitmapH;
            }

            mBitmapWidth = (int) (bitmapW * scale);
            mBitmapHeight = (int) (bitmapH * scale);
            // The factors are recomputed from the truncated integer sizes, so the scaled bitmap
            // matches mBitmapWidth by mBitmapHeight to within rounding.
            float scaleWidth = 1f * mBitmapWidth / bitmapW;
            float scaleHeight = 1f * mBitmapHeight / bitmapH;
            mMatrix.setScale(scaleWidth, scaleHeight);
            mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mMatrix, false);
            mBitmapRect.set(0, 0, mBitmapWidth, mBitmapHeight);
            mBitmapRectF.set((mWidth - mBitmapWidth) / 2f, (mHeight - mBitmapHeight) / 2f,
                    mWidth - (mWidth - mBitmapWidth) / 2f, mHeight - (mHeight - mBitmapHeight) / 2f);

            // The initial colour is taken from the image centre, which matches the marker reset to
            // the view centre below.
            mColor = mBitmap.getPixel(mBitmap.getWidth() / 2, mBitmap.getHeight() / 2);
            if (mPointChangeListener != null) {
                mPointChangeListener.onChange(mColor);
            }

            Log.e(TAG, "===setBitmap:"
                    + "mBitmapWidth: " + mBitmapWidth
                    + " mBitmapHeight: " + mBitmapHeight
                    + " bitmapW: " + bitmap.getWidth()
                    + " bitmapH: " + bitmap.getHeight()
                    + " mBitmapW: " + mBitmap.getWidth()
                    + " mBitmapH: " + mBitmap.getHeight());
        } else {
            mBitmap = null;
        }
        // The marker returns to the view centre for both a new image and a null one.
        mPoint.x = mWidth / 2;
        mPoint.y = mHeight / 2;
        invalidate();
    }

    public void setPointChangeListener(OnPointChangeListener pointChangeListener) {
        mPointChangeListener = pointChangeListener;
    }

    /**
     * Receives the picked ARGB colour after each touch update, each reDraw call and each non-null
     * setBitmap call.
     */
    public interface OnPointChangeListener {
        void onChange(int color);
    }
}
