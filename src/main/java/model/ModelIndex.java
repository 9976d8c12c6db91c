/*
 * Builds a map from model class to ModelDescriptor out of a set of entries. Every ModelEntry
 * reports CustomModel.class, so each put overwrites the last one. The map ends with at most one
 * entry, taken from the entry the set's iterator returns last.
 */
package model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import descriptors.ModelDescriptor;

public final class ModelIndex {
    public final HashMap models = new HashMap();

    public ModelIndex(Set<ModelEntry> set) {
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ModelEntry modelEntry = (ModelEntry) it.next();
            this.models.put(modelEntry.modelClass, modelEntry.descriptor);
        }
    }

    public static final class ModelEntry {
        public final ModelDescriptor descriptor;

        public final Class modelClass = CustomModel.class;

        public ModelEntry(ModelDescriptor descriptor) {
            this.descriptor = descriptor;
        }
    }
}
