// Stand-in for the B4A runtime's GPS object: it keeps the event prefix under which location changes
// are raised as (prefix)_LocationChanged. The pages initialize it but never start it.
package anywheresoftware.b4a.gps;

public class GPS {
	public String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase();
	}
}
