/*
 * Shows a square hue-and-saturation disc that the user drags a marker across to pick a color.
 * onSizeChanged works out the disc radius and center, places the marker for white and renders the
 * disc once into colorWheelBitmap. onDraw then only copies that bitmap and draws the marker.
 * Touches are clamped to the disc and turned into a color by getColorAtPoint. The color is
 * reported through onColorMove while dragging, and through onColorPickerChanger on release when it
 * differs from the color at press; setCurrentColor runs the reverse mapping in changePoint to move
 * the marker.
 */
package com.vellenia.shumei.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.vellenia.shumei.R;
import com.vellenia.shumei.utils.DisplayUtils;

/**
 * 光环取色器
 */
public class HaloColorPicker extends View implements IOriginalColor {
    private static final String TAG = "HaloColorPicker";
    //光圈的宽度
    private float mHaloWidth;
    //光环半径
    private float mRadius;
    //当前颜色
    private int currentColor;
    //中心点坐标
    private float centerWheelX, centerWheelY;
    private float mWidth;
    private float mHeight;
    private int mHaloColor;
    private Paint mPaint, mHaloPaint;
    private Context mContext;
    private OnColorPickerChangerListener onColorPickerChangerListener;
    /**
     * Marker circle radius; it is also subtracted from the disc radius, together with mHaloWidth,
     * so the marker and halo fit inside the view.
     */
    private int pointRadius = DisplayUtils.dp2px(10);
    private PointF currentPoint = new PointF();
    /**
     * Outer blur reaching mHaloWidth + pointRadius beyond the shape it is applied to; it is set on
     * mHaloPaint only in drawHalo.
     */
    private BlurMaskFilter blurMaskFilter;
    private Paint mPointPaint;
    private PointF markerPoint = new PointF();
    private int[] mColors = new int[]{RED, PURPLE, BLUE, CYAN, GREEN, YELLOW, RED};
    /**
     * Rebuilt only in onSizeChanged; onDraw copies it each frame instead of rebuilding the
     * shaders.
     */
    Bitmap colorWheelBitmap;
    /**
     * When false, the marker ring and fill are drawn fully transparent; any touch-down or move
     * sets it back to true.
     */
    private boolean isExist = true;

    public HaloColorPicker(Context context) {
        this(context, null);
    }

