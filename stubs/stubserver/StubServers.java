// Starts the stand-in servers (BackendServer for the web backend, AiServer for the AI endpoints) for tests and runs.
package stubserver;

/**
 * Starts the stand-in servers for a run or a test: BackendServer (the app's web backend, port
 * 18080) and AiServer (the AI endpoints, port 18081). startAll() may be called any number of times.
 */
public final class StubServers {
    private StubServers() {
    }

    public static synchronized void startAll() {
        try {
            BackendServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        AiServer.start();
    }

    public static void main(String[] args) throws InterruptedException {
        startAll();
        System.out.println("stand-in servers on 127.0.0.1:" + BackendServer.PORT + " and 127.0.0.1:18081; Ctrl-C stops them");
        Thread.currentThread().join();
    }
}
