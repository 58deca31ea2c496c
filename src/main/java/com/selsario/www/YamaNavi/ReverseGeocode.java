/*
 * Wraps the platform Geocoder, using the default locale, to turn coordinates into address text and
 * place names into coordinates or address lists, asking for at most five matches each time. The
 * two coordinate methods differ only in how much text they keep from the first address that yields
 * any.
 */
package com.selsario.www.YamaNavi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 取得した座標（Point）から住所情報に変換する
 */
public class ReverseGeocode {
	// デバッグ用
	final String tag = "ReverseGeocode";

	public ReverseGeocode() {
	}

	public String point2address(double latitude, double longitude, Context context) {

		String address = new String();

        try {

            // ジオコーダオブジェクトを取得
        	Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        	// 指定した座標から住所情報に変換
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 5);
 
            if (!addresses.isEmpty()) {
            	StringBuffer strAdr=new StringBuffer("");
                for (int i = 0; i < addresses.size(); i++) {
                    Address addr = addresses.get(i);

                    for(int cnt = 1; addr.getAddressLine(cnt) != null; cnt++){

                    	strAdr.append(addr.getAddressLine(cnt));
                    }

                    if(!"".equals(strAdr.toString().trim())){
                        break;
                    }
                }
        	    address = strAdr.toString();
            }
            
        } catch (IOException e) {
        }

        return address;
	}
	public String point2address2(double latitude, double longitude, Context context) {

		String address = new String();

        try {

            // ジオコーダオブジェクトを取得
        	Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        	// 指定した座標から住所情報に変換
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 5);
 
            if (!addresses.isEmpty()) {
            	StringBuffer strAdr=new StringBuffer("");
                for (int i = 0; i < addresses.size(); i++) {
                    Address addr = addresses.get(i);

                    for(int cnt = 1; addr.getAddressLine(cnt) != null; cnt++){

                    	strAdr.append(addr.getAddressLine(cnt));
                        
                        if(!"".equals(strAdr.toString().trim())){
                            break;
                        }
                    }

                    if(!"".equals(strAdr.toString().trim())){
                        break;
                    }
                }
        	    address = strAdr.toString();
            }
            
        } catch (IOException e) {
        }

        return address;
	}
	/**
	 * Returns the first match as latitude and longitude joined by a slash, for example 35.6/139.7,
	 * or "" when nothing matches. Unlike the coordinate methods, an IOException reaches the
	 * caller.
	 */
	public String address2point(String address, Context context) throws IOException {

    	String rtn = new String();
        
    	// ジオコーダオブジェクトを取得
    	Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        // 指定した住所をもとに座標に変換
    	
        List<Address> addresses = geocoder.getFromLocationName(address, 5);

        if (!addresses.isEmpty()) {
        	Address addr = addresses.get(0);
        	
        	rtn = String.valueOf(addr.getLatitude()) + "/" + String.valueOf(addr.getLongitude());
        }
        return rtn;
    }
    
    /**
     * Returns the raw match list of up to five entries for the caller to choose from; an
     * IOException propagates.
     */
    public List<Address> selectAddressByLocationName(String locationName,Context context) throws IOException{
    	
    	// ジオコーダオブジェクトを取得
    	Geocoder geocoder = new Geocoder(context, Locale.getDefault());

         // 指定した住所をもとに座標に変換
         return geocoder.getFromLocationName(locationName, 5);

    }
}
