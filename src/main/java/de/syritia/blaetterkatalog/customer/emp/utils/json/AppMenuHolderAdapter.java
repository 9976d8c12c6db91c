/*
 * Converts an AppMenuHolder, which is an AppMenu plus a version number, to and from JSON shaped
 * {"menu":{"mainMenu":[[...]],"secondaryMenu":[[...]]},"version":n}. Reading uses the same
 * recursive walk as AppMenuAdapter: readArray and readObject call each other, the last "mainMenu"
 * or "secondaryMenu" key picks the entry kind, and closing an array files the current section.
 * Unlike that adapter, the entry being filled lives in a field and is replaced on each "name" key.
 * Any number token met anywhere in the tree overwrites the version, so the last one read wins.
 * read requires the document to be an object.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.common.collect.Lists;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import timber.log.Timber;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AppMenu;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AppMenuHolder;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.AppMainMenu;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.AppSecondaryMenu;

import java.io.IOException;
import java.util.List;

public class AppMenuHolderAdapter extends TypeAdapter<AppMenuHolder> {

    private AppMenuHolder menu;
    private List<List<AppMainMenu>> primarymenu;
    private List<List<AppSecondaryMenu>> secondarymenu;
    private List<AppMainMenu> primarymenusections;
    private List<AppSecondaryMenu> secondarymenusections;
    private boolean isPrimary;
    private boolean isSecondary;
    /**
     * The entry being filled right now. A "name" key replaces it with a new instance, and closing
     * an object adds whatever instance is current, so an object without "name" adds the previous
     * entry again.
     */
    private AppMainMenu mainMenu;
    private AppSecondaryMenu secondaryMenu;
    /**
     * Starts with empty lists and entries so that the fields are non-null before the first read;
     * read resets them all again.
     */
    public AppMenuHolderAdapter() {
        secondarymenu=Lists.newArrayList();
        primarymenu=Lists.newArrayList();
        primarymenusections=Lists.newArrayList();
        secondarymenusections=Lists.newArrayList();
        secondaryMenu = new AppSecondaryMenu();
        mainMenu = new AppMainMenu();
        menu=new AppMenuHolder();
    }

    private void readArray(JsonReader reader) throws IOException {

        reader.beginArray();  // Mark the beginning of jsonArray

        while (reader.hasNext()) {
            JsonToken token = reader.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    // Start another json array, recursive processing
                    readArray(reader);
                    break;
                case BEGIN_OBJECT:
                    // read json object
                    readObject(reader);
                    break;
                case NAME:
                    reader.nextName();
                    break;
                // Numeric array elements also set the version: [1,2] leaves it at 2.
                case NUMBER:
                    long value =reader.nextLong();
                    menu.setVersion(value);
                    break;
            }
        }
        // As in AppMenuAdapter, only a non-empty section is filed, so an outer array that holds
        // only inner arrays adds nothing.
        reader.endArray();

        // a finished array closes the current menu section
        if(isPrimary&&!primarymenusections.isEmpty()) {
            primarymenu.add(primarymenusections);
            primarymenusections=Lists.newArrayList();
        }

        if(isSecondary&&!secondarymenusections.isEmpty()) {
            secondarymenu.add(secondarymenusections);
            secondarymenusections=Lists.newArrayList();
        }
    }

    // read json object
    private void readObject(JsonReader reader) throws IOException {

        reader.beginObject();

        while (reader.hasNext()) {
            JsonToken token = reader.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    readArray(reader);
                    break;
                case BEGIN_OBJECT:

                    readObject(reader);

                    break;
                case NAME:
                    String key = reader.nextName();
                    switch(key){
                        // At the top level, read consumes the "menu" name itself, so this case
                        // runs only for a "menu" key nested inside another object.
                        case "menu": {
                            if(menu.getAppMenu().getMainMenu().isEmpty()||menu.getAppMenu().getSecondaryMenu().isEmpty())
                                menu.setAppMenu(new AppMenu());
                            else return;
                        }break;
                        case "mainMenu":
                        {
                            isPrimary = true;
                            isSecondary = false;}
                        break;
                        case "secondaryMenu":
                        {
                            isPrimary = false;
                            isSecondary = true;
                        }
                        break;
                        case "name":
                        {
                            // "name" opens a new entry, so it must come first in each object: a
                            // type, target, icon or trackingKey placed before it is written onto
                            // the previous entry.
                            if(isPrimary) {
                                mainMenu = new AppMainMenu();
                                mainMenu.setName(reader.nextString());
                            }
                            if(isSecondary) {
                                secondaryMenu = new AppSecondaryMenu();
                                secondaryMenu.setName(reader.nextString());
                            }
                        }
                        break;
                        case "type":
                        {
                            if(isPrimary)
                                mainMenu.setType(reader.nextString());
                            if(isSecondary)
                                secondaryMenu.setType(reader.nextString());
                        }
                        break;
                        case "target":
                        {
                            if(isPrimary)
                                mainMenu.setTarget(reader.nextString());
                            if(isSecondary)
                                secondaryMenu.setTarget(reader.nextString());
                        }
                        break;
                        case "icon":
                        {
                            if(isPrimary) {
                                String s = reader.nextString();
                                // Each main-menu icon string is logged at debug level through
                                // Timber before it is stored.
                                Timber.d(s);
                                mainMenu.setIcon(s);
                            }
                            // Secondary icons must be JSON booleans; a string here makes
                            // nextBoolean throw IllegalStateException.
                            if(isSecondary)
                                secondaryMenu.setIcon(reader.nextBoolean());
                        }
                        break;
                        case "trackingKey":
                        {
                            if(isPrimary)
                                mainMenu.setTrackingKey(reader.nextString());
                            if(isSecondary)
                                secondaryMenu.setTrackingKey(reader.nextString());
                        }
                        break;
                        // An explicit "version" key in any object sets the version; values of
                        // other unknown keys that are numbers also set it, through the NUMBER case
                        // below.
                        case "version":
                        {
                            menu.setVersion(reader.nextLong());
                        }
                        break;
                    }

                    break;
                // Unknown keys leave their value unread, and the next turn lands here: numbers
                // become the version, while nulls, strings and booleans are read and dropped.
                case NUMBER:
                    long value =reader.nextLong();
                    menu.setVersion(value);
                    break;
                case NULL:
                    reader.nextNull();
                    break;
                case STRING:
                    reader.nextString();
                    break;
                case BOOLEAN:
                    reader.nextBoolean();
                    break;
            }
        }
        reader.endObject();

        // The entry is filed when its object closes, using the flags as they stand at that point.
        if(isPrimary)
            primarymenusections.add(mainMenu);

        if(isSecondary)
            secondarymenusections.add(secondaryMenu);

    }


    @Override
    public AppMenuHolder read(JsonReader reader) throws IOException {
        secondarymenu=Lists.newArrayList();
        primarymenu=Lists.newArrayList();
        primarymenusections=Lists.newArrayList();
        secondarymenusections=Lists.newArrayList();
        secondaryMenu = new AppSecondaryMenu();
        mainMenu = new AppMainMenu();
        menu=new AppMenuHolder();
        // The document must start with an object; beginObject throws IllegalStateException for any
        // other top-level value.
        reader.beginObject();
        while(reader.hasNext()) {
            JsonToken peek = reader.peek();
            if (peek == JsonToken.END_DOCUMENT) break;
            JsonToken token = reader.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    readArray(reader);
                    break;
                case BEGIN_OBJECT:
                    readObject(reader);
                    break;
                // Example: for {"menu":{...},"version":5}, the "menu" name is skipped here and its
                // object goes to readObject; then "version" is skipped and the NUMBER case stores
                // 5.
                case NAME:
                    reader.nextName();
                    break;
                case NUMBER:
                    menu.setVersion(reader.nextLong());
                    break;
                case NULL:
                    reader.nextNull();
                    break;
                case STRING:
                    reader.nextString();
                    break;
                case BOOLEAN:
                    reader.nextBoolean();
                    break;
            }
        }
        // The collected lists go onto whatever AppMenu the holder has at the end, which may be one
        // created by a nested "menu" key.
        menu.getAppMenu().setMainMenu(primarymenu);
        menu.getAppMenu().setSecondaryMenu(secondarymenu);
        // Runs after the lists are attached; the loop above stops at the object's end because
        // hasNext is false there.
        reader.endObject();
        return menu;
    }



    @Override
    public void write(JsonWriter writer, AppMenuHolder appMenuList) throws IOException {
        // Like AppMenuAdapter.write, this leaves the fields pointing at the caller's lists until
        // the next read resets them.
        primarymenu=appMenuList.getAppMenu().getMainMenu();
        secondarymenu=appMenuList.getAppMenu().getSecondaryMenu();
        writer.beginObject();
        writer.name("menu");
        writer.beginObject();
        writer.name("mainMenu");
        writer.beginArray();
        // A null main or secondary list throws NullPointerException here; empty lists write [].
        for(List<AppMainMenu>mainList:primarymenu){
            writer.beginArray();
            for (AppMainMenu menu : mainList) {
                writer.beginObject();
                writer.name("name");
                writer.value(menu.getName());
                writer.name("type");
                writer.value(menu.getType());
                writer.name("target");
                writer.value(menu.getTarget());
                writer.name("icon");
                writer.value(menu.getIcon());
                writer.name("trackingKey");
                writer.value(menu.getTrackingKey());
                writer.endObject();
            }
            writer.endArray();
        }
        writer.endArray();
        writer.name("secondaryMenu");
        writer.beginArray();
        for(List<AppSecondaryMenu>mainList:secondarymenu){
            writer.beginArray();
            for (AppSecondaryMenu menu : mainList) {
                writer.beginObject();
                writer.name("name");
                writer.value(menu.getName());
                writer.name("type");
                writer.value(menu.getType());
                writer.name("target");
                writer.value(menu.getTarget());
                writer.name("icon");
                writer.value(menu.getIcon());
                writer.name("trackingKey");
                writer.value(menu.getTrackingKey());
                writer.endObject();
            }
            writer.endArray();
        }
        writer.endArray();
        writer.endObject();

        // The version follows the menu object, and read's top-level NUMBER case picks it up again.
        writer.name("version");
        writer.value(appMenuList.getVersion());
        writer.endObject();
    }

}
