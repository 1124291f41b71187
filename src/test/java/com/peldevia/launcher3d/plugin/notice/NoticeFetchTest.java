/*
 * Serves XML from a LocalHttpServer and checks two fetch helpers. XmlLoader.loadXml parses the
 * body into a DOM root element, and answers null for the gone path or for a body with a DOCTYPE.
 * HttpFetcher.fetchBytes returns the whole body as bytes, and throws an IOException for the gone
 * path.
 */
package com.peldevia.launcher3d.plugin.notice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.common.util.LocalHttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.w3c.dom.Element;

public class NoticeFetchTest {

    @Test
    public void loadsTheNoticeFeedAsDomAndItsBytesWhole() throws Exception {
        StringBuilder notes = new StringBuilder();
        // Each note is about 14 to 16 bytes, so the 200 notes come to roughly 3 KB.
        for (int i = 0; i < 200; i++) notes.append("<note id=\"").append(i).append("\"/>");
        String feed = "<?xml version=\"1.0\"?><notice version=\"37\">" + notes + "</notice>";
        try (LocalHttpServer server = new LocalHttpServer(feed)) {
            Element root = XmlLoader.loadXml(server.url("/feed.xml"));
            assertEquals("notice", root.getTagName());
            assertEquals("37", root.getAttribute("version"));
            assertEquals(200, root.getElementsByTagName("note").getLength());
            // The body is well over the 1024-byte read buffer.
            assertArrayEquals(feed.getBytes(StandardCharsets.UTF_8), HttpFetcher.fetchBytes(server.url("/feed.xml")));
        }
    }

    @Test
    public void aNon200AnswerGivesNoXmlAndThrowsFromFetch() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer("<notice/>")) {
            assertNull(XmlLoader.loadXml(server.url("/gone.xml")));
            try {
                HttpFetcher.fetchBytes(server.url("/gone.xml"));
                fail("a 404 must not give a body");
            } catch (Exception e) {
                // fail() throws an AssertionError, which is not an Exception, so it passes this
                // catch and still fails the test.
                assertTrue(e instanceof IOException);
            }
        }
    }

    @Test
    public void aFeedWithADoctypeIsRefused() throws Exception {
        // The DOCTYPE declares an internal entity x used in the body; loadXml answers null rather
        // than returning a parsed root.
        try (LocalHttpServer server = new LocalHttpServer(
                "<?xml version=\"1.0\"?><!DOCTYPE notice [<!ENTITY x \"y\">]><notice>&x;</notice>")) {
            assertNull(XmlLoader.loadXml(server.url("/feed.xml")));
        }
    }
}
