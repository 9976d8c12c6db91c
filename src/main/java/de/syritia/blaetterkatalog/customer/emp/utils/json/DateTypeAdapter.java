/*
 * Converts java.util.Date to and from ISO 8601 strings. Reading hands the string to Gson's
 * ISO8601Utils and wraps any parse failure in JsonParseException. Writing builds the text by hand
 * from a UTC calendar, with padInt supplying the zero-padded fields, in the form
 * yyyy-MM-ddTHH:mm:ss.SSS followed by Z.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.JsonParseException;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Unlike DateTimeTypeAdapter, an unparseable string here fails the whole read with JsonParseException instead of
 * becoming null.
 */
public class DateTypeAdapter extends TypeAdapter<Date> {
    @Override
    public Date read(JsonReader jsonReader) throws IOException {
        try {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            } else {
                String str = jsonReader.nextString();
                try {
                    // Parsing starts at position 0; text that ISO8601Utils cannot parse raises
                    // ParseException, which becomes JsonParseException.
                    return ISO8601Utils.parse(str, new ParsePosition(0));
                } catch (ParseException e) {
                    throw new JsonParseException(e);
                }
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException raised while reading is also turned into
            // JsonParseException, so callers see one exception type for bad input.
            throw new JsonParseException(e);
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Date date) throws IOException {
        if (date == null) {
            jsonWriter.nullValue();
        } else {
            // The zone is UTC, not the device default, so output is the same on every
            // device.
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            Calendar calendar = new GregorianCalendar(timeZone, Locale.US);
            calendar.setTime(date);
            // "yyyy-MM-ddTHH:mm:ss.SSS" plus either "Z" or "+hh:mm"
            int capacity = 23 + (timeZone.getRawOffset() == 0 ? 1 : 6);
            StringBuilder formatted = new StringBuilder(capacity);
            padInt(formatted, calendar.get(Calendar.YEAR), 4);
            formatted.append('-');
            // Calendar.MONTH counts from 0, so one is added to write January as 01.
            padInt(formatted, calendar.get(Calendar.MONTH) + 1, 2);
            formatted.append('-');
            padInt(formatted, calendar.get(Calendar.DAY_OF_MONTH), 2);
            formatted.append('T');
            padInt(formatted, calendar.get(Calendar.HOUR_OF_DAY), 2);
            formatted.append(':');
            padInt(formatted, calendar.get(Calendar.MINUTE), 2);
            formatted.append(':');
            padInt(formatted, calendar.get(Calendar.SECOND), 2);
            formatted.append('.');
            padInt(formatted, calendar.get(Calendar.MILLISECOND), 3);
            // With UTC the offset is always 0 and the Z branch runs. In the other branch an offset
            // of -5400000 ms gives -90 minutes, hours 1 and minutes 30, printed as "-01:30".
            int offset = timeZone.getOffset(calendar.getTimeInMillis());
            if (offset != 0) {
                int offsetMinutes = offset / 60000;
                int hours = Math.abs(offsetMinutes / 60);
                int minutes = Math.abs(offsetMinutes % 60);
                formatted.append(offset >= 0 ? '+' : '-');
                padInt(formatted, hours, 2);
                formatted.append(':');
                padInt(formatted, minutes, 2);
            } else {
                formatted.append('Z');
            }
            String utcDate = formatted.toString();
            jsonWriter.value(utcDate);
        }
    }

    /**
     * Appends value with leading zeros to the given number of digits.
     */
    private static void padInt(StringBuilder buffer, int value, int length) {
        // Zeros are added only up to length: value 7 with length 2 gives "07", while 12345 with
        // length 4 is appended whole, not cut.
        String digits = Integer.toString(value);
        for (int i = length - digits.length(); i > 0; i--) {
            buffer.append('0');
        }
        buffer.append(digits);
    }
}
