/*
 * Sends SDK telemetry through SDKHttp.postAsync: a one-time device registration, throttled run and
 * online-time reports, ad action events and crash logs. State lives in the coco_sdk.xml
 * preferences (uid and last-report timestamps) and in the static filterAction list, which holds
 * the action codes that addAction drops. runTimes refreshes that list from the server reply, so
 * the defaults hold only until a reply arrives. Action events that pass the filter are also
 * forwarded to AnalyzeHelper through handlerUmeng.
 */
package com.valnetec.tj;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.valnetec.ad.core.http.DefaultHttpListener;
import com.valnetec.ad.core.http.NoneHandlerHttpListener;
import com.valnetec.ad.core.http.SDKHttp;
import com.valnetec.common.ApkUtils;
import com.valnetec.common.DateUtil;
import com.valnetec.common.HttpUtil;
import com.valnetec.tj.umeng.AnalyzeHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HttpYy implements Yy {
    public static final String LOG_SDK_NAME = "sdkyy";
    private String appId;
    private static final String PREFS_FILE = "coco_sdk.xml";
    private SharedPreferences sp;
    private Context context;
    private static HttpYy instance;
    /**
     * Static, so the filter is shared by every instance; it starts with the request, loaded and
     * error codes of all four ad types.
     */
    private static List<Integer> filterAction = new ArrayList<>();

    static {
        filterAction.add(Yy.BANNER_REQUEST);
        filterAction.add(Yy.BANNER_LOADED);
        filterAction.add(Yy.BANNER_ERROR);

        filterAction.add(Yy.INSERT_REQUEST);
        filterAction.add(Yy.INSERT_LOADED);
        filterAction.add(Yy.INSERT_ERROR);

        filterAction.add(Yy.VIDEO_REQUEST);
        filterAction.add(Yy.VIDEO_LOADED);
        filterAction.add(Yy.VIDEO_ERROR);

        filterAction.add(Yy.SPLASH_REQUEST);
        filterAction.add(Yy.SPLASH_LOADED);
        filterAction.add(Yy.SPLASH_ERROR);
    }


    private HttpYy(Context context, String appId){
        this.appId = appId;
        this.context = context;
        this.sp = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * appId is only used when the instance is first created. Later calls just swap in the latest
     * context's application context, so the static instance does not hold on to an Activity.
     */
    public static HttpYy getInstance(Context context, String appId){
        context = context.getApplicationContext();
        if(instance==null){
            instance = new HttpYy(context, appId);
        }
        instance.context = context;
        return instance;
    }

    public void register(){
        // Registration runs only while no uid is stored; once a successful reply stores data.id,
        // later calls send nothing.
        String uid = sp.getString("uid", null);
        if(uid==null){
            try {
                JSONObject data = new JSONObject();
                data.put("manufacturer", Build.MANUFACTURER);
                data.put("brand", Build.BRAND);
                data.put("model", Build.MODEL);
                data.put("sdkint", Build.VERSION.SDK_INT);
                data.put("signmd5", ApkUtils.getSignMd5Str(context));//签名
                SDKHttp.postAsync("register", data, new DefaultHttpListener(){
                    @Override
                    public void success(String obj) {
                        try {
                            // A missing field or malformed JSON is caught and only logged, which
                            // leaves uid unset so the next register call tries again.
                            JSONObject response = new JSONObject(obj);
                            String id = response.getJSONObject("data").getString("id");
                            if (id != null) {
                                // commit writes synchronously, so the uid is on disk before the
                                // callback returns.
                                sp.edit().putString("uid", id).commit();
                            }
                        } catch (Exception e) {
                            Log.d(LOG_SDK_NAME, "return error");
                        }
                    }

                    @Override
                    public void fail(int errorType, String errorMsg) {
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void runTimes(){
        long preReportTime = sp.getLong("runTimes", 0L);
        // The time of the last attempt blocks a new one for 5 minutes; a stored 0 on the first run
        // always passes.
        if(preReportTime > 0 && System.currentTimeMillis()-preReportTime < 5*60*1000){//5分钟发送一次
            return;
        }
        // Stamped before the request, so a failed request still blocks retries for the next 5
        // minutes.
        sp.edit().putLong("runTimes", System.currentTimeMillis()).commit();
        DefaultHttpListener listener = new DefaultHttpListener() {
            @Override
            public void success(String obj) {
                try {
                    JSONObject response = new JSONObject(obj);
                    String filter = response.getJSONObject("data").getString("filterAction");
                    if (filter != null && !"".equals(filter)) {
                        // A comma-separated list replaces the filter, for example "10,11" gives
                        // [10, 11]; empty entries as in "10,,12" are skipped, and "," splits to no
                        // codes, so the filter is left as it was.
                        String[] codes = filter.split(",");
                        if (codes.length>0){
                            filterAction.clear();
                        }
                        // A non-numeric entry throws in Integer.valueOf and is caught below, so
                        // codes after it are not added to the list, which has already been
                        // cleared.
                        for (String code : codes){
                            if (code != null && !"".equals(code))
                                filterAction.add(Integer.valueOf(code));
                        }
                    }
                } catch (Exception e) {
                    Log.d(LOG_SDK_NAME, "return error");
                }
            }

            @Override
            public void fail(int errorType, String errorMsg) {
            }
        };

        JSONObject data = new JSONObject();
        SDKHttp.postAsync("runTimes", data, listener);
    }

    public void runDuration(){
        long preReportTime = sp.getLong("preReportTime", 0L);
        // Sends at most once per 10 seconds, and only once today's stored total reaches 5 seconds.
        if(preReportTime > 0 && System.currentTimeMillis()-preReportTime < 10*1000){//10秒内发送一次
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("coco_onlineTimes.xml", Context.MODE_PRIVATE);
        String date = DateUtil.getYYMMdd();
        long onlineTimes = sharedPreferences.getLong(date, 0L);
        // Returning here leaves preReportTime untouched, so the next stop tries again.
        if(onlineTimes<5)
            return;

        sp.edit().putLong("preReportTime", System.currentTimeMillis()).commit();
        JSONObject data = new JSONObject();
        try {
            Log.d(LOG_SDK_NAME, "send online:"+onlineTimes);
            data.put("date", date);
            // onlineTimes is the whole day's running total in seconds kept by YyManager, not just
            // the latest session.
            data.put("onlineTimes", onlineTimes);
            SDKHttp.postAsync("online", data, new NoneHandlerHttpListener());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addAction(int actionType){
        // Filtered codes skip both the server post and the Umeng event.
        if(filterAction.contains(actionType)){
            Log.d(LOG_SDK_NAME, "action:"+actionType+" already filter!");
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("actionType", actionType);
            Log.d(LOG_SDK_NAME, "send action:"+actionType);
            SDKHttp.postAsync("action", data, new NoneHandlerHttpListener());
        }catch (Exception e){
            e.printStackTrace();
        }

        // This runs even when building the request failed, because that exception is caught above.
        handlerUmeng(actionType);
    }

    public void sendCrashLog(String log){
        JSONObject data = new JSONObject();
        try {
            data.put("manufacturer", Build.MANUFACTURER);
            data.put("brand", Build.BRAND);
            data.put("model", Build.MODEL);
            data.put("sdkint", Build.VERSION.SDK_INT);
            data.put("errorMsg", log);
            Log.d(LOG_SDK_NAME, "send crashLog:"+log);
            // The process is killed from this request's complete callback, so the crash is posted
            // before the app ends.
            SDKHttp.postAsync("crashLog", data, new NoneHandlerHttpListener(){

                @Override
                public void complete(HttpUtil.HttpResult httpResult) {
                    //抛出错误，关闭进程
                    Process.killProcess(Process.myPid());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void handlerUmeng(int actionCode){
        AnalyzeHelper.AD_TYPE adType = null;
        AnalyzeHelper.AD_ACTION adAction = null;
        // The tens digit picks the ad type and the ones digit the action. For example 34 gives
        // INSERT_AD with CLICK. Code 10 has a type, but its ones digit 0 maps to no action, and 52
        // has no type, so neither records an event.
        if(actionCode>=10 && actionCode<20){
            adType = AnalyzeHelper.AD_TYPE.BANNER_AD;
        }else if(actionCode>=20 && actionCode<30){
            adType = AnalyzeHelper.AD_TYPE.VIDEO_AD;
        }else if(actionCode>=30 && actionCode<40){
            adType = AnalyzeHelper.AD_TYPE.INSERT_AD;
        }else if(actionCode>=40 && actionCode<50){
            adType = AnalyzeHelper.AD_TYPE.SPLASH_AD;
        }

        // Negative codes give a negative remainder and match no case.
        switch (actionCode%10){
            case 1:
                adAction = AnalyzeHelper.AD_ACTION.LOAD;
                break;
            case 3:
                adAction = AnalyzeHelper.AD_ACTION.SHOW;
                break;
            case 4:
                adAction = AnalyzeHelper.AD_ACTION.CLICK;
                break;
            case 6:
                adAction = AnalyzeHelper.AD_ACTION.CLOSE;
                break;
            case 5:
                adAction = AnalyzeHelper.AD_ACTION.FINISH;
                break;
            case 2:
                adAction = AnalyzeHelper.AD_ACTION.ERROR;
                break;
        }

        if(adType!=null && adAction!=null){
            Log.d(LOG_SDK_NAME, "umeng addEvent:"+adType+","+adAction);
            AnalyzeHelper.onAdEvent(adType, adAction, "", "");
        }
    }

}
