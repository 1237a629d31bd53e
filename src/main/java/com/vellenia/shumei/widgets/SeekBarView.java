/*
 * A compound control that inflates view_seekbar into this LinearLayout: a SeekBar, name, unit and
 * value labels, and reduce and increase buttons. The value range min to max in units of step is
 * mapped onto seekbar progress 0 to maxProgress. setSeekBarProgress is the single path that turns
 * a value into a progress, updates the bar and the label, and notifies the listener. A drag
 * reports only while touch tracking is active and again on release, and each button moves the
 * value one step.
 */
package com.vellenia.shumei.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellenia.shumei.R;

public class SeekBarView extends LinearLayout {

    private final String TAG = "SeekBarView";
    private SeekBar seekBarView;
    private TextView seekBarName;
    private TextView seekBarProgress;
    private TextView seekBarUnit;
    private ImageView seekBarReduce;
    private ImageView seekBarIncrease;
    /**
     * 当前是否正在滑动
     */
    private boolean isTouchScroll = false;
    /**
     * Holds the last fromUser flag so onStopTrackingTouch can pass it on, since the stop callback
     * does not supply one.
     */
    private boolean fromUsers = false;
    int background;
    String seekbarUnit;
    String seekbarName;
    int max;
    int min;
    int step;

    private int minValue;
    private int maxProgress;


    public SeekBarView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout and runs init; the other two constructors come here.
     */
    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SeekBarAtts);
        // If no seekbarBackground attribute is set, bg_seekbar_black_to_whit is used as the
        // progress drawable.
        background = typedArray.getResourceId(R.styleable.SeekBarAtts_seekbarBackground, R.drawable.bg_seekbar_black_to_whit);
        seekbarName = typedArray.getString(R.styleable.SeekBarAtts_seekbarName);
        seekbarUnit = typedArray.getString(R.styleable.SeekBarAtts_seekbarUnit);
        max = typedArray.getInt(R.styleable.SeekBarAtts_setMax, 100);
        min = typedArray.getInt(R.styleable.SeekBarAtts_setMin, 0);
        step = typedArray.getInt(R.styleable.SeekBarAtts_seekbarStep, 1);

        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.view_seekbar, this);
        minValue = min;
        // Integer division drops any remainder. Example: min 0, max 10, step 3 gives 3, so the
        // highest reachable value is 9. A step of 0 throws ArithmeticException here.
        maxProgress = (max - min) / step;

        // Must run after inflate, because init looks up the inflated children by id.
        init(context);

    }

    public SeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void setMaxMin(int max, int min) {
        // This recomputes the range only. The current progress and the value label are not
        // updated.
        if (max != this.max || min != this.min) {
            this.max = max;
            this.min = min;
            this.minValue = min;
            this.maxProgress = (max - min) / step;

            this.seekBarView.setMax(maxProgress);
        }
    }

    private void init(Context context) {
        seekBarName = findViewById(R.id.seekbar_name);
        seekBarProgress = findViewById(R.id.seekbar_progress);
        seekBarReduce = findViewById(R.id.seekbar_reduce);
        seekBarIncrease = findViewById(R.id.seekbar_increase);
        seekBarView = findViewById(R.id.seekbar);
        seekBarUnit = findViewById(R.id.seekbar_unit);
        seekBarView.setProgressDrawable(getResources().getDrawable(background, null));
        seekBarView.setMax(maxProgress);
        seekBarView.setMin(0);
        if (seekbarName != null) {
            seekBarName.setText(seekbarName);
        }
        if (seekbarUnit != null) {
            seekBarUnit.setText(seekbarUnit);
        }

        seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fromUsers = fromUser;
                // setProgress inside setSeekBarProgress triggers this callback too. Outside a
                // drag, the flag stops it from calling setSeekBarProgress again.
                if (isTouchScroll) {
                    setSeekBarProgress(minValue + step * progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouchScroll = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isTouchScroll) {
                    isTouchScroll = false;
                    // Release reports the final value again, so the listener also hears about a
                    // drag that ends where it was last reported.
                    int p = seekBar.getProgress();
                    setSeekBarProgress(minValue + step * p, fromUsers);
                }
            }
        });
        seekBarReduce.setOnClickListener(view -> {
            if (seekBarView.getProgress() > seekBarView.getMin()) { // 当前SeekBar的当前进度大于SeekBar的最小进度时才允许减
                // Example: minValue 10, step 5, progress 4 gives 10 + 3 * 5 = 25.
                int p = minValue + (seekBarView.getProgress() - 1) * step;
                setSeekBarProgress(p, true);
            }
        });

        seekBarIncrease.setOnClickListener(view -> {
            if (seekBarView.getProgress() < seekBarView.getMax()) { // 当前SeekBar的当前进度小于SeekBar的最大进度时才允许加
                int p = minValue + (seekBarView.getProgress() + 1) * step;
                setSeekBarProgress(p, true);
            }

        });
    }

    /**
     * 设置进度，根据已有数字不是从0开始的
     */
    public void setSeekBarProgress(int value, boolean fromUser) {
        // Example: value 25 with minValue 10 and step 5 gives progress 3. A value between steps
        // truncates toward zero, but the label still shows the raw value.
        int cp = (value - minValue) / step;
        seekBarView.setProgress(cp);
        seekBarProgress.setText(value + "");
        if (onChangeProgressListener != null) {
            onChangeProgressListener.onchange(value, fromUser);
        }
    }

    private OnChangeProgressListener onChangeProgressListener;

    public void setOnChangeProgressListener(OnChangeProgressListener onChangeProgressListener) {
        this.onChangeProgressListener = onChangeProgressListener;
    }

    /**
     * Returns the step index, not the value. Convert it with minValue + step * progress.
     */
    public int getProgress() {
        return seekBarView.getProgress();
    }


    public interface OnChangeProgressListener {

        /**
         * change 过程
         */
        void onchange(int value, boolean fromUser);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the layout itself so it does not pass up to the
        // parent. Child views still get their own touches.
        return true;
    }
}
