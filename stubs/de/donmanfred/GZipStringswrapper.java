// Stand-in for the GZipStrings library, handing on to java.util.zip.
package de.donmanfred;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipStringswrapper {
	public byte[] compress(String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(out);
		gz.write(text.getBytes("UTF-8"));
		gz.close();
		return out.toByteArray();
	}

	public byte[] decompress(byte[] data) throws IOException {
		return new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes();
	}
}
