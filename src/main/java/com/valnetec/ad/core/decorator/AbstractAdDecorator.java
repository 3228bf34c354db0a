package com.valnetec.ad.core.decorator;

import com.valnetec.ad.core.bean.PageAdEvent;

import java.util.Map;

/**
 * Logic that an event starts (entryLogic) and a later decorator event stops (exitLogic).
 */
public abstract class AbstractAdDecorator {
    /**
     * The runtime class, so logs name the concrete decorator.
     */
    protected Class LOG = getClass();

    public abstract String getName();

    public abstract void defaultsSet();

    public abstract void entryLogic(Map<String, String> args, PageAdEvent pageAdEvent);

    public abstract void exitLogic();
}
