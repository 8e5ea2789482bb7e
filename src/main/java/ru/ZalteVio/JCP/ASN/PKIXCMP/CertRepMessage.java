/*
 * Decodes and encodes a SEQUENCE made of an optional [1]-tagged caPubs list followed by a required
 * response list. decode reads the fields in that order within the sequence's length and rejects a
 * missing response or a repeated field. encode writes response before caPubs because the encode
 * buffer fills backward. It then prepends the SEQUENCE header when explicit is set.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.IntHolder;

public class CertRepMessage extends com.objsys.asn1j.runtime.Asn1Type {

        public CertRepMessage_caPubs caPubs;
    
    
        public _SeqOfCertResponse response;
    

        public CertRepMessage() {
        }

        public CertRepMessage( 
		CertRepMessage_caPubs new_caPubs,
		_SeqOfCertResponse new_response) {
		caPubs = new_caPubs;
		response = new_response;
        }

        /**
         * Leaves caPubs null, so encode omits it.
         */
        public CertRepMessage( 
		_SeqOfCertResponse new_response) {

		response = new_response;
        }

        public void init() {
		caPubs = null;
		response = null;
        }

	public void decode( Asn1BerDecodeBuffer b, boolean explicit, int implTaglen) 
		throws Asn1Exception, java.io.IOException {
		int len;

		if ( explicit ) {
			len = matchTag( b, Asn1Tag.SEQUENCE );
                }
                else {
			len = implTaglen;
                }

		// Clears both fields so that nothing from an earlier decode survives if this one fails
		// partway.
		init();

		Asn1BerDecodeContext context = new Asn1BerDecodeContext(b, len);

		IntHolder lenHolder = new IntHolder();
                
		// 0x80 and 0x20 select a context-specific constructed tag, number 1.
		if ( context.matchElemTag( (short)0x80, (short)0x20, 1, lenHolder, false)) {
			caPubs = new CertRepMessage_caPubs();
			caPubs.decode( b, true, lenHolder.value );
                        }

		if ( context.matchElemTag( (short)0x00, (short)0x20, 16, lenHolder, false)) {
			response = new _SeqOfCertResponse();
			response.decode( b, true,lenHolder.value );
                        }
		else { // required element missing
                	throw new Asn1MissingRequiredException( b);
                }

		// Leftover bytes in the sequence that start with either field's tag mean a duplicate or
		// misordered field; other trailing tags are not checked here.
		if (!context.expired()) {
			Asn1Tag tag = b.peekTag();

			if (tag.equals((short)0x80, (short)0x20, 1) ||
			      tag.equals((short)0x00, (short)0x20, 16)) {
				throw new Asn1SeqOrderException( );
                        }
                }

	}

	public int encode( Asn1BerEncodeBuffer b, boolean explicit) 
		throws Asn1Exception {
		int octetCount = 0;

		// encoding element: response

		octetCount += response.encode( b, true);

		// encoding optional element: caPubs
		if (caPubs != null) {
			octetCount += caPubs.encode( b, true);
                }
		if ( explicit ) {
			// The length is the accumulated octetCount, covering both fields; with explicit false,
			// the caller supplies the outer tag.
			octetCount += b.encodeTagAndLength( Asn1Tag.SEQUENCE, octetCount);
                } 


		return octetCount;
        }

        }
