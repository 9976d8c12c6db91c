package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ConfigImageFiles;

import java.io.IOException;

/**
 * The image name serves as the key and the value as its string, one pair per object; read and
 * write keep that pairing.
 */
public class ConfigImageFilesTypeAdapter extends TypeAdapter<ConfigImageFiles> {

    @Override
    public ConfigImageFiles read(xe.a_2 reader) throws IOException {
        final ConfigImageFiles _ConfigImageFiles = new ConfigImageFiles();
        reader.b();
        _ConfigImageFiles.setImageName(reader.u());
        _ConfigImageFiles.setValue(reader.D());
        reader.f();
        return _ConfigImageFiles;
    }

    @Override
    public void write(xe.b_2 writer, ConfigImageFiles _ConfigImageFiles) throws IOException {
        writer.c();
        writer.g(_ConfigImageFiles.getImageName()).t(_ConfigImageFiles.getValue());
        writer.f();
    }
}
