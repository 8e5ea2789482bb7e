package ru.ZalteVio.JCP.ASN.Gost_Qualified_Certificate;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;

/**
 * Объект класса предназначен для хранения значений OGRNIP.
 * 
 */
public class OGRNIP extends Asn1Choice {

  // Constants

  /** Битовое значение элемента UTF8String. */
  public static final byte  _UTF8STRING        = 1;
  /** Битовое значение элемента NUMERICSTRING. */
  public static final byte  _NUMERICSTRING     = 2;
  /** Битовое значение элемента PRINTABLESTRING. */
  public static final byte  _PRINTABLESTRING   = 3;
  /** Битовое значение элемента TELETEXSTRING. */
  public static final byte  _TELETEXSTRING     = 4;
  /** Битовое значение элемента IA5STRING. */
  public static final byte  _IA5STRING         = 5;
  /** Битовое значение элемента UNIVERSALSTRING. */
  public static final byte  _UNIVERSALSTRING   = 6;
  /** Битовое значение элемента BMPSTRING. */
  public static final byte  _BMPSTRING         = 7;


  // Constructors

  /** Создаёт новый объект класса. */
  public OGRNIP() {
  }

  /** Создаёт новый объект класса с заданным значением. 
 * @param id - значение бита выбора.
 * @param val - значение. */
  public OGRNIP (byte id, Asn1Type val) {
    // The id is not checked here. It must match the value's type, for example _UTF8STRING with an
    // Asn1UTF8String, or encode will fail on its cast.
    setElement(id, val);
  }


  // Methods

  /** Возвращает название выбранного элемента. 
 * @return - название выбранного элемента. */
  @Override
  public String getElemName() {
    // Ids outside 1..7, including an object whose alternative was never set, fall through to
    // "UNDEFINED".
    switch (choiceID) {
      case _UTF8STRING: return "utf8String";
      case _NUMERICSTRING: return "numericString";
      case _PRINTABLESTRING: return "printableString";
      case _TELETEXSTRING: return "teletexString";
      case _IA5STRING: return "ia5String";
      case _UNIVERSALSTRING: return "universalString";
      case _BMPSTRING: return "bmpString";
    }
    return "UNDEFINED";
  }

  /** Устанавливает значение элемента utf8String. 
  @param o - новое значение элемента. */
  public void set_utf8String (Asn1UTF8String o) {
    setElement (_UTF8STRING, o);
  }

  /** Устанавливает значение элемента numericString. 
  @param o - новое значение элемента. */
  public void set_numericString (Asn1NumericString o) {
    setElement (_NUMERICSTRING, o);
  }

  /** Устанавливает значение элемента printableString. 
  @param o - новое значение элемента. */
  public void set_printableString (Asn1PrintableString o) {
    setElement (_PRINTABLESTRING, o);
  }

  /** Устанавливает значение элемента teletexString. 
  @param o - новое значение элемента. */
  public void set_teletexString (Asn1T61String o) {
    setElement (_TELETEXSTRING, o);
  }

  /** Устанавливает значение элемента ia5String. 
  @param o - новое значение элемента. */
  public void set_ia5String (Asn1IA5String o) {
    setElement (_IA5STRING, o);
  }

  /** Устанавливает значение элемента universalString. 
  @param o - новое значение элемента. */
  public void set_universalString (Asn1UniversalString o) {
    setElement (_UNIVERSALSTRING, o);
  }

  /** Устанавливает значение элемента bmpString. 
  @param o - новое значение элемента. */
  public void set_bmpString (Asn1BMPString o) {
    setElement (_BMPSTRING, o);
  }

