/* Stand-in for the AdMixer SDK (com.admixer): only the members the AdMixer adapter calls. */
package com.admixer.common;

public class Logger {
    public enum LogLevel { Verbose, None }

    private static LogLevel level = LogLevel.None;

    public static void setLogLevel(LogLevel logLevel) {
        level = logLevel;
    }
}
