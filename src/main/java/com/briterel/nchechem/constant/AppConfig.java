package com.briterel.nchechem.constant;

/**
 * App-wide flags.
 */
public class AppConfig {

    /**
     * Set after an order changes (accept, refuse, proof, consume code); MineOrderActivity reloads
     * once and clears it.
     */
    public static boolean isOrderRefresh = false;
}
