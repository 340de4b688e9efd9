/*
 * Performs blocking GET and POST requests over HttpURLConnection and returns the whole response
 * body only for status 200, or null for any other status or any exception. Each request copies its
 * response headers into mapRespHeader, which persists across calls on the same instance. setProxy
 * writes process-wide system properties instead of per-client state.
 */
package com.velvotor.mm.au;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class MoyHttpClient {

	/**
	 * Created on the first response that has headers; later requests overwrite keys with the same
	 * name, and no code here removes old keys.
	 */
	private Map<String, String> mapRespHeader = null;
	
	/**
	 * Returns a new client on every call, so headers recorded by one instance are not visible
	 * through another.
	 */
	public static MoyHttpClient getInstance() {		
		return new MoyHttpClient();
	}
	
	public byte[] httpGet(String url) {	
		return httpGet(url, null);
	}
	
	/**
	 * Each headers entry is a {name, value} pair; an array shorter than two throws inside the try,
	 * and the method returns null.
	 */
	public byte[] httpGet(String url, Vector<String[]> headers) {
		try {                                                            
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(); 
			// Both timeouts are 30 s (30 * 1000 ms); a timeout surfaces as an exception and ends
			// in null.
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			
			if(headers != null) {
				for(int i = 0; i < headers.size(); i++) {
					conn.setRequestProperty(
							headers.get(i)[0], headers.get(i)[1]);
				}
			}

			// Sends the request and blocks until the status line arrives; the header fields read
			// below are available only after this call.
			int rc = conn.getResponseCode();
			
			if(conn.getHeaderFields() != null && conn.getHeaderFields().size() > 0) {
				if(this.mapRespHeader == null)
					this.mapRespHeader = new HashMap<String, String>();
				
				String key;
				// Runs to the last field and skips null keys, such as the status line at index 0. A name
				// already in the map is overwritten, including values stored by earlier requests on this client.
				for(int i = 0; conn.getHeaderField(i) != null; i++) {
					if((key = conn.getHeaderFieldKey(i)) == null)
						continue;

					// Looks the value up by name, so when a header name repeats, the stored value
					// may differ from the field at index i.
					this.mapRespHeader.put(key, conn.getHeaderField(key));
				}
			}
			
			if (rc == HttpURLConnection.HTTP_OK) {                                                        
				InputStream in = conn.getInputStream();
		
				int c;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
						
				// Reads one byte per call until read returns -1 at end of stream; the buffer grows
				// as needed.
				while( (c = in.read()) != -1)
					baos.write(c);
						
				byte[] body = baos.toByteArray();
				baos.close();
				in.close();
				                                                     
				return body;                                                                        
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
				
		return null;
	}

	/**
	 * Labels the body as a UTF-8 URL-encoded form, so postData must already be encoded that way.
	 */
	public byte[] httpPost(String url, byte[] postData) {

		Vector<String[]> headers = new Vector<String[]>();
		headers.add(new String[]{"Content-Type", "application/x-www-form-urlencoded; charset=UTF-8"});
		return httpPost(url, postData, headers);
	}

	public byte[] httpPost(String url, byte[] postData, Vector<String[]> headers) {
		try {                                                            
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(); 
			// The method and setDoOutput must be set before getOutputStream opens the connection;
			// after that they can no longer be changed.
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			
			if(headers != null) {
				for(int i = 0; i < headers.size(); i++) {
					conn.setRequestProperty(
							headers.get(i)[0], headers.get(i)[1]);
				}
			}
		
			conn.setDoOutput(true);
			// A null postData makes write throw, which ends in null.
			conn.getOutputStream().write(postData);
			
			int rc = conn.getResponseCode();
			
			if(conn.getHeaderFields() != null && conn.getHeaderFields().size() > 0) {
				if(this.mapRespHeader == null)
					this.mapRespHeader = new HashMap<String, String>();
				
				String key;
				for(int i = 0; conn.getHeaderField(i) != null; i++) {
					if((key = conn.getHeaderFieldKey(i)) == null)
						continue;
					
					this.mapRespHeader.put(key, conn.getHeaderField(key));
				}
			}
			
			if (rc == HttpURLConnection.HTTP_OK) {                                                        
				InputStream in = conn.getInputStream();
				
				int c;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				
				while( (c = in.read()) != -1)
					baos.write(c);
				
				byte[] body = baos.toByteArray();
				baos.close();
				in.close();
				                                           
				return body;                                                                        
			}
			
			conn.getHeaderFields();                                                        
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
				
		return null;
	}

	/**
	 * Writes process-wide system properties shared by all code in the JVM, not state of this
	 * client; port 8080 is stored as the text "8080".
	 */
	public void setProxy(String ip, int port) {
		// Set proxy 
		System.getProperties().put("proxySet", "true");
		System.getProperties().put("proxyHost", ip);
		System.getProperties().put("proxyPort", "" + port);
	} 
}
