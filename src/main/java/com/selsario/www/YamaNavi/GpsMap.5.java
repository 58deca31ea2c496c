package com.selsario.www.YamaNavi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

//google play service
public class GpsMap extends FragmentActivity implements SensorEventListener,
		LocationListener, GoogleMap.OnMapLoadedCallback {
	// コンテキスト
	Context context = null;

	////////// ↓↓ 固有メンバー  //////////////////////////////////////////////////////////

	// PubDataへの参照
	PubData objPubData = PubData.getInstance();

	// 地図－googlemap
	private GoogleMap mapView;
	// 地図-offmap
	private MatrixImageView Img_Offmap;

	// 精度チェックコア数
	private int location_cnt = 0;

	// 精度NG判定
	private int location_cnt_ng_seido = 0;
	// 前回値比較NG判定
	private int location_cnt_ng_zenkai = 0;
	// 距離合計
	private double spot_kyorisum = 0.00;
	// 精度チェックコア数
	private int location_cnt_ng = 0;
	// 精度チェックコア数
	private int location_cnt_ng_cose = 0;

	// 速度
	private TextView SpeedTaniView;

	private int restart_anncount = 0;

	/////////// ↓↓ オフライン地図  //////////////////////////////////////////////////////

	//オフライン地図関係
	private StringBuffer[] OffLLatList = null;
	private StringBuffer[] OffLLonList = null;
	private StringBuffer[] OffRLatList = null;
	private StringBuffer[] OffRLonList = null;
	// オフライン地図リストINDEX
	private int OffLineMapListIndex = -1;

	// オフライン地図関係
	// Bitmap作成オブジェクト
	private Bitmap imgoffmap = null;


	private int YamaCount = 0;


	// アノテーションのAdd
	private void Add_YamaMapAnnotaation(double map_lat, double map_lon, String title, String memo, int kind, String filename, int savemsg, String anolog, double rotate){
		// kind：メモ、カメラ、音声、GPS　回転OFF

		int gpsview = R.drawable.y_01_l_bigmap;
		// A heading above 180 degrees picks the left-facing icon and anything else the
		// right-facing one. YamaCount selects images 1 to 14, and a value outside that range falls
		// back to image 01 on either side.
		if(rotate>180){
			//左向き
			if (YamaCount == 1) {
				gpsview = R.drawable.y_01_l_bigmap;
			}else{
				if (YamaCount == 2) {
					gpsview = R.drawable.y_02_l_bigmap;
				}else{
					if (YamaCount == 3) {
						gpsview = R.drawable.y_03_l_bigmap;
					}else{
						if (YamaCount == 4) {
							gpsview = R.drawable.y_04_l_bigmap;
						}else{
							if (YamaCount == 5) {
								gpsview = R.drawable.y_05_l_bigmap;
							}else{
								if (YamaCount == 6) {
									gpsview = R.drawable.y_06_l_bigmap;
								}else{
									if (YamaCount == 7) {
										gpsview = R.drawable.y_07_l_bigmap;
									}else{
										if (YamaCount == 8) {
											gpsview = R.drawable.y_08_l_bigmap;
										}else{
											if (YamaCount == 9) {
												gpsview = R.drawable.y_09_l_bigmap;
											}else{
												if (YamaCount == 10) {
													gpsview = R.drawable.y_10_l_bigmap;
												}else{
													if (YamaCount == 11) {
														gpsview = R.drawable.y_11_l_bigmap;
													}else{
														if (YamaCount == 12) {
															gpsview = R.drawable.y_12_l_bigmap;
														}else{
															if (YamaCount == 13) {
																gpsview = R.drawable.y_13_l_bigmap;
															}else{
																if (YamaCount == 14) {
																	gpsview = R.drawable.y_14_l_bigmap;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}else {
			//右向き
			if (YamaCount == 1) {
				gpsview = R.drawable.y_01_r_bigmap;
			}else{
				if (YamaCount == 2) {
					gpsview = R.drawable.y_02_r_bigmap;
				}else{
					if (YamaCount == 3) {
						gpsview = R.drawable.y_03_r_bigmap;
					}else{
						if (YamaCount == 4) {
							gpsview = R.drawable.y_04_r_bigmap;
						}else{
							if (YamaCount == 5) {
								gpsview = R.drawable.y_05_r_bigmap;
							}else{
								if (YamaCount == 6) {
									gpsview = R.drawable.y_06_r_bigmap;
								}else{
									if (YamaCount == 7) {
										gpsview = R.drawable.y_07_r_bigmap;
									}else{
										if (YamaCount == 8) {
											gpsview = R.drawable.y_08_r_bigmap;
										}else{
											if (YamaCount == 9) {
												gpsview = R.drawable.y_09_r_bigmap;
											}else{
												if (YamaCount == 10) {
													gpsview = R.drawable.y_10_r_bigmap;
												}else{
													if (YamaCount == 11) {
														gpsview = R.drawable.y_11_r_bigmap;
													}else{
														if (YamaCount == 12) {
															gpsview = R.drawable.y_12_r_bigmap;
														}else{
															if (YamaCount == 13) {
																gpsview = R.drawable.y_13_r_bigmap;
															}else{
																if (YamaCount == 14) {
																	gpsview = R.drawable.y_14_r_bigmap;
																}else{
																	gpsview = R.drawable.y_01_r_bigmap;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		//メモの場合
		StringBuffer mojiretu = new StringBuffer(memo);

		//保存時のみ
		if(savemsg == 1){
			StringBuffer sbw = new StringBuffer("");
			// Each kind raises two counters: an app-wide total saved to an ini file, and a count
			// for the selected file saved as text in CurGpsDir.
			if(kind == objPubData.GPSAPP_ANO_MEMO()){
				//メモの場合
				//FileListNoがない場合には出力しない
				if(!(""+objPubData.FileListNo()).equals("")){

					//データポイント数を増やす（合計）
					if((""+objPubData.Sumannmemo()).equals("0")){
						// The counters are held as strings. "0" becomes "1", and any other value
						// is parsed and incremented, so a non-numeric value throws
						// NumberFormatException.
						objPubData.Sumannmemo(new StringBuffer("1"));
					}else{
						objPubData.Sumannmemo(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannmemo()) + 1)));
					}
					// The total is persisted right after it is incremented. The per-file count is
					// written separately below.
					objPubData.setInidata_AppSubIni(this, "ini_Sumannmemo.ini", ""+objPubData.Sumannmemo());

					//データポイント数を増やす（選択ファイル）
					if((""+objPubData.SelFileSumannmemo()).equals("0")){
						objPubData.SelFileSumannmemo(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumannmemo(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannmemo()) + 1)));
					}
					// A failed write is only printed, and the in-memory count stays incremented.
					try {
						SubFile.data2file_new(this, ""+objPubData.SelFileSumannmemo(), objPubData.CurGpsDir().toString() +"/Sumannmemo.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				//メモファイルの読み込み
				StringBuffer memofile = new StringBuffer("");
				try {
					// The memo text is read from the log file named by anolog. If the read fails,
					// sbw stays empty.
					memofile = new StringBuffer(SubFile.file2str(getApplicationContext(), objPubData.CurGpsDir().toString() +"/"+anolog));
				} catch (Exception e) {
					e.printStackTrace();
				}
				sbw = new StringBuffer(memofile);

		    }else if(kind == objPubData.GPSAPP_ANO_VOICE()){
				//音声の場合のみ
				if(!(""+objPubData.FileListNo()).equals("")){

					//データポイント数を増やす（合計）
					if((""+objPubData.Sumannvoice()).equals("0")){
						objPubData.Sumannvoice(new StringBuffer("1"));
					}else{
						objPubData.Sumannvoice(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannvoice()) + 1)));
					}
					objPubData.setInidata_AppSubIni(this, "ini_Sumannvoice.ini", ""+objPubData.Sumannvoice());

					//データポイント数を増やす（選択ファイル）
					if((""+objPubData.SelFileSumannvoice()).equals("0")){
						objPubData.SelFileSumannvoice(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumannvoice(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannvoice()) + 1)));
					}
					try {
						SubFile.data2file_new(this, ""+objPubData.SelFileSumannvoice(), objPubData.CurGpsDir().toString() +"/Sumannvoice.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else if(kind == objPubData.GPSAPP_ANO_CAMERA()){
				//カメラの場合のみ
				if(!(""+objPubData.FileListNo()).equals("")){

					//データポイント数を増やす（合計）
					if((""+objPubData.Sumanncamera()).equals("0")){
						objPubData.Sumanncamera(new StringBuffer("1"));
					}else{
						objPubData.Sumanncamera(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumanncamera()) + 1)));
					}
					objPubData.setInidata_AppSubIni(this, "ini_Sumanncamera.ini", ""+objPubData.Sumanncamera());

					//データポイント数を増やす（選択ファイル）
					if((""+objPubData.SelFileSumanncamera()).equals("0")){
						objPubData.SelFileSumanncamera(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumanncamera(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumanncamera()) + 1)));
					}
					try {
						SubFile.data2file_new(this, ""+objPubData.SelFileSumanncamera(), objPubData.CurGpsDir().toString() +"/Sumanncamera.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}
		        }
			}else{

				//座標の場合のみ
				if(!(""+objPubData.FileListNo()).equals("")){

					//データポイント数を増やす（合計）
					if((""+objPubData.Sumannkiseki()).equals("0")){
						objPubData.Sumannkiseki(new StringBuffer("1"));
					}else{
						objPubData.Sumannkiseki(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannkiseki()) + 1)));
					}
					objPubData.setInidata_AppSubIni(this, "ini_Sumannkiseki.ini", ""+objPubData.Sumannkiseki());

					//データポイント数を増やす（選択ファイル）
					if((""+objPubData.SelFileSumannkiseki()).equals("0")){
						objPubData.SelFileSumannkiseki(new StringBuffer("1"));
					}else{
						objPubData.SelFileSumannkiseki(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannkiseki()) + 1)));
					}
					try {
						SubFile.data2file_new(this, ""+objPubData.SelFileSumannkiseki(), objPubData.CurGpsDir().toString() +"/Sumannkiseki.txt");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			//全ファイル数を増やす（合計）
			if(!(""+objPubData.FileListNo()).equals("")){

				//データポイント数を増やす（全ファイル数）
				if((""+objPubData.Sumannall()).equals("0")){
					objPubData.Sumannall(new StringBuffer("1"));
				}else{
					objPubData.Sumannall(new StringBuffer(""+(Integer.parseInt(""+objPubData.Sumannall()) + 1)));
				}
				objPubData.setInidata_AppSubIni(this, "ini_Sumannall.ini", ""+objPubData.Sumannall());

				//データポイント数を増やす（選択ファイル）
				if((""+objPubData.SelFileSumannall()).equals("0")){
					objPubData.SelFileSumannall(new StringBuffer("1"));
				}else{
					objPubData.SelFileSumannall(new StringBuffer(""+(Integer.parseInt(""+objPubData.SelFileSumannall()) + 1)));
				}
				try {
					SubFile.data2file_new(this, ""+objPubData.SelFileSumannall(), objPubData.CurGpsDir().toString() +"/Sumannall.txt");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


		}

		//アノテーション追加（回転なし）
		MapView_addAnnotation(map_lat,  map_lon, title, mojiretu.toString(), kind, filename, savemsg, anolog, 0.0, gpsview);

		//保存ファイルがある場合を保存時のみ
		if(!(""+objPubData.FileListNo()).equals("")){
			//保存時のみ (savemsg == 1) 追加
			if(savemsg == 1){

				//緯度経度を分解
				StringBuffer latbuf = new StringBuffer(""+map_lat);
				StringBuffer lonbuf = new StringBuffer(""+map_lon);
				StringBuffer titlebuf = new StringBuffer(title);
				//アノテーションの回転角度
				StringBuffer rotatebuf = new StringBuffer(""+rotate);

				// This empty field keeps the column position in the saved line.
				StringBuffer gpsnasikbn = new StringBuffer("");

				//ファイルに追記　緯度、経度、タイトル、区分、種別、ファイル名、ログ、角度
				StringBuffer sb = new StringBuffer(latbuf + "," + lonbuf + "," + titlebuf + "," + gpsnasikbn + "," + kind + "," + filename + "," + anolog + "," + rotatebuf + "\n");
				// A failed append is only printed, and the marker already added to the map stays.
				try {
					SubFile.data2file_append(this, sb.toString(), objPubData.CurGpsDir().toString() +"/anolog.txt");
				} catch (Exception e) {
			    	e.printStackTrace();
				}
			}

	    }

	}



	/**
	 * This decodes the chosen drawable and rotates it by rotate (its bounds grow to fit), then
	 * adds it as a marker with title and snippet. The map must already be ready.
	 */
	private void MapView_addAnnotation(double map_lat, double map_lon, String title,
			String msg, int kind,
			String filename, int savemsg,
			String anolog, double rotate, int gpsview){
		Resources res = getResources();

		  Matrix mat = new Matrix();
		  mat.postRotate((float) rotate);
		  // This is a fresh bitmap for every marker, decoded from the resource id chosen by the
		  // caller.
		  Bitmap src1 = BitmapFactory.decodeResource(res, gpsview);
		  Bitmap rotated1 = Bitmap.createBitmap(src1, 0, 0,
				  src1.getWidth(), src1.getHeight(), mat, true);

        //アノテーションオブジェクトを新規作成
        MarkerOptions annotation = new MarkerOptions();

        //アノテーションの座標設定
        annotation.position(new LatLng(map_lat, map_lon));
        //アノテーションのタイトル設定
        annotation.title(title);
        //サブタイトル設定
        annotation.snippet(msg);
        //アノテーションの画像設定
        annotation.icon(BitmapDescriptorFactory.fromBitmap(rotated1));
        //ピンを地図に打ち込む
        mapView.addMarker(annotation);
	}

	//オフマップアノテーションのAdd (Offライン地図)
	private void Add_OffMapAnnotaation(double lat, double lon, String title, String memo, int kind, String filename, int savemsg, String anolog, double rotate){
		// kind：メモ、カメラ、音声、GPS 回転あり

    	//表示画像の取得
		int tempImgId = 0;

    	// The offline map uses per-kind icons. For the GPS kind, the icon depends on GpsAnoView,
    	// which must parse as an int.
    	if(kind == objPubData.GPSAPP_ANO_MEMO()){
    		//メモの場合
    		tempImgId = R.drawable.usrmk_memo;
    	}else{
    		if(kind == objPubData.GPSAPP_ANO_VOICE()){
    			//音声の場合
        		tempImgId = R.drawable.usrmk_voice;
        	}else{
        		if(kind == objPubData.GPSAPP_ANO_CAMERA()){
        			//カメラの場合
            		tempImgId = R.drawable.usrmk_camera;
            	}else{
            		//画像を選択（マーカー）GPS
            		if(Integer.parseInt(""+objPubData.GpsAnoView()) == 1){
            			tempImgId = R.drawable.usermk2;
            		}else{
            			tempImgId = R.drawable.usermk2m;
            		}
            	}
        	}
    	}

		//メモの場合
		StringBuffer mojiretu = new StringBuffer(memo);

		float _f_llat =0;
		float _f_llon =0;
		float _f_rlat =0;
		float _f_rlon =0;

		// OffLineMapListIndex starts at -1 and must point at a valid entry of all four corner
		// lists before this runs. Each entry must also parse as a float.
		_f_llat = Float.parseFloat(OffLLatList[OffLineMapListIndex].toString());
		_f_llon = Float.parseFloat(OffLLonList[OffLineMapListIndex].toString());
		_f_rlat = Float.parseFloat(OffRLatList[OffLineMapListIndex].toString());
		_f_rlon = Float.parseFloat(OffRLonList[OffLineMapListIndex].toString());


		//背景のBitmapをつくる
		Resources res = context.getResources();

		//bitmapオブジェクトを取得
		BitmapDrawable bmpDrawable = (BitmapDrawable)Img_Offmap.getDrawable();
		// The drawable currently shown in Img_Offmap must be a BitmapDrawable.
		Bitmap basishgeImageBmp = bmpDrawable.getBitmap();

		//画像を表示（ここから）----------------------------------------------------------------------------------
		//オーバレイするレイヤーを取得
		Bitmap overlayBmp = BitmapFactory.decodeResource(res, tempImgId);

		// The marker is drawn onto the bitmap the view is already showing, so each call adds to
		// the earlier markers instead of replacing them. The result is a new RGB_565 bitmap of the
		// same size as that base image.
		Bitmap newBmp = Bitmap.createBitmap(basishgeImageBmp.getWidth(),basishgeImageBmp.getHeight(),Bitmap.Config.RGB_565);   //作成

		// The marker is rotated by the stored angle here. The online map marker, by contrast, is
		// always drawn unrotated.
		Matrix mat = new Matrix();
		mat.postRotate((float) rotate);
		//rotatedは回転後の画像
		Bitmap rotated = Bitmap.createBitmap(overlayBmp, 0, 0,
		overlayBmp.getWidth(), overlayBmp.getHeight(), mat, true);

		Canvas c = new Canvas(newBmp);

		//下地bitmapを貼る
		c.drawBitmap(basishgeImageBmp, null, new Rect(0,0,basishgeImageBmp.getWidth(),basishgeImageBmp.getHeight()), null);

		//overlayBmp（orverLay用のbitmap）の座標を設定
		double overlay_x = 0;
		double overlay_y = 0;

		// The names are kept as they stand: tao_width holds the height and yoko_width holds the
		// width.
		int tao_width = basishgeImageBmp.getHeight();//ベース画像の幅Y
		int yoko_width = basishgeImageBmp.getWidth();//ベース画像の幅X

		// This maps latitude linearly onto rows, with the top of the image at the larger latitude.
		// tao_width is the image height, so the centering term is always 0. For example, height
		// 1000, llat 36, rlat 35 and lat 35.25 give y = 1000 - 0.25 * 1000 = 750.
		if(_f_llat >= _f_rlat){
			overlay_y = tao_width - ( (((lat - _f_rlat) * (basishgeImageBmp.getHeight() / (_f_llat - _f_rlat))) + ( ( tao_width - basishgeImageBmp.getHeight() ) * 0.5 )) );
		}

		if(_f_llat < _f_rlat){
			overlay_y = tao_width - ( (((lat - _f_rlat) * (basishgeImageBmp.getHeight() / (_f_rlat - _f_llat))) + ( ( tao_width - basishgeImageBmp.getHeight() ) * 0.5 )) );
		}

		// This maps longitude linearly onto columns, measured from llon. For example, width 800,
		// llon 139, rlon 140 and lon 139.5 take the branch at 487 and give x = 0.5 * 800 = 400.
		if(_f_llon >= _f_rlon){
			overlay_x = ((lon - _f_llon) * (basishgeImageBmp.getWidth() / (_f_llon - _f_rlon))) + ( ( yoko_width - basishgeImageBmp.getWidth() ) * 0.5 );
		}

		if(_f_llon < _f_rlon){
			overlay_x = ((lon - _f_llon) * (basishgeImageBmp.getWidth() / (_f_rlon - _f_llon))) + ( ( yoko_width - basishgeImageBmp.getWidth() ) * 0.5 );
		}


		// These lines log the corner coordinates, sizes and computed position so placement can be
		// checked.
		Log.d("GpsMap", " llat=" + _f_llat + "/ llon=" + _f_llon + "/ rlat=" + _f_rlat + "/ rlon=" + _f_rlon );
		Log.d("GpsMap", "bitmap.getHeight()=" + basishgeImageBmp.getHeight() + " bitmap.getWidth()=" + basishgeImageBmp.getWidth());
		Log.d("GpsMap", "overlayBmp.getHeight()=" + overlayBmp.getHeight() + " overlayBmp.getWidth()=" + overlayBmp.getWidth());
		Log.d("GpsMap", "x=" + overlay_x + " y=" + overlay_y);

		//orverLayするbitmapを貼る
		//new Rect(int left , int top , int right, int bottom)
		c.drawBitmap(rotated, null, new Rect((int)overlay_x, (int)overlay_y, ( (int)overlay_x + overlayBmp.getWidth() ), ( (int)overlay_y + overlayBmp.getHeight() )), null);

		// The composed bitmap becomes the new base for the next marker drawn on the offline map.
		imgoffmap = newBmp;
		Img_Offmap.setImageBitmap(imgoffmap);

	}


	public void Cov_SpeedTani(String param){
		// The text comes from GpsSpeedTani, not from param.
		SpeedTaniView.setText(""+objPubData.GpsSpeedTani());
	}

	//選択ファイルの状態を初期化して地図を書き直す
	private void Sub_FileGPSGetNow2(){
		// This resets the state for the selected file: the annotation count, the time, the current
		// position, the distance total and the search file. Then it redraws the base map.
		restart_anncount = 0;
		// The selected file number is persisted before anything is reset.
		objPubData.setInidata_AppSubIni(this, "ini_FileListNo.ini", ""+objPubData.FileListNo());
		//ファイル時刻項目リスタート
		objPubData.Gps_YmdTim(new StringBuffer(""));
		//日付、
		String sSelFileYmd = null;
		try {
			// filedtl.txt is read from the selected file's folder. A failure leaves sSelFileYmd
			// null.
			sSelFileYmd = SubFile.file2str(this, objPubData.MainDirPath() + "/" + objPubData.MainAppGpsDir() + "/" + objPubData.FileListNo() + "/filedtl.txt");
		} catch (Exception e) {
		}
		if((""+sSelFileYmd).equals("")){
			String sSelFileNo = objPubData.FileListNo()+"";
		}
		//現在地項目リスタート
		objPubData.Gps_CoordinateLatString(new StringBuffer(""));
		// Clearing both coordinates means the next location fix is not compared with a point from
		// the old file.
		objPubData.Gps_CoordinateLonString(new StringBuffer(""));
		spot_kyorisum = 0.00;
		//旧ファイル位置
		objPubData.SerchcurSerfile(new StringBuffer(""));
		//ベースマップを書き直す
		oneMapView();

		// The location check counters restart from zero after the map is redrawn.
		location_cnt=0;
		location_cnt_ng=0;
		location_cnt_ng_zenkai=0;
		location_cnt_ng_seido=0;
		location_cnt_ng_cose=0;

	}



}
