/*
 * Keeps one shared PubData object. It is created when the class is initialised and reached through
 * getInstance(), and screens use it as a common store for folder names, GPS settings and their
 * labels, recording and selected-log statistics, current, start and intermediate GPS readings,
 * login values and three offline point slots. Almost every member is a same-named pair: a
 * one-argument setter that assigns a field and a no-argument getter that returns it, so any reader
 * sees whatever any caller wrote last. Most StringBuffer setters keep the caller's buffer itself,
 * a smaller group copy its text into a new buffer, and the StringBuffer getters return the stored
 * field itself. The ini helpers near the end build a path from MainDirPath(), MainAppIniDir() and
 * a file name, hand reading and writing to SubFile, and need MainDirPath set first. chk_number at
 * the very end tests text with Double.parseDouble.
 */
package com.selsario.www.YamaNavi;

import android.content.Context;

public class PubData {
    /**
     * 固有情報
     */
    private static PubData instance = new PubData();
    /**
     * Application Context stored by context(Context) and returned by context(); it is null until
     * that setter runs, and the ini helpers below take their own Context argument instead of
     * reading this field.
     */
    private Context _context = null;
    // メインAppフォルダ
    private String _MainAppDir = "selsario";
    // メインAppフォルダ(サブフォルダ)
    private String _MainAppDirSub = "YamaNavi";
    // MainDirPath
    private String _MainDirPath = "";
    // メインAppINIフォルダ
    private String _MainAppIniDir = "ini";
    // メインAppGPSフォルダ
    private String _MainAppGpsDir = "gps";
    // メインAppGioフォルダ
    private String _MainAppGioDir = "gio";
    // メインAppserverフォルダ
    private String _MainAppSerDir = "ser";
    // メインAppofflineフォルダ
    private String _MainAppOffDir = "off";
    // メインAppofflineフォルダ
    private String _MainAppOflDir = "ofl";
    // メインAppTmpフォルダ
    private String _MainAppTmpDir = "tmp";
    // メインApponeフォルダ
    private String _MainAppOneDir = "one";
    // 現在GPSフォルダ
    private StringBuffer _CurGpsDir = new StringBuffer("");
    /**
     * Has no initializer, so Serviceid() returns null until Serviceid(StringBuffer) stores a copy;
     * unlike most neighbouring buffers, callers cannot count on an empty default here.
     */
    private StringBuffer _Serviceid;
    /**
     * Also starts as null and is filled only by Ret(StringBuffer), so Ret() can return null before
     * that call.
     */
    private StringBuffer _Ret;
    // ホスト名
    private StringBuffer _Hname = new StringBuffer("");
    // オフラインフォルダ
    private StringBuffer _CurOffDir = new StringBuffer("");
    // INIファイルロード フラグ(0:NG 1:OK)
    private int _SelNewlogflg = 0;
    // INIファイルロード フラグ(タグから判断) (0:NG 1:OK)
    private int _NextViewflg = 0;
    // 画面サイズ
    private int _DispWidth = 0;
    /**
     * Height partner of _DispWidth; both start at 0 and change only through their int setters, so
     * a reader that comes before those calls gets zero.
     */
    private int _DispHeight = 0;
    // GoogleMapサイズ
    private int _MapWidth = 0;
    /**
     * Height partner of _MapWidth, kept apart from the display size; it stays 0 until
     * MapHeight(int) runs.
     */
    private int _MapHeight = 0;
    // スタートフラグ(0:NG 1:OK)
    public int startflg = 0;
    /*
     * ＧＰＳ関連
     */
    // 位置情報取得制度
    private StringBuffer _GpsdesiredAccuracy = new StringBuffer("300.000000");
    // 検出感度
    private StringBuffer _GpsdistanceFilter = new StringBuffer("10.0");
    // 地図回転設定
    private StringBuffer _GpsmapRotation = new StringBuffer("1");
    // 拡大設定
    private StringBuffer _GpsmapZoomLevel = new StringBuffer("18");
    // Interval設定
    private StringBuffer _GpsIntervalsec = new StringBuffer("10");
    // Interval距離
    private StringBuffer _GpsIntervaltani = new StringBuffer("0");
    // 録音時間設定
    private StringBuffer _GpsVoicememoRecsec = new StringBuffer("5");
    // 地図 ZoomModee
    private StringBuffer _GpsmapZoomMode = new StringBuffer("2");
    // カメラ画像サイズ
    private StringBuffer _GpsCameraImgPress = new StringBuffer("0.5");
    // メール
    private StringBuffer _GpsEmail = new StringBuffer("");
    // 低燃費
    private StringBuffer _GpsEco = new StringBuffer("0");
    // スピード単位
    private StringBuffer _GpsSpeedTani = new StringBuffer("km/h");
    // アノテーション表示
    private StringBuffer _GpsFullAno = new StringBuffer("0");
    // アノテーション大きさ
    private StringBuffer _GpsAnoView = new StringBuffer("1");
    // 一人称視点
    private StringBuffer _GpsPrevMaprotation = new StringBuffer("0");
    // 先読みアノテーション時間
    private StringBuffer _GpsPrevanotime = new StringBuffer("0");
    // バックグランド Intervalkm
    private StringBuffer _GpsBgIntervaltani = new StringBuffer("30");
    // バックグランド Interval方法
    private StringBuffer _GpsBgHouhou = new StringBuffer("0");
    // カメラでロールに保存
    private StringBuffer _GpsCameraImgRollSave = new StringBuffer("0");
    // ナビ時のコンパス表示
    private StringBuffer _GpsCompass = new StringBuffer("ON");
    /**
     * GPSの各設定インデックス
     */
    // 位置情報取得制度
    private StringBuffer _GpsdesiredAccuracyIndex = new StringBuffer("300m");
    // 検出感度
    private StringBuffer _GpsdistanceFilterIndex = new StringBuffer("10.0m");
    // 地図回転設定
    private StringBuffer _GpsmapRotationIndex = new StringBuffer("Course");
    // 拡大設定
    private StringBuffer _GpsmapZoomLevelIndex = new StringBuffer("2");
    // Interval設定
    private StringBuffer _GpsIntervalsecIndex = new StringBuffer("10sec");
    // Interval距離
    private StringBuffer _GpsIntervaltaniIndex = new StringBuffer("0");
    // 録音時間設定
    private StringBuffer _GpsVoicememoRecsecIndex = new StringBuffer("5sec");
    // 地図 ZoomModee
    private StringBuffer _GpsmapZoomModeIndex = new StringBuffer("It matches it at the speed");
    // カメラ画像サイズ
    private StringBuffer _GpsCameraImgPressIndex = new StringBuffer("1");
    // 低燃費
    private StringBuffer _GpsEcoIndex = new StringBuffer("1");
    // スピード単位
    private StringBuffer _GpsSpeedTaniIndex = new StringBuffer("km/h");
    // アノテーション表示
    private StringBuffer _GpsFullAnoIndex = new StringBuffer("0");
    // アノテーション大きさ
    private StringBuffer _GpsAnoViewIndex = new StringBuffer("1");
    // 一人称視点
    private StringBuffer _GpsPrevMaprotationIndex = new StringBuffer("0");
    // 先読みアノテーション時間
    private StringBuffer _GpsPrevanotimeIndex = new StringBuffer("0");
    // バックグランド Intervalkm
    private StringBuffer _GpsBgIntervaltaniIndex = new StringBuffer("1");
    // バックグランド Interval方法
    private StringBuffer _GpsBgHouhouIndex = new StringBuffer("0");
    // カメラでロールに保存
    private StringBuffer _GpsCameraImgRollSaveIndex = new StringBuffer("0");
    // ナビ時のコンパス表示
    private StringBuffer _GpsCompassIndex = new StringBuffer("0");
    // ログファイル番号(Index)
    private StringBuffer _FileListNo = new StringBuffer("");
    // 選択ファイル番号(FilListNo)
    private StringBuffer _SelFileListNo = new StringBuffer("");
    // 開始時刻
    private StringBuffer _Sdaytim = new StringBuffer("");
    // 終了時刻
    private StringBuffer _Edaytim = new StringBuffer("");
    // 経過時間
    private StringBuffer _Sumdaytim = new StringBuffer("0");
    // 合計距離
    private StringBuffer _Sumkyori = new StringBuffer("0");
    // カレントファイル名
    private StringBuffer _Savefilenam = new StringBuffer("");
    // スピード計
    private StringBuffer _Sumspeed = new StringBuffer("0");
    // 高度計
    private StringBuffer _Sumkoudo = new StringBuffer("0");
    // 最大スピード
    private StringBuffer _Maxspeed = new StringBuffer("0");
    // 最大高度
    private StringBuffer _Maxkoudo = new StringBuffer("0");
    // アノテーション総数
    private StringBuffer _Sumannall = new StringBuffer("0");
    // アノテーション 総軌跡
    private StringBuffer _Sumannkiseki = new StringBuffer("0");
    // アノテーション 総メモ
    private StringBuffer _Sumannmemo = new StringBuffer("0");
    // アノテーション 総録音
    private StringBuffer _Sumannvoice = new StringBuffer("0");
    // アノテーション 総カメラ
    private StringBuffer _Sumanncamera = new StringBuffer("0");
    // アノテーション 総測定
    private StringBuffer _Sumsokuteiall = new StringBuffer("0");
    // 登録地点(最小緯度)
    private StringBuffer _MinLat = new StringBuffer("");
    // 登録地点(最小経度)
    private StringBuffer _MinLon = new StringBuffer("");
    // 登録地点(最大緯度)
    private StringBuffer _MaxLat = new StringBuffer("");
    // 登録地点(最大経度)
    private StringBuffer _MaxLon = new StringBuffer("");
    // 選択ログ情報
    private StringBuffer _SelFileSumkyori = new StringBuffer("0");
    /**
     * _SelFileSumkyori through _SelFileSumanncamera hold the figures of the log chosen for
     * viewing, in fields separate from the _Sum* and _Max* recording totals, so writing one set
     * leaves the other untouched.
     */
    private StringBuffer _SelFileSumkoudo = new StringBuffer("0");
    private StringBuffer _SelFileSumspeed = new StringBuffer("0");
    private StringBuffer _SelFileMaxkoudo = new StringBuffer("0");
    private StringBuffer _SelFileMaxspeed = new StringBuffer("0");
    /**
     * The selected log's bounding-box strings start empty rather than "0", so length zero marks a
     * value that was never set, while the counters around them start at "0".
     */
    private StringBuffer _SelFileMinLat = new StringBuffer("");
    private StringBuffer _SelFileMinLon = new StringBuffer("");
    private StringBuffer _SelFileMaxLat = new StringBuffer("");
    private StringBuffer _SelFileMaxLon = new StringBuffer("");
    /**
     * The selected log's start and end times default to empty, whereas _SelFileSumdaytim defaults
     * to "0" in the same way as _Sumdaytim.
     */
    private StringBuffer _SelFileSdaytim = new StringBuffer("");
    private StringBuffer _SelFileEdaytim = new StringBuffer("");
    private StringBuffer _SelFileSumdaytim = new StringBuffer("0");
    /**
     * The counts from here to _SelFileSumanncamera start at "0", so parsing them before any log is
     * selected yields zero instead of a NumberFormatException.
     */
    private StringBuffer _SelFileSumsokuteiall = new StringBuffer("0");
    private StringBuffer _SelFileSumannall = new StringBuffer("0");
    private StringBuffer _SelFileSumannkiseki = new StringBuffer("0");
    private StringBuffer _SelFileSumannmemo = new StringBuffer("0");
    private StringBuffer _SelFileSumannvoice = new StringBuffer("0");
    private StringBuffer _SelFileSumanncamera = new StringBuffer("0");
    // 検索したカレントファイル名
    private StringBuffer _SerchcurSerfile = new StringBuffer("");
    // フラグ
    private int _SerchcurSerfileFlg = 0;
    // 記録中前値保存
    private StringBuffer _prev_getmode = new StringBuffer("");
    /**
     * Together with _prev_getmode and _prev_gpstim, this remembers the log file name of the
     * previous recording step; all three start empty and are replaced by reference through their
     * setters.
     */
    private StringBuffer _prev_lgfilenam = new StringBuffer("");
    /**
     * Time of that previous step, kept as text in whatever format the writer passes, because the
     * setter does not check it.
     */
    private StringBuffer _prev_gpstim = new StringBuffer("");
    // 記録中前値保存
    private StringBuffer _PrevMemofile = new StringBuffer("");
    /**
     * Previous voice file name, kept alongside _PrevMemofile and _PrevCamerafile; each setter
     * swaps in the caller's buffer without copying it.
     */
    private StringBuffer _PrevVoicefile = new StringBuffer("");
    private StringBuffer _PrevCamerafile = new StringBuffer("");
    // Zipファイル名(解凍地判定用)
    private StringBuffer _Zipfile = new StringBuffer("");
    // Zipファイル名(読み込み地判定用)
    private StringBuffer _ReadZipfile = new StringBuffer("");
    // 現在のＧＰＳ値(ログデータ用)
    private StringBuffer _Gps_LatString = new StringBuffer("");
    /**
     * _Gps_LatString through _Gps_SpeedString hold the latest reading as text, one buffer per
     * quantity. The setters replace the reference, so a writer that keeps appending to the buffer
     * it passed in changes what every reader sees.
     */
    private StringBuffer _Gps_LonString = new StringBuffer("");
    /**
     * The combined coordinate string sits next to separate latitude and longitude coordinate
     * strings, and nothing in this class keeps the three consistent, so writers must update them
     * together.
     */
    private StringBuffer _Gps_CoordinateString = new StringBuffer("");
    private StringBuffer _Gps_CoordinateLatString = new StringBuffer("");
    private StringBuffer _Gps_CoordinateLonString = new StringBuffer("");
    /**
     * Altitude and the accuracy fields after it are plain text, so numeric use needs parsing;
     * chk_number at the end of the class can test the text first.
     */
    private StringBuffer _Gps_AltitudeString = new StringBuffer("");
    private StringBuffer _Gps_HorizontalAccuracyString = new StringBuffer("");
    private StringBuffer _Gps_VerticalAccuracyString = new StringBuffer("");
    private StringBuffer _Gps_CourseString = new StringBuffer("");
    /**
     * Speed text; the unit label is kept separately in the GpsSpeedTani setting, which defaults to
     * "km/h".
     */
    private StringBuffer _Gps_SpeedString = new StringBuffer("");

