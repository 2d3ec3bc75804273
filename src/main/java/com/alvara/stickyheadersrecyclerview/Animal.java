/*
 * Simple data holder pairing a name with a location, both public and mutable.
 */
package com.alvara.stickyheadersrecyclerview;

public class Animal {

    public String name = "";
    public String location = "";

    public Animal(final String name,final String location) {
        this.name = name;
        this.location = location;
    }
}
