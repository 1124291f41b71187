/*
 * Downloads an XML document through HttpFetcher.openStream and parses it into a DOM, returning its
 * root element or null when fetching or parsing fails.
 */
package com.peldevia.launcher3d.plugin.notice;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlLoader
{

	public static Element loadXml(String url)
    {
        Element element = null;
        // Try-with-resources closes the stream; a null stream from a body-less response skips the
        // close, and parse then fails into the catch below.
        try (InputStream is = HttpFetcher.openStream(url))
        {
        	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();  
        	try
        	{
        		// reject DOCTYPE declarations so no external entities are resolved
        		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        	}
        	catch (ParserConfigurationException ignored)
        	{
        		// the platform parser does not support this feature
        	}
    		DocumentBuilder db = dbf.newDocumentBuilder();  
    		Document doc = db.parse(is);  
    		element = doc.getDocumentElement();  
        }
        catch (Exception e)
        {
        	// NoticeLog discards the message, so failures leave no trace beyond the null result.
        	NoticeLog.error(e.getMessage());
        } 
        
        return element;
    }
}
