package com.zensatia.ads.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the example: runs MainActivity under Robolectric (the host) with the stand-in servers up
 * for the given seconds. Arguments: [seconds] [schedule file for the config server to serve].
 */
public class ExampleMain {
    public static void main(String[] args) {
        // Passed through system properties, because JUnitCore runs the class without arguments;
        // the default run is 20 seconds.
        System.setProperty("example.seconds", args.length > 0 ? args[0] : "20");
        System.setProperty("example.schedule", args.length > 1 ? args[1] : "");
        Result result = JUnitCore.runClasses(ExampleRun.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exits 1 if any failure was printed above.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
