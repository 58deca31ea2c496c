/*
 * Posts form requests to the navigation server and passes the response to SubXMLParser. servercall
 * stores the response body in the shared retstring, and xmlparse parses whatever was stored last,
 * so the two run in that order, as dsp_gpsnow does.
 */
package com.selsario.www.YamaNavi;

import android.content.Context;
import android.util.Log;

public class ServerAction {

	PubData objPubData = PubData.getInstance();	
	
	private String mainurl = "https://server.example/navi/m_utf8.php";
	public StringBuffer retstring = new StringBuffer("");

	private Context context;
	
	public ServerAction(Context context) {
		this.context = context;
   }

	/**
	 * Returns 0 when both the post and the parse succeed, -1 when the post fails, and 1 when the
	 * parse fails.
	 */
	public int dsp_gpsnow(String vMEMBID){

		int mret=0;
		String url = mainurl;
		
		String postData = "SC=dsp_gpsnow_utf8&MEMBID=" + vMEMBID + "&ACCKEY=ACCESS_KEY_PLACEHOLDER";
		Log.i("YamaNavi","dsp_gpsnow_utf8url=" + url + "membid=" + vMEMBID);
		
		//---------------------------------------------
		//    サーバーアクセス        
		//---------------------------------------------
		mret = servercall(url,postData);
		if(mret==0){
			Log.i("YamaNavi","dsp_gpsnow ok");
			//---------------------------------------------
			//    パース処理        
			//---------------------------------------------
			mret = xmlparse("dsp_gpsnow");
		}else{
			Log.i("YamaNavi","dsp_gpsnow err");
		    return -1;
		}
		
		return mret;

	}

    public int servercall(String url,String postData){

		try {
			ServerHttps serHttp = new ServerHttps();

		    if(serHttp == null){
				Log.i("YamaNavi","serhttp null");
		    }
			// doPost returns null on failure, and new StringBuffer(null) throws
			// NullPointerException. A failed request therefore lands in the catch and returns 1,
			// leaving retstring unchanged.
			retstring = new StringBuffer(serHttp.doPost(url, postData));
			Log.i("YamaNavi","xmlp.servercall ok");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("YamaNavi","xmlp.servercall err");
			return 1;
		}	
		
		return 0;
    	
    }


    public int xmlparse(String vtag){
        try {
			SubXMLParser xmlp = new SubXMLParser(context,vtag);
			xmlp.parse(retstring.toString());
			Log.i("YamaNavi","xmlp.parse ok");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("YamaNavi","xmlp.parse err");
			return 1;
		}
		
		return 0;

    }
    
}
