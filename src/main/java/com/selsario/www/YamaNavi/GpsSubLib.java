/*
 * Static GPS helpers: one returns the metre distance between two latitude/longitude points from
 * curvature radii at their mean latitude, the other converts a metres-per-second speed to a chosen
 * unit.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;

public class GpsSubLib extends Activity{

	public static double Get_Hyubeni_Gps_Kyori(final double MyLat,final double MyLon,final double ToMyLat,final double ToMyLon) {
		final double pi = 3.14159265359;
		final double m_rad_lat_A = MyLat * pi / 180; // 緯度をラジアンに変換
		final double m_rad_lat_B = ToMyLat * pi / 180;

		final double m_l_f_m0y = (m_rad_lat_A + m_rad_lat_B) / 2; // 平均緯度
		final double m_l_f_W2 = 1 - Math.sin(m_l_f_m0y) * Math.sin(m_l_f_m0y) * 0.006674;
		// 子午線・卯酉線曲率半径の分母の二乗（第一離心率 e^2 Bessel）

		final double m_l_f_M = 6334834.0 / Math.sqrt(m_l_f_W2 * m_l_f_W2 * m_l_f_W2); // 子午線曲率半径
		final double m_l_f_N = 6377397.0 / Math.sqrt(m_l_f_W2); // 卯酉線曲率半径

		final double l_fy = m_l_f_M * (m_rad_lat_A - m_rad_lat_B);
		// The longitude difference is scaled by the cosine of the mean latitude; both offsets are
		// then joined as a flat right triangle.
		final double l_fx = m_l_f_N * Math.cos(m_l_f_m0y) * (MyLon * pi / 180 - ToMyLon * pi / 180);

		return Math.sqrt(l_fy * l_fy + l_fx * l_fx); // 2点間の距離(m)
	}

	public static double Cov_Speed(final double zspeed,final String spframe) {
		double speed = 0.0;

		speed=zspeed;

		if( speed < 0 ){
			return 0.0;
		}

		// 10 m/s gives 36 for "km/h" and about 19.44 for "kn"; any other string leaves the speed
		// unchanged, and a null one throws.
		if(spframe.equals("m/s")){
			speed=speed;				//M/S
		}
		if(spframe.equals("km/h")){
			speed= speed*60*60/1000;	//KM/h
		}
		if(spframe.equals("kn")){
			speed= speed*60*60/1852;	//国際海里毎時(Knot)
		}

		return speed;
	}

}
