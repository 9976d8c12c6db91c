/*
 * Reads a translations document into a Locales holder of TranslationItem entries and writes a
 * holder back out as nested objects. Reading walks the members of the outer object. A name sets
 * the current locale, a nested object yields one item per key under that locale, and numbers such
 * as the version value are consumed and dropped.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Locales;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import translation.TranslationItem;

public class LocalesTypeAdapter extends TypeAdapter<Locales> {

  @Override
  public Locales read(JsonReader reader) throws IOException {

    final Locales locales = new Locales();
    reader.beginObject();
    // Locale given to items in a nested object that comes before any locale name.
    String name = "de_DE";
    ArrayList trans = new ArrayList();

    while (reader.hasNext()) {
      switch (reader.peek()) {
        // Each member becomes one translation: {"hello":"Hi"} under en_GB becomes key hello,
        // locale en_GB and text Hi. The values must be strings or numbers for nextString.
        case BEGIN_OBJECT:
          {
            reader.beginObject();
            while (reader.hasNext()) {
              TranslationItem translation = new TranslationItem();
              translation.setKey(reader.nextName());
              translation.setLocale(name);
              translation.setText(reader.nextString());
              trans.add(translation);
            }
            reader.endObject();
            break;
          }
        // "version" leaves the current locale unchanged. A key ending in "_APP" is cut at its last
        // underscore, so "en_GB_APP" becomes "en_GB".
        case NAME:
          {
            String key = reader.nextName();
            if (!key.equals("version")) {
              if (key.endsWith("_APP")) {
                name = key.substring(0, key.lastIndexOf("_"));
              } else {
                name = key;
              }
            }
            break;
          }
        // Consumes the number that follows "version", so the loop can go on to the next name.
        case NUMBER:
          {
            reader.nextLong();
            break;
          }
      }
    }

    locales.setTranslations(trans);
    reader.endObject();
    return locales;
  }

  @Override
  public void write(JsonWriter writer, Locales _Locales) throws IOException {
    if (_Locales == null) {
      writer.nullValue();
    } else {
      List<TranslationItem> translations = _Locales.getTranslations();
      // Nests translations, then locales, then (if there are items) the first item's locale, and
      // closes every level it opened; every item is written under that first locale.
      writer.beginObject();
      writer.name("translations").beginObject();
      writer.name("locales").beginObject();
      // With no translations, the locales object is written empty.
      if (!translations.isEmpty()) {
        writer.name(translations.get(0).getLocale()).beginObject();
        for (TranslationItem translation : translations) {
          writer.name(translation.getKey()).value(translation.getText());
        }
        writer.endObject();
      }
      writer.endObject();
      writer.endObject();
      writer.endObject();
    }
  }
}
