package com.vellenia.util;

/**
 * The user's consent to the privacy policy and user agreement, kept in SPUtil.
 */
public class PrivacyPolicyUserAgreementUtil {
    private static final String KEY = "privacy_policy_user_agreement";

    public static boolean isAgreeed() {
        return "1".equals(SPUtil.getString(KEY));
    }

    public static void setAgreeed() {
        SPUtil.putString(KEY, "1");
    }
}
