// Stand-in for the platform's ExecuteLife.
package kd.bos.print.core.execute;

public class ExecuteLife {

    public static ExecuteLife getOrCreate() {
        return new ExecuteLife();
    }

    public void doHeartBeat() {
    }
}
