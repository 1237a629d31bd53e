/*
 * Lets the user edit a name in a text field, with cancel, confirm and a clear button. Confirm
 * notifies OnItemClick without closing, so the listener can read the text through getModifyName()
 * and then dismiss.
 */
package com.vellenia.shumei.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenia.shumei.R;

/**
 * 类说明 重命名弹窗
 */
public class RenameDialog extends BaseDialogBuild {

    private static final String TAG = "ddddRenameDialog";
    private TextView renameCancel;
    private TextView renameConfirm;
    private ImageView renameClean;
    private EditText renameEdit;
    private TextView titleTv;
    private OnItemClick listener;

    private Context context;

    public RenameDialog(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_rename;
    }

    @Override
    public void bindView(View v) {
        renameCancel = (TextView) v.findViewById(R.id.rename_cancel);
        renameConfirm = (TextView) v.findViewById(R.id.rename_comfirm);
        renameClean = (ImageView) v.findViewById(R.id.rename_clean);
        renameEdit = (EditText) v.findViewById(R.id.et_rename);
        titleTv = (TextView) v.findViewById(R.id.tv_title);

        renameCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and never notifies the listener.
                dismiss();
            }
        });

        // The dialog stays open here, so the listener can still call getModifyName() and must
        // close the dialog itself.
        renameConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setConfirm();
                }
            }
        });

        // The clear button empties the field; getModifyName() then returns "".
        renameClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameEdit.setText("");
            }
        });
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    /**
     * Reads the field's current text on each call, so it reflects typing, setEditText() and the
     * clear button.
     */
    public String getModifyName(){
        return renameEdit.getText().toString();
    }

    /**
     * Replaces whatever the field holds; it works any time after construction, because the field
     * is found in bindView().
     */
    public void setEditText(String name) {
        renameEdit.setText(name);
    }


    public interface OnItemClick {
        void setConfirm();
    }
}
