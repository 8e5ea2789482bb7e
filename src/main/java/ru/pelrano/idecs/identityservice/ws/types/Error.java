/*
 * Apache Axis bean for a SOAP error with a numeric code and an optional message. A static type
 * description maps both properties to XML elements. The serializer and deserializer factories pass
 * this shared description to Axis, which uses it to write the bean as XML and read it back. equals
 * and hashCode are synchronized and use guard fields, so a call that re-enters on the same object
 * returns at once instead of recursing.
 */
package ru.pelrano.idecs.identityservice.ws.types;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public class Error
    implements Serializable
{
    /**
     * Holds the object under comparison while equals runs. A nested call then falls back to an
     * identity check.
     */
    private Object __equalsCalc = null;
    /**
     * Set while hashCode runs, so a nested call returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    private long errorCode;
    private String errorMessage;
    private static TypeDesc typeDesc = new TypeDesc(ru.pelrano.idecs.identityservice.ws.types.Error.class, true);
    static {
        typeDesc.setXmlType(new QName("http://idecs.pelrano.ru/identityservice/ws/types/", "Error"));
        ElementDesc field = new ElementDesc();
        field.setFieldName("errorCode");
        field.setXmlName(new QName("http://idecs.pelrano.ru/identityservice/ws/types/", "errorCode"));
        field.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("errorMessage");
        field.setXmlName(new QName("http://idecs.pelrano.ru/identityservice/ws/types/", "errorMessage"));
        field.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 lets the message element be absent, which leaves errorMessage null after
        // reading. errorCode keeps the default of one.
        field.setMinOccurs(0);
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
    }

    public Error() {
    }

    public Error(long errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof Error)) {
            return false;
        }
        Error other = ((Error) obj);
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // A non-null guard means this call is nested inside a comparison already in progress.
        if (__equalsCalc!= null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Equal when the codes match and the messages are both null or equal by String.equals. For
        // example, (5, null) equals (5, null) but not (5, "x").
        _equals = ((errorCode == other.getErrorCode())&&((((this.errorMessage == null)&&(other.getErrorMessage() == null))||((this.errorMessage!= null)&&this.errorMessage.equals(other.getErrorMessage())))));
        // Clears the guard so the next comparison runs in full.
        __equalsCalc = null;
        return _equals;
    }

    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return  0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Starts from 1 and adds the code's Long hash, plus the message hash when there is a
        // message. For example, code 0 with a null message gives 1.
        _hashCode += new Long(getErrorCode()).hashCode();
        if (getErrorMessage()!= null) {
            _hashCode += getErrorMessage().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Both factories share the one static typeDesc, so the descriptors set in the static block
     * drive both writing and reading.
     */
    public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }

}
