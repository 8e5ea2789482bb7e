/*
 * Holds one of two alternatives, allOrFirstTier or receiptList, and picks between them on decode
 * by the implicit tag that is read. That tag is primitive [0] for allOrFirstTier and constructed
 * [1] for receiptList. Encoding writes the chosen element's content and then its tag in front.
 * Decoding and encoding both depend on choiceID, which setElement sets together with element.
 */
package ru.ZalteVio.JCP.ASN.ExtendedSecurityServices;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;

/**
 * Класс описывает структуру:
 * 
 * <pre>
 *
 * ReceiptsFrom ::= CHOICE {
 * allOrFirstTier [0] AllOrFirstTier ,
 * receiptList [1] SEQUENCE SIZE (1..ub-receiptsFrom) OF
 * GeneralNames }
 *
 * EndType
 * </pre>
 */
public class ReceiptsFrom extends Asn1Choice {

    /**
     * Values of choiceID for the two alternatives. Any other value, including no choice at all,
     * makes getElemName return "UNDEFINED" and encode throw.
     */
    public static final byte _ALLORFIRSTTIER = 1;
    public static final byte _RECEIPTLIST = 2;

    public ReceiptsFrom() {
    }

    public ReceiptsFrom(byte elemName, Asn1Type value) {
        this.setElement(elemName, value);
    }

    @Override
    public String getElemName() {
        switch (choiceID) {
        case _ALLORFIRSTTIER:
            return "allOrFirstTier";

        case _RECEIPTLIST:
            return "receiptList";

        }
        return "UNDEFINED";
    }

    public void set_allOrFirstTier(AllOrFirstTier value) {
        this.setElement(_ALLORFIRSTTIER, value);
    }

    public void set_receiptList(_SeqOfGeneralNames value) {
        this.setElement(_RECEIPTLIST, value);
    }

    @Override
    public void decode(final Asn1BerDecodeBuffer buffer, final boolean mandatory, final int implicitLen)
            throws Asn1Exception, IOException {

        final Asn1Tag tag = new Asn1Tag();
        buffer.mark(8);

        // The tag and length of the chosen alternative are read here, and the length is then given
        // to the element as implicitLen because the alternatives carry implicit tags.
        final int explicitLen = buffer.decodeTagAndLength(tag);

        // Only primitive context [0] and constructed context [1] are accepted; any other tag,
        // including [1] in primitive form, throws.
        if (tag.equals((short) 0x80, (short) 0x00, 0)) {
            this.setElement(_ALLORFIRSTTIER, new AllOrFirstTier());
            // mandatory is false, so the element decodes its body within explicitLen without
            // looking for a tag of its own.
            this.element.decode(buffer, false, explicitLen);
        } else if (tag.equals((short) 0x80, (short) 0x20, 1)) {
            this.setElement(_RECEIPTLIST, new _SeqOfGeneralNames());
            this.element.decode(buffer, false, explicitLen);
        } else {
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        }
    }

    @Override
    public int encode(final Asn1BerEncodeBuffer buffer, final boolean mandatory) throws Asn1Exception {

        int totalLen = 0;

        // The mandatory argument is not used, because a choice always writes the tag of its
        // alternative.
        switch (choiceID) {
        case _ALLORFIRSTTIER:
            // The content is written first and its header is then placed in front of it, since the
            // buffer fills from back to front.
            final int len1 = ((AllOrFirstTier) this.element).encode(buffer, false);

            totalLen += len1;
            // For example, if the content is 1 byte long, the header 80 01 adds 2 bytes, so
            // totalLen becomes 3.
            totalLen += buffer.encodeTagAndLength((short) 0x80, (short) 0x00, 0, len1);

            break;

        case _RECEIPTLIST:
            final int len2 = ((_SeqOfGeneralNames) this.element).encode(buffer, false);

            totalLen += len2;
            totalLen += buffer.encodeTagAndLength((short) 0x80, (short) 0x20, 1, len2);

            break;

        default:
            throw new Asn1InvalidChoiceOptionException();
        }

        return totalLen;
    }
}
