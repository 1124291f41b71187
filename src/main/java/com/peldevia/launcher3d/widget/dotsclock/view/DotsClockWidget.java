/*
 * List row that shows a live copy of a clock container. An inner Container3d with fixed bounds
 * calls the observed container's dispatchDraw whenever the inner container starts drawing its
 * children. This renders the clock inside the panel row without adding it as a child.
 */
package com.peldevia.launcher3d.widget.dotsclock.view;

import android.annotation.SuppressLint;
import android.content.Context;

import com.galranor.C3DEngine.ui.config.LayoutParams;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.ui.widget.ListItem;

public class DotsClockWidget extends ListItem {
    Container3d orbit;
    private Container3d drawLayer;

    public DotsClockWidget(Context context, Container3d observe) {
        orbit = observe;

        // The row is 300 scaled units tall.
        setHeight((int) ScreenLayout.scaleValue(300));
        setStyle(0);

        //创建绘制图层
        drawLayer = new Container3d() {

            @Override
            public void onDrawChildStart() {
                //绘制渲染层
                orbit.dispatchDraw();
            }
        };

        float size = ScreenLayout.scaleValue(250);
        // Bounds are ±250 scaled units around the origin. The layout takes its vertical extent
        // from these bounds and a 120 by 120 scaled size.
        drawLayer.setAABBPX(-size, -size, 0, size, size, 0);
        LayoutParams params = new LayoutParams();
        params.width = ScreenLayout.scaleValue(120);
        params.height = ScreenLayout.scaleValue(120);
        params.minY = drawLayer.minY();
        params.maxY = drawLayer.maxY();
        drawLayer.setLayoutParams(params);

        addChild(drawLayer);
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    @SuppressLint("WrongCall")
    public void onAttach() {
    }
}
