// Stand-in for com.smarteist.autoimageslider (Android Auto Image Slider library), written from this app's calls only.
package com.smarteist.autoimageslider;

/** Indicator animation kinds. The stand-in SliderView keeps the setting but does not animate. */
public enum IndicatorAnimations {
    WORM
}
