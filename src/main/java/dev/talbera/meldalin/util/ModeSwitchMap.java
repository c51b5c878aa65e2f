/*
 * LOCAL gets 1 and GLOBAL gets 2, and every other scope stays 0. Each entry is set in its own try,
 * so a constant missing at run time leaves its slot at 0 instead of failing class initialization.
 */
package dev.talbera.meldalin.util;

import app.config.VariableScope;

// Maps ScopeType ordinals to switch case indices
public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$scope$ScopeType;

    static {
        int[] ordinals = new int[VariableScope.values().length];
        try {
            ordinals[VariableScope.LOCAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VariableScope.GLOBAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$scope$ScopeType = ordinals;
    }
}
