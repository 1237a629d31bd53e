/*
 * Registration screen: the user enters a username, password and a verification code requested for
 * that username. It shares the consent toggle, its static flag and the locale-based email rule
 * with LoginActivity. Sending a code drives a 60-second countdown through handler messages with
 * what == 1 and the shared codeDown counter. Registering checks, in order, the consent state, the
 * email form, the code and cookie, and then empty fields. It then hashes the password and calls
 * regWithAll; on success it shows a toast and closes.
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
import com.vellenia.net.bean.ClientUserLoginVo;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.shumei.R;
import com.vellenia.shumei.databinding.ActivityRegBinding;

import java.util.Locale;

public class RegActivity extends AppCompatActivity {
    private static final String TAG = "RegActivity";

    ActivityRegBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityRegBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a consent choice made on the login screen, or changed while this screen was in
        // the background.
        binding.yingsizhengceAndYonghuxieyiImage.setSelected(LoginActivity.yingsizhengceAndYonghuxieyiSeleced);
    }

    private void initView() {
        binding.backIv.setOnClickListener(v -> {
            finish();
        });

        // The same helper LoginActivity uses, so ticking the box here also updates the shared
        // static flag.
        LoginActivity.initYSZC_YHXY(this, binding.yingsizhengceAndYonghuxieyiImage, binding.yingsizhengceAndYonghuxieyiText);


        binding.regBtn.setOnClickListener(v -> {
            if(!binding.yingsizhengceAndYonghuxieyiImage.isSelected()){
                Toast.makeText(this, R.string.yingsizhengce_error, Toast.LENGTH_SHORT).show();
                return;
            }
            String username = binding.usernameEditText.getText().toString().trim();
            String password = binding.passwordEditText.getText().toString().trim();
            String code = binding.codeEditText.getText().toString().trim();

            //如果非中文，需要是邮箱地址
            if (!"zh".equals(Locale.getDefault().getLanguage())) {
                // As on the login screen, this is a presence check for "@" and "." only. It runs
                // before the code check.
                if (username.indexOf("@") < 0 || username.indexOf(".") < 0) {
                    Toast.makeText(this, R.string.login_name_need_email, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Because of the check order, an empty form in a Chinese locale reports the code error
            // before the empty-field error.
            if (code.isEmpty() || !SessionUtil.hasCookie()) {
                Toast.makeText(this, R.string.login_code_error, Toast.LENGTH_SHORT).show();
                return;
            }

            if (username.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, R.string.login_empty_error, Toast.LENGTH_SHORT).show();
                return;
            }

            // Only this hashed value is placed in the request object.
            password = EncryptionUtil.sha126Up(password);

            ClientUserLoginVo clientUserLoginVo = new ClientUserLoginVo();
            clientUserLoginVo.contactKey = username;
            clientUserLoginVo.password = password;
            clientUserLoginVo.code = code;
            NetDataAuth netDataAuth = new NetDataAuth();
            // Only success is overridden; it shows a toast and finishes, returning to the screen
            // that opened this one.
            netDataAuth.regWithAll(clientUserLoginVo, new AbsRequestBack<JsonElement>() {
                @Override
                public void requestSuccessBack(JsonElement backData) {
                    super.requestSuccessBack(backData);
                    Toast.makeText(RegActivity.this, R.string.reg_success, Toast.LENGTH_SHORT).show();
                    RegActivity.this.finish();
                }
            });

        });

        binding.sendCodeText.setOnClickListener(v -> {
            String username = binding.usernameEditText.getText().toString().trim();
            if (username.isEmpty()) {
                Toast.makeText(RegActivity.this, R.string.account_empty_error, Toast.LENGTH_SHORT).show();
                return;
            }

            // Disabling the text blocks repeat taps. The counter is reset and any old tick removed
            // before the immediate first tick, which shows "59s".
            binding.sendCodeText.setEnabled(false);
            codeDown = 60;
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);

            NetDataAuth netDataAuth = new NetDataAuth();
            netDataAuth.getCode(username, new AbsRequestBack<String>() {
                @Override
                public void requestSuccessBack(String backData) {
                    super.requestSuccessBack(backData);

                    // Once the code is sent the countdown stops and the label returns, so the user
                    // can request again at once.
                    handler.removeMessages(1);
                    Toast.makeText(RegActivity.this, R.string.send_code_success, Toast.LENGTH_SHORT).show();

                    binding.sendCodeText.setEnabled(true);
                    binding.sendCodeText.setText(R.string.send_code);
                }

                @Override
                public void requestFailAlway(String errorMsg) {
                    super.requestFailAlway(errorMsg);
                    // A failed request also stops the countdown and restores the label.
                    handler.removeMessages(1);
                    binding.sendCodeText.setEnabled(true);
                    binding.sendCodeText.setText(R.string.send_code);
                }

            });
        });

    }

    int codeDown = 60;
    /**
     * Runs on the main thread's Looper, because it is created with the activity, so handleMessage
     * can change views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                codeDown--;
                binding.sendCodeText.setText(codeDown + "s");
                if (codeDown == 0) {
                    handler.removeMessages(1);
                    binding.sendCodeText.setText(R.string.send_code);
                    binding.sendCodeText.setEnabled(true);
                } else {
                    // Removing pending ticks before scheduling keeps at most one tick queued. At 0
                    // the label and enabled state are restored and no further tick is queued.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);

                }
            }

        }
    };

    @Override
    public void finish() {
        // Stops the countdown as soon as finish is called.
        handler.removeMessages(1);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Clears every remaining message so none reaches the binding after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
