/*
 * Saved state for QuickActionUtils.updateAccessibilityServices, keeping a ContentResolver and two
 * strings across suspension.
 */
package dev.talbera.meldalin.util;

import android.content.ContentResolver;

public final class SettingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContentResolver L$0;
    public String L$1;
    public String L$2;
    public Object result;
    public int label;
    public final QuickActionUtils this$0;

    public SettingsContinuation(final QuickActionUtils $receiver, final kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label over the saved step and re-enters the method with this
        // object; its arguments are null because the inputs are held in the fields.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateAccessibilityServices(null, null, this);
    }
}
