// Stand-in for PermissionGen (kr.co.namee.permissiongen, not served by any registry): hands the request to the platform
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

public class PermissionGen {

    private final Object mTarget;
    private int mRequestCode;
    private String[] mPermissions;

    private PermissionGen(Object target) {
        mTarget = target;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /**
     * Always requests all permissions; the library requests only ungranted ones, else calling the
     * target's success method at once.
     */
    public void request() {
        if (mTarget instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) mTarget, mPermissions, mRequestCode);
        } else {
            ((Fragment) mTarget).requestPermissions(mPermissions, mRequestCode);
        }
    }
}
