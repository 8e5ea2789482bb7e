/*
 * Holds one of two alternatives for a public-key parameter field: an ASN.1 NULL or a
 * GostR3410_2012_PublicKeyParameters SEQUENCE. decode peeks at the next tag to pick the
 * alternative and then lets the chosen element decode the full tag-length-value itself. encode
 * dispatches on the stored choiceID, so an alternative must be set before encoding.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.GostR3410_2012_PKISyntax.GostR3410_2012_PublicKeyParameters;

public class _gost2012_512_PubKey_Type extends Asn1Choice {

	public static final byte _NULL_ = 1;
    public static final byte _PARAMS = 2;


    public _gost2012_512_PubKey_Type() {   }

    public _gost2012_512_PubKey_Type(byte id, Asn1Type a) {
        setElement(id, a);
    }


    public String getElemName() {
        switch(choiceID) {
        case _NULL_:
            return "null_";
        case _PARAMS:
            return "params";
        default:
            return "UNDEFINED";
        }
    }

    public void set_null_(NULLParams val) {
        setElement(_NULL_, val);
    }

    public void set_params(GostR3410_2012_PublicKeyParameters val) {
        setElement(_PARAMS, val);
    }


    public void decode(Asn1BerDecodeBuffer buf, boolean explicitty, int len) throws Asn1Exception, IOException {
        int vlen = 0;
        Asn1Tag tag = new Asn1Tag();

        // Marking before the tag is read lets reset() rewind, so the element below can read its
        // own tag and length again with the explicit flag set.
        buf.mark(8);
        vlen = buf.decodeTagAndLength(tag);
        // Universal primitive tag 5 is NULL, and tag 16 with the constructed bit (32) below is
        // SEQUENCE; any other tag is rejected.
        if (tag.equals((short)0, (short)0, 5)) {
            buf.reset();
            setElement(_NULL_, new NULLParams());
            element.decode(buf, true, vlen);
        } else if (tag.equals((short)0, (short)32, 16)) {
            buf.reset();
            setElement(_PARAMS, new GostR3410_2012_PublicKeyParameters());
            element.decode(buf, true, vlen);
        } else {
            throw new Asn1InvalidChoiceOptionException(buf, tag);
        }
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicitty) throws Asn1Exception {
        int size = 0;

        switch (choiceID) {
        case _NULL_:
            size += ((NULLParams) getElement()).encode(buf, true);
	    break;
        case _PARAMS:
            size += ((GostR3410_2012_PublicKeyParameters) getElement()).encode(buf, true);
            break;
        default:
            // Reached when no known alternative is set.
            throw new Asn1InvalidChoiceOptionException();
        }
        return size;
    }
}
