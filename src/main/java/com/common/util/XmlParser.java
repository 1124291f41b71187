/*
 * Parses XML with SAX, either from a URL fetched through HttpFetcher or from a stream the caller
 * supplies, and passes each parse event to the caller's handler. Before parsing, parse tries to
 * turn off external general entities, external parameter entities and external DTD loading on the
 * reader.
 */
package com.common.util;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParser
{
  public static void parseUrl(String url, DefaultHandler handler)
    throws IOException, ParserConfigurationException, SAXException
  {
    // Network failures from openStream arrive as an unchecked IOException. This method closes
    // the stream when parsing ends.
    try (InputStream stream = HttpFetcher.openStream(url))
    {
      parse(stream, handler);
    }
  }

  public static void parse(InputStream stream, DefaultHandler handler)
    throws IOException, ParserConfigurationException, SAXException
  {
    // Makes a new factory and parser on each call, so no parser state is shared between calls.
    SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
    XMLReader reader = parser.getXMLReader();
    setFeatureIfSupported(reader, "http://xml.org/sax/features/external-general-entities", false);
    setFeatureIfSupported(reader, "http://xml.org/sax/features/external-parameter-entities", false);
    setFeatureIfSupported(reader, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    // Events go to the handler as the input is read; the handler keeps whatever results it builds.
    parser.parse(stream, handler);
  }

  /**
   * A feature the parser does not recognize or cannot change is skipped, and parsing goes on with
   * that feature left at its default.
   */
  private static void setFeatureIfSupported(XMLReader reader, String name, boolean value)
  {
    try
    {
      reader.setFeature(name, value);
    }
    catch (SAXNotRecognizedException e)
    {
    }
    catch (SAXNotSupportedException e)
    {
    }
  }
}
