/*
 * Sends HTTP GET and form POST requests through a DefaultHttpClient that each instance owns,
 * returning the response body as a UTF-8 string or null. The constructor registers an https scheme
 * on port 443 using the default SSLSocketFactory with the browser-compatible hostname verifier. It
 * also stores HTTP/1.1, no Expect-continue and the UTF-8 content charset as attributes on
 * httpcontext.
 */
package com.selsario.www.YamaNavi;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class ServerHttps {

// コネクション初期化
    HttpClient httpclient = new DefaultHttpClient();

    HttpContext httpcontext = new BasicHttpContext();


    /**
     * ServerHttpsを構築します。
     * @throws Exception 
     */
    public ServerHttps() throws Exception {
        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        // https はポート443固定
        Scheme sch = new Scheme("https", sf, 443);

        httpclient.getConnectionManager().getSchemeRegistry().register(sch);

        httpcontext.setAttribute(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        httpcontext.setAttribute(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
        httpcontext.setAttribute(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");

    }

    /**
     * Returns the body only for status 200. Any other status is turned into an exception, so it,
     * like every other failure including network errors, returns null.
     */
    public String doGet(String url) {

    	try {

    		HttpGet httpget = new HttpGet(url);

    		httpget.setHeader("Connection", "Keep-Alive");

    		HttpResponse response = httpclient.execute(httpget);

    		if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
    			throw new Exception("");
    		}

    		String buf = EntityUtils.toString(response.getEntity(), "UTF-8");
    		return buf;

    	} catch(Exception e) {
    		return null;
    	}

    }

    /**
     * Sends postData as a UTF-8 application/x-www-form-urlencoded body. setChunked(false) makes
     * the entity send a Content-Length instead of using chunked transfer. As in doGet, a non-200
     * response and any exception return null, here after logging the stack trace.
     */
    public String doPost(String url, String postData) {
    	  	
    	try {
    		Log.i("YamaNavi","doPost" + url);

    		HttpPost httppost = new HttpPost(url);
			Log.i("YamaNavi","doPost 01");

    		StringEntity entity = new StringEntity(postData, "UTF-8");
    		entity.setChunked(false);
    		entity.setContentType("application/x-www-form-urlencoded");

    		httppost.setEntity(entity);
			Log.i("YamaNavi","doPost 02");

    		HttpResponse response = httpclient.execute(httppost);
			Log.i("YamaNavi","doPost 03");

    		String buf = null;
    		int status = response.getStatusLine().getStatusCode();
			Log.i("YamaNavi","doPost 04");
    		
    		if(status != HttpStatus.SC_OK) {
    			throw new Exception("");
    		}
			
			Log.i("YamaNavi","doPost 05");
    		
    		buf = EntityUtils.toString(response.getEntity(), "UTF-8");

    		return buf;

    	} catch(Exception e) {
			e.printStackTrace();
			Log.i("YamaNavi","doPost err" );
    		return null;
    	}
    	
    }

}
