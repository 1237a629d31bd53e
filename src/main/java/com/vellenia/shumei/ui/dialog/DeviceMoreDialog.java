/*
 * Offers delete and rename actions in a dialog. bindView() ties each item to an OnItemClick
 * callback and closes the dialog after it, and a tap on the root layout closes the dialog with no
 * callback.
 */
package com.vellenia.shumei.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellenia.shumei.R;

/**
 * 类说明 设备更多操作弹窗
 */

public class DeviceMoreDialog extends BaseDialogBuild {

    /**
     * Read at click time, so setOnItemClick() may be called any time after construction; while it
     * is null, a tap only closes the dialog.
     */
    private OnItemClick listener;

    private TextView renameTv;
    private TextView deleteTv;
    private RelativeLayout rl_deviceMoreDialog;

    private static final String TAG = "ddddDeviceDialog";

    private Context context;

    public DeviceMoreDialog(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    public DeviceMoreDialog(Context mContext, int width) {
        super(mContext, width);
        this.context = mContext;
    }

    public DeviceMoreDialog(Context mContext, int width, int height) {
        super(mContext, width, height);
        this.context = mContext;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_device_more;
    }

    @Override
    public void bindView(View v) {
        renameTv = (TextView) v.findViewById(R.id.rename_tv);
        deleteTv = (TextView) v.findViewById(R.id.delete_tv);
        rl_deviceMoreDialog = (RelativeLayout) v.findViewById(R.id.rl_deviceMoreDialog);

        // The callback runs before dismiss(), so the dialog is still open inside it; if the
        // callback throws, dismiss() is skipped.
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.delete();
                }
                dismiss();
            }
        });

        renameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rename();
                }
                dismiss();
            }
        });

        // With the one-argument constructor the root fills the dialog, so a tap that reaches the
        // root rather than an item closes the dialog and the listener is not told.
        rl_deviceMoreDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }


    /**
     * Each method fires once per tap on its item, just before the dialog closes.
     */
    public interface OnItemClick {
        void delete();

        void rename();
    }
}
