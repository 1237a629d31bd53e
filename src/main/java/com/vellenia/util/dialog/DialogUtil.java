/*
 * Creates and immediately shows cancelable dialogs that close on the back key or an outside tap.
 * They come either as a full-width bottom sheet sized to its content or as a full-screen centered
 * view, both with the same style and window animation. Private helpers fill a list of day labels
 * for a given month using a Gregorian day count.
 */
package com.vellenia.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.vellenia.util.R;

import java.util.List;

public class DialogUtil {

    /**
     * 显示dialog
     * @param context
     * @param viewLayoutId
     */
    @Deprecated
    public static Dialog showWithButtom(Context context,int viewLayoutId) {
        // Inflating without a parent drops the root's XML layout params; the window size comes
        // from setLayout in the overload this delegates to.
        View view = View.inflate(context, viewLayoutId, null);
        return showWithButtom(context,view);
    }
    /**
     * 显示dialog
     * @param context
     * @param view
     */
    public static Dialog showWithButtom(Context context,View view) {
        Dialog dialog = new Dialog(context,R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(view);
        // Full width with content height keeps the sheet flush with the bottom edge.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    /**
     * 显示dialog
     * @param context
     * @param viewLayoutId
     */
    @Deprecated
    public static Dialog showWithCenter(Context context,int viewLayoutId) {
        View view = View.inflate(context, viewLayoutId, null);
        return showWithCenter(context,view);
    }
    /**
     * 显示dialog
     * @param context
     * @param view
     */
    public static Dialog showWithCenter(Context context,View view) {
        Dialog dialog = new Dialog(context,R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(view);
        // Both dimensions match the parent, so the view fills the screen and its own layout
        // decides where the content sits.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.show();
        return dialog;
    }

    public interface DialogCallback<T>{
        void suerBack(T obj);
        void cancel(T obj);
    }

    private  static boolean wheelPickerCyclic;

    /**
     * Clears ddList first, so the list is replaced, not appended to; for example, year 2023 and
     * month 2 give 28 entries, 1 through 28, each followed by the dd resource string.
     */
    private static void setDdList(Context context,int year,int month ,List<String> ddList){
        int days = getMonthDays(year, month);
        final String dd = context.getString(R.string.dd);
        ddList.clear();
        for (int i = 1; i < days+1; i++) {
            ddList.add(i+dd);
        }
    }

    /**
     * 根据年 月 获取对应的天数
     *
     * @param year
     * @param month
     * @return
     */
    private static int getMonthDays(int year, int month) {
        if (month == 2) {
            // && binds tighter than ||, which gives the Gregorian rule: 2024 and 2000 are leap
            // years, 1900 is not.
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                return 29;
            }
            return 28;
        }
        // Months are 1-based; any value other than 2, 4, 6, 9 or 11, including out-of-range ones
        // like 0 or 13, gets 31.
        if (month != 4 && month != 6 && month != 9 && month != 11) {
            return 31;
        }
        return 30;
    }

}
