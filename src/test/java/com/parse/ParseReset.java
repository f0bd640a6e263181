package com.parse;

/** Parse keeps static state between Robolectric tests: clear it so that the next app start initialises it again. */
public class ParseReset {

    public static void reset() {
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
