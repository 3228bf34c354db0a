package com.valnetec.ad.core;

import android.app.Activity;
import android.widget.FrameLayout;

import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.core.decorator.AbstractAdDecorator;
import com.valnetec.ad.core.utils.AdConfig;
import com.valnetec.ad.core.utils.AdLog;
import com.valnetec.tj.YyManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A platform's builders, decorators and SDK start. The statics describe the running main
 * activity and the ad root view laid over it.
 */
public abstract class AdCoCoFactory {
    private static Class LOG = AdCoCoFactory.class;

    public static FrameLayout adRootView;
    public static Activity mainActivity;
    public static String mainActivityClass;
    /**
     * bid -> builder, in registration order.
     */
    public static Map<String, AdCoCoBuilder> adCoCoBuilderMap = new LinkedHashMap<>();
    /**
     * name -> decorator.
     */
    public static Map<String, AbstractAdDecorator> adDecoratorMap = new HashMap<>();

    /**
     * Resolves the class by name on every call. It gives null, with an error logged, when
     * mainActivityClass is unset or no such class exists.
     */
    public static Class getMainActivity() {
        try {
            return Class.forName(mainActivityClass);
        } catch (Exception e) {
            AdLog.ee(LOG, "main activity not found:" + mainActivityClass);
            return null;
        }
    }

    public abstract AdAppContextInterface configAdAppContextInterface();

    public abstract void registerAllAdBuilder();

    public abstract void platformInit();

    public abstract boolean platformOk();

    public abstract void registerAdDecoratorAll();

    /**
     * A builder with an existing bid replaces the old one but keeps the old one's place in the
     * order.
     */
    public void registerAdCoCoBuilder(AdCoCoBuilder builder) {
        adCoCoBuilderMap.put(builder.getBid(), builder);
    }

    /**
     * defaultsSet() runs before registration, so a decorator is only ever found with its defaults
     * in place. The same name replaces the earlier one.
     */
    public void registerAdDecorator(AbstractAdDecorator decorator) {
        decorator.defaultsSet();
        adDecoratorMap.put(decorator.getName(), decorator);
    }

    /**
     * Starts the statistics; called after the user agreed to the privacy policy.
     */
    public void initYy() {
        // An unset id or key is passed on as null.
        YyManager.init(AdCoCoManager.context,
                AdConfig.value(AdAppContextInterface.appConfig, "app_yy_id", null),
                AdConfig.value(AdAppContextInterface.appConfig, "app_umeng_key", null));
    }
}
