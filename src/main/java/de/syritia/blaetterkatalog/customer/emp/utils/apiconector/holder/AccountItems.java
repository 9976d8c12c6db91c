/*
 * Holds the account menu as a list of sections, each with a title and its MyEmpListItem entries.
 * The list is stored and returned as given, without copying.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import java.util.List;

/**
 * The account menu: sections, each with a title and its entries.
 */
public class AccountItems {

    private List<AccountSection> accountSections;

    public AccountItems(List<AccountSection> accountSections) {
        this.accountSections = accountSections;
    }

    public List<AccountSection> getAccountSections() {
        return accountSections;
    }

    /**
     * Has no constructor arguments or setters, so title and items stay null unless something
     * outside this class fills them, such as reflection.
     */
    public static class AccountSection {

        private String title;
        private List<MyEmpListItem> items;

        public List<MyEmpListItem> getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }
    }
}
