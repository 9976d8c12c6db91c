package de.syritia.blaetterkatalog.customer.emp.utils.zenvoto;

import java.util.List;

/**
 * The "ems" entry of a push message: its action buttons.
 */
public class ZenvotoDataActions {
    private List<Action> actions;

    public List<Action> getActions() {
        return actions;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }
}