    /**
     * Address text for the current position, read and written only through Gps_Geocorder_adrs.
     */
    private StringBuffer _Gps_Geocorder_adrs = new StringBuffer("");
    // datatim(YYYYMMDDHHMMSS)
    private StringBuffer _Gps_YmdTim = new StringBuffer("");
    // Start時のＧＰＳ値(ログデータ用)
    private StringBuffer _StartGps_LatString = new StringBuffer("");
    /**
     * The _StartGps_* fields repeat the _Gps_* layout for the reading taken at start, without the
     * address and date fields. Passing the very buffers returned by the Gps_* getters would make
     * start and current values share objects.
     */
    private StringBuffer _StartGps_LonString = new StringBuffer("");
    private StringBuffer _StartGps_CoordinateString = new StringBuffer("");
    private StringBuffer _StartGps_CoordinateLatString = new StringBuffer("");
    private StringBuffer _StartGps_CoordinateLonString = new StringBuffer("");
    private StringBuffer _StartGps_AltitudeString = new StringBuffer("");
    private StringBuffer _StartGps_HorizontalAccuracyString = new StringBuffer("");
    private StringBuffer _StartGps_VerticalAccuracyString = new StringBuffer("");
    private StringBuffer _StartGps_CourseString = new StringBuffer("");
    private StringBuffer _StartGps_SpeedString = new StringBuffer("");
    // Targetの座標
    private StringBuffer _TgwTargetLat = new StringBuffer("");
    /**
     * Longitude partner of _TgwTargetLat; both start empty and are independent, so a target is
     * complete only after both setters have run.
     */
    private StringBuffer _TgwTargetLon = new StringBuffer("");
    // 測定途中の中間データ
    private StringBuffer _DataGps_LatString = new StringBuffer("");
    /**
     * The _DataGps_* fields repeat the reading layout once more for intermediate data, and add a
     * data file name and its date-time in the last two fields.
     */
    private StringBuffer _DataGps_LonString = new StringBuffer("");
    private StringBuffer _DataGps_CoordinateString = new StringBuffer("");
    private StringBuffer _DataGps_CoordinateLatString = new StringBuffer("");
    private StringBuffer _DataGps_CoordinateLonString = new StringBuffer("");
    private StringBuffer _DataGps_AltitudeString = new StringBuffer("");
    private StringBuffer _DataGps_HorizontalAccuracyString = new StringBuffer("");
    private StringBuffer _DataGps_VerticalAccuracyString = new StringBuffer("");
    private StringBuffer _DataGps_CourseString = new StringBuffer("");
    private StringBuffer _DataGps_SpeedString = new StringBuffer("");
    /**
     * Name of the file the intermediate reading belongs to; _DataGps_DatafileDateTime below is set
     * through its own setter and is not derived from this name.
     */
    private StringBuffer _DataGps_Datafile = new StringBuffer("");
    private StringBuffer _DataGps_DatafileDateTime = new StringBuffer("");
    // フラグ
    private int _inputdata_wrtflg = 0;
    // STARTボタン選択
    // コース始め
    private StringBuffer _txtlbl_starttoow = new StringBuffer("");
    // 区間距離表示
    private StringBuffer _txtlbl_kukan = new StringBuffer("");
    // 経過時間表示
    private StringBuffer _txtlbl_keika = new StringBuffer("");
    // 積算表示
    private StringBuffer _txtlbl_setsei = new StringBuffer("");
    // ラップ積算表示
    private StringBuffer _txtlbl_jisei = new StringBuffer("");
    // アノテーション定数
    // メモアノテーション
    private final int _GPSAPP_ANO_MEMO = 1;
    // ボイスアノテーション
    private final int _GPSAPP_ANO_VOICE = 2;
    // カメラアノテーション
    private final int _GPSAPP_ANO_CAMERA = 3;
    // ターゲットアノテーション
    private final int _GPSAPP_ANO_TARGET = 10;
    // ゴールアノテーション
    private final int _GPSAPP_GOAL_01 = 380000;
    // アノテーション 案内
    private final int _GPSAPP_ANO_ANNAI = 504;
    // アノテーション ファミマ
    private final int _GPSAPP_ANO_FAMIMA = 505;
    // アノテーション ホテル
    private final int _GPSAPP_ANO_HOTEL = 506;
    // アノテーション 観光
    private final int _GPSAPP_ANO_KANKO = 507;
    // アノテーション ローソン
    private final int _GPSAPP_ANO_LOWSON = 508;
    // アノテーション 土産
    private final int _GPSAPP_ANO_MIYAGE = 509;
    // アノテーション 駐車場
    private final int _GPSAPP_ANO_PARKIN = 510;
    // アノテーション 旅館
    private final int _GPSAPP_ANO_RYOKAN = 511;
    // アノテーション セブン
    private final int _GPSAPP_ANO_SEVEN = 512;
    // アノテーション 施設
    private final int _GPSAPP_ANO_SISETU = 513;
    // アノテーション 食事
    private final int _GPSAPP_ANO_SYOKUJI = 514;
    // アノテーション WC
    private final int _GPSAPP_ANO_WC = 515;
    /**
     * The annotation codes are instance finals reached only through the singleton, so callers need
     * getInstance() even for constants. The twelve codes from 504 to 515 run consecutively in
     * field declaration order, although these accessors are listed alphabetically rather than by
     * value.
     */
    public int GPSAPP_ANO_ANNAI() {
        return _GPSAPP_ANO_ANNAI;
    }
    /**
     * Camera is 3, next to memo 1 and voice 2; target is 10, so no code here uses 4 to 9.
     */
    public int GPSAPP_ANO_CAMERA() {
        return _GPSAPP_ANO_CAMERA;
    }
    public int GPSAPP_ANO_FAMIMA() {
        return _GPSAPP_ANO_FAMIMA;
    }
    public int GPSAPP_ANO_HOTEL() {
        return _GPSAPP_ANO_HOTEL;
    }
    public int GPSAPP_ANO_KANKO() {
        return _GPSAPP_ANO_KANKO;
    }
    public int GPSAPP_ANO_LOWSON() {
        return _GPSAPP_ANO_LOWSON;
    }
    /**
     * Memo is 1, the lowest code defined here.
     */
    public int GPSAPP_ANO_MEMO() {
        return _GPSAPP_ANO_MEMO;
    }
    public int GPSAPP_ANO_MIYAGE() {
        return _GPSAPP_ANO_MIYAGE;
    }
    public int GPSAPP_ANO_PARKIN() {
        return _GPSAPP_ANO_PARKIN;
    }
    public int GPSAPP_ANO_RYOKAN() {
        return _GPSAPP_ANO_RYOKAN;
    }
    public int GPSAPP_ANO_SEVEN() {
        return _GPSAPP_ANO_SEVEN;
    }
    public int GPSAPP_ANO_SISETU() {
        return _GPSAPP_ANO_SISETU;
    }
    public int GPSAPP_ANO_SYOKUJI() {
        return _GPSAPP_ANO_SYOKUJI;
    }
    /**
     * Target is 10, and no other code in the class shares that value.
     */
    public int GPSAPP_ANO_TARGET() {
        return _GPSAPP_ANO_TARGET;
    }
    public int GPSAPP_ANO_VOICE() {
        return _GPSAPP_ANO_VOICE;
    }
    /**
     * WC is 515, the end of the consecutive block that starts at 504, so a range test from 504 to
     * 515 covers exactly the twelve codes in that group.
     */
    public int GPSAPP_ANO_WC() {
        return _GPSAPP_ANO_WC;
    }
    /**
     * The goal code is 380000, far above 515, so it never falls inside the consecutive block.
     */
    public int GPSAPP_GOAL_01() {
        return _GPSAPP_GOAL_01;
    }

    // Offline Yamanoファイル名
    private StringBuffer _yama_no1 = new StringBuffer("");
    /**
     * Each offline slot (1, 8 and 14) has the same eight fields: no, name, lat, lon, ymd, tim, cos
     * and img. Only these three slot numbers exist, with no array, so code that handles slots must
     * name each field directly.
     */
    private StringBuffer _yama_name1 = new StringBuffer("");
    private StringBuffer _yama_lat1 = new StringBuffer("");
    private StringBuffer _yama_lon1 = new StringBuffer("");
    private StringBuffer _yama_ymd1 = new StringBuffer("");
    private StringBuffer _yama_tim1 = new StringBuffer("");
    private StringBuffer _yama_cos1 = new StringBuffer("");
    private StringBuffer _yama_img1 = new StringBuffer("");

