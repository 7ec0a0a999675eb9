// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {

    private static final Map<PointCutEnum, Class<?>> sAdvices = new EnumMap<>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        sAdvices.put(pointCut, adviceClass);
    }

    public static synchronized Class<?> getAdvice(PointCutEnum pointCut) {
        return sAdvices.get(pointCut);
    }
}
