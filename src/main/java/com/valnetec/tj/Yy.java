/*
 * Contract for the telemetry reporter plus its ad action codes: the tens digit is the ad type (1
 * banner, 2 video, 3 insert, 4 splash) and the ones digit the stage (0 to 6, request through
 * close), which HttpYy.handlerUmeng decodes.
 */
package com.valnetec.tj;

public interface Yy {

    int BANNER_REQUEST = 10;
    int BANNER_LOADED = 11;
    int BANNER_ERROR = 12;
    int BANNER_SHOW = 13;
    int BANNER_CLICK = 14;
    int BANNER_FINISH = 15;
    int BANNER_CLOSE = 16;
    int INSERT_REQUEST = 30;
    int INSERT_LOADED = 31;
    int INSERT_ERROR = 32;
    int INSERT_SHOW = 33;
    int INSERT_CLICK = 34;
    int INSERT_FINISH = 35;
    int INSERT_CLOSE = 36;
    int VIDEO_REQUEST = 20;
    int VIDEO_LOADED = 21;
    int VIDEO_ERROR = 22;
    int VIDEO_SHOW = 23;
    int VIDEO_CLICK = 24;
    int VIDEO_FINISH = 25;
    int VIDEO_CLOSE = 26;
    /**
     * Splash has no finish or close code.
     */
    int SPLASH_REQUEST = 40;
    int SPLASH_LOADED = 41;
    int SPLASH_ERROR = 42;
    int SPLASH_SHOW = 43;
    int SPLASH_CLICK = 44;

    void register();
    void runTimes();
    void runDuration();

    /**
     *
     * @param actionType 类型,如上
     */
    void addAction(int actionType);


    void sendCrashLog(String log);

}
