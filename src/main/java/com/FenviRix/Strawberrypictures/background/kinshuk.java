/*
 * Parses one comma-separated ad setting line into numeric limits, a show offset and interval, a
 * lowercased network name and an ad unit id. A line with fewer than eight parts, or one that fails
 * the basic checks, sets every number to 0 and both strings to empty. The interval is therefore at
 * least 1 only after a successful parse.
 */
package com.FenviRix.Strawberrypictures.background;

public class kinshuk
{
    long clickLimit;
    long messageDuration;
    long rollLimit;
    long showOffset;
    long showInterval;
    long showLimit;

    String network;
    String adUnitId;

    // Parses a comma separated ad configuration line
    public kinshuk(String _adConfig)
    {
        // split drops trailing empty parts, so "1,2,3,4,5,6,admob," yields seven parts and takes
        // the all-zero branch; parts after the eighth are ignored.
        String[] adConfigParts = _adConfig.split(",");

        if (adConfigParts.length > 7)
        {
            // Only adConfigParts[0] to [2] are tested as numbers. [3] and [4] are only checked to
            // be non-empty and [5] is not checked, so a non-numeric value there makes parseLong
            // throw NumberFormatException out of the constructor.
            if (isNumeric(adConfigParts[0].replace(" ", ""))
                    && isNumeric(adConfigParts[1].replace(" ", ""))
                    && isNumeric(adConfigParts[2].replace(" ", ""))
                    && !adConfigParts[3].replace(" ", "").equals("")
                    && !adConfigParts[4].replace(" ", "").equals(""))
            {
                clickLimit = Long.parseLong(adConfigParts[0].replace(" ", ""));
                messageDuration = Long.parseLong(adConfigParts[1].replace(" ", ""));
                rollLimit = Long.parseLong(adConfigParts[2].replace(" ", ""));
                showOffset = Long.parseLong(adConfigParts[3].replace(" ", ""));
                showInterval = Long.parseLong(adConfigParts[4].replace(" ", ""));
                // Example: "1, 0, 5, 2, 0, 10, AdMob, x" gives showInterval 1 and network "admob".
                showInterval = showInterval < 1 ? 1 : showInterval;
                showLimit = Long.parseLong(adConfigParts[5].replace(" ", ""));
                // Every part has all spaces removed, not just trimmed, and the network is
                // lowercased the same way setNetwork lowercases its argument.
                network = adConfigParts[6].replace(" ", "").toLowerCase();
                adUnitId = adConfigParts[7].replace(" ", "");
            }
            else
            {
                clickLimit = 0;
                messageDuration = 0;
                rollLimit = 0;
                showOffset = 0;
                // The interval stays 0 on this path, and passing it to blow.isAdDue makes the
                // modulo throw ArithmeticException.
                showInterval = 0;
                showLimit = 0;
                network = "";
                adUnitId = "";
            }
        }
        else
        {
            clickLimit = 0;
            messageDuration = 0;
            rollLimit = 0;
            showOffset = 0;
            showInterval = 0;
            showLimit = 0;
            network = "";
            adUnitId = "";
        }
    }

    /**
     * True when the string parses as a long: an optional sign followed by digits within long
     * range. Empty strings and values beyond long range return false.
     */
    public boolean isNumeric(String _strNum)
    {
        try
        {
            Long.parseLong(_strNum);
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }
}
