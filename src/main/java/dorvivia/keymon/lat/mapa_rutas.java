/*
 * An activity class that only exposes itself through getObject, so it can be started.
 */
package dorvivia.keymon.lat;

import android.app.Activity;

/**
 * The route map activity, opened after a refused visit while other clients are still pending.
 */
public class mapa_rutas extends Activity {
	public static Class<?> getObject() {
		return mapa_rutas.class;
	}
}
