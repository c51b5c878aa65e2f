package com.google.android.gms.internal.base;

import i1.BundleFactory;

/**
 * Adds nothing to BundleFactory; it only introduces a distinct type.
 */
public final class zao extends BundleFactory {
}
