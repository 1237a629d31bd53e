/*
 * Holds app-wide values as static fields: string keys, a product id, the relay URL and default
 * light settings. Other code reads and reassigns these directly, so any write changes the value
 * every reader sees; rangeHUE clamps the shared HUE.
 */
package com.vellenia.shumei.constant;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static final String DEVICE = "device";
    public static final String GROUP = "group";
    public static final String  firstOpen = "firstOpen";
    public static final String groupInfo = "groupInfo";
    public static final String groupName = "groupName";
    public static final int GM_MIN = -100;
    public static String PRODUCT_ID = "YOUR_PRODUCT_ID";
    /** The setting -Dsjty.relay=ws://127.0.0.1:PORT/ws takes the place of the relay's URL; without it the URL stands. */
    public static String WEBSOCKET_URL = System.getProperty("sjty.relay", "wss://app.example/ws");
    /**
     * POWER through YELLOW are non-final defaults that start out as shown and can be reassigned at
     * runtime.
     */
    public static int POWER = 1;//电源
    public static int BRIGHTNESS = 100;//亮度
    public static int COLOR_TEMPERATURE = 5600;//色温
    public static int COLOR_TEMPERATURE_MAX = 10000;//色温
    public static int COLOR_TEMPERATURE_MIN = 2500;//色温
    public static int GM = 0;//GM
    public static int HUE = 0;//色度
    public static int SATURATION = 50;//饱和度
    public static int SPEED = 1;//速度
    public static int FX1_MODE = -1;//特效1
    public static int FX2_MODE = -1;//特效2
    public static int RED = 0;//红色
    public static int GREEN = 0;//绿色
    public static int BLUE = 0;//蓝色
    public static int WHITE = 0;//白色
    public static int YELLOW = 0;//黄色

    public static int TYPE = 5;//模式
    public static int r = 0;
    public static int g = 0;
    public static int b = 0;

    /**
     * Starts empty and is shared by all callers; ArrayList is not thread-safe.
     */
    public static List<String> lastMac = new ArrayList();

    public static String deleteMac="";

    /**
     * Clamps HUE to the range 0 to 360, storing the clamped value back in HUE before returning it:
     * 400 becomes 360, -5 becomes 0, and 120 is returned unchanged.
     */
    public static int rangeHUE(){
        if(HUE > 360){
             return HUE = 360;
        }else if(HUE < 0){
             return HUE =  0;
        }else {
            return HUE;
        }
    }
}
