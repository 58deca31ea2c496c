/*
 * Parses an XML string with an Android pull parser and hands each text node, keyed by the
 * lowercased name of the most recent start tag, to a dispatcher that stores it in the shared
 * PubData singleton. The process name given at construction gates that dispatch: values are stored
 * only when it is empty. Start tags named content or item are remembered in toptagname, and end
 * tags are compared against it. Parse errors end the loop quietly, and the finishing step runs in
 * every case.
 */
package com.selsario.www.YamaNavi;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class SubXMLParser {

	PubData objPubData = PubData.getInstance();

	private StringBuffer key = new StringBuffer("");
	private StringBuffer value = new StringBuffer("");

	StringBuffer toptagname =new StringBuffer("");

	Context context;

	StringBuffer scname = new StringBuffer("");
	
	public SubXMLParser(Context context ,String iProcName) {
		this.context = context;
		scname = new StringBuffer( iProcName);		
	}

	public void parse(String insxml) {
		
		int eventType;
		String tagname=""; //Contents

		// Holds the last start-tag name and is not cleared at end tags, so whitespace text between
		// elements is also reported under the previous element's name.
		StringBuffer procmsg = new StringBuffer("");
		
		try{
			//リーダー生成
			XmlPullParser parser = Xml.newPullParser();

			//InpuStream Set
			parser.setInput(new StringReader(insxml));
			while (((eventType = parser.next()) != XmlPullParser.END_DOCUMENT)) {
			// Any exception while handling a single event stops the whole parse instead of
			// skipping just that event.
			try {
		
        		if (eventType == XmlPullParser.START_TAG) {
        			
	        		tagname = parser.getName();
	        		procmsg = new StringBuffer(tagname);

	        		//XML開始タグの処理
	        		Reg_XmlLoopDataStart(procmsg.toString().toLowerCase());
	        		
        		}else if (eventType == XmlPullParser.TEXT) {
        			//Value Setting(Data determination)
        			Reg_XmlData(procmsg.toString().toLowerCase() ,parser.getText().toString() );

        		}else if (eventType == XmlPullParser.END_TAG) {
	        		tagname = parser.getName();

	        		//XML終了タグの処理
	        		Reg_XmlLoopDataEnd(tagname.toLowerCase());
	        		
        		}
			}catch(Exception e){
				break;
			}
    		}
	
		}catch(Exception e){
		}	
		
		// Reached after a normal end and after a parse error alike, because both catch blocks fall
		// through to here.
		Reg_XmlDataFinish();
		
	}

	//元データ判定の処理
	private void Reg_XmlData(String inskey , String insvalue) {

		Log.i("","Reg_XmlData tagname=" + inskey + "strval=" + insvalue );	

		// Only a parser built with an empty process name stores anything. Inside, the key chooses
		// which PubData setter gets the text, wrapped in a new StringBuffer.
		if(scname.toString().equals("")){
			if(inskey.equals("")){
				objPubData.Ret(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_no1(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_name1(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_lat1(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_lon1(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_ymd1(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_tim1(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_cos1(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_img1(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_no8(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_name8(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_lat8(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_lon8(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_ymd8(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_tim8(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_cos8(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_img8(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_no14(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_name14(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_lat14(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_lon14(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_ymd14(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_tim14(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_cos14(new StringBuffer(insvalue));
			}else if(inskey.equals("")){
				objPubData._yama_img14(new StringBuffer(insvalue));
			}
		}
	}

	/**
	 * Only content and item replace toptagname; any other start tag leaves the remembered top tag
	 * unchanged.
	 */
	private void Reg_XmlLoopDataStart( String inputkey ){
		//KEYによって処理を振り分ける（開始タグの処理）
		if(inputkey.equals("content")){
			toptagname = new StringBuffer(inputkey);						
		}
		else if(inputkey.equals("item")){
			toptagname = new StringBuffer(inputkey);						
		}
	}
	
	private void Reg_XmlLoopDataEnd( String inputkey ){
		//KEYによって処理を振り分ける（終了タグの処理）
		if(toptagname.toString().equals(inputkey)){
			if(inputkey.equals("content")){
			}
		}
	}

	private void  Reg_XmlDataFinish(){

		if( ("" + scname).equals("") ){
		}

	}

}
