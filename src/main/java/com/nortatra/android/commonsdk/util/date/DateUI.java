/*
 * Opens Android dialogs that let the user pick a value and write it back into a given text view.
 * The two datePicker overloads, one for TextView and one for EditText, seed a DatePicker from the
 * view's yyyy-MM-dd text or today's date. They rewrite the text on every change and once more from
 * the neutral button. numberPicker offers a single-choice list of consecutive integers. Each call
 * builds and shows a new dialog, and nothing is kept between calls.
 */
package com.nortatra.android.commonsdk.util.date;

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

    public static void datePicker(Context context, final TextView date) {

        String[] strings;

        // Empty text seeds the picker with today. Otherwise the text must be three dash-separated
        // integers, year first, or Integer.valueOf or the array index below throws before any
        // dialog is shown.
        if (date.getText() == null || date.getText().toString().equals("")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            strings = simpleDateFormat.format(new java.util.Date()).split("-");
        } else {
            strings = date.getText().toString().split("-");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(true);
        // The text month is 1-based and DatePicker months are 0-based, so a text month of 03
        // becomes picker month 2.
        datePicker.init(Integer.valueOf(strings[0]),
                Integer.valueOf(strings[1]) - 1,
                Integer.valueOf(strings[2]),
                new DatePicker.OnDateChangedListener() {
                    // The text is rewritten on every change, and the neutral button writes the
                    // shown date again before it dismisses the dialog.
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Starts from the current moment. set only stores fields and resolves them
                        // at getTime, so setting year, month and day in turn cannot roll over in
                        // between. The kept time of day never shows in the yyyy-MM-dd output.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                        date.setText(dateFormat.format(calendar.getTime()));
                    }
                });

        builder.setView(datePicker);

        builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar calendar = Calendar.getInstance();
                // Reads the picker again so the text matches the shown date even when no change
                // event fired, as when the seeded date is confirmed unchanged. This also rewrites
                // unpadded text, so a month written as 3 comes back as 03.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                date.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime()));
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Same flow as the TextView overload, applied to an EditText, so the user can also still type
     * into the field directly.
     */
    public static void datePicker(Context context, final EditText date) {

        String[] strings;

        if (date.getText() == null || date.getText().toString().equals("")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            strings = simpleDateFormat.format(new java.util.Date()).split("-");
        } else {
            strings = date.getText().toString().split("-");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(true);
        datePicker.init(Integer.valueOf(strings[0]),
                Integer.valueOf(strings[1]) - 1,
                Integer.valueOf(strings[2]),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Because the text is written on each change, the field already holds the
                        // new date if the dialog is closed without pressing the button.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                        date.setText(dateFormat.format(calendar.getTime()));
                    }
                });

        builder.setView(datePicker);

        builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                date.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime()));
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Lists every integer from start to end inclusive in a single-choice dialog; tapping one
     * writes it into text and closes the dialog.
     */
    public static void numberPicker(Context context, final EditText text, int start, int end) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The count is inclusive: start 1 and end 5 give 5 items, "1" to "5". An end one below
        // start gives an empty list, and any lower end makes a negative array size and throws.
        int count = end - start + 1;

        int index = 0;
        final String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = String.valueOf(start + i);
            // Preselects the item equal to the current text; with no match, the first item stays
            // checked.
            if (text.getText().toString().equals(items[i])) {
                index = i;
            }
        }


        builder.setSingleChoiceItems(items, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                text.setText(items[i]);
                dialogInterface.dismiss();
            }
        });

        AlertDialog dialog = builder.create();

        dialog.show();
    }

}
