package dev.talbera.meldalin.util;

/**
 * Kept by SystemInfoProvider (its displayHelper field); the provider reads the display mode
 * itself through DisplayManager, and the first commit's code calls no member of this one.
 */
public final class DisplayHelper {
}
