package com.aldabex.apps.electric;

/**
 * A person under a place's List: the same fields as Place.
 */
public class MinisterClass extends Place {
}
