/*
 * Pushes values from view-model flows onto the config fragment's views. Each instance is a
 * FlowCollector whose mode, fixed at construction, picks one target. Strings fill the title,
 * footer and primary button texts or choose a logo icon; booleans set four check boxes or the
 * actions container's visibility; ints set a gravity label or two numeric inputs. Every branch
 * needs fragment.binding to be non-null, which Checks.checkNotNull enforces, so collection must
 * run only while the fragment's view exists. emit always returns Unit without suspending.
 */
package app.ui.settings;

import android.content.Context;
import android.os.Environment;
import android.text.Editable;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import app.binding.RegistrationBaseBinding;
import app.text.StringUtils;
import app.text.StringUtils2;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.coroutines.Continuation;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import com.mikepenz.iconics.IconicsDrawable;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;
import app.data.support.DataClassSupport;
import util.arrays.Checks;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;
import dev.talbera.meldalin.util.GravityPicker;

import java.io.File;

public final class FieldBinder implements FlowCollector {
    public final int mode;
    public final ConfigWebWidgetFragment fragment;

    @Override // flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation2) {
        int i = this.mode;
        int i2 = 0;
        Unit unit = Unit.INSTANCE;
        ConfigWebWidgetFragment configWebWidgetFragment = this.fragment;
        switch (i) {
            case 0:
                String str = (String) obj;
                RegistrationBaseBinding registrationBaseBinding = configWebWidgetFragment.binding;
                Checks.checkNotNull(registrationBaseBinding);
                // An empty string is kept as "" instead of going through capitalize; for example
                // "news" goes through capitalize while "" is set as it is.
                if (str.length() > 0) {
                    str = StringUtils.capitalize(str);
                } else {
                    str = "";
                }
                // Mode 0 writes to titleText and mode 1 writes to footerText; the capitalizing
                // rule is the same for both.
                registrationBaseBinding.titleText.setText(str);
                return unit;
            case 1:
                String str2 = (String) obj;
                RegistrationBaseBinding registrationBaseBinding2 = configWebWidgetFragment.binding;
                Checks.checkNotNull(registrationBaseBinding2);
                String capitalized;
                if (str2.length() > 0) {
                    capitalized = StringUtils.capitalize(str2);
                } else {
                    capitalized = "";
                }
                registrationBaseBinding2.footerText.setText(capitalized);
                // The ActionDatabase coroutine starts only for a non-empty value while
                // fragment.downloadJob is null. This method reads downloadJob but never sets it.
                if (str2.length() > 0 && configWebWidgetFragment.downloadJob == null) {
                    androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = h0_2.g(configWebWidgetFragment);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    // The job runs on the IO dispatcher in the fragment's lifecycle scope and gets
                    // the raw, uncapitalized string.
                    CoroutineLauncher.launch(lifecycleScope, Dispatchers.getIO(), new ActionDatabase(str2, configWebWidgetFragment, null), 2);
                }
                return unit;
            case 2:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                RegistrationBaseBinding registrationBaseBinding3 = configWebWidgetFragment.binding;
                Checks.checkNotNull(registrationBaseBinding3);
                // The box is written only when its state differs from the emitted value; modes 2
                // to 5 differ only in which check box they target.
                if (registrationBaseBinding3.secondCheckBox.isChecked() != booleanValue) {
                    RegistrationBaseBinding registrationBaseBinding4 = configWebWidgetFragment.binding;
                    Checks.checkNotNull(registrationBaseBinding4);
                    registrationBaseBinding4.secondCheckBox.setChecked(booleanValue);
                }
                return unit;
            case 3:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                RegistrationBaseBinding registrationBaseBinding5 = configWebWidgetFragment.binding;
                Checks.checkNotNull(registrationBaseBinding5);
                if (registrationBaseBinding5.fourthCheckBox.isChecked() != booleanValue2) {
                    RegistrationBaseBinding registrationBaseBinding6 = configWebWidgetFragment.binding;
                    Checks.checkNotNull(registrationBaseBinding6);
                    registrationBaseBinding6.fourthCheckBox.setChecked(booleanValue2);
                }
                return unit;
            case 4:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                RegistrationBaseBinding registrationBaseBinding7 = configWebWidgetFragment.binding;
                Checks.checkNotNull(registrationBaseBinding7);
                if (registrationBaseBinding7.firstCheckBox.isChecked() != booleanValue3) {
                    RegistrationBaseBinding registrationBaseBinding8 = configWebWidgetFragment.binding;
                    Checks.checkNotNull(registrationBaseBinding8);
                    registrationBaseBinding8.firstCheckBox.setChecked(booleanValue3);
                }
                return unit;
            case 5:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                RegistrationBaseBinding registrationBaseBinding9 = configWebWidgetFragment.binding;
                Checks.checkNotNull(registrationBaseBinding9);
                if (registrationBaseBinding9.thirdCheckBox.isChecked() != booleanValue4) {
                    RegistrationBaseBinding registrationBaseBinding10 = configWebWidgetFragment.binding;
                    Checks.checkNotNull(registrationBaseBinding10);
                    registrationBaseBinding10.thirdCheckBox.setChecked(booleanValue4);
                }
                return unit;
            case 6:
                boolean booleanValue5 = ((Boolean) obj).booleanValue();
                RegistrationBaseBinding registrationBaseBinding11 = configWebWidgetFragment.binding;
                Checks.checkNotNull(registrationBaseBinding11);
                // true hides the container with 8 (View.GONE); false leaves i2 at 0
                // (View.VISIBLE).
                if (booleanValue5) {
                    i2 = 8;
                }
                registrationBaseBinding11.actionsContainer.setVisibility(i2);
                return unit;
            case 7:
                // The emitted int is turned into a display label by GravityPicker using the
                // fragment's context.
                String label = GravityPicker.getLabel(configWebWidgetFragment.requireContext(), ((Number) obj).intValue());
                RegistrationBaseBinding registrationBaseBinding12 = configWebWidgetFragment.binding;
                Checks.checkNotNull(registrationBaseBinding12);
                // When GravityPicker returns an empty label, a fixed string resource is shown on
                // thirdButton in its place.
                if (label.length() == 0) {
                    label = configWebWidgetFragment.getString(2132084451);
                }
                registrationBaseBinding12.thirdButton.setText(label);
                return unit;
            case 8:
                int intValue = ((Number) obj).intValue();
                RegistrationBaseBinding registrationBaseBinding13 = configWebWidgetFragment.binding;
                Checks.checkNotNull(registrationBaseBinding13);
                Editable text = registrationBaseBinding13.confirmInput.getText();
                // The field's text is compared with the value written in decimal. If confirmInput
                // shows "120" and 120 is emitted, nothing is written, so the field's text watchers
                // are not fired by an equal value. A null Editable never equals the string, so the
                // value is written.
                if (!Checks.areEqual(text != null ? text.toString() : null, String.valueOf(intValue))) {
                    RegistrationBaseBinding registrationBaseBinding14 = configWebWidgetFragment.binding;
                    Checks.checkNotNull(registrationBaseBinding14);
                    registrationBaseBinding14.confirmInput.setText(String.valueOf(intValue));
                }
                return unit;
            case 9:
                int intValue2 = ((Number) obj).intValue();
                RegistrationBaseBinding registrationBaseBinding15 = configWebWidgetFragment.binding;
                Checks.checkNotNull(registrationBaseBinding15);
                Editable text2 = registrationBaseBinding15.nameInput.getText();
                // The same compare-then-write rule as mode 8, applied to nameInput.
                if (!Checks.areEqual(text2 != null ? text2.toString() : null, String.valueOf(intValue2))) {
                    RegistrationBaseBinding registrationBaseBinding16 = configWebWidgetFragment.binding;
                    Checks.checkNotNull(registrationBaseBinding16);
                    registrationBaseBinding16.nameInput.setText(String.valueOf(intValue2));
                }
                return unit;
            case 10:
                String str3 = (String) obj;
                RegistrationBaseBinding registrationBaseBinding17 = configWebWidgetFragment.binding;
                Checks.checkNotNull(registrationBaseBinding17);
                // Mode 10 sets the primary button text as it is, with no capitalizing or
                // empty-string fallback.
                registrationBaseBinding17.primaryButton.setText(str3);
                return unit;
            default:
                String str4 = (String) obj;
                // An empty string leaves the logo image unchanged.
                if (str4.length() != 0) {
                    if (!StringUtils2.startsWith(str4, "cachefile:", false)) {
                        // A string without the "cachefile:" prefix is treated as an Iconics icon
                        // name and tinted with a color resource before it is shown.
                        IconicsDrawable appIconDrawable = new IconicsDrawable(configWebWidgetFragment.requireContext(), str4);
                        appIconDrawable.setTint(ContextCompat.getColor(configWebWidgetFragment.requireContext(), 2131100879));
                        RegistrationBaseBinding registrationBaseBinding18 = configWebWidgetFragment.binding;
                        Checks.checkNotNull(registrationBaseBinding18);
                        registrationBaseBinding18.logoImage.setImageDrawable(appIconDrawable);
                    } else {
                        Context requireContext = configWebWidgetFragment.requireContext();
                        // Uses the internal files dir only when external storage is not mounted
                        // and is removable; otherwise it uses the app's external files dir, which
                        // can be null. In that case a null path is passed on.
                        File filesDir = !"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable() ? requireContext.getFilesDir() : requireContext.getExternalFilesDir(null);
                        String iconPath = DataClassSupport.joinPath(filesDir != null ? filesDir.getPath() : null, "/custom_icons/", StringUtils2.replace(str4, "cachefile://", ""));
                        RequestBuilder requestBuilder = Glide.with(configWebWidgetFragment.requireContext()).load(iconPath);
                        RegistrationBaseBinding registrationBaseBinding19 = configWebWidgetFragment.binding;
                        Checks.checkNotNull(registrationBaseBinding19);
                        requestBuilder.into(registrationBaseBinding19.logoImage);
                    }
                }
                return unit;
        }
    }

    public FieldBinder(ConfigWebWidgetFragment configWebWidgetFragment, int i) {
        this.mode = i;
        this.fragment = configWebWidgetFragment;
    }
}
