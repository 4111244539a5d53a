/*
 * Checks which strings setType maps: "App" gives 1 and "url" gives 0. The final 1 holds only if
 * one of "APP" or "web" sets 1 and the other leaves it.
 */
package com.tordatix.joely.locker.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeyTest {

    @Test
    public void setTypeKnowsOnlyUrlAndApp() {
        Key key = new Key();
        key.setType("App");
        assertEquals(1, key.type);
        key.setType("url");
        assertEquals(0, key.type);
        key.setType("APP");
        key.setType("web");
        assertEquals(1, key.type);
    }
}
