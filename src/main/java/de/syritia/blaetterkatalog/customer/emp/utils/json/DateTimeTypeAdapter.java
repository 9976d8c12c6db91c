package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.DateTimeParser;
import org.joda.time.format.DateTimePrinter;
import org.joda.time.format.InternalPrinter;
import org.joda.time.format.a_2;
import org.joda.time.format.b_2;
import org.joda.time.format.e_2;
import org.joda.time.format.g_2;
import org.joda.time.format.i_2;

public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {

  public final b_2 formatter;

  public DateTimeTypeAdapter() {
    DateTimeFormatterBuilder formatterBuilder = new DateTimeFormatterBuilder();
    // unwrap the ISO printer into a DateTimePrinter
    InternalPrinter isoPrinter = g_2.E.a;
    DateTimePrinter printer =
        isoPrinter instanceof e_2
            ? ((e_2) isoPrinter).a
            : isoPrinter instanceof DateTimePrinter
                ? (DateTimePrinter) isoPrinter
                : isoPrinter == null ? null : new i_2(isoPrinter);
    // Input may match any of these patterns, but output always uses the single printer, so a value
    // read in "dd.MMM.yyyy" form is written back in the printer's form.
    formatterBuilder.a(
        printer,
        new DateTimeParser[] {
          a_2.a("yyyy/MM/dd HH:mm:ss.SSSSSS").a(),
          a_2.a("yyyy-MM-dd HH:mm:ss").a(),
          a_2.a("dd.MMM.yyyy HH:mm:ss.SSS Z").a(),
          a_2.a("dd.MMM.yyyy HH:mm:ss.SSS").a(),
          a_2.a("dd.MMM.yyyy HH:mm:ss.SSSSSS").a(),
          a_2.a("dd.MMM.yyyy HH:mm:ss").a(),
          a_2.a("yyyy-MM-dd HH:mm:ss.SSS").a(),
          g_2.f0.a()
        });
    formatter = formatterBuilder.q();
  }

  @Override
  public DateTime read(xe.a_2 jsonReader) throws IOException {
    try {
      // Token code 8 is skipped and gives null; a null or whitespace-only string also gives null
      // rather than reaching the formatter.
      if (r.g_2.c(jsonReader.F()) != 8) {
        String str = jsonReader.D();
        if (str == null) {
          str = "";
        }
        if (!str.trim().isEmpty()) {
          // Strings no parser accepts throw IllegalArgumentException, caught below, so reading
          // continues with null.
          return formatter.b(str);
        }
      } else {
        jsonReader.x();
      }
    } catch (IllegalArgumentException e) {
      // unparseable dates are read as null
    }
    return null;
  }

  @Override
  public void write(xe.b_2 jsonWriter, DateTime dateTime) throws IOException {
    // Null takes its own path so the formatter never receives null.
    if (dateTime == null) {
      jsonWriter.j();
    } else {
      jsonWriter.t(formatter.e(dateTime));
    }
  }
}
