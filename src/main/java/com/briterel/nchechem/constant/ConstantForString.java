package com.briterel.nchechem.constant;

/**
 * String constants.
 */
public class ConstantForString {

    /**
     * The invite/register page a share links to (the same page as URLAPI.share_h5); the caller
     * appends "?apply_id=".
     */
    public static final String SHAREURL = URLAPI.share_h5;
}
