/*
 * Binds the activity_settings layout, whose root must be a DrawerLayout, and exposes thirteen
 * required child views used for the language, sync and system-sync settings rows. inflate builds
 * the tree and calls bind. bind casts the root and then resolves the children in a fixed order,
 * stopping at the first one that is missing. A successfully built binding therefore has every
 * field non-null, and all of its references stay fixed after construction.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.valvalin.mobile.android.slovris.R;

@SuppressWarnings("naming")
public final class ActivitySettingsBinding implements ViewBinding {
    /**
     * Typed as DrawerLayout so that getRoot returns it without a cast by callers.
     */
    @NonNull
    private final DrawerLayout rootView;

    /**
     * Holds the same object as rootView, because bind passes the cast root for both arguments.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final AppCompatTextView languageDescTextView;

    @NonNull
    public final LinearLayoutCompat languageLayout;

    @NonNull
    public final AppCompatTextView languageTitleTextView;

    @NonNull
    public final AppCompatCheckBox syncAppDataCheckBox;

    @NonNull
    public final AppCompatTextView syncAppDataDescTextView;

    @NonNull
    public final RelativeLayout syncAppDataLayout;

    @NonNull
    public final AppCompatTextView syncAppDataTitleTextView;

    @NonNull
    public final AppCompatTextView syncFreqDescTextView;

    @NonNull
    public final LinearLayoutCompat syncFreqLayout;

    @NonNull
    public final AppCompatTextView syncFreqTitleTextView;

    @NonNull
    public final AppCompatTextView syncHeaderTextView;

    @NonNull
    public final LinearLayoutCompat systemSyncSettingsLayout;

    @NonNull
    public final AppCompatTextView systemSyncSettingsTextView;

    /**
     * Private constructor: the only way to obtain an instance is through bind, which guarantees
     * that every argument has already been found.
     */
    private ActivitySettingsBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
            @NonNull AppCompatTextView languageDescTextView, @NonNull LinearLayoutCompat languageLayout,
            @NonNull AppCompatTextView languageTitleTextView, @NonNull AppCompatCheckBox syncAppDataCheckBox,
            @NonNull AppCompatTextView syncAppDataDescTextView, @NonNull RelativeLayout syncAppDataLayout,
            @NonNull AppCompatTextView syncAppDataTitleTextView, @NonNull AppCompatTextView syncFreqDescTextView,
            @NonNull LinearLayoutCompat syncFreqLayout, @NonNull AppCompatTextView syncFreqTitleTextView,
            @NonNull AppCompatTextView syncHeaderTextView, @NonNull LinearLayoutCompat systemSyncSettingsLayout,
            @NonNull AppCompatTextView systemSyncSettingsTextView) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.languageDescTextView = languageDescTextView;
        this.languageLayout = languageLayout;
        this.languageTitleTextView = languageTitleTextView;
        this.syncAppDataCheckBox = syncAppDataCheckBox;
        this.syncAppDataDescTextView = syncAppDataDescTextView;
        this.syncAppDataLayout = syncAppDataLayout;
        this.syncAppDataTitleTextView = syncAppDataTitleTextView;
        this.syncFreqDescTextView = syncFreqDescTextView;
        this.syncFreqLayout = syncFreqLayout;
        this.syncFreqTitleTextView = syncFreqTitleTextView;
        this.syncHeaderTextView = syncHeaderTextView;
        this.systemSyncSettingsLayout = systemSyncSettingsLayout;
        this.systemSyncSettingsTextView = systemSyncSettingsTextView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater with attach set to false, so it affects only layout
     * parameters. Attaching is done through addView, so attachToParent true requires a non-null
     * parent.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives all thirteen lookups a single exit to the throw below. Each
        // lookup sets id before searching, so after a break id names the missing view.
        missingId: {
            // The cast runs before any lookup, so a root that is not a DrawerLayout fails with
            // ClassCastException before any id is checked.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            // The lookup order decides which view is reported. For example, if both syncFreqLayout
            // and syncHeaderTextView are absent, syncFreqLayout is named because it is checked
            // first, and syncHeaderTextView is never searched.
            id = R.id.languageDescTextView;
            AppCompatTextView languageDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (languageDescTextView == null) {
                break missingId;
            }

            id = R.id.languageLayout;
            LinearLayoutCompat languageLayout = ViewBindings.findChildViewById(rootView, id);
            if (languageLayout == null) {
                break missingId;
            }

            id = R.id.languageTitleTextView;
            AppCompatTextView languageTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (languageTitleTextView == null) {
                break missingId;
            }

            // The checkbox is looked up separately from its container syncAppDataLayout, and both
            // are required.
            id = R.id.syncAppDataCheckBox;
            AppCompatCheckBox syncAppDataCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (syncAppDataCheckBox == null) {
                break missingId;
            }

            id = R.id.syncAppDataDescTextView;
            AppCompatTextView syncAppDataDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (syncAppDataDescTextView == null) {
                break missingId;
            }

            id = R.id.syncAppDataLayout;
            RelativeLayout syncAppDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (syncAppDataLayout == null) {
                break missingId;
            }

            id = R.id.syncAppDataTitleTextView;
            AppCompatTextView syncAppDataTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (syncAppDataTitleTextView == null) {
                break missingId;
            }

            id = R.id.syncFreqDescTextView;
            AppCompatTextView syncFreqDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (syncFreqDescTextView == null) {
                break missingId;
            }

            id = R.id.syncFreqLayout;
            LinearLayoutCompat syncFreqLayout = ViewBindings.findChildViewById(rootView, id);
            if (syncFreqLayout == null) {
                break missingId;
            }

            id = R.id.syncFreqTitleTextView;
            AppCompatTextView syncFreqTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (syncFreqTitleTextView == null) {
                break missingId;
            }

            id = R.id.syncHeaderTextView;
            AppCompatTextView syncHeaderTextView = ViewBindings.findChildViewById(rootView, id);
            if (syncHeaderTextView == null) {
                break missingId;
            }

            id = R.id.systemSyncSettingsLayout;
            LinearLayoutCompat systemSyncSettingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (systemSyncSettingsLayout == null) {
                break missingId;
            }

            // This is the last required lookup; passing it means none of the thirteen children was
            // null.
            id = R.id.systemSyncSettingsTextView;
            AppCompatTextView systemSyncSettingsTextView = ViewBindings.findChildViewById(rootView, id);
            if (systemSyncSettingsTextView == null) {
                break missingId;
            }

            // drawerLayout appears twice in this call, filling both rootView and the public
            // drawerLayout field.
            return new ActivitySettingsBinding(drawerLayout, drawerLayout, languageDescTextView, languageLayout,
                    languageTitleTextView, syncAppDataCheckBox, syncAppDataDescTextView, syncAppDataLayout,
                    syncAppDataTitleTextView, syncFreqDescTextView, syncFreqLayout, syncFreqTitleTextView,
                    syncHeaderTextView, systemSyncSettingsLayout, systemSyncSettingsTextView);
        }
        // Only reachable via break, so id holds the id of the lookup that returned null.
        // getResourceName converts that id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
