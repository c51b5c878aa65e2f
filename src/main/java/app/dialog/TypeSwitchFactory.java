/*
 * Bundles several unrelated library callbacks into one class so a single type can be handed to
 * many APIs. The int given at construction chooses what extract and construct return, while the
 * other callbacks ignore it. Callers must pick a number that matches the interface they use the
 * instance through, because each switch falls back to a default branch for any unlisted value.
 */
package app.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.Editable;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseAppLifecycleListener;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class TypeSwitchFactory implements TransportScheduleCallback, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor<Context>, ComponentRegistrarProcessor, ObjectConstructor {
    // Selects which of the implemented behaviours this instance performs.
    public final int switching_field;

    /**
     * The number is stored once and never changes, so one instance always behaves the same way.
     */
    public TypeSwitchFactory(int i) {
        this.switching_field = i;
    }

    private final void handleProvider(Provider provider) {
    }

    /**
     * Hands back the registrar's component list without changing or filtering it.
     */
    @Override // com.google.firebase.components.ComponentRegistrarProcessor
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }


    /**
     * Absolute corner sizes are wrapped so they are clamped; every other corner size is returned
     * as it is.
     */
    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public CornerSize apply(CornerSize cornerSize) {
        return cornerSize instanceof AbsoluteCornerSize ? ClampedCornerSize.createFromCornerSize((AbsoluteCornerSize) cornerSize) : cornerSize;
    }


    /**
     * A null text counts as length 0 instead of failing.
     */
    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public int countLength(Editable editable) {
        if (editable == null) {
            return 0;
        }
        return editable.length();
    }


    /**
     * Values 8 and 9 report the app's target and minimum SDK, 10 reports a device type, and any
     * other value reports the installer package name. Missing information yields an empty string.
     */
    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String extract(Context context) {
        switch (this.switching_field) {
            case 8:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    return String.valueOf(applicationInfo.targetSdkVersion);
                }
                return "";
            case 9:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                if (applicationInfo2 != null) {
                    return String.valueOf(applicationInfo2.minSdkVersion);
                }
                return "";
            case 10:
                int i = Build.VERSION.SDK_INT;
                // Features are tested in the order tv, watch, auto, embedded, so a device
                // declaring both the television and watch features reports tv. Embedded is only
                // checked on API 26 or later.
                return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (i < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded";
            default:
                // Spaces and slashes become underscores, so an installer named a b/c is reported
                // as a_b_c; a null installer gives an empty string.
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? installerPackageName.replace(' ', '_').replace('/', '_') : "";
        }
    }

    /**
     * Scheduling failures are ignored; nothing is logged or rethrown.
     */
    @Override
    public void onSchedule(Exception exc) {
    }

    /**
     * Values 21 to 28 pick a concrete map, list or set type; any other value yields an ArrayDeque.
     */
    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        switch (this.switching_field) {
            case 21:
                return new LinkedTreeMap();
            case 22:
                return new LinkedHashMap();
            case 23:
                return new TreeMap();
            case 24:
                return new ConcurrentHashMap();
            case 25:
                return new ConcurrentSkipListMap();
            case 26:
                return new ArrayList();
            case 27:
                return new LinkedHashSet();
            case 28:
                return new TreeSet();
            default:
                return new ArrayDeque();
        }
    }


}
