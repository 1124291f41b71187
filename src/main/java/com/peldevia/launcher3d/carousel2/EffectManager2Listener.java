/*
 * Engine listener that holds its EffectManager2. Its onEvent ignores every event, so registering
 * it only adds it to the engine cache.
 */
package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.core.event.EngineListener;

/**
 * 该类是效果管理监听器类。
 */
class EffectManager2Listener extends EngineListener {
    final EffectManager2 owner;

    /**
     * 构造函数
     *
     * @param owner 效果管理器类
     */
    EffectManager2Listener(EffectManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, int state, int direction, int reason) {

    }
}
