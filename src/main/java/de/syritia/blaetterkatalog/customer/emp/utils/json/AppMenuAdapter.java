/*
 * Converts menu JSON into an AppMenu that holds two lists of sections, one of main entries and one
 * of secondary entries, and writes that shape back. Reading walks the token stream with readArray
 * and readObject calling each other recursively. A "mainMenu" or "secondaryMenu" key sets flags
 * that decide which kind of entry each finished object becomes, and closing an array moves the
 * section built so far into the outer list. Writing emits
 * {"menu":{"mainMenu":[[...]],"secondaryMenu":[[...]]}}, which read accepts again because it
 * ignores the "menu" key and descends into that key's object.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.common.collect.Lists;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AppMenu;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.AppMainMenu;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.AppSecondaryMenu;

import java.io.IOException;
import java.util.List;

/**
 * Parsing state lives in fields, and read resets it at the start of each document. Write swaps
 * in the caller's lists.
 */
public class AppMenuAdapter extends TypeAdapter<AppMenu> {

    private AppMenu menu=new AppMenu();
    /**
     * Finished main sections; each inner list is one JSON array of entries.
     */
    private List<List<AppMainMenu>> primarymenu=Lists.newArrayList();
    private List<List<AppSecondaryMenu>> secondarymenu= Lists.newArrayList();
   /**
    * The section being filled right now; when its array closes it is handed to primarymenu and
    * replaced with a new list, so the outer list never shares it.
    */
   private List<AppMainMenu> primarymenusections=Lists.newArrayList();
    private List<AppSecondaryMenu> secondarymenusections=Lists.newArrayList();
    /**
     * Set by the most recent "mainMenu" or "secondaryMenu" key, and never both true. They stay set
     * after that key's value ends, so later objects follow the last key seen.
     */
    private boolean isPrimary;
    private boolean isSecondary;

    public AppMenuAdapter() {}

    /**
     * Consumes one array, recursing into nested arrays and objects; a nested array closes before
     * its parent, so the innermost array that holds entries is the one that forms a section.
     */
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
            }
        }
        // Example: "mainMenu":[[A,B],[C]] closes [A,B] first, giving [[A,B]], and then [C], giving
        // [[A,B],[C]]; when the outer array closes, the current section is empty, so no empty
        // section is added.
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
        // Both kinds of entry are created for every object, but only the one matching the flags at
        // the object's end is kept.
        AppMainMenu mainMenu = new AppMainMenu();
        AppSecondaryMenu secondaryMenu= new AppSecondaryMenu();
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
                    // A name without a case leaves its value unread; on the next loop turn default
                    // skips that value, or the walk descends into it if it is an array or object.
                    switch(reader.nextName()){
                        // These keys only set the flags; their array value is read on the next
                        // loop turn through BEGIN_ARRAY.
                        case "mainMenu":{
                            isPrimary = true;
                            isSecondary = false;}
                        break;
                        case "secondaryMenu":{
                            isPrimary = false;
                            isSecondary = true;
                        }
                        break;
                        case "name": {
                            // With neither flag set, the value is not consumed here and falls to
                            // default on the next turn.
                            if(isPrimary)
                                mainMenu.setName(reader.nextString());
                            if(isSecondary)
                                secondaryMenu.setName(reader.nextString());
                        }
                        break;
                        case "type": {
                            if(isPrimary)
                                mainMenu.setType(reader.nextString());
                            if(isSecondary)
                                secondaryMenu.setType(reader.nextString());
                        }
                        break;
                        case "target": {
                            if(isPrimary)
                                mainMenu.setTarget(reader.nextString());
                            if(isSecondary)
                                secondaryMenu.setTarget(reader.nextString());
                        }
                        break;
                        // Secondary icons are read as a JSON boolean and main icons as a string,
                        // so a secondary icon given as text makes nextBoolean throw
                        // IllegalStateException.
                        case "icon": {
                            if(isPrimary)
                                mainMenu.setIcon(reader.nextString());
                            if(isSecondary)
                                secondaryMenu.setIcon(reader.nextBoolean());
                        }
                        break;
                        case "trackingKey": {
                            if(isPrimary)
                                mainMenu.setTrackingKey(reader.nextString());
                            if(isSecondary)
                                secondaryMenu.setTrackingKey(reader.nextString());
                        }
                        break;
                    }

                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // An entry joins the current section only once its object closes, so all of its fields
        // must sit inside that object.
        if(isPrimary)
            primarymenusections.add(mainMenu);

        if(isSecondary)
            secondarymenusections.add(secondaryMenu);

    }


    @Override
    public AppMenu read(JsonReader reader) throws IOException {
        // Resetting every field first keeps lists from a previous document, or from a previous
        // write, out of this result.
        menu=new AppMenu();
        primarymenu=Lists.newArrayList();
        secondarymenu=Lists.newArrayList();
        primarymenusections=Lists.newArrayList();
        secondarymenusections=Lists.newArrayList();
        isPrimary=false;
        isSecondary=false;

        while(reader.hasNext()) {
            JsonToken peek = reader.peek();
            // The loop ends when the document runs out of tokens; a single top-level array or
            // object is consumed in one turn.
            if (peek == JsonToken.END_DOCUMENT) break;
            JsonToken token = reader.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    readArray(reader);
                    break;
                case BEGIN_OBJECT:
                    readObject(reader);

                    break;
            }
        }
        // The returned AppMenu holds the adapter's current lists, but the next read assigns new
        // lists to the fields instead of clearing these, so the adapter does not change a result
        // afterwards.
        menu.setMainMenu(primarymenu);
        menu.setSecondaryMenu(secondarymenu);
        return menu;
    }



    @Override
    public void write(JsonWriter writer, AppMenu appMenuList) throws IOException {
        // From here the adapter's fields point at the caller's lists until the next read.
        primarymenu=appMenuList.getMainMenu();
        secondarymenu=appMenuList.getSecondaryMenu();
        writer.beginObject();
        writer.name("menu");
            writer.beginObject();
                writer.name("mainMenu");
                    writer.beginArray();
                    // A null main or secondary list throws NullPointerException in these loops;
                    // empty lists write [].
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
        writer.endObject();
    }


}
