/*
 * A zero-argument supplier whose a() result is picked by type, each case reading the one target
 * object it was built with. Cases 0 and 1 return the parent fragment of the fragment a
 * FragmentActionRunner holds, and 3 forwards to another TargetProvider. Cases 7 and 8 only run a
 * side effect and return Unit. Case 9 checks a file name before returning the file's absolute
 * form.
 */
package app.meldalin.constraints;

import app.dialogs.FragmentActionRunner;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModelStoreOwner;

import com.mikepenz.iconics.animation.IconicsAnimationProcessor;

import dev.talbera.meldalin.fragments.trigger.constraints.LogcatTriggerFragment;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TargetProvider extends t4.l_2 implements s4.a_2 {
    public final int type;
    public final Object target;

    public TargetProvider(int type, Object target) {
        super(0);
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object a() {
        switch (type) {
            case 0:
                // requireParentFragment throws if the held fragment has no parent fragment.
                return ((ConstraintEditFragment) ((FragmentActionRunner) target).target).requireParentFragment();
            case 1:
                return ((NestedConstraintFragment) ((FragmentActionRunner) target).target).requireParentFragment();
            case 2:
                return (LogcatTriggerFragment) target;
            case 3:
                // The nested provider's result must be a ViewModelStoreOwner, or the cast throws.
                return (ViewModelStoreOwner) ((TargetProvider) target).a();
            case 4:
                return new F2.k_2((IconicsAnimationProcessor) target);
            case 5:
                ((androidx.lifecycle.i_2) target).m = null;
                return Unit.INSTANCE;
            case 6:
                return androidx.lifecycle.h0_2.h((ViewModelStoreOwner) target);
            case 7:
                {
                    // The path is removed from N_2.d while N_2.e is held, so the removal cannot
                    // interleave with other code holding that lock.
                    Object lock = app.flow.N_2.e;
                    File file = (File) target;
                    synchronized (lock) {
                        app.flow.N_2.d.remove(file.getAbsolutePath());
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                ((D4.K_2) target).a();
                return Unit.INSTANCE;
            case 9:
                {
                    File file = (File) ((ValueSupplier) target).a();
                    String name = file.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    // The value E0 derives from the file name must equal preferences_pb; anything
                    // else throws IllegalStateException naming the file.
                    if (!B4.l_2.E0(name, '.', "").equals("preferences_pb")) {
                        String message = "File extension for file: " + file
                                + " does not match required extension for Preferences file: preferences_pb";
                        throw new IllegalStateException(message.toString());
                    }
                    File absoluteFile = file.getAbsoluteFile();
                    Intrinsics.checkNotNullExpressionValue(absoluteFile, "file.absoluteFile");
                    return absoluteFile;
                }
            case 10:
                // The new array has the same length as the target array and holds only nulls.
                return new n1.c_2[((G4.h[]) target).length];
            case 11:
                return (ViewModelStoreOwner) ((t3.x_2) target).a();
            case 12:
                {
                    y0.g_2 entry = (y0.g_2) target;
                    Context context = entry.l;
                    // A null context, or an application context that is not an Application, passes
                    // null as the application.
                    Context applicationContext = context != null ? context.getApplicationContext() : null;
                    return new androidx.lifecycle.k0_2(
                            applicationContext instanceof Application ? (Application) applicationContext : null,
                            entry, entry.n);
                }
            default:
                {
                    y0.x_2 config = (y0.x_2) target;
                    return new y0.y_2(config.a, config.u);
                }
        }
    }
}
