// Stand-in for the date/time picker dialog (org.feezu.liuli.timeselector.TimeSelector): in YMD
// mode it shows Android's DatePickerDialog limited to [startDate, endDate] (both
// "yyyy-MM-dd HH:mm") and hands the chosen day, as "yyyy-MM-dd 00:00", to the ResultHandler.
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bounds are parsed in the constructor, where a malformed one becomes IllegalArgumentException.
 * show() opens on endDate's day and never reads the mode that setMode stores.
 */
public class TimeSelector {
    public enum MODE {
        YMD
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler resultHandler;
    private final Date startDate;
    private final Date endDate;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private MODE mode = MODE.YMD;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.resultHandler = resultHandler;
        try {
            this.startDate = format.parse(startDate);
            this.endDate = format.parse(endDate);
        } catch (ParseException e) {
            throw new IllegalArgumentException("dates must be yyyy-MM-dd HH:mm", e);
        }
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void show() {
        Calendar shown = Calendar.getInstance();
        shown.setTime(endDate);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth, 0, 0);
                resultHandler.handle(format.format(chosen.getTime()));
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(startDate.getTime());
        dialog.getDatePicker().setMaxDate(endDate.getTime());
        dialog.show();
    }
}
