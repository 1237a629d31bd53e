/*
 * Hosts a collaboration tab (WebSocketFragment) and a user tab (MeFragment) in fl_content,
 * switched by a three-item bottom menu whose first item closes the page. The screen is kept on for
 * the whole time the page is open. If the page is stopped while WebSocketManager reports a
 * connected pair-A socket, a check is scheduled for 30 seconds later. That check closes the page
 * if the same WebSocket object is still in use. onResume, finish and onDestroy each remove the
 * pending check. initMenu is static, so other pages can wire the same menu to their own callback.
 */
package com.vellenia.shumei.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.vellenia.shumei.R;
import com.vellenia.shumei.databinding.ActivityXiezuoBinding;
import com.vellenia.shumei.ui.fragment.MeFragment;
import com.vellenia.shumei.ui.fragment.WebSocketFragment;
import com.vellenia.shumei.websocket.WebSocketManager;

import okhttp3.WebSocket;

public class XiezuoActivity extends AppCompatActivity {

    private static final String TAG = "XiezuoActivity";
    ActivityXiezuoBinding binding;
    WebSocketFragment webSocketFragment;
    MeFragment meFragment;
    Handler handler;
    /**
     * 上次进入后台的时间
     */
    long lastStopTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityXiezuoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // On a fresh start, this comes from the "isXiezuo" extra, which defaults to true. After
        // re-creation, it is inferred from the fragment that the FragmentManager restored into
        // fl_content.
        boolean isXiezuo = savedInstanceState == null ? getIntent().getBooleanExtra("isXiezuo", true)
                : !(getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof MeFragment);

        //防止连接过程息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Selects menu index 1 (collaboration) or 2 (user) to match the fragment shown first.
        initMenu(binding.include1.menuRoot, isXiezuo ? 1 : 2, new MenuClickCallback() {
            @Override
            public void onMenuClick(int position) {
                if (position == 0) {
                    finish();
                } else if (position == 1) {
                    // After re-creation these fields are null, because the block at the end of
                    // onCreate is skipped, so the fragments are created on first click.
                    if (webSocketFragment == null) {
                        webSocketFragment = new WebSocketFragment();
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, webSocketFragment).commit();
                } else if (position == 2) {
                    if (meFragment == null) {
                        meFragment = new MeFragment();
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, meFragment).commit();
                }
            }
        });
        // Adds the first fragment only on a fresh start; after re-creation the FragmentManager
        // restores it.
        if (savedInstanceState == null) {
            webSocketFragment = new WebSocketFragment();
            meFragment = new MeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, isXiezuo ? webSocketFragment : meFragment).commit();
        }
    }

    @Override
    public void finish() {
        // Removes the pending check so the delayed finish cannot run on a page that is already
        // closing.
        if (handler != null) {
            handler.removeMessages(1);
        }
        super.finish();
        // Passing 0 for both animations closes the page with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is non-null only after an onStop that scheduled a check; returning to the
        // foreground cancels it.
        if (handler != null) {
            handler.removeMessages(1);
            lastStopTime = 0;
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        super.onDestroy();
        Log.e(TAG, "onDestroy: ---");
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop: ");
        // The check is scheduled only for a connected socket for which isPairA is true.
        if (WebSocketManager.getInstance().isConnected() && WebSocketManager.getInstance().isPairA()) {
            WebSocket webSocket = WebSocketManager.getInstance().getWebSocket();
            lastStopTime = System.currentTimeMillis();
            // 在后台30秒后检查是否仍是同一个连接
            handler = new Handler(getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        // Compares by reference. If the manager now holds a different WebSocket,
                        // the connection was replaced and the page stays open.
                        if (webSocket == WebSocketManager.getInstance().getWebSocket()) {//如果还是同一个websocket，表示没有退出协作页，但是依然在后台30秒后了
                            Log.e(TAG, "onStop handle1Message: lastStopTime = " + (System.currentTimeMillis() - lastStopTime) / 1000 + "s后还是连接着");
                            finish();
                        } else {
                            Log.e(TAG, "onStop handle1Message: lastStopTime = " + (System.currentTimeMillis() - lastStopTime) / 1000 + "s连接的不是之前的webSocket了，不关闭页面");
                        }
                    }
                }
            };
            // The delay is 30 × 1000 = 30000 ms.
            handler.sendEmptyMessageDelayed(1, 30 * 1000);
        }
        super.onStop();
    }

    public interface MenuClickCallback {
        void onMenuClick(int position);
    }

    /**
     * selectIndex 0, 1 or 2 highlights device, collaboration or user; any other value leaves none
     * highlighted. Tapping the item that is already highlighted returns early, so the callback
     * fires only on a change.
     */
    public static void initMenu(ViewGroup menu, int selectIndex, MenuClickCallback callback) {
        LinearLayout deviceLl = menu.findViewById(R.id.device_ll);
        LinearLayout xiezuoLl = menu.findViewById(R.id.xiezuo_ll);
        LinearLayout userLl = menu.findViewById(R.id.user_ll);
        seletedMenu(deviceLl, selectIndex == 0);
        seletedMenu(xiezuoLl, selectIndex == 1);
        seletedMenu(userLl, selectIndex == 2);
        deviceLl.setOnClickListener((view) -> {
            if (view.isSelected()) {
                return;
            }
            seletedMenu(deviceLl, true);
            seletedMenu(xiezuoLl, false);
            seletedMenu(userLl, false);
            callback.onMenuClick(0);
        });
        xiezuoLl.setOnClickListener((view) -> {
            if (view.isSelected()) {
                return;
            }
            seletedMenu(deviceLl, false);
            seletedMenu(xiezuoLl, true);
            seletedMenu(userLl, false);
            callback.onMenuClick(1);
        });
        userLl.setOnClickListener((view) -> {
            if (view.isSelected()) {
                return;
            }
            seletedMenu(deviceLl, false);
            seletedMenu(xiezuoLl, false);
            seletedMenu(userLl, true);
            callback.onMenuClick(2);
        });
    }

    /**
     * Sets the selected state on the container and on its direct children only; deeper descendants
     * are not changed.
     */
    private static void seletedMenu(ViewGroup menu, boolean isSelected) {
        menu.setSelected(isSelected);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            child.setSelected(isSelected);
        }
    }
}
