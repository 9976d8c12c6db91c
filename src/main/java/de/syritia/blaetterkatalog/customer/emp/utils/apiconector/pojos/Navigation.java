/*
 * Holds one node of the category tree, with its id, name, URL, thumbnail, tab flag, breadcrumb
 * parent and child categories. Each node holds its own children list, so the whole tree hangs off
 * the top-level items. getAllChildren walks those lists depth first: a node with children B (which
 * has child C) and D yields B, C, D.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category of the shop's navigation tree, read by NavigationDeserializer.
 */
public class Navigation implements Serializable {

    private String cgid;
    private String name;
    private String url;
    private String thumbnail;
    /**
     * Maps the JSON key "isTabItem" onto this field, so the field and its getter can keep the
     * shorter name.
     */
    @SerializedName("isTabItem")
    private boolean tabItem;
    private String breadCrumbParent;
    /**
     * Starts empty, so a node made with a constructor has no children rather than null. A reply or
     * setChildren can still set it to null, which is why getAllChildren uses orEmpty.
     */
    private List<Navigation> children = new ArrayList<>();

    /**
     * Explicit no-argument constructor, so field initializers run whenever an instance is created
     * through it, including the empty children list.
     */
    public Navigation() {
    }

    /**
     * Copies each field, but children is the same list object as the original's. Adding to or
     * removing from the copy's children also changes the original, whereas setChildren on the copy
     * replaces only the copy's reference.
     */
    public Navigation(Navigation navigation) {
        this.cgid = navigation.cgid;
        this.name = navigation.name;
        this.url = navigation.url;
        this.thumbnail = navigation.thumbnail;
        this.tabItem = navigation.tabItem;
        this.breadCrumbParent = navigation.breadCrumbParent;
        this.children = navigation.children;
    }

    public String getBreadCrumbParent() {
        return breadCrumbParent;
    }

    public String getCgid() {
        return cgid;
    }

    public List<Navigation> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public boolean isTabItem() {
        return tabItem;
    }

    public void setBreadCrumbParent(String breadCrumbParent) {
        this.breadCrumbParent = breadCrumbParent;
    }

    public void setCgid(String cgid) {
        this.cgid = cgid;
    }

    public void setChildren(List<Navigation> children) {
        this.children = children;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTabItem(boolean tabItem) {
        this.tabItem = tabItem;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
