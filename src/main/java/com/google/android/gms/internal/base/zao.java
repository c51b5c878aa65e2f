/*
 * Empty subclass of ContextCompat that adds no members of its own.
 */
package com.google.android.gms.internal.base;

import androidx.core.content.ContextCompat;

public final class zao extends ContextCompat {
}
