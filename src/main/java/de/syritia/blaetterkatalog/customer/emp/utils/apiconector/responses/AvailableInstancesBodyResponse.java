package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

import java.util.List;

/**
 * The shop instances one can switch to, read by AvailableInstancesAdapter.
 */
public class AvailableInstancesBodyResponse {

    private final List<InstanceByResponse> data;

    public AvailableInstancesBodyResponse(List<InstanceByResponse> data) {
        this.data = data;
    }

    public List<InstanceByResponse> getData() {
        return data;
    }
}
