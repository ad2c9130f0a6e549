// Stand-in for com.ismaeldivita.chipnavigation (ChipNavigationBar library), written from this app's calls only.
package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal bar whose items are its child views (as declared in the layout); an item's id is
 * its child's android:id. A tap on a child, or setItemSelected(id, true), selects that child
 * (setSelected(true), full opacity) and unselects the others (setSelected(false), half opacity),
 * then tells the listener, if one is set, the child's id.
 */
public class ChipNavigationBar extends LinearLayout {

    /** Told the id of the item that was selected. */
    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    private static final float UNSELECTED_ALPHA = 0.5f;

    private final OnClickListener childClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setItemSelected(v.getId(), true);
        }
    };

    private OnItemSelectedListener listener;

    public ChipNavigationBar(Context context) {
        this(context, null);
    }

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(childClick);
        if (!child.isSelected()) {
            child.setAlpha(UNSELECTED_ALPHA);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        listener = onItemSelectedListener;
    }

    public void setItemSelected(int id, boolean selected) {
        View item = findViewById(id);
        if (item == null) {
            return;
        }
        if (!selected) {
            mark(item, false);
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mark(child, child == item);
        }
        if (listener != null) {
            listener.onItemSelected(id);
        }
    }

    private static void mark(View child, boolean selected) {
        child.setSelected(selected);
        child.setAlpha(selected ? 1f : UNSELECTED_ALPHA);
    }
}
