/*
 * Holds and BER-codes a two-field ASN.1 SEQUENCE: a required OtherHash followed by an optional
 * CrlIdentifier. decode clears both fields through init, reads the hash, and then reads the
 * identifier only when the next element is a SEQUENCE. encode writes the same fields in reverse
 * into the encode buffer and adds the outer SEQUENCE tag when asked.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.OtherHash;

/**
 * Класс для списка отозванных сертификатов (CRL). Содержит хеш-значение списка отозванных сертификатов и опциональный идентификатор списка отозванных сертификатов.
 *
 * <pre>
 * CrlValidatedID ::= SEQUENCE {
 *   crlHash                     OtherHash,
 *   crlIdentifier               CrlIdentifier OPTIONAL }
 *
 * </pre>
 *
 */
public class CrlValidatedID
        extends Asn1Type
{
    /**
     * Required: encode dereferences it without a null check, so it must be set before encoding.
     */
    public OtherHash crlHash;
    /**
     * Optional: null means the element is absent, and encode then omits it.
     */
    public CrlIdentifier crlIdentifier;

    public CrlValidatedID ()
    {
    }

    public CrlValidatedID (OtherHash crlHash, CrlIdentifier crlIdentifier)
    {
        this.crlHash = crlHash;
        this.crlIdentifier = crlIdentifier;
    }

    public CrlValidatedID (OtherHash crlHash)
    {
        this.crlHash = crlHash;
    }

    /**
     * decode calls this first, so values from an earlier decode never carry over into a new one.
     */
    public void init()
    {
        this.crlHash = null;
        this.crlIdentifier = null;
    }

    public void decode (Asn1BerDecodeBuffer _buf, boolean as_explicit, int implLength)
            throws Asn1Exception, IOException
    {

        int elmLength;
        // With as_explicit, the SEQUENCE tag and length are read here; otherwise the caller has
        // already consumed them and passes the content length as implLength.
        if (as_explicit) {
            elmLength = matchTag (_buf, Asn1Tag.SEQUENCE);
        } else {
            elmLength = implLength;
        }

        init ();

        Asn1BerDecodeContext _ctxt =
                new Asn1BerDecodeContext (_buf, elmLength);
        IntHolder _lenHolder = new IntHolder ();


        // Empty content has no room for the required crlHash.
        if (_ctxt.expired ()) throw new Asn1MissingRequiredException (_buf);

        Asn1Tag _tag = _buf.peekTag ();
        // crlHash must start with either an OCTET STRING tag or a constructed SEQUENCE tag; any
        // other tag means the required field is absent.
        if (!_tag.equals ((short) 0x0, (short) 0x0, (short) 0x4)
                && !_tag.equals ((short) 0x0, (short) 0x20, (short) 0x10)) {
            throw new Asn1MissingRequiredException (_buf);
        }

        crlHash = new OtherHash ();
        crlHash.decode (_buf, true, _lenHolder.value);

        // The optional identifier is decoded only if the next element within the remaining content
        // is a constructed SEQUENCE; otherwise it stays null from init.
        if (_ctxt.matchElemTag (
                (short) 0x0, (short) 0x20, (short) 0x10, _lenHolder, false)) {

            crlIdentifier = new CrlIdentifier ();
            crlIdentifier.decode (_buf, true, _lenHolder.value);

        }

        // A SEQUENCE still left after both fields is reported as an element out of order.
        if (!_ctxt.expired ()) {
            if (_buf.peekTag ().equals ((short) 0x0, (short) 0x20, (short) 0x10))
                throw new Asn1SeqOrderException ();
        }
    }

    public int encode (Asn1BerEncodeBuffer _buf, boolean as_explicit)
            throws Asn1Exception
    {
        int _totalSize = 0;

        // The encode buffer fills backwards from its end, so the last field is written first and
        // the tag and length come after the contents.
        if (crlIdentifier != null) {
            _totalSize += crlIdentifier.encode (_buf, true);
        }

        _totalSize += crlHash.encode (_buf, true);

        if (as_explicit) {
            // For example, a 22-byte hash and a 40-byte identifier give 62 content bytes; the
            // short-form tag and length add 2, so the method returns 64.
            _totalSize += _buf.encodeTagAndLength (Asn1Tag.SEQUENCE, _totalSize);
        }

        return _totalSize;
    }

}
