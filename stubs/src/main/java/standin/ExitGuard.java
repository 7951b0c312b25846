// Host tool of the Robolectric runs (not outside code): System.exit would end the test JVM, so
// while the guard is on, an exit throws ExitGuard.Exited instead, and a run can see it was reached.
package standin;

import java.security.Permission;

@SuppressWarnings("removal")
public class ExitGuard {
    public static class Exited extends SecurityException {
        public final int status;

        Exited(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    public static void on() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exited(status);
            }
        });
    }

    public static void off() {
        System.setSecurityManager(null);
    }
}
