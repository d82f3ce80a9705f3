package com.FenviRix.Strawberrypictures.background;

public class kinshuk
{
    long id;
    long baggage;
    long limit;
    long delay;
    long interval;
    long cap;

    String network;
    String unitId;

    // Parses a comma separated ad configuration line
    public kinshuk(String _adConfig)
    {
        String[] adConfigParts = _adConfig.split(",");

        if (adConfigParts.length > 7)
        {
            // Only the first three fields are checked as numbers. A non-numeric value in fields 3
            // to 5 throws NumberFormatException from the constructor.
            if (isNumeric(adConfigParts[0].replace(" ", ""))
                    && isNumeric(adConfigParts[1].replace(" ", ""))
                    && isNumeric(adConfigParts[2].replace(" ", ""))
                    && !adConfigParts[3].replace(" ", "").equals("")
                    && !adConfigParts[4].replace(" ", "").equals(""))
            {
                id = Long.parseLong(adConfigParts[0].replace(" ", ""));
                baggage = Long.parseLong(adConfigParts[1].replace(" ", ""));
                limit = Long.parseLong(adConfigParts[2].replace(" ", ""));
                delay = Long.parseLong(adConfigParts[3].replace(" ", ""));
                interval = Long.parseLong(adConfigParts[4].replace(" ", ""));
                // Example: "1, 0, 5, 2, 0, 10, AdMob, x" gives interval 1 and network "admob".
                interval = interval < 1 ? 1 : interval;
                cap = Long.parseLong(adConfigParts[5].replace(" ", ""));
                network = adConfigParts[6].replace(" ", "").toLowerCase();
                unitId = adConfigParts[7].replace(" ", "");
            }
            else
            {
                // Invalid lines leave every number at 0 and both strings empty.
                id = 0;
                baggage = 0;
                limit = 0;
                delay = 0;
                interval = 0;
                cap = 0;
                network = "";
                unitId = "";
            }
        }
        else
        {
            id = 0;
            baggage = 0;
            limit = 0;
            delay = 0;
            interval = 0;
            cap = 0;
            network = "";
            unitId = "";
        }
    }

    /**
     * Accepts an optional sign and any value in the long range. Empty text and overflow both
     * return false.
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
