package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Locales;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.auth.g_2;

import translation.TranslationItem;

public class LocalesTypeAdapter extends TypeAdapter<Locales> {

  @Override
  public Locales read(xe.a_2 reader) throws IOException {

    final Locales locales = new Locales();
    reader.b();
    // Locale given to translations that appear before any key has set a name.
    String name = "de_DE";
    ArrayList trans = new ArrayList();

    while (reader.k()) {
      // Nested blocks of pairs become translations tagged with the most recent name taken from a
      // key.
      switch (g_2.c(reader.F())) {
        case 2:
          {
            reader.b();
            while (reader.k()) {
              TranslationItem translation = new TranslationItem();
              translation.setKey(reader.u());
              translation.setLocale(name);
              translation.setText(reader.D());
              trans.add(translation);
            }
            reader.f();
            break;
          }
        case 4:
          {
            String key = reader.u();
            // "version" leaves the name unchanged. A trailing "_APP" is cut at the last
            // underscore, so "de_DE_APP" gives "de_DE"; other keys are used as they are.
            if (!key.equals("version")) {
              if (key.endsWith("_APP")) {
                name = key.substring(0, key.lastIndexOf("_"));
              } else {
                name = key;
              }
            }
            break;
          }
        case 6:
          {
            reader.t();
            break;
          }
      }
    }

    locales.setTranslations(trans);
    reader.f();
    return locales;
  }

  @Override
  public void write(xe.b_2 writer, Locales _Locales) throws IOException {
    if (_Locales == null) {
      writer.j();
    } else {
      List<TranslationItem> translations = _Locales.getTranslations();
      // Nests translations, then locales, then the first item's locale, and closes all four
      // levels; every item is written under that first locale.
      writer.c();
      writer.g("translations").c();
      writer.g("locales").c();
      writer.g(translations.get(0).getLocale()).c();
      for (TranslationItem translation : translations) {
        writer.g(translation.getKey()).t(translation.getText());
      }
      writer.f();
      writer.f();
      writer.f();
      writer.f();
    }
  }
}
