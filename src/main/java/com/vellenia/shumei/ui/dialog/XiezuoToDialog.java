/*
 * Shows a full-screen, non-cancellable dialog for an outgoing remote-control session, switching
 * between a waiting view with a copyable control key and a controlling view that names the remote
 * user. The state lives in an activity-scoped RemoteControlViewModel. setControlKey and
 * setControlUser write its LiveData, and the observer registered in onAttach redraws the bound
 * views. Because the model belongs to the activity, a dialog recreated in the same activity
 * receives the latest state again. Both the cancel and end buttons dismiss the dialog and then run
 * the listener from setCancelListener.
 */
package com.vellenia.shumei.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vellenia.shumei.R;

public class XiezuoToDialog extends DialogFragment {
    private static final String TAG = "XiezuoToDialog";
    private TextView end_remote_control_btn;
    private TextView cancel, controlKeyTv, remote_user_tv, remote_statu_tv, remote_signal_level_tv;
    private ImageView copyIcon;
    private LinearLayout ll_remote_control_wait, controling_ll;
    private View.OnClickListener cancelListener;
    /**
     * Assigned in onAttach, so setControlKey and setControlUser need the fragment attached before
     * they are called.
     */
    private RemoteControlViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // 用activity上下文初始化确保共享
        viewModel = new ViewModelProvider(requireActivity()).get(RemoteControlViewModel.class);
        // 按状态恢复界面
        viewModel.state.observe(this, state -> {
            // A null state, as on a fresh model, matches neither branch and leaves the layout as
            // inflated. The key or user is read from the model when the state changes, which is
            // why the setters store it first.
            if (state == RemoteControlViewModel.State.WAITING) {
                restoreWaitingState(viewModel.controlKey.getValue());
            } else if (state == RemoteControlViewModel.State.CONTROLLING) {
                restoreControllingState(viewModel.controlUser.getValue());
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_control_to, null);
        dialog.setContentView(view);
        // Views are bound here; until then controlKeyTv is null and both restore methods do
        // nothing.
        bindView(view);

        // 设置无边框
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setBackgroundDrawable(null);
        getContext().getResources().getDisplayMetrics();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        window.setAttributes(params);
        // Not cancellable, so back presses and outside touches leave it open and only the two
        // buttons set up in bindView close it.
        setCancelable(false);
        return dialog;
    }

    public void bindView(View v) {
        cancel = v.findViewById(R.id.cancel_btn);
        copyIcon = v.findViewById(R.id.iv_copy);
        controlKeyTv = v.findViewById(R.id.control_key_tv);
        ll_remote_control_wait = v.findViewById(R.id.ll_remote_control_wait);
        end_remote_control_btn = v.findViewById(R.id.end_remote_control_btn);
        remote_user_tv = v.findViewById(R.id.remote_user_tv);
        remote_statu_tv = v.findViewById(R.id.remote_statu_tv);
        remote_signal_level_tv = v.findViewById(R.id.remote_signal_level_tv);
        controling_ll = v.findViewById(R.id.controling_ll);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then notifies; with no listener set, the button only closes
                // the dialog.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        end_remote_control_btn.setOnClickListener((View view) -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
        copyIcon.setOnClickListener((View view) -> {
            // Copies whatever controlKeyTv currently shows, which is the key last applied by
            // restoreWaitingState.
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Control Key", controlKeyTv.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), R.string.copy_success, Toast.LENGTH_SHORT).show();
        });
    }

    public void setControlKey(String str) {
        // Key before state matters: the state change fires the observer, which reads controlKey.
        // For example, setControlKey("8421") shows 8421 with the waiting panel and cancel button
        // and hides the controlling panel.
        viewModel.controlKey.setValue(str);
        viewModel.state.setValue(RemoteControlViewModel.State.WAITING);
    }

    public void setControlUser(String str) {
        // Same order as setControlKey: the user is stored first, then CONTROLLING swaps in the
        // controlling panel and the end button.
        viewModel.controlUser.setValue(str);
        viewModel.state.setValue(RemoteControlViewModel.State.CONTROLLING);
    }

    // 按状态恢复
    private void restoreWaitingState(String key) {
        // controlKeyTv is the marker that bindView has run; before that, no view is touched.
        if (controlKeyTv != null) {
            controlKeyTv.setText(key);
            ll_remote_control_wait.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            controling_ll.setVisibility(View.GONE);
            end_remote_control_btn.setVisibility(View.GONE);
        }
    }

    private void restoreControllingState(String user) {
        if (controlKeyTv != null) {
            remote_user_tv.setText(user);
            ll_remote_control_wait.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            controling_ll.setVisibility(View.VISIBLE);
            end_remote_control_btn.setVisibility(View.VISIBLE);
        }
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        // Optional; both dismissing buttons check it for null.
        this.cancelListener = cancelListener;
    }

    // 统一状态管理，用ViewModel
    public static class RemoteControlViewModel extends ViewModel {
        /**
         * Each LiveData starts with no value, so state stays null until a setter runs.
         */
        public MutableLiveData<State> state = new MutableLiveData<>();
        public MutableLiveData<String> controlKey = new MutableLiveData<>();
        public MutableLiveData<String> controlUser = new MutableLiveData<>();

        public enum State {
            WAITING,
            CONTROLLING,
        }
    }
}
