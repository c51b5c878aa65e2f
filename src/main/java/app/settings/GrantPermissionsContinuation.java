/*
 * Holds the suspended state of GrantPermissionsFragment.collectPermissions; on each resume it
 * stores the incoming result and calls collectPermissions again, passing itself.
 */
package app.settings;

import dev.talbera.meldalin.fragments.preferences.GrantPermissionsFragment;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GrantPermissionsContinuation extends ContinuationImpl {
    public GrantPermissionsFragment fragment;
    public int label;
    public final GrantPermissionsFragment outer;
    public Object result;
    public GrantPermissionsFragment target;
    public ArrayList items;

    public GrantPermissionsContinuation(GrantPermissionsFragment grantPermissionsFragment, ContinuationImpl baseContinuation) {
        super(baseContinuation);
        this.outer = grantPermissionsFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks this continuation as one being resumed, which lets
        // collectPermissions tell it apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.outer.collectPermissions(this);
    }
}
