/*
 * Wraps a SeekBar inflated from view_seekbar, with a name label, a numeric readout and step
 * buttons, and paints a rainbow band as the bar's track. onSizeChanged builds a gradient and an
 * offscreen bitmap sized to the layout. Each dispatchDraw paints a rounded band into that bitmap
 * and installs it as the SeekBar's progress drawable. Drags, button steps and outside calls all go
 * through setSeekBarProgress, which moves the bar, updates the readout and notifies
 * OnChangeProgressListener; isTouchScroll limits forwarding from onProgressChanged to an active
 * drag.
 */
package com.vellenia.shumei.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellenia.shumei.R;
import com.vellenia.shumei.utils.DisplayUtils;

public class HueSeekbarView extends LinearLayout {
    private SeekBar seekBarView;
    private ImageView seekBarReduce;
    private ImageView seekBarIncrease;
    private TextView seekBarName;
    private TextView seekBarProgress;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintText = new Paint();
    private LinearGradient backGradient;
    private RectF mBackGroundRect;
    private Bitmap bitmap;
    private final String TAG = "SeekBarView";
    /**
     * Corner radius of the band; it stays 0, giving square corners, when the view is built without
     * attributes.
     */
    private float round;
    private int red;
    private int yellow;
    private int cyan;
    private int green;
    private int azure;
    private int blue_254;
    private int indigo;
    private int pink;
    private int orange;

    public HueSeekbarView(Context context) {
        this(context, null);
    }

    private OnChangeProgressListener onChangeProgressListener;

    // 是否来自滑动;
    private boolean isTouchScroll = false;
    //是否来自用户
    private boolean fromUsers = false;

