/*
 * Builds a Navigation node from a JSON object by reading its own fields, deserializing its
 * children through the Gson context and linking each child back to this node's name.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json

import app.json.NavigationChildrenTypeToken
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation
import java.lang.reflect.Type

class NavigationDeserializer : JsonDeserializer<Navigation> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Navigation {
        val jsonObject = json.asJsonObject
        val element = Navigation()
        // cgid may be absent and then becomes null, while a missing name, url or isTabItem makes
        // the call on null throw.
        element.cgid = jsonObject.get("cgid")?.asString
        element.name = jsonObject.get("name").asString
        element.url = jsonObject.get("url").asString
        element.setTabItem(jsonObject.get("isTabItem").asBoolean)
        // Only a primitive thumbnail is read; a JSON null, an object or a missing key leaves the
        // field as constructed.
        if (jsonObject.get("thumbnail") is JsonPrimitive) {
            element.thumbnail = jsonObject.get("thumbnail").asString
        }

        element.children = context.deserialize(
            jsonObject.get("children"),
            NavigationChildrenTypeToken().type
        )
        // Only direct children are marked here.
        element.children.forEach {
            it.breadCrumbParent = element.name
        }
        return element
    }
}
