// Stand-in for the platform's Log.
package kd.bos.logging;

public class Log {

    public void info(String message) {
        System.err.println("INFO " + message);
    }

    public void warn(String message) {
        System.err.println("WARN " + message);
    }

    public void error(String message) {
        System.err.println("ERROR " + message);
    }
}
