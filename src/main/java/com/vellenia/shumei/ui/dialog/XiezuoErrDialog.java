/*
 * Shows a message in a full-screen dialog fragment that back presses and outside taps cannot
 * cancel; tapping the message text closes it. setMessage may be called before or after the dialog
 * is created: with no TextView yet the text is held in message, and bindView applies it once
 * onCreateDialog inflates dialog_control_err.
 */
package com.vellenia.shumei.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellenia.shumei.R;

public class XiezuoErrDialog extends BaseDialogFragment {
    private static final String TAG = "XiezuoErrDialog";
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        final View view = View.inflate(getContext(), R.layout.dialog_control_err, null);
        dialog.setContentView(view);
        bindView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setBackgroundDrawable(null);
        getContext().getResources().getDisplayMetrics();
        // Width and height both match the parent so the layout fills the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0;
        window.setAttributes(layoutParams);
        // Leaves the message tap as the only way to close the dialog from the UI.
        setCancelable(false);
        return dialog;
    }

    private TextView messageTv;
    public void bindView(View view) {
        messageTv = (TextView) view.findViewById(R.id.message_tv);
        // Applies text stored by setMessage before the view existed; with none stored, the
        // layout's own text stays.
        if (message != null) {
            messageTv.setText(message);
        }
        messageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private String message;
    public void setMessage(String m) {
        Log.e(TAG, "setMessage: message = " + m + ",messageTv = "+messageTv );
        // Once the view exists the text is set on it directly.
        if (messageTv != null)
            messageTv.setText(m);
        else
            message = m;
    }
}
