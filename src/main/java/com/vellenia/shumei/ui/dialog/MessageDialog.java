/*
 * Shows a title and a message with cancel and confirm buttons. setTitleMessage() stores the text
 * and writes it to the views that bindView() found during construction. Cancel closes the dialog,
 * while confirm only notifies OnItemClick.
 */
package com.vellenia.shumei.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenia.shumei.R;

/**
 * 类说明 消息提示弹窗
 */
public class MessageDialog extends BaseDialogBuild {

    private static final String TAG = "ddddRenameDialog";
    private TextView renameCancel;
    private TextView renameConfirm;
    private ImageView renameClean;
    private TextView messageTv;
    private TextView titleTv;
    private OnItemClick listener;

    private String message;
    private String title;
    private Context context;

    public MessageDialog(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_message;
    }

    @Override
    public void bindView(View v) {
        renameCancel = (TextView) v.findViewById(R.id.rename_cancel);
        renameConfirm = (TextView) v.findViewById(R.id.rename_comfirm);
        messageTv = (TextView) v.findViewById(R.id.tv_message);
        titleTv = (TextView) v.findViewById(R.id.tv_title);

        renameCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });

        // Confirm leaves the dialog open; the listener decides whether to call dismiss().
        renameConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setConfirm();
                }
            }
        });
        if(title != null && message != null){
            titleTv.setText(title);
            messageTv.setText(message);
        }
    }

    /**
     * Both views are found in bindView() during construction, so the text shows at once. If the
     * layout lacked either id, only the fields are updated.
     */
    public void setTitleMessage(String title, String message) {
        this.title = title;
        this.message = message;
        if(titleTv != null && messageTv != null) {
            titleTv.setText(title);
            messageTv.setText(message);
        }
    }

    /**
     * Tips: 只能设置，无法获取
     * @param text 显示在“确定”处的文字。如: "Yes","Ok","Go" 等待
     */
    public void setConfireText(String text) {
        // Only the view changes; no field keeps the text, and if the view is null the call does
        // nothing.
        if(renameConfirm != null){
            renameConfirm.setText(text);
        }
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }



    public interface OnItemClick {
        void setConfirm();
    }
}
