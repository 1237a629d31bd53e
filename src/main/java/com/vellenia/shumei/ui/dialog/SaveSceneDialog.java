/*
 * Asks for a scene name in a text field with cancel and confirm buttons. Confirm notifies
 * OnItemClick without closing, so the listener can read the typed name through getModifyName() and
 * then dismiss.
 */
package com.vellenia.shumei.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellenia.shumei.R;

public class SaveSceneDialog extends BaseDialogBuild {

    private static final String TAG = "ddddSaveSceneDialog";
    private TextView saveSceneCancel;
    private TextView saveSceneConfirm;
    private EditText saveSceneEdit;
    private OnItemClick listener;
    private Context context;

    public SaveSceneDialog(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_save_scene;
    }

    @Override
    public void bindView(View v) {
        saveSceneCancel = (TextView) v.findViewById(R.id.save_scene_cancel);
        saveSceneConfirm = (TextView) v.findViewById(R.id.save_scene_comfirm);
        saveSceneEdit = (EditText) v.findViewById(R.id.et_scene_name);

        saveSceneCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });

        // The dialog stays open, so the listener can read getModifyName() and has to call
        // dismiss() itself.
        saveSceneConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setConfirm();
                }
            }
        });
    }

    /**
     * Read at click time, so it may be set any time after construction; if it is null, confirm
     * does nothing.
     */
    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    /**
     * Returns the field's current text, "" if nothing was typed.
     */
    public String getModifyName(){
        return saveSceneEdit.getText().toString();
    }


    public interface OnItemClick {
        void setConfirm();
    }
}
