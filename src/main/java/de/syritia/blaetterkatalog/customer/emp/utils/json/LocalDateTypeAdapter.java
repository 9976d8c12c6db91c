/*
 * Gson adapter between Joda LocalDate and JSON strings; write uses toString, which gives
 * yyyy-MM-dd, so its output parses again in read.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.LocalDate;

/**
 * Reads and writes a LocalDate as an ISO date string such as "2024-03-31"; null stays null.
 */
public class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {

    @Override
    public LocalDate read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // nextNull consumes the null token so the reader moves past it.
            reader.nextNull();
            return null;
        }
        // A string that is not a valid date makes LocalDate.parse throw IllegalArgumentException
        // out of read.
        return LocalDate.parse(reader.nextString());
    }

    @Override
    public void write(JsonWriter writer, LocalDate date) throws IOException {
        if (date == null) {
            writer.nullValue();
        } else {
            writer.value(date.toString());
        }
    }
}
