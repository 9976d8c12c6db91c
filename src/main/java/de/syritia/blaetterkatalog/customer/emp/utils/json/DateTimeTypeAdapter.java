/*
 * Converts Joda DateTime values to and from JSON strings with one formatter that prints ISO 8601
 * but parses several layouts. Reading turns a JSON null, a blank string or text that no parser
 * accepts into null instead of throwing. Writing emits null for a null value and the ISO text
 * otherwise.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.DateTimeParser;
import org.joda.time.format.DateTimePrinter;
import org.joda.time.format.ISODateTimeFormat;

public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {

  /**
   * Built once in the constructor and shared by read and write; Joda formatters are immutable, so
   * one instance can serve concurrent calls.
   */
  public final DateTimeFormatter formatter;

  public DateTimeTypeAdapter() {
    DateTimeFormatterBuilder formatterBuilder = new DateTimeFormatterBuilder();
    // the ISO printer as a DateTimePrinter
    DateTimePrinter printer = ISODateTimeFormat.dateTime().getPrinter();
    // Parsing accepts text that matches any listed pattern, from slash-separated dates with six
    // fraction digits through to the general ISO parser at the end, while printing uses only the
    // ISO dateTime printer.
    formatterBuilder.append(
        printer,
        new DateTimeParser[] {
          DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss.SSSSSS").getParser(),
          DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").getParser(),
          DateTimeFormat.forPattern("dd.MMM.yyyy HH:mm:ss.SSS Z").getParser(),
          DateTimeFormat.forPattern("dd.MMM.yyyy HH:mm:ss.SSS").getParser(),
          DateTimeFormat.forPattern("dd.MMM.yyyy HH:mm:ss.SSSSSS").getParser(),
          DateTimeFormat.forPattern("dd.MMM.yyyy HH:mm:ss").getParser(),
          DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS").getParser(),
          ISODateTimeFormat.dateTimeParser().getParser()
        });
    // Printing is ISO and the last parser accepts ISO, so a value written here can be read back by
    // read.
    formatter = formatterBuilder.toFormatter();
  }

  @Override
  public DateTime read(JsonReader jsonReader) throws IOException {
    try {
      // A JSON null is skipped and gives null; a null or whitespace-only string also gives null
      // rather than reaching the formatter.
      if (jsonReader.peek() != JsonToken.NULL) {
        // nextString also accepts a JSON number and returns its text, which must then match one of
        // the patterns.
        String str = jsonReader.nextString();
        if (str == null) {
          str = "";
        }
        if (!str.trim().isEmpty()) {
          return formatter.parseDateTime(str);
        }
      } else {
        jsonReader.nextNull();
      }
    } catch (IllegalArgumentException e) {
      // unparseable dates are read as null
    }
    return null;
  }

  @Override
  public void write(JsonWriter jsonWriter, DateTime dateTime) throws IOException {
    if (dateTime == null) {
      jsonWriter.nullValue();
    } else {
      jsonWriter.value(formatter.print(dateTime));
    }
  }
}
