// Stand-in for Material's MaterialButton: a Button with the members the app calls; checked state in o.
package com.google.android.material.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {
    public boolean o;

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInsetTop(int inset) {
        setPadding(getPaddingLeft(), inset, getPaddingRight(), getPaddingBottom());
    }

    public void setInsetBottom(int inset) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), inset);
    }

    public void setCornerRadius(int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFFFFFFFF);
        shape.setCornerRadius(radius);
        setBackground(shape);
    }

    /**
     * Checks even non-checkable buttons and mirrors the state into selected, unlike Material's,
     * which skips non-checkable buttons.
     */
    public void setChecked(boolean checked) {
        o = checked;
        setSelected(checked);
    }

    public boolean isChecked() {
        return o;
    }
}
