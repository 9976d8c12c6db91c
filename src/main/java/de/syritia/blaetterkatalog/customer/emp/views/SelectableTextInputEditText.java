/*
 * Text field that works as a picker: once setItems supplies the choices, a tap opens a
 * single-choice dialog. Picking a row stores that entry as value and the sub item at the same
 * index as subValue, shows the entry as text and notifies the listener. getText returns the stored
 * value instead of the edited text, and onDraw keeps the field non-focusable and clickable so taps
 * reach the dialog.
 */
package de.syritia.blaetterkatalog.customer.emp.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import java.util.LinkedList;

public class SelectableTextInputEditText<T extends String> extends TextInputEditText {

	LinkedList<T> mItems;
	LinkedList<T> mSubItems;

	/**
	 * String-array copies of the lists in the same order, as the dialog needs arrays; items and
	 * sub items are matched by index.
	 */
	String[] mListableItems;

	String[] mListableSubItems;

	Editable value = SpannableStringBuilder.valueOf("");
	Editable subValue = SpannableStringBuilder.valueOf("");

	/**
	 * Index of the current choice, -1 meaning none; the dialog checks this row when it opens.
	 */
	int sIdx = -1;


	public SelectableTextInputEditText(Context context) {
		super(context);
	}

	public SelectableTextInputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectableTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void configureOnClickListener(){
		this.setOnClickListener(view -> {
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.setTitle((getHint()));
			String[] items = mListableItems;
			int tmpIdx = sIdx;
			DialogInterface.OnClickListener listener = (dialog, which) -> {
				sIdx = which;
				value = SpannableStringBuilder.valueOf(mListableItems[which]);
				// The sub item is read at the same index as the item, so mSubItems needs at least
				// as many entries as mItems; without sub items subValue becomes empty.
				subValue = SpannableStringBuilder.valueOf(mListableSubItems != null ? mListableSubItems[which] : "");
				// getText returns value, not the displayed text, so value and the shown text are
				// updated together here.
				setText(mListableItems[which]);
				if (onItemSelectedListener != null) {
					onItemSelectedListener.onItemSelectedListener(mItems.get(which), which);
				}
			};
			// single choice list with the current selection checked
			builder.setSingleChoiceItems(items, tmpIdx, listener);
			// The OK button has no listener and only closes the dialog; the choice has already
			// been applied when the row was tapped.
			builder.setPositiveButton(android.R.string.ok, null);
			builder.create().show();
		});
	}

	public Editable getSubValue(){
		return this.subValue;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.setFocusable(false);
		this.setClickable(true);
		this.setLongClickable(false);
	};

	OnItemSelectedListener<T> onItemSelectedListener;

    public interface OnItemSelectedListener<T>{
        void onItemSelectedListener(T selectedEntry, int position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	public LinkedList<T> getmSubItems() {
		return mSubItems;
	}

	public void setmSubItems(LinkedList<T> mSubItems) {
		this.mSubItems = mSubItems;
		mListableSubItems = new String[this.mSubItems.size()];
		int i = 0;
		for (T t : mSubItems) {
			mListableSubItems[i] = t;
			i++;
		}
	}

	public LinkedList<T> getmItems() {
		return mItems;
	}

	/**
	 * Must be called for the field to act as a picker, because only this installs the click
	 * listener; calling it again replaces the choices.
	 */
	public void setItems(LinkedList<T> mItems) {
		this.mItems = mItems;
		mListableItems = new String[this.mItems.size()];
		int i = 0;
		for (T t : mItems) {
			mListableItems[i] = t;
			i++;
		}
		configureOnClickListener();
	}

	public Editable getValue() {
		return value;
	}

	public void setValue(Editable value) {
		this.value = value;
	}

	@Override
	public Editable getText() {
		return value;
	}

}
