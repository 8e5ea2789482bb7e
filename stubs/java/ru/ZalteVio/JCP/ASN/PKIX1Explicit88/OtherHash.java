// Stand-in for the missing ASN.1 type OtherHash (module PKIX1Explicit88): a hash given as SHA-1 octets or as algorithm and value.
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

/**
 * <pre>
 * OtherHash ::= CHOICE {
 *     sha1Hash   OtherHashValue,         -- OCTET STRING
 *     otherHash  OtherHashAlgAndValue }  -- SEQUENCE { hashAlgorithm AlgorithmIdentifier,
 *                                        --            hashValue OCTET STRING }
 * </pre>
 * The otherHash SEQUENCE is kept whole as an open type.
 */
public class OtherHash extends Asn1Choice {

    public static final byte _SHA1HASH = 1;
    public static final byte _OTHERHASH = 2;

    public OtherHash() {
    }

    public OtherHash(byte id, Asn1Type value) {
        setElement(id, value);
    }

    public String getElemName() {
        switch (choiceID) {
            case _SHA1HASH:
                return "sha1Hash";
            case _OTHERHASH:
                return "otherHash";
            default:
                return "UNDEFINED";
        }
    }

    public void set_sha1Hash(Asn1OctetString value) {
        setElement(_SHA1HASH, value);
    }

    public void set_otherHash(Asn1OpenType value) {
        setElement(_OTHERHASH, value);
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception {
        Asn1Tag tag = new Asn1Tag();
        buffer.mark(8);
        int len = buffer.decodeTagAndLength(tag);

        if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)) {
            buffer.reset();
            Asn1OctetString sha1Hash = new Asn1OctetString();
            setElement(_SHA1HASH, sha1Hash);
            sha1Hash.decode(buffer, true, len);
        } else if (tag.equals(Asn1Tag.SEQUENCE)) {
            buffer.reset();
            Asn1OpenType otherHash = new Asn1OpenType();
            setElement(_OTHERHASH, otherHash);
            otherHash.decode(buffer, true, len);
        } else {
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        switch (choiceID) {
            case _SHA1HASH:
                return ((Asn1OctetString) element).encode(buffer, true);
            case _OTHERHASH:
                return ((Asn1OpenType) element).encode(buffer, true);
            default:
                throw new Asn1InvalidChoiceOptionException();
        }
    }
}
