// Stand-in for the ByteConverter library.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
	public String StringFromBytes(byte[] data, String encoding) throws java.io.UnsupportedEncodingException {
		return new String(data, encoding);
	}
}
