/*
 * Holds form state as string-keyed maps of input views, error text views, display strings and JSON
 * objects, plus an ordered list of field keys. The getters hand out the live collections, so
 * callers fill and read them directly, while the setters swap in whole new collections. Equality
 * and hashing cover the controller and the four maps but not the list.
 */
package de.syritia.blaetterkatalog.customer.emp.models;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.common.base.i;
import com.google.common.base.j;

import de.syritia.blaetterkatalog.customer.emp.controllers.RegisterFragmentController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class RegisterFragmnetModel extends Model<RegisterFragmentController> {

	private RegisterFragmentController controller;

	/**
	 * Views keyed by a field key; callers populate it through the getter.
	 */
	private HashMap<String, View> editFields = new HashMap<String, View>();
	private HashMap<String, AppCompatTextView> errorLabels = new HashMap<String, AppCompatTextView>();
	private HashMap<String, String> fieldNames = new HashMap<String, String>();
	private HashMap<String, JSONObject> jsonMap = new HashMap<String, JSONObject>();
	/**
	 * Ordered field keys; unlike the maps, this list is not part of equals or hashCode, so two
	 * models differing only here compare equal.
	 */
	private ArrayList<String> fieldArray = new ArrayList<String>();

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		RegisterFragmnetModel other = (RegisterFragmnetModel) obj;
		// Each of the five values goes through j.a, the same five that hashCode combines, which
		// keeps the two methods consistent.
		if (!j.a(getController(), other.getController()))
			return false;
		if (!j.a(getEditFields(), other.getEditFields()))
			return false;
		if (!j.a(getErrorLabels(), other.getErrorLabels()))
			return false;
		if (!j.a(getFieldNames(), other.getFieldNames()))
			return false;
		if (!j.a(getJsonMap(), other.getJsonMap()))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see de.syritia.blaetterkatalog.customer.emp.models.Model#getController()
	 */
	@Override
	RegisterFragmentController getController() {
		return null;
	}

	/**
	 * @return the editFields
	 */
	public HashMap<String, View> getEditFields() {
		// Returns the field itself, not a copy, so changes made by callers alter this model and
		// its hash code.
		return editFields;
	}

	/**
	 * @return the errorLabels
	 */
	public HashMap<String, AppCompatTextView> getErrorLabels() {
		return errorLabels;
	}

	/**
	 * @return the fieldArray
	 */
	public ArrayList<String> getFieldArray() {
		return fieldArray;
	}

	/**
	 * @return the fieldNames
	 */
	public HashMap<String, String> getFieldNames() {
		return fieldNames;
	}

	/**
	 * @return the jsonMap
	 */
	public HashMap<String, JSONObject> getJsonMap() {
		return jsonMap;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] { getController(), getEditFields(),
				getErrorLabels(), getFieldNames(), getJsonMap() });
	}

	/* (non-Javadoc)
	 * @see de.syritia.blaetterkatalog.customer.emp.models.Model#setController(java.lang.Object)
	 */
	@Override
	void setController(RegisterFragmentController controller) {

	}

	/**
	 * @param editFields the editFields to set
	 */
	public void setEditFields(HashMap<String, View> editFields) {
		this.editFields = editFields;
	}

	/**
	 * @param errorLabels the errorLabels to set
	 */
	public void setErrorLabels(HashMap<String, AppCompatTextView> errorLabels) {
		this.errorLabels = errorLabels;
	}

	/**
	 * @param fieldArray the fieldArray to set
	 */
	public void setFieldArray(ArrayList<String> fieldArray) {
		this.fieldArray = fieldArray;
	}

	/**
	 * Appends to whatever list is current, keeping insertion order and allowing duplicates; after
	 * setFieldArray(null) this throws NullPointerException.
	 */
	public void setFieldArrayEntry(String name) {
		this.fieldArray.add(name);
	}

	/**
	 * @param fieldNames the fieldNames to set
	 */
	public void setFieldNames(HashMap<String, String> fieldNames) {
		this.fieldNames = fieldNames;
	}

	/**
	 * @param jsonMap the jsonMap to set
	 */
	public void setJsonMap(HashMap<String, JSONObject> jsonMap) {
		this.jsonMap = jsonMap;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Reads the fields directly instead of going through the getters, and leaves fieldArray
		// out.
		return i.a(this).a("controller", controller)
				.a("editFields", editFields).a("errorLabels", errorLabels)
				.a("fieldNames", fieldNames).a("jsonMap", jsonMap).toString();
	}

}
