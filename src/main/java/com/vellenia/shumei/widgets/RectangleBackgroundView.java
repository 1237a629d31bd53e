/*
 * Paints a filled rounded rectangle with one line of text centred on it, on top of an
 * AppCompatTextView. The corner radius is half the shorter side, so the shape is a pill or a
 * circle. init reads the text, text size, colours and background type from XML. onMeasure sizes
 * the view from the glyph bounds plus padding unless the size is exact, and onSizeChanged keeps
 * the final size that onDraw uses. The setters only change a field and call invalidate, so they
 * repaint without re-measuring.
 */
package com.vellenia.shumei.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellenia.shumei.R;
import com.vellenia.shumei.utils.DisplayUtils;

/**
 * 自定义圆角矩形view
 */
public class RectangleBackgroundView extends AppCompatTextView {
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_SELECT = 1;
    private int mBGCurrentColor;  // 当前的背景颜色
    private int mTextCurrentColor; // 当前的字体颜色
    private String mTextContent;  // 文字内容
    private int mTextSize;  // 文字尺寸
    private int mWidth;  // 宽度
    private int mHeight; // 高度
    private int mType; // 背景类型：默认或选择
    private Rect mTextBound;  // 文字边界
    private RectF mTextRectF;
    private Paint mPaint;  // bg画笔
    private TextPaint mTextPaint;  // 文字画笔
    private int mSelectColor; //选择后的色值
    private int mUnSelectColor; //未选择的色值
    private boolean select; //是否选择

    public RectangleBackgroundView(Context context) {
        this(context, null);
    }

