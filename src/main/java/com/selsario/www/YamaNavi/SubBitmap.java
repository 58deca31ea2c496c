/*
 * Static helpers that decode bitmaps from resources, bytes, files and content URIs, compress them
 * back to bytes, and make scaled, cropped, rotated or tinted copies. Each transform draws the
 * source onto a newly created bitmap through a Canvas and returns that copy. file2bmp and uri2bmp
 * read each image twice: once for its size, then again subsampled.
 */
package com.selsario.www.YamaNavi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class SubBitmap {

	// f:指定されたリソースをビットマップ化
	static public Bitmap res2bmp(Context context, int drawable) {
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				drawable);
		return bmp;
	}

	// f:バイトデータをビットマップ化
	static public Bitmap data2bmp(final byte[] data) {
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		return bmp;
	}

	// f:ビットマップをバイトデータ化
	static public byte[] bmp2data(Bitmap bmp,Bitmap.CompressFormat format, int quality) {
		byte[] data = null;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(format, quality, out);
		data = out.toByteArray();
		return data;
	}

	// f:ビットマップの大きさ変更
	static public Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		// Stretches to exactly width by height, so the aspect ratio is not kept.
		final Bitmap backscaled = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(backscaled);
		final BitmapDrawable d = new BitmapDrawable(bitmap);
		d.setBounds(0, 0, width, height);
		d.draw(canvas);
		return backscaled;
	}

	// f:ビットマップの切り取り
	static public Bitmap cutBitmap(Bitmap bitmap, int leftPadding,
			int topPadding, int width, int height) {
		final Bitmap backscaled = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		// Drawing at the negated offsets puts source pixel (leftPadding, topPadding) at the
		// origin, so the result is the width-by-height window starting there.
		new Canvas(backscaled).drawBitmap(bitmap, -leftPadding, -topPadding,null);
		return backscaled;
	}

	static public Bitmap rotateBitmap270(Bitmap src) {
		final int width = src.getWidth();
		// RGB_565 has no alpha channel, so source transparency is lost in all three rotations.
		final Bitmap endBitmap = Bitmap.createBitmap(src.getHeight(), src.getWidth(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(endBitmap);
		canvas.rotate(270, 0, 0);
		// Source point (x, y), drawn at (x - width, y) and rotated 270 degrees, lands at (y, width
		// - x). That is a quarter turn counterclockwise that exactly fills the swapped size.
		canvas.drawBitmap(src, -width, 0, null);
		return endBitmap;
	}

	static public Bitmap rotateBitmap90(Bitmap src) {
		final int width = src.getWidth();
		final int height = src.getHeight();
		final Bitmap endBitmap = Bitmap.createBitmap(src.getHeight(), src.getWidth(),Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(endBitmap);
		canvas.rotate(90, 0, 0);
		// Here (x, y) lands at (height - y, x), a quarter turn clockwise.
		canvas.drawBitmap(src, 0, -height, null);
		return endBitmap;
	}

	static public Bitmap rotateBitmap180(Bitmap src) {
		final int width = src.getWidth();
		final int height = src.getHeight();
		final Bitmap endBitmap = Bitmap.createBitmap(src.getWidth(),
				src.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(endBitmap);
		canvas.rotate(180, 0, 0);
		// (x, y) lands at (width - x, height - y), turning the image upside down within the same
		// size.
		canvas.drawBitmap(src, -width, -height, null);
		return endBitmap;
	}

	// f:ファイルフルパス名からbitmap化 (最大縦・横指定で適度に縮小)
	static public Bitmap file2bmp(String filePath, int maxw, int maxh) {
		InputStream con = null;
		try {
			// まず画像のサイズだけを取得する
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			con = SubFile.file2in(filePath);
			// This pass fills only outWidth and outHeight. The stream is then spent, so a new one
			// is opened for the real decode.
			BitmapFactory.decodeStream(con,null,options);
			con.close();

			// 指定したファイルのサイズを取得し、Android側でサイズ調整
			final int imgW = options.outWidth / maxw;
			final int imgH = options.outHeight / maxh;
			// For 4000 by 3000 with limits 800 by 600 both quotients are 5, so scale is 6. An
			// image 799 wide at limit 800 stays full size, but one exactly 800 wide is halved. A
			// zero limit throws, and the catch returns null.
			final int scale = Math.max(imgW + 1, imgH + 1);
			final BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inJustDecodeBounds = false;
			options2.inSampleSize = scale;
			con = SubFile.file2in(filePath);
			final Bitmap bmp = BitmapFactory.decodeStream(con, null, options2);
			con.close();
			return bmp;
		} catch (Exception e) {
			try {
				if (con != null)
					con.close();
			} catch (Exception e2) {

			}
			return null;
		}
	}

	// f:URI(Uri)からbitmap化 (最大縦・横指定で適度に縮小)
	static public Bitmap uri2bmp(Context context, Uri uri, int maxw, int maxh) {
		InputStream con = null;
		try {
			// まず画像のサイズだけを取得する
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			con = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(con, null, options);
			con.close();

			// 指定したファイルのサイズを取得し、Android側でサイズ調整
			final int imgW = options.outWidth / maxw;
			final int imgH = options.outHeight / maxh;
			final int scale = Math.max(imgW + 1, imgH + 1);
			final BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inJustDecodeBounds = false;
			options2.inSampleSize = scale;
			con = context.getContentResolver().openInputStream(uri);
			final Bitmap bmp = BitmapFactory.decodeStream(con, null, options2);
			con.close();
			return bmp;
		} catch (Exception e) {
			try {
				if (con != null)
					con.close();
			} catch (Exception e2) {

			}
			return null;
		}
	}

	// f:ビットマップに色等の特殊な効果
	static public Bitmap filterBmp(Bitmap bitmap, int color, PorterDuff.Mode mode) {
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final Bitmap backscaled = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(backscaled);
		final BitmapDrawable d = new BitmapDrawable(bitmap);
		d.setBounds(0, 0, width, height);
		// Each drawn pixel is combined with color by the given Porter-Duff mode.
		d.setColorFilter(color, mode);
		d.draw(canvas);
		return backscaled;
	}

	
}
