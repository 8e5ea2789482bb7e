// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: base of CHOICE types.
package com.objsys.asn1j.runtime;

/**
 * A CHOICE holds one alternative: choiceID says which (0 while none is set) and element holds
 * its value. Subclasses define the ids, and decode and encode by them.
 */
public abstract class Asn1Choice extends Asn1Type {

    protected byte choiceID;
    protected Asn1Type element;

    public void setElement(byte id, Asn1Type element) {
        this.choiceID = id;
        this.element = element;
    }

    public Asn1Type getElement() {
        return element;
    }

    /**
     * The name of the selected alternative as written in the ASN.1 definition.
     */
    public abstract String getElemName();
}
