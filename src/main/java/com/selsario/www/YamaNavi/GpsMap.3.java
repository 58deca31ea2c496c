package com.selsario.www.YamaNavi;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;

public class GpsMap extends FragmentActivity implements SensorEventListener, LocationListener , GoogleMap.OnMapLoadedCallback{
    Context context = null;
    PubData objPubData = PubData.getInstance();

    private TextView TachipKyoriView;
    private TextView YamaKyoriView;

    private int lastdownX;
    private int lastdownY;

    private int YamaCount = 0;
    private int jyunkoudemo = 0;
    private int demoymd = 0;

    private void Dsp_AnnYama() {
        Log.d("GpsMap","Dsp_AnnYama() ST");
        Log.d("GpsMap","Dsp_AnnYama() objPubData.SelFileListNo().toString()="+objPubData.SelFileListNo().toString());

        // With no file selected there is nothing to draw, so the method returns before any time or
        // file work.
        if (objPubData.SelFileListNo().toString().equals("")) {
            Log.d("GpsMap","Dsp_AnnYama() return");
            return;
        }

        int temp_i = 0;

        int iNowTimeSuu = SubDate.GetNowTimeSuuti(context);
        int iNowDateSuu = SubDate.GetNowDateSuuti(context);
        String sTempTime = SubDate.GetNowTimeSuuti2(context);
        // GetNowTimeSuuti2 is expected to return at least three comma-separated fields. Field 1 is
        // taken as the hour and field 2 as the minute.
        String[] sTempArray = new String(sTempTime).split(",");
        int iNowHH = Integer.parseInt(sTempArray[1].toString());
        int iNowMM = Integer.parseInt(sTempArray[2].toString());

        int iShuzenTimeSuu;

        int iCheckDate = iNowDateSuu;
        // In demo mode the stored demo date replaces today's date. This date decides which time
        // column is used and which offset rules apply.
        if (this.jyunkoudemo == 1) {
            iCheckDate = this.demoymd;
        }

        // The offset subtracted from the minute depends on the date value, the time and YamaCount.
        // It moves the comparison time earlier by (YamaCount-1) times a per-case number of
        // minutes. For example, in the default branch with YamaCount 4, minute 5 becomes 5-6 = -1.
        if (iCheckDate == 1104) {
            if (iNowMM <= 1600) {
                if (YamaCount == 13) {
                    iShuzenTimeSuu = iNowMM - ((YamaCount - 1 + 1) * 3);
                } else if (YamaCount == 14) {
                    iShuzenTimeSuu = iNowMM - ((YamaCount - 1 - 1) * 3);
                } else {
                    iShuzenTimeSuu = iNowMM - ((YamaCount - 1) * 3);
                }
            } else if (iNowMM > 1600) {
                iShuzenTimeSuu = iNowMM - ((YamaCount - 1) * 5);
            } else {
                iShuzenTimeSuu = iNowMM - ((YamaCount - 1) * 4);
            }
        } else if (iCheckDate == 1103) {
            if (iNowTimeSuu >= 1500 ) {
                if (YamaCount == 14) {
                    iShuzenTimeSuu = iNowMM - ((YamaCount - 1) * 8);
                } else {
                    iShuzenTimeSuu = iNowMM - ((YamaCount - 1) * 5);
                }
            } else if (iNowTimeSuu >= 1200) {
                if (YamaCount == 14) {
                    iShuzenTimeSuu = iNowMM - ((YamaCount - 1) * 5);
                } else {
                    iShuzenTimeSuu = iNowMM - ((YamaCount - 1) * 5);
                }
            } else {
                iShuzenTimeSuu = iNowMM - ( ( YamaCount - 1 ) * 2);
            }
        } else {
            iShuzenTimeSuu = iNowMM - ( ( YamaCount - 1 ) * 2);
        }

        // 分がマイナスになった場合は時を繰り下げる
        if (iShuzenTimeSuu < 0) {
            iShuzenTimeSuu = iShuzenTimeSuu + 60;
            iNowHH = iNowHH - 1;
            if (iNowHH < 0) {
                iNowHH = 24;
            }
        }

        if (iShuzenTimeSuu < 0) {
            iShuzenTimeSuu = iShuzenTimeSuu + 60;
            iNowHH = iNowHH - 1;
            if (iNowHH < 0) {
                iNowHH = 24;
            }
        }

        if (iShuzenTimeSuu < 0) {
            iShuzenTimeSuu = iShuzenTimeSuu + 60;
            iNowHH = iNowHH - 1;
            if (iNowHH < 0) {
                iNowHH = 24;
            }
        }

        // HHMM 形式の比較用時刻
        int iHikakuYouDate = Integer.parseInt(String.format("%02d",iNowHH) + String.format("%02d",iShuzenTimeSuu));

        String sGpsDirPath = "";
        sGpsDirPath = objPubData.CurGpsDir() + "/" + "anolog.txt";

        StringBuffer sTempTitle = new StringBuffer("");
        StringBuffer sDspDate   = new StringBuffer("");
        StringBuffer sDspTime   = new StringBuffer("");

        StringBuffer sInLat       = new StringBuffer("");
        StringBuffer sInLon       = new StringBuffer("");
        StringBuffer sInLatLonStr = new StringBuffer("");
        StringBuffer sInTitle     = new StringBuffer("");
        StringBuffer sInLog       = new StringBuffer("");
        StringBuffer sInType      = new StringBuffer("");
        StringBuffer sInZoomItiStr= new StringBuffer("");
        StringBuffer sInMemoName  = new StringBuffer("");

        StringBuffer sInDate      = new StringBuffer("");
        StringBuffer sInKishuTime = new StringBuffer("");
        StringBuffer sInShuzenTime     = new StringBuffer("");
        StringBuffer sInHyogenTime     = new StringBuffer("");
        StringBuffer sInYamaYamatoTime = new StringBuffer("");

        StringBuffer sTempLat       = new StringBuffer("");
        StringBuffer sTempLon       = new StringBuffer("");
        StringBuffer sTempLatLonStr = new StringBuffer("");
        StringBuffer sTempTitle2    = new StringBuffer("");
        StringBuffer sTempLog       = new StringBuffer("");
        StringBuffer sTempType      = new StringBuffer("");
        StringBuffer sTempZoomItiStr= new StringBuffer("");
        StringBuffer sTempMemoName  = new StringBuffer("");

        StringBuffer sTempDate      = new StringBuffer("");
        StringBuffer sTempKishuTime = new StringBuffer("");
        StringBuffer sTempShuzenTime     = new StringBuffer("");
        StringBuffer sTempHyogenTime     = new StringBuffer("");
        StringBuffer sTempYamaYamatoTime = new StringBuffer("");

        String sReadText = null;

        boolean exists = false;
        exists = SubFile
                .isSDExists(getApplicationContext(), sGpsDirPath);

        if (!exists) {
        } else {
            try {
                sReadText = SubFile.file2str(this, sGpsDirPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each line is one comma-separated annotation record: lat, lon, title, log, type,
            // zoom, and optionally memo name, date and three HHMM times at indexes 8 to 10.
            String[] sReadArray = new String(sReadText).split("\n");

            // The loop stops before index length-1, so the last element of the split array is
            // never read.
            int iAryLen = sReadArray.length - 1;

            int iKeikaYouSyukai = 0;
            // Set by the first type "0" row chosen for display. Once it is true, no later type "0"
            // row in this call is selected, so at most one such marker is placed per call.
            boolean saisyoufragYamaAno = false;

            // 行数が多い場合は200件程度に間引いて処理する
            if (iAryLen > 200) {
                // Thins long files to about 200 visited rows. For example, 1000 lines give iAryLen
                // 999 and a step of 4, so indexes 0, 4, ..., 996 are read, which is 250 rows. Rows
                // between steps are skipped, so any per-index check below only fires if that index
                // lies on the step.
                iKeikaYouSyukai = iAryLen / 200;
            } else {
                iKeikaYouSyukai = 1;
            }

            temp_i = 0;
            while ( temp_i < iAryLen ) {
                sTempLat       = new StringBuffer("");
                sTempLon       = new StringBuffer("");
                sTempLatLonStr = new StringBuffer("");
                sTempTitle2    = new StringBuffer("");
                sTempLog       = new StringBuffer("");
                sTempType      = new StringBuffer("");
                sTempZoomItiStr= new StringBuffer("");
                sTempMemoName  = new StringBuffer("");

                sTempDate      = new StringBuffer("");
                sTempKishuTime = new StringBuffer("");
                sTempShuzenTime     = new StringBuffer("");
                sTempHyogenTime     = new StringBuffer("");
                sTempYamaYamatoTime = new StringBuffer("");

                sInLat       = new StringBuffer("");
                sInLon       = new StringBuffer("");
                sInLatLonStr = new StringBuffer("");
                sInTitle     = new StringBuffer("");
                sInLog       = new StringBuffer("");
                sInType      = new StringBuffer("");
                sInZoomItiStr= new StringBuffer("");
                sInMemoName  = new StringBuffer("");

                sInDate      = new StringBuffer("");
                sInKishuTime = new StringBuffer("");
                sInShuzenTime     = new StringBuffer("");
                sInHyogenTime     = new StringBuffer("");
                sInYamaYamatoTime = new StringBuffer("");

                sTempTitle = new StringBuffer(""+sReadArray[temp_i]);

                if (!sTempTitle.toString().equals("")) {

                    String[] sTempArray2 = new String(sTempTitle).split(",");
                    sTempLat = new StringBuffer(""+sTempArray2[0].toString().trim());
                    sTempLon = new StringBuffer(""+sTempArray2[1].toString().trim());

                    sInLat = new StringBuffer(""+sTempLat);
                    sInLon = new StringBuffer(""+sTempLon);

                    sTempTitle2    = new StringBuffer(""+sTempArray2[2]);
                    sTempLog       = new StringBuffer(""+sTempArray2[3]);
                    sTempType      = new StringBuffer(""+sTempArray2[4]);
                    sTempZoomItiStr= new StringBuffer(""+sTempArray2[5]);

                    sTempDate      = new StringBuffer("");
                    sTempKishuTime = new StringBuffer("");
                    sTempShuzenTime     = new StringBuffer("");
                    sTempHyogenTime     = new StringBuffer("");
                    sTempYamaYamatoTime = new StringBuffer("");

                    // Longer records carry the memo name and date. For shorter records the date
                    // defaults to "0", which later selects the "_r" image because it is not above
                    // 180.
                    if (sTempArray2.length > 6) {
                        sTempMemoName  = new StringBuffer(""+sTempArray2[6]);
                        sTempDate      = new StringBuffer(""+sTempArray2[7]);
                        sTempKishuTime = new StringBuffer(""+sTempArray2[8]);
                        sTempShuzenTime     = new StringBuffer(""+sTempArray2[9]);
                        sTempHyogenTime     = new StringBuffer(""+sTempArray2[10]);
                    } else {
                        sTempMemoName  = new StringBuffer("");
                        sTempDate      = new StringBuffer("0");
                        sTempKishuTime = new StringBuffer(""+sTempArray2[8]);
                        sTempShuzenTime     = new StringBuffer(""+sTempArray2[9]);
                        sTempHyogenTime     = new StringBuffer(""+sTempArray2[10]);
                    }

                    sInLatLonStr = sTempLatLonStr;
                    sInTitle = new StringBuffer(""+sTempTitle2);
                    sInLog   = new StringBuffer(""+sTempLog);
                    sInType  = new StringBuffer(""+sTempType);
                    sInZoomItiStr = new StringBuffer(""+sTempZoomItiStr);
                    sInMemoName = new StringBuffer(""+sTempMemoName);

                    sInDate = new StringBuffer(""+sTempDate);
                    sInKishuTime = new StringBuffer(""+sTempKishuTime);
                    sInShuzenTime = new StringBuffer(""+sTempShuzenTime);
                    sInHyogenTime = new StringBuffer(""+sTempHyogenTime);
                    sInYamaYamatoTime = new StringBuffer(""+sTempYamaYamatoTime);

                    //距離を算出します

                    boolean booDsp = false;
                    double dDouKyori = 0;
                    double dTachipKyori = 0;
                    // Distances are only computed for type "0" rows, and only when a current GPS
                    // latitude or longitude string is present. Otherwise both stay 0 and display
                    // as "0.0".
                    if (sTempType.toString().equals("0")) {
                        if ((!objPubData.Gps_CoordinateLatString().toString().equals(""))
                                || !objPubData.Gps_CoordinateLonString().toString().equals("")) {
                            dDouKyori =
                            GpsSubLib.Get_Hyubeni_Gps_Kyori(
                            Double.valueOf("" + objPubData.Gps_CoordinateLatString()),
                            Double.valueOf("" + objPubData.Gps_CoordinateLonString()),
                            Double.parseDouble(sTempArray2[0].toString()),
                            Double.parseDouble(sTempArray2[1].toString())
                            );
                            dTachipKyori =
                            GpsSubLib.Get_Hyubeni_Gps_Kyori(
                            Double.valueOf("" + objPubData.Gps_CoordinateLatString()),
                            Double.valueOf("" + objPubData.Gps_CoordinateLonString()),
                            Double.parseDouble("" + this.lastdownX * 1E-6),
                            Double.parseDouble("" + this.lastdownY * 1E-6)
                            );
                        }
                    }

                    if (iCheckDate == 1102) {

                        // A time of 0 or less means this row has no time for this date, so it is
                        // never shown.
                        if (Integer.parseInt(sTempKishuTime.toString()) > 0) {

                            sDspDate = new StringBuffer("");

                            // The time is zero-padded to four digits so that it can be split into
                            // hour and minute. For example, 930 becomes "0930" and is shown as
                            // "09:30".
                            sDspTime = new StringBuffer(String.format("%04d", Integer.parseInt(sTempKishuTime.toString())));

                            sDspDate = new StringBuffer(sDspDate + sDspTime.substring(0, 2));
                            sDspTime = new StringBuffer(sDspTime.substring(2, 4));

                            sTempTitle = new StringBuffer(
                            sDspDate + ":" + sDspTime + " " + sTempTitle2 + " " +
                            String.format("%.1f", dDouKyori / 1000) + "km"
                            );

                            sInTitle = sTempTitle;

                            int ihikaku = Integer.parseInt(sTempKishuTime.toString());

                            if (sTempType.toString().equals("0")) {
                                // Picks the first sampled row whose scheduled HHMM time is at or
                                // after the comparison time. Rows are assumed to be in time order,
                                // so this row is the next upcoming point.
                                if ((ihikaku >= iHikakuYouDate && (saisyoufragYamaAno == false))) {
                                    saisyoufragYamaAno = true;
                                    booDsp = true;
                                } else {
                                    booDsp = false;
                                }
                                // Fallback: if nothing has matched yet and the current time is
                                // still before this row's time, row index 7 is forced as the shown
                                // point. With a thinning step above 1, index 7 is only reached
                                // when it is a multiple of the step.
                                if ((iHikakuYouDate < ihikaku) && (saisyoufragYamaAno == false)) {
                                    if ((temp_i == 7)) {
                                        booDsp = true;
                                        saisyoufragYamaAno = true;
                                    }
                                }

                                // Fallback near the end of the file: if no row matched by index
                                // iAryLen-3, that row is shown, so a marker still appears after
                                // the last scheduled time.
                                if ((iAryLen -3) == temp_i) {
                                    if ((saisyoufragYamaAno == false)) {
                                        booDsp = true;
                                        saisyoufragYamaAno = true;
                                    }
                                }

                                // 山ごとの表示位置に補正
                                if (( this.YamaCount == 2) && (iAryLen-154) >= temp_i) {
                                    sInLat = new StringBuffer("33.447771");
                                    sInLon = new StringBuffer("129.969887");
                                }
                                if (( this.YamaCount == 3) && (iAryLen-150) >= temp_i) {
                                    sInLat = new StringBuffer("33.448286");
                                    sInLon = new StringBuffer("129.972987");
                                }
                                if (( this.YamaCount == 5) && (iAryLen-149) >= temp_i) {
                                    sInLat = new StringBuffer("33.446903");
                                    sInLon = new StringBuffer("129.973647");
                                }
                                if (( this.YamaCount == 6) && (iAryLen-144) >= temp_i) {
                                    sInLat = new StringBuffer("33.445824");
                                    sInLon = new StringBuffer("129.976131");
                                }
                                if (( this.YamaCount == 8) && (iAryLen-153) >= temp_i) {
                                    sInLat = new StringBuffer("33.448621");
                                    sInLon = new StringBuffer("129.970825");
                                }
                                if (( this.YamaCount == 9) && (iAryLen-152) >= temp_i) {
                                    sInLat = new StringBuffer("33.448563");
                                    sInLon = new StringBuffer("129.971711");
                                }
                                if (( this.YamaCount == 12) && (iAryLen-154) >= temp_i) {
                                    sInLat = new StringBuffer("33.448599");
                                    sInLon = new StringBuffer("129.970015");
                                }
                                if (( this.YamaCount == 13) && (iAryLen-136) >= temp_i) {
                                    sInLat = new StringBuffer("33.444508");
                                    sInLon = new StringBuffer("129.978416");
                                }

                            }
                        } else {
                            booDsp = false;
                        }



                    } else if (iCheckDate == 1103) {

                        if (Integer.parseInt(sTempShuzenTime.toString()) > 0) {

                            sDspDate = new StringBuffer("");

                            sDspTime = new StringBuffer(String.format("%04d", Integer.parseInt(sTempShuzenTime.toString())));

                            sDspDate = new StringBuffer(sDspDate + sDspTime.substring(0, 2));
                            sDspTime = new StringBuffer(sDspTime.substring(2, 4));

                            sTempTitle = new StringBuffer(
                                    sDspDate + ":" + sDspTime + " " + sTempTitle2 + " " +
                                            String.format("%.1f", dDouKyori / 1000) + "km"
                            );

                            sInTitle = sTempTitle;

                            int ihikaku = Integer.parseInt(sTempShuzenTime.toString());

                            if (sTempType.toString().equals("0")) {
                                if ((ihikaku >= iHikakuYouDate && (saisyoufragYamaAno == false))) {
                                    saisyoufragYamaAno = true;
                                    booDsp = true;
                                } else {
                                    booDsp = false;
                                }
                                // Same forced-row fallback as the other date branches, but here it
                                // is index 1.
                                if ((iHikakuYouDate < ihikaku) && (saisyoufragYamaAno == false)) {
                                    if ((temp_i == 1)) {
                                        booDsp = true;
                                        saisyoufragYamaAno = true;
                                    }
                                }
                                // The end-of-file fallback here also moves the marker to a fixed
                                // position chosen by YamaCount.
                                if (((iAryLen - 7) == temp_i) && (saisyoufragYamaAno == false)) {
                                    saisyoufragYamaAno = true;
                                    booDsp = true;
                                    if( this.YamaCount == 1)
                                    {
                                        sInLat = new StringBuffer("33.448885");
                                        sInLon = new StringBuffer("129.966840");
                                    }
                                    if( this.YamaCount == 2) {
                                        sInLat = new StringBuffer("33.447771");
                                        sInLon = new StringBuffer("129.969887");
                                    }
                                    if( this.YamaCount == 3) {
                                        sInLat = new StringBuffer("33.448286");
                                        sInLon = new StringBuffer("129.972987");
                                    }
                                    if( this.YamaCount == 4) {
                                        sInLat = new StringBuffer("33.448724");
                                        sInLon = new StringBuffer("129.969377");
                                    }
                                    if( this.YamaCount == 5) {
                                        sInLat = new StringBuffer("33.446903");
                                        sInLon = new StringBuffer("129.973647");
                                    }
                                    if( this.YamaCount == 6) {
                                        sInLat = new StringBuffer("33.445824");
                                        sInLon = new StringBuffer("129.976131");
                                    }
                                    if( this.YamaCount == 7) {
                                        sInLat = new StringBuffer("33.448165");
                                        sInLon = new StringBuffer("129.966641");
                                    }
                                    if( this.YamaCount == 8) {
                                        sInLat = new StringBuffer("33.448621");
                                        sInLon = new StringBuffer("129.970825");
                                    }
                                    if( this.YamaCount == 9) {
                                        sInLat = new StringBuffer("33.448563");
                                        sInLon = new StringBuffer("129.971711");
                                    }
                                    if( this.YamaCount == 10) {
                                        sInLat = new StringBuffer("33.447167");
                                        sInLon = new StringBuffer("129.967709");
                                    }
                                    if( this.YamaCount == 11) {
                                        sInLat = new StringBuffer("33.447905");
                                        sInLon = new StringBuffer("129.967993");
                                    }
                                    if( this.YamaCount == 12) {
                                        sInLat = new StringBuffer("33.446455");
                                        sInLon = new StringBuffer("129.969720");
                                    }
                                    if( this.YamaCount == 13) {
                                        sInLat = new StringBuffer("33.444508");
                                        sInLon = new StringBuffer("129.978416");
                                    }
                                    if( this.YamaCount == 14) {
                                        sInLat = new StringBuffer("33.453258");
                                        sInLon = new StringBuffer("129.964077");
                                    }
                                }
                                // For YamaCount 14, every row from iAryLen-29 onward is moved to
                                // this fixed position, whether or not the row is shown.
                                if ((( this.YamaCount == 14) && ( ( (iAryLen-5) - 24) <= temp_i))) {
                                    sInLat = new StringBuffer("33.453258");
                                    sInLon = new StringBuffer("129.963862");
                                }

                            }
                        } else {
                            booDsp = false;
                        }



                    } else if (iCheckDate == 1104) {

                        if (Integer.parseInt(sTempHyogenTime.toString()) > 0) {

                            sDspDate = new StringBuffer("");

                            sDspTime = new StringBuffer(String.format("%04d", Integer.parseInt(sTempHyogenTime.toString())));

                            sDspDate = new StringBuffer(sDspDate + sDspTime.substring(0, 2));
                            sDspTime = new StringBuffer(sDspTime.substring(2, 4));

                            sTempTitle = new StringBuffer(
                            sDspDate + ":" + sDspTime + " " + sTempTitle2 + " " +
                            String.format("%.1f", dDouKyori / 1000) + "km"
                            );

                            sInTitle = sTempTitle;

                            int ihikaku = Integer.parseInt(sTempHyogenTime.toString());

                            if (sTempType.toString().equals("0")) {
                                if ((ihikaku >= iHikakuYouDate && (saisyoufragYamaAno == false))) {
                                    saisyoufragYamaAno = true;
                                    booDsp = true;
                                } else {
                                    booDsp = false;
                                }
                                if ((iHikakuYouDate < ihikaku) && (saisyoufragYamaAno == false)) {
                                    if ((temp_i == 1)) {
                                        booDsp = true;
                                        saisyoufragYamaAno = true;
                                    }
                                }
                                // The end-of-file fallback here triggers at index iAryLen-2.
                                if (((iAryLen - 2) == temp_i) && (saisyoufragYamaAno == false)) {
                                    saisyoufragYamaAno = true;
                                    booDsp = true;
                                }
                            }
                        } else {
                            booDsp = false;
                        }
                    } else {

                        // For any other date value, every sampled type "0" row is shown, with no
                        // time matching.
                        if (sTempType.toString().equals("0")) {
                            booDsp = true;
                        } else {
                            booDsp = false;
                        }
                    }


                    if (booDsp == true) {

                        if (sTempType.toString().equals("0")) {

                            // The selected-file bounds are reset to this single point, then
                            // widened below so that they include the current position.
                            objPubData.SelFileMinLat(sInLat);
                            objPubData.SelFileMinLon(sInLon);
                            objPubData.SelFileMaxLat(sInLat);
                            objPubData.SelFileMaxLon(sInLon);
                            // 現在地を含む範囲に広げる
                            if (!objPubData.Gps_CoordinateLatString().toString().equals("")
                                    && !objPubData.Gps_CoordinateLonString().toString().equals("")) {
                                // The comparison uses Float, so the bounds only change when the
                                // GPS value is strictly outside them.
                                if (Float.parseFloat(objPubData.Gps_CoordinateLatString()
                                        .toString()) < Float.parseFloat(objPubData.SelFileMinLat()
                                        .toString())) {
                                    objPubData
                                            .SelFileMinLat(objPubData.Gps_CoordinateLatString());
                                }
                                if (Float.parseFloat(objPubData.Gps_CoordinateLonString()
                                        .toString()) < Float.parseFloat(objPubData.SelFileMinLon()
                                        .toString())) {
                                    objPubData
                                            .SelFileMinLon(objPubData.Gps_CoordinateLonString());
                                }
                                if (Float.parseFloat(objPubData.Gps_CoordinateLatString()
                                        .toString()) > Float.parseFloat(objPubData.SelFileMaxLat()
                                        .toString())) {
                                    objPubData
                                            .SelFileMaxLat(objPubData.Gps_CoordinateLatString());
                                }
                                if (Float.parseFloat(objPubData.Gps_CoordinateLonString()
                                        .toString()) > Float.parseFloat(objPubData.SelFileMaxLon()
                                        .toString())) {
                                    objPubData
                                            .SelFileMaxLon(objPubData.Gps_CoordinateLonString());
                                }
                            }

                            YamaKyoriView.setText(String.format("%.1f", dDouKyori / 1000));
                            TachipKyoriView.setText(String.format("%.1f", dTachipKyori / 1000));
                            // The marker is shifted by small fixed degree offsets from the point.
                            // The mountain image below is placed at the unshifted point.
                            Add_MapAnnotaation(
                                    Double.valueOf("" + sInLat)  - 0.000099999997473787516,
                                    Double.valueOf("" + sInLon)  - 0.000049999998736893758,
                                    "" + sInTitle, "", 0, "usermk2.png", 0, "",
                                    Double.valueOf("" + sInDate));

                            Log.d("GpsMap", "YamaCount=y_" + String.format("%02d",YamaCount) + "_l.png");
                            // An empty date selects the "_l" image. Otherwise a date above 180
                            // gives "_l" and anything else gives "_r".
                            if (sInDate.toString().equals("")) {
                                Add_YamaMapAnnotaation(
                                        Double.valueOf("" + sInLat), Double.valueOf("" + sInLon),
                                        "" + sInTitle, "", 0, "y_" + String.format("%02d",YamaCount) + "_l_bigmap.png", 0, "",
                                        Double.valueOf("" + sInDate));
                            } else {
                                if (Double.parseDouble(sInDate.toString()) > 180) {
                                    Add_YamaMapAnnotaation(
                                            Double.valueOf("" + sInLat), Double.valueOf("" + sInLon),
                                            "" + sInTitle, "", 0, "y_" + String.format("%02d",YamaCount) + "_l_bigmap.png", 0, "",
                                            Double.valueOf("" + sInDate));
                                } else {
                                    Add_YamaMapAnnotaation(
                                            Double.valueOf("" + sInLat), Double.valueOf("" + sInLon),
                                            "" + sInTitle, "", 0, "y_" + String.format("%02d",YamaCount) + "_r_bigmap.png", 0, "",
                                            Double.valueOf("" + sInDate));
                                }
                            }

                        }



                        // Types "1", "2" and "3" are checked separately from type "0". They only
                        // reach here when booDsp is true, and in the dated branches booDsp is only
                        // set for type "0" rows.
                        if (sTempType.toString().equals("1")) {

                            StringBuffer strBuf330 = new StringBuffer("");
                            try {
                                // Any failure while reading the memo file is ignored. The
                                // annotation is still added.
                                strBuf330 = new StringBuffer(SubFile.file2str(
                                        getApplicationContext(), objPubData.CurGpsDir().toString() + "/"
                                                + sTempMemoName));
                            } catch (Exception e) {

                            }

                            Add_MapAnnotaation(
                                    Double.valueOf("" + sInLat),
                                    Double.valueOf("" + sInLon),
                                    "" + sInTitle, "", objPubData.GPSAPP_ANO_MEMO(),
                                    "usrmk_memo.png", 0, "", Double.valueOf(""
                                            + sInDate));
                        }



                        if (sTempType.toString().equals("2")) {

                            Add_MapAnnotaation(
                                    Double.valueOf("" + sInLat),
                                    Double.valueOf("" + sInLon),
                                    "" + sInTitle, "", objPubData.GPSAPP_ANO_VOICE(),
                                    "usrmk_voice.png", 0, "", Double.valueOf(""
                                            + sInDate));
                        }



                        if (sTempType.toString().equals("3")) {

                            Add_MapAnnotaation(
                                    Double.valueOf("" + sInLat),
                                    Double.valueOf("" + sInLon),
                                    "" + sInTitle, "", objPubData.GPSAPP_ANO_CAMERA(),
                                    "usrmk_camera.png", 0, "", Double.valueOf(""
                                            + sInDate));
                        }
                    }

                }
                // Advances by the thinning step. Empty lines are skipped, but the step still
                // applies to them.
                temp_i += iKeikaYouSyukai;
            }

        }
        Log.d("GpsMap","Dsp_AnnYama() ED");
    }

}
