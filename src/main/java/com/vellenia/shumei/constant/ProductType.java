/*
 * Groups integer product codes into two nested holders: Type for the kind of light, and SubType
 * for a variant.
 */
package com.vellenia.shumei.constant;

/**
 * 产品类型
 */
public class ProductType {
    public final static class Type {
        public static final int TYPE_SINGLE = 1;
        public static final int TYPE_WARM_COOL = 2;
        public static final int TYPE_RGB = 3;
        public static final int TYPE_SINGLE_RGB = 4;
        public static final int TYPE_WARM_COOL_RGB = 5;
        public static final int TYPE_WARM_RG_COOL = 6;
        public static final int TYPE_YUNTAI = 7;
    }

    /**
     * SubType codes are 0 and 2 to 5, with no 1, and they overlap Type's values, so a code only
     * has meaning once you know which group it belongs to.
     */
    public final static class SubType {
        public static final int SUB_TYPE_0_TRANSMISSION = 0;//透传
        public static final int SUB_TYPE_0_WARM_COOL = 2;//冷暖
        public static final int SUB_TYPE_3_NO_CARD_RGBWY = 3;//五通道
        public static final int SUB_TYPE_4_NO_GM = 4;//无GM
        public static final int SUB_TYPE_5_YUNTAI = 5;//云台

    }

}
