/*
 * Holds a non-empty array of Certificate values, encoded as a SEQUENCE OF and wrapped in an
 * explicit context-specific [1] tag when explicit is set. decode collects certificates until the
 * sequence length is used up. encode writes them last to first so that they appear in array order.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.util.LinkedList;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Certificate;

public class CertRepMessage_caPubs extends com.objsys.asn1j.runtime.Asn1Type {
        public static final Asn1Tag TAG = new Asn1Tag( (short)0x80, (short)0x20, 1);

        // Data elements

        public Certificate elements[];

        // Constructors

        public CertRepMessage_caPubs() {
		elements = null;
        }

        /**
         * Slots start as null, and each must be filled before encode, which calls encode on every
         * entry.
         */
        public CertRepMessage_caPubs(int sizeHint) {
		elements = new Certificate[sizeHint];
        }

        public CertRepMessage_caPubs( 
        
		Certificate[] anArray
        ) {
		elements = anArray;
        }

	public void decode( Asn1BerDecodeBuffer b, boolean explicit, int implTaglen) 
		throws Asn1Exception, java.io.IOException {
		int seqOfLen;

		if ( explicit )
			matchTag( b, TAG );

		// The inner SEQUENCE tag is read whether or not the outer [1] tag was matched.
		seqOfLen = matchTag( b, Asn1Tag.SEQUENCE);

		LinkedList node;
		node = new LinkedList();

		Asn1BerDecodeContext context = new Asn1BerDecodeContext(b, seqOfLen);

		while (!context.expired()) {
			Certificate element = new Certificate();
			element.decode( b, true, 0);
			node.add(element);
                }

		elements = new Certificate[node.size()];
		node.toArray(elements);

		// A sequence with zero certificates passes the loop and is rejected only here, after
		// elements has already been replaced by the empty array.
		if ( (elements.length < 1) ) {
			throw new com.objsys.asn1j.runtime.Asn1ConsVioException("elements.length", elements.length);
                }

	}

	public int encode( Asn1BerEncodeBuffer b, boolean explicit) 
		throws Asn1Exception {
		int octetCount = 0;
		int seqOfLen = 0;
		int i;
		if ( (elements.length < 1)) {
			throw new com.objsys.asn1j.runtime.Asn1ConsVioException("elements.length", elements.length);
                }

		// The encode buffer fills from the end backward, so going from the last index to the first
		// leaves elements[0] first in the output.
		for (i = elements.length - 1; i >= 0 ; --i) {
			seqOfLen += elements[i].encode( b, true );
                }

		octetCount += seqOfLen;
		octetCount += b.encodeTagAndLength(Asn1Tag.SEQUENCE, seqOfLen);

		if ( explicit ) {
			// octetCount already includes the inner SEQUENCE header, so the [1] length covers that
			// header plus all certificates.
			octetCount += b.encodeTagAndLength( TAG, octetCount);
                } 

		return octetCount;
        }

        }
