package com.alrenex.taskaday3;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.alrenex.taskaday3.model.HabitFS;

import java.util.Calendar;

/**
 * Dialog for picking a time of day for the given habit.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    public static final String TAG = "TimePickerFragment";

    private HabitFS mHabit;

    /**
     * The system recreates a shown dialog with this constructor, after a rotation for example. The
     * habit is not kept, so that dialog closes (onCreate).
     */
    public TimePickerFragment() {
    }

    public TimePickerFragment(HabitFS habit) {
        mHabit = habit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mHabit == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        // The hour is 0–23 whatever the display format. The last argument below only picks 12- or
        // 24-hour display from the device setting.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        mHabit.addNewReminderLocallyAndFirestore(hourOfDay, minute);
    }
}
