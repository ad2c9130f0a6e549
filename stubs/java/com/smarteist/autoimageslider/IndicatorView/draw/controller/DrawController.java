// Stand-in for com.smarteist.autoimageslider (Android Auto Image Slider library), written from this app's calls only.
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

/** Holds the indicator click callback type used by SliderView.setOnIndicatorClickListener. */
public final class DrawController {

    private DrawController() {
    }

    /** Told the position of the indicator dot that was tapped. */
    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
