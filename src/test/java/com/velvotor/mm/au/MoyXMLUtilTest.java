/*
 * Checks MoyXMLUtil's cursor over a parsed document and its null answers.
 */
package com.velvotor.mm.au;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MoyXMLUtilTest {

	@Test
	public void cursorWalksTheDocument() {
		MoyXMLUtil xml = new MoyXMLUtil("<root><item>a</item><name>n</name><item>b</item></root>");
		// At the root the content joins all text below it; child indexes count only same-named
		// children, from 0.
		assertEquals("anb", xml.getContent());
		assertEquals("b", xml.getChildContent("item", 1));
		assertNull(xml.getChildContent("item", 2));

		xml.setCurrentNode("item", 1);
		assertEquals("b", xml.getContent());
		xml.back();
		assertEquals("n", xml.getChildContent("name", 0));

		xml.setCurrentNode("name", 0);
		// From the name node this brings the content back to the root's.
		xml.setCurrentNode(0);
		assertEquals("anb", xml.getContent());

		// pom.xml runs this class again with a default charset that is not UTF-8.
		assertEquals("caf\u00e9", new MoyXMLUtil("<root>caf\u00e9</root>").getContent());
	}

	@Test
	public void unparsableTextAnswersNull() {
		// An unclosed document parses to nothing, so moving the cursor does not throw and reads
		// answer null.
		MoyXMLUtil xml = new MoyXMLUtil("<root>");
		xml.setCurrentNode(0);
		assertNull(xml.getContent());
		assertNull(xml.getChildContent("item", 0));
	}
}
