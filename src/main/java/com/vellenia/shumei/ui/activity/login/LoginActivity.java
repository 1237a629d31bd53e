/*
 * Login screen offering password login and guest login, plus links to password recovery and
 * registration. Both login paths refuse to run until the consent image is selected. That selection
 * is mirrored into the static yingsizhengceAndYonghuxieyiSeleced, and onResume here and in
 * RegActivity copies it back. A tick made on either screen therefore shows on the other. Password
 * login hashes the password and calls loginWithPwd; guest login sends a stored or newly generated
 * guest name through loginReg. Either success opens MainActivity and finishes this screen. The
 * static initYSZC_YHXY wires the consent toggle and the two clickable links, and RegActivity
 * reuses it.
 */
package com.vellenia.shumei.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetInterface;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.bean.ClientUserLoginVo;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.shumei.R;
import com.vellenia.shumei.databinding.ActivityLoginBinding;
import com.vellenia.shumei.ui.activity.MainActivity;
import com.vellenia.shumei.ui.activity.PrivacyActivity;
import com.vellenia.shumei.utils.SharedPreferencesUtils;

import java.util.Locale;
import java.util.UUID;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Written only by the toggle listener set up in initYSZC_YHXY. It is read back in onResume of
     * this activity and of RegActivity.
     */
    public static boolean yingsizhengceAndYonghuxieyiSeleced=false;

    ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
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
        // Runs on every resume, for example after the box was ticked in RegActivity and the user
        // came back.
        binding.yingsizhengceAndYonghuxieyiImage.setSelected(yingsizhengceAndYonghuxieyiSeleced);
    }

    private void initView() {
        initYSZC_YHXY(LoginActivity.this, binding.yingsizhengceAndYonghuxieyiImage, binding.yingsizhengceAndYonghuxieyiText);

        binding.forgotPasswordText.setOnClickListener(v -> {
            startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
        });
        binding.registerLayout.setOnClickListener(v -> {
            startActivity(new Intent(LoginActivity.this, RegActivity.class));
        });

        binding.loginButton.setOnClickListener(v -> {
            // The image's selected state is tested here; it stays equal to the static flag because
            // the toggle listener updates both.
            if(!binding.yingsizhengceAndYonghuxieyiImage.isSelected()){
                Toast.makeText(this, R.string.yingsizhengce_error, Toast.LENGTH_SHORT).show();
                return;
            }
            String username = binding.usernameEditText.getText().toString().trim();
            String password = binding.passwordEditText.getText().toString().trim();

            //如果非中文，需要是邮箱地址
            if (!"zh".equals(Locale.getDefault().getLanguage())) {
                // The test uses the default locale's language. It only checks that "@" and "."
                // both appear somewhere, in any order. For example, "user" is rejected and "a.b@c"
                // passes. It runs before the empty check, so in such a locale an empty username
                // shows this message.
                if (username.indexOf("@") < 0 || username.indexOf(".") < 0) {
                    Toast.makeText(this, R.string.login_name_need_email, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (username.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, R.string.login_empty_error, Toast.LENGTH_SHORT).show();
                return;
            }

            // The hashed value replaces the typed password before it is sent.
            password = EncryptionUtil.sha126Up(password);

            // Only success is handled; on failure the screen stays as it is.
            new NetDataAuth().loginWithPwd(username, password, new AbsRequestBack<String>() {
                @Override
                public void requestSuccessBack(String backData) {
                    super.requestSuccessBack(backData);
                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    LoginActivity.this.finish();
                }
            });
        });

        binding.loginGuestButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!binding.yingsizhengceAndYonghuxieyiImage.isSelected()){
                    Toast.makeText(LoginActivity.this, R.string.yingsizhengce_error, Toast.LENGTH_SHORT).show();
                    return;
                }

                // An empty stored value means no guest name has been saved yet.
                String guest_name= SharedPreferencesUtils.getString(LoginActivity.this,"guest_name");
                if(guest_name.isEmpty()){
                    // Built from a random UUID with its dashes removed and then saved. Later guest
                    // logins on this install therefore reuse the same name.
                    guest_name="Guest"+ UUID.randomUUID().toString().replace("-","")+"@mail.example";
                    SharedPreferencesUtils.putString(LoginActivity.this,"guest_name",guest_name);
                }
                // The guest name is sent as contactKey together with a fixed code value and the
                // app's product id.
                ClientUserLoginVo clientUserLoginVo = new ClientUserLoginVo();
                clientUserLoginVo.code = "sjty2014";
                clientUserLoginVo.contactKey = guest_name;
                clientUserLoginVo.productId = NetInterface.getProductId();
                new NetDataAuth().loginReg(clientUserLoginVo, new AbsRequestBack<String>() {
                    @Override
                    public void requestSuccessBack(String backData) {
                        super.requestSuccessBack(backData);
                        LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        LoginActivity.this.finish();
                    }
                });

            }
        });

        // Selected means the field uses the masked password type. Each tap flips the state and
        // switches between masked and visible input.
        binding.iconSeePassword.setSelected(true);
        binding.iconSeePassword.setOnClickListener(v -> {
            binding.iconSeePassword.setSelected(!binding.iconSeePassword.isSelected());
            if (binding.iconSeePassword.isSelected()) {
                binding.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            } else {
                binding.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        });

    }

    /**
     * Static so other screens can reuse it. The given Activity both resolves the strings and
     * starts PrivacyActivity when a link is tapped.
     */
    public static void initYSZC_YHXY(Activity context, ImageView yingsizhengceAndYonghuxieyiImage, TextView yingsizhengceAndYonghuxieyiText) {
        yingsizhengceAndYonghuxieyiImage.setOnClickListener(v -> {
            // Tapping toggles the image and stores the new state in the shared static flag.
            v.setSelected(!v.isSelected());
            yingsizhengceAndYonghuxieyiSeleced=v.isSelected();
        });

        String fullDesc = context.getString(R.string.yingsizhengce_and_yonghuxieyi);
        String clickDesc = context.getString(R.string.yingsizhengce1);
        String click1Desc = context.getString(R.string.yonghuxieyi1);

        SpannableString spannableString = new SpannableString(fullDesc);
        // indexOf returns -1 when a phrase is missing from the full text, and the end index is
        // derived from that start.
        int startIndex = fullDesc.indexOf(clickDesc);
        int endIndex = startIndex + clickDesc.length();

        int start1Index = fullDesc.indexOf(click1Desc);
        int end1Index = start1Index + click1Desc.length();
        // Both links are added only when the first phrase is found. Otherwise the text is set
        // without any clickable or coloured parts.
        if (startIndex >= 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //隐私政策
                    Intent intent = new Intent(context, PrivacyActivity.class);
                    // The privacy policy opens with type 0, the user agreement below with type 1.
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The tapped-link background and underline are removed, so the link is shown
                    // only by the red ForegroundColorSpan.
                    ds.bgColor = Color.TRANSPARENT;
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan click1ableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                    Log.e(TAG, "onClick 用户协议: " );
                    //用户协议
                    Intent intent = new Intent(context, PrivacyActivity.class);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.bgColor = Color.TRANSPARENT;
                    ds.setUnderlineText(false);
                }
            };
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getColor(R.color.red_theme));

            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not grow the span.
            spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(click1ableSpan, start1Index, end1Index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.red_theme)), start1Index, end1Index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        yingsizhengceAndYonghuxieyiText.setText(spannableString);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan
        // onClick handlers.
        yingsizhengceAndYonghuxieyiText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
