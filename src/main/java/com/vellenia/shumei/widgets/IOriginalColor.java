/*
 * Shared ARGB color constants; HaloColorPicker implements this interface so it can use names such
 * as WHITE, RED and BLUE unqualified.
 */
package com.vellenia.shumei.widgets;

import android.graphics.Color;

public interface IOriginalColor {
    //原色
    int WHITE = Color.WHITE;
    int RED = Color.RED;
    int ORANGE = 0xFFFFC000;
    int YELLOW = Color.YELLOW;
    int GREEN = Color.GREEN;
    int CYAN = Color.CYAN;
    int BLUE = Color.BLUE;
    int PURPLE = Color.MAGENTA;
}