    /**
     * Slot 8 fields, in the same layout as slot 1; their setters copy the text, so callers may
     * reuse their own buffers after setting.
     */
    private StringBuffer _yama_no8 = new StringBuffer("");
    private StringBuffer _yama_name8 = new StringBuffer("");
    private StringBuffer _yama_lat8 = new StringBuffer("");
    private StringBuffer _yama_lon8 = new StringBuffer("");
    private StringBuffer _yama_ymd8 = new StringBuffer("");
    private StringBuffer _yama_tim8 = new StringBuffer("");
    private StringBuffer _yama_cos8 = new StringBuffer("");
    private StringBuffer _yama_img8 = new StringBuffer("");

    /**
     * Slot 14 fields, the last of the three slots, again in the slot 1 layout.
     */
    private StringBuffer _yama_no14 = new StringBuffer("");
    private StringBuffer _yama_name14 = new StringBuffer("");
    private StringBuffer _yama_lat14 = new StringBuffer("");
    private StringBuffer _yama_lon14 = new StringBuffer("");
    private StringBuffer _yama_ymd14 = new StringBuffer("");
    private StringBuffer _yama_tim14 = new StringBuffer("");
    private StringBuffer _yama_cos14 = new StringBuffer("");
    private StringBuffer _yama_img14 = new StringBuffer("");
    // ログフィルサーバ名
    public StringBuffer weburl = new StringBuffer("");
    // Offline 保存フォルダ
    private StringBuffer _OffFileListNo = new StringBuffer("");
    // GPS MapView 初期設定フラグ
    private int _Ini_GpsMapview_Flg = 0;

    // 会員機能
    private StringBuffer _LoginEmail = new StringBuffer("");
    /**
     * Password partner of _LoginEmail; the guest pair below mirrors both, and all four setters
     * store copies rather than the caller's buffer.
     */
    private StringBuffer _LoginPass = new StringBuffer("");
    private StringBuffer _GuestLoginEmail = new StringBuffer("");
    private StringBuffer _GuestLoginPass = new StringBuffer("");

    /**
     * _MembID, _Nkymd and _Nktim start empty, and their setters copy the text in the same way as
     * the login fields.
     */
    private StringBuffer _MembID = new StringBuffer("");
    private StringBuffer _Nkymd = new StringBuffer("");
    private StringBuffer _Nktim = new StringBuffer("");

    /*
     * 共通
     */
    // テストメッセッージ(表示用)
    StringBuffer msgstore;

    /**
     * コンストラクタIDはsingletonのため、外部からのnew禁止
     */
    private PubData() {

    }

    /**
     * シングルトンパターン
     *
     * @return PubData - 固有情報
     */
    public static PubData getInstance() {
        // The instance already exists when the class is initialised, so every call returns the
        // same object and no call creates one; values that one caller sets are visible to all
        // later callers.
        return instance;
    }

    /**
     * INIファイルロード フラグ
     */
    public void SelNewlogflg(int newSelNewlogflg) {
        // Stores the given int as is; nothing limits it to the 0 (NG) and 1 (OK) named in the
        // field comment.
        this._SelNewlogflg = newSelNewlogflg;
    }

    /**
     * Returns 0 until the setter runs, which is the NG state under the field comment's convention.
     */
    public int SelNewlogflg() {
        return _SelNewlogflg;
    }

    /**
     * INIファイルロード フラグ(タグから判断)
     */
    public void NextViewflg(int newNextViewflg) {
        // Uses the same 0/1 convention as SelNewlogflg, also without a range check.
        this._NextViewflg = newNextViewflg;
    }

    public int NextViewflg() {
        return _NextViewflg;
    }

    /**
     * 画面サイズ
     */
    public void DispWidth(int newDisp) {
        // Stores the width in whatever unit the caller measured; nothing here converts or
        // validates it.
        this._DispWidth = newDisp;
    }

    public int DispWidth() {
        return _DispWidth;
    }

    /**
     * 画面サイズ
     */
    public void DispHeight(int newDisp) {
        this._DispHeight = newDisp;
    }

    /**
     * Returns 0 until DispHeight(int) has been called.
     */
    public int DispHeight() {
        return _DispHeight;
    }

    /**
     * GoogleMapサイズ
     */
    public void MapWidth(int newMapsize) {
        // The map width is kept apart from DispWidth, and neither setter updates the other, so the
        // two can differ.
        this._MapWidth = newMapsize;
    }

    public int MapWidth() {
        return _MapWidth;
    }

    /**
     * GoogleMapサイズ
     */
    public void MapHeight(int newMapsize) {
        // Stored as given, including zero or negative values.
        this._MapHeight = newMapsize;
    }

    public int MapHeight() {
        return _MapHeight;
    }

    /**
     * アプリケーション情報(コンテキスト)
     */
    public void context(Context context) {
        // Replaces any earlier Context; the singleton holds this reference for as long as the
        // class stays loaded.
        _context = context;
    }

    /**
     * Returns null if context(Context) has not run yet.
     */
    public Context context() {
        return _context;
    }

    /**
     * カレントファイル検索完了フラグ
     */
    public void SerchcurSerfileFlg(int serchcursrfilenewflg) {
        // Search-complete flag for the current file, 0 by default; any int is stored, and
        // SerchcurSerfile(StringBuffer) does not change it.
        this._SerchcurSerfileFlg = serchcursrfilenewflg;
    }

    public int SerchcurSerfileFlg() {
        return _SerchcurSerfileFlg;
    }

    /**
     * ログダウンロード サーバー・ホスト名
     */
    public void Hname(StringBuffer newHname) {
        // Copies the text into a fresh buffer, so later edits to newHname do not reach _Hname; a
        // null argument makes the StringBuffer constructor throw NullPointerException, and the old
        // value stays in place.
        this._Hname = new StringBuffer(newHname);
    }

    /**
     * Returns the stored buffer itself, so appending to the result changes the host name that
     * every other caller reads.
     */
    public StringBuffer Hname() {
        return _Hname;
    }

    /**
     * メインAppフォルダ
     */
    public void MainAppDir(String newappdir) {
        // Folder names are immutable Strings, so they change only through these setters; a null
        // stored here would appear as the text null in any path built by string concatenation.
        this._MainAppDir = newappdir;
    }

    public String MainAppDir() {
        return _MainAppDir;
    }

    /**
     * メインAppフォルダ(サブフォルダ)
     */
    public void MainAppDirSub(String newappdirsub) {
        // Replaces only the sub-folder name; nothing here rebuilds MainDirPath from it, so callers
        // that change it must set MainDirPath as well.
        this._MainAppDirSub = newappdirsub;
    }

    public String MainAppDirSub() {
        return _MainAppDirSub;
    }

    /**
     * MainDirPath
     */
    public void MainDirPath(String newMainDirPath) {
        // This is the base path used by every ini helper at the end of the class, and it starts as
        // "", so before it is set those helpers build paths that begin with "/ini/".
        this._MainDirPath = newMainDirPath;
    }

    public String MainDirPath() {
        return _MainDirPath;
    }

    /**
     * メインAppINIフォルダ
     */
    public void MainAppIniDir(String newappinidir) {
        // Renaming the ini folder takes effect at once, because the helpers call MainAppIniDir()
        // each time instead of caching the path.
        this._MainAppIniDir = newappinidir;
    }

    public String MainAppIniDir() {
        return _MainAppIniDir;
    }

    /**
     * メインAppGPSフォルダ
     */
    public void MainAppGpsDir(String newappgpsdir) {
        // Only the folder name is kept here; the current GPS folder path lives separately in
        // _CurGpsDir and is not updated by this setter.
        this._MainAppGpsDir = newappgpsdir;
    }

    public String MainAppGpsDir() {
        return _MainAppGpsDir;
    }

    /**
     * メインAppGioフォルダ
     */
    public void MainAppGioDir(String newappGiodir) {
        this._MainAppGioDir = newappGiodir;
    }

    public String MainAppGioDir() {
        return _MainAppGioDir;
    }

    /**
     * メインAppserverフォルダ
     */
    public void MainAppSerDir(String newappserdir) {
        this._MainAppSerDir = newappserdir;
    }

    public String MainAppSerDir() {
        return _MainAppSerDir;
    }

    /**
     * メインAppofflineフォルダ
     */
    public void MainAppOffDir(String newappoffdir) {
        // Two offline folder names exist, "off" and "ofl"; this setter changes only the first.
        this._MainAppOffDir = newappoffdir;
    }

    public String MainAppOffDir() {
        return _MainAppOffDir;
    }

    /**
     * メインAppofflineフォルダ
     */
    public void MainAppOflDir(String newapposldir) {
        // Changes only the "ofl" folder name, leaving MainAppOffDir untouched.
        this._MainAppOflDir = newapposldir;
    }

    public String MainAppOflDir() {
        return _MainAppOflDir;
    }

    /**
     * メインAppTmpフォルダ
     */
    public void MainAppTmpDir(String newapptmpdir) {
        this._MainAppTmpDir = newapptmpdir;
    }

    public String MainAppTmpDir() {
        return _MainAppTmpDir;
    }

    /**
     * メインApponeフォルダ
     */
    public void MainAppOneDir(String newapponedir) {
        // Stores the name without any check; an empty string would make a path join produce two
        // slashes in a row.
        this._MainAppOneDir = newapponedir;
    }

    public String MainAppOneDir() {
        return _MainAppOneDir;
    }

    /**
     * 現在のＧＰＳフォルダ
     */
    public void CurGpsDir(StringBuffer newGpsdir) {
        // Copies the incoming text so the caller's buffer and _CurGpsDir stay independent;
        // CurOffDir below works the same way.
        this._CurGpsDir = new StringBuffer(newGpsdir);
    }

    /**
     * Returns the stored copy itself, so edits to it change the folder every reader sees.
     */
    public StringBuffer CurGpsDir() {
        return _CurGpsDir;
    }

    /**
     * GPS MapView 初期設定フラグ
     */
    public void Ini_GpsMapview_Flg(int newini_gpsmapview_flg) {
        // Map initial-setup flag, 0 by default; stored without checking.
        this._Ini_GpsMapview_Flg = newini_gpsmapview_flg;
    }

    public int Ini_GpsMapview_Flg() {
        return _Ini_GpsMapview_Flg;
    }

    /**
     * 現在のオフラインフォルダ
     */
    public void CurOffDir(StringBuffer newCurOffdir) {
        // A null argument throws from the StringBuffer constructor before the assignment, so the
        // previous folder stays in place.
        this._CurOffDir = new StringBuffer(newCurOffdir);
    }

    public StringBuffer CurOffDir() {
        return _CurOffDir;
    }

    /**
     * ＧＰＳ値(位置情報取得制度)
     */
    public void GpsdesiredAccuracy(StringBuffer newGpsdesiredAccuracy) {
        // Keeps the caller's buffer rather than a copy, as do all the GPS setting setters, so a
        // later change to that buffer quietly changes this setting.
        this._GpsdesiredAccuracy = newGpsdesiredAccuracy;
    }

