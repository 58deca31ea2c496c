/*
 * Static file helpers that write, append and read text or bytes, either in the app's private files
 * directory (openFileOutput, openFileInput, getFilesDir) or at full paths. They also create and
 * delete directories, copy streams, raw resources and assets to files, and read a saved number or
 * string back. Failures are handled three ways: some methods print and carry on, some close what
 * they opened and rethrow, and the two Get_ readers return a fallback. String bytes use the
 * platform default charset, except in data2file_append, which writes UTF-8.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class SubFile extends Activity {

	// f:データをファイルに書き込む
	public static void wrtFile(Context context, String fileName, String sData) {
		FileOutputStream fos = null;
		try {
			// isExists looks under getFilesDir, the same directory openFileOutput writes to. So an
			// existing file is appended to and a missing one is created.
			if (isExists(context, fileName)) {
				fos = context.openFileOutput(fileName,
						Context.MODE_APPEND);
				fos.write(sData.getBytes());

			} else {
				fos = context.openFileOutput(fileName,
						Context.MODE_PRIVATE);
				fos.write(sData.getBytes());

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// f:指定されたディレクトリを作成
	public static void wrtDir(Context context, String path) {
		try {
			final File dFile = new File(path);
			// Creates any missing parent directories too. A failure is not reported because the
			// boolean result is ignored.
			dFile.mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// f:指定されたファイルを削除
	public static void delFile(Context context, String path) {
		try {
			final File dFile = new File(path);
			// Removes only a file or an empty directory, and the result is ignored.
			dFile.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ファイルを削除
	public static boolean deleteFile(File object) {
        if (object.isDirectory()) { //ディレクトリの場合
            String[] children = object.list();
            for (int i = 0; i < children.length; i++) {
                // Children go first because delete fails on a non-empty directory. The first
                // failure stops the walk and returns false, leaving the rest in place.
                boolean success = deleteFile(new File(object, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
    
        //ディレクトリもしくはファイルを削除
        return object.delete();
    }
	
	// f:指定されたディレクトリ内のファイル一覧を取得
	public static String[] listDir(Context context, String path) {
		String[] filePaths = null;
		try {
			final File dFile = new File(path);
			// Gives bare names, not paths, or null when path is not a readable directory.
			filePaths = dFile.list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filePaths;
	}

	// f:ファイル存在チェック
	public static boolean isExists(Context context, String filename) {
		final File f = new File(
				context.getFilesDir().getAbsolutePath() + "/"
						+ filename);
		return f.exists();
	}

	// f:ファイル存在チェック(SD)
	public static boolean isSDExists(Context context, String path) {
		final File f = new File(path);
		return f.exists();
	}

	// f:バイトデータをファイルに書き込む
	public static void data2file(Context context, byte[] data, String fullpath)
			throws Exception {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fullpath);
			fos.write(data);
			// Overwrites any existing file. On failure the stream is closed and the exception is
			// rethrown to the caller.
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (fos != null)
				fos.close();
			throw e;
		}
		return;
	}

	// f:ファイルからバイトデータを読み込む
	public static byte[] file2data(Context context, String file)
			throws Exception {
		final byte[] b = new byte[1024];
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		try {
			int nReadBytes = 0;
			fis = new FileInputStream(file);
			baos = new ByteArrayOutputStream();

			// Reads 1024-byte chunks until read returns -1, collecting the whole file in memory.
			while ((nReadBytes = fis.read(b)) > 0) {
				baos.write(b, 0, nReadBytes);
			}

			fis.close();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (fis != null)
					fis.close();
				if (baos != null)
					baos.close();
			} catch (Exception e2) {

			}
			throw e;
		}
		// ByteArrayOutputStream.close has no effect, so its bytes are still readable here.
		return baos.toByteArray();
	}

	// f:文字列をファイルに書き込む
	public static void str2file(Context context, String sData, String fullpath)
			throws Exception {

		byte[] out = sData.getBytes();

		data2file(context, out, fullpath);
		return;
	}

	// f:ファイルの内容を文字列化
	public static String file2str(Context context, String file) throws Exception {

		byte[] out = file2data(context, file);
		// Decoded with the platform default charset, matching str2file.
		String sData = new String(out);
		return sData;
	}

	// f:InputStreamをファイル化
	public static void in2file(Context context, InputStream in, String fileName)
			throws Exception {
		final byte[] b = new byte[128];
		int rb = 0;
		OutputStream out = null;
		try {
			out = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			// Copies in 128-byte chunks into a private file, replacing any old one. Both streams
			// are closed afterwards, including the caller's input.
			while ((rb = in.read(b)) > 0) {
				out.write(b, 0, rb);
			}
			out.close();
			in.close();

		} catch (Exception e) {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e2) {
			}
			throw e;
		}
	}

	// f:文字列を追記でデータファイルに書き込む
	public static void data2file_append(Context context, String sData,
			String fullpath) throws Exception {

		try {
			FileOutputStream fos = null; // FileOutputStream
			// ファイル出力ストリーム
			fos = new FileOutputStream(fullpath, true); // 取得・生成
			// 出力ファイル
			// FileOutputStreamオブジェクト生成

			BufferedWriter writer = null; // BufferWreter
			// 文字書き出しバッファ
			writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
			// Closing the writer flushes the buffer and closes fos.
			writer.append(sData);

			writer.close();
		} catch (Exception e) {
			throw e;
		}
		return;
	}

	// f:文字列を新規でデータファイルに書き込む
	public static void data2file_new(Context context, String sData,
			String fullpath) throws Exception {

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fullpath);
			fos.write(sData.getBytes());
			fos.close();
		} catch (Exception e) {
			if (fos != null)
				fos.close();
			throw e;
		}
		return;
	}

	// f:ビットマップをバイトデータ化
	public static byte[] bmp2data(Bitmap bmp, Bitmap.CompressFormat format, int quality) {
		byte[] data = null;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Works the same as SubBitmap.bmp2data: the compressed image is collected in memory and
		// returned whole.
		bmp.compress(format, quality, out);
		data = out.toByteArray();
		return data;
	}

	// f:ファイルにバイトデータを書き込み
	public static void writeDataFile(Context context, String filename,
			byte[] data) throws Exception {
		OutputStream out = null;
		try {
			out = context.openFileOutput(filename,
					Context.MODE_PRIVATE);
			out.write(data, 0, data.length);
			out.close();
		} catch (Exception e) {
			try {
				if (out != null)
					out.close();
			} catch (Exception e2) {

			}
			throw e;
		}
	}

	// f:InputStreamをSDにファイル化
	public static void in2file(InputStream in, String fullpath) throws Exception {
		FileOutputStream fos = null;
		final byte[] b = new byte[1024];
		int rb = 0;
		try {
			fos = new FileOutputStream(fullpath);
			// Used by raw2file and assets2file. It closes in on both success and failure, so
			// callers must not reuse the stream.
			while ((rb = in.read(b)) > 0) {
				fos.write(b, 0, rb);
			}
			fos.close();
			in.close();

		} catch (Exception e) {
			try {
				if (in != null)
					in.close();
				if (fos != null)
					fos.close();
			} catch (Exception e2) {
			}
			throw e;
		}
	}

	// f:InputStreamに'ファイル'を指定
	public static InputStream file2in(String path) throws Exception {
		// The caller owns the stream and must close it, as SubBitmap.file2bmp does.
		final FileInputStream fis = new FileInputStream(path);
		return fis;
	}

	// f:rawリソースからファイル作成
	public static void raw2file(Context context, int raw, String fullpath)
			throws Exception {
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(raw);
			// Unlike assets2file, a failure here is not rethrown, so the method returns normally
			// even when the copy failed.
			in2file(in, fullpath);
		} catch (Exception e) {
			try {
				if (in != null)
					in.close();
			} catch (Exception e2) {
			}
		}
	}

	// ASSETSからファイルを作成
	public static void assets2file(Context context, String assetname,
			String fullpath) throws Exception {
		InputStream in = null;
		try {
			in = context.getAssets().open(assetname);
			in2file(in, fullpath);
		} catch (Exception e) {
			try {
				if (in != null)
					in.close();
			} catch (Exception e2) {
			}
			throw e;
		}
	}
	//f:保存ファイルより数値を取り出す（文字はエラー処理）
    public static	int Get_Filedata(Context context,String FileName,int RetVal){
    	int ret=RetVal;
   		FileInputStream fis= null;
   	   String bun1= null;
		byte[] dat = null;
		try {
			fis = context.openFileInput(FileName);
			// The whole file is read into one buffer sized by available(). The text must parse as
			// an int with no surrounding whitespace, so "42" gives 42, while "42\n" or a missing
			// file gives RetVal.
			dat = new byte[fis.available()];
			fis.read(dat);
			bun1 =  new String(dat);
			ret=Integer.parseInt(bun1);
		}
		catch(NumberFormatException e) {
		} catch (IOException e) {
		}

    	 return ret;
    }
	//f:保存ファイルより文字列を取り出す
    public static	String Get_FiledataStr(Context context,String FileName){
    	String ret=null;
   		FileInputStream fis= null;
   	   String bun1= null;
		byte[] dat = null;
		try {
			fis = context.openFileInput(FileName);
			dat = new byte[fis.available()];
			fis.read(dat);
			bun1 =  new String(dat);
			// Returns the file's text, or null when it cannot be opened or read.
			ret=bun1;
		} catch (IOException e) {
		}

    	 return ret;
    }

}