  /** Раскодирует объект.
 * @param per_buf - буфер для раскодирования объекта.
 * @param explicit_tagging - признак явного тэгирования.
 * @param implict_len - длина неявно тэгированного объекта.
 * @throws Asn1Exception - неверный тэг или недостаточно данных в буфере.
 * @throws IOException - ошибка при чтении данных. */
  @Override
  public void decode(Asn1BerDecodeBuffer per_buf, boolean explicit_tagging, int implict_len) throws Asn1Exception, IOException {
    // A CHOICE has no tag of its own, so the alternative is picked from the universal tag that
    // starts the data.
    Asn1Tag tag = new Asn1Tag();
    boolean match = false;

    // The tag is read once; the buffer is reset before decoding the chosen element
    per_buf.mark(8);
    // Reading the tag moves the buffer past the tag and length. The mark taken just above lets
    // each branch rewind to the start.
    int implict_len1 = per_buf.decodeTagAndLength(tag);
    // Universal class, primitive form, tag number 12 is UTF8String. Once match is true the branch
    // returns, so each later test runs only when every earlier one failed.
    if (tag.equals((short) 0, (short) 0, 12))
      match = true;
    if (match) {
      // Rewinding lets the element decode with explicit tagging and read its own tag and length
      // again. Without it, decoding would start inside the content.
      per_buf.reset();
      Asn1UTF8String element_0 = new Asn1UTF8String();
      // The choice is set before decoding. If decoding or the length check throws, this object
      // already holds the new, partly filled alternative.
      setElement (_UTF8STRING, element_0);
      getElement().decode(per_buf, true, implict_len1);

      // Every alternative is limited to a length of 0 to 32768 as reported by getLength(). A
      // length of 32768 passes and 32769 throws.
      if (element_0.getLength() < 0 || element_0.getLength() > 32768)
        throw new Asn1ConsVioException("utf8String.getLength()", element_0.getLength());

      return;
    }

    // Tag 18 is NumericString.
    if (tag.equals((short) 0, (short) 0, 18))
      match = true;
    if (match) {
      per_buf.reset();
      Asn1NumericString element_1 = new Asn1NumericString();
      setElement (_NUMERICSTRING, element_1);
      getElement().decode(per_buf, true, implict_len1);

      if (element_1.getLength() < 0 || element_1.getLength() > 32768)
        throw new Asn1ConsVioException("numericString.getLength()", element_1.getLength());

      return;
    }

    // Tag 19 is PrintableString.
    if (tag.equals((short) 0, (short) 0, 19))
      match = true;
    if (match) {
      per_buf.reset();
      Asn1PrintableString element_2 = new Asn1PrintableString();
      setElement (_PRINTABLESTRING, element_2);
      getElement().decode(per_buf, true, implict_len1);

      if (element_2.getLength() < 0 || element_2.getLength() > 32768)
        throw new Asn1ConsVioException("printableString.getLength()", element_2.getLength());

      return;
    }

    // Tag 20 is TeletexString (T61String).
    if (tag.equals((short) 0, (short) 0, 20))
      match = true;
    if (match) {
      per_buf.reset();
      Asn1T61String element_3 = new Asn1T61String();
      setElement (_TELETEXSTRING, element_3);
      getElement().decode(per_buf, true, implict_len1);

      if (element_3.getLength() < 0 || element_3.getLength() > 32768)
        throw new Asn1ConsVioException("teletexString.getLength()", element_3.getLength());

      return;
    }

    // Tag 22 is IA5String.
    if (tag.equals((short) 0, (short) 0, 22))
      match = true;
    if (match) {
      per_buf.reset();
      Asn1IA5String element_4 = new Asn1IA5String();
      setElement (_IA5STRING, element_4);
      getElement().decode(per_buf, true, implict_len1);

      if (element_4.getLength() < 0 || element_4.getLength() > 32768)
        throw new Asn1ConsVioException("ia5String.getLength()", element_4.getLength());

      return;
    }

    // Tag 28 is UniversalString.
    if (tag.equals((short) 0, (short) 0, 28))
      match = true;
    if (match) {
      per_buf.reset();
      Asn1UniversalString element_5 = new Asn1UniversalString();
      setElement (_UNIVERSALSTRING, element_5);
      getElement().decode(per_buf, true, implict_len1);

      if (element_5.getLength() < 0 || element_5.getLength() > 32768)
        throw new Asn1ConsVioException("universalString.getLength()", element_5.getLength());

      return;
    }

    // Tag 30 is BMPString.
    if (tag.equals((short) 0, (short) 0, 30))
      match = true;
    if (match) {
      per_buf.reset();
      Asn1BMPString element_6 = new Asn1BMPString();
      setElement (_BMPSTRING, element_6);
      getElement().decode(per_buf, true, implict_len1);

      if (element_6.getLength() < 0 || element_6.getLength() > 32768)
        throw new Asn1ConsVioException("bmpString.getLength()", element_6.getLength());

      return;
    }

    // Any other tag is rejected here, including a context-specific tag or a string in constructed
    // form, since every test requires form 0. The buffer stays past the tag and length already
    // read.
    throw new Asn1InvalidChoiceOptionException(per_buf, tag);
  }

