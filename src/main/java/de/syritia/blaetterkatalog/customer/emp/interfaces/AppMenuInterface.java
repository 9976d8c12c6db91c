/*
 * Declares drawer operations: an update taking a number, and showing or hiding Bsc and voucher
 * pool entries.
 */
package de.syritia.blaetterkatalog.customer.emp.interfaces;

public interface AppMenuInterface {
	public void updateDrawer(int number);
	public void addBscEntry();
	public void removeBscEntry();
	public void addVoucherpoolEntry();
	public void hideVoucherPoolEntry();
}
