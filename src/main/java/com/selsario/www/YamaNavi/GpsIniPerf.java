/*
 * Settings screen whose values are held in PubData and written to small per-setting ini files,
 * while each preference also keeps its own stored value. onCreate inflates R.xml.preferences and
 * sets the activity result up front. onResume looks up each preference by key, attaches a change
 * listener and sets its summary from PubData. Each list listener maps the picked value to its
 * display label through two parallel string arrays. It stores the label in a PubData ...Index
 * field and the raw value in the partner field, writing each to its own ini file. One entry opens
 * WritingMemoOne for a result.
 */
package com.selsario.www.YamaNavi;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

public class GpsIniPerf extends PreferenceActivity {
	/**
	 * Object returned by PubData.getInstance(); every listener below writes settings into it and
	 * every summary is read back from it, so the screen shows PubData's values, not necessarily
	 * those in SharedPreferences.
	 */
	PubData objPubData = PubData.getInstance();

	/**
	 * Request code given to startActivityForResult when WritingMemoOne is opened.
	 */
	private static final int SHOW_SUB_FORM  = 0;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onResume looks up keys in this hierarchy, so it must be inflated first; a key missing
		// from R.xml.preferences makes findPreference return null and the calls on it throw.
		addPreferencesFromResource(R.xml.preferences);
		PreferenceManager.getDefaultSharedPreferences(this).edit().commit();
		// 終了時に渡すため、結果は画面を開いた時点でセットしておく
		Btn_IniCansel_OnClick();
	}

	@Override
	protected void onResume() {
		// Listeners and summaries are set on every resume, so a return to this screen, e.g. back
		// from WritingMemoOne, re-reads summaries from PubData; setting a listener again replaces
		// the earlier one.
		super.onResume();

		EditTextPreference edittext_preference_email = (EditTextPreference) findPreference("edittext_preference_email");
		// On a new email the text becomes the summary, goes into PubData and is saved to
		// ini_GpsEmail.ini; returning true lets the preference keep the value too.
		edittext_preference_email.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				EditTextPreference editTextPreference = (EditTextPreference) preference;
				// EditTextPreference passes its new value as a String, so the cast holds; an empty
				// entry is stored as an empty string.
				String edttxt = (String)newValue;

				editTextPreference.setSummary(edttxt);

				objPubData.GpsEmail(new StringBuffer(edttxt));
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsEmail.ini", ""+objPubData.GpsEmail());

				return true;
			}
		});
		edittext_preference_email.setSummary(objPubData.GpsEmail());

		ListPreference list_preference_gps = (ListPreference) findPreference("list_preference_gps");
		list_preference_gps.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String mlabel  = "";
				String mvalue = "";

				final String[] labels = getResources().getStringArray(R.array.list_preference_entries_gps);
				final String[] values = getResources().getStringArray(R.array.list_preference_values_gps);
				// Linear search in which labels[i] pairs with values[i], so both arrays need the
				// same order. If newValue equals values[2], mlabel becomes labels[2]; if nothing
				// matches, both stay "" and empty strings are shown and saved.
				for (int i = 0; i < values.length; i++) {
					if (values[i].equals(newValue)) {
						mlabel = labels[i];
						mvalue = values[i];
						break;
					}
				}
				list_preference_gps.setSummary(mlabel);

				// The ...Index field holds the label text, not a position; onResume shows this
				// same text as the summary.
				objPubData.GpsdesiredAccuracyIndex(new StringBuffer(""+mlabel));
				// Each list setting is written twice, the label to one ini file and the value to
				// another, using PubData's context.
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsdesiredAccuracyIndex.ini", ""+objPubData.GpsdesiredAccuracyIndex());

				objPubData.GpsdesiredAccuracy(new StringBuffer(""+mvalue));
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsdesiredAccuracy.ini", ""+objPubData.GpsdesiredAccuracy());

				return true;
			}
		});
		// The initial summary is the saved label, so the screen shows what the last change stored.
		list_preference_gps.setSummary(objPubData.GpsdesiredAccuracyIndex());

		ListPreference list_preference_gpssecinterval = (ListPreference) findPreference("list_preference_gpssecinterval");
		// Interval list: label to GpsIntervalsecIndex, value to GpsIntervalsec.
		list_preference_gpssecinterval.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String mlabel  = "";
				String mvalue = "";

				final String[] labels = getResources().getStringArray(R.array.list_preference_entries_gpssecinterval);
				final String[] values = getResources().getStringArray(R.array.list_preference_values_gpssecinterval);
				for (int i = 0; i < values.length; i++) {
					if (values[i].equals(newValue)) {
						mlabel = labels[i];
						mvalue = values[i];
						break;
					}
				}
				list_preference_gpssecinterval.setSummary(mlabel);

				objPubData.GpsIntervalsecIndex(new StringBuffer(""+mlabel));
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsIntervalsecIndex.ini", ""+objPubData.GpsIntervalsecIndex());

				objPubData.GpsIntervalsec(new StringBuffer(""+mvalue));
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsIntervalsec.ini", ""+objPubData.GpsIntervalsec());

				return true;
			}
		});
		list_preference_gpssecinterval.setSummary(objPubData.GpsIntervalsecIndex());

		ListPreference list_preference_map = (ListPreference) findPreference("list_preference_map");
		// Map rotation list: label to GpsmapRotationIndex, value to GpsmapRotation.
		list_preference_map.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String mlabel  = "";
				String mvalue = "";

				final String[] labels = getResources().getStringArray(R.array.list_preference_entries_map);
				final String[] values = getResources().getStringArray(R.array.list_preference_values_map);
				for (int i = 0; i < values.length; i++) {
					if (values[i].equals(newValue)) {
						mlabel = labels[i];
						mvalue = values[i];
						break;
					}
				}
				list_preference_map.setSummary(mlabel);

				objPubData.GpsmapRotationIndex(new StringBuffer(""+mlabel));
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsmapRotationIndex.ini", ""+objPubData.GpsmapRotationIndex());

				objPubData.GpsmapRotation(new StringBuffer(""+mvalue));
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsmapRotation.ini", ""+objPubData.GpsmapRotation());

				return true;
			}
		});
		list_preference_map.setSummary(objPubData.GpsmapRotationIndex());

		ListPreference list_preference_map_zoom = (ListPreference) findPreference("list_preference_map_zoom");
		// Zoom list: label to GpsmapZoomModeIndex, value to GpsmapZoomMode.
		list_preference_map_zoom.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String mlabel  = "";
				String mvalue = "";

				final String[] labels = getResources().getStringArray(R.array.list_preference_entries_map_zoom);
				final String[] values = getResources().getStringArray(R.array.list_preference_values_map_zoom);
				for (int i = 0; i < values.length; i++) {
					if (values[i].equals(newValue)) {
						mlabel = labels[i];
						mvalue = values[i];
						break;
					}
				}
				list_preference_map_zoom.setSummary(mlabel);

				objPubData.GpsmapZoomModeIndex(new StringBuffer(""+mlabel));
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsmapZoomModeIndex.ini", ""+objPubData.GpsmapZoomModeIndex());

				objPubData.GpsmapZoomMode(new StringBuffer(""+mvalue));
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsmapZoomMode.ini", ""+objPubData.GpsmapZoomMode());

				return true;
			}
		});
		list_preference_map_zoom.setSummary(objPubData.GpsmapZoomModeIndex());

		ListPreference list_preference_map_speed = (ListPreference) findPreference("list_preference_map_speed");
		// Speed list: label to GpsSpeedTaniIndex, value to GpsSpeedTani.
		list_preference_map_speed.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String mlabel  = "";
				String mvalue = "";

				final String[] labels = getResources().getStringArray(R.array.list_preference_entries_map_speed);
				final String[] values = getResources().getStringArray(R.array.list_preference_values_map_speed);
				for (int i = 0; i < values.length; i++) {
					if (values[i].equals(newValue)) {
						mlabel = labels[i];
						mvalue = values[i];
						break;
					}
				}
				list_preference_map_speed.setSummary(mlabel);

				objPubData.GpsSpeedTaniIndex(new StringBuffer(""+mlabel));
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsSpeedTaniIndex.ini", ""+objPubData.GpsSpeedTaniIndex());

				objPubData.GpsSpeedTani(new StringBuffer(""+mvalue));
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsSpeedTani.ini", ""+objPubData.GpsSpeedTani());

				return true;
			}
		});
		list_preference_map_speed.setSummary(objPubData.GpsSpeedTaniIndex());

		ListPreference list_preference_gpsfil = (ListPreference) findPreference("list_preference_gpsfil");
		// Distance-filter list: label to GpsdistanceFilterIndex, value to GpsdistanceFilter.
		list_preference_gpsfil.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String mlabel  = "";
				String mvalue = "";

				final String[] labels = getResources().getStringArray(R.array.list_preference_entries_gpsfil);
				final String[] values = getResources().getStringArray(R.array.list_preference_values_gpsfil);
				for (int i = 0; i < values.length; i++) {
					if (values[i].equals(newValue)) {
						mlabel = labels[i];
						mvalue = values[i];
						break;
					}
				}
				list_preference_gpsfil.setSummary(mlabel);

				objPubData.GpsdistanceFilterIndex(new StringBuffer(""+mlabel));
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsdistanceFilterIndex.ini", ""+objPubData.GpsdistanceFilterIndex());

				objPubData.GpsdistanceFilter(new StringBuffer(""+mvalue));
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsdistanceFilter.ini", ""+objPubData.GpsdistanceFilter());

				return true;
			}
		});
		list_preference_gpsfil.setSummary(objPubData.GpsdistanceFilterIndex());

		ListPreference list_preference_voice_max = (ListPreference) findPreference("list_preference_voice_max");
		// Voice-memo list: label to GpsVoicememoRecsecIndex, value to GpsVoicememoRecsec.
		list_preference_voice_max.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String mlabel  = "";
				String mvalue = "";

				final String[] labels = getResources().getStringArray(R.array.list_preference_entries_voice_max);
				final String[] values = getResources().getStringArray(R.array.list_preference_values_voice_max);
				for (int i = 0; i < values.length; i++) {
					if (values[i].equals(newValue)) {
						mlabel = labels[i];
						mvalue = values[i];
						break;
					}
				}
				list_preference_voice_max.setSummary(mlabel);

				objPubData.GpsVoicememoRecsecIndex(new StringBuffer(""+mlabel));
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsVoicememoRecsecIndex.ini", ""+objPubData.GpsVoicememoRecsecIndex());

				objPubData.GpsVoicememoRecsec(new StringBuffer(""+mvalue));
				objPubData.setInidata_AppSubIni(objPubData.context(),"ini_GpsVoicememoRecsec.ini", ""+objPubData.GpsVoicememoRecsec());

				return true;
			}
		});
		list_preference_voice_max.setSummary(objPubData.GpsVoicememoRecsecIndex());

		// The key must be a PreferenceScreen in the XML or the cast throws; a click opens
		// WritingMemoOne with dsp=newadd, and returning true marks the click handled.
		PreferenceScreen pref = (PreferenceScreen) this.findPreference("act_preference_writing");
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
			public boolean onPreferenceClick(Preference preference) {

				Intent intent = new Intent(GpsIniPerf.this, WritingMemoOne.class);
				intent.putExtra("dsp", "newadd");
				startActivityForResult(intent, SHOW_SUB_FORM);

				return true;
			}
		});
	}

	/**
	 * Settings are already saved by the listeners at change time, so nothing is flushed here.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Builds the reply a caller receives: subret=stop with RESULT_OK. It is called only from
	 * onCreate, and nothing else here calls setResult, so this result stands however the screen
	 * closes.
	 */
	private void Btn_IniCansel_OnClick(){
		Intent intent = new Intent();

		intent.putExtra("subret", "stop");

		setResult(RESULT_OK, intent);
	}

}
