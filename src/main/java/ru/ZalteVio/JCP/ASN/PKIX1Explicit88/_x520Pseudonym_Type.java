/*
 * Represents a value that is exactly one of seven ASN.1 character string types. The active
 * alternative is kept as a one-byte ID plus an element object, held in the choiceID and element
 * state inherited from Asn1Choice. The constructor and the set_ methods fill that state directly.
 * decode fills it from BER input by peeking at the universal tag number, and encode writes
 * whichever alternative is currently set. Both directions enforce the same length bound of 0 to
 * 32768.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

public class _x520Pseudonym_Type extends com.objsys.asn1j.runtime.Asn1Choice {
        // Constructors

	public _x520Pseudonym_Type() {
        }

	/**
	 * Stores anElement under anID without checking that its class matches the ID. encode later
	 * casts by ID, so ID 2 paired with an Asn1UTF8String fails there with a ClassCastException.
	 */
	public _x520Pseudonym_Type(
        
        byte anID, 
        Asn1Type anElement 
        ) {
        setElement(anID, anElement);
        }

        // Static final fields
        public static final byte _UTF8STRING = 1;
        /**
         * IDs run from 1 to 7 and are only in-memory selectors, not wire tags; decode maps
         * universal tag 18 to ID 2, for instance.
         */
        public static final byte _NUMERICSTRING = 2;
        public static final byte _PRINTABLESTRING = 3;
        public static final byte _TELETEXSTRING = 4;
        public static final byte _IA5STRING = 5;
        public static final byte _UNIVERSALSTRING = 6;
        public static final byte _BMPSTRING = 7;

	/**
	 * Maps the current choiceID to the alternative's field name; any ID outside 1 to 7 yields
	 * UNDEFINED rather than an exception.
	 */
	public String getElemName() {
		switch ( choiceID ) {
        
                case _UTF8STRING: return "utf8String";

                case _NUMERICSTRING: return "numericString";

                case _PRINTABLESTRING: return "printableString";

                case _TELETEXSTRING: return "teletexString";

                case _IA5STRING: return "ia5String";

                case _UNIVERSALSTRING: return "universalString";

                case _BMPSTRING: return "bmpString";


			default:
				return "UNDEFINED";
                }
	}

        /**
         * Sets the element associated with <code>_UTF8STRING</code>
         */

        public void set_utf8String( Asn1UTF8String val ) {
		// No length check happens here; the 0 to 32768 bound is applied only when encode or decode
		// runs.
		setElement( _UTF8STRING, val );
	}

        /**
         * Sets the element associated with <code>_NUMERICSTRING</code>
         */

        public void set_numericString( Asn1NumericString val ) {
		setElement( _NUMERICSTRING, val );
	}

        /**
         * Sets the element associated with <code>_PRINTABLESTRING</code>
         */

        public void set_printableString( Asn1PrintableString val ) {
		setElement( _PRINTABLESTRING, val );
	}

        /**
         * Sets the element associated with <code>_TELETEXSTRING</code>
         */

        public void set_teletexString( Asn1T61String val ) {
		setElement( _TELETEXSTRING, val );
	}

        /**
         * Sets the element associated with <code>_IA5STRING</code>
         */

        public void set_ia5String( Asn1IA5String val ) {
		setElement( _IA5STRING, val );
	}

        /**
         * Sets the element associated with <code>_UNIVERSALSTRING</code>
         */

        public void set_universalString( Asn1UniversalString val ) {
		setElement( _UNIVERSALSTRING, val );
	}

        /**
         * Sets the element associated with <code>_BMPSTRING</code>
         */

        public void set_bmpString( Asn1BMPString val ) {
		setElement( _BMPSTRING, val );
	}

	/**
	 * The explicit and implTaglen arguments are not used, because every alternative carries its
	 * own universal tag and the choice itself is untagged. The tag is peeked, the buffer is
	 * rewound, and the matching string type then decodes its own tag, length and contents.
	 */
	public void decode( Asn1BerDecodeBuffer b, boolean explicit, int implTaglen) 
        throws Asn1Exception, java.io.IOException {
		int implicitTaglen;
		Asn1Tag t = new Asn1Tag();

		// Marks the position before the tag so that reset can return to it; the tag and length
		// read next must stay within the 8-byte mark limit.
		b.mark(8);
		// t receives the tag, and the returned length is handed to the chosen string's decode.
		implicitTaglen = b.decodeTagAndLength( t );

		// Each test matches universal class (0x00), primitive form (0x00) and a tag number: 12
		// here, then 18, 19, 20, 22, 28 and 30 below. A constructed-form encoding of any of these
		// strings does not match and reaches the final else.
		if ( t.equals( (short)0x00, (short)0x00, 12) ) { // utf8String 

                // Rewinding lets val.decode, called with explicit set to true, read the tag and
                // length again itself.
                b.reset();
			Asn1UTF8String val = new Asn1UTF8String();
			// setElement runs before decoding, so element is val; if the length check then fails,
			// this instance is left holding the rejected value under _UTF8STRING.
			setElement( _UTF8STRING, val );
			element.decode( b, true, implicitTaglen );
                
			// A string of 40000 characters decodes without error but exceeds 32768 here, raising
			// Asn1ConsVioException with the alternative's name and its length.
			if ( (val.getLength() < 0 ) ||
                                   ( val.getLength() > 32768 ) ) {
				throw new com.objsys.asn1j.runtime.Asn1ConsVioException("utf8String.getLength()", val.getLength() );
                        }
                }
		else if ( t.equals( (short)0x00, (short)0x00, 18) ) { // numericString 

                b.reset();
			Asn1NumericString val = new Asn1NumericString();
			setElement( _NUMERICSTRING, val );
			element.decode( b, true, implicitTaglen );
                
			if ( (val.getLength() < 0 ) ||
                                   ( val.getLength() > 32768 ) ) {
				throw new com.objsys.asn1j.runtime.Asn1ConsVioException("numericString.getLength()", val.getLength() );
                        }
                }
		else if ( t.equals( (short)0x00, (short)0x00, 19) ) { // printableString 

                b.reset();
			Asn1PrintableString val = new Asn1PrintableString();
			setElement( _PRINTABLESTRING, val );
			element.decode( b, true, implicitTaglen );
                
			if ( (val.getLength() < 0 ) ||
                                   ( val.getLength() > 32768 ) ) {
				throw new com.objsys.asn1j.runtime.Asn1ConsVioException("printableString.getLength()", val.getLength() );
                        }
                }
		else if ( t.equals( (short)0x00, (short)0x00, 20) ) { // teletexString 

                b.reset();
			Asn1T61String val = new Asn1T61String();
			setElement( _TELETEXSTRING, val );
			element.decode( b, true, implicitTaglen );
                
			if ( (val.getLength() < 0 ) ||
                                   ( val.getLength() > 32768 ) ) {
				throw new com.objsys.asn1j.runtime.Asn1ConsVioException("teletexString.getLength()", val.getLength() );
                        }
                }
		else if ( t.equals( (short)0x00, (short)0x00, 22) ) { // ia5String 

                b.reset();
			Asn1IA5String val = new Asn1IA5String();
			setElement( _IA5STRING, val );
			element.decode( b, true, implicitTaglen );
                
			if ( (val.getLength() < 0 ) ||
                                   ( val.getLength() > 32768 ) ) {
				throw new com.objsys.asn1j.runtime.Asn1ConsVioException("ia5String.getLength()", val.getLength() );
                        }
                }
		else if ( t.equals( (short)0x00, (short)0x00, 28) ) { // universalString 

                b.reset();
			Asn1UniversalString val = new Asn1UniversalString();
			setElement( _UNIVERSALSTRING, val );
			element.decode( b, true, implicitTaglen );
                
			if ( (val.getLength() < 0 ) ||
                                   ( val.getLength() > 32768 ) ) {
				throw new com.objsys.asn1j.runtime.Asn1ConsVioException("universalString.getLength()", val.getLength() );
                        }
                }
		else if ( t.equals( (short)0x00, (short)0x00, 30) ) { // bmpString 

                b.reset();
			Asn1BMPString val = new Asn1BMPString();
			setElement( _BMPSTRING, val );
			element.decode( b, true, implicitTaglen );
                
			if ( (val.getLength() < 0 ) ||
                                   ( val.getLength() > 32768 ) ) {
				throw new com.objsys.asn1j.runtime.Asn1ConsVioException("bmpString.getLength()", val.getLength() );
                        }
                }
		else {
			// No reset occurs on this path, so the unmatched tag and length have already been
			// consumed when the exception is thrown.
			throw new com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException( b, t );
                        }


        }

	/**
	 * Writes only the selected alternative, with its own universal tag; explicit is ignored for
	 * the same reason as in decode. The returned count is that alternative's full encoded size.
	 */
	public int encode( Asn1BerEncodeBuffer b, boolean explicit) 
        throws Asn1Exception {
		int octetCount = 0;


		switch ( choiceID ) {

                
                    case _UTF8STRING: 
                        // The cast relies on element matching choiceID, which holds after decode
                        // or after the typed set_ methods.
                        Asn1UTF8String val_1 = (Asn1UTF8String)getElement();
                
                        // Because the check comes before encoding, nothing is written to b when
                        // the length is out of range.
                        if ( (val_1.getLength()  < 0)||
                                   (val_1.getLength() > 32768) ) {
                            throw new com.objsys.asn1j.runtime.Asn1ConsVioException("utf8String.getLength()", val_1.getLength() );
                            }
                        octetCount += val_1.encode( b, true );
                        break;

                
                    case _NUMERICSTRING: 
                        Asn1NumericString val_2 = (Asn1NumericString)getElement();
                
                        if ( (val_2.getLength()  < 0)||
                                   (val_2.getLength() > 32768) ) {
                            throw new com.objsys.asn1j.runtime.Asn1ConsVioException("numericString.getLength()", val_2.getLength() );
                            }
                        octetCount += val_2.encode( b, true );
                        break;

                
                    case _PRINTABLESTRING: 
                        Asn1PrintableString val_3 = (Asn1PrintableString)getElement();
                
                        if ( (val_3.getLength()  < 0)||
                                   (val_3.getLength() > 32768) ) {
                            throw new com.objsys.asn1j.runtime.Asn1ConsVioException("printableString.getLength()", val_3.getLength() );
                            }
                        octetCount += val_3.encode( b, true );
                        break;

                
                    case _TELETEXSTRING: 
                        Asn1T61String val_4 = (Asn1T61String)getElement();
                
                        if ( (val_4.getLength()  < 0)||
                                   (val_4.getLength() > 32768) ) {
                            throw new com.objsys.asn1j.runtime.Asn1ConsVioException("teletexString.getLength()", val_4.getLength() );
                            }
                        octetCount += val_4.encode( b, true );
                        break;

                
                    case _IA5STRING: 
                        Asn1IA5String val_5 = (Asn1IA5String)getElement();
                
                        if ( (val_5.getLength()  < 0)||
                                   (val_5.getLength() > 32768) ) {
                            throw new com.objsys.asn1j.runtime.Asn1ConsVioException("ia5String.getLength()", val_5.getLength() );
                            }
                        octetCount += val_5.encode( b, true );
                        break;

                
                    case _UNIVERSALSTRING: 
                        Asn1UniversalString val_6 = (Asn1UniversalString)getElement();
                
                        if ( (val_6.getLength()  < 0)||
                                   (val_6.getLength() > 32768) ) {
                            throw new com.objsys.asn1j.runtime.Asn1ConsVioException("universalString.getLength()", val_6.getLength() );
                            }
                        octetCount += val_6.encode( b, true );
                        break;

                
                    case _BMPSTRING: 
                        Asn1BMPString val_7 = (Asn1BMPString)getElement();
                
                        if ( (val_7.getLength()  < 0)||
                                   (val_7.getLength() > 32768) ) {
                            throw new com.objsys.asn1j.runtime.Asn1ConsVioException("bmpString.getLength()", val_7.getLength() );
                            }
                        octetCount += val_7.encode( b, true );
                        break;


                // Any choiceID outside 1 to 7, such as one passed to the two-argument constructor,
                // ends here.
                default:
			throw new com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException();
                        }


        return octetCount;
        }

        }
