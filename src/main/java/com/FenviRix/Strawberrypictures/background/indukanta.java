/*
 * Holds public long and String fields with no methods, so unset fields keep Java's zero and null
 * defaults.
 */
package com.FenviRix.Strawberrypictures.background;

public class indukanta
{
    public long slopes;

    public long scenario;

    public String appraiser;

    public long retaining;

    public long clone;

    public long dwight;

    public String sudeep11;

    public String thematic;

    public String sudeep12;

    public String sudeep21;

    public String sudeep22;

    public String sudeep31;

    public String hierarchy;

    public String sudeep32;

    public String sept;

    public String sudeep41;

    public String sudeep42;
}