    /**
     * The default text is "300.000000", while its label field defaults to "300m"; a caller that
     * needs a number must parse this value, not the label.
     */
    public StringBuffer GpsdesiredAccuracy() {
        return _GpsdesiredAccuracy;
    }

    /**
     * ＧＰＳ値(検出感度)
     */
    public void GpsdistanceFilter(StringBuffer newGpsdistanceFilter) {
        // The default "10.0" pairs with "10.0m" in the index field; the raw value and its label
        // are two unrelated buffers that must be updated together.
        this._GpsdistanceFilter = newGpsdistanceFilter;
    }

    public StringBuffer GpsdistanceFilter() {
        return _GpsdistanceFilter;
    }

    /**
     * ＧＰＳ値(地図回転設定)
     */
    public void GpsmapRotation(StringBuffer newGpsmapRotation) {
        // The rotation value defaults to "1" and its label to "Course"; setting one leaves the
        // other unchanged.
        this._GpsmapRotation = newGpsmapRotation;
    }

    public StringBuffer GpsmapRotation() {
        return _GpsmapRotation;
    }

    /**
     * ＧＰＳ値(拡大設定)
     */
    public void GpsmapZoomLevel(StringBuffer newGpsmapZoomLevel) {
        // The zoom level defaults to "18" while GpsmapZoomLevelIndex defaults to "2", so the index
        // field does not hold the level itself.
        this._GpsmapZoomLevel = newGpsmapZoomLevel;
    }

    public StringBuffer GpsmapZoomLevel() {
        return _GpsmapZoomLevel;
    }

    /**
     * ＧＰＳ値(Interval設定)
     */
    public void GpsIntervalsec(StringBuffer newGpsIntervalsec) {
        // The interval value "10" pairs by default with the label "10sec".
        this._GpsIntervalsec = newGpsIntervalsec;
    }

    public StringBuffer GpsIntervalsec() {
        return _GpsIntervalsec;
    }

    /**
     * ＧＰＳ値(Interval距離)
     */
    public void GpsIntervaltani(StringBuffer newGpsIntervaltani) {
        // The interval distance value and its index both default to "0".
        this._GpsIntervaltani = newGpsIntervaltani;
    }

    public StringBuffer GpsIntervaltani() {
        return _GpsIntervaltani;
    }

    /**
     * ＧＰＳ値(録音時間設定)
     */
    public void GpsVoicememoRecsec(StringBuffer newGpsVoicememoRecsec) {
        // The recording length value "5" pairs by default with the label "5sec".
        this._GpsVoicememoRecsec = newGpsVoicememoRecsec;
    }

    public StringBuffer GpsVoicememoRecsec() {
        return _GpsVoicememoRecsec;
    }

    /**
     * ＧＰＳ値(地図ZoomMode)
     */
    public void GpsmapZoomMode(StringBuffer newGpsmapZoomMode) {
        // The zoom mode value defaults to "2", while its index field holds label text, so only
        // this field is numeric.
        this._GpsmapZoomMode = newGpsmapZoomMode;
    }

    public StringBuffer GpsmapZoomMode() {
        return _GpsmapZoomMode;
    }

    /**
     * ＧＰＳ値(カメラ画像サイズ)
     */
    public void GpsCameraImgPress(StringBuffer newGpsCameraImgPress) {
        // The image value defaults to "0.5" while its index defaults to "1", so the two hold
        // different kinds of data.
        this._GpsCameraImgPress = newGpsCameraImgPress;
    }

    public StringBuffer GpsCameraImgPress() {
        return _GpsCameraImgPress;
    }

    /**
     * ＧＰＳ値(メール)
     */
    public void GpsEmail(StringBuffer newGpsEmail) {
        // E-mail is the one GPS setting with no Index partner; it starts empty and is stored by
        // reference.
        this._GpsEmail = newGpsEmail;
    }

    public StringBuffer GpsEmail() {
        return _GpsEmail;
    }

    /**
     * ＧＰＳ値(低燃費)
     */
    public void GpsEco(StringBuffer newGpsEco) {
        // Eco defaults to "0" here but to "1" in GpsEcoIndex, which shows again that value and
        // index are not copies of each other.
        this._GpsEco = newGpsEco;
    }

    public StringBuffer GpsEco() {
        return _GpsEco;
    }

    /**
     * ＧＰＳ値(スピード単位)
     */
    public void GpsSpeedTani(StringBuffer newGpsSpeedTani) {
        // Speed unit text, "km/h" by default both here and in its index field.
        this._GpsSpeedTani = newGpsSpeedTani;
    }

    public StringBuffer GpsSpeedTani() {
        return _GpsSpeedTani;
    }

    /**
     * ＧＰＳ値(アノテーション表示)
     */
    public void GpsFullAno(StringBuffer newGpsFullAno) {
        // The display value and its index both default to "0".
        this._GpsFullAno = newGpsFullAno;
    }

    public StringBuffer GpsFullAno() {
        return _GpsFullAno;
    }

    /**
     * ＧＰＳ値(アノテーション大きさ)
     */
    public void GpsAnoView(StringBuffer newGpsAnoView) {
        this._GpsAnoView = newGpsAnoView;
    }

    public StringBuffer GpsAnoView() {
        return _GpsAnoView;
    }

    /**
     * ＧＰＳ値(一人称視点)
     */
    public void GpsPrevMaprotation(StringBuffer newGpsPrevMaprotation) {
        this._GpsPrevMaprotation = newGpsPrevMaprotation;
    }

    public StringBuffer GpsPrevMaprotation() {
        return _GpsPrevMaprotation;
    }

    /**
     * ＧＰＳ値(先読みアノテーション時間)
     */
    public void GpsPrevanotime(StringBuffer newGpsPrevanotime) {
        // Look-ahead time value, "0" by default both here and in its index field.
        this._GpsPrevanotime = newGpsPrevanotime;
    }

    public StringBuffer GpsPrevanotime() {
        return _GpsPrevanotime;
    }

    /**
     * ＧＰＳ値(バックグランド Intervalkm)
     */
    public void GpsBgIntervaltani(StringBuffer newGpsBgIntervaltani) {
        // The background interval defaults to "30" here but to "1" in its index field.
        this._GpsBgIntervaltani = newGpsBgIntervaltani;
    }

    public StringBuffer GpsBgIntervaltani() {
        return _GpsBgIntervaltani;
    }

    /**
     * ＧＰＳ値(バックグランド Interval方法)
     */
    public void GpsBgHouhou(StringBuffer newGpsBgHouhou) {
        // The background method value and its index both start at "0".
        this._GpsBgHouhou = newGpsBgHouhou;
    }

    public StringBuffer GpsBgHouhou() {
        return _GpsBgHouhou;
    }

    /**
     * ＧＰＳ値(カメラでロールに保存)
     */
    public void GpsCameraImgRollSave(StringBuffer newGpsCameraImgRollSave) {
        this._GpsCameraImgRollSave = newGpsCameraImgRollSave;
    }

    public StringBuffer GpsCameraImgRollSave() {
        return _GpsCameraImgRollSave;
    }

    /**
     * ＧＰＳ値(ナビ時のコンパス表示)
     */
    public void GpsCompass(StringBuffer newGpsCompass) {
        // The compass setting defaults to "ON" here, while GpsCompassIndex defaults to "0".
        this._GpsCompass = newGpsCompass;
    }

    public StringBuffer GpsCompass() {
        return _GpsCompass;
    }

    /**
     * ＧＰＳ値(位置情報取得制度)
     */
    public void GpsdesiredAccuracyIndex(StringBuffer newGpsdesiredAccuracyIndex) {
        // Index setters also store the reference, and nothing here derives them from the value
        // fields above or the other way round.
        this._GpsdesiredAccuracyIndex = newGpsdesiredAccuracyIndex;
    }

    public StringBuffer GpsdesiredAccuracyIndex() {
        return _GpsdesiredAccuracyIndex;
    }

    /**
     * ＧＰＳ値(検出感度)
     */
    public void GpsdistanceFilterIndex(StringBuffer newGpsdistanceFilterIndex) {
        // The default label "10.0m" has a unit suffix, so chk_number("10.0m") returns false even
        // though the matching value "10.0" returns true.
        this._GpsdistanceFilterIndex = newGpsdistanceFilterIndex;
    }

    public StringBuffer GpsdistanceFilterIndex() {
        return _GpsdistanceFilterIndex;
    }

    /**
     * ＧＰＳ値(地図回転設定)
     */
    public void GpsmapRotationIndex(StringBuffer newGpsmapRotationIndex) {
        this._GpsmapRotationIndex = newGpsmapRotationIndex;
    }

    public StringBuffer GpsmapRotationIndex() {
        return _GpsmapRotationIndex;
    }

    /**
     * ＧＰＳ値(拡大設定)
     */
    public void GpsmapZoomLevelIndex(StringBuffer newGpsmapZoomLevelIndex) {
        // Zoom index defaults to "2", which differs from the level value "18".
        this._GpsmapZoomLevelIndex = newGpsmapZoomLevelIndex;
    }

    public StringBuffer GpsmapZoomLevelIndex() {
        return _GpsmapZoomLevelIndex;
    }

    /**
     * ＧＰＳ値(Interval設定)
     */
    public void GpsIntervalsecIndex(StringBuffer newGpsIntervalsecIndex) {
        this._GpsIntervalsecIndex = newGpsIntervalsecIndex;
    }

    public StringBuffer GpsIntervalsecIndex() {
        return _GpsIntervalsecIndex;
    }

    /**
     * ＧＰＳ値(Interval距離)
     */
    public void GpsIntervaltaniIndex(StringBuffer newGpsIntervaltaniIndex) {
        this._GpsIntervaltaniIndex = newGpsIntervaltaniIndex;
    }

    public StringBuffer GpsIntervaltaniIndex() {
        return _GpsIntervaltaniIndex;
    }

    /**
     * ＧＰＳ値(録音時間設定)
     */
    public void GpsVoicememoRecsecIndex(StringBuffer newGpsVoicememoRecsecIndex) {
        this._GpsVoicememoRecsecIndex = newGpsVoicememoRecsecIndex;
    }

    public StringBuffer GpsVoicememoRecsecIndex() {
        return _GpsVoicememoRecsecIndex;
    }

    /**
     * ＧＰＳ値(地図ZoomMode)
     */
    public void GpsmapZoomModeIndex(StringBuffer newGpsmapZoomModeIndex) {
        // The default is a sentence of label text, not a number, so parsing it as a number fails.
        this._GpsmapZoomModeIndex = newGpsmapZoomModeIndex;
    }

    public StringBuffer GpsmapZoomModeIndex() {
        return _GpsmapZoomModeIndex;
    }

    /**
     * ＧＰＳ値(カメラ画像サイズ)
     */
    public void GpsCameraImgPressIndex(StringBuffer newGpsCameraImgPressIndex) {
        this._GpsCameraImgPressIndex = newGpsCameraImgPressIndex;
    }

    public StringBuffer GpsCameraImgPressIndex() {
        return _GpsCameraImgPressIndex;
    }

    /**
     * ＧＰＳ値(低燃費)
     */
    public void GpsEcoIndex(StringBuffer newGpsEcoIndex) {
        this._GpsEcoIndex = newGpsEcoIndex;
    }

