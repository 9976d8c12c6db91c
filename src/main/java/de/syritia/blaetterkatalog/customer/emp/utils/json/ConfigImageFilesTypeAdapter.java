/*
 * Maps a JSON object with a single member, such as {"logo":"logo.png"}, to ConfigImageFiles. The
 * member name becomes the image name and its string value becomes the value, and write emits the
 * same one-member shape.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ConfigImageFiles;

import java.io.IOException;

public class ConfigImageFilesTypeAdapter extends TypeAdapter<ConfigImageFiles> {

    @Override
    public ConfigImageFiles read(JsonReader reader) throws IOException {
        final ConfigImageFiles _ConfigImageFiles = new ConfigImageFiles();
        reader.beginObject();
        // Only the first member is read; if the object has a second member, endObject throws
        // because the next token is not END_OBJECT.
        _ConfigImageFiles.setImageName(reader.nextName());
        _ConfigImageFiles.setValue(reader.nextString());
        reader.endObject();
        return _ConfigImageFiles;
    }

    @Override
    public void write(JsonWriter writer, ConfigImageFiles _ConfigImageFiles) throws IOException {
        writer.beginObject();
        writer.name(_ConfigImageFiles.getImageName()).value(_ConfigImageFiles.getValue());
        writer.endObject();
    }
}
