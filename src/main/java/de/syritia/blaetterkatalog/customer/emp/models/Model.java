/*
 * Base class pairing a model with a controller of type T; both accessors are package-private, so
 * subclasses must live in this package.
 */
package de.syritia.blaetterkatalog.customer.emp.models;

public abstract class Model<T> {
    abstract void setController(T t);
    abstract T getController();
}
