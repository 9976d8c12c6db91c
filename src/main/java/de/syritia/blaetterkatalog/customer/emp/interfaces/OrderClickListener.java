package de.syritia.blaetterkatalog.customer.emp.interfaces;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Order;

public interface OrderClickListener {

    /**
     * An order is clicked.
     *
     * @param Order an order.
     */
    void onClick(Order Order);

    /**
     * A package action is clicked.
     *
     * @param Order an order.
     */
    void onPackageAction(Order Order);

	/**
	 * A retoure action is clicked for the given order.
	 */
	void onRetoureAction(Order Order);
}
