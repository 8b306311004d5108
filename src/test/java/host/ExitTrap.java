package host;

import java.security.Permission;

/**
 * System.exit would end the test JVM: while installed, it throws SecurityException("exit N")
 * instead. close() lets it exit again.
 */
public class ExitTrap extends SecurityManager implements AutoCloseable {
    public ExitTrap() {
        System.setSecurityManager(this);
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkExit(int status) {
        throw new SecurityException("exit " + status);
    }

    @Override
    public void close() {
        System.setSecurityManager(null);
    }
}
