// Stand-in for the platform's Log: each line to standard error with its level.
package kd.bos.logging;

public class Log {
    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void info(String message) {
        System.err.println("INFO " + name + ": " + message);
    }

    public void warn(String message) {
        System.err.println("WARN " + name + ": " + message);
    }

    public void error(String message) {
        System.err.println("ERROR " + name + ": " + message);
    }
}
