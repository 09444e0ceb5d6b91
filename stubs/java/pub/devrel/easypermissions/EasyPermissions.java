// Stand-in for EasyPermissions 0.2 (pub.devrel.easypermissions): runtime permission checks, requests and results.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {
    private static final String TAG = "EasyPermissions";

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Host: an Activity or a support Fragment. The rationale is shown first when the system asks for it. */
    public static void requestPermissions(final Object host, String rationale, final int requestCode, final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) showRationale |= shouldShowRationale(host, perm);
        if (!showRationale) {
            executeRequest(host, perms, requestCode);
            return;
        }
        new AlertDialog.Builder(getActivity(host))
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> executeRequest(host, perms, requestCode))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (host instanceof PermissionCallbacks) {
                        ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                    }
                })
                .show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                if (!denied.isEmpty()) ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
            if (!granted.isEmpty() && denied.isEmpty()) runAnnotatedMethods(receiver, requestCode);
        }
    }

    /** If a denied permission can no longer be asked for, offers the app's settings screen; returns whether it did. */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object host, String rationale, int positiveButton,
                                                             int negativeButton, List<String> deniedPerms) {
        final Activity activity = getActivity(host);
        for (String perm : deniedPerms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && !shouldShowRationale(host, perm)) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, (dialog, which) -> activity.startActivity(new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                        .setNegativeButton(negativeButton, null)
                        .show();
                return true;
            }
        }
        return false;
    }

    private static Activity getActivity(Object host) {
        // A host other than an Activity or support Fragment fails here with a ClassCastException,
        // whereas the real library rejects it with an IllegalArgumentException.
        return host instanceof Activity ? (Activity) host : ((Fragment) host).getActivity();
    }

    private static boolean shouldShowRationale(Object host, String perm) {
        return host instanceof Activity ? ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm)
                : ((Fragment) host).shouldShowRequestPermissionRationale(perm);
    }

    private static void executeRequest(Object host, String[] perms, int requestCode) {
        if (host instanceof Activity) ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        else ((Fragment) host).requestPermissions(perms, requestCode);
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
            if (ann == null || ann.value() != requestCode) continue;
            try {
                method.setAccessible(true);
                // A method with parameters makes invoke throw an IllegalArgumentException, which
                // is not caught here; the real library checks for parameters first and throws a
                // RuntimeException.
                method.invoke(receiver);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Log.e(TAG, "runAnnotatedMethods", e);
            }
        }
    }
}
