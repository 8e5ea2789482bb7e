/*
 * Bundles one signing job's key container settings. The context and the client and server aliases
 * and passwords are fixed at construction. The provider type, resources and trust store settings
 * start null and are filled later through setters. Getters return the stored values as they are.
 */
package ru.fendafen.uppa.kryptopro;

import android.content.Context;
import android.content.res.Resources;

import java.io.InputStream;

/**
 * What a signing job needs to open its key container: the context, the client container alias and
 * password (null for a container without password), the provider type, and the trust store
 * settings.
 */
public class ContainerAdapter {

    private final Context context;
    private final String clientAlias;
    /**
     * The password arrays are kept by reference, not copied, so a caller that later clears or
     * changes its array changes what this adapter holds.
     */
    private final char[] clientPassword;
    private final String serverAlias;
    private final char[] serverPassword;

    /**
     * getProviderType returns null until setProviderType has been called.
     */
    private AlgorithmSelector.DefaultProviderType providerType = null;
    private Resources resources = null;

    /**
     * Each trust store setting is set separately and stays null until its own setter runs.
     */
    private String trustStoreProvider = null;
    private String trustStoreType = null;
    private InputStream trustStoreStream = null;
    private char[] trustStorePassword = null;

    public ContainerAdapter(Context context, String clientAlias, char[] clientPassword,
                            String serverAlias, char[] serverPassword) {
        this.context = context;
        this.clientAlias = clientAlias;
        this.clientPassword = clientPassword;
        this.serverAlias = serverAlias;
        this.serverPassword = serverPassword;
    }

    public Context getContext() {
        return context;
    }

    public String getClientAlias() {
        return clientAlias;
    }

    /**
     * Returns the stored array itself, so wiping the returned array also wipes the password this
     * adapter holds.
     */
    public char[] getClientPassword() {
        return clientPassword;
    }

    public AlgorithmSelector.DefaultProviderType getProviderType() {
        return providerType;
    }

    public void setProviderType(AlgorithmSelector.DefaultProviderType providerType) {
        this.providerType = providerType;
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    public void setTrustStoreProvider(String trustStoreProvider) {
        this.trustStoreProvider = trustStoreProvider;
    }

    public void setTrustStoreType(String trustStoreType) {
        this.trustStoreType = trustStoreType;
    }

    public void setTrustStoreStream(InputStream trustStoreStream) {
        this.trustStoreStream = trustStoreStream;
    }

    public void setTrustStorePassword(char[] trustStorePassword) {
        this.trustStorePassword = trustStorePassword;
    }
}
