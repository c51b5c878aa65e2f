/*
 * Builds a dialog for editing an alarm constraint, with a 24-hour time picker and seven weekday
 * checkboxes filled from the JSON string passed in the fragment arguments under "alarm_entity".
 * The static helpers walk a view tree recursively. One finds a NumberPicker, and the others
 * install touch, focus and key listeners on each NumberPicker they reach; onCreateDialog runs them
 * on the time picker before the dialog exists. onCreateDialog assigns the widget fields,
 * alarmEntity and macrosUid, and then hands this fragment to the save listener. A key listener is
 * set on the dialog only when the lazily resolved value in reflectedMethod is not null.
 */
package app.meldalin.constraints;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.Lazy;
import util.arrays.Checks;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.datastore.preferences.protobuf.m_2;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import androidx.appcompat.app.AlertDialog;
import app.actions.DispatchTask;
import app.actions.KeyEventHandler;
import app.dialogs.DialogClickListener2;
import app.dialogs.DpadKeyListener;
import app.entity.AlarmConstraint;
import dev.talbera.meldalin.R;
import kotlin.jvm.internal.Ref;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Locale;

public final class AlarmDialogFragment extends DialogFragment {
    /**
     * Looked up from the inflated layout in onCreateDialog. Unlike the checkboxes it may stay
     * null, so every use below checks it first instead of throwing.
     */
    public TimePicker timePicker;
    /**
     * The seven day checkboxes are assigned in onCreateDialog, and a missing one makes dialog
     * creation throw through Checks.throwUninitializedProperty.
     */
    public CheckBox checkBoxMon;
    public CheckBox checkBoxTue;
    public CheckBox checkBoxWed;
    public CheckBox checkBoxThu;
    public CheckBox checkBoxFri;
    public CheckBox checkBoxSat;
    public CheckBox checkBoxSun;
    /**
     * Empty until onCreateDialog copies the "macros_uid" argument, which also defaults to an empty
     * string when absent.
     */
    public String macrosUid = "";
    /**
     * Placeholder instance; onCreateDialog replaces it with the alarm read from the "alarm_entity"
     * argument before any picker or checkbox is filled.
     */
    public AlarmConstraint alarmEntity = new AlarmConstraint();
    /**
     * Because this is a Lazy, the MethodSupplier runs on the first getValue call, which happens in
     * onCreateDialog; only whether the result is null is used there.
     */
    public final Lazy reflectedMethod;

    public AlarmDialogFragment() {
        MethodSupplier methodSupplier = new MethodSupplier(0);
        reflectedMethod = kotlin.LazyKt.lazy(methodSupplier);
    }

    /**
     * Depth-first search that returns the first NumberPicker in pre-order. That is the view itself
     * if it is one, otherwise the first match among its children from left to right, or null for a
     * null view, a plain leaf or a subtree with none. Example: a group holding [TextView,
     * LinearLayout[picker A], picker B] yields A, because the search inside the LinearLayout
     * finishes before B is visited.
     */
    public static NumberPicker findNumberPicker(View view) {
            NumberPicker numberPicker;
            if (view == null) {
                return null;
            }
            if (view instanceof NumberPicker) {
                numberPicker = (NumberPicker) view;
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                numberPicker = null;
                // The assignment inside the condition ends the loop at the first non-null result.
                // If no child matches, the null from the last recursive call is returned.
                for (int i = 0; i < childCount && (numberPicker = findNumberPicker(viewGroup.getChildAt(i))) == null; i++) {
                }
            } else {
                numberPicker = null;
            }
            return numberPicker;
        }

