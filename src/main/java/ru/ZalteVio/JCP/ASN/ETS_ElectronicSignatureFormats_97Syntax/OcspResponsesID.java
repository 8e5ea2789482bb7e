/*
 * Holds and BER-codes a SEQUENCE of a required OcspIdentifier and an optional OtherHash of the
 * OCSP response. decode resets both fields and insists that the first element is a constructed
 * SEQUENCE for the identifier. It then reads the hash only when content remains and the next tag
 * can start one. encode writes the hash, if present, and then the identifier into the
 * backward-filled buffer, so the identifier comes first in the output.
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
 *  Класс для OCSP ответов.
 *
 *  Параметр ocspIdentifier обязательно, указатель на ответ OCSP
 *
 * <pre>
 *  OcspResponsesID ::=  SEQUENCE {
 * 		ocspIdentifier               OcspIdentifier,
 *  	ocspRepHash                  OtherHash OPTIONAL }
 * </pre>
 *
 */

public class OcspResponsesID extends Asn1Type {

    public OcspIdentifier ocspIdentifier; // обязательно, указатель на ответ OCSP
    public OtherHash ocspRepHash; //опционально, хеш ответа OCSP


    public OcspResponsesID() {
    }

    /**
     * Создаёт OcspResponsesID
     *
     * @param ocspIdentifier Обязательно, указатель на ответ OCSP
     * @param ocspRepHash    Опционально, хеш ответа OCSP
     */
    public OcspResponsesID(OcspIdentifier ocspIdentifier, OtherHash ocspRepHash) {
        this.ocspIdentifier = ocspIdentifier;
        this.ocspRepHash = ocspRepHash;
    }


    /**
     * Leaves ocspRepHash null, so encode omits it.
     */
    public OcspResponsesID(OcspIdentifier ocspIdentifier) {
        this.ocspIdentifier = ocspIdentifier;
    }


    /**
     * Called at the start of decode, so a reused object never keeps a hash from a previous decode.
     */
    public void init() {
        this.ocspIdentifier = null;
        this.ocspRepHash = null;
    }

    public void decode(Asn1BerDecodeBuffer _buf, boolean as_explicit, int implLength)
            throws Asn1Exception, IOException {

        int elmLength;
        // With as_explicit, the outer SEQUENCE tag and length are consumed here; otherwise
        // implLength must already hold the content length.
        if (as_explicit) {
            elmLength = matchTag(_buf, Asn1Tag.SEQUENCE);
        } else {
            elmLength = implLength;
        }

        init();

        Asn1BerDecodeContext _ctxt =
                new Asn1BerDecodeContext(_buf, elmLength);
        IntHolder _lenHolder = new IntHolder();

        // The identifier is required, so a missing or differently tagged first element fails with
        // Asn1MissingRequiredException.
        if (!_ctxt.matchElemTag(
                (short) 0x0, (short) 0x20, (short) 0x10, _lenHolder, false)) {
            throw new Asn1MissingRequiredException(_buf);
        }

        ocspIdentifier = new OcspIdentifier();
        ocspIdentifier.decode(_buf, true, _lenHolder.value);

        // The expired check comes first because peekTag at the end of this content would look at
        // bytes beyond this sequence.
        if (!_ctxt.expired()) {
            Asn1Tag _tag = _buf.peekTag();
            // An OCTET STRING or constructed SEQUENCE tag is taken as the start of the optional
            // hash; any other tag leaves ocspRepHash null.
            if (_tag.equals((short) 0x0, (short) 0x0, (short) 0x4)
                    || _tag.equals((short) 0x0, (short) 0x20, (short) 0x10)) {
                ocspRepHash = new OtherHash();
                ocspRepHash.decode(_buf, true, _lenHolder.value);

            }
        }

        // A SEQUENCE still left after both fields is reported as out of order.
        if (!_ctxt.expired()) {
            if (_buf.peekTag().equals((short) 0x0, (short) 0x20, (short) 0x10))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _buf, boolean as_explicit)
            throws Asn1Exception {
        int _totalSize = 0;

        // Written before the identifier because the buffer grows backwards, which places the
        // identifier first in the encoding.
        if (ocspRepHash != null) {
            _totalSize += ocspRepHash.encode(_buf, true);
        }

        _totalSize += ocspIdentifier.encode(_buf, true);

        if (as_explicit) {
            _totalSize += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalSize);
        }

        // The count includes the outer tag and length only when as_explicit is true, for example
        // 50 content bytes plus 2 gives 52.
        return _totalSize;
    }
}
