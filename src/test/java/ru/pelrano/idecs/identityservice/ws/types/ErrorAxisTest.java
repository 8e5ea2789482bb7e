/*
 * Round-trips an Error bean through Axis SOAP encoding. context() gives a MessageContext on a new
 * AxisServer whose type mapping binds Error to TYPE with bean serializer and deserializer
 * factories; each Message gets such a context before it is written or read. The test renders the
 * bean in a SOAP body as XML, parses that XML into a new Message and reads the first body back as
 * TYPE.
 */
package ru.pelrano.idecs.identityservice.ws.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.xml.namespace.QName;

import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.server.AxisServer;
import org.junit.Test;

/** The Error bean goes through Axis 1.4's bean serializer and back. */
public class ErrorAxisTest {
  private static final String NS = "http://idecs.pelrano.ru/identityservice/ws/types/";
  private static final QName TYPE = new QName(NS, "Error");

  private static MessageContext context() {
    MessageContext mc = new MessageContext(new AxisServer());
    TypeMapping tm = (TypeMapping) mc.getTypeMapping();
    tm.register(Error.class, TYPE,
        new BeanSerializerFactory(Error.class, TYPE), new BeanDeserializerFactory(Error.class, TYPE));
    return mc;
  }

  @Test
  public void errorBeanRoundTrip() throws Exception {
    Error sent = new Error(404L, "Пользователь не найден");

    SOAPEnvelope env = new SOAPEnvelope();
    env.addBodyElement(new SOAPBodyElement(new QName(NS, "Error"), sent));
    Message out = new Message(env);
    out.setMessageContext(context());
    String xml = out.getSOAPPartAsString();
    // The XML is passed as the failure message, so a failing check shows the whole envelope.
    assertTrue(xml, xml.contains("404"));
    assertTrue(xml, xml.contains("errorMessage"));

    Message in = new Message(xml);
    MessageContext mc = context();
    in.setMessageContext(mc);
    mc.setRequestMessage(in);
    SOAPBodyElement body = in.getSOAPEnvelope().getFirstBody();
    Error received = (Error) body.getValueAsType(TYPE);

    // A distinct but equal object shows the bean was rebuilt from the XML, with the equality
    // resting on Error.equals.
    assertNotSame(sent, received);
    assertEquals(sent, received);
    assertEquals(404L, received.getErrorCode());
    assertEquals("Пользователь не найден", received.getErrorMessage());
  }
}
