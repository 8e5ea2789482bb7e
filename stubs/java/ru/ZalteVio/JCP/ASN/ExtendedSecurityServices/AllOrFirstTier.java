// Stand-in for the missing ASN.1 type AllOrFirstTier (module ExtendedSecurityServices, RFC 2634): who is asked for signed receipts.
package ru.ZalteVio.JCP.ASN.ExtendedSecurityServices;

import com.objsys.asn1j.runtime.Asn1Integer;

/**
 * <pre>
 * AllOrFirstTier ::= INTEGER {
 *     allReceipts (0),
 *     firstTierRecipients (1) }
 * </pre>
 */
public class AllOrFirstTier extends Asn1Integer {

    public static final int allReceipts = 0;
    public static final int firstTierRecipients = 1;

    public AllOrFirstTier() {
    }

    public AllOrFirstTier(long value) {
        super(value);
    }
}
