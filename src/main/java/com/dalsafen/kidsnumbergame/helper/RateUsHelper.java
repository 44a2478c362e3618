package com.dalsafen.kidsnumbergame.helper;

import android.content.Context;

public class RateUsHelper {



    public static String AlreadyRateClickKey="AlreadyRateClick";
    public static String RateMeClickKey="RateMeClick";

    public static int maxsessionRateUsCount=2;// maximum number of show in a game session
    public static int rateusCounter=0;        // keeping track the count of show

    /**
     * 15 days is 1,296,000,000 ms and 5 hours is 18,000,000 ms. Both fit in an int before
     * widening.
     */
    private static long _15Days=15*24*60*60*1000;
    private static long _5HrMillis=5*60*60*1000; // next show is at least 5hr after the last rate-me click


    public static boolean needtoShow(Context context)
    {
        PrefHandler prefHandler=new PrefHandler(context);
        // Unset timestamps read as 0, so both time checks pass on a fresh install. The counter
        // lives only in memory and is not raised here.
        if((System.currentTimeMillis()>prefHandler.getLongPref(AlreadyRateClickKey)+_15Days) && (System.currentTimeMillis()>prefHandler.getLongPref(RateMeClickKey)+_5HrMillis) && rateusCounter<maxsessionRateUsCount)
        {
            return true;
        }

        return false;
    }
}
