// Stand-in for the platform's ExecuteLife.
package kd.bos.print.core.execute;

public class ExecuteLife {
    private static final ThreadLocal<ExecuteLife> LIFE = ThreadLocal.withInitial(ExecuteLife::new);
    private long timerStart = System.currentTimeMillis();

    public static ExecuteLife getOrCreate() {
        return LIFE.get();
    }

    public void doHeartBeat() {
        timerStart = System.currentTimeMillis();
    }
}
