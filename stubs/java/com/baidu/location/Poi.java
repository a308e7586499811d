// Stand-in for the Baidu Location SDK (com.baidu.location): only the members the app calls.
package com.baidu.location;

/**
 * A point of interest near a location fix.
 */
public class Poi {

    private final String id;
    private final String name;
    private final double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}
