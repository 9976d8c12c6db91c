package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;
import com.google.gson.l_2;

import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import app.auth.g_2;

/**
 * Unlike DateTimeTypeAdapter, an unparseable string here fails the whole read with l_2 instead of
 * becoming null.
 */
public class DateTypeAdapter extends TypeAdapter<Date> {
    @Override
    public Date read(xe.a_2 jsonReader) throws IOException {
        try {
            if (g_2.c(jsonReader.F()) == 8) {
                jsonReader.x();
                return null;
            } else {
                String str = jsonReader.D();
                try {
                    return ue.a_2.c(str, new ParsePosition(0));
                } catch (ParseException e) {
                    throw new l_2(e);
                }
            }
        } catch (IllegalArgumentException e) {
            throw new l_2(e);
        }
    }

    @Override
    public void write(xe.b_2 jsonWriter, Date date) throws IOException {
        if (date == null) {
            jsonWriter.j();
        } else {
            // The zone comes from ue.a_2.a, not the device default, so output is the same on every
            // device.
            TimeZone timeZone = ue.a_2.a;
            Calendar calendar = new GregorianCalendar(timeZone, Locale.US);
            calendar.setTime(date);
            // "yyyy-MM-ddTHH:mm:ss.SSS" plus either "Z" or "+hh:mm"
            int capacity = 23 + (timeZone.getRawOffset() == 0 ? 1 : 6);
            StringBuilder formatted = new StringBuilder(capacity);
            ue.a_2.b(formatted, calendar.get(Calendar.YEAR), 4);
            formatted.append('-');
            // Calendar months start at 0, hence the +1.
            ue.a_2.b(formatted, calendar.get(Calendar.MONTH) + 1, 2);
            formatted.append('-');
            ue.a_2.b(formatted, calendar.get(Calendar.DAY_OF_MONTH), 2);
            formatted.append('T');
            ue.a_2.b(formatted, calendar.get(Calendar.HOUR_OF_DAY), 2);
            formatted.append(':');
            ue.a_2.b(formatted, calendar.get(Calendar.MINUTE), 2);
            formatted.append(':');
            ue.a_2.b(formatted, calendar.get(Calendar.SECOND), 2);
            formatted.append('.');
            ue.a_2.b(formatted, calendar.get(Calendar.MILLISECOND), 3);
            int offset = timeZone.getOffset(calendar.getTimeInMillis());
            if (offset != 0) {
                // Example: an offset of 19800000 ms is 330 minutes, giving "+05:30"; -12600000 ms
                // is -210 minutes, giving "-03:30".
                int offsetMinutes = offset / 60000;
                int hours = Math.abs(offsetMinutes / 60);
                int minutes = Math.abs(offsetMinutes % 60);
                // The sign comes from the offset, because hours and minutes were made absolute.
                formatted.append(offset >= 0 ? '+' : '-');
                ue.a_2.b(formatted, hours, 2);
                formatted.append(':');
                ue.a_2.b(formatted, minutes, 2);
            } else {
                formatted.append('Z');
            }
            String utcDate = formatted.toString();
            jsonWriter.t(utcDate);
        }
    }
}
