/*
 * Shows an action menu for a scene with delete, rename and cancel entries. bindView wires the
 * three labels: delete and rename call the matching OnItemClick method when a listener has been
 * set and then close the dialog either way, while cancel only closes it.
 */
package com.vellenia.shumei.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vellenia.shumei.R;

public class SceneMoreDialog extends BaseDialogBuild {
    private static final String TAG = "ddddSceneMoreDialog";
    private Context context;

    public SceneMoreDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SceneMoreDialog(Context context, int width) {
        super(context, width);
        this.context = context;
    }

    public SceneMoreDialog(Context context, int width, int height) {
        super(context, width, height);
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_scene_more;
    }

    private TextView deleteScene;

    private TextView cancelTv;
    private TextView renameTv;

    @Override
    public void bindView(View view) {
        deleteScene = (TextView) view.findViewById(R.id.delete_scene);
        cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        renameTv = (TextView) view.findViewById(R.id.rename_scene);

        // The listener runs before dismiss, so the host acts while the dialog is still showing;
        // with no listener the tap just closes it.
        deleteScene.setOnClickListener(v -> {
            if (listener != null) {
                listener.delete();
            }
            dismiss();
        });
        cancelTv.setOnClickListener(v -> dismiss());
        renameTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.rename();
            }
            dismiss();
        });
    }


    private OnItemClick listener;

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host; one method fires per delete or rename tap.
     */
    public interface OnItemClick {
        void delete();
        void rename();
    }
}