    public StringBuffer GpsEcoIndex() {
        return _GpsEcoIndex;
    }

    /**
     * ＧＰＳ値(スピード単位)
     */
    public void GpsSpeedTaniIndex(StringBuffer newGpsSpeedTaniIndex) {
        this._GpsSpeedTaniIndex = newGpsSpeedTaniIndex;
    }

    public StringBuffer GpsSpeedTaniIndex() {
        return _GpsSpeedTaniIndex;
    }

    /**
     * ＧＰＳ値(アノテーション表示)
     */
    public void GpsFullAnoIndex(StringBuffer newGpsFullAnoIndex) {
        this._GpsFullAnoIndex = newGpsFullAnoIndex;
    }

    public StringBuffer GpsFullAnoIndex() {
        return _GpsFullAnoIndex;
    }

    /**
     * ＧＰＳ値(アノテーション大きさ)
     */
    public void GpsAnoViewIndex(StringBuffer newGpsAnoViewIndex) {
        this._GpsAnoViewIndex = newGpsAnoViewIndex;
    }

    public StringBuffer GpsAnoViewIndex() {
        return _GpsAnoViewIndex;
    }

    /**
     * ＧＰＳ値(一人称視点)
     */
    public void GpsPrevMaprotationIndex(StringBuffer newGpsPrevMaprotationIndex) {
        this._GpsPrevMaprotationIndex = newGpsPrevMaprotationIndex;
    }

    public StringBuffer GpsPrevMaprotationIndex() {
        return _GpsPrevMaprotationIndex;
    }

    /**
     * ＧＰＳ値(先読みアノテーション時間)
     */
    public void GpsPrevanotimeIndex(StringBuffer newGpsPrevanotimeIndex) {
        this._GpsPrevanotimeIndex = newGpsPrevanotimeIndex;
    }

    public StringBuffer GpsPrevanotimeIndex() {
        return _GpsPrevanotimeIndex;
    }

    /**
     * ＧＰＳ値(バックグランド Intervalkm)
     */
    public void GpsBgIntervaltaniIndex(StringBuffer newGpsBgIntervaltaniIndex) {
        this._GpsBgIntervaltaniIndex = newGpsBgIntervaltaniIndex;
    }

    public StringBuffer GpsBgIntervaltaniIndex() {
        return _GpsBgIntervaltaniIndex;
    }

    /**
     * ＧＰＳ値(バックグランド Interval方法)
     */
    public void GpsBgHouhouIndex(StringBuffer newGpsBgHouhouIndex) {
        this._GpsBgHouhouIndex = newGpsBgHouhouIndex;
    }

    public StringBuffer GpsBgHouhouIndex() {
        return _GpsBgHouhouIndex;
    }

    /**
     * ＧＰＳ値(カメラでロールに保存)
     */
    public void GpsCameraImgRollSaveIndex(StringBuffer newGpsCameraImgRollSaveIndex) {
        // The last Index setter that swaps in the caller's buffer; GpsCompassIndex below follows
        // the same pattern.
        this._GpsCameraImgRollSaveIndex = newGpsCameraImgRollSaveIndex;
    }

    public StringBuffer GpsCameraImgRollSaveIndex() {
        return _GpsCameraImgRollSaveIndex;
    }

    /**
     * ＧＰＳ値(ナビ時のコンパス表示)
     */
    public void GpsCompassIndex(StringBuffer newGpsCompassIndex) {
        this._GpsCompassIndex = newGpsCompassIndex;
    }

    public StringBuffer GpsCompassIndex() {
        return _GpsCompassIndex;
    }

    /**
     * ログファイル 番号(最新ファイル)
     */
    public void FileListNo(StringBuffer newFileListNo) {
        // Number of the newest log file, kept as text and empty by default, so check it, for
        // example with chk_number, before parsing.
        this._FileListNo = newFileListNo;
    }

    public StringBuffer FileListNo() {
        return _FileListNo;
    }

    /**
     * ログファイル 選択番号(選択ファイル)
     */
    public void SelFileListNo(StringBuffer newSelFileListNo) {
        // The selected file number is kept apart from FileListNo, so choosing a log leaves the
        // newest-file number as it was.
        this._SelFileListNo = newSelFileListNo;
    }

    public StringBuffer SelFileListNo() {
        return _SelFileListNo;
    }

    /**
     * ログファイル Offline保存ファイル最大数
     */
    public void OffFileListNo(StringBuffer newOffFileListNo) {
        // The offline file count is stored as text by reference and starts empty.
        this._OffFileListNo = newOffFileListNo;
    }

    public StringBuffer OffFileListNo() {
        return _OffFileListNo;
    }

    /**
     * 各ログ情報の開始日時
     */
    public void Sdaytim(StringBuffer newSdaytim) {
        // Log start time; it defaults to empty, while the elapsed time Sumdaytim defaults to "0".
        this._Sdaytim = newSdaytim;
    }

    public StringBuffer Sdaytim() {
        return _Sdaytim;
    }

    /**
     * 各ログ情報の終了日時
     */
    public void Edaytim(StringBuffer newEdaytim) {
        this._Edaytim = newEdaytim;
    }

    public StringBuffer Edaytim() {
        return _Edaytim;
    }

    /**
     * 各ログ情報の経過時間
     */
    public void Sumdaytim(StringBuffer newSumdaytim) {
        // The elapsed time is stored as given; nothing computes it from Sdaytim and Edaytim.
        this._Sumdaytim = newSumdaytim;
    }

    public StringBuffer Sumdaytim() {
        return _Sumdaytim;
    }

    /**
     * 各ログ情報の合計距離
     */
    public void Sumkyori(StringBuffer newSumkyori) {
        // Total distance as text, defaulting to "0"; the unit is whatever the writer used.
        this._Sumkyori = newSumkyori;
    }

    public StringBuffer Sumkyori() {
        return _Sumkyori;
    }

    /**
     * カレントファイル名
     */
    public void Savefilenam(StringBuffer newSavefilenam) {
        // Current file name, shared by reference like the totals around it.
        this._Savefilenam = newSavefilenam;
    }

    public StringBuffer Savefilenam() {
        return _Savefilenam;
    }

    /**
     * 各ログ情報のスピード計
     */
    public void Sumspeed(StringBuffer newSumspeed) {
        // Speed total, replaced by reference; nothing here adds to it, so accumulation happens in
        // the caller before it sets the value.
        this._Sumspeed = newSumspeed;
    }

    public StringBuffer Sumspeed() {
        return _Sumspeed;
    }

    /**
     * 各ログ情報の高度計
     */
    public void Sumkoudo(StringBuffer newSumkoudo) {
        this._Sumkoudo = newSumkoudo;
    }

    public StringBuffer Sumkoudo() {
        return _Sumkoudo;
    }

    /**
     * 各ログ情報のスピード最大値
     */
    public void Maxspeed(StringBuffer newMaxspeed) {
        // The maximum is stored as given; no comparison with the previous maximum happens here.
        this._Maxspeed = newMaxspeed;
    }

    public StringBuffer Maxspeed() {
        return _Maxspeed;
    }

    /**
     * 各ログ情報の高度最大値
     */
    public void Maxkoudo(StringBuffer newMaxkoudo) {
        this._Maxkoudo = newMaxkoudo;
    }

    public StringBuffer Maxkoudo() {
        return _Maxkoudo;
    }

    /**
     * 各ログ情報のアノテーション総数
     */
    public void Sumannall(StringBuffer newSumannall) {
        // Total annotation count; nothing here checks it against the track, memo, voice and camera
        // counts set by the setters that follow.
        this._Sumannall = newSumannall;
    }

    public StringBuffer Sumannall() {
        return _Sumannall;
    }

    /**
     * 各ログ情報のアノテーション 軌跡総数
     */
    public void Sumannkiseki(StringBuffer newSumannkiseki) {
        this._Sumannkiseki = newSumannkiseki;
    }

    public StringBuffer Sumannkiseki() {
        return _Sumannkiseki;
    }

    /**
     * 各ログ情報のアノテーション メモ総数
     */
    public void Sumannmemo(StringBuffer newSumannmemo) {
        this._Sumannmemo = newSumannmemo;
    }

    public StringBuffer Sumannmemo() {
        return _Sumannmemo;
    }

    /**
     * 各ログ情報のアノテーション 録音総数
     */
    public void Sumannvoice(StringBuffer newSumannvoice) {
        this._Sumannvoice = newSumannvoice;
    }

    public StringBuffer Sumannvoice() {
        return _Sumannvoice;
    }

    /**
     * 各ログ情報のアノテーション カメラ総数
     */
    public void Sumanncamera(StringBuffer newSumanncamera) {
        this._Sumanncamera = newSumanncamera;
    }

    public StringBuffer Sumanncamera() {
        return _Sumanncamera;
    }

    /**
     * 各ログ情報のアノテーション 測定総数
     */
    public void Sumsokuteiall(StringBuffer newSumsokuteiall) {
        this._Sumsokuteiall = newSumsokuteiall;
    }

    public StringBuffer Sumsokuteiall() {
        return _Sumsokuteiall;
    }

    /**
     * 最小緯度
     */
    public void MinLat(StringBuffer newMinLat) {
        // The bounding-box strings start empty, unlike the counters, so length zero marks a value
        // that was never set.
        this._MinLat = newMinLat;
    }

    public StringBuffer MinLat() {
        return _MinLat;
    }

    /**
     * 最小経度
     */
    public void MinLon(StringBuffer newMinLon) {
        this._MinLon = newMinLon;
    }

    public StringBuffer MinLon() {
        return _MinLon;
    }

    /**
     * 最大緯度
     */
    public void MaxLat(StringBuffer newMaxLat) {
        this._MaxLat = newMaxLat;
    }

    public StringBuffer MaxLat() {
        return _MaxLat;
    }

    /**
     * 最大経度
     */
    public void MaxLon(StringBuffer newMaxLon) {
        this._MaxLon = newMaxLon;
    }

    public StringBuffer MaxLon() {
        return _MaxLon;
    }

    /**
     * ＧＰＳ緯度
     */
    public void Gps_LatString(StringBuffer newGps_LatString) {
        // Latest latitude text; each reading replaces the reference, so a reader still holding the
        // old buffer keeps the old value unless the writer changes that buffer in place.
        this._Gps_LatString = newGps_LatString;
    }

    public StringBuffer Gps_LatString() {
        return _Gps_LatString;
    }

    /**
     * ＧＰＳ経度
     */
    public void Gps_LonString(StringBuffer newGps_LonString) {
        this._Gps_LonString = newGps_LonString;
    }

    public StringBuffer Gps_LonString() {
        return _Gps_LonString;
    }

    /**
     * ＧＰＳ座標
     */
    public void Gps_CoordinateString(StringBuffer newGps_CoordinateString) {
        // The combined coordinate text is set independently of the latitude and longitude strings.
        this._Gps_CoordinateString = newGps_CoordinateString;
    }

    public StringBuffer Gps_CoordinateString() {
        return _Gps_CoordinateString;
    }

    /**
     * ＧＰＳ緯度・経度
     */
    public void Gps_CoordinateLatString(StringBuffer newGps_CoordinateLatString) {
        this._Gps_CoordinateLatString = newGps_CoordinateLatString;
    }

