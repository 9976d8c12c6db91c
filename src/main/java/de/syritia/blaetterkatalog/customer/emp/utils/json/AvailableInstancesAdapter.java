package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AvailableInstancesBodyResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Collects InstanceByResponse objects from a stream of instances; each one is filled from the keys
 * handled in the switch below.
 */
public class AvailableInstancesAdapter extends TypeAdapter<AvailableInstancesBodyResponse> {
  @Override
  public final AvailableInstancesBodyResponse read(xe.a_2 reader) throws IOException {
    ArrayList instances = new ArrayList();
    InstanceByResponse instance = null;
    while (reader.k()) {
      if (reader.F() == 10) {
        break;
      } else {
        if (reader.F() == 1) {
          reader.a();
        }
        if (reader.F() == 3) {
          reader.b();
          // Each match starts a fresh instance, so the keys that follow fill it until it is added
          // to the list.
          instance = new InstanceByResponse();
        }

        String jsonKey = reader.u();
        // Keys not listed here fall through without any setter call.
        switch (jsonKey) {
          case "secureUrl":
            instance.setSecureUrl(reader.D());
            break;
          case "locale":
            instance.setLocale(reader.D());
            break;
          case "name":
            instance.setName(reader.D());
            break;
          case "shopTitle":
            instance.setShopTitle(reader.D());
            break;
          case "shopUrl":
            instance.setShopUrl(reader.D());
            break;
          case "group":
            instance.setGroup(reader.D());
            break;
          case "distchannel":
            instance.setDistchannel(reader.D());
            break;
          case "bsc":
            // "bsc" is read with a different call from the string fields, and write never emits
            // it, so a round trip loses it.
            instance.setBsc(reader.q());
            break;
        }
        if (reader.F() == 4) {
          reader.f();
          if (instance != null) {
            // The null check keeps an instance that was never started out of the list.
            instances.add(instance);
          }
        }
        if (reader.F() == 2) {
          reader.e();
        }
      }
    }
    return new AvailableInstancesBodyResponse(instances);
  }

  @Override
  public final void write(xe.b_2 writer, AvailableInstancesBodyResponse value) throws IOException {
    writer.b();
    for (InstanceByResponse instance : value.getData()) {
      writer.c();
      writer.g("locale").t(instance.getLocale());
      writer.g("name").t(instance.getName());
      writer.g("group").t(instance.getGroup());
      writer.g("shopTitle").t(instance.getShopTitle());
      writer.g("shopUrl").t(instance.getShopUrl());
      writer.g("secureUrl").t(instance.getSecureUrl());
      writer.g("distchannel").t(instance.getDistchannel());
      writer.f();
    }
    writer.e();
  }
}
