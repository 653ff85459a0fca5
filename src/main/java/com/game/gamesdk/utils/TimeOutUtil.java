/*
 * Tracks a ten-second timeout per activity key in the app's shared preferences. saveStartTime
 * records the start and clears the cancel flag, setCancleFlag ends a pending wait, and
 * checkTimeOut blocks the calling thread, polling once a second, until one of them happens.
 */
package com.game.gamesdk.utils;

import com.game.gamesdk.MainApplication;

public class TimeOutUtil {
    private static String keyPrefix = "StartTime_";
    private static String flagPrefix = "CancleFlag_";

    public static void setCancleFlag(String activity){
        //取消标志设置true
        MainApplication.mConfigPreferences.edit().putBoolean(flagPrefix + activity,true).commit();
    }

    public static boolean getCancleFlag(String activity){
        //读取取消标志，默认false
        return MainApplication.mConfigPreferences.getBoolean(flagPrefix + activity,false);
    }

    public static long getStartTime(String activity){
        long startTime = 0L;
        try {
            startTime = MainApplication.mConfigPreferences.getLong(keyPrefix + activity,0L);
        }catch (Exception e){

        }
        return startTime;
    }

    /**
     * A new start also clears the cancel flag of the one before.
     */
    public static void saveStartTime(String activity){
        MainApplication.mConfigPreferences.edit().putLong(keyPrefix + activity,System.currentTimeMillis())
                .putBoolean(flagPrefix + activity,false).commit();
    }

    /**
     * Returns true once ten seconds have passed since the saved start. It returns false if the
     * cancel flag is set first or the sleep is interrupted. With no saved start the time is 0, so
     * the elapsed time is far past ten seconds and it returns true at once unless already
     * cancelled.
     */
    public static boolean checkTimeOut(String activity){
        try {
            long startTime = getStartTime(activity);

            while(getCancleFlag(activity) == false) {

                if (System.currentTimeMillis() - startTime >= 1000 * 10) {
                    return true;
                }
                Thread.sleep(1000);
            }
        }catch (Exception e){

        }
        return false;
    }
}