    public StringBuffer Gps_CoordinateLatString() {
        return _Gps_CoordinateLatString;
    }

    /**
     * Longitude half of the coordinate pair, set separately from Gps_CoordinateLatString.
     */
    public void Gps_CoordinateLonString(StringBuffer newGps_CoordinateLonString) {
        this._Gps_CoordinateLonString = newGps_CoordinateLonString;
    }

    public StringBuffer Gps_CoordinateLonString() {
        return _Gps_CoordinateLonString;
    }

    /**
     * ＧＰＳ標高
     */
    public void Gps_AltitudeString(StringBuffer newGps_AltitudeString) {
        this._Gps_AltitudeString = newGps_AltitudeString;
    }

    public StringBuffer Gps_AltitudeString() {
        return _Gps_AltitudeString;
    }

    /**
     * ＧＰＳ水平
     */
    public void Gps_HorizontalAccuracyString(StringBuffer newGps_HorizontalAccuracyString) {
        // Horizontal accuracy text, stored without parsing or range checks.
        this._Gps_HorizontalAccuracyString = newGps_HorizontalAccuracyString;
    }

    public StringBuffer Gps_HorizontalAccuracyString() {
        return _Gps_HorizontalAccuracyString;
    }

    /**
     * ＧＰＳ垂直
     */
    public void Gps_VerticalAccuracyString(StringBuffer newGps_VerticalAccuracyString) {
        this._Gps_VerticalAccuracyString = newGps_VerticalAccuracyString;
    }

    public StringBuffer Gps_VerticalAccuracyString() {
        return _Gps_VerticalAccuracyString;
    }

    /**
     * ＧＰＳ方向
     */
    public void Gps_CourseString(StringBuffer newGps_CourseString) {
        this._Gps_CourseString = newGps_CourseString;
    }

    public StringBuffer Gps_CourseString() {
        return _Gps_CourseString;
    }

    /**
     * ＧＰＳスピード
     */
    public void Gps_SpeedString(StringBuffer newGps_SpeedString) {
        this._Gps_SpeedString = newGps_SpeedString;
    }

    public StringBuffer Gps_SpeedString() {
        return _Gps_SpeedString;
    }

    /**
     * ＧＰＳ住所
     */
    public void Gps_Geocorder_adrs(StringBuffer newGps_Geocorder_adrs) {
        this._Gps_Geocorder_adrs = newGps_Geocorder_adrs;
    }

    public StringBuffer Gps_Geocorder_adrs() {
        return _Gps_Geocorder_adrs;
    }

    /**
     * ＧＰＳ日付時刻
     */
    public void Gps_YmdTim(StringBuffer newGps_YmdTim) {
        // Date-time in the YYYYMMDDHHMMSS layout named by the field comment; the setter does not
        // check the format or length.
        this._Gps_YmdTim = newGps_YmdTim;
    }

    public StringBuffer Gps_YmdTim() {
        return _Gps_YmdTim;
    }

    /**
     * Startイベン時のＧＰＳ緯度
     */
    public void StartGps_LatString(StringBuffer newStartGps_LatString) {
        // The start-reading setters store references; passing the buffers just taken from the
        // Gps_* getters would make start and current values share the same objects.
        this._StartGps_LatString = newStartGps_LatString;
    }

    public StringBuffer StartGps_LatString() {
        return _StartGps_LatString;
    }

    /**
     * Startイベン時のＧＰＳ経度
     */
    public void StartGps_LonString(StringBuffer newStartGps_LonString) {
        this._StartGps_LonString = newStartGps_LonString;
    }

    public StringBuffer StartGps_LonString() {
        return _StartGps_LonString;
    }

    /**
     * Startイベン時のＧＰＳ座標
     */
    public void StartGps_CoordinateString(StringBuffer newStartGps_CoordinateString) {
        this._StartGps_CoordinateString = newStartGps_CoordinateString;
    }

    public StringBuffer StartGps_CoordinateString() {
        return _StartGps_CoordinateString;
    }

    /**
     * Startイベン時のＧＰＳ緯度・経度
     */
    public void StartGps_CoordinateLatString(StringBuffer newStartGps_CoordinateLatString) {
        this._StartGps_CoordinateLatString = newStartGps_CoordinateLatString;
    }

    public StringBuffer StartGps_CoordinateLatString() {
        return _StartGps_CoordinateLatString;
    }

    /**
     * Longitude counterpart of StartGps_CoordinateLatString, set by its own call.
     */
    public void StartGps_CoordinateLonString(StringBuffer newStartGps_CoordinateLonString) {
        this._StartGps_CoordinateLonString = newStartGps_CoordinateLonString;
    }

    public StringBuffer StartGps_CoordinateLonString() {
        return _StartGps_CoordinateLonString;
    }

    /**
     * Startイベン時のＧＰＳ標高
     */
    public void StartGps_AltitudeString(StringBuffer newStartGps_AltitudeString) {
        this._StartGps_AltitudeString = newStartGps_AltitudeString;
    }

    public StringBuffer StartGps_AltitudeString() {
        return _StartGps_AltitudeString;
    }

    /**
     * Startイベン時のＧＰＳ水平
     */
    public void StartGps_HorizontalAccuracyString(StringBuffer newStartGps_HorizontalAccuracyString) {
        this._StartGps_HorizontalAccuracyString = newStartGps_HorizontalAccuracyString;
    }

    public StringBuffer StartGps_HorizontalAccuracyString() {
        return _StartGps_HorizontalAccuracyString;
    }

    /**
     * Startイベン時のＧＰＳ垂直
     */
    public void StartGps_VerticalAccuracyString(StringBuffer newStartGps_VerticalAccuracyString) {
        this._StartGps_VerticalAccuracyString = newStartGps_VerticalAccuracyString;
    }

    public StringBuffer StartGps_VerticalAccuracyString() {
        return _StartGps_VerticalAccuracyString;
    }

    /**
     * Startイベン時のＧＰＳ方向
     */
    public void StartGps_CourseString(StringBuffer newStartGps_CourseString) {
        this._StartGps_CourseString = newStartGps_CourseString;
    }

    public StringBuffer StartGps_CourseString() {
        return _StartGps_CourseString;
    }

    /**
     * Startイベン時のＧＰＳスピード
     */
    public void StartGps_SpeedString(StringBuffer newStartGps_SpeedString) {
        this._StartGps_SpeedString = newStartGps_SpeedString;
    }

    public StringBuffer StartGps_SpeedString() {
        return _StartGps_SpeedString;
    }

    /**
     * Targetイベン時のＧＰＳ緯度
     */
    public void TgwTargetLat(StringBuffer newTgwTargetLat) {
        // Target latitude, empty until set; the longitude is set by a separate call.
        this._TgwTargetLat = newTgwTargetLat;
    }

    public StringBuffer TgwTargetLat() {
        return _TgwTargetLat;
    }

    /**
     * Targetイベン時のＧＰＳ経度
     */
    public void TgwTargetLon(StringBuffer newTgwTargetLon) {
        this._TgwTargetLon = newTgwTargetLon;
    }

    public StringBuffer TgwTargetLon() {
        return _TgwTargetLon;
    }

    /**
     * 選択したファイルの合計距離
     */
    public void SelFileSumkyori(StringBuffer newSelFileSumkyori) {
        // The selected file's distance is written here only, so the recording total Sumkyori stays
        // unchanged.
        this._SelFileSumkyori = newSelFileSumkyori;
    }

    public StringBuffer SelFileSumkyori() {
        return _SelFileSumkyori;
    }

    /**
     * 選択したファイルの合計高度
     */
    public void SelFileSumkoudo(StringBuffer newSelFileSumkoudo) {
        this._SelFileSumkoudo = newSelFileSumkoudo;
    }

    public StringBuffer SelFileSumkoudo() {
        return _SelFileSumkoudo;
    }

    /**
     * 選択したファイルの合計スピード
     */
    public void SelFileSumspeed(StringBuffer newSelFileSumspeed) {
        this._SelFileSumspeed = newSelFileSumspeed;
    }

    public StringBuffer SelFileSumspeed() {
        return _SelFileSumspeed;
    }

    /**
     * 選択したファイルの高度最大値
     */
    public void SelFileMaxkoudo(StringBuffer newSelFileMaxkoudo) {
        // Maximum altitude of the selected file, stored as the caller supplies it.
        this._SelFileMaxkoudo = newSelFileMaxkoudo;
    }

    public StringBuffer SelFileMaxkoudo() {
        return _SelFileMaxkoudo;
    }

    /**
     * 選択したファイルのスピード最大値
     */
    public void SelFileMaxspeed(StringBuffer newSelFileMaxspeed) {
        this._SelFileMaxspeed = newSelFileMaxspeed;
    }

    public StringBuffer SelFileMaxspeed() {
        return _SelFileMaxspeed;
    }

    /**
     * 選択したファイルの最小緯度
     */
    public void SelFileMinLat(StringBuffer newSelFileMinLat) {
        // The selected file's bounds start empty and are replaced by reference like the recording
        // bounds.
        this._SelFileMinLat = newSelFileMinLat;
    }

    public StringBuffer SelFileMinLat() {
        return _SelFileMinLat;
    }

    /**
     * 選択したファイルの最小経度
     */
    public void SelFileMinLon(StringBuffer newSelFileMinLon) {
        this._SelFileMinLon = newSelFileMinLon;
    }

    public StringBuffer SelFileMinLon() {
        return _SelFileMinLon;
    }

    /**
     * 選択したファイルの最大緯度
     */
    public void SelFileMaxLat(StringBuffer newSelFileMaxLat) {
        this._SelFileMaxLat = newSelFileMaxLat;
    }

    public StringBuffer SelFileMaxLat() {
        return _SelFileMaxLat;
    }

    /**
     * 選択したファイルの最大経度
     */
    public void SelFileMaxLon(StringBuffer newSelFileMaxLon) {
        this._SelFileMaxLon = newSelFileMaxLon;
    }

    public StringBuffer SelFileMaxLon() {
        return _SelFileMaxLon;
    }

    /**
     * 選択したファイルの開始日時
     */
    public void SelFileSdaytim(StringBuffer newSelFileSdaytim) {
        // Selected start time, empty by default; nothing here checks it against SelFileEdaytim.
        this._SelFileSdaytim = newSelFileSdaytim;
    }

    public StringBuffer SelFileSdaytim() {
        return _SelFileSdaytim;
    }

    /**
     * 選択したファイルの終了日時
     */
    public void SelFileEdaytim(StringBuffer newSelFileEdaytim) {
        this._SelFileEdaytim = newSelFileEdaytim;
    }

    public StringBuffer SelFileEdaytim() {
        return _SelFileEdaytim;
    }

    /**
     * 選択したファイルの経過時間
     */
    public void SelFileSumdaytim(StringBuffer newSelFileSumdaytim) {
        // The selected file's elapsed time defaults to "0" and is not computed from its start and
        // end times.
        this._SelFileSumdaytim = newSelFileSumdaytim;
    }

    public StringBuffer SelFileSumdaytim() {
        return _SelFileSumdaytim;
    }

    /**
     * 選択したファイルの測定総数
     */
    public void SelFileSumsokuteiall(StringBuffer newSelFileSumsokuteiall) {
        this._SelFileSumsokuteiall = newSelFileSumsokuteiall;
    }

