package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import java.io.Serializable;

/**
 * A return already registered for an order; handed to the return QR code screen.
 */
public class ExistingReturn implements Serializable {
}
