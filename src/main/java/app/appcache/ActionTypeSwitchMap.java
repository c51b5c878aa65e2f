/*
 * Builds a static table that maps each ActionType ordinal to a fixed case number from 1 to 6, in
 * the order STATIC, ADB_COMMAND, HTTP_REQUEST, SYSTEM_SETTING, BUILT_IN, ARITHMETIC.
 */
package app.appcache;

import app.config.ActionType;

public abstract class ActionTypeSwitchMap {

    public static final int[] SWITCH_MAP;

    static {
        // The array is sized by the enum's current constant count. Slots for constants not listed,
        // or whose lookup throws NoSuchFieldError, keep the default 0.
        int[] iArr = new int[ActionType.values().length];
        try {
            iArr[ActionType.STATIC.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ActionType.ADB_COMMAND.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ActionType.HTTP_REQUEST.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ActionType.SYSTEM_SETTING.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[ActionType.BUILT_IN.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[ActionType.ARITHMETIC.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        SWITCH_MAP = iArr;
    }
}
