/*
 * SAX handler that collects the drawable attribute of every item element into a public list. A
 * positive limit stops parsing early by throwing SAXException once enough items are gathered, so
 * callers must catch that exception and then use the partial list.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DrawableListHandler extends DefaultHandler {


	private StringBuilder textBuffer = new StringBuilder();
	public List drawables = new ArrayList();
	private boolean limited = false;
	private int maxItems = 0;
	
	 @Override 
	 public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		 textBuffer.setLength(0);
		 if(localName.equals("item")){
			 String drawable = attributes.getValue("drawable");
			 drawables.add(drawable);
			 // An item without the attribute adds null to the list. With setLimit(10) the cap is
			 // 15, so parsing stops right after the fifteenth item.
			 if(limited && drawables.size() >= maxItems)
				throw new SAXException();
		 }
	 }
	 
	 public void setLimit(int maxItems){
			// Zero or a negative value turns the cap off; any positive value gets five items of
			// headroom.
			if(maxItems<= 0)
				limited = false;
			else{
				this.maxItems = maxItems + 5;
				limited = true;
			}
	 }
	 
	 @Override 
	 public void endElement(String uri, String localName, String qName) { 
	  	 String data = textBuffer.toString();
	 	 
	 	 if(localName.equals("item")){
	 		
	 	 }
	 }
	 
	 @Override
	 public void characters(char[] ch, int start, int length) throws SAXException {
	  	 super.characters(ch, start, length);
	  	 textBuffer.append (ch, start, length);
	 }
}