  /** Кодирует объект.
 * @param per_buf - буфер для кодирования объекта.
 * @param explicit_tagging - признак явного тэгирования.
 * @return - длина закодированного объекта.
 * @throws Asn1Exception - неверный тэг или недостаточно данных в буфере. */
  @Override
  public int encode(Asn1BerEncodeBuffer per_buf, boolean explicit_tagging) throws Asn1Exception {
    // This counts only the bytes of the selected alternative. The caller's explicit_tagging is not
    // passed on, because each alternative always writes its own universal tag.
    int per_len = 0;
    switch(choiceID) {
      case _UTF8STRING:
        Asn1UTF8String element_0 = (Asn1UTF8String)getElement();

      // The same 0 to 32768 limit as in decode is checked before anything is written, so an
      // oversized value writes no bytes.
      if (element_0.getLength() < 0 || element_0.getLength() > 32768)
        throw new Asn1ConsVioException("utf8String.getLength()", element_0.getLength());

        // Passing true makes the element write its universal tag and length, which is what decode
        // reads back after its reset.
        per_len += element_0.encode(per_buf, true);

        break;
      case _NUMERICSTRING:
        Asn1NumericString element_1 = (Asn1NumericString)getElement();

      if (element_1.getLength() < 0 || element_1.getLength() > 32768)
        throw new Asn1ConsVioException("numericString.getLength()", element_1.getLength());

        per_len += element_1.encode(per_buf, true);

        break;
      case _PRINTABLESTRING:
        Asn1PrintableString element_2 = (Asn1PrintableString)getElement();

      if (element_2.getLength() < 0 || element_2.getLength() > 32768)
        throw new Asn1ConsVioException("printableString.getLength()", element_2.getLength());

        per_len += element_2.encode(per_buf, true);

        break;
      case _TELETEXSTRING:
        Asn1T61String element_3 = (Asn1T61String)getElement();

      if (element_3.getLength() < 0 || element_3.getLength() > 32768)
        throw new Asn1ConsVioException("teletexString.getLength()", element_3.getLength());

        per_len += element_3.encode(per_buf, true);

        break;
      case _IA5STRING:
        Asn1IA5String element_4 = (Asn1IA5String)getElement();

      if (element_4.getLength() < 0 || element_4.getLength() > 32768)
        throw new Asn1ConsVioException("ia5String.getLength()", element_4.getLength());

        per_len += element_4.encode(per_buf, true);

        break;
      case _UNIVERSALSTRING:
        Asn1UniversalString element_5 = (Asn1UniversalString)getElement();

      if (element_5.getLength() < 0 || element_5.getLength() > 32768)
        throw new Asn1ConsVioException("universalString.getLength()", element_5.getLength());

        per_len += element_5.encode(per_buf, true);

        break;
      case _BMPSTRING:
        Asn1BMPString element_6 = (Asn1BMPString)getElement();

      if (element_6.getLength() < 0 || element_6.getLength() > 32768)
        throw new Asn1ConsVioException("bmpString.getLength()", element_6.getLength());

        per_len += element_6.encode(per_buf, true);

        break;
      default:
        // This is reached when no alternative has been set or the id lies outside 1..7.
        throw new Asn1InvalidChoiceOptionException();
    }

    return per_len;
  }

}