    public HueSeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //设置默认渐变颜色
        red = context.getColor(R.color.red);
        // Defaults come from color resources, and the styled attributes below override them when
        // present.
        yellow = context.getColor(R.color.yellow);
        cyan = context.getColor(R.color.cyan);
        green = context.getColor(R.color.green);
        azure = context.getColor(R.color.azure);
        blue_254 = context.getColor(R.color.blue_254);
        indigo = context.getColor(R.color.indigo);
        pink = context.getColor(R.color.pink);
        orange = context.getColor(R.color.orange);
        //设置渐变色及弧度
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyGradient);
            // One attribute can feed several fields. GradientcolorStart sets red and green,
            // GradientcolorEnd sets yellow and azure, GradientcolorafterStart sets cyan, blue_254
            // and pink, and GradientcolorbeforeEnd sets indigo and orange.
            red = typedArray.getColor(R.styleable.MyGradient_GradientcolorStart, red);
            yellow = typedArray.getColor(R.styleable.MyGradient_GradientcolorEnd, yellow);
            cyan = typedArray.getColor(R.styleable.MyGradient_GradientcolorafterStart, cyan);

            green = typedArray.getColor(R.styleable.MyGradient_GradientcolorStart, green);
            azure = typedArray.getColor(R.styleable.MyGradient_GradientcolorEnd, azure);
            blue_254 = typedArray.getColor(R.styleable.MyGradient_GradientcolorafterStart, blue_254);
            indigo = typedArray.getColor(R.styleable.MyGradient_GradientcolorbeforeEnd, indigo);

            pink = typedArray.getColor(R.styleable.MyGradient_GradientcolorafterStart, pink);
            orange = typedArray.getColor(R.styleable.MyGradient_GradientcolorbeforeEnd, orange);

            round = typedArray.getDimension(R.styleable.MyGradient_Gradientround, DisplayUtils.dp2px(10));
        }
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaintText.setAntiAlias(true);
        mPaintText.setDither(true);

        //设置布局
        LayoutInflater.from(context).inflate(R.layout.view_seekbar, this);

        // init looks child views up by id, so it must follow the inflate call.
        init(context);
    }

    public HueSeekbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is ignored.
        this(context, attrs);
    }

    private void init(Context context) {
        seekBarName = findViewById(R.id.seekbar_name);
        seekBarProgress = findViewById(R.id.seekbar_progress);
        seekBarReduce = findViewById(R.id.seekbar_reduce);
        seekBarIncrease = findViewById(R.id.seekbar_increase);
        seekBarView = findViewById(R.id.seekbar);

        seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Kept so that onStopTrackingTouch can pass on the latest flag.
                fromUsers = fromUser;
                // Outside a drag, programmatic setProgress calls, including those from the step
                // buttons, are not forwarded, so the button handlers notify the listener only
                // once.
                if (isTouchScroll) {
                    setSeekBarProgress(progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouchScroll = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports the final position once the drag ends.
                if (isTouchScroll) {
                    isTouchScroll = false;
                    int progress = seekBar.getProgress();
                    setSeekBarProgress(progress, fromUsers);
                }
            }
        });

        seekBarReduce.setOnClickListener(v -> {
            // Steps down by 1 and stops at getMin; the readout and listener are updated directly
            // because no drag is active here.
            if (seekBarView.getProgress() > seekBarView.getMin()) {
                int progress = seekBarView.getProgress() - 1;
                seekBarView.setProgress(progress);
                setSeekBarProgress(progress, true);
            }
        });

        seekBarIncrease.setOnClickListener(v -> {
            // Steps up by 1 and stops at getMax, mirroring the reduce button.
            if (seekBarView.getProgress() < seekBarView.getMax()) {
                int progress = seekBarView.getProgress() + 1;
                seekBarView.setProgress(progress);
                setSeekBarProgress(progress, true);
            }
        });

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero-sized layout leaves bitmap null, and dispatchDraw then skips painting.
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The band is 20 dp tall and centered vertically; for example, h = 120 with 10 dp = 30
            // px gives top 30 and bottom 90.
            float top = h / 2 - DisplayUtils.dp2px(10);
            float bottom = h / 2 + DisplayUtils.dp2px(10);
            mBackGroundRect = new RectF(0, top, w, bottom);
            float endX = w;
            // With null positions the ten stops spread evenly across the width, starting and
            // ending on red.
            backGradient = new LinearGradient(0, 0, endX, 0,
                    new int[]{red, orange, yellow, cyan, green, azure, blue_254, indigo, pink, red},
                    null,
                    Shader.TileMode.CLAMP
            );
        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so a newly installed drawable appears on the SeekBar's next
        // draw.
        super.dispatchDraw(canvas);
        mPaint.setShader(backGradient);
        if (bitmap == null) {
            return;
        }
        Canvas canvas1 = new Canvas(bitmap);
        if (mBackGroundRect != null) {
            canvas1.drawRoundRect(mBackGroundRect, round, round, mPaint);
        }
        // A fresh drawable wrapping the same bitmap is installed on every layout draw.
        seekBarView.setProgressDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes touches that reach the layout itself, so they are not passed on to the parent.
        return true;
    }

    public void setSeekBarName(String name) {
        this.seekBarName.setText(name);
    }

    /**
     * Called both internally and from outside; fromUser goes to the listener unchanged, and the
     * listener is called even when the value is the same.
     */
    public void setSeekBarProgress(int progress, boolean fromUser) {
        seekBarView.setProgress(progress);
        this.seekBarProgress.setText(progress + "");
        if (onChangeProgressListener != null) {
            onChangeProgressListener.onchange(progress, fromUser);
        }
    }

    /**
     * Sets both bounds on the SeekBar, and the step buttons respect them.
     */
    public void setSeekBarMax(int min, int max) {
        seekBarView.setMin(min);
        seekBarView.setMax(max);
    }

    public void setOnChangeProgressListener(OnChangeProgressListener onChangeProgressListener) {
        this.onChangeProgressListener = onChangeProgressListener;
    }

    /**
     * 获取当前进度
     */
    public int getProgress() {
        return seekBarView.getProgress();
    }


    public interface OnChangeProgressListener {
        void onchange(int progress, boolean fromUser);
    }
}
