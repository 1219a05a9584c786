/*
 * Holds shared, mutable static state: the current date string, the limits parsed by
 * PaymentLimitBiz, and the running totals. Any code in the process can read or overwrite these
 * fields.
 */
package com.telrelix.PaymentSdkV2.constants;

public class Constants {
   public static String DATATIME = null;
   public static int curLogMonth = 0;
   public static int curLogMonthprice = 0;
   public static int curLogNumber = 0;
   public static int curLogToday = 0;
   public static int curLogTodayprice = 0;
   public static int curMonth = 0;
   public static int curMonthprice = 0;
   public static int curNumber = 0;
   public static int curToday = 0;
   public static int curTodayprice = 0;
   public static int todayPrice = 0;
   public static int todaynumber = 0;
   public static int totalPrice = 0;
   public static int totalnumber = 0;
}
