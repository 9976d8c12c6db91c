/*
 * Streams a JSON array of instance objects into an AvailableInstancesBodyResponse and writes such
 * a response back out as an array. Reading is a flat loop that handles one member per pass. It
 * opens the array or an object when the reader stands on one, then reads a single name and value
 * into the current InstanceByResponse. It closes the object when its end token comes next, adding
 * the instance to the list, and closes the array the same way. Members with unknown names are
 * skipped, so extra fields do not stop parsing.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AvailableInstancesBodyResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse;

import java.io.IOException;
import java.util.ArrayList;

public class AvailableInstancesAdapter extends TypeAdapter<AvailableInstancesBodyResponse> {
  @Override
  public final AvailableInstancesBodyResponse read(JsonReader reader) throws IOException {
    // Finished instances are collected in the order their objects close; instance holds the object
    // being filled across passes of the loop.
    ArrayList instances = new ArrayList();
    InstanceByResponse instance = null;
    while (reader.hasNext()) {
      if (reader.peek() == JsonToken.END_DOCUMENT) {
        break;
      } else {
        // An empty array such as "[]" is opened and closed at once and the loop continues, so the
        // result has an empty list.
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
          reader.beginArray();
          if (reader.peek() == JsonToken.END_ARRAY) {
            reader.endArray();
            continue;
          }
        }
        // A new object starts a fresh InstanceByResponse, and later passes for the same object
        // keep filling it until END_OBJECT.
        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
          reader.beginObject();
          instance = new InstanceByResponse();
        }

        // Each pass expects a member name here. For [{"name":"a","bsc":true}], pass one opens the
        // array and the object and stores name "a". Pass two stores bsc, then closes the object,
        // adds the instance and closes the array.
        String jsonKey = reader.nextName();
        switch (jsonKey) {
          case "secureUrl":
            instance.setSecureUrl(reader.nextString());
            break;
          case "locale":
            instance.setLocale(reader.nextString());
            break;
          case "name":
            instance.setName(reader.nextString());
            break;
          case "shopTitle":
            instance.setShopTitle(reader.nextString());
            break;
          case "shopUrl":
            instance.setShopUrl(reader.nextString());
            break;
          case "group":
            instance.setGroup(reader.nextString());
            break;
          case "distchannel":
            instance.setDistchannel(reader.nextString());
            break;
          case "bsc":
            instance.setBsc(reader.nextBoolean());
            break;
          default:
            reader.skipValue();
            break;
        }
        if (reader.peek() == JsonToken.END_OBJECT) {
          reader.endObject();
          if (instance != null) {
            instances.add(instance);
          }
        }
        if (reader.peek() == JsonToken.END_ARRAY) {
          reader.endArray();
        }
      }
    }
    return new AvailableInstancesBodyResponse(instances);
  }

  @Override
  public final void write(JsonWriter writer, AvailableInstancesBodyResponse value) throws IOException {
    // Writes seven string fields per instance in a fixed order; bsc is not among them.
    writer.beginArray();
    for (InstanceByResponse instance : value.getData()) {
      writer.beginObject();
      writer.name("locale").value(instance.getLocale());
      writer.name("name").value(instance.getName());
      writer.name("group").value(instance.getGroup());
      writer.name("shopTitle").value(instance.getShopTitle());
      writer.name("shopUrl").value(instance.getShopUrl());
      writer.name("secureUrl").value(instance.getSecureUrl());
      writer.name("distchannel").value(instance.getDistchannel());
      writer.endObject();
    }
    writer.endArray();
  }
}
