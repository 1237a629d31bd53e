/*
 * Compound swatch view that inflates its layout into itself, then reads the color, type_name and
 * colour_atla_name attributes. It paints the colour onto the swatch background and shows the two
 * names. The setters later update the stored values and the child views directly, and setSelect
 * passes a selected state to the outer layout and the circle image.
 */
package com.vellenia.shumei.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellenia.shumei.R;

/**
 * 色谱颜色控件
 */
public class ColourAtlaView extends ConstraintLayout {

    /**
     * 色谱颜色控件
     * @param context 上下文
     */
    public ColourAtlaView(Context context) {
        this(context, null);
    }

    /**
     * 色谱颜色控件
     * @param context 上下文
     * @param attrs 属性设置
     */
    public ColourAtlaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 色谱颜色控件
     * @param context 上下文
     * @param attrs 属性设置
     * @param defStyleAttr 默认属性样式
     */
    public ColourAtlaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come before init, because init finds the child views with findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_colour_atla, this);//视图引入
        init(context, attrs);//初始化
    }

    /**
     * 初始化
     * @param context 上下文
     * @param attrs 属性设置
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColourAtlaView);//获取自定义属性数组
        // Without the attribute, the colour defaults to opaque red, written as ARGB 0xFFFF0000.
        mColor = ta.getColor(R.styleable.ColourAtlaView_color, 0xFFFF0000);//设置颜色
        mTypeName = ta.getString(R.styleable.ColourAtlaView_type_name);//设置颜色类型名称
        mColourAtlaName = ta.getString(R.styleable.ColourAtlaView_colour_atla_name);
        // Every attribute value is read before the TypedArray is recycled.
        ta.recycle();

        mCLParent = findViewById(R.id.cl_parent);//父布局
        mIvCircle = findViewById(R.id.iv_view);//圆形视图
        mCLColourAtla = findViewById(R.id.cl_colour_atla);//颜色
        mTvTypeName = findViewById(R.id.tv_type_name);//颜色类型名称
        mTvColourAtlaName = findViewById(R.id.tv_colour_atla_name);
        // The swatch background has to be a GradientDrawable, such as a shape drawable, or this
        // cast throws ClassCastException. setColor changes its fill.
        GradientDrawable drawable1 = (GradientDrawable) mCLColourAtla.getBackground();
        drawable1.setColor(mColor);
        // A missing or empty attribute leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mTypeName)) {
            mTvTypeName.setText(mTypeName);
        }
        if (!TextUtils.isEmpty(mColourAtlaName)) {
            mTvColourAtlaName.setText(mColourAtlaName);
        }
    }

    /**
     * Child views are found once in init, and the setters below use them. mColor mirrors the
     * swatch fill.
     */
    private ConstraintLayout mCLParent;
    private int mColor;
    private String mTypeName;
    private String mColourAtlaName;
    private ImageView mIvCircle;
    private ConstraintLayout mCLColourAtla;
    private TextView mTvTypeName;
    private TextView mTvColourAtlaName;

    /**
     * 获取颜色
     * @return 颜色
     */
    public int getColor() {
        return mColor;
    }

    /**
     * 设置颜色类别名称
     * @param typeName 颜色类别
     */
    public void setTypeName(String typeName) {
        // Unlike init, the setters do not skip empty text, so a null or empty name clears the
        // label.
        mTypeName = typeName;
        mTvTypeName.setText(mTypeName);
    }

    /**
     * 设置颜色名称
     * @param colourAtlaName 颜色
     */
    public void setColourAtlaName(String colourAtlaName) {
        mColourAtlaName = colourAtlaName;
        mTvColourAtlaName.setText(mColourAtlaName);
    }

    /**
     * 设置颜色
     * @param color 颜色
     */
    public void setColor(int color) {
        mColor = color;
        // Same fill update as in init, so the swatch and getColor stay in step.
        GradientDrawable drawable1 = (GradientDrawable) mCLColourAtla.getBackground();
        drawable1.setColor(mColor);

    }

    /**
     * 设置选中
     * @param select 选中
     */
    public void setSelect(boolean select) {
        // Only the selected state changes; the colour and both names are left as they are.
        mCLParent.setSelected(select);
        mIvCircle.setSelected(select);
    }

}
