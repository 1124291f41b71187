/*
 * Checks XmlParser on three inputs: a feed served by LocalHttpServer and parsed from its URL, a
 * 404 answer that HttpFetcher.openStream is expected to turn into an IOException, and a document
 * whose DOCTYPE declares an external entity pointing at a temp file. The Collector handler records
 * both item attributes and all character data, so one handler serves the attribute check and the
 * entity check.
 */
package com.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParserTest {

    /** Collects "name=value" of every item element and the text inside. */
    static class Collector extends DefaultHandler {
        /**
         * Kept in document order, so the list equality also checks ordering.
         */
        final List<String> items = new ArrayList<>();
        final StringBuilder text = new StringBuilder();

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            // Matches on qName, which is filled even when the parser is not namespace aware; a
            // missing attribute would show as null in the string.
            if (qName.equals("item")) items.add(attributes.getValue("name") + "=" + attributes.getValue("value"));
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            // Appends every chunk, since a SAX parser may split one text node across several
            // characters calls.
            text.append(ch, start, length);
        }
    }

    @Test
    public void parsesAFeedFetchedOverHttp() throws Exception {
        // The feed holds two items; parseUrl is pointed at /feed.xml, the one path the server
        // answers with 200.
        try (LocalHttpServer server = new LocalHttpServer(
                "<?xml version=\"1.0\"?><feed><item name=\"allow_ui\" value=\"true\"/><item name=\"is_vn\" value=\"false\"/></feed>")) {
            Collector collector = new Collector();
            XmlParser.parseUrl(server.url("/feed.xml"), collector);
            assertEquals(List.of("allow_ui=true", "is_vn=false"), collector.items);
        }
    }

    @Test
    public void aNon200AnswerThrowsIOException() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer("<feed/>")) {
            try {
                // /missing.xml is not /feed.xml, so the server answers 404 and openStream must
                // throw rather than return the error body.
                HttpFetcher.openStream(server.url("/missing.xml"));
                fail("a 404 must not give a stream");
            } catch (Exception e) {
                assertTrue(e instanceof IOException);
            }
        }
    }

    @Test
    public void externalEntitiesAreNotRead() throws Exception {
        File secret = File.createTempFile("secret", ".txt");
        // deleteOnExit removes the temp file when the JVM ends, not when this test does.
        secret.deleteOnExit();
        Files.write(secret.toPath(), "top secret".getBytes(StandardCharsets.UTF_8));
        // The entity's system id is the temp file's URI, so a parser that resolved external
        // entities would put its text inside feed, where characters would collect it.
        String xml = "<?xml version=\"1.0\"?><!DOCTYPE feed [<!ENTITY s SYSTEM \"" + secret.toURI() + "\">]><feed>&s;</feed>";
        Collector collector = new Collector();
        XmlParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), collector);
        // Only absence of the text is asserted, so skipping the entity or expanding it to nothing
        // both pass; an exception from parse fails the test.
        assertFalse(collector.text.toString().contains("top secret"));
    }
}
