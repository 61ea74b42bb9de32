/*
 * Holds two untyped lists, shaped like the sample JSON below, with plain accessors.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BodyBean implements Serializable {
    /*{"encodedNames":[],"encodedValues":[]}*/
    private ArrayList<Object> encodedNames;
    private ArrayList<Object> encodedValues;

    /**
     * Elements come back as Object, so callers must cast them. Null when never set.
     */
    public ArrayList<Object> getEncodedNames() {
        return encodedNames;
    }

    public ArrayList<Object> getEncodedValues() {
        return encodedValues;
    }

    public void setEncodedNames(ArrayList<Object> encodedNames) {
        this.encodedNames = encodedNames;
    }

    public void setEncodedValues(ArrayList<Object> encodedValues) {
        this.encodedValues = encodedValues;
    }
}
