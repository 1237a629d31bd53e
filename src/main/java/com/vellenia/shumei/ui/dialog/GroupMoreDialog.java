/*
 * Offers delete, rename and edit actions in a dialog. bindView() ties each of the three items to
 * its OnItemClick callback and closes the dialog after it, and a tap on the root layout closes the
 * dialog with no callback.
 */
package com.vellenia.shumei.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellenia.shumei.R;

/**
 * 类说明 分组更多操作弹窗
 */

public class GroupMoreDialog extends BaseDialogBuild {

    /**
     * Read at click time, so it can be set any time after construction; while it is null, each
     * item only closes the dialog.
     */
    private OnItemClick listener;

    private TextView renameTv;
    private TextView deleteTv;
    private TextView editTv;
    private RelativeLayout rl_groupMoreDialog;

    private static final String TAG = "ddddGroupDialog";

    private Context context;

    public GroupMoreDialog(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    public GroupMoreDialog(Context mContext, int width) {
        super(mContext, width);
        this.context = mContext;
    }

    public GroupMoreDialog(Context mContext, int width, int height) {
        super(mContext, width, height);
        this.context = mContext;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_group_more;
    }

    @Override
    public void bindView(View v) {
        renameTv = (TextView) v.findViewById(R.id.group_rename);
        deleteTv = (TextView) v.findViewById(R.id.group_delete);
        editTv = (TextView) v.findViewById(R.id.group_edit);
        rl_groupMoreDialog = (RelativeLayout) v.findViewById(R.id.rl_groupMoreDialog);

        // The callback runs first, so it still sees the dialog open; if it throws, dismiss() is
        // not reached.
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

        // Edit follows the same order as delete and rename: callback, then close.
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.edit();
                }
                dismiss();
            }
        });

        // A tap that reaches the root layout instead of one of the three items closes the dialog
        // and does not notify the listener.
        rl_groupMoreDialog.setOnClickListener(new View.OnClickListener() {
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
     * Every method is called at most once per tap, right before the dialog is dismissed.
     */
    public interface OnItemClick {
        void delete();

        void rename();

        void edit();
    }
}
