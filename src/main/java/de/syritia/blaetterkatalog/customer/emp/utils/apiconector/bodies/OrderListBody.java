/*
 * Request body for a paged list that keeps the page number and page size as strings; equality,
 * hashing and text output depend only on these two values.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

import java.util.Arrays;

import com.google.common.base.Objects;

import com.google.common.base.MoreObjects;

public class OrderListBody {

    private String page;
    private String pageSize;

    /**
     * size is stored as pageSize without any parsing or range check, so any string, including null
     * or a non-number, passes through.
     */
    public OrderListBody(String page, String size){
        this.page = page;
        this.pageSize = size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderListBody that = (OrderListBody) o;
        return Objects.equal(page, that.page) && Objects.equal(pageSize, that.pageSize);
    }

    public String getPage() {
        return page;
    }

    public String getPageSize() {
        return pageSize;
    }

    @Override
    public int hashCode() {
        // The hash depends on order: page "2" with size "10" hashes differently from page "10"
        // with size "2", and two nulls give 961.
        return Arrays.hashCode(new Object[]{page, pageSize});
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper stringHelper = MoreObjects.toStringHelper(this);
        stringHelper.add("page", this.page);
        stringHelper.add("pageSize", this.pageSize);
        return stringHelper.toString();
    }
}
