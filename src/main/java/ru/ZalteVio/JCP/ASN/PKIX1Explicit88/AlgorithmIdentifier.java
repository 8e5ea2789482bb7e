/*
 * Holds an algorithm OID plus optional parameters and converts them to and from a BER SEQUENCE.
 * decode reads the OID, captures any remaining content as a raw open type, then calls checkTC.
 * checkTC looks the OID up in _PKIX1Explicit88Values.SupportedAlgorithms and, when the matching
 * entry names a parameter type, re-decodes the raw bytes into a fresh instance of that type.
 * encode writes the fields back to front into the buffer, parameters first.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;

public class AlgorithmIdentifier extends Asn1Type
{
	public Asn1ObjectIdentifier algorithm;

	/**
	 * Null when absent. Otherwise it holds either the raw Asn1OpenType or, after a table match
	 * during decode, an instance of the registered type's class.
	 */
	public Asn1Type parameters;

	public AlgorithmIdentifier()
	{
	}

	public AlgorithmIdentifier(
		Asn1ObjectIdentifier algorithm,
		Asn1OpenType parameters)
	{
		this.algorithm = algorithm;
		this.parameters = parameters;
	}

	public AlgorithmIdentifier(
		Asn1ObjectIdentifier algorithm)
	{
		this.algorithm = algorithm;
	}

	public AlgorithmIdentifier(int[] algorithm, Asn1Type parameters)
	{
		this.algorithm = new Asn1ObjectIdentifier(algorithm);
		this.parameters = parameters;
	}

	public AlgorithmIdentifier(int[] algorithm)
	{
		this.algorithm = new Asn1ObjectIdentifier(algorithm);
	}

	/**
	 * Clears both fields so a reused object carries nothing over from an earlier decode.
	 */
	public void init()
	{
		algorithm = null;
		parameters = null;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
			int implVal)
			throws Asn1Exception, IOException
	{
		int len;

		len = implVal;
		if (explicit) {
			// With explicit set, the outer SEQUENCE header is consumed here and its length
			// replaces implVal.
			len = matchTag (buffer, Asn1Tag.SEQUENCE);
		}

		init ();

		Asn1BerDecodeContext context =
				new Asn1BerDecodeContext (buffer, len);
		IntHolder lenHolder = new IntHolder ();


// algorithm		[OBJECT IDENTIFIER]
		if (!context.matchElemTag(
				(short)((byte)0 & 0xFF), (short)(0x00000000L & 0xFFFFFFFF), 6, lenHolder, false)){
			// The first element must carry universal tag 6 (OBJECT IDENTIFIER); any other tag
			// means the required algorithm is absent.
			throw new Asn1MissingRequiredException(buffer);
		}
		algorithm = new Asn1ObjectIdentifier();
		algorithm.decode(buffer, true, lenHolder.value);

// parameters		[OPEN TYPE]
		if (!context.expired ()) {
			// Whatever follows the OID inside the SEQUENCE is taken as one open type with its own
			// tag kept, so checkTC can reinterpret it.
			parameters = new Asn1OpenType();
			parameters.decode(buffer, true, 0);
		}

// Check for elements that are out of SEQUENCE order
		if (!context.expired ())
			if (buffer.peekTag().equals((short)((byte)0 & 0xFF), (short)(0x00000000L & 0xFFFFFFFF), 6)) {
				// A second OID after the parameters is reported as an ordering error.
				throw new Asn1SeqOrderException ();
			}

		// Runs after both fields are set, because the lookup needs algorithm and the re-decode
		// needs the raw parameter bytes.
		checkTC(true);
	} // decode

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception
	{
		int bytes_encoded = 0;

		// With needDecode false, this only does the table lookup and leaves parameters as they
		// are.
		checkTC(false);

// parameters		[OPEN TYPE]
		if (parameters != null) {
			// The buffer fills from the end, so the later field is encoded first and the OID ends
			// up before the parameters in the output.
			bytes_encoded += parameters.encode(buffer, true);
		}

// algorithm		[OBJECT IDENTIFIER]
		bytes_encoded += algorithm.encode(buffer, true);

		if (explicit) {
			// The SEQUENCE header comes last because its length must equal the sum of the contents
			// already written.
			bytes_encoded += buffer.encodeTagAndLength(
					Asn1Tag.SEQUENCE, bytes_encoded);
		}
		return bytes_encoded;
	} // encode


	// Table constraint: re-decodes the open-type parameters with the type
	// registered for the algorithm in SupportedAlgorithms
 	public void checkTC(boolean needDecode)
		throws Asn1Exception
	{
      ALGORITHM_ID ai = null;
		for (int i = 0; i < _PKIX1Explicit88Values.SupportedAlgorithms.length; i ++)
			if (_PKIX1Explicit88Values.SupportedAlgorithms[i].id.equals(algorithm)){
				ai = _PKIX1Explicit88Values.SupportedAlgorithms[i];
				break;
			}
		if(ai == null)	// no algorithm found in Table
			return;

		if(!needDecode || parameters == null || ai.Type == null)
			return;

		try {
			// parameters is still the Asn1OpenType set by decode, and its value holds the complete
			// tagged encoding, so the new instance decodes it with explicit true.
			Asn1BerDecodeBuffer inBuf = new Asn1BerDecodeBuffer(((Asn1OpenType)parameters).value);
			// A new instance of ai.Type's class receives the result, so the shared table entry is
			// not modified here.
			parameters = (Asn1Type)ai.Type.getClass().newInstance();
			parameters.decode(inBuf, true, 0);
		}catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a wrong class or unreadable bytes, is turned into an
			// Asn1Exception after the stack trace is printed.
			throw new Asn1Exception("table constraint: parameters decode failed");
		}
	}

} // end class AlgorithmIdentifier
