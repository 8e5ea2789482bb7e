/*
 * Represents an ASN.1 CHOICE between NULL and GOST R 34.10-2012 public-key parameters, using the
 * asn1j Asn1Choice base for choiceID and element. decode marks the buffer, reads the tag and
 * length, rewinds, and lets the chosen alternative re-read everything. encode writes the stored
 * alternative with its own tag and returns the byte count.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import ru.ZalteVio.JCP.ASN.GostR3410_2012_PKISyntax.GostR3410_2012_PublicKeyParameters;

public class _gost2012_256_PubKey_Type extends Asn1Choice {

	public static final byte _NULL_ = 1;
	public static final byte _PARAMS = 2;

	public _gost2012_256_PubKey_Type () {}

	public _gost2012_256_PubKey_Type (byte choiceId, Asn1Type value){
		setElement (choiceId, value);
	}

	public String getElemName() {
		String elemName;
		switch (choiceID) {
			case _NULL_: elemName = "null_"; break;
			case _PARAMS: elemName = "params"; break;
			default : elemName = "UNDEFINED";
		}
		return elemName;
	}

	public void set_null_(NULLParams value){
		setElement(_NULL_, value);
	}

	public void set_params(GostR3410_2012_PublicKeyParameters value){
		setElement(_PARAMS, value);
	}

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int length)
		throws Asn1Exception, java.io.IOException {

		Asn1Tag itemTag = new Asn1Tag();
		int lenLen;

        /* decode tag */
		buf.mark(8);

		lenLen = buf.decodeTagAndLength (itemTag);
		// The NULL tag 5 and the constructed SEQUENCE tag (0, 32, 16) are the only accepted
		// leading tags. setElement runs first so that element.decode reaches the new object.
		if (itemTag.equals((short) 0, (short) 0, 5)) {
			buf.reset();
			NULLParams element_1 = new NULLParams();
			setElement(_NULL_, element_1);
			element.decode(buf, true, lenLen);
		}
		else if (itemTag.equals((short) 0, (short) 32, 16)) {
			buf.reset();
			GostR3410_2012_PublicKeyParameters element_2 = new GostR3410_2012_PublicKeyParameters();
			setElement(_PARAMS, element_2);
			element.decode(buf, true, lenLen);
		}
		else
			throw new Asn1InvalidChoiceOptionException(buf, itemTag);
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
		throws Asn1Exception {
		int encodeLength = 0;

		// An unset choice, or an id other than 1 or 2, throws. The value must match the class its
		// id names, since the cast depends on it.
		switch (choiceID) {
			case _NULL_: {
				NULLParams o = (NULLParams)getElement();
				encodeLength += o.encode(buf, true);
				break;
			}
			case _PARAMS: {
				GostR3410_2012_PublicKeyParameters o = (GostR3410_2012_PublicKeyParameters)getElement();
				encodeLength += o.encode(buf, true);
				break;
			}
			default:
				throw new Asn1InvalidChoiceOptionException();
		}
		return encodeLength;
	}

}
