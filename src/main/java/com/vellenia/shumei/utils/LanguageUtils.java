package com.vellenia.shumei.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.Locale;

/**
 * Notices when the system language has changed since the app last ran a screen, and then starts the
 * app over from the given screen so every page shows the new language.
 */
public class LanguageUtils {
    public static boolean isLanguageChanged(Activity activity, Class<? extends Activity> startClass) {
        String language = Locale.getDefault().toLanguageTag();
        String last = SharedPreferencesUtils.getString(activity, "language");
        SharedPreferencesUtils.putString(activity, "language", language);
        if (last.isEmpty() || last.equals(language)) {
            return false;
        }
        Intent intent = new Intent(activity, startClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }
}
