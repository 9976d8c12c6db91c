package de.syritia.blaetterkatalog.customer.emp.controllers;

/**
 * Base Controller for MVC
 *
 * @param <T> the view for the model
 */
public abstract class Controller<T> {

    /**
     * @param view the view
     */
    public abstract void setView(T view);

    /**
     * @return the view
     */
    public abstract T getView();

    /**
     * controls ViewState
     */
    public abstract void setViewSate();

}