    /**
     * Walks the tree and, at each NumberPicker reached, wires the picker and its first direct
     * EditText child to focus and key listeners. It does not descend below a NumberPicker, and it
     * searches plain ViewGroups child by child. A null view or a non-group leaf is ignored.
     */
    public static void attachFocusListeners(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof NumberPicker) {
            // NumberPicker is a LinearLayout, so the cast to ViewGroup always succeeds here.
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            // The picker's text field receives the wrapped focus and key handling
            EditText editText2 = null;
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof EditText) {
                    editText2 = (EditText) childAt;
                    break;
                }
            }
            // The current focus listener is read before it is replaced so it can be handed to
            // FocusDispatcher along with the text field; reading it afterwards would return the
            // new wrapper.
            View.OnFocusChangeListener existing;
            if (editText2 != null) {
                existing = editText2.getOnFocusChangeListener();
            } else {
                existing = null;
            }
            if (editText2 != null) {
                editText2.setOnFocusChangeListener(new FocusDispatcher(0, existing, editText2));
            }

            // The text field's key listener receives both the field and its picker. When the
            // picker has no EditText child, only the picker's own key listener is set.
            if (editText2 != null) {
                editText2.setOnKeyListener(new DpadKeyListener(1, editText2, view));
            }

            ((NumberPicker) view).setOnKeyListener(new KeyEventHandler(3, view));
            // Returning here keeps the recursive branch below from visiting the picker's children
            // again.
            return;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                attachFocusListeners(childAt);
            }
        }
    }

    /**
     * Same traversal as attachFocusListeners, but it installs touch handling. Each NumberPicker
     * loses its vertical scrollbar and takes focus on ACTION_DOWN, through TouchFocusListener mode
     * 0 on the picker and PickerTouchListener mode 0 on each direct child. Both listeners return
     * false, so the picker still scrolls and reacts to taps as usual.
     */
    public static void attachTouchListeners(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof NumberPicker) {
            NumberPicker numberPicker = (NumberPicker) view;
            numberPicker.setVerticalScrollBarEnabled(false);
            numberPicker.setOnTouchListener(new TouchFocusListener(0));
            int childCount = numberPicker.getChildCount();
            for (int i2 = 0; i2 < childCount; i2++) {
                View childAt = numberPicker.getChildAt(i2);
                childAt.setOnTouchListener(new PickerTouchListener(view, 0));
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount2 = viewGroup.getChildCount();
            for (int i3 = 0; i3 < childCount2; i3++) {
                View childAt3 = viewGroup.getChildAt(i3);
                attachTouchListeners(childAt3);
            }
        }
    }

    /**
     * Builds the dialog in a fixed order. It inflates the layout, sets the picker to 24-hour mode
     * and the current time, installs listeners and labels the checkboxes. It then loads the alarm
     * from the arguments, which overrides the time and sets each box, and finally attaches the
     * buttons and the optional dialog key listener. It throws when the arguments are missing, when
     * "alarm_entity" is absent, or when any checkbox is missing from the layout.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), 2132148685);
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(2131624020, null);

        timePicker = view.findViewById(R.id.timepicker);

        if (timePicker != null) {
            timePicker.setIs24HourView(Boolean.TRUE);
        }

        // The current hour and minute are shown first; setHour and setMinute further down replace
        // them with the stored alarm's values once the arguments are read.
        Calendar calendar = Calendar.getInstance();

        TimePicker timePicker2 = timePicker;
        if (timePicker2 != null) {
            timePicker2.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        }

        TimePicker timePicker3 = timePicker;
        if (timePicker3 != null) {
            timePicker3.setMinute(calendar.get(Calendar.MINUTE));
        }

        attachTouchListeners(timePicker);
        attachFocusListeners(timePicker);
        // View.post queues the DispatchTask on the UI thread, so it runs later rather than inside
        // this method.
        view.post(new DispatchTask(6, this));

        // Each checkbox is labelled by pointing the calendar at its weekday and asking
        // getDisplayName for the SHORT form in the default locale, e.g. "Mon" under an English
        // locale; only the weekday field affects the text.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        checkBoxMon = view.findViewById(R.id.checkBoxMon);
        if (checkBoxMon == null) {
            // If this call returns instead of throwing, throw null still ends the method with a
            // NullPointerException, so the label line is never reached with a null checkbox.
            Checks.throwUninitializedProperty("checkBoxMon");
            throw null;
        }

        checkBoxMon.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));

        checkBoxTue = view.findViewById(R.id.checkBoxTue);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        if (checkBoxTue == null) {
            Checks.throwUninitializedProperty("checkBoxTue");
            throw null;
        }

        checkBoxTue.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));

        checkBoxWed = view.findViewById(R.id.checkBoxWed);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        if (checkBoxWed == null) {
            Checks.throwUninitializedProperty("checkBoxWed");
            throw null;
        }
        checkBoxWed.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));

        checkBoxThu = view.findViewById(R.id.checkBoxThu);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        if (checkBoxThu == null) {
            Checks.throwUninitializedProperty("checkBoxThu");
            throw null;
        }
        checkBoxThu.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));

        checkBoxFri = view.findViewById(R.id.checkBoxFri);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        if (checkBoxFri == null) {
            Checks.throwUninitializedProperty("checkBoxFri");
            throw null;
        }
        checkBoxFri.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));

        checkBoxSat = view.findViewById(R.id.checkBoxSat);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        if (checkBoxSat == null) {
            Checks.throwUninitializedProperty("checkBoxSat");
            throw null;
        }

        checkBoxSat.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));

        checkBoxSun = view.findViewById(R.id.checkBoxSun);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        if (checkBoxSun == null) {
            Checks.throwUninitializedProperty("checkBoxSun");
            throw null;
        }

        checkBoxSun.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));

        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        Bundle args = requireArguments();
        String jsonAlarm = args.getString("alarm_entity");

        // A missing "alarm_entity" string fails here, before anything is read from it.
        Checks.checkNotNull(jsonAlarm);

        // The returned object, cast to AlarmConstraint, becomes alarmEntity; its hour, minute and
        // day flags drive the widgets below.
        AlarmConstraint alarm = (AlarmConstraint) m_2.k(AlarmConstraint.class, new Gson(), jsonAlarm);
        alarmEntity = alarm;
        TimePicker timePicker5 = timePicker;
        if (timePicker5 != null) {
            timePicker5.setHour(alarm.getHour());
        }
        TimePicker timePicker6 = timePicker;
        if (timePicker6 != null) {
            timePicker6.setMinute(alarmEntity.getMinute());
        }
        // Day flags are stored starting with Sunday
        for (int i = 0; i < 7; i++) {
            // Index i of getDays maps to Calendar's weekday constant minus one: 0 is Sunday, 1 is
            // Monday and so on through 6 for Saturday. The list needs at least seven entries, or
            // get throws IndexOutOfBoundsException, and a null entry throws when unboxed for
            // setChecked.
            switch (i) {
                case 0:
                    CheckBox checkBox = checkBoxSun;
                    if (checkBox == null) {
                        Checks.throwUninitializedProperty("checkBoxSun");
                        throw null;
                    }
                    checkBox.setChecked((Boolean) alarmEntity.getDays().get(i));
                    break;
                case 1:
                    CheckBox checkBox2 = checkBoxMon;
                    if (checkBox2 == null) {
                        Checks.throwUninitializedProperty("checkBoxMon");
                        throw null;
                    }
                    checkBox2.setChecked((Boolean) alarmEntity.getDays().get(i));
                    break;
                case 2:
                    CheckBox checkBox3 = checkBoxTue;
                    if (checkBox3 == null) {
                        Checks.throwUninitializedProperty("checkBoxTue");
                        throw null;
                    }
                    checkBox3.setChecked((Boolean) alarmEntity.getDays().get(i));
                    break;
                case 3:
                    CheckBox checkBox4 = checkBoxWed;
                    if (checkBox4 == null) {
                        Checks.throwUninitializedProperty("checkBoxWed");
                        throw null;
                    }
                    checkBox4.setChecked((Boolean) alarmEntity.getDays().get(i));
                    break;
                case 4:
                    CheckBox checkBox5 = checkBoxThu;
                    if (checkBox5 == null) {
                        Checks.throwUninitializedProperty("checkBoxThu");
                        throw null;
                    }
                    checkBox5.setChecked((Boolean) alarmEntity.getDays().get(i));
                    break;
                case 5:
                    CheckBox checkBox6 = checkBoxFri;
                    if (checkBox6 == null) {
                        Checks.throwUninitializedProperty("checkBoxFri");
                        throw null;
                    }
                    checkBox6.setChecked((Boolean) alarmEntity.getDays().get(i));
                    break;
                case 6:
                    CheckBox checkBox7 = checkBoxSat;
                    if (checkBox7 == null) {
                        Checks.throwUninitializedProperty("checkBoxSat");
                        throw null;
                    }
                    checkBox7.setChecked((Boolean) alarmEntity.getDays().get(i));
            }
        }
        // Defaults to an empty string when the argument is missing, matching the field's initial
        // value.
        macrosUid = args.getString("macros_uid", "");

        // When these keys are absent, edit is false and the index is -1; both go to
        // AlarmSaveListener unchanged.
        boolean edit = args.getBoolean("edit", false);
        int indexFromBundle = args.getInt("index", -1);

        builder.setView(view);
        builder.setTitle(2132084373);
        builder.setNegativeButton(2132083012, new DialogClickListener2(5));
        // The save listener receives this fragment, whose picker, checkboxes, alarmEntity and
        // macrosUid are all assigned by this point.
        builder.setPositiveButton(2132084102, new AlarmSaveListener(this, edit, indexFromBundle));
        AlertDialog create = builder.create();

        // Key handling only when the reflected method could be resolved
        if ((Method) reflectedMethod.getValue() != null) {
            // A new ObjectRef per dialog, starting with a null element, gives the key listener one
            // mutable slot that persists across this dialog's key events.
            Ref.ObjectRef requestBuilder = new Ref.ObjectRef();
            create.setOnKeyListener(new NumberPickerKeyListener(create, requestBuilder, this));
        }

        return create;
    }
}
