/*
 * Dialog key listener that returns true for every key event, which tells the dialog the key is
 * consumed, except for the back key and the listed navigation keys.
 */
package dev.talbera.meldalin.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.Arrays;

import app.collections.CollectionChecks;
import dev.talbera.meldalin.ConfigShortcutBinding;

public final class BackKeyFilter implements DialogInterface.OnKeyListener {
    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Arrays.copyOf always yields exactly seven entries: a longer array is cut to its first
        // seven, and a shorter one is padded with zeros. KeyEvent code 4 is the back key.
        return !CollectionChecks.toList(Arrays.copyOf(ConfigShortcutBinding.navigationKeys, 7)).contains(keyCode) && keyCode != 4;
    }
}
