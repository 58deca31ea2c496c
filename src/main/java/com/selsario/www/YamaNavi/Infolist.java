/*
 * Builds a list of points from per-category text files in PubData's current GPS folder, one
 * "name,lat,lon" line per point. Rows are shown as "category/name". Tapping a row returns that
 * point's "lat,lon" to the caller with RESULT_OK and closes the screen. namelist and latlonlist
 * run parallel to the adapter rows through the shared index counter.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Arrays;

/* 地点一覧 */
public class Infolist extends Activity {
	ArrayAdapter<String> adapter;
	PubData objPubData = PubData.getInstance();
	/**
	 * Entry p holds the text of adapter row p, across all categories.
	 */
	private String[] namelist;
	/**
	 * Entry p holds "lat,lon" for adapter row p; the tap handler reads it by list position.
	 */
	private String[] latlonlist;
	/**
	 * This is the starting size of namelist and latlonlist for all categories together; they are
	 * doubled whenever a row would not fit.
	 */
	private int maxcount = 126;  /* 暫定126*/
	/**
	 * Last filled slot of both arrays; -1 means empty. It is incremented before each write, so the
	 * first row goes to slot 0.
	 */
	private int index = -1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infolist);
		/* アダプタを作成 */
        adapter = new ArrayAdapter<String>(
                this,android.R.layout.simple_list_item_1);
         // Both arrays must exist before Dsp_AnnIconsLoop runs, because it writes into them.
         namelist = new String[maxcount];
         latlonlist = new String[maxcount];

        /* アラモードアイコンで点取得*/
        Dsp_AnnIconsLoop();       /*ALL選択*/
        /* IDを指定してListViewを取得 */
        ListView listview = (ListView) findViewById(R.id.listview);
        /* アダプタを設定 */
        listview.setAdapter(adapter);
        /* リストビューをタッチしたときのリスナーの登録 */
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent,View view, int position, long id)
            {
                String item = (String)((ListView)parent).getItemAtPosition(position);
                // The toast shows the tapped row's text just before the screen closes.
                Toast.makeText(Infolist.this, item, Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
				// 値をセットします。
                intent.putExtra("latlon", ""+latlonlist[position]);
				intent.putExtra("subret","ok");
				// okの場合 RESULT_OK
				// ngの場合 RESULT_CANCELED
				setResult(RESULT_OK, intent);
				// 呼び出し元に戻ります。
				finish();

            }
        });
        /* リストビューを選択したときのリスナーの登録 */
        listview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,View view, int position, long id)
            {
                String item = (String)((ListView)parent).getSelectedItem();
                Toast.makeText(Infolist.this, item, Toast.LENGTH_LONG).show();
            }
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }
    /*
     * アラモードアイコン全種の地点をリストに追加
     * */
    public void Dsp_AnnIconsLoop(){
    	// The order of these calls fixes the row order. Three calls share the convenience-store
    	// label, so their rows all show the same category prefix.
    	Dsp_AnnIcons("annai.txt","rinjiannai.png","臨時案内所",objPubData.GPSAPP_ANO_ANNAI());
        Dsp_AnnIcons("famima.txt","famima.png","コンビニ",objPubData.GPSAPP_ANO_FAMIMA());
        Dsp_AnnIcons("lowson.txt","lowson.png","コンビニ",objPubData.GPSAPP_ANO_LOWSON());
        Dsp_AnnIcons("seven.txt","seveneleven.png","コンビニ",objPubData.GPSAPP_ANO_SEVEN());
        Dsp_AnnIcons("hotel.txt","hotel.png","宿泊施設",objPubData.GPSAPP_ANO_HOTEL());
        Dsp_AnnIcons("ryokan.txt","ryokan.png","宿泊施設",objPubData.GPSAPP_ANO_RYOKAN());
        Dsp_AnnIcons("kanko.txt","kanko.png","観光場所",objPubData.GPSAPP_ANO_KANKO());
        Dsp_AnnIcons("miyage.txt","miyage.png","お土産屋さん",objPubData.GPSAPP_ANO_MIYAGE());
        Dsp_AnnIcons("perking.txt","parking.png","駐車場",objPubData.GPSAPP_ANO_PARKIN());
        Dsp_AnnIcons("sisetu.txt","sisetu.png","公共施設",objPubData.GPSAPP_ANO_SISETU());
        Dsp_AnnIcons("syokuji.txt","syokuji.png","食事どころ",objPubData.GPSAPP_ANO_SYOKUJI());
        Dsp_AnnIcons("wc.txt","wc.png","トイレ",objPubData.GPSAPP_ANO_WC());
    }
    /*
     * アラモードアイコンの地点ファイル(名称,緯度,経度)を読み、リストに追加
     * */
    public void Dsp_AnnIcons(String infofilenm,String iconimgnm,String titlein,int anorin){
		StringBuffer annon = new StringBuffer("");
        StringBuffer title = new StringBuffer("");
		// Each category file is looked up in the current GPS directory returned by PubData.
		String aimapurl = objPubData.CurGpsDir() + "/"+infofilenm;
	        StringBuffer blklatlon= new StringBuffer("");
	        StringBuffer blktitle= new StringBuffer("");
	        StringBuffer blklat= new StringBuffer("");
	        StringBuffer blklon= new StringBuffer("");
	        StringBuffer blkann= new StringBuffer("");
	        title = new StringBuffer("");
	        annon = new StringBuffer("");

			String[] xmlary;
	    	// A missing file adds no rows for this category.
	    	if(SubFile.isSDExists(getApplicationContext(),aimapurl))
	    	{
	        	String xmldata = "";
				try {
					// If the read throws, xmldata stays empty and the category adds no row.
					xmldata = SubFile.file2str(this,aimapurl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Splits the file into lines. An empty string gives one empty element, which the
				// blank check below skips.
				xmlary = new String(xmldata).split("\n");
				// loopcnt is the last line index, so the loop below includes the final line.
				int loopcnt = (xmlary.length - 1);
				int loopitv = 1;
				if(loopcnt > 200){
					loopitv = (loopcnt / 200);
				}
    	       for (int i = 0; i <= loopcnt; i= i + loopitv){   /*最大約200件に間引いてカウント*/
					blklatlon= new StringBuffer("");
					blktitle= new StringBuffer("");
					blklat= new StringBuffer("");
					blklon= new StringBuffer("");
					blkann= new StringBuffer("");
					title = new StringBuffer("");
					annon = new StringBuffer("");
				    blklatlon = new StringBuffer("" + xmlary[i]);
				    // Blank lines add no row and do not advance index.
				    if(!("" + blklatlon).equals("")){
				    	// Each non-blank line needs at least three comma-separated fields (title,
				    	// latitude, longitude). Fields after the third are ignored, and fewer than
				    	// three throws.
				    	String[] aryblklatlon = new String(blklatlon).split(",");
				    	blktitle = new StringBuffer("" + aryblklatlon[0]);
				    	blklat = new StringBuffer("" + aryblklatlon[1]);
				    	blklon = new StringBuffer("" + aryblklatlon[2]);
				        blkann = new StringBuffer("");
				    	index++;
				    	// Doubles both arrays together when the next slot is past the end. For
				    	// example, index 126 with length 126 grows them to 252, keeping them
				    	// parallel.
				    	if(index >= namelist.length){
				    		namelist = Arrays.copyOf(namelist, index * 2);
				    		latlonlist = Arrays.copyOf(latlonlist, index * 2);
				    	}
				    	// The row text is "category/title", so points from different categories
				    	// stay distinguishable.
				    	title = new StringBuffer("" + titlein + "/" + blktitle );
				    	namelist[index] = title + "";
				    	// Stored as one "lat,lon" string, which is passed back to the caller
				    	// unchanged as the latlon extra.
				    	latlonlist[index] = blklat + "," + blklon;
			            adapter.add(namelist[index]);
			            Log.i("YamaNavi","addMap titlein=" + titlein + "title=" + blktitle + "lat=" + blklat + "lon=" + blklon);
				    }
				    // Logged for every visited line, including blank ones, whose fields are then
				    // empty.
				    Log.i("YamaNavi","titlein=" + titlein + "title=" + blktitle + "lat=" + blklat + "lon=" + blklon);
    	       }
		    }
	}
}
