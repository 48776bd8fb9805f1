// Stand-in for the B4A runtime's File: folders are plain paths, except DirAssets, which reads the
// app's packaged assets through the AssetManager.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void WriteBytes(byte[] data, int start, int length) throws IOException {
			getObject().write(data, start, length);
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().getAbsolutePath();
	}

	public static String getDirAssets() {
		return ASSETS;
	}

	public static boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).toString();
	}

	public static boolean Exists(String dir, String fileName) throws IOException {
		if (dir.equals(ASSETS)) {
			try {
				BA.applicationContext.getAssets().open(fileName).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return new java.io.File(dir, fileName).exists();
	}

	public static boolean IsDirectory(String dir, String fileName) {
		return new java.io.File(dir, fileName).isDirectory();
	}

	public static void MakeDir(String parent, String dir) throws IOException {
		java.io.File f = new java.io.File(parent, dir);
		if (!f.isDirectory() && !f.mkdirs())
			throw new IOException("Cannot create folder: " + f);
	}

	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	public static long Size(String dir, String fileName) {
		return new java.io.File(dir, fileName).length();
	}

	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStream in = dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(fileName)
				: new FileInputStream(new java.io.File(dir, fileName));
		return AbsObjectWrapper.ConvertToWrapper(new InputStreamWrapper(), in);
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		return AbsObjectWrapper.ConvertToWrapper(new OutputStreamWrapper(), new FileOutputStream(new java.io.File(dir, fileName), append));
	}

	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		// Neither stream is closed here, so Copy and ReadBytes close them; B4A's Copy2 closes the
		// input stream when it is done.
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		InputStream in = OpenInput(dirSource, fileSource).getObject();
		OutputStream out = OpenOutput(dirTarget, fileTarget, false).getObject();
		try {
			Copy2(in, out);
		} finally {
			in.close();
			out.close();
		}
	}

	public static byte[] ReadBytes(String dir, String fileName) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = OpenInput(dir, fileName).getObject();
		try {
			Copy2(in, out);
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	public static String ReadString(String dir, String fileName) throws IOException {
		return new String(ReadBytes(dir, fileName), "UTF-8");
	}

	public static void WriteString(String dir, String fileName, String text) throws IOException {
		OutputStream out = OpenOutput(dir, fileName, false).getObject();
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
