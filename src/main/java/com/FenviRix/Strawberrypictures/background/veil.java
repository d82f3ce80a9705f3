/*
 * Holds an indukanta value with a long named eternity.
 */
package com.FenviRix.Strawberrypictures.background;

public class veil {
    public indukanta divx;
    public long eternity;
}
