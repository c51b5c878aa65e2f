package dev.talbera.meldalin.util;

/**
 * DOWN_UP presumably sends both press and release; order of constants may matter if ordinals are
 * stored.
 */
public enum KeyDirection {
   DOWN,
   UP,
   DOWN_UP;

   private KeyDirection() {
   }
}
