/*
 * Shows a confirm dialog with a checkbox whose ticked state is saved as a string preference
 * through SPUtil. The confirm button writes that preference, then notifies OnItemClick. The static
 * noTipsHarmonyAndroidKeep() reads it back, so a caller can check it before building the dialog.
 */
package com.vellenia.shumei.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.vellenia.shumei.R;
import com.vellenia.util.SPUtil;

public class HarmonyAndroidKeepDialog extends BaseDialogBuild {

    private static final String TAG = "ddddSaveSceneDialog";
    private TextView saveSceneCancel;
    private TextView saveSceneConfirm;
    private EditText saveSceneEdit;
    private CheckBox noTipsAgain;
    private OnItemClick listener;
    private Context context;

    public HarmonyAndroidKeepDialog(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_harmony_android_keep;
    }

    @Override
    public void bindView(View v) {
        saveSceneCancel = (TextView) v.findViewById(R.id.save_scene_cancel);
        saveSceneConfirm = (TextView) v.findViewById(R.id.save_scene_comfirm);
        noTipsAgain = (CheckBox) v.findViewById(R.id.no_tips_again);

        saveSceneCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without saving the checkbox or calling the listener.
                dismiss();
            }
        });

        // Confirm does not close the dialog; the listener or the caller has to call dismiss(). The
        // value is written only when the box is ticked, so confirming with it clear never resets
        // an earlier "true".
        saveSceneConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noTipsAgain.isChecked()){
                    SPUtil.putString("noTipsHarmonyAndroidKeep", "true");
                }
                if (listener != null) {
                    listener.setConfirm();
                }
            }
        });
    }

    /**
     * Only the exact string "true" counts; any other value, including null, gives false.
     */
    public static boolean noTipsHarmonyAndroidKeep() {
        return "true".equals(SPUtil.getString("noTipsHarmonyAndroidKeep"));
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    public String getModifyName() {
        return saveSceneEdit.getText().toString();
    }


    public interface OnItemClick {
        void setConfirm();
    }
}
