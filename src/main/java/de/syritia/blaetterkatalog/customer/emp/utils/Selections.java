/*
 * Collects display strings in order, optionally translating each one, and maps a spinner's
 * selected position back to one of them.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

import android.widget.Spinner;

import com.google.common.collect.Lists;

import prefs2.Translator;

import java.util.LinkedList;
import java.util.List;

public class Selections {

	private Translator translator;
	public LinkedList<String> values;
	
	public Selections(Translator translator) {
		this.translator = translator;
		this.values = Lists.newLinkedList();
	}

	public void addValues(List <String> col, boolean isTranslatable) {
		
		for (String s : col) {
			if (isTranslatable) {
				// Each entry is translated on its own as it is added, so the stored order matches
				// the input order.
				s = translator.translate(s);
			}
			values.add(s);
		}
	}

	
	/**
	 * @return the values
	 */
	public LinkedList<String> getValues() {
		return values;
	}

	public String keyForSpinner (Spinner spinner) {
		int selectedItem = spinner.getSelectedItemPosition();
		// Assumes the spinner lists entries in the same order as values; when nothing is selected
		// the position is -1 and get throws IndexOutOfBoundsException.
		return values.get(selectedItem);
	}

}
