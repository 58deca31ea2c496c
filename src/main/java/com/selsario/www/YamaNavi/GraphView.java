/*
 * ImageView that draws a line graph over its image from public fields the caller fills in before
 * drawing. onDraw frames the view and draws an inner plot box inset by 10% at top and left, with
 * three ticks per axis. It then joins GraphMaxcount values from graph_textarray, scaled against
 * graph_maxval, and writes axis and heading labels from the StringBuffer fields.
 */
package com.selsario.www.YamaNavi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GraphView extends ImageView{
	public StringBuffer Head=new StringBuffer("Graph");
	public StringBuffer Head_Y=new StringBuffer("Y");
	public StringBuffer Head_X=new StringBuffer("X");
	/**
	 * Colour of the outer frame and inner box.
	 */
	public int GraphColor= 0xFFFF0000;					//0xAARRGGBB
	public int GraphX[];
	public int GraphY[];
	/**
	 * Number of points plotted; graph_textarray must hold at least this many or onDraw throws
	 * ArrayIndexOutOfBoundsException. At zero the loop is skipped and only the frame and labels
	 * appear.
	 */
	public int GraphMaxcount=0;
	public float graph_textarray[];

	/**
	 * Value that maps to the top of the plot box; zero makes the float scale infinite instead of
	 * throwing.
	 */
	public float graph_maxval;

	/**
	 * Axis labels are drawn as given, not computed from the data, so callers keep them in step
	 * with graph_maxval and the points.
	 */
	public StringBuffer Head_Y_MAX=new StringBuffer("100");
	public StringBuffer Head_Y_HERF=new StringBuffer("50");
	public StringBuffer Head_Y_MIN=new StringBuffer("0");
	public StringBuffer Head_X_MAX=new StringBuffer("23:00");
	public StringBuffer Head_X_HERF=new StringBuffer("19:00");
	public StringBuffer Head_X_MIN=new StringBuffer("03:00");

	public GraphView(final Context context) {
		this(context, null);
	}

	public GraphView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GraphView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		int viewWidth=0;
		int viewHeight=0;

		int c_top=0;
		int c_left=0;
		float step_x=0;

		float start_y=0;
		float start_x=0;
		float end_y = 0;
		float end_x = 0;

		float mul_y=0;

		Paint paint = new Paint();

		paint.setColor(GraphColor);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1, paint);	//外枠

		viewHeight = this.getHeight();

		viewWidth = this.getWidth();
		// For a 500x300 view: c_top = 300 - 270 = 30 and c_left = 500 - 450 = 50, so the box spans
		// x 50..498 and y 30..298.
		c_top = viewHeight - (int)(viewHeight*0.9);		//Yの90%
		c_left = viewWidth - (int)(viewWidth*0.9);		//Xの90%

		//中の四角
		paint.setColor(GraphColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		canvas.drawRect(c_left, c_top, viewWidth-2, viewHeight-2, paint);

		//縦軸目盛
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(4);
		canvas.drawLine(c_left, c_top, c_left - 10, c_top, paint);
		canvas.drawLine(c_left, (int) ((viewHeight-2)*0.5), c_left - 10, (int) ((viewHeight-2)*0.5), paint);
		canvas.drawLine(c_left, viewHeight-2, c_left - 10, viewHeight-2, paint);

		//横軸目盛
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(4);
		canvas.drawLine(c_left, viewHeight-2, c_left, viewHeight-2 - 10, paint);
		canvas.drawLine((int) ((viewWidth-2)*0.5), viewHeight-2, (int) ((viewWidth-2)*0.5), viewHeight-2 - 10, paint);
		canvas.drawLine(viewWidth-2, viewHeight-2, viewWidth-2, viewHeight-2 - 10, paint);

		//線引き（目盛と同じ色で描画）--------------------------------------------------------------------------
		step_x  = (((viewWidth-2)-c_left)-5.0F)/GraphMaxcount;

		// With that view, 10 points and graph_maxval 100: step_x = (448 - 5) / 10 = 44.3 and mul_y
		// = 268 / 100 = 2.68.
		mul_y = ((viewHeight-2)-c_top) /graph_maxval;	// 値1あたりの高さ

		start_y=viewHeight-2;
		start_x=c_left;

		for(int i=0;i<GraphMaxcount;i++){
			// Inverts y so larger values go up: end_y = 298 - v * 2.68, giving 298 for v = 0 and
			// 30 for v = 100; the first segment starts at the bottom-left corner.
			end_y = ((viewHeight-2)-c_top)-(graph_textarray[i]*mul_y)+c_top;
			end_x = start_x+step_x;

			canvas.drawLine(start_x, start_y, end_x, end_y, paint);

			start_y = end_y;
			start_x = end_x;
		}
		//---------------------------------------------------------------------------------------------------------

		//数値--------------------------------------------
		Paint paintlabel = new Paint();
		//アンチエイリアス有効
		paintlabel.setAntiAlias(true);
		paintlabel.setTextSize(24);
		paintlabel.setColor(0xFFFFFFFF);

		Paint paint_head = new Paint();
		paint_head.setAntiAlias(true);
		paint_head.setTextSize(36);
		paint_head.setColor(0xFFFFFFFF);

		// 縦軸
		canvas.drawText(Head_Y_MAX.toString(), c_left - 30, c_top, paintlabel);
		// Middle labels sit at half of viewHeight-2 and viewWidth-2, the same positions as the
		// middle ticks.
		canvas.drawText(Head_Y_HERF.toString(), c_left - 30, (int) ((viewHeight-2)*0.5), paintlabel);
		canvas.drawText(Head_Y_MIN.toString(), c_left - 30, viewHeight-2, paintlabel);

		// 横軸
		canvas.drawText(Head_X_MIN.toString(), c_left, viewHeight-2, paintlabel);
		canvas.drawText(Head_X_HERF.toString(), (int) ((viewWidth-2)*0.5) - 20, viewHeight-2, paintlabel);
		canvas.drawText(Head_X_MAX.toString(), viewWidth-2 - 60, viewHeight-2, paintlabel);

		// 見出し
		canvas.drawText(Head.toString(), (int) ((viewWidth-2)*0.5), 60, paintlabel);
		// Head starts at the horizontal centre and Head_Y near the right edge, both 60 px down.
		canvas.drawText(Head_Y.toString(), viewWidth-2 - 80, 60, paintlabel);

	}
}
