/*
 * Static helpers that build reordered copies of string arrays without writing to the input: an
 * insertion sort keyed on the second underscore field, and a reversal.
 */
package com.selsario.www.YamaNavi;

public class SubArraySort {

	/**
	 * Every entry must have at least four underscore parts; the output holds the same entries in
	 * order of their second part (yyyyMMddHHmmss), compared as text.
	 */
	static public String[] Sort_ArrayDatalistDayTime(String[] ilist){
		
    	String[] olist = new String[ilist.length];
	    	
    	StringBuffer strdata;
    	StringBuffer day = new StringBuffer("");
    	StringBuffer gyo = new StringBuffer("");
    	StringBuffer kdo = new StringBuffer("");
    	StringBuffer udo = new StringBuffer("");
    	
	    int a;
	    int b;
		
    	b =  ilist.length - 1;

    	for (a = 0; a <= b; a++) {
    		strdata = new StringBuffer("" + ilist[a]);
	    	
	        String RegexDiv2 = "_";
		    String[] str2 = new String(strdata).split(RegexDiv2);
		    day = new StringBuffer(str2[0]);
		    gyo = new StringBuffer(str2[1]);
		    kdo = new StringBuffer(str2[2]);
		    udo = new StringBuffer(str2[3]);
	    	
	    	olist[a] = strdata.toString();
	    	
	    	// Insertion step: entry a is first stored at olist[a], then the scan finds the first
	    	// entry with a strictly larger key. olist[ii..a-1] shifts right one place and the
	    	// entry goes in at ii, so equal keys keep their input order. With keys 20200102 and
	    	// then 20200101, the second entry finds ii = 0 and ends up first.
	    	if(a!=0){
	    		int ii=0;
	    		boolean bin = false; 
	    		while(ii <= a){
	    			StringBuffer strdata3 = new StringBuffer(olist[ii]);
	    			String RegexDiv3 = "_";
	    		    String[] str3 = new String(strdata3).split(RegexDiv3);
	    		    StringBuffer day3 = new StringBuffer(str3[0]);
	    		    StringBuffer gyo3 = new StringBuffer(str3[1]);
	    		    StringBuffer kdo3 = new StringBuffer(str3[2]);
	    		    StringBuffer udo3 = new StringBuffer(str3[3]);

	    		    if(("" + gyo3).compareTo("" + gyo) > 0){
	    			   bin = true;
	    		       break;
	    		     }
	    			ii =  ii + 1; 
	    		}
	    		
	    		if(bin==false){
		    		olist[a] = "" + strdata;
	    		}
	    		else {
	    			//後ろへずらして挿入
	    			System.arraycopy(olist, ii, olist, ii + 1, a - ii);
	    			olist[ii] = "" + strdata;
	    		}
	    	}
    	}
        
    	return olist;

	}

/**
 * Writes ilist[b] to olist[n-1-b], so for three entries ilist[2] goes to olist[0] and ilist[0] to
 * olist[2]. An empty input gives an empty array, and a null element throws NullPointerException
 * from the StringBuffer constructor.
 */
static public String[] Sort_ArrayRevers(String[] ilist){
		
    	String[] olist = new String[ilist.length];
    	int a = ilist.length - 1;
    	int b =  ilist.length - 1;

        while (b >= 0) {
     	   olist[a - b] = "" + new StringBuffer(ilist[b]);
        	b =  b - 1; 
        }
    	
    	return olist;
		
	}
}
