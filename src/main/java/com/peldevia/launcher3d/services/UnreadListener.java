package com.peldevia.launcher3d.services;

/**
 * Receives the notifier companion's values, one per badge slot.
 */
public interface UnreadListener {
    void setLeftMargin(int value);

    void setTopMargin(int value);

    void setRightMargin(int value);

    void setBottomMargin(int value);

    void setSpacing(int value);

    void setExtraSpace(int value);
}
