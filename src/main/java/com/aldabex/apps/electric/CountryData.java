/*
 * Parallel arrays: the name and dialing code at the same index belong together.
 */
package com.aldabex.apps.electric;

public class CountryData {

    public static final String[] countryNames = {
            "Israel"


    };

    public static final String[] countryAreaCodes = {
            "972"


    };
}
