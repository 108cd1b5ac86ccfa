/*
 * Shows dialogs that let the user choose a value, then writes it as text into the view passed in.
 * numberPicker offers a single-choice list of integers and closes on the first tap. Each
 * datePicker starts a DatePicker from the view's yyyy-MM-dd text or from today. It writes the text
 * again on every change, and once more when the confirm button is pressed.
 */
package com.nortatra.android.commonsdk.date;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUI {
    static public void numberPicker(Context context, final EditText input, int start, int end) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // start and end are both inclusive, so 1 and 12 give 12 entries. An end below start minus
        // one gives a negative size and throws NegativeArraySizeException.
        String[] array = new String[end - start + 1];
        int defaultIndex = 0;
        for (int i = 0; i < array.length; i++) {
            array[i] = String.valueOf(start + i);
            // The entry equal to the current text is preselected. When none matches, the first
            // entry, start, stays selected.
            if (input.getText().toString().equals(array[i])) {
                defaultIndex = i;
            }
        }

        builder.setSingleChoiceItems(array, defaultIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped index into this same array, so the text written is one of
                // the listed values.
                input.setText(array[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    static public void datePicker(Context context, final EditText input) {
        String dateString;
        // An empty field opens the picker on today's date in the device zone.
        if (input.getText() == null || input.getText().toString().equals("")) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            dateString = df.format(new java.util.Date());
        } else {
            dateString = input.getText().toString();
        }
        // The text must hold three dash-separated numbers. Anything else makes Integer.valueOf or
        // the index access throw before the dialog appears.
        String[] day = dateString.split("-");
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        DatePicker picker = new DatePicker(context);
        picker.setCalendarViewShown(true);
        // Months in the text count from 1 but the picker counts from 0, so text month 3 becomes 2
        // here and goes back to 3 when formatted.
        picker.init(Integer.valueOf(day[0]), Integer.valueOf(day[1]) - 1, Integer.valueOf(day[2]), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The Calendar starts at now, and only year, month and day are replaced. The time
                // fields do not reach the yyyy-MM-dd output.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String datetime = dateFormat.format(calendar.getTime());
                input.setText(datetime);
            }
        });
        dialog.setView(picker);
        // Writes the shown date, which an unchanged picker never wrote, and closes the dialog.
        dialog.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                input.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime()));
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Same flow for a plain TextView. An EditText argument selects the overload above, since it is
     * the more specific type.
     */
    static public void datePicker(Context context, final TextView input) {
        String dateString;
        if (input.getText() == null || input.getText().toString().equals("")) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            dateString = df.format(new java.util.Date());
        } else {
            dateString = input.getText().toString();
        }
        String[] day = dateString.split("-");
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        DatePicker picker = new DatePicker(context);
        picker.setCalendarViewShown(true);
        picker.init(Integer.valueOf(day[0]), Integer.valueOf(day[1]) - 1, Integer.valueOf(day[2]), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String datetime = dateFormat.format(calendar.getTime());
                input.setText(datetime);
            }
        });
        dialog.setView(picker);
        // Rewrites the field from the picker's current date, so the confirmed value comes from the
        // picker itself and not from the last change event.
        dialog.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                input.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime()));
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }


}
