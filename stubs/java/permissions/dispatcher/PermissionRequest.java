// Stand-in for PermissionsDispatcher's permissions.dispatcher.PermissionRequest: a permission
// request waiting on the user's answer to the rationale.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
