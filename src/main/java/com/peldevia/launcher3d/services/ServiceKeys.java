/*
 * String constants naming the keys under which the toggle plugin service's values are read.
 */
package com.peldevia.launcher3d.services;

/**
 * Names of the values the toggle plugin service reports.
 */
public class ServiceKeys {
    /**
     * Each value is the constant's name without _KEY, in lower case.
     */
    public static final String TOGGLE_16000_KEY = "toggle_16000";
    public static final String TOGGLE_18000_KEY = "toggle_18000";
    public static final String TOGGLE_19000_KEY = "toggle_19000";
    public static final String TOGGLE_20000_KEY = "toggle_20000";
    public static final String TOGGLE_21000_KEY = "toggle_21000";
    public static final String TOGGLE_25000_KEY = "toggle_25000";
    public static final String MOBILE_DATA_KEY = "mobile_data";
}
