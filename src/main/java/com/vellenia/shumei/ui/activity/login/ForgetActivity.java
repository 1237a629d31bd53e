/*
 * Lets a user set a new password using a verification code requested for their username. Tapping
 * the send-code text does three things: it disables that text, starts a 60-second countdown and
 * calls getCode. The countdown is driven by messages with what == 1 on a handler that shares the
 * codeDown counter with the click listener. Tapping reset checks the code, the session cookie and
 * the fields, passes the password through EncryptionUtil.sha126Up and calls passwordReset. The
 * static isReset flag changes the title and decides what a successful reset does.
 */
package com.vellenia.shumei.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.shumei.R;
import com.vellenia.shumei.databinding.ActivityForgetBinding;
import com.vellenia.shumei.utils.ClientUserUtil;

public class ForgetActivity extends AppCompatActivity {
    private static final String TAG = "ForgetActivity";

    ActivityForgetBinding binding;

    /**
     * Read when the view is set up and again inside the reset success callback. While true, a
     * success clears the local user and calls loginOut instead of finishing. onDestroy sets it
     * back to false.
     */
    public static boolean isReset=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityForgetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // EdgeToEdge lets content draw under the system bars, so the root view is padded by their
        // insets; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        initView();
    }

    @Override
    protected void onDestroy() {
        isReset=false;
        // Drops every pending countdown message so no tick updates the binding after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        binding.backIv.setOnClickListener(v -> {
            finish();
        });

        // Checked once here, so changing isReset after creation does not change the title.
        if (isReset) {
            binding.titleTv.setText(R.string.reset_password);
        }
        binding.resetBtn.setOnClickListener(v -> {

            String username = binding.usernameEditText.getText().toString().trim();
            String password = binding.passwordEditText.getText().toString().trim();
            String code = binding.codeEditText.getText().toString().trim();
            // Runs before the empty-field check, so an empty form shows the code error first. A
            // filled-in code without a session cookie gets the same message.
            if (code.isEmpty() || !SessionUtil.hasCookie()) {
                Toast.makeText(this, R.string.login_code_error, Toast.LENGTH_SHORT).show();
                return;
            }

            if (username.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, R.string.login_empty_error, Toast.LENGTH_SHORT).show();
                return;
            }

            // Only the sha126Up result is passed to passwordReset, never the typed text.
            password = EncryptionUtil.sha126Up(password);

            NetDataAuth netDataAuth = new NetDataAuth();
            // Only success is handled here; a failure falls to AbsRequestBack's default handling
            // and the screen stays open.
            netDataAuth.passwordReset(username, password, code, new AbsRequestBack<JsonElement>() {
                @Override
                public void requestSuccessBack(JsonElement backData) {
                    super.requestSuccessBack(backData);
                    if (ForgetActivity.isReset) {
                        Toast.makeText(ForgetActivity.this, R.string.reset_success, Toast.LENGTH_SHORT).show();
                        // Clears the stored user, then logs out on the server; this branch does
                        // not finish the activity itself.
                        ClientUserUtil.clearSelfUser();
                        new NetDataAuth().loginOut();
                    } else {
                        Toast.makeText(ForgetActivity.this, R.string.reset_success, Toast.LENGTH_SHORT).show();
                        ForgetActivity.this.finish();
                    }
                }
            });


        });

        binding.sendCodeText.setOnClickListener(v -> {
            String username = binding.usernameEditText.getText().toString().trim();
            if (username.isEmpty()) {
                Toast.makeText(ForgetActivity.this, R.string.account_empty_error, Toast.LENGTH_SHORT).show();
                return;
            }

            // Disabled until the countdown ends or getCode answers, so repeated taps cannot start
            // overlapping requests.
            binding.sendCodeText.setEnabled(false);
            codeDown = 60;
            // Any pending tick is removed before the immediate one, so only one countdown chain
            // runs. The first tick shows "59s".
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
            NetDataAuth netDataAuth = new NetDataAuth();
            netDataAuth.getCode(username, new AbsRequestBack<String>() {
                @Override
                public void requestSuccessBack(String backData) {
                    super.requestSuccessBack(backData);
                    // A successful send stops the countdown and re-enables the text at once, so
                    // another code can be requested straight away.
                    handler.removeMessages(1);
                    Toast.makeText(ForgetActivity.this, R.string.send_code_success, Toast.LENGTH_SHORT).show();
                    binding.sendCodeText.setEnabled(true);
                    binding.sendCodeText.setText(R.string.send_code);
                }

                @Override
                public void requestFailAlway(String errorMsg) {
                    super.requestFailAlway(errorMsg);
                    // On failure the text is restored the same way, so the user can retry
                    // immediately.
                    handler.removeMessages(1);
                    binding.sendCodeText.setEnabled(true);
                    binding.sendCodeText.setText(R.string.send_code);
                }

            });
        });


    }

    /**
     * Shared by the send-code listener, which resets it to 60, and the handler, which lowers it by
     * one each tick.
     */
    int codeDown = 60;
    /**
     * Created while the activity is constructed, so it runs on the main thread's Looper and may
     * update views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                codeDown--;
                binding.sendCodeText.setText(codeDown + "s");
                // Starting from 60, the 60th tick brings the counter to 0; that tick restores the
                // send_code label and stops scheduling. Every earlier tick schedules the next one
                // 1000 ms later.
                if (codeDown == 0) {
                    handler.removeMessages(1);
                    binding.sendCodeText.setText(R.string.send_code);
                    binding.sendCodeText.setEnabled(true);
                } else {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }

        }
    };

    @Override
    public void finish() {
        // Pending ticks are cleared as soon as the screen is finishing, before onDestroy.
        handler.removeMessages(1);
        super.finish();
    }
}
