package com.peldevia.launcher3d.ui.menu.carousel.item;

/**
 * The switch behind an option button. A toggle answers its state and its two changes in one of
 * the forms below; each form hands on to the next, so overriding any one of them is enough.
 */
public abstract class EffectMenuToggle {

    public boolean isChecked() {
        return this.isOn();
    }

    public boolean isOn() {
        return false;
    }

    public void onChecked() {
        this.turnOn();
    }

    public void turnOn() {
        this.onSwitchOn();
    }

    public void onSwitchOn() {
        this.onClick();
    }

    public void onClick() {
    }

    public void onUnchecked() {
        this.turnOff();
    }

    public void turnOff() {
        this.onSwitchOff();
    }

    public void onSwitchOff() {
        this.onReset();
    }

    public void onReset() {
    }
}
