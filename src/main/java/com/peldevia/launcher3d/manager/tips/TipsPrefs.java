package com.peldevia.launcher3d.manager.tips;

/**
 * The tips' store; the tip states and counters themselves are kept by SettingsStore.
 */
class TipsPrefs {
}