    public StringBuffer SelFileSumsokuteiall() {
        return _SelFileSumsokuteiall;
    }

    /**
     * 選択したファイルのアノテーション総数
     */
    public void SelFileSumannall(StringBuffer newSelFileSumannall) {
        this._SelFileSumannall = newSelFileSumannall;
    }

    public StringBuffer SelFileSumannall() {
        return _SelFileSumannall;
    }

    /**
     * Startループ(区間距離手入力)
     */
    public void txtlbl_kukan(StringBuffer newtxtlbl_kukan) {
        // Section distance text for the start loop, stored by reference.
        this._txtlbl_kukan = newtxtlbl_kukan;
    }

    public StringBuffer txtlbl_kukan() {
        return _txtlbl_kukan;
    }

    /**
     * Startループ(経過時間手入力)
     */
    public void txtlbl_keika(StringBuffer newtxtlbl_keika) {
        this._txtlbl_keika = newtxtlbl_keika;
    }

    public StringBuffer txtlbl_keika() {
        return _txtlbl_keika;
    }

    /**
     * Startループ(積求積算)
     */
    public void txtlbl_setsei(StringBuffer newtxtlbl_setsei) {
        this._txtlbl_setsei = newtxtlbl_setsei;
    }

    public StringBuffer txtlbl_setsei() {
        return _txtlbl_setsei;
    }

    /**
     * Startループ(ラップ・コース積算)
     */
    public void txtlbl_jisei(StringBuffer newtxtlbl_jisei) {
        this._txtlbl_jisei = newtxtlbl_jisei;
    }

    public StringBuffer txtlbl_jisei() {
        return _txtlbl_jisei;
    }

    /**
     * Startループ(コースの手入力開始)
     */
    public void txtlbl_starttoow(StringBuffer newtxtlbl_starttoow) {
        // Course-start text; like the other txtlbl setters, it keeps the caller's buffer.
        this._txtlbl_starttoow = newtxtlbl_starttoow;
    }

    public StringBuffer txtlbl_starttoow() {
        return _txtlbl_starttoow;
    }

    /**
     * 選択したファイルの軌跡アノテーション総数
     */
    public void SelFileSumannkiseki(StringBuffer newSelFileSumannkiseki) {
        this._SelFileSumannkiseki = newSelFileSumannkiseki;
    }

    /**
     * Returns the live buffer; callers that edit it change the shared count.
     */
    public StringBuffer SelFileSumannkiseki() {
        return _SelFileSumannkiseki;
    }

    /**
     * 選択したファイルの軌跡メモ総数
     */
    public void SelFileSumannmemo(StringBuffer newSelFileSumannmemo) {
        this._SelFileSumannmemo = newSelFileSumannmemo;
    }

    public StringBuffer SelFileSumannmemo() {
        return _SelFileSumannmemo;
    }

    /**
     * 選択したファイルの軌跡声メモ総数
     */
    public void SelFileSumannvoice(StringBuffer newSelFileSumannvoice) {
        this._SelFileSumannvoice = newSelFileSumannvoice;
    }

    public StringBuffer SelFileSumannvoice() {
        return _SelFileSumannvoice;
    }

    /**
     * 選択したファイルの軌跡カメラ総数
     */
    public void SelFileSumanncamera(StringBuffer newSelFileSumanncamera) {
        this._SelFileSumanncamera = newSelFileSumanncamera;
    }

    public StringBuffer SelFileSumanncamera() {
        return _SelFileSumanncamera;
    }

    /**
     * 検索したカレントファイル名
     */
    public void SerchcurSerfile(StringBuffer newSerchcurSrFile) {
        // Name found by the file search; SerchcurSerfileFlg is a separate int and is not changed
        // here, so callers set both.
        this._SerchcurSerfile = newSerchcurSrFile;
    }

    public StringBuffer SerchcurSerfile() {
        return _SerchcurSerfile;
    }

    /**
     * 測定中のＧＰＳ緯度
     */
    public void DataGps_LatString(StringBuffer newDataGps_LatString) {
        // The intermediate setters store references and never touch the _Gps_* or _StartGps_*
        // fields.
        this._DataGps_LatString = newDataGps_LatString;
    }

    public StringBuffer DataGps_LatString() {
        return _DataGps_LatString;
    }

    /**
     * 測定中のＧＰＳ経度
     */
    public void DataGps_LonString(StringBuffer newDataGps_LonString) {
        this._DataGps_LonString = newDataGps_LonString;
    }

    public StringBuffer DataGps_LonString() {
        return _DataGps_LonString;
    }

    /**
     * 測定中のＧＰＳ座標
     */
    public void DataGps_CoordinateString(StringBuffer newDataGps_CoordinateString) {
        this._DataGps_CoordinateString = newDataGps_CoordinateString;
    }

    public StringBuffer DataGps_CoordinateString() {
        return _DataGps_CoordinateString;
    }

    /**
     * 測定中のＧＰＳ緯度・経度
     */
    public void DataGps_CoordinateLatString(StringBuffer newDataGps_CoordinateLatString) {
        this._DataGps_CoordinateLatString = newDataGps_CoordinateLatString;
    }

    public StringBuffer DataGps_CoordinateLatString() {
        return _DataGps_CoordinateLatString;
    }

    /**
     * Longitude counterpart of DataGps_CoordinateLatString, set by its own call.
     */
    public void DataGps_CoordinateLonString(StringBuffer newDataGps_CoordinateLonString) {
        this._DataGps_CoordinateLonString = newDataGps_CoordinateLonString;
    }

    public StringBuffer DataGps_CoordinateLonString() {
        return _DataGps_CoordinateLonString;
    }

    /**
     * 測定中のＧＰＳ標高
     */
    public void DataGps_AltitudeString(StringBuffer newDataGps_AltitudeString) {
        this._DataGps_AltitudeString = newDataGps_AltitudeString;
    }

    public StringBuffer DataGps_AltitudeString() {
        return _DataGps_AltitudeString;
    }

    /**
     * 測定中のＧＰＳ水平
     */
    public void DataGps_HorizontalAccuracyString(StringBuffer newDataGps_HorizontalAccuracyString) {
        this._DataGps_HorizontalAccuracyString = newDataGps_HorizontalAccuracyString;
    }

    public StringBuffer DataGps_HorizontalAccuracyString() {
        return _DataGps_HorizontalAccuracyString;
    }

    /**
     * 測定中のＧＰＳ垂直
     */
    public void DataGps_VerticalAccuracyString(StringBuffer newDataGps_VerticalAccuracyString) {
        this._DataGps_VerticalAccuracyString = newDataGps_VerticalAccuracyString;
    }

    public StringBuffer DataGps_VerticalAccuracyString() {
        return _DataGps_VerticalAccuracyString;
    }

    /**
     * 測定中のＧＰＳ方向
     */
    public void DataGps_CourseString(StringBuffer newDataGps_CourseString) {
        this._DataGps_CourseString = newDataGps_CourseString;
    }

    public StringBuffer DataGps_CourseString() {
        return _DataGps_CourseString;
    }

    /**
     * 測定中のＧＰＳスピード
     */
    public void DataGps_SpeedString(StringBuffer newDataGps_SpeedString) {
        this._DataGps_SpeedString = newDataGps_SpeedString;
    }

    public StringBuffer DataGps_SpeedString() {
        return _DataGps_SpeedString;
    }

    /**
     * 測定中のＧＰＳDatafile
     */
    public void DataGps_Datafile(StringBuffer newDataGps_Datafile) {
        // Intermediate data file name; the matching date-time is set separately through
        // DataGps_DatafileDateTime.
        this._DataGps_Datafile = newDataGps_Datafile;
    }

    public StringBuffer DataGps_Datafile() {
        return _DataGps_Datafile;
    }

    /**
     * 測定中のＧＰＳDatafileDateTime
     */
    public void DataGps_DatafileDateTime(StringBuffer newDataGps_DatafileDateTime) {
        // Stored as text without format checks.
        this._DataGps_DatafileDateTime = newDataGps_DatafileDateTime;
    }

    public StringBuffer DataGps_DatafileDateTime() {
        return _DataGps_DatafileDateTime;
    }

    /**
     * 中間データ書き込みフラグ
     */
    public void inputdata_wrtflg(int newinputdatawrtflg) {
        // Intermediate-data write flag, 0 by default; any int is stored.
        this._inputdata_wrtflg = newinputdatawrtflg;
    }

    public int inputdata_wrtflg() {
        return _inputdata_wrtflg;
    }

    /**
     * 記録中の前の動作
     */
    public void prev_getmode(StringBuffer newprev_getmode) {
        // Previous mode text; it starts empty, so an empty value marks that no earlier step was
        // recorded.
        this._prev_getmode = newprev_getmode;
    }

    public StringBuffer prev_getmode() {
        return _prev_getmode;
    }

    /**
     * 記録中の前の動作(ファイル名)
     */
    public void prev_lgfilenam(StringBuffer newprev_lgfilenam) {
        this._prev_lgfilenam = newprev_lgfilenam;
    }

    public StringBuffer prev_lgfilenam() {
        return _prev_lgfilenam;
    }

    /**
     * 記録中の前の動作(時刻)
     */
    public void prev_gpstim(StringBuffer newprev_gpstim) {
        this._prev_gpstim = newprev_gpstim;
    }

    public StringBuffer prev_gpstim() {
        return _prev_gpstim;
    }

    /**
     * 記録中の前のメモファイル
     */
    public void PrevMemofile(StringBuffer newPrevMemofile) {
        // Previous memo file name, replaced by reference like the voice and camera names that
        // follow.
        this._PrevMemofile = newPrevMemofile;
    }

    public StringBuffer PrevMemofile() {
        return _PrevMemofile;
    }

    /**
     * 記録中の前の音声ファイル
     */
    public void PrevVoicefile(StringBuffer newPrevVoicefile) {
        this._PrevVoicefile = newPrevVoicefile;
    }

    public StringBuffer PrevVoicefile() {
        return _PrevVoicefile;
    }

    /**
     * 記録中の前のカメラファイル
     */
    public void PrevCamerafile(StringBuffer newPrevCamerafile) {
        this._PrevCamerafile = newPrevCamerafile;
    }

    public StringBuffer PrevCamerafile() {
        return _PrevCamerafile;
    }

    /**
     * ログデータZipファイル保存フォルダ
     */
    public void Zipfile(StringBuffer newZipfile) {
        // Zip file name used to judge where data was unpacked; stored by reference.
        this._Zipfile = newZipfile;
    }

    public StringBuffer Zipfile() {
        return _Zipfile;
    }

    /**
     * ログデータZipファイルデータ保存フォルダ
     */
    public void ReadZipfile(StringBuffer newReadZipfile) {
        // Kept in a separate field from Zipfile, so setting one leaves the other as it was.
        this._ReadZipfile = newReadZipfile;
    }

    public StringBuffer ReadZipfile() {
        return _ReadZipfile;
    }

    /*
     * 共通テストメッセージ
     */
    public void setmsgstore(String addstr) {
        // Builds a new buffer from the String; a null argument makes the StringBuffer constructor
        // throw NullPointerException.
        msgstore = new StringBuffer(addstr);
    }

    public String getmsgstore() {
        // Concatenating with "" turns the buffer into a String; before setmsgstore runs, msgstore
        // is null and the result is the four-letter text "null".
        return ("" + msgstore);
    }

