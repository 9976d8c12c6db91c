/*
 * Maps a one-member JSON object such as {"DE":"de_DE"} to ConfigLocale, storing the member name as
 * the country and its string value as the locale; write produces the same shape.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ConfigLocale;

import java.io.IOException;

public class ConfigLocaleTypeAdapter extends TypeAdapter<ConfigLocale> {

    @Override
    public ConfigLocale read(JsonReader reader) throws IOException {
        final ConfigLocale _ConfigLocale = new ConfigLocale();
        reader.beginObject();
        // nextString needs the value to be a string or a number, and a second member in the object
        // makes endObject throw.
        _ConfigLocale.setContry(reader.nextName());
        _ConfigLocale.setLocale(reader.nextString());
        reader.endObject();
        return _ConfigLocale;
    }

    @Override
    public void write(JsonWriter writer, ConfigLocale _ConfigLocale) throws IOException {
        writer.beginObject();
        writer.name(_ConfigLocale.getContry()).value(_ConfigLocale.getLocale());
        writer.endObject();
    }
}
