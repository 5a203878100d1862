// Stand-in for PermissionsDispatcher 2.x PermissionRequest: continues or drops a permission request
// after its rationale was shown.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
