package com.galranor.C3DEngine.tween.holder;

import com.galranor.C3DEngine.tween.child.TweenChild;

/**
 * 缓动子项的持有者接口
 */
public interface TweenChildHolder {

    /**
     * 获取该持有者的子缓动
     */
    TweenChild getTweenChild();

    /**
     * 设置该持有者的子缓动
     */
    void setTweenChild(TweenChild child);
}
