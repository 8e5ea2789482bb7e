package ru.fendafen.uppa.kryptopro;

/**
 * Algorithm families of the signing key. The job picks its XML signature and digest URNs by
 * the provider type.
 */
public class AlgorithmSelector {

    /**
     * pt2012Short: GOST R 34.10-2012 with a 256-bit key; pt2012Long: GOST R 34.10-2012 with a
     * 512-bit key.
     */
    public enum DefaultProviderType {
        pt2012Short,
        pt2012Long
    }
}
