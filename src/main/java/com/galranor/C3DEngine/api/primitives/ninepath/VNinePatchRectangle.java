/*
 * A thin nine-slice rectangle that wraps a NineSliceSprite. Its image comes from a
 * VNinePathParam's virtual target, and width, height and size calls pass straight through to the
 * sprite.
 */
package com.galranor.C3DEngine.api.primitives.ninepath;

import com.galranor.C3DEngine.render.slice.NinePatchTarget;
import com.galranor.C3DEngine.render.slice.NineSliceSprite;

/**
 * 九宫格渲染矩形
 */
public class VNinePatchRectangle {

    private NineSliceSprite vTarget;

    /**
     * 构造函数
     */
    public VNinePatchRectangle(float w, float h, VNinePathParam param) {
        // The cast throws ClassCastException if the param's virtual target is not a
        // NinePatchTarget. The same cast in setNinePatch swaps the image without changing the
        // size.
        vTarget = new NineSliceSprite(w, h, (NinePatchTarget) param.getVirtualTarget());
    }

    /**
     * 设置九宫格图片资源
     */
    public void setNinePatch(VNinePathParam param) {
        vTarget.setRegion((NinePatchTarget) param.getVirtualTarget());
    }

    /**
     * 设置尺寸
     */
    public void setSize(float width, float height) {
        vTarget.setSize2(width, height);
    }

    /**
     * 设置宽
     */
    public void width(float width) {
        vTarget.setWidth(width);
    }

    /**
     * 设置高
     */
    public void height(float height) {
        vTarget.setHeight(height);
    }

    /**
     * 获取宽
     */
    public float width() {
        return vTarget.getWidth();
    }

    /**
     * 获取高
     */
    public float height() {
        return vTarget.getHeight();
    }
}
