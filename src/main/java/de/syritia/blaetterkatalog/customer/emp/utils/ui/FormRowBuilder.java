/*
 * Builds a horizontal form row. Views passed to add are appended to a new LinearLayout with a
 * generated id and linked for keyboard focus navigation in the order added. addRaw collects views
 * in a separate list that is never attached to the layout and is returned by buildRaw. build
 * returns the layout, so add and the layout setters are called first.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.common.collect.Lists;

import java.util.List;

public class FormRowBuilder {
    private LinearLayout line;
    private List<View> rawLine;
    /**
     * The most recently added view, which is the end of the focus chain.
     */
    private View lastItem;


    private FormRowBuilder(Context context) {
        this.line = new LinearLayout(context);
        this.rawLine = Lists.newArrayList();
        this.line.setId(View.generateViewId());
    }

    public static FormRowBuilder create(Context context) {
        return new FormRowBuilder(context);
    }

    /**
     * Each new view becomes the forward, down, left and right focus target of the view before it,
     * so views A, B, C give focus A to B to C. The id is read at this moment, so a view's id must
     * be set before it is added. The first view only points forward at itself.
     */
    private void setNextItem(View view) {
        if (lastItem == null) {
            lastItem = view;
            lastItem.setNextFocusForwardId(view.getId());

        } else {
            lastItem.setNextFocusForwardId(view.getId());
            lastItem.setNextFocusDownId(view.getId());
            lastItem.setNextFocusLeftId(view.getId());
            lastItem.setNextFocusRightId(view.getId());
            lastItem = view;
        }
    }

    public FormRowBuilder add(Spinner view) {
        line.addView(view);
        setNextItem(view);
        return this;
    }

    /**
     * Links are set before addView here, while add(Spinner) adds first. Both orders give the same
     * chain.
     */
    public FormRowBuilder add(View... view) {
        for (View component : view) {
            setNextItem(component);
            line.addView(component);
        }

        return this;
    }

    FormRowBuilder addRaw(View view) {
        rawLine.add(view);
        return this;
    }

    public LinearLayout build() {
        return line;
    }

    List<View> buildRaw() {
        return rawLine;
    }

    FormRowBuilder setLayoutParams(LinearLayout.LayoutParams layoutParams) {
        this.line.setLayoutParams(layoutParams);
        return this;
    }

    public FormRowBuilder setWeightSum(int weightSum) {
        this.line.setWeightSum(weightSum);
        return this;
    }
}
