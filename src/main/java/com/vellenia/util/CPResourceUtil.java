/*
 * Looks up resource ids at run time from a resource name and a type string, so callers can name
 * layouts, strings, drawables, mipmaps, styles, ids, colors, arrays, animations, raw files and
 * menus as plain text instead of compiled R constants. Each typed getter passes a fixed type name
 * to getIdByType, and the loading helpers resolve the id first and then fetch the value from the
 * Context or its Resources.
 */
package com.vellenia.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 获取资源类
 */

public class CPResourceUtil {

	public static int getLayoutId(Context context, String rName) {
		return getIdByType(context, rName, "layout");
	}

    public static String getString(Context context, String rName) {
        // A name that is not found resolves to id 0, and loading id 0 makes the Resources lookup
        // throw instead of returning null.
        return context.getString(getStringId(context, rName));
    }

	public static int getStringId(Context context, String rName) {
		return getIdByType(context, rName, "string");
	}

	public static Drawable getDrawable(Context context, String rName) {
		return context.getDrawable(getDrawableId(context, rName));
	}

	public static int getDrawableId(Context context, String rName) {
		return getIdByType(context, rName, "drawable");
	}

    public static Drawable getDrawableMipmap(Context context, String rName) {
        // Same as getDrawable but searches the mipmap type, so an icon kept in mipmap folders is
        // found here and not by getDrawable.
        return context.getDrawable(getMipmapId(context, rName));
    }

    public static int getMipmapId(Context context, String rName) {
        return getIdByType(context, rName, "mipmap");
    }

	public static int getStyleId(Context context, String rName) {
		return getIdByType(context, rName, "style");
	}

	public static int getId(Context context, String rName) {
		return getIdByType(context, rName, "id");
	}
	public static int getColorId(Context context, String rName) {
		return getIdByType(context, rName, "color");
	}

    public static String[] getStringArray(Context context, String rName) {
        return context.getResources().getStringArray(getArrayId(context, rName));
    }

    public static int[] getIntArray(Context context, String rName) {
        return context.getResources().getIntArray(getArrayId(context, rName));
    }

    public static int getArrayId(Context context, String rName) {
        return getIdByType(context, rName, "array");
    }
    public static int getAminId(Context context, String rName) {
        return getIdByType(context, rName, "anim");
    }
    public static int getRawId(Context context, String rName) {
        return getIdByType(context, rName, "raw");
    }
    public static int getMenuId(Context context, String rName) {
        return getIdByType(context, rName, "menu");
    }
    /**
     * Searches only the package from context.getPackageName(); for example rName
     * "dialog_permission" with rType "layout" resolves layout/dialog_permission there, and an
     * unknown pair returns 0.
     */
    public static int getIdByType(Context context, String rName, String rType) {
		return context.getResources().getIdentifier(rName, rType, context.getPackageName());
	}

}
