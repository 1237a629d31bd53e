/*
 * A compound view with two plain texts, two clickable agreement and privacy texts, and two radio
 * buttons. The constructor reads text colour, icon ids and strings from XML attributes, using
 * XieyiYinsiStyle as the default. It inflates its layout, colours the children, and routes clicks
 * and check changes to an optional Callback. getStatue reports which of the two radio buttons is
 * checked.
 */
package com.vellenia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vellenia.net.R;

public class XieyiYinsiLayout extends LinearLayout {


    /**
     * UNSELECTED=都未选中
     * AGG_SELECTED=agg_rb 选中
     * UN_AGG_SELECTED=un_agg_rb 选中
     */
    public interface Statue {
        /**
         * Value returned by getStatue when neither radio button is checked.
         */
        int UNSELECTED = 0;

        int AGG_SELECTED = 1;

        int UN_AGG_SELECTED = 2;
    }

    public interface Callback {
        /**
         * 点击用户协议、隐私，返回点击类型
         *
         * @param type 1 ，2 ，对应点击“用户协议”、“隐私”
         */
        void clickType(int type);

        /**
         * Receives agg_rb's new checked state on every change, both true and false.
         */
        void aggSelected(boolean selected);

        /**
         * Receives un_agg_rb's new checked state on every change.
         */
        void unAggSelected(boolean selected);
    }

    /**
     * Applied to all four texts and both radio buttons; it is white when no attribute or style
     * sets it.
     */
    private int color;
    private int nomIcon;
    private int selectedIcon;
    private String text1Str;
    private String text2Str;
    private String xieyiStr;
    private String yinsiStr;

    private TextView userAgg;
    private TextView useryinsi;
    private TextView text1;
    private TextView text2;

    private RadioButton agg_rb;
    private RadioButton un_agg_rb;

    public XieyiYinsiLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XieyiYinsiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // XieyiYinsiStyle supplies values that are missing from the XML; the two-argument
        // constructor passes defStyleAttr 0, which skips any theme attribute lookup.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XiayiYinsiAtts, defStyleAttr, R.style.XieyiYinsiStyle);
        color = typedArray.getColor(R.styleable.XiayiYinsiAtts_textColorXY, Color.WHITE);
        nomIcon = typedArray.getResourceId(R.styleable.XiayiYinsiAtts_nomIcon, R.mipmap.unselect_icon);
        selectedIcon = typedArray.getResourceId(R.styleable.XiayiYinsiAtts_selectedIcon, R.mipmap.select_icon);
        text1Str = typedArray.getString(R.styleable.XiayiYinsiAtts_text1);
        text2Str = typedArray.getString(R.styleable.XiayiYinsiAtts_text2);
        yinsiStr = typedArray.getString(R.styleable.XiayiYinsiAtts_textYinsi);
        xieyiStr = typedArray.getString(R.styleable.XiayiYinsiAtts_textXieyi);
        // The TypedArray must not be read after recycle, so every attribute is copied into a field
        // first.
        typedArray.recycle();

        // The layout is inflated directly into this view, which lets the findViewById calls below
        // find its children.
        LayoutInflater.from(context).inflate(R.layout.layout_xieyi_yinsi, this);

        userAgg = (TextView) findViewById(R.id.userAgg);
        useryinsi = (TextView) findViewById(R.id.useryinsi);
        text1 = (TextView) findViewById(R.id.xieyi_yinsi_text1);
        text2 = (TextView) findViewById(R.id.xieyi_yinsi_text2);
        agg_rb = (RadioButton) findViewById(R.id.agg_rb);
        un_agg_rb = (RadioButton) findViewById(R.id.un_agg_rb);
        // Each string replaces the layout's own text only when its attribute is set.
        if (text1Str != null) text1.setText(text1Str);
        if (text2Str != null) text2.setText(text2Str);
        if (yinsiStr != null) useryinsi.setText(yinsiStr);
        if (xieyiStr != null) userAgg.setText(xieyiStr);
        agg_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Events that happen before setCallback is called are dropped.
                if (callback != null) {
                    callback.aggSelected(isChecked);
                }
            }
        });
        un_agg_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (callback != null) {
                    callback.unAggSelected(isChecked);
                }
            }
        });
        userAgg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The agreement text reports type 1 and the privacy text reports type 2.
                    callback.clickType(1);
                }
            }
        });
        useryinsi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.clickType(2);
                }
            }
        });

        userAgg.setTextColor(color);
        useryinsi.setTextColor(color);
        text1.setTextColor(color);
        text2.setTextColor(color);
        agg_rb.setTextColor(color);
        un_agg_rb.setTextColor(color);
    }

    /**
     * 获取选中状态
     *
     * @return 0 默认   {@link Statue}
     */
    public int getStatue() {
        // agg_rb is checked first, so it wins if both buttons report checked.
        if (agg_rb.isChecked()) return Statue.AGG_SELECTED;
        if (un_agg_rb.isChecked()) return Statue.UN_AGG_SELECTED;
        return Statue.UNSELECTED;
    }

    /**
     * Null until setCallback is called; the listeners read it when an event fires, so a callback
     * set later still receives later events.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
