// Stand-in for EasyPermissions (pub.devrel.easypermissions.EasyPermissions) on the support library:
// checks and requests runtime permissions, and runs the @AfterPermissionGranted methods when all are granted.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class EasyPermissions {

    private static final String TAG = "EasyPermissions";

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks host for perms. If the user has refused before, rationale is shown first and the request
     * follows its OK. If everything is already granted, host's @AfterPermissionGranted(requestCode)
     * methods run at once.
     */
    public static void requestPermissions(final Activity host, String rationale, final int requestCode, final String... perms) {
        request(host, host, rationale, requestCode, perms);
    }

    /** As above, asked through the fragment, so that the answer comes back to the fragment. */
    public static void requestPermissions(final Fragment host, String rationale, final int requestCode, final String... perms) {
        request(host.getActivity(), host, rationale, requestCode, perms);
    }

    private static void request(final Activity activity, final Object host, String rationale, final int requestCode, final String... perms) {
        if (hasPermissions(activity, perms)) {
            int[] granted = new int[perms.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            onRequestPermissionsResult(requestCode, perms, granted, host);
            return;
        }
        final Runnable ask = new Runnable() {
            @Override
            public void run() {
                if (host instanceof Fragment) {
                    ((Fragment) host).requestPermissions(perms, requestCode);
                } else {
                    ActivityCompat.requestPermissions(activity, perms, requestCode);
                }
            }
        };
        boolean explain = false;
        for (String perm : perms) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!explain) {
            ask.run();
            return;
        }
        // Cancel only closes the dialog, and nothing is reported; the library tells a
        // PermissionCallbacks host that the permissions were denied.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ask.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Forwarded from onRequestPermissionsResult: when all were granted, runs the receivers' annotated methods. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        // Only the annotated methods are run; the library also passes the granted and denied lists
        // to receivers that implement its PermissionCallbacks, even when some were refused.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        for (Object receiver : receivers) {
            runAnnotatedMethods(receiver, requestCode);
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                if (ann == null || ann.value() != requestCode) {
                    continue;
                }
                if (method.getParameterTypes().length > 0) {
                    throw new RuntimeException("Cannot execute method " + method.getName() + " because it has input parameters.");
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "runDefaultMethod:IllegalAccessException", e);
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "runDefaultMethod:InvocationTargetException", e);
                }
            }
        }
    }
}
