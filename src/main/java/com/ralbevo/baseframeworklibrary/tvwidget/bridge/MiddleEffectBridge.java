package com.ralbevo.baseframeworklibrary.tvwidget.bridge;

/**
 * 移动时不绘制
 */
public class MiddleEffectBridge extends EffectNoDrawBridge {
}
