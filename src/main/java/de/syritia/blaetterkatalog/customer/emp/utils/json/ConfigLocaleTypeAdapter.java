package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ConfigLocale;

import java.io.IOException;

/**
 * The country (getContry) is the key and the locale its value, one pair per object; read and write
 * must stay in step.
 */
public class ConfigLocaleTypeAdapter extends TypeAdapter<ConfigLocale> {

    @Override
    public ConfigLocale read(xe.a_2 reader) throws IOException {
        final ConfigLocale _ConfigLocale = new ConfigLocale();
        reader.b();
        _ConfigLocale.setContry(reader.u());
        _ConfigLocale.setLocale(reader.D());
        reader.f();
        return _ConfigLocale;
    }

    @Override
    public void write(xe.b_2 writer, ConfigLocale _ConfigLocale) throws IOException {
        writer.c();
        writer.g(_ConfigLocale.getContry()).t(_ConfigLocale.getLocale());
        writer.f();
    }
}
