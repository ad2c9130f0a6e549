// Stand-in for com.smarteist.autoimageslider (Android Auto Image Slider library), written from this app's calls only.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the slides of a SliderView: getCount() slides, each view made by onCreateViewHolder
 * and filled by onBindViewHolder when its slide is shown.
 */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    /** Holds one slide's view. */
    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    /** Binds a holder this adapter created (SliderView only passes those back). */
    @SuppressWarnings("unchecked")
    final void bindHolder(ViewHolder holder, int position) {
        onBindViewHolder((VH) holder, position);
    }
}
