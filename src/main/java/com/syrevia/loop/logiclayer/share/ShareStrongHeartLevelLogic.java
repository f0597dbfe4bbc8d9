/*
 * Holds one log id in a static field shared by the whole process. setsLogId and setLogId both
 * write that field.
 */
package com.syrevia.loop.logiclayer.share;

public class ShareStrongHeartLevelLogic {
    private String TAG = "ShareStrongHeartLevelLogic";
    private static String sLogId;

    public static void setsLogId(String sLogId) {
        ShareStrongHeartLevelLogic.sLogId = sLogId;
    }

    public static String getsLogId() {
        return sLogId;
    }

    public static void setLogId(String logId){
        sLogId = logId;
    }

    public static void clearLogId(){
        // Clearing stores "" rather than null, so getsLogId returns null only before the first
        // set.
        sLogId = "";
    }
}
