// Stand-in for the XXPermissions library (not served by any registry here): only the members this project calls.
package com.hjq.permissions.tools;

import java.util.ArrayList;
import java.util.Arrays;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> asArrayList(T... array) {
        return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
    }
}
