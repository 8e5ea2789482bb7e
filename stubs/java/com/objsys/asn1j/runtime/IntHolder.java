// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: mutable int out-parameter.
package com.objsys.asn1j.runtime;

public class IntHolder {

    public int value;

    public IntHolder() {
    }
}