    public HaloColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HaloColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mContext = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.halo_color_picker);
        //初始化
        mHaloWidth = typedArray.getDimension(R.styleable.halo_color_picker_haloWidth, 70);
        mHaloPaint = new Paint();
        mHaloPaint.setColor(Color.WHITE);
        mHaloPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mHaloPaint.setAntiAlias(true);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);


        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setColor(Color.WHITE);
        mPointPaint.setStyle(Paint.Style.STROKE);

        blurMaskFilter = new BlurMaskFilter(mHaloWidth + pointRadius, BlurMaskFilter.Blur.OUTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides take the smaller spec size, so the view measures square; for example, specs
        // of 1080 by 800 measure as 800 by 800.
        int minSize = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(minSize, minSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Room is left for the halo and the marker at the rim; for example, w = h = 600,
        // mHaloWidth 70 and pointRadius 30 px give a disc radius of 300 - 70 - 30 = 200.
        mRadius = Math.min(w, h) / 2f - mHaloWidth - pointRadius;
        centerWheelX = w / 2f;
        centerWheelY = h / 2f;
        markerPoint.x = w / 2f;
        markerPoint.y = h / 2f;
        // Every size change resets the color to white, and changePoint maps white (saturation 0)
        // to the center.
        currentColor = WHITE;
        mHaloColor = currentColor;
        changePoint(currentColor);
        // Must run after mRadius and markerPoint are set, because the shaders use mRadius and the
        // build re-reads currentColor at the marker.
        colorWheelBitmap = createColorWheelBitmap(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(colorWheelBitmap, 0, 0, mPaint);
        drawPoint(canvas);
    }

    /**
     * 绘制中间的点
     */
    private void drawPoint(Canvas canvas) {
        // Two passes with one paint: first a 3 dp white ring, then a fill in currentColor at the
        // same radius. The fill covers the inner half of the stroke, leaving a white outline.
        if (isExist) {
            mPointPaint.setColor(Color.WHITE);
        } else {
            mPointPaint.setColor(Color.TRANSPARENT);
        }
        mPointPaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setStrokeWidth(DisplayUtils.dp2px(3));
        canvas.drawCircle(markerPoint.x, markerPoint.y, pointRadius, mPointPaint);

        if (isExist) {
            mPointPaint.setColor(currentColor);
        } else {
            mPointPaint.setColor(Color.TRANSPARENT);
        }
        mPointPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(markerPoint.x, markerPoint.y, pointRadius, mPointPaint);
    }

    /**
     * Fills the disc circle in mHaloColor with the outer blur, so a glow of width mHaloWidth +
     * pointRadius spreads beyond the rim.
     */
    private void drawHalo(Canvas canvas) {

        mHaloPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mHaloPaint.setColor(mHaloColor);
        mHaloPaint.setMaskFilter(blurMaskFilter);

        canvas.drawCircle(mWidth / 2, mWidth / 2, mRadius, mHaloPaint);
    }

    //取色盘设置
    private Bitmap createColorWheelBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int COLORS_COUNT = 12;
        int colorAngleStep = 360 / COLORS_COUNT;
        int colors[] = new int[COLORS_COUNT + 1];
        float hsv[] = new float[]{0f, 1f, 1f};
        for (int i = 0; i < colors.length; i++) {
            // Operator precedence makes this 360 - ((i * 30) % 360), so hues run 360, 330 … 30 and
            // 360 again at i = 12; the hue falls in SweepGradient's clockwise direction, which
            // getColorAtPoint inverts.
            hsv[0] = 360 - i * colorAngleStep % 360;
            colors[i] = Color.HSVToColor(hsv);
        }
        // The closing entry repeats the first, so the sweep has no seam at angle 0.
        colors[COLORS_COUNT] = colors[0];
        SweepGradient sweepGradient = new SweepGradient(width / 2, height / 2, colors, null);
        // Opaque white at the center fades to transparent at mRadius over the hue sweep, so
        // saturation rises linearly with distance; getColorAtPoint assumes this same ramp.
        RadialGradient radialGradient = new RadialGradient(width / 2, height / 2, mRadius, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        ComposeShader composeShader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.SRC_OVER);
        mPaint.setShader(composeShader);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(width / 2, height / 2, mRadius, mPaint);
        // Samples at the marker, which onSizeChanged has just placed at the center, so the result
        // is white.
        currentColor = getColorAtPoint(markerPoint.x, markerPoint.y);
        mHaloColor = currentColor;
        return bitmap;
    }


    private PointF downPointF = new PointF();
    private static int colorTmp = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag until up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                colorTmp = currentColor;
                downPointF.x = event.getX();
                downPointF.y = event.getY();
            // No break above, so a press is handled like a move and a tap selects at once.
            case MotionEvent.ACTION_MOVE:
                if (!isExist) {
                    isExist = true;
                }
                update(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // The commit callback fires only when the color at release differs from the one
                // stored at press, so a tap on the marker's own spot reports nothing.
                if (colorTmp != currentColor) onColorPickerChanger();
                break;
        }
        // Consumes every event so that later moves and the release reach this view.
        return true;
    }

    private void onColorPickerChanger() {
        if (onColorPickerChangerListener != null) {
            // For example, 0xFF3366CC gives red 0x33 = 51, green 0x66 = 102 and blue 0xCC = 204;
            // alpha is dropped.
            int red = (currentColor & 0x00FF0000) >> 16;
            int green = (currentColor & 0x0000FF00) >> 8;
            int blue = (currentColor & 0x000000FF);

            onColorPickerChangerListener.onColorPickerChanger(currentColor, red, green, blue);
        }
    }

    //移动
    private void update(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        updateSelector(x, y);
    }

    private void updateSelector(float eventX, float eventY) {
        float x = eventX - centerWheelX;
        float y = eventY - centerWheelY;
        // Despite its name this is the distance from the center. Past mRadius the offset is pulled
        // back along the same direction onto the rim; for example, (300, 400) with mRadius 200
        // becomes (120, 160).
        double angle = Math.sqrt(x * x + y * y);
        if (angle > mRadius) {
            double angleDegrees = Math.atan2(y, x);
            x = (float) (mRadius * Math.cos(angleDegrees));
            y = (float) (mRadius * Math.sin(angleDegrees));
        }
        currentPoint.x = centerWheelX + x;
        currentPoint.y = centerWheelY + y;
        markerPoint.x = currentPoint.x;
        markerPoint.y = currentPoint.y;
        // Sampled at the raw touch point, but hue depends only on direction and saturation is
        // clamped to 1, so the result equals the color at the clamped marker.
        currentColor = getColorAtPoint(eventX, eventY);
        mHaloColor = currentColor;

        if (onColorPickerChangerListener != null) {
            int red = (currentColor & 0x00FF0000) >> 16;
            int green = (currentColor & 0x0000FF00) >> 8;
            int blue = (currentColor & 0x000000FF);

            onColorPickerChangerListener.onColorMove(currentColor, red, green, blue);
        }
        invalidate();
    }

    private int getColorAtPoint(float x, float y) {
        x = x - centerWheelX;
        y = y - centerWheelY;
        double angle = Math.sqrt(x * x + y * y);
        float hsv[] = new float[]{0f, 0f, 1f};
        // In degrees this maps screen directions to hues: right of center gives 360, below gives
        // 270, left gives 180 and above gives 90, matching the descending sweep.
        hsv[0] = (float) (Math.atan2(y, -x) / Math.PI * 180f) + 180;
        // Distance as a fraction of mRadius, clamped to 0..1; for example, 100 px out on a 200 px
        // disc gives 0.5. Value stays 1, so no darker shades are produced.
        hsv[1] = Math.max(0f, Math.min(1f, (float) (angle / mRadius)));
        return Color.HSVToColor(hsv);
    }

    /**
     * 接口
     */
    public void setCurrentColor(int color) {
        // The color is stored as given and the listener is not called; only its hue and saturation
        // place the marker.
        this.currentColor = color;
        changePoint(currentColor);
        invalidate();
    }

    public int getCurrentColor() {
        return this.currentColor;
    }

    /**
     * 改变圆心和圆点位置
     */
    private void changePoint(int color) {
        float[] hsv = new float[]{0f, 1f, 1f};
        Color.colorToHSV(color, hsv);
        // This inverts getColorAtPoint: the hue angle runs counterclockwise from the positive x
        // axis, and y is subtracted because screen y grows downward. For example, hue 90 at
        // saturation 0.5 puts the marker half a radius above the center.
        float angle = (float) Math.toRadians(hsv[0]);
        float colorDotRadius = mRadius * hsv[1];
        float colorDotX = (float) (getWidth() / 2f + Math.cos(angle) * colorDotRadius);
        float colorDotY = (float) (getHeight() / 2f - Math.sin(angle) * colorDotRadius);
        markerPoint.x = (int) colorDotX;
        markerPoint.y = (int) colorDotY;
        Log.e(TAG, "===setColor: " + colorDotX + " : " + colorDotY);
    }


    /**
     * 设置监听
     */
    public void setOnColorPickerChangerListener(OnColorPickerChangerListener onColorPickerChangerListener) {
        this.onColorPickerChangerListener = onColorPickerChangerListener;
    }


    /**
     * 监听
     */
    public interface OnColorPickerChangerListener {

        void onColorPickerChanger(int currentColor, int r, int g, int b);

        void onColorMove(int currentColor, int r, int g, int b);
    }

    /**
     * Changes only whether the marker shows; the color and the listener are untouched.
     */
    public void setExist(boolean exist) {
        this.isExist = exist;
        invalidate();
    }

    public boolean getExist() {
        return this.isExist;
    }
}
