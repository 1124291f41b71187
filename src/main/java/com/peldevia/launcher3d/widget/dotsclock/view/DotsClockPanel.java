/*
 * Settings panel for the clock. It contains a live preview of the config's clock container, a
 * checkbox for showing numbers and a colour picker. Both controls write to config.settings and
 * then call the matching config setter. Show and hide events are forwarded to an optional
 * DotsClockListener.
 */
package com.peldevia.launcher3d.widget.dotsclock.view;

import android.content.Context;

import com.galranor.C3DEngine.ui.widget.CheckBox2;
import com.galranor.C3DEngine.ui.widget.OnCheckedChangeListener;
import com.galranor.C3DEngine.ui.widget.LayerPanel;
import com.peldevia.launcher3d.widget.dotsclock.DotsClockConfig;
import com.peldevia.launcher3d.widget.dotsclock.DotsClockIds;

/**
 * 样式设置面板
 */
public class DotsClockPanel extends LayerPanel {

    DotsClockConfig config;
    private CheckBox2 numberToggle;
    private DotsClockListener listener;

    public void setListener(DotsClockListener listener) {
        this.listener = listener;
    }

    public DotsClockPanel(Context context, DotsClockConfig config) {
        this.config = config;
        setTitle(context.getString(DotsClockIds.widget_dots_clock_setting));
        //加入动面板
        DotsClockWidget clockWidget = new DotsClockWidget(context, this.config.clock);
        addItem(clockWidget);
        /*
         * 显示数字
         */
        numberToggle = new CheckBox2();
        numberToggle.setTitle(context.getString(DotsClockIds.widget_dots_clock_shownumber));
        numberToggle.setChecked(this.config.settings.showNumber);
        numberToggle.setListener(new OnCheckedChangeListener() {
            @Override
            public boolean onCheckedChanged(boolean flag) {

                // The settings field is written before the setter is called, so the setter runs
                // with settings already updated.
                DotsClockPanel.this.config.settings.showNumber = flag;
                DotsClockPanel.this.config.setShowNumber(flag);
                return true;
            }
        });
        addItem(numberToggle);
        /*
         * 颜色选择器
         */
        ColorPicker colorPicker = new ColorPicker(context);
        colorPicker.init();
        colorPicker.setTitle(context.getString(DotsClockIds.widget_dots_clock_color));
        colorPicker.setColorListener(new ColorPickListener() {
            @Override
            public boolean onColorPicked(int color) {
                DotsClockPanel.this.config.settings.color = color;
                DotsClockPanel.this.config.setColor(color);
                return false;
            }


        });
        addItem(colorPicker);
    }

    @Override
    public void onShow() {
        // The listener is optional; with none set, showing the panel has no extra effect.
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onHide() {
        if (listener != null) {
            listener.onHide();
        }
    }
}
