/*
 * Shows the signed-in user's name and offers password reset, logout and account deletion. Logout
 * and deletion share one MessageDialog whose title, message and confirm callback are replaced on
 * each tap before it is shown. The user is shown at once from ClientUserUtil's returned value when
 * that is not null, and again when its request reports success. newInstance stores two string
 * arguments that onCreate reads back.
 */
package com.vellenia.shumei.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.api.NetDataClientUser;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.shumei.R;
import com.vellenia.shumei.databinding.FragmentMeBinding;
import com.vellenia.shumei.ui.activity.login.ForgetActivity;
import com.vellenia.shumei.ui.dialog.MessageDialog;
import com.vellenia.shumei.utils.ClientUserUtil;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    FragmentMeBinding binding;
    /**
     * Created lazily on the first logout or delete tap and reused afterwards.
     */
    MessageDialog messageDialog;

    public MeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeFragment.
     */
    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMeBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        binding.resetPasswordLayout.setOnClickListener(v -> {
            // Static flag read by ForgetActivity; it is set before the activity is started.
            ForgetActivity.isReset = true;
            startActivity(new Intent(getActivity(), ForgetActivity.class));
        });
        binding.logoutLayout.setOnClickListener(v -> {
            if (messageDialog == null) {
                messageDialog = new MessageDialog(getContext());
            }
            messageDialog.setTitleMessage(getString(R.string.logout), getString(R.string.logout_desc));
            messageDialog.setOnItemClick(() -> {
                messageDialog.dismiss();
                // The local user is cleared before the logout request is made.
                ClientUserUtil.clearSelfUser();
                new NetDataAuth().loginOut();
            });
            messageDialog.show();
        });
        binding.deleteAccountLayout.setOnClickListener(v -> {
            if (messageDialog == null) {
                messageDialog = new MessageDialog(getContext());
            }
            messageDialog.setTitleMessage(getString(R.string.delete_account), getString(R.string.delete_account_desc));
            messageDialog.setOnItemClick(() -> {
                messageDialog.dismiss();
                // The local user is cleared and logged out only in the success callback; on
                // failure this fragment does nothing.
                new NetDataClientUser().deleteAccount(new AbsRequestBack<JsonElement>() {
                    @Override
                    public void requestSuccessBack(JsonElement backData) {
                        super.requestSuccessBack(backData);
                        ClientUserUtil.clearSelfUser();
                        new NetDataAuth().loginOut();
                    }
                });
            });
            messageDialog.show();
        });
        // Both the returned value and the success callback go through showSelfUser, which ignores
        // null.
        ClientUser selfUser = ClientUserUtil.getSelfUser(new AbsRequestBack<ClientUser>() {
            @Override
            public void requestSuccessBack(ClientUser backData) {
                super.requestSuccessBack(backData);
                showSelfUser(backData);
            }
        });
        if (selfUser != null) {
            showSelfUser(selfUser);
        }
    }

    private void showSelfUser(ClientUser selfUser) {
        if (selfUser == null) {
            return;
        }
        // Users whose name ends with this suffix do not see the reset and delete options; their
        // name is still shown.
        if (selfUser.getUsername().endsWith("@vendor.example")) {
            binding.resetPasswordLayout.setVisibility(View.GONE);
            binding.deleteAccountLayout.setVisibility(View.GONE);
        }
        binding.nameText.setText(selfUser.getUsername());
    }
}