    /**
     * ログインパラメータ
     */
    public void LoginEmail(StringBuffer newloginemail) {
        // The login values are copied on set, so the caller can clear its own buffer afterwards
        // without touching the stored value.
        this._LoginEmail = new StringBuffer(newloginemail);
    }

    public StringBuffer LoginEmail() {
        return _LoginEmail;
    }

    /**
     * Copies the text in the same way as LoginEmail; a null argument throws NullPointerException
     * and keeps the old value.
     */
    public void LoginPass(StringBuffer newloginpass) {
        this._LoginPass = new StringBuffer(newloginpass);
    }

    public StringBuffer LoginPass() {
        return _LoginPass;
    }

    /**
     * The guest e-mail setter also copies; the guest and normal login pairs are independent
     * fields.
     */
    public void GuestLoginEmail(StringBuffer newloginemail) {
        this._GuestLoginEmail = new StringBuffer(newloginemail);
    }

    public StringBuffer GuestLoginEmail() {
        return _GuestLoginEmail;
    }

    public void GuestLoginPass(StringBuffer newloginpass) {
        this._GuestLoginPass = new StringBuffer(newloginpass);
    }

    public StringBuffer GuestLoginPass() {
        return _GuestLoginPass;
    }

    /**
     * Member id copy; _Nkymd and _Nktim below are set the same way and are not derived from it.
     */
    public void MembID(StringBuffer newmembid) {
        _MembID = new StringBuffer(newmembid);
    }

    public StringBuffer MembID() {
        return _MembID;
    }

    public void Nkymd(StringBuffer newnkymd) {
        _Nkymd = new StringBuffer(newnkymd);
    }

    public StringBuffer Nkymd() {
        return _Nkymd;
    }

    public void Nktim(StringBuffer newnktim) {
        _Nktim = new StringBuffer(newnktim);
    }

    public StringBuffer Nktim() {
        return _Nktim;
    }

    /**
     * Copying here also replaces the initial null, so Serviceid() returns a non-null buffer after
     * the first successful call.
     */
    public void Serviceid(StringBuffer newServiceid) {
        this._Serviceid = new StringBuffer(newServiceid);
    }

    /**
     * Returns null until Serviceid(StringBuffer) has run, because the field has no initializer.
     */
    public StringBuffer Serviceid() {
        return _Serviceid;
    }

    /**
     * Stores a copy; before the first call the field is null.
     */
    public void Ret(StringBuffer newRet) {
        this._Ret = new StringBuffer(newRet);
    }

    /**
     * Callers must handle null here before the setter has been used.
     */
    public StringBuffer Ret() {
        return _Ret;
    }

    /*
     * Yamanoファイル
     */
    public void _yama_no1(StringBuffer newyama_no1) {
        // The slot setters copy text into new buffers, and each field is set by its own call, so
        // set all eight fields of a slot before readers use it.
        this._yama_no1 = new StringBuffer(newyama_no1);
    }

    /**
     * Getter and setter share the field's name, leading underscore included.
     */
    public StringBuffer _yama_no1() {
        return _yama_no1;
    }

    public void _yama_name1(StringBuffer newyama_name1) {
        this._yama_name1 = new StringBuffer(newyama_name1);
    }

    public StringBuffer _yama_name1() {
        return _yama_name1;
    }

    public void _yama_lat1(StringBuffer newyama_lat1) {
        this._yama_lat1 = new StringBuffer(newyama_lat1);
    }

    public StringBuffer _yama_lat1() {
        return _yama_lat1;
    }

    public void _yama_lon1(StringBuffer newyama_lon1) {
        this._yama_lon1 = new StringBuffer(newyama_lon1);
    }

    public StringBuffer _yama_lon1() {
        return _yama_lon1;
    }

    public void _yama_ymd1(StringBuffer newyama_ymd1) {
        this._yama_ymd1 = new StringBuffer(newyama_ymd1);
    }

    public StringBuffer _yama_ymd1() {
        return _yama_ymd1;
    }

    public void _yama_tim1(StringBuffer newyama_tim1) {
        this._yama_tim1 = new StringBuffer(newyama_tim1);
    }

    public StringBuffer _yama_tim1() {
        return _yama_tim1;
    }

    public void _yama_cos1(StringBuffer newyama_cos1) {
        this._yama_cos1 = new StringBuffer(newyama_cos1);
    }

    public StringBuffer _yama_cos1() {
        return _yama_cos1;
    }

    public void _yama_img1(StringBuffer newyama_img1) {
        this._yama_img1 = new StringBuffer(newyama_img1);
    }

    public StringBuffer _yama_img1() {
        return _yama_img1;
    }

    /**
     * The slot 8 setters behave like those of slot 1, copying the text.
     */
    public void _yama_no8(StringBuffer newyama_no8) {
        this._yama_no8 = new StringBuffer(newyama_no8);
    }

    public StringBuffer _yama_no8() {
        return _yama_no8;
    }

    public void _yama_name8(StringBuffer newyama_name8) {
        this._yama_name8 = new StringBuffer(newyama_name8);
    }

    public StringBuffer _yama_name8() {
        return _yama_name8;
    }

    public void _yama_lat8(StringBuffer newyama_lat8) {
        this._yama_lat8 = new StringBuffer(newyama_lat8);
    }

    public StringBuffer _yama_lat8() {
        return _yama_lat8;
    }

    public void _yama_lon8(StringBuffer newyama_lon8) {
        this._yama_lon8 = new StringBuffer(newyama_lon8);
    }

    public StringBuffer _yama_lon8() {
        return _yama_lon8;
    }

    public void _yama_ymd8(StringBuffer newyama_ymd8) {
        this._yama_ymd8 = new StringBuffer(newyama_ymd8);
    }

    public StringBuffer _yama_ymd8() {
        return _yama_ymd8;
    }

    public void _yama_tim8(StringBuffer newyama_tim8) {
        this._yama_tim8 = new StringBuffer(newyama_tim8);
    }

    public StringBuffer _yama_tim8() {
        return _yama_tim8;
    }

    public void _yama_cos8(StringBuffer newyama_cos8) {
        this._yama_cos8 = new StringBuffer(newyama_cos8);
    }

    public StringBuffer _yama_cos8() {
        return _yama_cos8;
    }

    public void _yama_img8(StringBuffer newyama_img8) {
        this._yama_img8 = new StringBuffer(newyama_img8);
    }

    public StringBuffer _yama_img8() {
        return _yama_img8;
    }

    /**
     * The slot 14 setters copy in the same way.
     */
    public void _yama_no14(StringBuffer newyama_no14) {
        this._yama_no14 = new StringBuffer(newyama_no14);
    }

    public StringBuffer _yama_no14() {
        return _yama_no14;
    }

    public void _yama_name14(StringBuffer newyama_name14) {
        this._yama_name14 = new StringBuffer(newyama_name14);
    }

    public StringBuffer _yama_name14() {
        return _yama_name14;
    }

    public void _yama_lat14(StringBuffer newyama_lat14) {
        this._yama_lat14 = new StringBuffer(newyama_lat14);
    }

    public StringBuffer _yama_lat14() {
        return _yama_lat14;
    }

    public void _yama_lon14(StringBuffer newyama_lon14) {
        this._yama_lon14 = new StringBuffer(newyama_lon14);
    }

    public StringBuffer _yama_lon14() {
        return _yama_lon14;
    }

    public void _yama_ymd14(StringBuffer newyama_ymd14) {
        this._yama_ymd14 = new StringBuffer(newyama_ymd14);
    }

    public StringBuffer _yama_ymd14() {
        return _yama_ymd14;
    }

    public void _yama_tim14(StringBuffer newyama_tim14) {
        this._yama_tim14 = new StringBuffer(newyama_tim14);
    }

    public StringBuffer _yama_tim14() {
        return _yama_tim14;
    }

    public void _yama_cos14(StringBuffer newyama_cos14) {
        this._yama_cos14 = new StringBuffer(newyama_cos14);
    }

    public StringBuffer _yama_cos14() {
        return _yama_cos14;
    }

    public void _yama_img14(StringBuffer newyama_img14) {
        this._yama_img14 = new StringBuffer(newyama_img14);
    }

    public StringBuffer _yama_img14() {
        // Last slot accessor; there is none for any other slot number.
        return _yama_img14;
    }

    // INIフォルダへデータを書き込む
    public void setInidata_AppSubIni(Context newcontext, String newfile_nam, String new_data) {
        try {
            // The path is MainDirPath()/MainAppIniDir()/newfile_nam; for example, "/base" + "/" +
            // "ini" + "/" + "a.txt" gives "/base/ini/a.txt". The given Context is used, not the
            // stored _context.
            SubFile.data2file_new(newcontext, new_data, MainDirPath() + "/" + MainAppIniDir() + "/" + newfile_nam);
        } catch (Exception e) {
            // Any exception from SubFile is printed and not rethrown, so the caller gets no signal
            // that writing failed.
            e.printStackTrace();
        }
    }

    public String getInidata_AppSubIni(Context newcontext, String new_dir, String new_dir_data) {
        // The file is read only when SubFile.isSDExists reports it present; otherwise control goes
        // straight to the default return.
        if (SubFile.isSDExists(newcontext, MainDirPath() + "/" + MainAppIniDir() + "/" + new_dir)) {
            try {
                // Builds the same path as the existence check again instead of keeping it in a
                // local variable.
                String tempcomment = SubFile.file2str(newcontext, MainDirPath() + "/" + MainAppIniDir() + "/" + new_dir);
                // Empty text counts as missing, so the default is returned and an empty ini file
                // never overrides it. If file2str returned null, equals would throw
                // NullPointerException, which the catch below handles, and the default would come
                // back then too.
                if (!tempcomment.equals("")) {
                    return tempcomment;
                }
                return new_dir_data;
            } catch (Exception e) {
                // Any failure is printed, and control falls through to the default return.
                e.printStackTrace();
            }
        }
        // Reached when the file is absent or reading threw; for example, getInidata_AppSubIni(ctx,
        // "x.ini", "10") yields "10" in both cases.
        return new_dir_data;
    }

    public String getInidata_Readfile(Context newcontext, String new_dir) {
        // Unlike getInidata_AppSubIni there is no default: an absent file or an exception yields
        // null, and an empty file yields whatever file2str returned.
        if (SubFile.isSDExists(newcontext, MainDirPath() + "/" + MainAppIniDir() + "/" + new_dir)) {
            try {
                String tempcomment = SubFile.file2str(newcontext, MainDirPath() + "/" + MainAppIniDir() + "/" + new_dir);
                return tempcomment;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Callers must check for null before using the result.
        return null;
    }

    /**
     * A null argument makes parseDouble throw NullPointerException, which is not caught here, so
     * callers must pass a non-null string.
     */
    public boolean chk_number(String newnum) {
        try {
            // Double.parseDouble ignores leading and trailing whitespace and accepts forms such as
            // "1e3", "NaN" and "Infinity", so each of those counts as a number. "" and "abc" throw
            // NumberFormatException and give false.
            Double.parseDouble(newnum);
        } catch (NumberFormatException e) {
            return false;
        }
        // Reached only when parsing succeeded; the parsed value is discarded, so callers that need
        // the number must parse it again.
        return true;
    }
}
