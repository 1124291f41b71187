/*
 * Maps values that overshoot a bound onto a quarter-sine curve, so the excess eases out and then
 * stops growing, giving a rubber-band feel. elasticClamp passes a screen-scaled default range to
 * elasticClampRange, and elasticOffset applies the same curve to a fixed unit span. Two helpers
 * shift a value by a fifth or a third of an offset.
 */
package com.peldevia.launcher3d.guide;

import com.galranor.C3DEngine.config.ScreenLayout;

public class ElasticMath {
    public final static float defaultElasticRange = ScreenLayout.scaleValue(300);

    public static float elasticClamp(float value, float start, float end) {
        return elasticClampRange(value, start, end, defaultElasticRange);
    }

    public static float elasticClampRange(float value, float start, float end, float range) {
        float result = value;

        if (range == 0) return value;

        // Above start, the overshoot is divided by contentWidthFull and capped at 1. For example,
        // an overshoot of half that width gives start + range*sin(pi/4), about start + 0.71*range,
        // and any larger overshoot tops out at start + range. Values below end are mirrored
        // downward.
        if (value > start) {
            float f = (value - start) / ScreenLayout.contentWidthFull;
            if (f > 1) f = 1;

            result = (float) (start + range * Math.sin(Math.PI * f / 2d));
        } else if (value < end) {
            float f = (end - value) / ScreenLayout.contentWidthFull;
            if (f > 1) f = 1;

            result = (float) (end - range * Math.sin(Math.PI * f / 2d));
        }

        return result;
    }

    public static float elasticOffset(float value) {
        float offsetRange = 0.32f;
        if (offsetRange == 0) return value;

        float start = 0;
        float end = 1;
        float range = offsetRange;
        float result = value;

        // Here the span is 1 and the range is 0.32, so 0.5 maps to about 0.226, anything at or
        // above 1 maps to 0.32, and negative values are mirrored.
        if (value > start) {
            float f = (value - start) / end;
            if (f > 1) f = 1;

            result = (float) (start + range * Math.sin(Math.PI * f / 2d));
        } else if (value < start) {
            float f = (start - value) / end;
            if (f > 1) f = 1;

            result = (float) (start - range * Math.sin(Math.PI * f / 2d));
        }

        return result;
    }
	
	public static float addOffset(float pts, float offset) {
		return pts + offset / 5;
	}
	
	public static float subtractOffset(float pts, float offset) {
		return pts - offset / 3;
	}
}
