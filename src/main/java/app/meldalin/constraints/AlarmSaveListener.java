/*
 * Handles a click on the alarm dialog's save button. It reads the hour and minute from the host's
 * TimePicker, and reads one boolean per weekday checkbox into a seven-element list, Sunday first.
 * It then brings the alarms already scheduled for the host's AlarmConstraint in line with the new
 * values. For an edit with nothing changed it returns early; otherwise it updates the entity and,
 * for a new alarm, schedules every enabled day. The entity is then serialised with Gson and sent
 * back through the parent fragment manager under the result key "alarm", together with the index
 * given at construction.
 */
package app.meldalin.constraints;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import com.google.gson.Gson;

import app.entity.AlarmConstraint;

import java.util.ArrayList;

public final class AlarmSaveListener implements DialogInterface.OnClickListener {

    /**
     * When true, the listener changes existing alarms, either only the days that differ or all of
     * them. When false, it schedules from scratch after the setters run.
     */
    public final boolean isEdit;
    /**
     * Not used in any decision; it is passed back unchanged in the result bundle so the receiver
     * can match the result to a list position.
     */
    public final int index;
    public final AlarmDialogFragment host;

    public AlarmSaveListener(AlarmDialogFragment host, boolean isEdit, int index) {
        this.host = host;
        this.isEdit = isEdit;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AlarmDialogFragment host = this.host;
        TimePicker timePicker = host.timePicker;
        t4.k_2.c(timePicker);
        int hour = timePicker.getHour();
        TimePicker timePicker2 = host.timePicker;
        t4.k_2.c(timePicker2);
        int minute = timePicker2.getMinute();
        // Filled in checkbox order Sunday to Saturday, so position i is the day index i passed to
        // scheduleAlarm and cancelAlarm and the position compared against getDays().
        ArrayList days = new ArrayList();
        // Each checkbox is read only if the one before it was non-null. The first null field sends
        // control to the matching t4.k_2.m call with that field's name, followed by throw null,
        // which raises NullPointerException, so nothing is scheduled or published from a partly
        // filled list.
        CompoundButton compoundButton = host.checkBoxSun;
        if (compoundButton != null) {
            days.add(Boolean.valueOf(compoundButton.isChecked()));
            CompoundButton compoundButton2 = host.checkBoxMon;
            if (compoundButton2 != null) {
                days.add(Boolean.valueOf(compoundButton2.isChecked()));
                CompoundButton compoundButton3 = host.checkBoxTue;
                if (compoundButton3 != null) {
                    days.add(Boolean.valueOf(compoundButton3.isChecked()));
                    CompoundButton compoundButton4 = host.checkBoxWed;
                    if (compoundButton4 != null) {
                        days.add(Boolean.valueOf(compoundButton4.isChecked()));
                        CompoundButton compoundButton5 = host.checkBoxThu;
                        if (compoundButton5 != null) {
                            days.add(Boolean.valueOf(compoundButton5.isChecked()));
                            CompoundButton compoundButton6 = host.checkBoxFri;
                            if (compoundButton6 != null) {
                                days.add(Boolean.valueOf(compoundButton6.isChecked()));
                                CompoundButton compoundButton7 = host.checkBoxSat;
                                if (compoundButton7 != null) {
                                    days.add(Boolean.valueOf(compoundButton7.isChecked()));
                                    boolean isEdit = this.isEdit;
                                    if (isEdit) {
                                        // Unchanged edit: returning here skips the setters and the
                                        // fragment result, so no receiver is notified.
                                        if (hour == host.alarmEntity.getHour() && minute == host.alarmEntity.getMinute() && days.equals(host.alarmEntity.getDays())) {
                                            return;
                                        }

                                        // Same time, different days: only days whose flag flipped
                                        // are touched. Example: stored Mon off and Tue on, new Mon
                                        // on and Tue off, gives scheduleAlarm for index 1 and
                                        // cancelAlarm for index 2; the other days keep their
                                        // alarms.
                                        if (hour == host.alarmEntity.getHour() && minute == host.alarmEntity.getMinute()) {
                                            for (int i = 0; i < 7; i++) {
                                                if (((Boolean) days.get(i)).booleanValue() != ((Boolean) host.alarmEntity.getDays().get(i)).booleanValue()) {
                                                    if (((Boolean) days.get(i)).booleanValue()) {
                                                        host.alarmEntity.scheduleAlarm(host.requireContext(), host.macrosUid, i, hour, minute);
                                                    } else if (!((Boolean) days.get(i)).booleanValue()) {
                                                        host.alarmEntity.cancelAlarm(host.requireContext(), host.macrosUid, i, hour, minute);
                                                    }
                                                }
                                            }
                                        } else {
                                            // Time changed: the cancel runs before the setters
                                            // below, so the entity still holds the old hour,
                                            // minute and days at this point. Each enabled day is
                                            // then scheduled with the new local hour and minute.
                                            host.alarmEntity.cancelEnabledDays(host.requireContext(), host.macrosUid);
                                            AlarmConstraint alarmEntity = host.alarmEntity;
                                            Context context = host.requireContext();
                                            String macrosUid = host.macrosUid;
                                            for (int i = 0; i < 7; i++) {
                                                if (((Boolean) days.get(i)).booleanValue()) {
                                                    alarmEntity.scheduleAlarm(context, macrosUid, i, hour, minute);
                                                }
                                            }
                                        }
                                    }

                                    // Runs for both new and edited alarms, so the serialised
                                    // entity always carries the values just read.
                                    host.alarmEntity.setMinute(minute);
                                    host.alarmEntity.setHour(hour);
                                    host.alarmEntity.setDays(days);

                                    // A new alarm has nothing to cancel; scheduling runs after the
                                    // setters, so the entity already holds the chosen time and
                                    // days.
                                    if (!isEdit) {
                                        host.alarmEntity.scheduleEnabledDays(host.requireContext(), host.macrosUid);
                                    }

                                    Bundle bundle = new Bundle();
                                    // The receiver gets the entity as a JSON string rather than
                                    // the object itself.
                                    bundle.putString("alarm_entity", new Gson().toJson(host.alarmEntity));
                                    bundle.putInt("index", index);
                                    host.getParentFragmentManager().setFragmentResult("alarm", bundle);
                                    return;
                                }
                                t4.k_2.m("checkBoxSat");
                                throw null;
                            }
                            t4.k_2.m("checkBoxFri");
                            throw null;
                        }
                        t4.k_2.m("checkBoxThu");
                        throw null;
                    }
                    t4.k_2.m("checkBoxWed");
                    throw null;
                }
                t4.k_2.m("checkBoxTue");
                throw null;
            }
            t4.k_2.m("checkBoxMon");
            throw null;
        }
        t4.k_2.m("checkBoxSun");
        throw null;
    }
}
