// Stand-in for the HttpJob library module, handing on to HttpURLConnection. The request runs on its
// own thread; when it ends, the job is raised as JobDone(job) on its target's BA, with the job as
// the sender.
package dorvivia.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class httpjob extends B4AClass.ImplB4AClass {
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	public Object _tag = "";
	public Object _target = null;
	private byte[] response;

	public String _initialize(BA ba, String name, Object target) {
		this.ba = ba;
		_jobname = name;
		_target = target;
		return "";
	}

	public String _download(String link) {
		send(link, null, null);
		return "";
	}

	/**
	 * The content type is a third argument here; HttpJob's PostBytes takes only the link and the
	 * data, and the type is set afterwards through GetRequest.SetContentType.
	 */
	public String _postbytes(String link, byte[] data, String contentType) {
		send(link, data, contentType);
		return "";
	}

	private void send(final String link, final byte[] body, final String contentType) {
		final httpjob job = this;
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
					c.setConnectTimeout(15000);
					c.setReadTimeout(30000);
					if (body != null) {
						c.setDoOutput(true);
						c.setRequestProperty("Content-Type", contentType);
						OutputStream out = c.getOutputStream();
						out.write(body);
						out.close();
					}
					boolean ok = c.getResponseCode() < 300;
					InputStream in = ok ? c.getInputStream() : c.getErrorStream();
					ByteArrayOutputStream data = new ByteArrayOutputStream();
					if (in != null) {
						File.Copy2(in, data);
						in.close();
					}
					response = data.toByteArray();
					_errormessage = ok ? "" : c.getResponseCode() + " " + new String(response, "UTF-8");
					_success = ok;
				} catch (Exception e) {
					_errormessage = e.toString();
					_success = false;
				}
				BA.handler.post(new Runnable() {
					public void run() {
						BA.of(_target).raiseEvent(job, "jobdone", job);
					}
				});
			}
		}).start();
	}

	public String _getstring() throws java.io.UnsupportedEncodingException {
		return new String(response, "UTF-8");
	}

	public File.InputStreamWrapper _getinputstream() {
		return AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), new ByteArrayInputStream(response));
	}

	public String _release() {
		response = null;
		return "";
	}
}
