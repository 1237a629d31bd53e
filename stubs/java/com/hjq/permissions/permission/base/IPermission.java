// Stand-in for the XXPermissions library (not served by any registry here): only the members this project calls.
package com.hjq.permissions.permission.base;

public interface IPermission {
    String getPermissionName();
}