    public RectangleBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RectangleBackgroundView);
        // text_size is read as a plain int in sp (default 30) and converted with
        // DisplayUtils.sp2px before it reaches the text paint.
        mTextSize = DisplayUtils.sp2px(ta.getInt(R.styleable.RectangleBackgroundView_text_size, 30));
        mTextContent = ta.getString(R.styleable.RectangleBackgroundView_text_content);
        mTextCurrentColor = ta.getColor(R.styleable.RectangleBackgroundView_text_color, Color.BLACK);
        mBGCurrentColor = ta.getColor(R.styleable.RectangleBackgroundView_background_color, Color.WHITE);
        mSelectColor = ta.getColor(R.styleable.RectangleBackgroundView_select_color, Color.WHITE);
        mUnSelectColor = ta.getColor(R.styleable.RectangleBackgroundView_unselect_color, Color.WHITE);
        // Type 0 paints background_color and type 1 paints select_color or unselect_color. Any
        // other value leaves the paint with whatever colour it last had.
        mType = ta.getInteger(R.styleable.RectangleBackgroundView_type, TYPE_DEFAULT);
        ta.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mTextSize);
        // 获取文字的边界
        mTextBound = new Rect();
        // TextUtils.isEmpty also covers a null mTextContent, which getTextBounds would not accept.
        // onMeasure recomputes these bounds before it uses them.
        if (!TextUtils.isEmpty(mTextContent)) {
            mTextPaint.getTextBounds(mTextContent, 0, mTextContent.length(), mTextBound);
        }
        mTextRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        // 确定view的宽
        if (widthMode == MeasureSpec.EXACTLY) {
            // 如果宽度模式是精确的，那么就使用传递进来的宽度
            mWidth = widthVal;
        } else {
            // 模式不是精确的，就需要用文字的大小和内边距来计算宽度
            mTextPaint.setTextSize(mTextSize);
            // Empty text clears the bounds so stale bounds from earlier text can't size the view.
            // The width is then the horizontal padding alone.
            if (TextUtils.isEmpty(mTextContent)) {
                mTextBound.setEmpty();
            } else {
                mTextPaint.getTextBounds(mTextContent, 0, mTextContent.length(), mTextBound);
            }
            // Width comes from the glyph bounds, which can differ from the measureText width used
            // in drawText. Example: padding 20 + 20 with bounds width 80 gives 120, then capped to
            // the spec size when the mode is AT_MOST.
            float textWidth = mTextBound.width();
            mWidth = (int) (getPaddingLeft() + textWidth + getPaddingRight());
            if (widthMode == MeasureSpec.AT_MOST && mWidth > widthVal) {
                // 如果测量的宽度大于限制宽度，将它修改为限制宽度
                mWidth = widthVal;
            }
        }
        // 确定view的高
        if (heightMode == MeasureSpec.EXACTLY) {
            // 如果高度模式是精确的，那么就用传递过来的高
            mHeight = heightVal;
        } else {
            // 模式不是精确的，用文字大小和内边距来计算高
            mTextPaint.setTextSize(mTextSize);
            if (TextUtils.isEmpty(mTextContent)) {
                mTextBound.setEmpty();
            } else {
                mTextPaint.getTextBounds(mTextContent, 0, mTextContent.length(), mTextBound);
            }
            // Same for height: padding 10 + 10 with bounds height 30 gives 50, capped to the spec
            // size when the mode is AT_MOST.
            float textHeight = mTextBound.height();
            mHeight = (int) (getPaddingTop() + textHeight + getPaddingBottom());
            if (heightMode == MeasureSpec.AT_MOST && mHeight > heightVal) {
                // 如果测量的高度大于限制高度，将它修改为限制高度
                mHeight = heightVal;
            }
        }
        // onSizeChanged overwrites mWidth and mHeight with the size layout finally assigns, and
        // that size is the one drawing uses.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // drawBackground and drawText read these fields, so the shape and the text follow the
        // laid-out size rather than the measured one.
        mHeight = h;
        mWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base TextView draws first, so anything it paints ends up underneath the rounded
        // rectangle drawn next.
        super.onDraw(canvas);
        drawBackground(canvas);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        mTextPaint.setColor(mTextCurrentColor);
        mTextRectF.set(0, 0, mWidth, mHeight);
        Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
        // Centres the text box vertically using (H - (bottom - top)) / 2 - top. Example: H 100,
        // top -30, bottom 8 gives 62 / 2 + 30 = 61, so the glyph box spans 31 to 69. This uses
        // getMeasuredHeight, not mHeight.
        int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top; //文字y坐标

        if (!TextUtils.isEmpty(mTextContent)) {
            float textWidth = mTextPaint.measureText(mTextContent);
            // Centres the text horizontally using its advance width. Example: width 200 and text
            // 80 gives x = 60.
            canvas.drawText(mTextContent, (float) mWidth / 2 - textWidth / 2, baseline, mTextPaint);
        }
    }

    private void drawBackground(Canvas canvas) {
        if (mType == TYPE_DEFAULT) {
            mPaint.setColor(mBGCurrentColor);
        } else if (mType == TYPE_SELECT) {
            mPaint.setColor(select ? mSelectColor : mUnSelectColor);
        }
        // Both radii are half the shorter side. Example: 300 by 100 gives radius 50, which makes
        // fully round ends.
        canvas.drawRoundRect(0, 0, mWidth, mHeight, Math.min(mHeight, mWidth) / 2f, Math.min(mHeight, mWidth) / 2f, mPaint);
    }

    public void setBGCurrentColor(int currentColor) {
        this.mBGCurrentColor = currentColor;
        invalidate();
    }

    /**
     * Only invalidate is called, so a wrap_content view keeps the size measured for the previous
     * text.
     */
    public void setTextContent(String textContent) {
        this.mTextContent = textContent;
        invalidate();
    }

    public void setTextCurrentColor(int textCurrentColor) {
        this.mTextCurrentColor = textCurrentColor;
        invalidate();
    }

    public void changeText(String text, int color) {
        this.mTextCurrentColor = color;
        this.mTextContent = text;
        invalidate();
    }

    public void setSelectColor(int selectColor, int unSelectColor) {
        this.mSelectColor = selectColor;
        this.mUnSelectColor = unSelectColor;
        invalidate();
    }

    public void setSelectColor(int selectColor) {
        this.mSelectColor = selectColor;
        invalidate();
    }

    public void setUnSelectColor(int unSelectColor) {
        this.mUnSelectColor = unSelectColor;
        invalidate();
    }

    /**
     * The flag only changes the colour when the type is TYPE_SELECT.
     */
    public void setSelect(boolean select) {
        this.select = select;
        invalidate();
    }

    public boolean isSelect() {
        return select;
    }
}
