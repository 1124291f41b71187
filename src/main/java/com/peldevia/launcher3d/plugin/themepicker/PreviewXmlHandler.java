/*
 * SAX callback handler that collects, in document order, every attribute value of each preview
 * element into the public previews list, which callers read after parsing ends.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PreviewXmlHandler extends DefaultHandler {

    private StringBuilder textBuffer = new StringBuilder();
    public List previews = new ArrayList();

    @Override
    public void startElement(String varNameSpace, String varLocalName,
            String varName, Attributes varAtts) {
        textBuffer.setLength(0);
        // Matches on the local name and adds all attribute values whatever their names, so
        // <preview a="x" b="y"/> adds "x" then "y"; duplicates are kept.
        if (varLocalName.equals("preview")) {
            for (int i = 0; i < varAtts.getLength(); i++) {
                String s = varAtts.getValue(i);
                previews.add(s);
                Logger.log("preview:" + s);
            }
        }

    }

    @Override
    public void endElement(String varNameSpace, String varLocalName,
            String varName) {
        textBuffer.toString();
        varLocalName.equals("preview");

    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        textBuffer.append(ch, start, length);
    }

}
