package com.vellenia.shumei.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The number fields of the RGB inputs.
 */
public class myEditText extends AppCompatEditText {
    public myEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
