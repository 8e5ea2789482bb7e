/*
 * A content provider used only as a startup hook: Android creates providers when the app process
 * starts, so onCreate starts a LocalServer for the app's own uid. Before that it checks that the
 * provider's manifest authority is the package name plus "." plus this class's simple name. If the
 * check fails, startup stops with instructions. The data methods do nothing and return null or 0.
 */
package ru.ralvitor.rtserviceconnection;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public class LocalServerStarter extends ContentProvider {
    @Override
    public boolean onCreate() {
        Log.d(getClass().getName(), ">onCreate");
        // Throwing from onCreate makes the process start fail loudly instead of running with a
        // provider declared under the wrong authority.
        if(isBuiltWithXamarin())
            throw new RuntimeException("Xamarin manifest merger couldn't correctly handle " +
                    "\"android:authority=${applicationId}.LocalServerStarter\" in " +
                    "rtconnectionservice.aar manifest. Please use " +
                    "rtconnectionservice-xamarin.aar and follow instructions in " +
                    "xamarinReadme.txt attached to it");
        // getContext is set once the provider is attached, which happens before onCreate.
        Context context = Objects.requireNonNull(getContext());
        FdReceiver fdReceiver = new FdReceiver(context);
        try {
            // This app's own uid is what LocalServer will accept from connecting peers.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            mServer = new LocalServer(appInfo.uid, fdReceiver);
        } catch (IOException | PackageManager.NameNotFoundException e) {
            // Any failure to create the server aborts provider creation and with it the process
            // start.
            throw new RuntimeException(e);
        }
        Log.d(getClass().getName(), "<onCreate");
        return true;
    }

    private boolean isBuiltWithXamarin(){
        try {
            Context context = Objects.requireNonNull(getContext());
            String authority = getAuthority(context);
            String appPackage = context.getPackageName();
            String thisClassName = getClass().getSimpleName();
            return isAuthorityMalformed(authority, appPackage, thisClassName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * For package "com.example.app" the expected authority is
     * "com.example.app.LocalServerStarter"; an authority left as the literal
     * "${applicationId}.LocalServerStarter" does not match, so the result is true.
     */
    private static boolean isAuthorityMalformed(String authority, String appPackage, String thisClassName){
        String correctAuthority = appPackage + "." + thisClassName;
        return !authority.equals(correctAuthority);
    }

    /**
     * Reads the authority declared in the manifest for this provider class.
     */
    private String getAuthority(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getProviderInfo(
                new ComponentName(context, getClass()),
                PackageManager.GET_META_DATA)
                .authority;
    }

    /**
     * None of the data methods serve content; they only satisfy the abstract ContentProvider
     * contract.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override public String getType(Uri uri) {
        return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * The only reference to the server, keeping it reachable for the life of the provider.
     */
    private LocalServer mServer;
}
