/*
 * The six boxes come from the inflated layout, in order. Each box has its own watcher that knows
 * the index of the box after it. Focus moves forward as characters arrive. Only text arriving in
 * the last box leads to complete, which checks all six again before calling the listener.
 */
package com.vellenia.shumei.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.vellenia.shumei.databinding.ViewVerificationCodeInputBinding;

/**
 * Six boxes for a code, one character each: typing moves to the next box, and when every box holds
 * a character the listener gets the whole code.
 */
public class VerificationCodeInput extends FrameLayout {
    private final EditText[] boxes;
    private OnCompleteListener onCompleteListener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewVerificationCodeInputBinding binding = ViewVerificationCodeInputBinding.inflate(LayoutInflater.from(context), this, true);
        boxes = new EditText[]{binding.editVerificationCode0, binding.editVerificationCode1, binding.editVerificationCode2,
                binding.editVerificationCode3, binding.editVerificationCode4, binding.editVerificationCode5};
        for (int i = 0; i < boxes.length; i++) {
            // The next index is captured per box, because the loop variable cannot be used inside
            // the watcher.
            final int next = i + 1;
            boxes[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is ignored, so deleting a character or calling clear never moves
                    // focus or completes.
                    if (s.length() == 0) {
                        return;
                    }
                    if (next < boxes.length) {
                        boxes[next].requestFocus();
                    } else {
                        // The last box has no next box, so filling it is what tries to finish the
                        // code.
                        complete();
                    }
                }
            });
        }
    }

    private void complete() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            // Earlier boxes may have been emptied after focus left them, so any empty box stops
            // here silently and the listener is not called.
            if (box.length() == 0) {
                return;
            }
            code.append(box.getText());
        }
        if (onCompleteListener != null) {
            onCompleteListener.onComplete(code.toString());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling or disabling the frame reaches each box, because each EditText takes input on
        // its own.
        for (EditText box : boxes) {
            box.setEnabled(enabled);
        }
    }

    /** Empties every box and puts the cursor back in the first. */
    public void clear() {
        for (EditText box : boxes) {
            box.setText("");
        }
        // setText("") on each box fires its watcher with empty text, which does nothing, so focus
        // has to be put back here.
        boxes[0].requestFocus();
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public interface OnCompleteListener {
        void onComplete(String code);
    }
}
