package com.FenviRix.Strawberrypictures.background;

public class kinshuk
{
    long cette;
    long complain;
    long aura;
    long asap;
    long darts;
    long mayanka;

    String anal;
    String cakes;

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
                cette = Long.parseLong(adConfigParts[0].replace(" ", ""));
                complain = Long.parseLong(adConfigParts[1].replace(" ", ""));
                aura = Long.parseLong(adConfigParts[2].replace(" ", ""));
                asap = Long.parseLong(adConfigParts[3].replace(" ", ""));
                darts = Long.parseLong(adConfigParts[4].replace(" ", ""));
                // Example: "1, 0, 5, 2, 0, 10, AdMob, x" gives darts 1 and anal "admob".
                darts = darts < 1 ? 1 : darts;
                mayanka = Long.parseLong(adConfigParts[5].replace(" ", ""));
                anal = adConfigParts[6].replace(" ", "").toLowerCase();
                cakes = adConfigParts[7].replace(" ", "");
            }
            else
            {
                // Invalid lines leave every number at 0 and both strings empty.
                cette = 0;
                complain = 0;
                aura = 0;
                asap = 0;
                darts = 0;
                mayanka = 0;
                anal = "";
                cakes = "";
            }
        }
        else
        {
            cette = 0;
            complain = 0;
            aura = 0;
            asap = 0;
            darts = 0;
            mayanka = 0;
            anal = "";
            cakes = "";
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
