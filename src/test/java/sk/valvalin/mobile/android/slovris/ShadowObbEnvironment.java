package sk.valvalin.mobile.android.slovris;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Robolectric's environment with the app's OBB folder, which it lacks: Android/obb/PACKAGE on the
 * shared storage, as a device has it.
 */
@Implements(Environment.class)
public class ShadowObbEnvironment extends ShadowEnvironment {

    /**
     * Returns a single folder, e.g. for package p: <external storage>/Android/obb/p.
     */
    @Implementation
    protected static File[] buildExternalStorageAppObbDirs(String packageName) {
        return new File[]{new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName)};
    }
}
