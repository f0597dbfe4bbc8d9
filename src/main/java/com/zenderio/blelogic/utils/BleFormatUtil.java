/*
 * Formats a float to a fixed two or one decimal places with DecimalFormat's default half-even
 * rounding. The patterns have no integer digit, so a value below one loses its leading zero: 0.5f
 * gives ".50".
 */
package com.zenderio.blelogic.utils;

import java.text.DecimalFormat;

public class BleFormatUtil {

    public static String formatD2(float f) {
        DecimalFormat decimalFormat = new DecimalFormat(".00");    //构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(f);    //format 返回的是字符串

    }
    public static String formatD1(float f) {
        DecimalFormat decimalFormat = new DecimalFormat(".0");    //构造方法的字符格式这里如果小数不足1位,会以0补足.
        return decimalFormat.format(f);    //format 返回的是字符串

    }

}
