package com.velvotor.mm.au;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Cursor over a parsed DOM that starts at the document's first child. If parsing fails, m_nodeList
 * stays null: the content getters return null and the navigation calls do nothing.
 */
public class MoyXMLUtil {

	private NodeList m_nodeList;
	private Node m_currentNode;
	
	public MoyXMLUtil(String xmlstr) {
		
		try {
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Reject DOCTYPE declarations where the parser supports it, so no external entities are resolved
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			// Entity references stay as nodes instead of being expanded into text.
			dbf.setExpandEntityReferences(false);
			System.out.println(xmlstr);
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			Document doc = db.parse(String2InputStream(xmlstr));
			
			m_nodeList = doc.getChildNodes();
			m_currentNode = m_nodeList.item(0);
						
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	static InputStream String2InputStream(String in) {
		
	   // UTF-8, the encoding the parser assumes when the text declares none.
	   return new ByteArrayInputStream(in.getBytes(Charset.forName("UTF-8")));
	}
	
	public void back() {
		
		if(m_nodeList != null)
			m_currentNode = m_currentNode.getParentNode();
	}
	
	/**
	 * ind counts only children with this name, from zero: ind 1 picks the second such child.
	 * Returns null when there are fewer matches.
	 */
	public String getChildContent(String name, int ind) {
		
		String ret = null;
		
		if(m_nodeList != null) {
			
			NodeList childs = m_currentNode.getChildNodes();
			
			int match = -1;
			
			for(int i = 0; i < childs.getLength(); i++) {
				Node ele = childs.item(i);
				
				if(ele.getNodeName().equals(name)) {
					
					match++;
					
					if(ind == match) {
						
						ret = ele.getTextContent();
						
						break;
					}
				}
			}
		}
		
		return ret;
	}
	
	public String getContent() {
		
		String ret = null;
		
		if(m_nodeList != null) {
			
			ret = m_currentNode.getTextContent();
		}
		
		return ret;
	}
	
	public void setCurrentNode(int ind) {
		
		if(m_nodeList != null) {
			
			m_currentNode = m_nodeList.item(ind);
		}
	}
	
	/**
	 * If no child matches, the current node stays unchanged.
	 */
	public void setCurrentNode(String name, int ind) {
		
		if(m_nodeList == null)
			return;
		
		NodeList childs = m_currentNode.getChildNodes();
		
		int match = -1;
		
		for(int i = 0; i < childs.getLength(); i++) {
			Node ele = childs.item(i);
			
			if(ele.getNodeName().equals(name)) {
				
				match++;
				
				if(ind == match) {
					
					m_currentNode = ele;
					
					break;
				}
			}
		}
	}
}
