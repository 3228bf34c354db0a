/*
 * Formats the current time as an eight-digit yyyyMMdd string in the default time zone.
 */
package com.valnetec.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String getYYMMdd(){
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        return formatter.format(currentTime);
    }
}
