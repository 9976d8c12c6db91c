package app.json;

import com.google.gson.reflect.TypeToken;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation;

import java.util.List;

/**
 * The type of a category's "children" list, for NavigationDeserializer.
 */
public class NavigationChildrenTypeToken extends TypeToken<List<Navigation>> {
}
