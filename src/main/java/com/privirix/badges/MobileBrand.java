/*
 * String constants for device brand names, with no methods; because the class is deprecated,
 * compilers warn wherever code still refers to it.
 */
package com.privirix.badges;

@Deprecated
public class MobileBrand {
    public static final String BRAND_GOOGLE = "google";
    public static final String BRAND_HUAWEI = "huawei";
    public static final String BRAND_MEIZU = "meizu";
    public static final String BRAND_XIAOMI = "xiaomi";
    public static final String BRAND_OPPO = "oppo";
    public static final String BRAND_VIVO = "vivo";
    public static final String BRAND_SAMSUNG = "samsung";
    public static final String BRAND_SONY = "sony";
    public static final String BRAND_HTC = "htc";
    public static final String BRAND_NOVA = "nova";
}
