/*
 * Rotates three banner-style builders through a single display slot on a repeating timer.
 * entryLogic fills the queue once with the banner, feed banner and small feed banner builders,
 * cancels any earlier task and schedules a new one at the page's show_interval. On each tick,
 * while the app is in front, the task walks the queue once and shows the first ready builder that
 * is not already showing, hiding the previous one. exitLogic cancels the task but keeps
 * showBuilder.
 */
package com.valnetec.ad.mi.decorator;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.bean.PageAdEvent;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.core.decorator.AbstractAdDecorator;
import com.valnetec.ad.core.utils.AdConfig;
import com.valnetec.ad.core.utils.AdLog;
import com.valnetec.ad.core.utils.Utils;
import com.valnetec.ad.mi.builder.AdBuilderID;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public class BannerDecorator extends AbstractAdDecorator {
    /**
     * Rotation order; pollAndOffer moves the head to the tail, so the next tick starts after the
     * last builder examined.
     */
    private Queue<AdCoCoBuilder> showQueque = new LinkedList<>();
    /**
     * Tasks run on this Timer's background thread, not the UI thread.
     */
    private Timer timer = new Timer();
    private TimerTask showTask;
    private AdCoCoBuilder showBuilder;

    @Override
    public String getName() {
        return "bannerCollections";
    }

    @Override
    public void defaultsSet() {

    }

    /**
     * Returns the head after re-appending it; returns null when the queue is empty.
     */
    private AdCoCoBuilder pollAndOffer(){
        AdCoCoBuilder builder = showQueque.poll();
        // A null element is taken off by poll and not re-offered, so a null builder drops out of
        // the rotation the first time it reaches the head.
        if(builder != null)
            showQueque.offer(builder);
        return builder;
    }

    @Override
    public void entryLogic(Map<String,String> args, PageAdEvent pageAdEvent) {
        // The queue is filled only when empty, so a repeated entry keeps the current rotation
        // position.
        if(showQueque.size() == 0){
            showQueque.offer(AdCoCoManager.getAdCoCoBuilder(AdBuilderID.B_ID_BANNER));
            showQueque.offer(AdCoCoManager.getAdCoCoBuilder(AdBuilderID.B_ID_FEED_BANNER));
            showQueque.offer(AdCoCoManager.getAdCoCoBuilder(AdBuilderID.B_ID_FEED_BANNER_lITTER));
        }
        // Cancelling the old task keeps one rotation running per decorator.
        if(showTask != null){
            showTask.cancel();
        }
        showTask = new TimerTask() {
            @Override
            public void run() {
                if(AdAppContextInterface.isFront){
                    // size is captured once so a tick looks at each builder at most once. Example:
                    // queue [A,B,C] with A showing; A is skipped and moves to the tail, B is ready
                    // and is shown, and the next tick starts with C.
                    int size = showQueque.size();
                    AdCoCoBuilder builder;
                    String name;
                    for(int i=0;i<size;i++){
                        builder = pollAndOffer();
                        if(builder != null){
                            name = builder.getClass().getSimpleName();
                            if(builder == showBuilder){
                                AdLog.d(LOG,name+"已经显示了！");
                                continue;
                            }else if(builder.ready()){
                                // Before the first successful show, showBuilder is still null when
                                // passed here.
                                Utils.hideOnUIThread(showBuilder);
                                Utils.showOnUIThread(builder);
                                showBuilder = builder;
                                // 显示成功后结束本轮
                                size = -1;
                                AdLog.d(LOG,name+"显示成功！");
                            }else{
                                AdLog.e(LOG,name+"显示失败！");
                            }
                        }
                    }
                }else{
                    AdLog.d(LOG,"应用已切换到后台，本次轮播结束。");
                }
            }
        };
        // show_interval is in seconds, with 10 passed as the default; "15" gives a 15000 ms period
        // with the first run at once. A period of 0 or less makes schedule throw
        // IllegalArgumentException.
        timer.schedule(showTask,0,AdConfig.intValue(args,"show_interval",10)*1000);
    }

    @Override
    public void exitLogic() {
        // Clearing showTask lets a later entryLogic skip the cancel step.
        if(showTask != null){
            showTask.cancel();
            showTask = null;
        }
    }
}
